/*
 * Exercises lesson pages, bookmarks, downloads and downloaded books, each test starting from a
 * first launch through the intro. home walks the intro and the set-up screen to a loaded home
 * page, and loggedIn adds a login through the drawer. open, downloadBook and drawer are the steps
 * the tests build their paths from, while rows and text read the database and views back. Before
 * each test, external storage is mounted and every media source is given a 1000 ms length with no
 * preparation delay, so files can be saved and players can prepare. Two tests build their activity
 * with Robolectric, one to get a controller and one to open a shared link.
 */
package hsp.interchange;

import static hsp.interchange.AppRun.find;
import static hsp.interchange.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.SingleVideoOffline;
import hsp.interchange.activity.SingleVideoYoutube;
import hsp.interchange.activity.SingleVocab;
import hsp.interchange.helper.LoginDialog;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.universalvideoview.UniversalMediaController;

/** The lesson page, its bookmarks and downloads, and downloaded books, from the launcher on the server's data. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LessonTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /** The phone's part: storage is mounted and its media player plays any file it is given. */
    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The MediaInfo arguments are the duration and the preparation delay in milliseconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void aLikedLessonIsBookmarkedAndOpensFromBookmarksWithTheServersNewCount() throws Exception {
        Activity main = loggedIn();
        Activity lesson = open(main, "Greetings");
        // The server's like count starts at 20; a like must raise it to 21 once the server's
        // answer comes back.
        assertEquals("20", text(lesson, R.id.liketxt));
        lesson.findViewById(R.id.likecard).performClick();
        AppRun.waitFor(() -> text(lesson, R.id.liketxt).equals("21"), 10000);
        shadowOf((VideoView) lesson.findViewById(R.id.videoView)).getOnCompletionListener().onCompletion(null); // watched to its end
        AppRun.waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog()).contains("5 امتیاز برای دیدن کامل این درس گرفتید"), 10000);
        // The toolbar favorite button bookmarks the lesson, so the bookmarks list opened next can
        // offer it.
        lesson.findViewById(R.id.toolbar_fav).performClick();

        drawer(main, R.id.bookmarks);
        Activity again = open(AppRun.next(5000), "Greetings");
        // Opened again from bookmarks, the page must show 21, the count after the like, not the 20
        // it first loaded with.
        assertEquals("21", text(again, R.id.liketxt));
    }

    @Test
    public void aDownloadedLessonOpensFromDownloadsWithTheNetworkOff() throws Exception {
        Activity main = loggedIn();
        open(main, "Greetings").findViewById(R.id.download).performClick();
        assertTrue(AppRun.next(20000) instanceof SingleVideoNew); // reopened once the file is saved
        // Setting the active network to null takes the device offline before the downloads list is
        // opened.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        drawer(main, R.id.downloads);
        Activity downloads = AppRun.next(5000);
        tap(downloads, "Greetings");
        Activity offline = AppRun.next(5000);
        assertTrue(offline instanceof SingleVideoOffline);
        // The offline page must play through its VideoView and keep the YouTube fragment hidden.
        assertTrue(offline.findViewById(R.id.videoView).isShown());
        assertFalse(offline.findViewById(R.id.youtube_fragment).isShown());
    }

    @Test
    public void aDownloadedWordBookOpensItsFirstWord() throws Exception {
        Activity book = downloadBook(home(), "Essential Words 1");
        tap(book, "Lesson 1");
        Activity vocab = AppRun.next(5000);
        assertTrue(vocab instanceof SingleVocab);
        assertTrue(AppRun.visibleTexts(vocab.getWindow().getDecorView()).contains("1. water to drink"));
    }

    @Test
    public void aReopenedWordPageShowsItsWordAsAddedAndRemovesItAfterAWordsPopUp() throws Exception {
        Activity book = downloadBook(home(), "Essential Words 1");
        tap(book, "Lesson 1");
        // The first visit adds the page's word; the page is then opened again from the same book.
        AppRun.next(5000).findViewById(R.id.addto).performClick();
        tap(book, "Lesson 1");
        Activity page = AppRun.next(5000);
        ImageButton add = page.findViewById(R.id.addto);
        // The button's drawable must come from the remove icon, showing the word as already added,
        // and the leitner table must hold one row for it.
        assertEquals(R.drawable.ic_library_remove_white_24dp, shadowOf(add.getDrawable()).getCreatedFromResId());
        assertEquals(1, rows(book, "water"));

        TextView text = page.findViewById(R.id.describe); // "... I drink water every day. ..."
        // The clickable span found at the first letter of "day" is clicked directly, which opens
        // that word's pop-up; the array must hold at least one span.
        int day = text.getText().toString().indexOf("day");
        ((Spannable) text.getText()).getSpans(day, day + 1, ClickableSpan.class)[0].onClick(text);
        ShadowDialog.getLatestDialog().onBackPressed(); // the word's pop-up, closed
        // After another word's pop-up has opened and closed, the add button must still act on the
        // page's own word, taking its rows from 1 to 0.
        add.performClick();
        assertEquals(0, rows(book, "water"));
    }

    @Test
    public void aBookmarkedVoiceLessonOpensFromBookmarks() throws Exception {
        Activity main = home();
        tap(main, "Listening: My family");
        Activity lesson = AppRun.next(5000);
        AppRun.waitFor(() -> lesson.findViewById(R.id.toolbar_fav).isShown(), 20000);
        lesson.findViewById(R.id.toolbar_fav).performClick();

        drawer(main, R.id.bookmarks);
        tap(AppRun.next(5000), "Listening: My family");
        Activity again = AppRun.next(5000);
        assertTrue(again instanceof SingleLessonNew);
        AppRun.waitFor(() -> text(again, R.id.title).equals("Listening: My family"), 20000);
    }

    @Test
    public void aLessonBookmarkedAfterAnUpdateFromVersion10OpensFromBookmarks() throws Exception {
        SQLiteDatabase old = new SQLiteHandler(RuntimeEnvironment.getApplication()).getWritableDatabase();
        old.setVersion(10); // the app's next open updates it step by step
        old.close();
        // Runs the whole voice-lesson bookmark test again on the database marked as version 10.
        aBookmarkedVoiceLessonOpensFromBookmarks();
    }

    @Test
    public void aDownloadedConversationBookPlaysTheTappedUnitAlsoWhenOpenedAgain() throws Exception {
        Activity book = downloadBook(home(), "Interchange Intro");
        // Runs twice so that a player opened a second time from the same book must also start on
        // the tapped unit.
        for (int i = 0; i < 2; i++) {
            tap(book, "How do you spend your day?");
            Activity player = AppRun.next(5000);
            assertEquals("How do you spend your day?", ((TextView) player.findViewById(R.id.title)).getText().toString());
            player.findViewById(R.id.next).performClick(); // the last unit: nothing follows it
            assertEquals("How do you spend your day?", ((TextView) player.findViewById(R.id.title)).getText().toString());
            player.finish();
        }
    }

    @Test
    public void aSharedLessonLinkOpensTheLessonAndCountsALikeAndAnUnlike() throws Exception {
        AppRun.hub();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://exampleapp.example/video?id=101&tag=share"));
        ComponentName page = link.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(SingleVideoYoutube.class.getName(), page.getClassName()); // the manifest routes the link
        Activity lesson = Robolectric.buildActivity(SingleVideoYoutube.class, link).setup().get();
        // The page loads the lesson from the link's id; its like count of 12 shows the load is
        // done.
        AppRun.waitFor(() -> text(lesson, R.id.liketxt).equals("12"), 20000);
        assertEquals("Present Simple", text(lesson, R.id.titletxt));
        lesson.findViewById(R.id.likecard).performClick();
        // The like shows at once, with no wait, so the count is raised on the page itself.
        assertEquals("13", text(lesson, R.id.liketxt));
        lesson.findViewById(R.id.likecard).performClick(); // an unlike counts from the shown count
        assertEquals("12", text(lesson, R.id.liketxt));
    }

    @Test
    public void aLessonLeftWithItsControlsShownWhilePausedLeavesNoTimerRunning() throws Exception {
        tap(loggedIn(), "Greetings");
        // The lesson is built from the intent the home page started, so its controller can take it
        // through pause, stop and destroy.
        ActivityController<SingleVideoNew> lesson = Robolectric.buildActivity(SingleVideoNew.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppRun.waitFor(() -> text(lesson.get(), R.id.profile).equals("Ali Rezaei"), 20000);
        UniversalMediaController controls = lesson.get().findViewById(R.id.media_controller);
        ((VideoView) lesson.get().findViewById(R.id.videoView)).pause();
        controls.show(); // paused, so no hide is scheduled
        lesson.pause().stop().destroy();
        // the main looper empties: the bar's progress timer went with the screen
        AppRun.waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero(), 30000);
    }

    /** First launch through the intro and the dictionary set-up to the home page. */
    private static Activity home() throws Exception {
        AppRun.launch();
        Activity intro = AppRun.next(5000);
        Button next = intro.findViewById(R.id.next);
        while (!intro.isFinishing()) next.performClick();
        AppRun.next(5000);
        Activity main = AppRun.next(20000);
        AppRun.waitFor(() -> find(main.getWindow().getDecorView(), "Greetings") != null, 20000);
        return main;
    }

    /** Logs in as ali through the drawer; the app then restarts its home page. */
    private static Activity loggedIn() throws Exception {
        drawer(home(), R.id.help);
        Dialog login = null;
        // The help item opens a login dialog for a logged-out user; of the shown dialogs, the last
        // LoginDialog is used.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoginDialog) login = d;
        AppRun.signIn(login, "ali@example.com", "ali1234");
        Activity main = AppRun.next(10000);
        AppRun.waitFor(() -> find(main.getWindow().getDecorView(), "Greetings") != null, 20000);
        return main;
    }

    /** Opens a lesson from a list and waits for its page to show its author. */
    private static Activity open(Activity list, String title) throws Exception {
        tap(list, title);
        Activity lesson = AppRun.next(5000);
        AppRun.waitFor(() -> text(lesson, R.id.profile).equals("Ali Rezaei"), 20000);
        return lesson;
    }

    /** Downloads a shop book from the home page and opens it from the Downloads' books tab. */
    private static Activity downloadBook(Activity main, String name) throws Exception {
        tap(main, name);
        Activity shop = AppRun.next(5000);
        // The shop page's submit button appears only after loading; clicking it downloads the book
        // and opens the downloads page.
        AppRun.waitFor(() -> shop.findViewById(R.id.submit).isShown(), 10000);
        shop.findViewById(R.id.submit).performClick();
        Activity downloads = AppRun.next(10000);
        ((ViewPager) downloads.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppRun.waitFor(() -> find(downloads.getWindow().getDecorView(), name) != null, 5000);
        tap(downloads, name);
        return AppRun.next(5000);
    }

    private static void drawer(Activity main, int item) {
        // The item is looked up inside the navigation drawer fragment's view and clicked without
        // the drawer being opened.
        main.findViewById(R.id.fragment_navigation_drawer).findViewById(item).performClick();
    }

    private static long rows(Activity activity, String word) {
        // try-with-resources closes the database after counting. queryNumEntries counts the rows
        // of the leitner table whose word column equals the given word.
        try (SQLiteDatabase leitner = new SQLiteHandler(activity).getReadableDatabase()) {
            return DatabaseUtils.queryNumEntries(leitner, "leitner", "word = ?", new String[]{word});
        }
    }

    private static String text(Activity activity, int id) {
        // Reads the shown text of the TextView with the given id as a plain string.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
