/*
 * Follows the app's start in Robolectric against AppRun's server. The first launch must pass
 * through Splash, IntroActivity, SplashOneTime and MainActivity in that order, after which the
 * fa_en dictionary database is queried directly. A later launch is judged by the home sections the
 * server sends.
 */
package hsp.interchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import hsp.interchange.activity.IntroActivity;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.Splash;
import hsp.interchange.activity.SplashOneTime;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void firstLaunchGoesThroughIntroAndBuildsTheDictionary() throws Exception {
        assertTrue(AppRun.launch() instanceof Splash);
        Activity intro = AppRun.next(5000);
        assertTrue(intro instanceof IntroActivity);
        Button next = intro.findViewById(R.id.next);
        while (!intro.isFinishing()) next.performClick();
        assertTrue(AppRun.next(5000) instanceof SplashOneTime);
        // This step gets the longest limit; once MainActivity is reached, the dictionary must
        // already be on disk.
        assertTrue(AppRun.next(20000) instanceof MainActivity);

        SQLiteDatabase dict = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("fa_en").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // One known row proves the table was filled: "water" in en must give "آب", Persian for
        // water, in mean.
        Cursor c = dict.rawQuery("SELECT mean FROM e7 WHERE en = ?", new String[]{"water"});
        assertTrue(c.moveToFirst());
        assertEquals("آب", c.getString(0));
        c.close();
        dict.close();
    }

    @Test
    public void laterLaunchOpensMainActivityWithTheServersHomeSections() throws Exception {
        Activity main = AppRun.hub();
        // "Top teachers" and "Collections" are section names that only the server's mainPageData sends
        AppRun.waitFor(() -> AppRun.visibleTexts(main.getWindow().getDecorView()).contains("Top teachers"), 20000);
        assertTrue(AppRun.visibleTexts(main.getWindow().getDecorView()).contains("Collections"));
    }
}
