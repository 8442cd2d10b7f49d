/*
 * A centered tip asking the user to upload a photo, bound to one c_user_id that tags both of its
 * analytics events. Showing it logs an exposure event. The go button finishes the chat room,
 * switches the app's tab and logs a click; the close button only dismisses.
 */
package com.lannevel.poros.girl.business.chat.view

import android.content.Context
import android.view.Gravity
import android.view.View
import app.PorosAppViewModel
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.R
import app.analytics.Analytics
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import com.lannevel.poros.girl.databinding.DialogChatUploadPictureTipBinding

class ChatUploadPictureTipDialog(context: Context, private val c_user_id: String) :
    BaseDialog(context) {

    companion object {
        const val defaultState = 0
    }

    lateinit var mBinding: DialogChatUploadPictureTipBinding

    /**
     * Outside taps and back press are disabled, so only the two buttons close it.
     */
    override fun onCreateContentView(): View {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setOutSideTouchable(false)
        return createPopupById(R.layout.dialog_chat_upload_picture_tip)
    }

    override fun onShowing() {
        super.onShowing()
        Analytics.trackEvent("cp_chat_upload_photo_guide_popup_exposure", mapOf(Pair("c_user_id", c_user_id)))
    }
    override fun onViewCreated(contentView: View) {

        mBinding = DialogChatUploadPictureTipBinding.bind(contentView)

        mBinding.goToComplete.setOnClickListener {
            (context as? ChatRoomActivity)?.finish()
            // Set after finishing the chat room. The property setter is LiveData's main-thread
            // setValue, and this click listener runs on the main thread.
            PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).switchTabLiveData
                .value = 1
            Analytics.trackEvent("cp_chat_upload_photo_button_click", mapOf(Pair("c_user_id", c_user_id)))
            dismiss()
        }

        mBinding.closeIv.setOnClickListener {
            dismiss()
        }
    }

}
