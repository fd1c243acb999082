/*
 * Drives three flows as a logged-in user, from the home page through the app's own activities,
 * against a stub server started once for the class. The flows are taking an exam through to its
 * answer sheet, opening a paid book's store to try discount codes and an in-app buy, and
 * downloading a free lesson to open it offline. Each test begins with homeAsAli. It then moves
 * from screen to screen by waiting for a label, tapping it, and taking the next started activity
 * from AppRun. dialogTexts collects the texts of dialogs still on screen, for results shown over
 * another screen.
 */
package hsp.interchange;

import static hsp.interchange.AppRun.tap;
import static hsp.interchange.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import hsp.interchange.activity.Downloads;
import hsp.interchange.activity.PasokhnameActivity;
import hsp.interchange.activity.SingleBookLoad;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleLessonOffline;
import hsp.interchange.activity.SingleTestBeforeExam;
import hsp.interchange.activity.SingleTestExamNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.helper.SQLiteHandler;

/** Exams, the store and lesson downloads, from the home page as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ExamShopTest {

    /**
     * Runs once before every test in the class, so all tests share one server; each test logs in
     * again through homeAsAli.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void anExamSendsItsScoreAndShowsTheAnswerSheet() throws Exception {
        Activity main = homeAsAli();
        tap(main, "Tenses quiz");
        Activity before = AppRun.next(5000);
        assertTrue(before instanceof SingleTestBeforeExam);
        AppRun.waitFor(() -> texts(before).contains("شروع آزمون"), 10000);
        tap(before, "شروع آزمون");
        Activity exam = AppRun.next(5000);
        assertTrue(exam instanceof SingleTestExamNew);
        // The answer pages come from the fragment manager: one fragment per question, three in
        // all. The first three texts on the first page, joined, must read as the counter for
        // question one of three.
        assertFalse(exam.findViewById(R.id.progressBar).isShown()); // the questions are held: nothing loads
        List<Fragment> pages = ((FragmentActivity) exam).getSupportFragmentManager().getFragments();
        assertEquals(3, pages.size());
        assertEquals("1/3", String.join("", texts(pages.get(0).getView()).subList(0, 3)));

        // The pager is a static field of the exam activity, so the test reads it directly. The
        // test waits for the automatic move to page 1 before jumping to page 2, which leaves the
        // middle question unanswered. One right, one skipped and one wrong is what gives the
        // single point the dialog below reports.
        pages.get(0).getView().findViewById(R.id.answer2).performClick(); // "goes": right
        AppRun.waitFor(() -> SingleTestExamNew.mPager.getCurrentItem() == 1, 5000);
        SingleTestExamNew.mPager.setCurrentItem(2); // the second question is left unanswered
        pages.get(2).getView().findViewById(R.id.answer3).performClick(); // "are": wrong
        // the server's answer to the sent score (one right answer) shows over the chart
        AppRun.waitFor(() -> dialogTexts().contains("1 امتیاز برای پاسخ‌های درست گرفتید"), 10000);
        // The chart dialog is found by its label among all shown dialogs rather than taken as the
        // latest, because the score message is shown over it.
        for (Dialog chart : ShadowDialog.getShownDialogs())
            if (texts(chart).contains("پاسخنامه")) tap(chart, "پاسخنامه");
        Activity sheet = AppRun.next(5000);
        assertTrue(sheet instanceof PasokhnameActivity);
        AppRun.waitFor(() -> texts(sheet).contains("She ___ to school every day."), 5000);
        assertTrue(texts(sheet).contains("goes"));
        assertFalse(sheet.findViewById(R.id.progressBar).isShown());
    }

    @Test
    public void aPaidBookLeadsToAStoreThatOffersItAndABuyEndsUnpaid() throws Exception {
        Activity main = homeAsAli();
        tap(main, "Interchange 1");
        Activity book = AppRun.next(5000);
        assertTrue(book instanceof SingleBookLoad);
        // The book page fills in after loading, so its buy label is awaited before the tap that
        // starts the store.
        AppRun.waitFor(() -> texts(book).contains("خرید"), 10000);
        tap(book, "خرید");
        Activity store = AppRun.next(5000);
        assertTrue(store instanceof StoreActivity);
        AppRun.waitFor(() -> texts(store).contains("Interchange 1"), 10000);
        assertTrue(texts(store).contains("Full version"));

        tap(store, "Interchange 1");
        tap(ShadowDialog.getLatestDialog(), "تایید"); // the book's description, then its buy dialog
        Dialog buy = ShadowDialog.getLatestDialog();
        AppRun.waitFor(() -> texts(buy).contains("پرداخت اینترنتی"), 5000);
        // The discount code goes into the buy dialog's field that has the username id.
        EditText code = buy.findViewById(R.id.username);
        code.setText("OFF10");
        tap(buy, "بررسی کد");
        // A valid code changes the shown price. The wrong code is then checked through its toast,
        // and the dialog must fall back to both prices it opened with.
        AppRun.waitFor(() -> texts(buy).contains("32,400 تومان"), 5000);
        code.setText("WRONG");
        tap(buy, "بررسی کد");
        AppRun.waitFor(() -> "کد وارد شده صحیح نمی باشد. ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        assertTrue(texts(buy).containsAll(java.util.Arrays.asList("45,000 تومان", "36,000 تومان"))); // the prices it opened with

        // Choosing in-app payment and buying ends in the unfinished-payment toast. The store must
        // stay open and the local buy table must stay empty.
        tap(buy, "پرداخت درون برنامه ای");
        tap(buy, "خرید");
        AppRun.waitFor(() -> "پرداخت تکمیل نشد . ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        assertFalse(store.isFinishing());
        assertTrue(new SQLiteHandler(RuntimeEnvironment.getApplication()).getBuy().isEmpty());
    }

    @Test
    public void aFreeLessonDownloadsAndOpensOffline() throws Exception {
        Activity main = homeAsAli();
        tap(main, "Listening: My family");
        Activity lesson = AppRun.next(5000);
        assertTrue(lesson instanceof SingleLessonNew);
        // The download button appears only once the lesson page has loaded, and its label changes
        // to the downloads link when the download is done.
        AppRun.waitFor(() -> texts(lesson).contains("دانلود درس"), 10000);
        tap(lesson, "دانلود درس");
        AppRun.waitFor(() -> texts(lesson).contains("مشاهده در دانلودها"), 10000);
        tap(lesson, "مشاهده در دانلودها");
        Activity downloads = AppRun.next(5000);
        assertTrue(downloads instanceof Downloads);
        AppRun.waitFor(() -> texts(downloads).contains("Listening: My family"), 5000);
        tap(downloads, "Listening: My family");
        Activity offline = AppRun.next(5000);
        assertTrue(offline instanceof SingleLessonOffline);
        assertTrue(texts(offline).contains("Listening: My family"));
        // A length above zero means the lesson's audio file was written under the app's external
        // files directory, at the nested path the app uses.
        assertTrue(new File(offline.getExternalFilesDir(null), "Android/data/hsp.interchange/content105.mp3").length() > 0);
    }

    /** Launches the app to its home page, logged in as ali@example.com with the app's login dialog. */
    private static Activity homeAsAli() throws Exception {
        // Goes through AppRun.hub with the account's credentials, then waits for a home-page
        // section title, so callers get a fully loaded home page.
        Activity main = AppRun.hub("ali@example.com", "ali1234");
        AppRun.waitFor(() -> texts(main).contains("Top teachers"), 20000);
        return main;
    }

    /**
     * ShadowDialog's list of shown dialogs keeps dialogs that have since closed, so only those
     * still showing add their texts.
     */
    private static List<String> dialogTexts() {
        List<String> all = new java.util.ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) all.addAll(texts(d));
        return all;
    }
}
