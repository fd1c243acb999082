/*
 * Checks that the package's launch intent resolves to Splash, and that Splash, taken through its
 * full start-up from that intent, inflates a layout containing textView4.
 */
package hsp.interchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import hsp.interchange.activity.Splash;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SplashTest {

    @Test
    public void launcherIntentStartsSplashWithItsLayout() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("hsp.interchange");
        assertNotNull(launch);
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // textView4 is only looked up, to prove the splash layout was set; its text is not
        // checked.
        TextView version = splash.findViewById(R.id.textView4);
        assertNotNull(version);
    }
}
