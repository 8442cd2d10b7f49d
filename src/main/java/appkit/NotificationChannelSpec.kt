package appkit

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * A notification channel of the app: its id, the name users see and its importance. The
 * platform channel (API 26+) is built on first use.
 */
class NotificationChannelSpec(val id: String, val name: String, val importance: Int) {
    @get:RequiresApi(Build.VERSION_CODES.O)
    val notificationChannel: NotificationChannel by lazy { NotificationChannel(id, name, importance) }
}
