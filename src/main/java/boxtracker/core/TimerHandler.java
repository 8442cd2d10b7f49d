/*
 * Handles messages with what == 1 on the main looper: it uploads a batch for the FlushTimer
 * carried in obj, recomputes that timer's delay and posts the next message, so flushes repeat.
 */
package boxtracker.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TimerHandler extends Handler {
    public TimerHandler(Looper mainLooper) {
        super(mainLooper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            FlushTimer flushTimer = ((FlushTimer) msg.obj);
            if (flushTimer != null) {
                flushTimer.uploader.uploadBatch();
                flushTimer.updateDelay();
                flushTimer.scheduleFlush();
            }
        }
    }
}
