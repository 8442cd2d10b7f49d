/*
 * Shows a voice-message bubble in the chat room list and plays its clip on tap. bindContent sizes
 * the bubble from the clip length, shows the unread dot and mirrors the icon and time label for
 * sent versus received clips. The click listener set in init starts the Lottie animation and
 * passes the attachment URL to AudioPlayerManager. When playback completes it stops the animation.
 * For an incoming clip that is not yet read, it then invokes playCompleteCallback, posts a read
 * report, and marks the message read both locally and through MsgService.
 */
package app.chat.room.item

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieDrawable
import app.analytics2.AnalyticsUtils.postPoros
import app.base.ui.BaseActivity
import app.chat.audio.AudioPlayerManager
import app.chat.history.MessageHistoryLoader
import app.network.endpoints.ApiUrls
import app.network.HttpClient
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.ItemChatroomAudioMsgBinding
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import java.util.Objects
import app.common.util.DimenUtils
import kotlin.math.roundToInt

class AudioMessageHolder(context: Context) : ChatRoomMsgHolder<ItemChatroomAudioMsgBinding>(context) {

    /**
     * Called only when an incoming, still-unread clip finishes playing, just before the read
     * report is posted; null means nobody is notified.
     */
    var playCompleteCallback: (() -> Unit)? = null
    /**
     * Lower bound for the bubble width, 106 dp in pixels, so a very short clip still gets a usable
     * bubble.
     */
    private val minBubbleWidth = DimenUtils.dp2px(106f)

    /**
     * Resolved on first access, which happens only in the completion branch; the cast needs the
     * holder's context to be a BaseActivity, or it throws there.
     */
    private val viewModel by lazy {
        (context as BaseActivity<*>).getViewModel(MessageHistoryLoader::class.java)
    }

    init {
        binding.messageContent.setOnClickListener {
            binding.ivVoice.playAnimation()
            // imMessage is read at click time, so the listener plays whatever message was bound
            // last; the cast requires an AudioAttachment.
            val audioAttachment = (imMessage.getAttachment()) as AudioAttachment
            AudioPlayerManager.play(audioAttachment.getUrl(), MediaPlayer.OnCompletionListener {
                binding.ivVoice.cancelAnimation()
                // Because the status is set to read below, replaying the same clip skips this
                // block, so the report is sent at most once per holder state.
                if (!isFromSelf && imMessage.getStatus() != MsgStatusEnum.read) {
                    playCompleteCallback?.invoke()
                    // 上报语音消息已读
                    Objects.requireNonNull(viewModel)
                    val msgId = imMessage.getUuid()
                    val request = HttpClient.newRequest(ApiUrls.AUDIO_MSG_READ)
                    request.addParam("msg_id", msgId)
                    // The request is fired and its response is not observed here.
                    request.postPoros().subscribe()
                    imMessage.setStatus(MsgStatusEnum.read)
                    NIMClient.getService(MsgService::class.java).updateIMMessageStatus(imMessage)
                }
            })
        }
    }

    override fun bindContent() {
        val audioAttachment = (imMessage.getAttachment()) as AudioAttachment
        // Milliseconds become float seconds, e.g. 12 400 ms gives 12.4, shown as "12s"; 12 500 ms
        // rounds to 13.
        val duration = audioAttachment.getDuration() / 1000f
        binding.tvVoiceTime.setText("${duration.roundToInt()}" + "s")
        val contentParams = binding.messageContent.layoutParams as ConstraintLayout.LayoutParams
        // Seconds are capped at 60 and scaled by contentWidth / 60. The result is raised to
        // minBubbleWidth when smaller. For example, contentWidth = 600 and 10 s gives 100.
        contentParams.width = ((duration.roundToInt()).let { if (it > 60) 60 else it } * (contentWidth / 60))
            .let { if (it < minBubbleWidth) minBubbleWidth else it }
        // Reassigning the params makes the new width take effect on the next layout.
        binding.messageContent.setLayoutParams(contentParams)
        // The dot only shows on incoming unread clips.
        binding.unRead.setVisibility(
            if (imMessage.getStatus() != MsgStatusEnum.read && !isFromSelf) View.VISIBLE else View.GONE
        )
        if (isFromSelf) {
            binding.ivVoice.setAnimation("audioanim/audio_white.json")
        } else {
            binding.ivVoice.setAnimation("audioanim/audio_black.json")
        }
        // The animation loops until playback completion stops it.
        binding.ivVoice.setRepeatCount(LottieDrawable.INFINITE)
        val voiceParam = binding.ivVoice.layoutParams as ConstraintLayout.LayoutParams
        val timeParam = binding.tvVoiceTime.layoutParams as ConstraintLayout.LayoutParams
        // Each branch sets one side's constraints and resets the other side's to UNSET, so a
        // holder bound earlier for the opposite sender doesn't keep both anchors; sent clips pin
        // the icon to the parent end with the label before it, and received clips mirror that.
        if (isFromSelf) {
            binding.messageContent.setBackgroundResource(R.drawable.bg_chat_room_girl_msg)
            binding.tvVoiceTime.setTextColor(Color.parseColor("#FFFFFF"))
            voiceParam.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            voiceParam.startToStart = ConstraintLayout.LayoutParams.UNSET
            timeParam.startToEnd = ConstraintLayout.LayoutParams.UNSET
            timeParam.endToStart = R.id.iv_voice
            timeParam.setMarginEnd(DimenUtils.dp2px(16f))
            timeParam.setMarginStart(0)
        } else {
            binding.messageContent.setBackgroundResource(R.drawable.bg_chat_room_boy_msg)
            binding.tvVoiceTime.setTextColor(Color.parseColor("#222222"))
            voiceParam.endToEnd = ConstraintLayout.LayoutParams.UNSET
            voiceParam.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            timeParam.startToEnd = R.id.iv_voice
            timeParam.endToStart = ConstraintLayout.LayoutParams.UNSET
            timeParam.setMarginEnd(0)
            timeParam.setMarginStart(DimenUtils.dp2px(16f))
        }
    }
}
