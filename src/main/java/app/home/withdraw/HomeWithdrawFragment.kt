/*
 * Shows a grid of withdrawal amounts with their tips, lets the user pick one and withdraw, and
 * handles a newcomer task that needs a photo upload. onViewCreated wires the grid, click listeners
 * and view-model observers, then requests withdraw and task data; onResume requests both again.
 * Picking a cell records it in selectedHolder, enables the withdraw button and redraws the tips,
 * and a pick on the first cell can place the guide overlay on the button. A picked photo comes
 * back through onActivityResult, is copied and shrunk in a coroutine when over 2 MB, and its path
 * is handed to the upload dialog. The dialog's callbacks refresh data, set isUploading and
 * currentTaskBean, and ask for storage and camera permissions.
 */
package app.home.withdraw

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.analytics2.AnalyticsUtils
import app.base.ui.BaseBindingFragment
import app.common.util.DimenUtils
import app.home.ui.WithdrawViewHolder
import app.task.viewmodel.TaskHomeViewModel
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog
import com.lannevel.poros.girl.business.home.view.WithdrawBindWeChatDialog
import com.lannevel.poros.girl.business.home.view.WithdrawSuccessDialog
import com.lannevel.poros.girl.databinding.FragmentHomeWithdrawBinding
import com.lannevel.poros.girl.entity.HomeWithdraw
import com.lannevel.poros.girl.entity.TaskBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.tools.DateUtils
import com.luck.picture.lib.tools.PictureFileUtils
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.internal.functions.Functions
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 提现页
 */
class HomeWithdrawFragment : BaseBindingFragment<FragmentHomeWithdrawBinding>() {

    /** True while the upload dialog is sending a photo. */
    private var isUploading = false
    /**
     * Must be assigned before a picture result arrives, because onActivityResult writes the upload
     * flag, mime type and file path into this bean. showUploadDialog assigns it from the dialog's
     * callback.
     */
    lateinit var currentTaskBean: TaskBean
    /**
     * Lazily bound to this fragment, so it is first created when requestStoragePermissions runs.
     */
    private val rxPermissions by lazy { RxPermissions(this) }
    /**
     * Resolved on first use, so every observer and request in this fragment shares one view-model
     * instance.
     */
    val viewModel by lazy { getViewModel(TaskHomeViewModel::class.java) }

    override fun getPageName() = "cp_home_withdraw_page"

    /**
     * One adapter instance for the fragment's lifetime. bindWithdrawList replaces its items
     * instead of building a new adapter.
     */
    val adapter by lazy { WithdrawAdapter() }

    /**
     * 绑定微信
     */
    val bindWeChatDialog by lazy { WithdrawBindWeChatDialog(requireContext()) }

    /**
     * Both dialogs call requireContext when first used, so they can only be created while the
     * fragment is attached.
     */
    val withdrawSuccessDialog by lazy { WithdrawSuccessDialog(requireContext()) }

    /** The compression of a large picked photo; it ends with the fragment. */
    private var compressJob: Job? = null

    /**
     * The compression coroutine runs in GlobalScope, which does not end with the fragment, so it
     * is cancelled here before super.onDestroy.
     */
    override fun onDestroy() {
        compressJob?.cancel()
        super.onDestroy()
    }

    /**
     * Fetches again on every resume, for example after returning from the photo picker. On the
     * first display this comes after the same two calls in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestWithdraw()
        viewModel.requestTask()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtils.addStatusBarMargin(binding!!.title)
        // Three columns; SpaceItemDecoration adds the gaps between cells.
        binding!!.rvWithdraw.layoutManager = GridLayoutManager(context, 3)
        binding!!.rvWithdraw.addItemDecoration(SpaceItemDecoration())
        binding!!.rvWithdraw.adapter = this.adapter
        // The isUploading guard blocks withdrawals while the upload dialog reports a send in
        // progress.
        binding!!.withdrawBtn.setOnClickListener {
            if (isUploading) {
                ToastUtils.showShort("正在上传截图信息，请稍等")
                return@setOnClickListener
            }
            // With no amount selected the listener asks for one.
            WithdrawButtonClickListener(this).onClick(it)
        }

        binding!!.detailIn.setOnClickListener {
            // 进入账户明细
            WithdrawHistoryClickListener.onClick(it)
            // 提现账户点击
            Analytics.trackEvent("cp_withdrawal_account_click", mapOf())
        }

        // 余额、提现金额、注意事项
        viewModel.withdrawLiveData.observe(viewLifecycleOwner, HomeWithdrawObserver(this))
        // 提交提现请求: 成功弹窗; 6001 先绑定微信, 其余失败提示
        viewModel.successLiveData.observe(viewLifecycleOwner, WithdrawSuccessObserver(this))
        // Success and failure go to separate observers, which split out the 6001 case as the
        // comment above describes.
        viewModel.failureLiveData.observe(viewLifecycleOwner, WithdrawFailureObserver(this))

        // toast错误信息
        viewModel.bindWeChatLiveData.observe(viewLifecycleOwner, ToastErrorObserver)

        // 新手任务
        viewModel.taskLiveData.observe(viewLifecycleOwner, NewcomerTaskObserver(this))
        // Requested only after every observer is attached, so the first results reach them.
        viewModel.requestWithdraw()
        viewModel.requestTask()

    }

    /**
     * 设置数据
     */
    private fun bindData(item: HomeWithdraw) {
        // 更新提现列表
        bindWithdrawList(item.withdraw_info_list)
    }

    /**
     * 更新提现列表
     */
    private fun bindWithdrawList(list: List<HomeWithdraw.WithDrawInfo>?) {
        // The list is fully replaced. A null list empties the grid, and notifyDataSetChanged
        // rebinds every visible row.
        adapter.items.clear()
        if (list != null) {
            adapter.items.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The one holder whose amount is picked. Null means nothing is picked, and the code keeps the
     * withdraw button disabled in that state.
     */
    var selectedHolder: WithdrawViewHolder? = null

    /**
     * Inner class, so it can reach the fragment's binding, selectedHolder and showWithdrawTips.
     */
    inner class WithdrawAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val items = arrayListOf<HomeWithdraw.WithDrawInfo>()

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates WithdrawViewHolder instances.
            val holder = holder as WithdrawViewHolder
            val item = items[position]
            // A picked row bound to another amount (the list reloads on every resume) drops the
            // pick, so that other amount is not withdrawn in its place.
            if (holder === selectedHolder && holder.info?.cash != item.cash) {
                holder.binding.money.isSelected = false
                selectedHolder = null
                binding!!.withdrawBtn.isEnabled = false
            }
            // Stored so the next bind can compare this cash value with the new item's cash, as the
            // check above does.
            holder.info = item
            holder.binding.money.text = item.cash_str

            // Only rows flagged as new-user tasks show the badge. A withdraw_status of 1 picks one
            // image, and any other value picks the other.
            if (item.new_user_task) {
                holder.binding.iconNew.visibility = View.VISIBLE
                holder.binding.iconNew.setImageResource(
                    if (item.withdraw_status == 1) {
                        R.mipmap.icon_home_withdraw_new
                    } else {
                        R.mipmap.icon_home_withdraw_old
                    }
                )
            } else {
                holder.binding.iconNew.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            val holder = WithdrawViewHolder(requireContext()).also {
                // Called by the holder with its row data and whether it is now selected.
                it.callback = { info, selected ->
                    if (selected) {
                        // The previous cell is cleared first, so at most one amount is highlighted
                        // at a time.
                        selectedHolder?.binding?.money?.isSelected = false
                        selectedHolder = it
                        showWithdrawTips(info)
                        binding!!.withdrawBtn.isEnabled = true
                    } else {
                        selectedHolder = null
                        binding!!.withdrawBtn.isEnabled = false
                        // When the pick is cleared, the tips fall back to those of the first
                        // amount in the list.
                        showWithdrawTips(items[0])
                    }
                    if (it.getLayoutPosition() == 0) {
                        if (showGuide) {
                            applyGuideLayout()
                        }
                    }

                    // 点击提现金额
                    trackEvent("cp_withdrawal_amount_click", mapOf(
                        "amount" to info.cash
                    ))
                }
            }
            return holder
        }
    }

    /**
     * 更新每个提现下的文案
     */
    fun showWithdrawTips(info: HomeWithdraw.WithDrawInfo) {
        // Old tips are removed first so repeated picks do not stack them. A null tips list leaves
        // the area empty.
        binding!!.withdrawContent.removeAllViews()
        info.tips?.forEach {
            binding!!.withdrawContent.addView(TextView(context).apply {
                textSize = 12f
                setTextColor(Color.parseColor("#FF598C"))
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = DimenUtils.dp2px(4f)
                    gravity = Gravity.START
                }
                text = it
            })
        }
    }

    private class SpaceItemDecoration : RecyclerView.ItemDecoration() {

        /**
         * Every cell gets 15 dp on its right and bottom, including cells in the last column and
         * the last row.
         */
        private val spacing = DimenUtils.dp2px(15f)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            outRect.right = spacing
            outRect.bottom = spacing
        }
    }


    /////////////////////////////////////新手聚焦//////////////////////////////////////////////////////////////////

    var showGuide = false

    /**
     * 新手聚焦
     */
    fun applyGuideLayout() {
        // Copies the current constraints of content, changes two margins of the guide view, then
        // applies them back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding!!.content)
        // The top margin is the button's vertical centre. For example, y 1000 and height 120 give
        // 1000 + 60 = 1060.
        constraintSet.setMargin(
            binding!!.guide.id,
            ConstraintSet.TOP,
            (binding!!.withdrawBtn.y + (binding!!.withdrawBtn.height / 2)).toInt(),
        )
        // The start margin is the button's horizontal centre plus half the guide's width. For
        // example, x 200, button width 300 and guide width 100 give 200 + 150 + 50 = 400. The
        // widths are halved with integer division before they are added to the float x.
        constraintSet.setMargin(
            binding!!.guide.id,
            ConstraintSet.START,
            (binding!!.withdrawBtn.x + (binding!!.withdrawBtn.width / 2) +
                    (binding!!.guide.width / 2)).toInt(),
        )
        constraintSet.applyTo(binding!!.content)
        // Tapping the guide on the button finishes guide 7 and withdraws.
        binding!!.guide.setOnClickListener(GuideDismissClickListener(this))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with the picker's CHOOSE_REQUEST is handled. Every other result is
        // ignored.
        when (resultCode) {
            RESULT_OK ->                   // 图片选择结果回调
                when (requestCode) {
                    PictureConfig.CHOOSE_REQUEST -> {
                        val selectList = PictureSelector.obtainMultipleResult(data)
                        try {
                            // The mime type is split at the slash and the part after it is
                            // checked, for example "image/png" gives "png". An empty selection or
                            // a type without a slash throws, and the catch below shows the
                            // not-found toast.
                            val type = selectList[0].mimeType.split("/")
                            val fileName = type[1]
                            if (fileName != "png" && fileName != "jpeg" && fileName != "jpg") {
                                ToastUtils.showShort("请选择jpeg或者png格式的图片")
                            } else {
                                // The bean is marked and given its mime type before either branch,
                                // so both the compressed path and the direct path carry them.
                                currentTaskBean.isUpload = true
                                currentTaskBean.mineType = selectList[0].mimeType

                                // 1024 * 1024 * 2.0 is 2,097,152 bytes. Files at or below this
                                // size skip compression and use their original path.
                                if (selectList[0].size > 1024 * 1024 * 2.0) {
                                    //大于2M压缩
                                    val surePath = PictureFileUtils.getDiskCacheDir(requireContext()) +   // 截图存储地址
                                            DateUtils.getCreateFileName("IMG_CROP_") +
                                            selectList[0].mimeType.replace("image/", ".")

                                    // The loading indicator stays up until the coroutine finishes
                                    // and calls dismissLoading.
                                    showLoading()
                                    // Decoding and writing happen on the IO dispatcher. The result
                                    // is handled back on Main, where the dialog and toast are
                                    // shown.
                                    compressJob = GlobalScope.launch(Dispatchers.Main) {
                                        val result = withContext(Dispatchers.IO) {
                                            // Above API 28 the selection's androidQToPath is used,
                                            // otherwise its path.
                                            val path = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                                selectList[0].androidQToPath //全路径名
                                            } else {                                 //android P 及以下，取path
                                                selectList[0].path
                                            }
                                            Log.i("", "图片处理开始..")


                                            val options = BitmapFactory.Options()
                                            // A bounds-only decode reads the image size without
                                            // allocating pixels.
                                            options.inJustDecodeBounds = true
                                            BitmapFactory.decodeFile(path, options)
                                            val width = options.outWidth  //图片宽度
                                            val height = options.outHeight //图片高度

                                            // The sample size is the smaller of width/800 and
                                            // height/600, with a floor of 1. For example,
                                            // 4000x3000 gives 5 and 5, so 5. A 3000x1000 image
                                            // gives 3 and 1, so 1, meaning full resolution.
                                            // BitmapFactory may round this value down to a power
                                            // of two.
                                            val widthSampleSize = width / 800
                                            val heightSampleSize = height / 600
                                            val sampleSize = if (widthSampleSize < heightSampleSize) {
                                                widthSampleSize
                                            } else {
                                                heightSampleSize
                                            }
                                            val compressRatio =
                                                if (sampleSize < 1) //下采样压缩比例最小值为1
                                                    1
                                                else
                                                    sampleSize

                                            Log.i("CompressImage", "图片分辨率压缩比例：$compressRatio")


                                            options.inSampleSize = compressRatio // 设置缩放比例
                                            // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
                                            options.inJustDecodeBounds = false
                                            // 路径无效或无法解码时按未找到图片处理
                                            val bm = BitmapFactory.decodeFile(path, options)
                                                ?: return@withContext false

                                            //按质量压缩
                                            val baos = ByteArrayOutputStream()
                                            var compressQuality = 100
                                            // The first encode is at quality 100, so the loop
                                            // below only runs if even that result is over the
                                            // limit.
                                            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                                            Log.i("CompressImage", "图片分辨率压缩后：" + baos.toByteArray().size / 1024 + "KB")

                                            // The limit is 1024 * 2048 = 2,097,152 bytes, the same
                                            // as the 2M check above. Each pass re-encodes the
                                            // already-decoded bitmap at a lower quality, e.g. 100
                                            // becomes 40 after a pass that starts above 1000KB;
                                            // quality stops at 0, the lowest there is.
                                            while (baos.toByteArray().size > 1024 * 2048 && compressQuality > 0) { // 2M，循环判断如果压缩后图片是否大于2M,大于继续压缩
                                                val byteSize = baos.toByteArray().size / 1024 //单位KB
                                                // For example, a first pass at 1800 KB subtracts 60
                                                // and leaves quality 40. If that gives 900 KB, the
                                                // next pass subtracts 40 and leaves 0, and the loop
                                                // ends even if the output is still over the limit.
                                                val compressStep = when {
                                                    byteSize > 1000 -> { //大于1000KB，质量减60
                                                        60
                                                    }
                                                    byteSize > 750 -> { //大于750KB，质量减40
                                                        40
                                                    }
                                                    byteSize > 500 -> { //大于500KB，质量减20
                                                        20
                                                    }
                                                    else -> { // 其余质量减10
                                                        10
                                                    }
                                                }
                                                // The buffer is cleared before each re-encode, so
                                                // its size reflects only the latest quality.
                                                baos.reset()
                                                compressQuality = maxOf(compressQuality - compressStep, 0) // 每次都减少一定的压缩比控制压缩后图片的大小
                                                bm.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos)
                                                Log.i("CompressImage", "图片压缩后：" + baos.toByteArray().size / 1024 + "KB")
                                            }


                                            Log.i("CompressImage", "图片处理完成!" + baos.toByteArray().size / 1024 + "KB")


                                            try {
                                                val fos = FileOutputStream(File(surePath))
                                                fos.write(baos.toByteArray())
                                                fos.flush()
                                                fos.close()
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }

                                            // The bitmap is freed once its bytes have been
                                            // written.
                                            bm.recycle()
                                            true
                                        }
                                        dismissLoading()
                                        // The coroutine's result decides the outcome. On success
                                        // the written cache file, not the original photo, becomes
                                        // the task result.
                                        if (result) {
                                            currentTaskBean.task_result = surePath
                                            showUploadDialog(currentTaskBean)
                                        } else {
                                            ToastUtils.showShort("没找到图片，请重新选择")
                                        }
                                    }
                                } else {
                                    // Small files are not copied; the task result points at the
                                    // picker's own file.
                                    val surePath = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                        selectList[0].androidQToPath //全路径名
                                    } else {                                 //android P 及以下，取path
                                        selectList[0].path
                                    }
                                    currentTaskBean.task_result = surePath
                                    showUploadDialog(currentTaskBean)
                                }
                            }
                        } catch (e: Exception) {
                            // This catch covers the synchronous steps, such as an empty selection,
                            // a mime type without a slash or a currentTaskBean not yet set.
                            // Exceptions thrown inside the launched coroutine do not reach it.
                            ToastUtils.showShort("没找到图片，请重新选择")
                        }
                    }
                }
        }
    }

    /**
     * The callbacks in order: refresh tasks and balance, show or hide loading (and the upload guard) by the flag, and store the
     * returned bean before requesting permissions.
     */
    fun showUploadDialog(bean: TaskBean) {
        UploadPictureTaskDialog(
            requireActivity(), bean, {
                // Runs after an upload so the task list and balance reflect it.
                viewModel.requestTask()
                viewModel.requestWithdraw()
            }, {
                // Kept in step with the loading indicator, and read by the withdraw button's click
                // listener.
                isUploading = it
                if (it) {
                    showLoading()
                } else {
                    dismissLoading()
                }
            }, { taskBean: TaskBean ->
                currentTaskBean = taskBean
                // The bean is stored before permissions are requested, so the picture result that
                // follows writes into it.
                requestStoragePermissions()
            }
        ).showPopupWindow()
    }

    fun requestStoragePermissions() {
        // Asks for write, read and camera access together, and PermissionResultCallback receives
        // each result. Errors go to RxJava's default missing-handler action.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA).subscribe(PermissionResultCallback(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
    }

    /**
     * Forwards the event name and parameters to Analytics unchanged. The adapter's amount click
     * uses it.
     */
    fun trackEvent(eventName: String, paramsMap: Map<String, String>) {
        Analytics.trackEvent(eventName, paramsMap)
    }
}
