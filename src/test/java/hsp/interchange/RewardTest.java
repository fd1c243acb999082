/*
 * Exercises the rewards side of the signed-in hub in Robolectric, against the server AppRun starts
 * once for the class. Each test signs in through AppRun.hub with one of the server's accounts. It
 * moves between screens by clicking views or tapping shown text, and picks up each newly opened
 * activity with AppRun.next. It then waits for the server's answer to appear as visible text, a
 * toast, an alert dialog or the score kept in AppController's preferences. The helpers shows and
 * findSlider are the view-tree lookups the tests share.
 */
package hsp.interchange;

import static hsp.interchange.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hsp.interchange.activity.LotteryActivity;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.RewardsListActivity;
import hsp.interchange.activity.Tarakoneshes;
import hsp.interchange.activity.YourGiftsActivity;
import hsp.interchange.app.AppController;

/** Rewards, ads and the account, from the hub as a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RewardTest {

    /**
     * Runs once before any test, because every test here needs the same server for the app's
     * network calls.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    /**
     * True when the given text is one of the texts AppRun.visibleTexts collects from the
     * activity's whole window, so "Watch" alone would not match the row "Watch a video".
     */
    private static boolean shows(Activity a, String text) {
        return AppRun.visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    /**
     * Signs in, then switches the bottom bar to the reward tab by its label from the app's own
     * strings. It returns only once the tab's "Watch a video" row is shown, so callers can use the
     * tab's views at once. The main activity is returned because the tab lives inside it.
     */
    private static Activity rewardTab(String email, String password) throws Exception {
        Activity main = AppRun.hub(email, password);
        tap(MainActivity.bottomBar, main.getString(R.string.hub_tab_reward));
        AppRun.waitFor(() -> shows(main, "Watch a video"), 20000);
        return main;
    }

    @Test
    public void anAdWatchedOnACreditRowRaisesTheScore() throws Exception {
        Activity main = rewardTab("ali@example.com", "ali1234");
        TextView points = main.findViewById(R.id.userPoint);
        // The starting score is read from the screen rather than assumed, because Ali's account is
        // also used by the video-slide test, which adds points to the same server.
        int before = Integer.parseInt(points.getText().toString());
        tap(main.getWindow().getDecorView(), "Watch a video");
        // the score on screen is the server's after it logged the ad
        AppRun.waitFor(() -> points.getText().toString().equals(String.valueOf(before + 10)), 20000);
        // The stored score must agree with the screen: one ad adds 10, so a shown 40 must become
        // "50" both in the view and in the preferences.
        assertEquals(String.valueOf(before + 10), AppController.getInstance().getPrefManger().getScore());
    }

    @Test
    public void aGiftBoughtWithPointsShowsInTheReports() throws Exception {
        Activity main = rewardTab("sara@example.com", "sara1234");
        // The reward card opens the gift list as a new activity, which AppRun.next hands back.
        main.findViewById(R.id.cardReward).performClick();
        Activity gifts = AppRun.next(5000);
        assertTrue(gifts instanceof RewardsListActivity);
        AppRun.waitFor(() -> shows(gifts, "One week subscription"), 10000);
        tap(gifts.getWindow().getDecorView(), "One week subscription");
        // Tapping the gift's title opens a dialog whose buy button sends the purchase. Any alert
        // dialog that then appears is taken as the server's answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.buy).performClick();
        AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);

        // The report list is reached from the card with id cardSpin. The bought gift must be
        // listed there together with the text for 100 points.
        main.findViewById(R.id.cardSpin).performClick();
        Activity reports = AppRun.next(5000);
        assertTrue(reports instanceof Tarakoneshes);
        AppRun.waitFor(() -> shows(reports, "One week subscription") && shows(reports, "100 امتیاز"), 10000);
    }

    @Test
    public void aHomeSlideOpensTheLotteryWhereACodeIsTaken() throws Exception {
        Activity main = AppRun.hub("reza@example.com", "reza1234");
        SliderLayout[] slider = new SliderLayout[1];
        // The slider only appears once the home data has arrived, so the lookup is repeated inside
        // the wait. The one-element array lets the lambda hand the found view out, since a lambda
        // cannot assign a local variable.
        AppRun.waitFor(() -> (slider[0] = findSlider(main.getWindow().getDecorView())) != null, 20000);
        slider[0].setCurrentPosition(2); // "Spring lottery", a slide of link type 14
        // Clicking the current slide's view stands for a user's tap on it, and must open
        // LotteryActivity.
        slider[0].getCurrentSlider().getView().performClick();
        Activity lottery = AppRun.next(5000);
        assertTrue(lottery instanceof LotteryActivity);
        AppRun.waitFor(() -> shows(lottery, "Spring lottery"), 10000);

        lottery.findViewById(R.id.getCode).performClick();
        // The confirm dialog is kept so the final assertSame can show that no later alert dialog
        // replaced it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity again = AppRun.next(10000);
        TextView codes = again.findViewById(R.id.userCodes);
        // The test waits until the next activity's userCodes view is shown and its text starts
        // with "1-".
        AppRun.waitFor(() -> codes.isShown() && codes.getText().toString().startsWith("1-"), 10000);
        // the taken code is told in a toast; no second confirm dialog offers to spend the points again
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aHomeVideoSlideGivesItsPointsOnTheFirstTap() throws Exception {
        Activity main = AppRun.hub("ali@example.com", "ali1234");
        SliderLayout[] slider = new SliderLayout[1];
        AppRun.waitFor(() -> (slider[0] = findSlider(main.getWindow().getDecorView())) != null, 20000);
        slider[0].setCurrentPosition(4); // "Watch a video, get points", a slide of link type 16 playing an admob video
        slider[0].getCurrentSlider().getView().performClick();
        // The points are proved only by the toast, Persian for "you got 10 points", within a
        // single click. With the constant on the left, a missing toast just keeps the wait going.
        AppRun.waitFor(() -> "10 امتیاز گرفتید".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
    }

    @Test
    public void aWithdrawRequestNeedsAnIbanAndThenShowsAsPendingAndInTheHistory() throws Exception {
        Activity main = rewardTab("sara@example.com", "sara1234");
        main.findViewById(R.id.cardWithdraw).performClick();
        Activity withdraw = AppRun.next(5000);
        // The withdraw screen has loaded once it shows the amount 250000; only then are the fields
        // filled.
        AppRun.waitFor(() -> shows(withdraw, "250000"), 10000);
        ((EditText) withdraw.findViewById(R.id.name)).setText("Sara Ahmadi");
        tap(withdraw, "ثبت درخواست برداشت");
        // With a name but no sheba value, the submit button (Persian for "submit withdraw
        // request") must show err_msg_sheba. The check runs without a wait, so the refusal has to
        // appear during the tap itself.
        assertTrue(shows(withdraw, withdraw.getString(R.string.err_msg_sheba)));

        ((EditText) withdraw.findViewById(R.id.sheba)).setText("IR120000000000000000000001");
        tap(withdraw, "ثبت درخواست برداشت");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity again = AppRun.next(10000);
        // Confirming leads to a new activity that must read, in Persian, "your request is being
        // reviewed".
        AppRun.waitFor(() -> shows(again, "درخواست شما در حال بررسی است"), 10000);
        tap(again, "تاریخچه برداشت‌ها");
        Activity history = AppRun.next(5000);
        assertTrue(history instanceof YourGiftsActivity);
        // The withdrawal-history link opens YourGiftsActivity. There the request must be listed as
        // an income withdrawal of 250000 toman, the same amount the withdraw screen showed.
        AppRun.waitFor(() -> shows(history, "درخواست برداشت درآمد") && shows(history, "250000 تومان"), 10000);
    }

    /**
     * Depth-first search of the view tree that returns the first SliderLayout it meets. It returns
     * null when there is none yet, which keeps the callers' waits trying.
     */
    private static SliderLayout findSlider(View v) {
        if (v instanceof SliderLayout) return (SliderLayout) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SliderLayout found = findSlider(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
