package boxtracker.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;

import com.lannevel.stat.boxtracker.constants.StaticsConfig;

public class FlushTimer {

  public static final boolean debug = StaticsConfig.DEBUG;
  public BatchUploader uploader;
  // Message delay
  public long delayMillis;
  // Default delay
  public long defaultDelay;

  public FlushTimer(BatchUploader uploader) {
    this.uploader = uploader;
  }

  /**
   * During the 23rd hour, shortens the delay so the next flush happens
   * at the latest one minute after midnight; otherwise restores the default delay.
   */
  public final void updateDelay() {
    // Example: at 23:45 the delay becomes (60-45+1)*60*1000 = 960000 ms, i.e. 16 minutes, reaching
    // 00:01. The delay is only ever shortened here.
    Time now = new Time();
    now.setToNow();
    int hour = now.hour;
    int min = now.minute;
    if (hour == 23) {
      // The largest value is 61*60000 = 3660000, which fits in an int.
      final long endTimeMillis = (60 - min + 1) * 60 * 1000; // milliseconds until one minute past midnight
      if (endTimeMillis < delayMillis) {
        delayMillis = endTimeMillis;
      }
    } else if (delayMillis != defaultDelay) {
      delayMillis = defaultDelay;
    }
  }

  /**
   * One handler on the main looper for every thread, so removeMessages in reschedule clears the
   * pending flush whichever thread posted it.
   */
  public static final Handler handler = new TimerHandler(Looper.getMainLooper());

  public final void scheduleFlush() {
    Message msg = handler.obtainMessage(1, this);
    handler.sendMessageDelayed(msg, delayMillis);
  }

  /**
   * Reschedule flush
   *
   * @param defaultDelay delay
   */
  public void reschedule(long defaultDelay) {
    this.defaultDelay = defaultDelay;
    delayMillis = defaultDelay;
    updateDelay();
    // Drops pending flush messages first, so each reschedule leaves a single pending cycle.
    handler.removeMessages(1);
    scheduleFlush();
  }

}
