/*
 * Runs a one-to-one chat screen with the user whose id is in targetUserId. onCreate wires the
 * input view, message list and guide dialogs, registers two NIM observers, posts a room-info
 * request and starts loading history, whose results reach RoomInfoObserver and MessageListObserver
 * through MessageHistoryLoader's live data. MessageReceiver turns pushed batches into a dialog, a
 * balance update, or messages for appendMessages. Sent text and images both end in
 * sendMessageCallBack, and the guide dialogs' isShowing flags steer sends, back presses and list
 * taps. onDestroy undoes the observer registrations and releases the shared audio recorder and
 * player.
 */
package com.lannevel.poros.girl.business.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.PorosAppViewModel
import app.analytics2.AnalyticsUtils.postPoros
import app.analytics2.AnalyticsUtils.sendMessage
import app.base.ui.BaseActivity
import app.chat.audio.AudioPlayerManager
import app.chat.audio.AudioRecordManager
import app.chat.history.MessageHistoryLoader
import app.chat.history.RoomInfoCallback
import app.chatroom.message.ChatLoadMoreListener
import app.chatroom.message.ClearInputHandler
import app.chatroom.message.MessageAdapter
import app.chatroom.message.MessageListObserver
import app.chatroom.message.RedBagGuideHandler
import app.chatroom.message.RoomInfoObserver
import app.chat.room.item.GalleryPermissionListener
import app.common.util.GuideManager
import app.common.util.KvCache
import app.common.util.PictureImageEngine
import app.device.Logger
import app.network.HttpClient
import app.network.endpoints.ApiUrls
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.im.kit.custom.BalanceChangeAttachment
import com.lannevel.im.kit.custom.ChatUploadPicAttachment
import com.lannevel.im.kit.custom.GuideWithdrawAttachment
import com.lannevel.im.kit.custom.P2pActionAttachment
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.business.chat.view.BackMessageListGuideDialog
import com.lannevel.poros.girl.business.chat.view.ChatUploadPictureTipDialog
import com.lannevel.poros.girl.business.chat.view.RewardGuideDialog
import com.lannevel.poros.girl.business.chat.view.WithdrawGuideDialog
import com.lannevel.poros.girl.business.home.view.RedBagGuideDialog
import com.lannevel.poros.girl.databinding.ActivityChatRoomBinding
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.widgets.NotificationPermissionDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.tbruyelle.rxpermissions3.RxPermissions
import java.io.File
import razerdp.basepopup.BasePopupWindow

@Route(path = "/poros_girl/chat_room")
class ChatRoomActivity : BaseActivity<ActivityChatRoomBinding>() {

    companion object {
        @JvmField
        val defaultIndex = 0

        const val KEY_MORE_FAVORITE = "KEY_MORE_FAVORITE"
    }

    /**
     * Created on first access, which onCreate triggers; it holds roomInfoHolder and historyHolder,
     * which onCreate observes.
     */
    val viewModel by lazy {
        getViewModel(MessageHistoryLoader::class.java)
    }
    /**
     * Reset to false whenever the list or a message is tapped.
     */
    var isAudioRecording = false
    var isHistoryEnded = false
    /**
     * Set in onCreate and also called by onActivityResult, so it must not be invoked before
     * onCreate has run.
     */
    lateinit var sendMessageCallBack: (msg: IMMessage) -> Unit
    private val msgServiceObserve: MsgServiceObserve = NIMClient.getService(MsgServiceObserve::class.java)
    private val messageReceiver = MessageReceiver()
    val messageAdapter = MessageAdapter()
    private val notificationPermissionDialog by lazy { NotificationPermissionDialog(this) }
    val backMessageListGuideDialog by lazy { BackMessageListGuideDialog(this) }
    private val rewardGuideDialog by lazy { RewardGuideDialog(this) }
    private val withdrawGuideDialog by lazy { WithdrawGuideDialog(this) }
    val redBagGuideDialog by lazy { RedBagGuideDialog(this) }
    /**
     * Reads targetUserId when first accessed, not when the activity is built, so it takes whatever
     * value the field holds at that first use.
     */
    private val uploadPictureTipDialog by lazy { ChatUploadPictureTipDialog(this, targetUserId) }
    /**
     * Filled from the intent extra of the same name by
     * ChatRoomActivity$$ARouter$$Autowired.inject; it stays empty when the intent has no extras.
     */
    @Autowired
    @JvmField
    var targetUserId: String = ""
    /**
     * One shared instance, so the same object is passed to both the register call and the
     * unregister call.
     */
    private val messageStatusObserver: Observer<IMMessage> =
        ReceivedMessageLogger.instance

    /**
     * Tags this page's statistics with the chat partner's id under c_user_id.
     */
    override val statParams: Map<String, String>
        get() = mapOf("c_user_id" to targetUserId)

    /** Asks for the storage / camera permissions, then opens the gallery (188) or the camera (909). */
    val pictureRequest = PictureRequest()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The notification prompt appears only when notifications are off for the app, the
        // NOTIFICATION_CODE flag isn't set, and guide 6 is done.
        if (!NotificationManagerCompat.from(PorosGirlApp.getInstance()).areNotificationsEnabled()
            && !KvCache.getBoolean("NOTIFICATION_CODE", false)
            && GuideManager.isGuideDone(6)) {
            notificationPermissionDialog.showPopupWindow()
        }

        binding.ivBack.setOnClickListener(this::onViewClick)

        binding.inputView.targetUserId = targetUserId

        // A sent message is added to the list (RedBagGuideHandler, which may also start the
        // red-bag guide). Whenever one of these guide dialogs is on screen during a send, the
        // red-bag guide is shown. Image sends from onActivityResult go through this same callback.
        sendMessageCallBack = {
            RedBagGuideHandler(this).invoke(it)
            if (backMessageListGuideDialog.isShowing
                || withdrawGuideDialog.isShowing
                || uploadPictureTipDialog.isShowing
                || redBagGuideDialog.isShowing) {
                redBagGuideDialog.showPopupWindow()
            }
        }

        binding.inputView.sendMessageCallBack = sendMessageCallBack

        // Tapping a message closes the panels, focus, keyboard and input guide, as a tap on the
        // list does, but leaves the record dialog and the guide dialogs alone.
        messageAdapter.messageClickListener = {
            binding.inputView.hideAllPanels()
            isAudioRecording = false
            binding.inputView.mBinding.inputEdit.clearFocus()
            binding.inputView.mBinding.inputMore.isSelected = false
            binding.inputView.mBinding.emoji.isSelected = false
            binding.inputView.mBinding.voice.isSelected = false
            KeyboardUtils.hideSoftInput(this)
            if (binding.inputView.inputGuideShowing) {
                binding.inputView.hideInputGuide()
            }
            ""
        }

        binding.rcMessage.setOnClickListener(this::onViewClick)
        binding.rcMessage.layoutManager = LinearLayoutManager(this)
        binding.rcMessage.setHasFixedSize(true)
        binding.rcMessage.adapter = messageAdapter
        binding.moreFavorite.setOnClickListener(this::onViewClick)
        binding.rcMessage.addOnScrollListener(ChatLoadMoreListener(this))
        // Both observers are attached before the room-info request and loadHistory below, so
        // results that arrive later land on a live observer.
        viewModel.roomInfoHolder.value.observe(this, RoomInfoObserver(this))
        viewModel.historyHolder.value.observe(this, MessageListObserver(this))
        // true registers; onDestroy passes false with these same objects to unregister them.
        msgServiceObserve.observeReceiveMessage(messageReceiver, true)
        msgServiceObserve.observeMsgStatus(messageStatusObserver, true)
        val roomInfoRequest = HttpClient.newRequest(ApiUrls.ROOM_INFO)
        roomInfoRequest.addParam("target_user_id", targetUserId)
        // The response goes to RoomInfoCallback, built on the same view model whose roomInfoHolder
        // is observed above.
        roomInfoRequest.postPoros().subscribe(RoomInfoCallback(viewModel))
        viewModel.loadHistory(targetUserId, null)
    }

    override fun getPageName(): String {
        return "cp_chat_room_page"
    }

    /**
     * Back is handled in steps, stopping at the first that applies: any guide dialog or the input
     * guide on screen swallows the press, then an open keyboard is hidden, then an open emoji or
     * more panel is closed, and only after that the activity finishes.
     */
    fun handleBackPress() {
        if (backMessageListGuideDialog.isShowing
            || getRewardDialog().isShowing
            || withdrawGuideDialog.isShowing
            || uploadPictureTipDialog.isShowing
            || redBagGuideDialog.isShowing
            || binding.inputView.inputGuideShowing) {
            return
        }
        val inputView = binding.inputView
        // the keyboard counts as open while its placeholder is at least the saved keyboard height
        val keyboardHeight = inputView.mBinding.stubKeyboard.layoutParams.height
        // Example: a placeholder of 820 px with a saved height of 800 hides the keyboard; a height
        // of 80 fails the first test and falls through to the panel check.
        if (keyboardHeight > 100 && keyboardHeight >= KvCache.getInt("KEYBOARD_HEIGHT", 0)) {
            KeyboardUtils.hideSoftInput(binding.inputView)
            return
        }
        if (inputView.mBinding.emoji.isSelected || inputView.mBinding.inputMore.isSelected) {
            binding.inputView.hideAllPanels()
            return
        }
        finish()
    }

    /**
     * Returns true only when guides 3 and 4 are done, guide 6 isn't, and the list holds a text,
     * image or audio message from an account other than the cached user's; for own id u1, a text
     * from u2 qualifies. It then shows the reward dialog and, once that closes, the back guide
     * anchored to the back button.
     */
    fun showBackMessageGuide(messageList: List<IMMessage>): Boolean {
        if (GuideManager.isGuideDone(3)
            && GuideManager.isGuideDone(4)
            && !GuideManager.isGuideDone(6)) {
            //找到本轮聊天中的一条用户消息，才能点开引导
            messageList.firstOrNull {
                it.fromAccount != KvCache.getParcelable(
                        "USER_INFO",
                        PorosUserInfo::class.java
                    )?.user_id.orEmpty() && (it.msgType == MsgTypeEnum.text
                        || it.msgType == MsgTypeEnum.image
                        || it.msgType == MsgTypeEnum.audio)
            } ?: return false
            getRewardDialog().showPopupWindow()
            getRewardDialog().setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    backMessageListGuideDialog.showPopupWindow(binding.ivBack)
                }
            })
            return true
        }
        return false
    }

    /**
     * Routes the three click listeners set in onCreate by comparing the clicked view with the
     * bound views.
     */
    private fun onViewClick(v: View) {
        when (v) {
            binding.ivBack -> {
                handleBackPress()
            }

            binding.rcMessage -> {
                binding.inputView.hideAllPanels()
                isAudioRecording = false
                binding.inputView.mBinding.inputEdit.clearFocus()
                binding.inputView.mBinding.inputMore.isSelected = false
                binding.inputView.mBinding.emoji.isSelected = false
                binding.inputView.mBinding.voice.isSelected = false
                KeyboardUtils.hideSoftInput(this)
                // Unlike a message tap, a list tap also clears any record dialog and dismisses
                // each guide dialog except the reward one.
                AudioRecordManager.recordDialog?.clear()
                if (binding.inputView.inputGuideShowing) {
                    binding.inputView.hideInputGuide()
                }
                if (backMessageListGuideDialog.isShowing) {
                    backMessageListGuideDialog.dismiss()
                    // Dismissing the back guide by tapping the list counts as finishing guide 6,
                    // which stops showBackMessageGuide from firing again and meets the
                    // notification prompt's guide condition in onCreate.
                    GuideManager.markGuideDone(6)
                }
                if (withdrawGuideDialog.isShowing) {
                    withdrawGuideDialog.dismiss()
                }
                if (uploadPictureTipDialog.isShowing) {
                    uploadPictureTipDialog.dismiss()
                }
                if (redBagGuideDialog.isShowing) {
                    redBagGuideDialog.dismiss()
                }
            }

            binding.moreFavorite -> {
                // Fills the input with the string stored under KEY_MORE_FAVORITE, or with an empty
                // string when none is stored.
                binding.inputView.input(
                    getSystemDefaultSettingWithTag(
                        KEY_MORE_FAVORITE,
                        String::class.java
                    ).orEmpty()
                )
            }
        }
    }

    /** A setting the app keeps under [key], or null when none is kept. */
    private fun <T> getSystemDefaultSettingWithTag(key: String, cls: Class<T>): T? =
        KvCache.mmkv?.decodeString(key, null)?.let { cls.cast(it) }

    inner class PictureRequest {
        fun launchPicture(view: View) {
            // The permission answer is handed to GalleryPermissionListener with the input view,
            // while the camera path below handles its answer inline.
            RxPermissions(this@ChatRoomActivity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(GalleryPermissionListener(binding.inputView))
        }

        fun launchCamera(view: View) {
            RxPermissions(this@ChatRoomActivity)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        // The photo returns through onActivityResult under REQUEST_CAMERA, where
                        // it is turned into an image message.
                        PictureSelector.create(this@ChatRoomActivity)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(PictureImageEngine.createGlideEngine())
                            .isAndroidQTransform(true)
                            .forResult(PictureConfig.REQUEST_CAMERA)
                    } else {
                        // A refusal of either permission only shows a short toast, and the camera
                        // does not open.
                        ToastUtils.showShort("所需权限未正常打开，部分功能可能无法正常运行！")
                    }
                }
        }
    }

    /**
     * Public accessor for the private reward dialog, used by handleBackPress and
     * showBackMessageGuide.
     */
    fun getRewardDialog(): RewardGuideDialog {
        return rewardGuideDialog
    }

    inner class MessageReceiver : Observer<List<IMMessage>> {
        /**
         * Receives pushed message batches from NIM; whatever it keeps for this chat is passed to
         * appendMessages in a single call.
         */
        override fun onEvent(messageList: List<IMMessage>) {
            Logger.printWithTag("ChatRoomActivity", "当前收到云信消息推送~")
            // A batch made only of P2pActionAttachment messages is ignored; otherwise every
            // message in it, those included, goes through the loop.
            if (messageList.filter {
                    it.attachment !is P2pActionAttachment
                }.isNotEmpty()) {
                val messages: MutableList<IMMessage> = mutableListOf()
                //流水通知的消息不走聊天记录页，直接解析相关常量，展示通知
                for (imMessage in messageList) {
                    // A withdraw-guide or upload-picture attachment shows its dialog and returns
                    // at once, so no message of that batch, not even an earlier match, is
                    // appended.
                    if (imMessage.attachment is GuideWithdrawAttachment) {
                        val realTimeBalance =
                            (imMessage.attachment as GuideWithdrawAttachment).balance
                        // The balance text is rebuilt each time, with the amount shown in red and
                        // bold after the label.
                        SpanUtils.with(withdrawGuideDialog.binding.balance)
                            .append("当前账户余额：")
                            .append("${realTimeBalance}元")
                            .setForegroundColor(Color.parseColor("#FF4545"))
                            .setBold()
                            .create()
                        withdrawGuideDialog.showPopupWindow()
                        return
                    }
                    if (imMessage.attachment is ChatUploadPicAttachment) {
                        uploadPictureTipDialog.showPopupWindow()
                        KvCache.putValue("NEED_UPLOAD_PIC", true)
                        return
                    }
                    // Only P2P messages whose session is this partner are kept; messages from
                    // other sessions are skipped without any notice.
                    if (imMessage.sessionType == SessionTypeEnum.P2P
                        && !imMessage.sessionId.isNullOrEmpty()
                        && imMessage.sessionId == targetUserId
                    ) {
                        // A balance change updates both the on-screen balance and the app-wide
                        // balanceData, then returns, which drops the rest of the batch.
                        if (imMessage.attachment is BalanceChangeAttachment) {
                            binding.balance.text = (imMessage.attachment as BalanceChangeAttachment).balance
                            //发一个bus同步余额数据
                            PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).balanceData.setValue(
                                (imMessage.attachment as BalanceChangeAttachment).balance
                            )
                            return
                        }
                        // A show_uid extension limits who sees the message: if it differs from the
                        // cached user's id, say "42" against "7", the message is skipped with
                        // continue.
                        if (!imMessage.remoteExtension.isNullOrEmpty()
                            && imMessage.remoteExtension.containsKey("show_uid")) {
                            val showUid = imMessage.remoteExtension["show_uid"] as String
                            if (showUid != KvCache.getParcelable(
                                    "USER_INFO",
                                    PorosUserInfo::class.java
                                )?.user_id.orEmpty()
                            ) {
                                continue
                            }
                        }
                        messages.add(imMessage)
                    }
                }
                if (messages.isNotEmpty()) {
                    appendMessages(messages)
                }
            }
        }
    }

    /**
     * Checks the back-message guide first, then adds the messages and refreshes red-packet states
     * and time stamps before notifyDataSetChanged, so the redraw reflects both updates.
     */
    fun appendMessages(messages: List<IMMessage>) {
        showBackMessageGuide(messages)
        messageAdapter.messages.addAll(messages)
        messageAdapter.updateRedPacketState()
        messageAdapter.updateTimeStamps()
        messageAdapter.notifyDataSetChanged()
        // Scrolls to the last index, itemCount minus 1; once the list holds more than 10 items,
        // e.g. 11, the layout stacks from the end.
        binding.rcMessage.smoothScrollToPosition(messageAdapter.itemCount - 1)
        if (messageAdapter.itemCount > 10) {
            (binding.rcMessage.layoutManager as LinearLayoutManager).stackFromEnd = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful gallery or camera results are handled; a cancelled pick does nothing.
        if (resultCode == Activity.RESULT_OK) {
            // 结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST
                || requestCode == PictureConfig.REQUEST_CAMERA
            ) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val media = selectList[0]
                // Above Android 9, that is SDK 29 and later, androidQToPath is used, otherwise the
                // plain path; the chosen path also becomes the message content.
                var path =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) media.androidQToPath
                    else media.path
                val message = MessageBuilder.createImageMessage(
                    targetUserId,
                    SessionTypeEnum.P2P,
                    File(path),
                    media.fileName
                )
                message.content = path
                // After the send, the input is cleared first, then the same callback that text
                // sends use runs, so images get the same red-bag handling.
                message.sendMessage(this) {
                    ClearInputHandler(this).invoke(it)
                    sendMessageCallBack(it)
                }
            }
        }
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The recorder, player and loudness enhancer live on shared managers, so they are released
        // and nulled here to leave none behind for the next screen.
        AudioRecordManager.recordDialog?.clear()
        AudioRecordManager.recorder?.destroyAudioRecorder()
        AudioRecordManager.recorder = null
        AudioPlayerManager.player?.release()
        AudioPlayerManager.player = null
        AudioPlayerManager.loudnessEnhancer?.release()
        AudioPlayerManager.loudnessEnhancer = null
        // Passing false undoes the registrations made in onCreate.
        msgServiceObserve.observeReceiveMessage(messageReceiver, false)
        msgServiceObserve.observeMsgStatus(messageStatusObserver, false)
    }

    override fun onPause() {
        super.onPause()
        // When messages are visible, reports the time of the last one to MSG_READ for this
        // partner; an empty list sends nothing.
        if (messageAdapter.visibleMessages.isNotEmpty()) {
            val msgTime = messageAdapter.visibleMessages.last().time
            val readRequest = HttpClient.newRequest(ApiUrls.MSG_READ)
            readRequest.addParam("target_user_id", targetUserId)
            readRequest.addParam("msg_time", msgTime)
            readRequest.postPoros().subscribe()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the app-wide view model each time the screen comes back to the front.
        PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).refresh()
    }

    /**
     * Logs a fixed line for each message status change; onEvent never reads the message itself.
     */
    class ReceivedMessageLogger : Observer<IMMessage> {

        companion object {
            val instance by lazy { ReceivedMessageLogger() }
        }

        override fun onEvent(message: IMMessage) {
            Logger.printWithTag("ChatRoomActivity", "接收到消息")
        }

    }

}
