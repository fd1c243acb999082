package hsp.interchange.gcm;

/**
 * Constants common to other classes in the app.
 */
public final class CommonUtilities {

    /**
     * URL of the registration server.
     */
    public static final String SERVER_URL = "http://server.example/App/registerInterchange.php";

    /**
     * Google API project id registered to use GCM.
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    public static final String TAG = "Leitner";

    /**
     * Intent used to display a message in the screen.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "hsp.leitner.DISPLAY_MESSAGE";

    /**
     * Intent's extra that contains the message to be displayed.
     */
    public static final String EXTRA_MESSAGE = "message";
}
