/*
 * Reports the time elapsed since start through onTick. It repeats every interval milliseconds by
 * having a Handler resend its own message, until stop removes the pending one.
 */
package hsp.interchange.helper;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountUpTimer {
    private final long interval;
    private static final int MSG = 1;
    private long base;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (CountUpTimer.this) {
                final long start = base;
                long millisUp = SystemClock.elapsedRealtime() - start;
                onTick(millisUp);
                // Rescheduled only after onTick returns, so each period is interval plus onTick's
                // run time, while millisUp stays measured from base.
                sendMessageDelayed(obtainMessage(MSG), interval);
            }
        }
    };

    public CountUpTimer(long interval) {
        this.interval = interval;
    }

    /**
     * Moves base to now without touching the message loop, so the next tick restarts near zero.
     */
    public void reset() {
        synchronized (CountUpTimer.this) {
            base = SystemClock.elapsedRealtime();
        }
    }

    public void start() {
        base = SystemClock.elapsedRealtime();
        handler.sendMessage(handler.obtainMessage(MSG));
    }

    public void stop() {
        handler.removeMessages(MSG);
    }

    public abstract void onTick(long millisUp);
}
