/*
 * Shows an image message as a rounded, size-capped thumbnail and opens a full-screen preview when
 * tapped. bindContent snapshots the adapter's messages. The click handler later filters that
 * snapshot down to image messages, so the preview can page through every picture in the list,
 * starting at the tapped one.
 */
package app.chat.room.item

import android.app.Activity
import android.content.Context
import app.common.util.PictureImageEngine
import app.common.util.DimenUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.ItemChatroomImageMsgBinding
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.lannevel.poros.girl.base.glide.module.GlideApp

class ImageMsgHolder(context: Context) : ChatRoomMsgHolder<ItemChatroomImageMsgBinding>(context) {

    var selectedIndex: Int = 0
    val imageMessages = ArrayList<IMMessage>()

    init {
        binding.image.setOnClickListener {
            val picMessages = imageMessages.filter { it.msgType == MsgTypeEnum.image }
            // indexOf yields -1 when the bound message is not among the snapshot's image messages.
            selectedIndex = picMessages.indexOf(imMessage)

            val selectList = ArrayList<LocalMedia>()
            picMessages.forEach { msg ->
                val attachment = msg.attachment as ImageAttachment
                // Each preview entry is built from the remote url only, with width and height
                // passed as 0, and never uses the local path.
                selectList.add(LocalMedia.parseLocalMedia(attachment.url, 0, 0))
            }
            val previewModel = PictureSelector.create(context as Activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
            // Lazily create the shared image engine
            if (PictureImageEngine.instance == null) {
                synchronized(PictureImageEngine::class.java) {
                    if (PictureImageEngine.instance == null) {
                        PictureImageEngine.instance = PictureImageEngine()
                    }
                }
            }
            previewModel
                .imageEngine(PictureImageEngine.instance)
                .openExternalPreview(selectedIndex, selectList)
        }
    }

    override fun bindContent() {
        // Refilled on every bind, so the click handler sees the list from the latest bind.
        imageMessages.clear()
        imageMessages.addAll(adapterList)
        // This cast assumes a FileAttachment. The click handler additionally needs ImageAttachment
        // for every image-type entry.
        val attachment = imMessage.attachment as FileAttachment
        GlideApp.with(binding.image)
            .asBitmap()
            .transform(RoundedCorners(DimenUtils.dp2px(8f)))
            .override((0.515625 * ScreenUtils.getAppScreenWidth()).toInt(), (0.2375 * ScreenUtils.getAppScreenWidth()).toInt())
            .load(if (attachment.path.isNullOrBlank()) attachment.url else attachment.path)
            .into(binding.image)
    }
}
