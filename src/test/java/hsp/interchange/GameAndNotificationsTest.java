/*
 * Runs the live quiz game, the daily reminder set in Setting, and the opening of a push
 * notification, against a stub server whose game runs on real time. Unlike tests that only read
 * started activities, next builds each started activity with a Robolectric controller. This lets
 * the test pause, stop and destroy screens itself and so check what happens after they are gone.
 * inStep keeps the main looper's clock moving with the wall clock, so the app's countdowns and the
 * server's schedule agree. Reminders are fired by sending the PendingIntent of the alarm the app
 * scheduled, and notifications are read back from NotificationManager.
 */
package hsp.interchange;

import static hsp.interchange.AppRun.find;
import static hsp.interchange.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import hsp.interchange.activity.AllWinnersList;
import hsp.interchange.activity.GameActivity;
import hsp.interchange.activity.Setting;
import hsp.interchange.activity.SingleQuiz;
import hsp.interchange.activity.SingleVideoNew;
import stubserver.StubServer;

/** The live quiz game from the quiz tab, the daily reminder from Setting, and an opened push notification. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GameAndNotificationsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void aJoinedUserPlaysTheGameWhenItStartsAndSeesTheResultAndTheWinners() throws Exception {
        Activity main = AppRun.hub();
        tap(main, "مسابقه");
        waitUntilShown(main, "Friday quiz");
        tap(main, "Friday quiz");
        // Tapping the quiz while logged out brings up a login dialog. After signing in, the home
        // page starts again, so the quiz tab and the quiz are opened a second time on the new
        // activity.
        Dialog login = ShadowDialog.getLatestDialog();
        AppRun.signIn(login, "ali@example.com", "ali1234");
        main = AppRun.next(10000);
        tap(main, "مسابقه");
        waitUntilShown(main, "Friday quiz");
        tap(main, "Friday quiz");

        // The quiz screen is built through next so that it can be torn down later; joining shows a
        // confirmation dialog whose positive button reloads the quiz screen as joined.
        ActivityController<?> quiz = next(5000);
        waitUntilShown(quiz.get(), "شرکت میکنم");
        tap(quiz.get(), "شرکت میکنم");
        inStep(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "ثبت نام شما در مسابقه انجام شد") != null, 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ActivityController<?> reloaded = next(5000);
        waitUntilShown(reloaded.get(), "شرکت کردی");
        // Both quiz screens are destroyed before the game is scheduled, so the game can only be
        // reached through the reminder.
        reloaded.pause().stop().destroy();
        quiz.pause().stop().destroy();

        // the game's start comes near; its reminder fires and the user opens the game from it
        StubServer.scheduleGame("1", System.currentTimeMillis() + 3000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        alarms.getNextScheduledAlarm().operation.send();
        inStep(() -> notifications().getActiveNotifications().length > 0, 5000);
        Notification reminder = notifications().getActiveNotifications()[0].getNotification();
        // On Android 8 and later a notification is shown only if its channel exists, so the
        // channel must be registered.
        assertNotNull(notifications().getNotificationChannel(reminder.getChannelId()));
        reminder.contentIntent.send();
        ActivityController<?> fromReminder = next(5000);
        assertTrue(fromReminder.get() instanceof SingleQuiz);
        // Opening the quiz from the reminder must also clear the reminder.
        inStep(() -> notifications().getActiveNotifications().length == 0, 5000);

        // The 30-second limit covers the three-second start plus the quiz screen's own polling
        // before it starts the game.
        ActivityController<?> game = next(30000);
        assertTrue(game.get() instanceof GameActivity);
        Activity g = game.get();
        waitUntilShown(g, "Which is a fruit?");
        // Each answer must be fully visible: a visible rectangle shorter than the view means it is
        // cut off by the screen edge.
        for (String answer : new String[] {"apple", "chair", "blue"}) { // whole on the screen, where a finger taps
            View shown = find(g.getWindow().getDecorView(), answer);
            Rect seen = new Rect();
            assertTrue(answer, shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight());
        }
        g.findViewById(R.id.first).performClick();     // apple: right
        waitUntilShown(g, "Past of go?");
        g.findViewById(R.id.first).performClick();     // goed: wrong
        waitUntilShown(g, "Sara Ahmadi");              // the result: she answered both right
        // With a condition that never holds and untilTimeout set, inStep only runs the looper in
        // step with real time for three seconds, then returns without failing.
        inStep(() -> false, 3000, true);               // time to read it
        assertTrue(AppRun.visibleTexts(g.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("500 points", "Sara Ahmadi")));

        g.findViewById(R.id.more).performClick();
        ActivityController<?> winners = next(5000);
        assertTrue(winners.get() instanceof AllWinnersList);
        waitUntilShown(winners.get(), "Sara Ahmadi");
        RecyclerView list = winners.get().findViewById(R.id.recycler_view);
        inStep(() -> false, 2000, true);
        // Exactly one winner is listed once the list has had two seconds to load.
        assertEquals(1, list.getAdapter().getItemCount());
        winners.pause().stop().destroy();
        game.pause().stop().destroy();
        fromReminder.pause().stop().destroy();
    }

    @Test
    public void aQuizScreenLeftBeforeTheStartOpensNoGame() throws Exception {
        AppRun.hub("mina@example.com", "mina1234"); // the Friday quiz's data holds her answers
        StubServer.scheduleGame("1", System.currentTimeMillis() + 3000);
        // The quiz screen is opened directly with the extras it reads, id and title, instead of
        // through the home page.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SingleQuiz.class).putExtra("id", "1").putExtra("title", "Friday quiz");
        ActivityController<SingleQuiz> quiz = Robolectric.buildActivity(SingleQuiz.class, open).setup();
        waitUntilShown(quiz.get(), "شرکت کردی");
        // Started activities are cleared so any later start can only come from the destroyed quiz
        // screen. inStep then waits ten seconds, past the three-second start; it returns early if
        // something starts, and the assertNull turns that early return into a failure.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        quiz.pause().stop().destroy();
        // the countdown and the polling after it stop with the screen: the start opens no game
        inStep(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000, true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void theDailyReminderSetInSettingPostsItsNotification() throws Exception {
        Activity main = AppRun.hub();
        main.findViewById(R.id.setting).performClick();
        Activity setting = AppRun.next(5000);
        assertTrue(setting instanceof Setting);
        setting.findViewById(R.id.checkBox).performClick();

        // Ticking the checkbox in Setting must schedule a repeating alarm with a one-day interval;
        // sending its operation stands in for the alarm going off.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) setting.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        daily.operation.send();
        inStep(() -> notifications().getActiveNotifications().length > 0, 5000);
        Notification reminder = notifications().getActiveNotifications()[0].getNotification();
        assertEquals("جعبه لایتنر", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notifications().getNotificationChannel(reminder.getChannelId()));
    }

    @Test
    public void anOpenedPushNotificationWithAContentIdOpensThatContent() throws Exception {
        AppRun.hub();
        // Calls the notification-opened entry point directly with a payload of content type and a
        // content id. This must start the video lesson page with that id in its intent.
        OneSignal.notificationOpened(new JSONObject().put("ismessage", "content").put("contentId", "101"));
        Activity content = AppRun.next(5000);
        assertTrue(content instanceof SingleVideoNew);
        assertEquals("101", content.getIntent().getStringExtra("id"));
        waitUntilShown(content, "Present Simple");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Fails with an AssertionError if the text does not appear in the activity's view tree within
     * 30 seconds.
     */
    private static void waitUntilShown(Activity activity, String text) throws Exception {
        inStep(() -> find(activity.getWindow().getDecorView(), text) != null, 30000);
    }

    private static void inStep(Callable<Boolean> condition, long millis) throws Exception {
        inStep(condition, millis, false);
    }

    /** Turns the main looper with its clock in step with the real one (the server's game runs on real time). */
    private static void inStep(Callable<Boolean> condition, long millis, boolean untilTimeout) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                if (untilTimeout) return;
                throw new AssertionError("timed out");
            }
            long before = System.currentTimeMillis();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - before));
        }
    }

    /** The next activity the app starts, created as the system would, with its life cycle at hand. */
    private static ActivityController<?> next(long millis) throws Exception {
        // A one-element array lets the lambda keep the intent it took. getNextStartedActivity
        // removes the intent from the queue, so each call to next gets a newer start.
        Intent[] started = new Intent[1];
        inStep(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
        // setup takes the activity through create, start and resume with the started intent, as
        // the system would.
        return Robolectric.buildActivity(type, started[0]).setup();
    }
}
