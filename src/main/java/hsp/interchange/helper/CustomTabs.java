package hsp.interchange.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link from a message text in the browser (an ACTION_VIEW intent).
 */
public class CustomTabs {

    public static void openTab(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
