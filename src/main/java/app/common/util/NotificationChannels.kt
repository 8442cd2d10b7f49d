/*
 * Defines the single high-importance chat notification channel, with badges turned on from API 26,
 * and exposes its platform channel.
 */
package app.common.util

import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import appkit.NotificationChannelSpec

object NotificationChannels {
    val channel = NotificationChannelSpec("chat", "聊天消息", NotificationManager.IMPORTANCE_HIGH).apply {
        // The platform channel object exists only from API 26, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationChannel.setShowBadge(true)
    }

    /** The platform channel of [channel], created at start (API 26+). */
    val defaultChannel
        @RequiresApi(Build.VERSION_CODES.O) get() = channel.notificationChannel
}
