package app.push.notify

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import app.common.util.NotificationChannels
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.entity.PlayloadInfo

/**
 * Posts the notification of a peer's chat message once the sender's avatar has loaded: on the
 * chat channel, titled with the sender's name, the message text as its text, the avatar as its
 * large icon; a tap opens the app.
 */
class NotificationPoster(
    private val viewModel: NotificationViewModel,
    private val payload: PlayloadInfo
) : (Bitmap) -> Unit {

    override fun invoke(avatar: Bitmap) {
        val app = PorosGirlApp.getInstance()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannels.defaultChannel)
        }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent().setPackage(app.packageName)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT
        val notificationId = ++viewModel.lastNotificationId
        val notification = NotificationCompat.Builder(app, NotificationChannels.channel.id)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(avatar)
            .setContentTitle(payload.nick_name ?: payload.msg_title)
            .setContentText(payload.msg_content ?: payload.txt)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(app, notificationId, launch, flags))
            .build()
        manager.notify(notificationId, notification)
    }
}
