package app.push.notify

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.igexin.sdk.message.GTTransmitMessage

/**
 * App-scoped (PorosGirlApp.getViewModel): the push messages that arrived outside a chat room, and
 * the ids of the notifications posted for them.
 */
class NotificationViewModel : ViewModel() {
    /** Each push message received while no chat room is on top (posted from the push thread). */
    val cache = MutableLiveData<GTTransmitMessage>()

    /** The id of the last notification posted; each new one takes the next. */
    var lastNotificationId = 0
}
