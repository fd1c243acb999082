package hsp.interchange;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.BindException;
import java.util.concurrent.Callable;

import hsp.interchange.activity.MainActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.AudioService;
import hsp.interchange.helper.LoginDialog;
import stubserver.StubServer;

/** Runs the app as the phone would: the server replacement answers, the main looper turns. */
public final class AppRun {
    private AppRun() {}

    /** Starts the server replacement once per JVM (the run resolves the app's hosts to it). */
    public static void startServer() throws Exception {
        File work = new File("target/stubserver");
        new File(work, "state.json").delete(); // every run starts from the server's data alone
        try {
            StubServer.start(work);
        } catch (BindException alreadyRunning) {
            // a server of an earlier Robolectric sandbox in this JVM still answers
        }
    }

    /** Turns the main looper, clock included, until the condition holds (network replies come on other threads). */
    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity the app starts and creates it as the system would. */
    public static Activity next(long millis) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        assertNotNull(started[0].getComponent());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The texts a person sees on the screen, in drawing order. */
    public static java.util.List<String> visibleTexts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof android.widget.TextView) {
            String text = ((android.widget.TextView) view).getText().toString().trim();
            if (!text.isEmpty()) texts.add(text);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(visibleTexts(group.getChildAt(i)));
        }
        return texts;
    }

    /** Launches the app from the launcher intent that the manifest declares. */
    public static Activity launch() {
        // the system's part of bindService: the app's audio service, created, hands its binder over
        android.app.Application app = RuntimeEnvironment.getApplication();
        AudioService audio = Robolectric.setupService(AudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                audio.onBind(new Intent(app, AudioService.class)));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            return Robolectric.buildActivity(type, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A later launch (the intro was seen before): from the launcher to the hub. */
    public static Activity hub() throws Exception {
        AppController.getInstance().getPrefManger().storeNewFirstTime();
        launch();
        Activity main = next(10000);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** A later launch to the hub, signed in through the app's login dialog. */
    public static Activity hub(String email, String password) throws Exception {
        Activity main = hub();
        LoginDialog login = new LoginDialog(main, true);
        login.show();
        signIn(login, email, password);
        waitFor(() -> AppController.getInstance().getPrefManger().getLogin(), 10000);
        login.dismiss();
        return main;
    }

    /** Fills the app's login dialog and taps its button. */
    public static void signIn(Dialog login, String email, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /** The root view of an activity, a dialog or a view. */
    public static View root(Object screen) {
        return screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : (View) screen;
    }

    /** The texts a person sees on an activity, a dialog or a view. */
    public static java.util.List<String> texts(Object screen) {
        return visibleTexts(root(screen));
    }

    /** The first shown view with this text. */
    public static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Taps the shown text as a finger would, scrolling lists to it: the nearest view around it that takes
     * taps, or the list row under the finger where the list listens for touches.
     */
    public static void tap(Object screen, String text) {
        View root = root(screen);
        View v = find(root, text);
        for (int scroll = 0; v == null && scroll < 10; scroll++) {
            scrollLists(root);
            shadowOf(Looper.getMainLooper()).idle();
            v = find(root, text);
        }
        assertNotNull("no \"" + text + "\" on screen: " + visibleTexts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView))
            v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a person's taps, not a double tap
            float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            ((View) v.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            ((View) v.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void scrollLists(View view) {
        if (view instanceof RecyclerView && view.isShown())
            view.scrollBy(view.canScrollHorizontally(1) ? view.getWidth() / 2 : -view.getWidth() / 2, 0);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) scrollLists(((ViewGroup) view).getChildAt(i));
    }
}
