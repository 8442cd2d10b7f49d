/*
 * Renders a chat room's message list in a RecyclerView, picking a holder per message kind and
 * giving each row a time header, a red-packet tip, an avatar and a side-dependent layout. Callers
 * change messages directly, then call updateRedPacketState and updateTimeStamps before notifying,
 * because onBindViewHolder only reads the precomputed redPacketState position and timeStampIds
 * list. Both objects are handed by reference to every holder, so one recomputation reaches all
 * rows on their next bind. The local user is identified by the user_id of the USER_INFO entry in
 * KvCache, read again on each use.
 */
package app.chatroom.message

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.chat.audio.UserInfoStore
import app.chat.room.item.AudioMessageHolder
import app.chat.room.item.ChatRoomMsgHolder
import app.chat.room.item.ImageMsgHolder
import app.chat.room.item.TextMsgHolder
import app.chat.room.item.UnknownMsgHolder
import app.analytics2.AnalyticsUtils.withDefaultAvatar
import app.common.util.DimenUtils
import app.common.util.getWeekdayName
import app.common.util.isSameWeek
import com.lannevel.poros.girl.base.glide.module.GlideApp
import app.common.util.KvCache
import com.lannevel.im.kit.custom.RichMicAttachment
import com.lannevel.im.kit.custom.SendCupidAttachment
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.entity.ChatRoomInfo
import com.lannevel.poros.girl.entity.IMMessageImpl
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.model.UserInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; -1 marks
     * any message kind without a dedicated layout.
     */
    val typeUnknown = -1
    val typeText = 1
    val typeAudio = 2
    val typeImage = 3
    val typeCupid = 4
    val typeRichMic = 5

    /**
     * Passed to each holder on bind; its avatar_url is the fallback avatar for other senders
     * without one.
     */
    var chatRoom: ChatRoomInfo? = null

    /**
     * One counter shared by every bound holder; its position is the row index that shows the
     * bigger-red-packet hint on the user's own message.
     */
    val redPacketState = ChatRoomMsgHolder.Counter()

    val messages: MutableList<IMMessage> = mutableListOf()
    /**
     * Returns the same mutable list typed as read-only, not a copy, so readers see later edits.
     */
    val visibleMessages: List<IMMessage>
        get() = messages

    /**
     * uuids of messages that open a time group and so show a time header; rebuilt from scratch by
     * updateTimeStamps.
     */
    val timeStampIds = mutableListOf<String>()
    /**
     * 300 * 1000 = 300000 ms, five minutes allowed between a group's newest message and an older
     * one before a new header starts.
     */
    val timeGapMillis: Long = 300 * 1000L

    var messageClickListener: ((IMMessage) -> Unit)? = null

    /**
     * Scans from newest to oldest and returns the first matching index, or 0 when nothing matches
     * or the list is empty, so 0 also stands for a match at the first row.
     */
    fun findLastIndex(predicate: (IMMessage) -> Boolean): Int {
        for (index in messages.lastIndex downTo 0) {
            if (predicate(messages[index])) {
                return index
            }
        }
        return 0
    }

    /**
     * Points the hint counter at the user's latest own message: the last row when the user sent
     * it, otherwise the last row the user sent (0 when none). Requires a non-empty list, since
     * last() throws on an empty one.
     */
    fun updateRedPacketState() {
        val lastUid = messages.last().fromAccount
        // A missing USER_INFO entry falls back to an empty id for the comparison.
        val nativeUid = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.user_id ?: ""
        if (lastUid == nativeUid) {
            redPacketState.position = messages.lastIndex
            findLastIndex(MessageFilter.filterOtherMessages)
        } else {
            redPacketState.position = findLastIndex(MessageFilter.filterSelfMessages)
        }
    }

    /**
     * Walks from newest to oldest, keeping in next the newest message of the current group; when a
     * message is more than timeGapMillis older than it, the oldest message of the newer group gets
     * a header and the older message opens a new group. Example with times 0, 4 and 8 minutes: 8-4
     * stays within the gap, 8-0 exceeds it, so headers go on 4 and 0. An empty list leaves no ids;
     * one message gets a header.
     */
    fun updateTimeStamps() {
        timeStampIds.clear()
        var next: IMMessage? = null
        for (i in messages.indices.reversed()) {
            if (next == null) {
                next = messages[i]
                if (i == 0) {
                    timeStampIds.add(messages[i].uuid)
                }
            } else {
                // Compares with the group's newest message, not the adjacent one, so a chain of
                // short gaps still splits once it spans five minutes.
                if (next.time - messages[i].time > timeGapMillis) {
                    timeStampIds.add(messages[i + 1].uuid)
                    next = messages[i]
                }
                // The first row always gets a header, even right after a split added its neighbour
                // at index 1.
                if (i == 0) {
                    timeStampIds.add(messages[i].uuid)
                }
            }
        }
    }

    override fun getItemCount() = messages.size

    /**
     * Text, audio and image map directly; custom messages are told apart by attachment class, and
     * any other attachment or message type falls back to unknown.
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        return if (message.msgType == MsgTypeEnum.text) {
            typeText
        } else if (message.msgType == MsgTypeEnum.audio) {
            typeAudio
        } else if (message.msgType == MsgTypeEnum.image) {
            typeImage
        } else if (message.msgType == MsgTypeEnum.custom) {
            if (message.attachment is SendCupidAttachment) {
                typeCupid
            } else if (message.attachment is RichMicAttachment) {
                typeRichMic
            } else {
                typeUnknown
            }
        } else {
            typeUnknown
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders outside the ChatRoomMsgHolder family get no binding.
        if (holder !is ChatRoomMsgHolder<*>) {
            return
        }
        // Every bind reassigns these fields, since a recycled holder still carries the values of
        // its previous row.
        holder.clickListener = { message ->
            messageClickListener?.invoke(message)
        }
        holder.counter = redPacketState
        val message = messages[position]
        holder.imMessage = message
        holder.roomInfo = chatRoom
        holder.timeStampIds = timeStampIds
        holder.adapterList = visibleMessages
        // The header combines a day label with HH:mm. Today's midnight comes from the current
        // Calendar with its time fields zeroed; yesterday and the day before are 24 and 48 hours
        // earlier. A message at or after today's midnight reads 今天 (today), then 昨天 (yesterday),
        // 前天 (the day before), then the weekday name when isSameWeek holds for it and now, else
        // yyyy-MM-dd; a message sent at 00:30 today shows "今天 00:30".
        if (holder.timeStampIds?.contains(holder.imMessage.uuid) == true) {
            holder.baseBinding.msgTime.visibility = View.VISIBLE
            val time = holder.imMessage.time
            val date = Date(time)
            val now = Date()
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val today = calendar.time
            val yesterday = Date(today.time - 24 * 60 * 60 * 1000)
            val beforeYesterday = Date(yesterday.time - 24 * 60 * 60 * 1000)
            val datePrefix = when {
                !date.before(today) -> "今天"
                !date.before(yesterday) -> "昨天"
                !date.before(beforeYesterday) -> "前天"
                isSameWeek(date, now) -> getWeekdayName(date)
                else -> {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    dateFormat.format(date)
                }
            }
            val timeText = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
            holder.baseBinding.msgTime.text = "$datePrefix $timeText"
        } else {
            holder.baseBinding.msgTime.visibility = View.GONE
        }
        // Live messages (not IMMessageImpl) take the tip from the sender and the shared counter;
        // loaded history messages (IMMessageImpl) use point_status, where 2 shows the amount, 3
        // the returned notice, 0 on the user's own side the counter hint and 1 on the other side
        // the reply prompt; other values show nothing.
        val tipText = if (holder.imMessage !is IMMessageImpl) {
            when {
                holder.isFromSelf && holder.counter?.position == position -> "对方回复可获得更大红包"
                !holder.isFromSelf -> {
                    if (holder.isCupidMessage) {
                        "回复本消息，立即获得红包"
                    } else {
                        "回本消息得红包"
                    }
                }

                else -> null
            }
        } else {
            val historyMessage = holder.imMessage as IMMessageImpl
            if (holder.isFromSelf) {
                when (historyMessage.point_status) {
                    0 -> {
                        if (holder.counter?.position == position) {
                            "对方回复可获得更大红包"
                        } else {
                            null
                        }
                    }

                    // point is divided by 100 as a Float, so 150 gives "+1.5元" and 100 gives
                    // "+1.0元".
                    2 -> {
                        "+" + historyMessage.point.toFloat() / 100 + "元"
                    }

                    3 -> "未及时回复，红包已被退回！"
                    else -> null
                }
            } else {
                when (historyMessage.point_status) {
                    1 -> {
                        if (holder.isCupidMessage) {
                            "回复本消息，立即获得红包"
                        } else {
                            "回本消息得红包"
                        }
                    }

                    2 -> {
                        "+" + historyMessage.point.toFloat() / 100 + "元"
                    }

                    3 -> "未及时回复，红包已被退回！"
                    else -> null
                }
            }
        }
        if (tipText.isNullOrEmpty()) {
            holder.baseBinding.tip.visibility = View.GONE
        } else {
            holder.baseBinding.tip.visibility = View.VISIBLE
            holder.baseBinding.tip.text = tipText
            if (holder.isFromSelf) {
                // Own messages always clear the icons, so a recycled row from the other side loses
                // its red-bag icon.
                holder.baseBinding.tip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                // The red-bag icon appears only beside a cupid message's reply prompt, not beside
                // the returned notice or a "+" amount; 0 clears any icon left on a recycled row.
                val drawable = if (holder.isCupidMessage && !tipText.contains("未及时回复") && !tipText.startsWith("+")) {
                    R.mipmap.icon_chat_room_red_bag
                } else {
                    0
                }
                holder.baseBinding.tip.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
            }
        }
        val fromAccount = holder.imMessage.fromAccount
        // An empty account skips the lookup in the shared user store.
        val userInfo: UserInfo? = if (!TextUtils.isEmpty(fromAccount)) {
            UserInfoStore.instance.userInfoMap?.get(fromAccount)
        } else {
            null
        }
        // The user's own avatar comes from the cached USER_INFO; other senders use the store's
        // avatar, falling back to the room's avatar_url when it is missing or empty.
        if (holder.isFromSelf) {
            GlideApp.with(holder.baseBinding.avatarGirl)
                .load(KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.avatar_url)
                .withDefaultAvatar()
                .circleCrop()
                .into(holder.baseBinding.avatarGirl)
        } else {
            GlideApp.with(holder.baseBinding.avatarBoy)
                .load(if (userInfo?.avatar.isNullOrEmpty()) holder.roomInfo?.avatar_url else userInfo?.avatar)
                .withDefaultAvatar()
                .circleCrop()
                .into(holder.baseBinding.avatarBoy)
        }
        // Type-specific content is bound before the shared side-dependent layout below.
        holder.bindContent()
        // Both branches set every constraint and margin, and UNSET clears the anchors left by the
        // other side when a holder is recycled.
        val contentLayoutParams = holder.baseBinding.content.layoutParams as ConstraintLayout.LayoutParams
        val tipLayoutParams = holder.baseBinding.tip.layoutParams as ConstraintLayout.LayoutParams
        if (holder.isFromSelf) {
            contentLayoutParams.horizontalBias = 1.0f
            contentLayoutParams.setMarginEnd(DimenUtils.dp2px(12f))
            contentLayoutParams.setMarginStart(DimenUtils.dp2px(40f))
            contentLayoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET
            contentLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            contentLayoutParams.endToStart = R.id.avatar_girl
            contentLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET

            tipLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            tipLayoutParams.endToEnd = R.id.content
            holder.baseBinding.avatarGirl.visibility = View.VISIBLE
            holder.baseBinding.avatarBoy.visibility = View.INVISIBLE
        } else {
            contentLayoutParams.horizontalBias = 0.0f
            contentLayoutParams.setMarginEnd(DimenUtils.dp2px(40f))
            contentLayoutParams.setMarginStart(DimenUtils.dp2px(12f))
            contentLayoutParams.startToEnd = R.id.avatar_boy
            contentLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            contentLayoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET
            contentLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

            tipLayoutParams.startToStart = R.id.content
            tipLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
            holder.baseBinding.avatarGirl.visibility = View.INVISIBLE
            holder.baseBinding.avatarBoy.visibility = View.VISIBLE
        }
        // Assigning the params back requests a new layout, so the changed constraints take effect.
        holder.baseBinding.tip.layoutParams = tipLayoutParams
        holder.baseBinding.content.layoutParams = contentLayoutParams
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            typeUnknown -> UnknownMsgHolder(context)
            // Text, cupid and rich-mic messages share the text holder.
            typeText, typeCupid, typeRichMic -> TextMsgHolder(context)
            typeAudio -> AudioMessageHolder(context).apply {
                // Finishing playback rebinds every row through notifyDataSetChanged.
                playCompleteCallback = { notifyDataSetChanged() }
            }

            typeImage -> ImageMsgHolder(context)
            else -> UnknownMsgHolder(context)
        }
    }

    /**
     * Predicate over the sender: mode 0 matches messages not sent by the local user, and any other
     * mode matches the user's own. The user id is read from KvCache on every call and is empty
     * when none is stored.
     */
    private class MessageFilter(private val mode: Int) : (IMMessage) -> Boolean {

        override fun invoke(message: IMMessage): Boolean {
            return if (mode == 0) {
                message.fromAccount != (KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.user_id ?: "")
            } else {
                message.fromAccount == (KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.user_id ?: "")
            }
        }

        /**
         * Shared instances used by updateRedPacketState.
         */
        companion object {
            val filterOtherMessages = MessageFilter(0)
            val filterSelfMessages = MessageFilter(1)
        }

    }

}
