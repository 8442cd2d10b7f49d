/*
 * Base RecyclerView holder for chat-room messages. It wraps a subclass's content binding inside a
 * shared base item layout and wires the root and boy-avatar clicks. Callers must set imMessage,
 * adapterList and the other lateinit fields before calling bindContent, which each subclass
 * implements to fill its own content view.
 */
package app.chat.room.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.common.util.KvCache
import app.common.util.DimenUtils
import app.common.util.inflateBinding
import com.blankj.utilcode.util.ScreenUtils
import com.lannevel.im.kit.custom.SendCupidAttachment
import com.lannevel.poros.girl.databinding.ItemChatroomBaseBinding
import com.lannevel.poros.girl.entity.ChatRoomInfo
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import unnamed.MessageClickListener

abstract class ChatRoomMsgHolder<T : ViewBinding>(
    context: Context,
    view: View = ItemChatroomBaseBinding.inflate(LayoutInflater.from(context)).root
) : RecyclerView.ViewHolder(view) {

    /**
     * Horizontal space reserved beside the content. contentWidth is the app screen width minus
     * this, so a 1080px screen with a 378px margin leaves 702px.
     */
    val sideMargin = DimenUtils.dp2px(126F)
    var clickListener: ((IMMessage) -> Unit)? = null
    lateinit var baseBinding: ItemChatroomBaseBinding
    var contentWidth: Int = 0
    lateinit var binding: T
    var roomInfo: ChatRoomInfo? = null
    lateinit var timeStampIds: List<String>
    lateinit var counter: Counter
    lateinit var adapterList: List<IMMessage>
    lateinit var imMessage: IMMessage

    init {
        baseBinding = ItemChatroomBaseBinding.bind(itemView).apply {
            // Inflated without a parent, the root has no params.
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Root clicks and boy-avatar clicks both go to MessageClickListener with this holder,
            // told apart only by the codes 0 and 1.
            root.setOnClickListener(MessageClickListener(0, this@ChatRoomMsgHolder))
        }
        contentWidth = ScreenUtils.getAppScreenWidth() - sideMargin
        // Inflate the subclass's content binding and place it inside the base layout
        val createBinding = javaClass.inflateBinding(LayoutInflater.from(context))
        // This cast is unchecked and relies on inflateBinding, given the runtime subclass,
        // returning that subclass's binding type T.
        binding = createBinding as T
        // TextMsgHolder later reads and reassigns these FrameLayout params on binding.root.
        baseBinding.content.addView(binding.root, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        baseBinding.avatarBoy.setOnClickListener(MessageClickListener(1, this))
    }

    class Counter {
        var position = 0
    }

    abstract fun bindContent()

    /**
     * True only for custom-type messages whose attachment is a SendCupidAttachment. Reading it
     * before imMessage is set throws, because imMessage is lateinit.
     */
    val isCupidMessage get() = imMessage.msgType == MsgTypeEnum.custom && imMessage.attachment is SendCupidAttachment

    /**
     * Compares the sender account with the user_id of the PorosUserInfo cached under USER_INFO.
     */
    val isFromSelf get() = imMessage.fromAccount == KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.user_id.orEmpty()
}
