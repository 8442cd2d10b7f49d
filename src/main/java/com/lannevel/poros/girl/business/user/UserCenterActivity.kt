/*
 * Shows a user's profile page, with cover, photo list, tag text and a voice introduction; editing
 * controls appear only when userId matches the cached self user. onCreate asks the view model for
 * photos and registers observers, and onResume requests the user's info. Results return through
 * the view model's observables to observer classes that hold this activity. Taps pass a shared
 * debounce in onClick, then go to picture selection, editing, recording or playback. Picture
 * selection runs a permission request, a type dialog, the picker and then onActivityResult, which
 * uploads the chosen paths under uploadType.
 */
package com.lannevel.poros.girl.business.user

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import app.adapter.CommonAdapter
import app.network.HttpClient
import com.lannevel.poros.girl.R
import app.analytics.Analytics
import app.network.endpoints.ApiUrls
import app.base.ui.BaseActivity
import com.lannevel.poros.girl.business.user.view.PictureTypeDialog
import app.user.edit.LoadingObserver
import app.user.edit.PhotoDeleteObserver
import app.user.edit.PhotoObserver
import app.user.edit.PhotoPickerAction
import app.user.edit.UploadObserver
import app.user.edit.UserCenterInfoObserver
import app.user.edit.VoiceTimerTask
import app.user.profile.UserCenterCallback
import app.user.profile.UserProfileViewModel
import com.lannevel.poros.girl.databinding.ActivityUserCenterBinding
import com.lannevel.poros.girl.entity.AudioBean
import com.lannevel.poros.girl.entity.Item
import com.lannevel.poros.girl.entity.Photos
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.entity.StaticGameInfo
import app.common.util.KvCache
import app.common.util.TimeState
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import app.analytics2.AnalyticsUtils
import app.analytics2.AnalyticsUtils.getPoros
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

@Route(path = "/poros_girl/user_center")
class UserCenterActivity : BaseActivity<ActivityUserCenterBinding>(), View.OnClickListener {

    /**
     * Assigned from the USER_ID extra by the generated injector. isSelfUser compares it with the
     * cached self id, and onResume sends it as target_user_id.
     */
    @JvmField
    @Autowired(name = "USER_ID")
    var userId: String = ""

    /**
     * Assigned from the USER_CENTER_SHOW_GUIDE extra with getBooleanExtra, keeping false when the
     * extra is absent.
     */
    @JvmField
    @Autowired(name = "USER_CENTER_SHOW_GUIDE")
    var showGuide: Boolean = false

    /**
     * Its dataList size is what onClick checks against maxPhotoCount before opening the picker.
     */
    var photoAdapter: CommonAdapter<Photos>? = null

    var taskPhotoAdapter: CommonAdapter<Photos>? = null
    /**
     * While this is null, taps on the sound status and play layout are ignored, and
     * togglePlayAudio loads no clip.
     */
    var audioBean: AudioBean? = null
    /**
     * A single player for the whole activity: togglePlayAudio resets and reloads it on each play,
     * and onDestroy releases it.
     */
    val mediaPlayer = MediaPlayer()
    var gameInfo: StaticGameInfo? = null
    /**
     * togglePlayAudio plays only when this is true; otherwise it shows a toast and returns.
     */
    var audioReady = false
    /**
     * Set by a pause in togglePlayAudio or by navigateToRecord. togglePlayAudio pauses only when
     * the player is playing and this is false; otherwise it restarts the clip.
     */
    var audioPaused = false

    /**
     * The timer and its task are created together in togglePlayAudio only when both are null, and
     * stopAudioPlayback and onDestroy cancel and clear both, so at most one timer runs.
     */
    var audioTimer: Timer? = null
    var audioTimerTask: TimerTask? = null
    /**
     * stopAudioPlayback copies playSeconds into displaySeconds and shows it, and updateTimerText
     * shows displaySeconds.
     */
    var playSeconds = 0
    var displaySeconds = 0
    /**
     * Holds one of the two values of uploadType that uploadImages receives, chosen by whether the
     * cover or the add button opened the picker.
     */
    val coverImgKey = "user_cover_img"
    val userPhotoKey = "user_photo"
    val photoType = "photo"
    val taskType = "task"
    /**
     * Reused for each picker result: it is cleared and refilled right before the upload.
     */
    val selectedPaths = ArrayList<String>()
    val coverSelectCount = 1
    /**
     * Caps the photo list. With 4 photos shown, the picker is opened for 9 - 4 = 5 more.
     */
    val maxPhotoCount = 9
    /**
     * Created on first use in requestPictureSelect, bound to this activity.
     */
    val permissions by lazy { RxPermissions(this) }
    val viewModel by lazy { getViewModel(UserProfileViewModel::class.java) }
    val windowAnimationStyle = PictureWindowAnimationStyle()
    /**
     * Set just before requestPictureSelect and read in onActivityResult, so an upload goes under
     * the type of the most recent picker request.
     */
    var uploadType = ""

    override fun getPageName(): String =
        "cp_user_center_page"

    override val isMainPage: Boolean get() =
        true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadUserPhotos(userId, initialIndex)
        // The edit group and the add button appear only when the viewed user is the self user.
        binding.editGp.visibility = if (isSelfUser()) View.VISIBLE else View.GONE
        binding.addImage.visibility = if (isSelfUser()) View.VISIBLE else View.GONE
        binding.ivUserHeaderBg.setOnClickListener(this)
        binding.addImage.setOnClickListener(this)
        binding.editBg.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvSoundStatus.setOnClickListener(this)
        binding.ivRecordSoundIcon.setOnClickListener(this)
        binding.layoutPlaySound.setOnClickListener(this)
        // The observers are tied to this activity's lifecycle, so they stop receiving values once
        // it is destroyed.
        viewModel.userCenterInfo.observe(this, UserCenterInfoObserver(this))
        viewModel.loading.observe(this, LoadingObserver(this))
        viewModel.userPhotoInfo.observe(this, PhotoObserver(this))
        viewModel.uploadImageInfo.observe(this, UploadObserver(this))
        viewModel.deletedPhoto.observe(this, PhotoDeleteObserver(this))
    }

    override fun onClick(view: View) {
        // ignore repeated taps within 800 ms of the last accepted one
        val currentTimeMillis = System.currentTimeMillis()
        // TimeState.timestamp is read and written statically, so an accepted tap handled by any
        // other code that updates it also counts toward this interval.
        val interval = currentTimeMillis - TimeState.timestamp
        // Only an interval strictly between 0 and 800 ms counts as a repeat, so a zero or negative
        // gap (clock moved back) is accepted. Rejected taps leave the timestamp unchanged: with
        // the last accepted tap at 1000 ms, a tap at 1500 is dropped and one at 1900 is accepted.
        val isFastClick = if (0L < interval && interval < 800) {
            true
        } else {
            TimeState.timestamp = currentTimeMillis
            false
        }
        if (isFastClick) return
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_user_header_bg, R.id.add_image -> {
                when (view.id) {
                    R.id.iv_user_header_bg -> {
                        // Only the self user may change the cover, and only one picture can be
                        // picked for it.
                        if (isSelfUser()) {
                            uploadType = coverImgKey
                            requestPictureSelect(coverSelectCount)
                        }
                    }

                    R.id.add_image -> {
                        // photoAdapter stays null until the first photo load shows a photo.
                        if (photoAdapter != null && photoAdapter!!.dataList.size >= maxPhotoCount) {
                            ToastUtils.showShort("最多上传${maxPhotoCount}张图片")
                            return
                        }
                        uploadType = userPhotoKey
                        // With no adapter yet, the count is 0, so the picker allows the full 9.
                        val photoCount: Int = photoAdapter?.dataList?.size ?: 0
                        requestPictureSelect(maxPhotoCount - photoCount)
                        Analytics.trackEvent("cp_upload_photo_button_click", emptyMap())
                    }
                }
            }

            R.id.edit_bg -> {
                // Opens the info editor and passes gameInfo under the games key.
                gameInfo.let {
                    ARouter.getInstance().build("/poros_girl/user_info_edit").withParcelable("games", it)
                        .navigation()
                }
            }

            R.id.iv_record_sound_icon -> {
                // The self user goes to the recording screen; anyone else toggles playback
                // directly.
                if (isSelfUser()) {
                    navigateToRecord()
                } else {
                    togglePlayAudio()
                }
            }

            R.id.tv_sound_status, R.id.layout_play_sound -> {
                // Both views depend on audioBean, because the action is chosen from its review
                // status.
                if (audioBean == null) return
                playByVoiceStatus(audioBean!!)
                if (view.id == R.id.tv_sound_status) {
                    Analytics.trackEvent("cp_user_record_sound_button_click", emptyMap())
                }
            }
        }
    }

    fun isSelfUser(): Boolean {
        // Reads the cached USER_INFO on every call; if nothing is cached, the self id falls back
        // to an empty string.
        val selfuserId =
            KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.user_id ?: ""
        return userId == selfuserId
    }

    fun setupPhotoList(
        rv: RecyclerView,
        adapter: CommonAdapter<Photos>,
        data: List<Photos>
    ) {
        // Empty data changes nothing. The first non-empty data, while the adapter is still empty,
        // sets up a horizontal, fixed-size, non-nested list and attaches the adapter. Later data
        // only replaces the adapter's contents.
        if (data.isNotEmpty()) {
            if (adapter.dataList.isEmpty()) {
                val manager = LinearLayoutManager(this)
                manager.orientation = LinearLayoutManager.HORIZONTAL
                rv.layoutManager = manager
                adapter.setData(data)
                rv.isNestedScrollingEnabled = false
                rv.setHasFixedSize(true)
                rv.adapter = adapter
            } else {
                adapter.setData(data)
            }
        }
    }

    fun requestPictureSelect(maxCount: Int) {
        // RxPermissions emits one combined result for the three permissions, which is true only
        // when every one is granted.
        permissions
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .subscribe(
                object : PhotoPickHost(maxCount) {
                    override fun accept(granted: Boolean) {
                        if (granted) {
                            val dialog = PictureTypeDialog(this@UserCenterActivity)
                            dialog.setPhotoListener(PhotoPickerAction(this@UserCenterActivity, this, granted))
                            dialog.showPopupWindow()
                        } else {
                            ToastUtils.showShort("所需权限未正常打开，部分功能可能无法正常运行！")
                        }
                    }
                }
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the picture selector's request code triggers an upload;
        // cancelled picks and other requests are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val result = PictureSelector.obtainMultipleResult(data)
            selectedPaths.clear()
            for (image in result) {
                // Above Android P, meaning Android Q and later, the path is taken from
                // androidQToPath; older versions use the plain path.
                selectedPaths.add(if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) image.androidQToPath else image.path)
            }
            // The whole batch is uploaded at once under the uploadType set when the picker was
            // opened.
            viewModel.uploadImages(selectedPaths, uploadType, "0")
        }
    }

    override fun onDestroy() {
        // stopAudioPlayback returns early once the activity is finishing or destroyed, so the
        // timer and task are cancelled here directly, after the player is released.
        super.onDestroy()
        mediaPlayer.stop()
        mediaPlayer.reset()
        mediaPlayer.release()
        audioTimerTask?.cancel()
        audioTimerTask = null
        audioTimer?.cancel()
        audioTimer = null
    }

    override fun onResume() {
        super.onResume()
        // The user's info is requested again each time the page comes to the foreground, and
        // UserCenterCallback passes the response to the view model on the main thread.
        if (AnalyticsUtils.isValidString(userId)) {
            val request = HttpClient.newRequest(ApiUrls.OTHER_USER_INFO_URL)
            request.addParam("target_user_id", userId)
            request.getPoros().observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(UserCenterCallback(viewModel))
        }
    }

    fun playByVoiceStatus(bean: AudioBean) {
        // Status 0 leads to recording for the self user only, statuses 1, 2 and 3 toggle playback,
        // and any other value does nothing.
        when (bean.voice_intro_review_status) {
            0 -> {
                if (isSelfUser()) {
                    navigateToRecord()
                }
            }

            1 -> {
                togglePlayAudio()
            }

            2 -> {
                togglePlayAudio()
            }

            3 -> {
                togglePlayAudio()
            }
        }
    }

    fun togglePlayAudio() {
        if (!audioReady) {
            ToastUtils.showShort("语音资源准备中，请稍后播放")
            return
        }
        // A tap while playing pauses the clip and stops the timer; any other tap starts the clip
        // over from the beginning.
        if (mediaPlayer.isPlaying && !audioPaused) {
            audioPaused = true
            mediaPlayer.pause()
            stopAudioPlayback()
        } else {
            audioPaused = false
            // The looping animation starts before the clip is loaded, and every failure path stops
            // it through stopAudioPlayback.
            binding.ivAudioPlayStatus.setAnimation("sound_play_anim.json")
            binding.ivAudioPlayStatus.repeatCount = ValueAnimator.INFINITE
            binding.ivAudioPlayStatus.playAnimation()
            if (audioBean != null && !TextUtils.isEmpty(audioBean!!.voice_intro_review)) {
                try {
                    // setDataSource is only valid in the Idle state, so the player is reset first;
                    // each play starts from the beginning, once the clip is prepared off the UI
                    // thread.
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource(audioBean!!.voice_intro_review)
                    mediaPlayer.setOnPreparedListener { it.start() }
                    // A clip that fails to load or prepare stops the animation and the seconds.
                    mediaPlayer.setOnErrorListener { _, _, _ -> stopAudioPlayback(); true }
                    mediaPlayer.prepareAsync()
                } catch (e: Exception) {
                    e.printStackTrace()
                    stopAudioPlayback()
                    return
                }
            }
            // The null checks keep a second tap while counting from starting a second timer.
            if (audioTimer == null && audioTimerTask == null) {
                audioTimer = Timer()
                audioTimerTask = VoiceTimerTask(this)
                // The first tick comes after 1000 ms, then one every 1000 ms, on the Timer's own
                // thread.
                audioTimer!!.schedule(audioTimerTask, 1000, 1000)
            }
        }
    }

    fun navigateToRecord() {
        // Playback is paused and counting stopped before leaving, so the clip is not heard over
        // the recording screen.
        audioPaused = true
        mediaPlayer.pause()
        stopAudioPlayback()
        ARouter.getInstance().build("/poros_girl/record_sound").navigation()
    }

    fun stopAudioPlayback() {
        // Skips view updates once the activity is finishing or destroyed, since binding views may
        // already be detached.
        if (isDestroyed || isFinishing) {
            return
        }
        binding.ivAudioPlayStatus.cancelAnimation()
        // The shown count freezes at the value playSeconds held when playback stopped.
        displaySeconds = playSeconds
        binding.tvAudioTimer.text = "${playSeconds}s"
        audioTimerTask?.cancel()
        audioTimerTask = null
        audioTimer?.cancel()
        audioTimer = null
    }

    fun updateTimerText() {
        // Same guard as stopAudioPlayback, because this may run after the page has started to
        // close.
        if (isDestroyed || isFinishing) {
            return
        }
        binding.tvAudioTimer.text = "${displaySeconds}s"
    }

    fun buildTagsText(
        list: MutableList<Item>,
        preString: String
    ): SpannableStringBuilder {
        // With preString "Tags: " and items named A, B and C, the result is "Tags: A|B|C". Only
        // the joined names get the colour span, so the prefix keeps the default text colour.
        val builder = SpannableStringBuilder(preString)
        val sb = StringBuilder()
        for ((index, value) in list.withIndex()) {
            sb.append(value.name)
            // The separator is skipped after the last item, so there is no trailing "|".
            if (index != list.size - 1) {
                sb.append("|")
            }
        }
        val tags = SpannableString(sb.toString())
        tags.setSpan(
            ForegroundColorSpan(Color.parseColor("#7A7D8E")),
            0,
            tags.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return builder.append(tags)
    }

    /**
     * The permission result handler of requestPictureSelect; it carries how many pictures the
     * picker may return.
     */
    abstract inner class PhotoPickHost(val maxSelectNum: Int) : Consumer<Boolean>

    companion object {
        /**
         * Passed to loadUserPhotos in onCreate as the starting index of the first photo request.
         */
        const val initialIndex = 0
    }
}
