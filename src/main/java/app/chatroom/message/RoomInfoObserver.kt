/*
 * Shows each received ChatRoomInfo in the room header and hands it to the message adapter. The
 * value must be a ChatRoomInfo, since the cast throws otherwise.
 */
package app.chatroom.message

import androidx.lifecycle.Observer
import app.chat.audio.UserInfoStore
import app.common.util.KvCache
import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import com.lannevel.poros.girl.entity.ChatRoomInfo
import com.lannevel.poros.girl.entity.PorosUserInfo

class RoomInfoObserver<T>(private val activity: ChatRoomActivity) : Observer<T> {

    override fun onChanged(t: T) {
        t as ChatRoomInfo
        activity.binding.title.text = t.nick_name
        activity.binding.desc.text = t.status_str
        // The balance comes from the cached USER_INFO and shows 0.00 when that is absent.
        val balance = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.balance ?: "0.00"
        activity.binding.balance.text = balance
        activity.binding.favoriteStart.text = t.common_game_hint
        activity.binding.favoriteGames.text = t.common_games_str
        activity.messageAdapter.chatRoom = t
        // Stores the partner's name and avatar under targetUserId in UserInfoStore.
        UserInfoStore.instance.put(activity.targetUserId, t.nick_name, t.avatar_url)
        KvCache.putValue("NEED_UPLOAD_PIC", t.is_forbid_im_send)
        // A full redraw, so every row picks up the new room info as its avatar fallback.
        activity.messageAdapter.notifyDataSetChanged()
    }

}
