package hsp.interchange;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.BindException;
import java.util.concurrent.Callable;

import hsp.interchange.helper.AudioService;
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
}
