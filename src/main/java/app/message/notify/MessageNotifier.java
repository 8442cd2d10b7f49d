package app.message.notify;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * Tells the user that the session list has grown (a new conversation came in). The listener is
 * static so any screen may replace it; by default the device gives a short vibration.
 */
public final class MessageNotifier {
    public interface Listener {
        void onNewMessage();
    }

    public static Listener listener = MessageNotifier::vibrate;

    private MessageNotifier() {
    }

    private static void vibrate() {
        Context context = Utils.getApp();
        Vibrator vibrator = ContextCompat.getSystemService(context, Vibrator.class);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }
}
