package hsp.interchange;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import hsp.interchange.activity.IntroActivity;
import hsp.interchange.activity.MainActivity;

/**
 * The start command (README), not a test: runs the app from its launcher activity on the server
 * replacement, taps through the first launch as a person would, then prints the screen it reaches
 * and saves it as target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppRun.startServer();
        Activity screen = AppRun.launch();
        System.out.println("started: " + screen.getClass().getName());
        while (!(screen instanceof MainActivity)) {
            if (screen instanceof IntroActivity) {
                Button next = screen.findViewById(R.id.next);
                while (!screen.isFinishing()) next.performClick();
            }
            screen = AppRun.next(30000);
            System.out.println("reached: " + screen.getClass().getName());
        }
        // let the home page load its sections from the server
        long end = System.currentTimeMillis() + 5000;
        AppRun.waitFor(() -> System.currentTimeMillis() > end, 10000);

        View root = screen.getWindow().getDecorView();
        System.out.println("visible texts:");
        for (String text : AppRun.visibleTexts(root)) System.out.println("  " + text);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
    }
}
