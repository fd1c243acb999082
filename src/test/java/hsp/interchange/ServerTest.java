package hsp.interchange;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import hsp.interchange.activity.Comments;
import hsp.interchange.app.AppController;
import hsp.interchange.app.PrefManager;
import hsp.interchange.helper.LoginDialog;
import hsp.interchange.helper.ServerUrls;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServerTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void splashStoresTheSettingsAndSwitchesToTheServersApiUrl() throws Exception {
        PrefManager prefs = AppController.getInstance().getPrefManger();
        AppRun.launch();
        // ServerUrls.URL is static and may hold an earlier test's value: wait for this run's stored settings
        AppRun.waitFor(() -> "https://app.example/support".equals(prefs.getSupportUrl()), 10000);
        assertTrue(ServerUrls.URL.startsWith("https://api.lessonshop.example/index.php?"));
        assertTrue(prefs.getDeviceCode().startsWith("DC"));
    }

    @Test
    public void aPostedCommentComesBackInTheList() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Comments.class).putExtra("contentId", "101");
        Activity guest = Robolectric.buildActivity(Comments.class, open).setup().get();
        LoginDialog login = new LoginDialog(guest, true);
        login.show();
        AppRun.signIn(login, "ali@example.com", "ali1234");
        AppRun.waitFor(() -> AppController.getInstance().getPrefManger().getLogin(), 10000);

        Activity comments = Robolectric.buildActivity(Comments.class, open).setup().get();
        EditText text = comments.findViewById(R.id.cmtext);
        text.setText("Very clear lesson, thanks");
        // a phone has been up for more than the screen's one-second double-tap guard
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ((Button) comments.findViewById(R.id.submit)).performClick();
        AppRun.waitFor(() -> text.getText().length() == 0, 10000);

        Activity again = Robolectric.buildActivity(Comments.class, open).setup().get();
        AppRun.waitFor(() -> AppRun.visibleTexts(again.getWindow().getDecorView())
                .contains("Very clear lesson, thanks"), 10000);
        assertFalse(again.isFinishing());
    }
}
