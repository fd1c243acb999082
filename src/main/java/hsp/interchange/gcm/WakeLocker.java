/*
 * Holds one static wake lock that turns the screen on and keeps it bright; acquire releases any
 * lock already held before taking a new one.
 */
package hsp.interchange.gcm;

import android.content.Context;
import android.os.PowerManager;

public abstract class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    public static void acquire(Context context) {
        if( wakeLock != null )
            wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        int flags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
        wakeLock = pm.newWakeLock(flags, "WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if( wakeLock != null )
            wakeLock.release();
        // Clearing the field makes a second release call do nothing.
        wakeLock = null;
    }
}
