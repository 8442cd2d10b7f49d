/*
 * Shows a centered popup for one picture task and sets its buttons, image and text from the
 * TaskBean's isUpload, status and score. onCreateContentView inflates the layout. onViewCreated
 * then binds it, subscribes observers to TaskUploadViewModel's LiveData with this dialog as owner,
 * and attaches the click handlers. onShowing rebuilds the view state on every show. changeStatus
 * is the shared helper that writes a TextView's label, background, enabled flag, visibility and
 * color, and trackEvent sends analytics tagged with the task's pos.
 */
package com.lannevel.poros.girl.business.home.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.home.ui.ImageLoadObserver
import app.home.ui.LoadingObserver
import app.home.ui.PrizeGetObserver
import app.home.ui.ToastObserver
import app.home.ui.UploadCompleteObserver
import app.task.viewmodel.TaskUploadViewModel
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.analytics2.AnalyticsUtils
import app.common.util.DimenUtils
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogUploadPictureTaskBinding
import com.lannevel.poros.girl.entity.TaskBean
import unnamed.UploadPictureTaskDialogClick

/**
 * taskBean is a public mutable field read on every onShowing, so assigning a new bean before the
 * next show changes what that show displays.
 */
class UploadPictureTaskDialog(
    context: Context,
    @JvmField var taskBean: TaskBean,
    val onCloseCallback: (() -> Unit)?,
    val onLoadingCallback: ((loading: Boolean) -> Unit)?,
    val onTaskSelectedCallback: ((data: TaskBean) -> Unit)?
) : BaseDialog(context) {
    lateinit var mBinding: DialogUploadPictureTaskBinding
    lateinit var taskNewComerViewModel: TaskUploadViewModel
    @JvmField var showingOriginal = true
    @JvmField var beautyPath = ""

    override fun onCreateContentView(): View {
        // Outside taps, outside dismiss and Back are all disabled, so the popup can only be closed
        // from code.
        setPopupGravity(Gravity.CENTER)
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        return createPopupById(R.layout.dialog_upload_picture_task)
    }

    override fun onShowing() {
        super.onShowing()
        // Loads task_result into imageIv, center-cropped with 8dp rounded corners, on every show;
        // it relies on onViewCreated having bound mBinding, or the lateinit read throws.
        AnalyticsUtils.requestsForContext(context).load(taskBean.task_result).transform(CenterCrop(), RoundedCorners(DimenUtils.dp2px(8.0f))).into(mBinding.imageIv)
        // Upload mode shows operateIv and hides close and desc, while review mode hides operateIv
        // and shows desc.
        if (taskBean.isUpload) {
            mBinding.operateIv.visibility = View.VISIBLE
            mBinding.operateIv.setImageResource(R.mipmap.icon_beauty_one_shot)
            mBinding.close.visibility = View.GONE
            mBinding.desc.visibility = View.GONE
            changeStatus(mBinding.button, text = "确认上传", textColor = Color.WHITE)
            // background = null leaves cancel with the default pink text on no background, unlike
            // the filled confirm button.
            changeStatus(mBinding.cancel, text = "取消", background = null)
            // Any status other than 0, 2 or 3 still gets the upload layout but logs no exposure
            // event.
            when (taskBean.status) {
                0 -> {
                    trackEvent("cp_chat_upload_photo_popup_exposure")
                }

                2 -> {
                    trackEvent("cp_chat_re_upload_photo_popup_exposure", mapOf("why_re_upload" to "audit_failed"))
                }

                3 -> {
                    trackEvent("cp_chat_re_upload_photo_popup_exposure", mapOf("why_re_upload" to "get10yuan"))
                }
            }
        } else {
            mBinding.operateIv.visibility = View.GONE
            // Views keep their state between shows, so a status outside 1, 2, 3 and 10 leaves
            // button and cancel as the layout or an earlier show set them.
            when (taskBean.status) {
                1 -> {
                    mBinding.close.visibility = View.GONE
                    changeStatus(mBinding.button, text = "确认", background = null)
                    mBinding.cancel.visibility = View.GONE
                    trackEvent("cp_chat_photo_check_popup_exposure")
                }

                2 -> {
                    mBinding.close.visibility = View.VISIBLE
                    changeStatus(mBinding.button, text = "重新上传", textColor = Color.WHITE)
                    mBinding.cancel.visibility = View.GONE
                }

                3 -> {
                    mBinding.close.visibility = View.VISIBLE
                    // The score decides whether a re-upload is offered next to the reward
                    when (taskBean.score) {
                        in 66..80 -> {
                            // With a score of 75 the primary button offers a re-upload on the
                            // stroked background, and the reward moves to the cancel button.
                            changeStatus(
                                mBinding.button,
                                text = "重新上传",
                                background = ContextCompat.getDrawable(context, R.drawable.bg_ff598c_stroke)
                            )
                            // The reward amount in the label is award_point divided by 100.
                            changeStatus(mBinding.cancel, text = "领取${taskBean.award_point / 100}元", textColor = Color.WHITE)
                        }

                        in 81..100 -> {
                            // With a score of 90 only the reward button remains. A score below 66
                            // or above 100 matches neither range and leaves both buttons
                            // unchanged.
                            changeStatus(mBinding.button, text = "领取${taskBean.award_point / 100}元", textColor = Color.WHITE)
                            mBinding.cancel.visibility = View.GONE
                        }
                    }
                    // Fires for every status-3 show, including scores outside both ranges, and
                    // sends the raw score.
                    trackEvent("cp_chat_prize_popup_exposure", mapOf("face_value_popup" to taskBean.score.toString()))
                }

                10 -> {
                    mBinding.close.visibility = View.VISIBLE
                    // Disabled with grey text on a grey background, so the button cannot be tapped
                    // again.
                    changeStatus(
                        mBinding.button,
                        text = "已领取",
                        enable = false,
                        textColor = Color.parseColor("#9EA4B0"),
                        background = ContextCompat.getDrawable(context, R.drawable.rect_e3e4e7_20)
                    )
                    mBinding.cancel.visibility = View.GONE
                }
            }
            mBinding.desc.visibility = View.VISIBLE
            // desc is parsed as HTML, so its markup is rendered rather than shown as text.
            mBinding.desc.text = Html.fromHtml(taskBean.desc)
        }
    }

    /**
     * Every argument is written on every call, so omitted ones reset to defaults: visible,
     * enabled, pink text and the gradient background, which is fetched afresh on each call.
     */
    fun changeStatus(
        view: TextView,
        visible: Boolean = true,
        text: String = "",
        enable: Boolean = true,
        textColor: Int = Color.parseColor("#FF598C"),
        background: Drawable? = ContextCompat.getDrawable(context, R.drawable.bg_color_fc6573_ff77bc)
    ) {
        view.text = text
        view.background = background
        view.isEnabled = enable
        view.visibility = if (visible) View.VISIBLE else View.GONE
        view.setTextColor(textColor)
    }

    companion object {
        val defaultCode = 0
    }

    override fun onViewCreated(contentView: View) {
        mBinding = DialogUploadPictureTaskBinding.bind(contentView)
        taskNewComerViewModel = getViewModel(TaskUploadViewModel::class.java)
        // Observers are bound to this dialog as lifecycle owner, so they follow its lifecycle
        // rather than the host screen's.
        taskNewComerViewModel.uploadResultLiveData.observe(this, UploadCompleteObserver(this))
        taskNewComerViewModel.resultLiveData.observe(this, PrizeGetObserver(this))
        taskNewComerViewModel.loadingLiveData.observe(this, LoadingObserver(this))
        taskNewComerViewModel.pathLiveData.observe(this, ImageLoadObserver(this))
        taskNewComerViewModel.messageLiveData.observe(this, ToastObserver)
        // Each clickable view gets its own UploadPictureTaskDialogClick index: cancel 0, button 1,
        // close 2, operateIv 3.
        mBinding.cancel.setOnClickListener(UploadPictureTaskDialogClick(0, this))
        mBinding.button.setOnClickListener(UploadPictureTaskDialogClick(1, this))
        mBinding.close.setOnClickListener(UploadPictureTaskDialogClick(2, this))
        mBinding.operateIv.setOnClickListener(UploadPictureTaskDialogClick(3, this))
    }

    @JvmOverloads
    fun trackEvent(eventName: String, map: Map<String, String> = emptyMap()) {
        // photo_location is put first, so a caller's map that contains the same key overrides it.
        val params = mutableMapOf("photo_location" to taskBean.pos.toString())
        params.putAll(map)
        Analytics.trackEvent(eventName, params)
    }
}
