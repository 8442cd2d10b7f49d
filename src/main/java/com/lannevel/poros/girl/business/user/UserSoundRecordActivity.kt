package com.lannevel.poros.girl.business.user

import android.annotation.SuppressLint
import android.app.Activity
import android.media.MediaPlayer
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.analytics.Analytics
import app.base.ui.BaseActivity
import app.chat.audio.AudioPlayerManager
import app.chat.audio.AudioRecordManager
import app.common.util.TimeState
import app.user.edit.RecordTimerTask
import app.user.edit.ReleaseRecordAction
import app.user.profile.RandomVoiceViewModel
import app.user.profile.UserProfileViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.view.CommonDialog
import com.lannevel.poros.girl.databinding.ActivityUserSoundBinding
import com.lannevel.poros.girl.entity.RandomVoiceBean
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File
import java.util.Timer
import java.util.TimerTask
import androidx.lifecycle.Observer

/**
 * Screen where the user holds a button to record a voice clip, then plays it back, deletes it or
 * uploads it. The recorder's callbacks and the touch handler share the pressing and recording
 * flags, so either side can end a recording the other started.
 */
@Route(path = "/poros_girl/record_sound")
class UserSoundRecordActivity : BaseActivity<ActivityUserSoundBinding>(), View.OnClickListener {

    override fun getPageName(): String = "cp_user_record_sound_page"

    /**
     * Set true by onRecordStart and cleared only when a press longer than 5 s ends. onRecordFail
     * reads it to decide on the toast, and a short release reads it to decide whether the
     * recording UI and timers need tearing down.
     */
    var recording = false

    /**
     * True from ACTION_DOWN until release or the max-time callback. onRecordStart reads it to
     * cancel a start that arrives after the finger has already lifted.
     */
    var pressing = false

    /**
     * Assigned only by onRecordSuccess and cleared by delete. While it is null, play and save do
     * nothing.
     */
    var audioFile: File? = null

    var randomVoiceViewModel: RandomVoiceViewModel? = null

    /**
     * Compared with pressEndTime on release. Down at 10000 and up at 15001 gives 5001 ms, which is
     * kept. Up at 15000 gives exactly 5000 ms, which is discarded as too short.
     */
    var pressStartTime = 0L

    var pressEndTime = 0L

    /**
     * Created together with timerTask in onRecordStart and cleared together in stopTimers. Both
     * must be null before a new pair is scheduled.
     */
    var timer: Timer? = null

    var timerTask: TimerTask? = null

    /**
     * Reset to 0 by stopTimers whenever the timers are torn down.
     */
    var elapsedSeconds = 0

    var maxSeconds = 60

    /**
     * Shown as "<n>s" by showRecordedState and sent as a string with the upload.
     */
    var recordedSeconds = 0

    /**
     * Handles the upload. Any emission on its uploadImageInfo closes the screen with RESULT_OK.
     */
    val audioViewModel: UserProfileViewModel by lazy {
        getViewModel(UserProfileViewModel::class.java)
    }

    /**
     * Passed to AudioRecordManager.startRecord on every ACTION_DOWN. It drives the recording UI
     * from the recorder's side.
     */
    val recordCallback: IAudioRecordCallback = object : IAudioRecordCallback {
        override fun onRecordReady() {}

        override fun onRecordStart(audioFile: File, recordType: RecordType) {
            recording = true
            // A finger lifted before the recorder reported its start cancels the recording here.
            // Animation and timer start only while the finger is still down.
            if (!pressing) {
                AudioRecordManager.recorder?.completeRecord(true)
                return
            }
            binding.ivAudioRecordAnim.visibility = View.VISIBLE
            // Pivots at the view's centre (0.5, 0.5 relative to itself) and spins one full turn
            // per 1000 ms. It repeats until clearAnimation is called.
            val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotateAnimation.duration = 1000
            rotateAnimation.interpolator = LinearInterpolator()
            rotateAnimation.repeatCount = Animation.INFINITE
            rotateAnimation.repeatMode = Animation.RESTART
            binding.ivAudioRecordAnim.startAnimation(rotateAnimation)
            binding.tvAudioTimer.text = ""
            binding.tvAudioTimer.visibility = View.VISIBLE
            // Keeps a repeated start from scheduling a second Timer. The first tick comes after
            // 1000 ms, then one every 1000 ms.
            if (timer == null && timerTask == null) {
                timer = Timer()
                timerTask = RecordTimerTask(this@UserSoundRecordActivity)
                timer?.schedule(timerTask, 1000, 1000)
            }
        }

        // A long release may already have switched to the playback view. Calling showRecordedState
        // again here only re-applies the same visibility and stops timers that are already
        // stopped.
        override fun onRecordSuccess(audioFile: File, audioLength: Long, recordType: RecordType) {
            this@UserSoundRecordActivity.audioFile = audioFile
            showRecordedState()
        }

        override fun onRecordFail() {
            // The toast appears only while recording is still true. A long release clears that
            // flag before it completes the recorder.
            if (recording) ToastUtils.showShort("录音失败，请重试")
        }

        override fun onRecordCancel() {}

        // Clears pressing and hands the end of the recording to the recorder along with the limit
        // it reported.
        override fun onRecordReachedMaxTime(maxTime: Int) {
            pressing = false
            AudioRecordManager.recorder?.handleEndRecord(true, maxTime)
        }
    }

    /**
     * Restores the play icon that the iv_play click swapped for the stop icon.
     */
    val playCompletionListener = MediaPlayer.OnCompletionListener {
        binding.ivPlay.setBackgroundResource(R.drawable.icon_play)
    }

    /**
     * Set when a press longer than 5 s ends, cleared when the recording is deleted. It decides
     * whether back asks for confirmation.
     */
    var hasSavedRecording = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A click listener makes the view clickable. Since the touch listener returns false, the
        // view's own touch handling then claims ACTION_DOWN, so the later UP or CANCEL still
        // arrives.
        binding.ivAudioRecord.setOnClickListener(NoOpClickListener)
        binding.ivAudioRecord.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // pressing is set before startRecord, so onRecordStart sees the finger as
                    // down. The screen is kept on only for the length of the press.
                    pressStartTime = System.currentTimeMillis()
                    pressing = true
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    AudioRecordManager.startRecord(this@UserSoundRecordActivity, recordCallback)
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    pressEndTime = System.currentTimeMillis()
                    // recordings must be longer than 5 seconds to be kept
                    if (pressEndTime - pressStartTime > 5000) {
                        pressing = false
                        recording = false
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        // The long path passes false; the short path and the late-start cancel
                        // pass true. The file itself arrives later through onRecordSuccess.
                        AudioRecordManager.recorder?.completeRecord(false)
                        showRecordedState()
                        // Set as soon as the press qualifies, even before onRecordSuccess has
                        // delivered audioFile.
                        hasSavedRecording = true
                    } else {
                        pressing = false
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        // Cleanup runs only once the recorder has started. If it has not started
                        // yet, onRecordStart will find pressing false and cancel it there.
                        if (recording) {
                            binding.tvAudioTimer.visibility = View.GONE
                            binding.ivAudioRecordAnim.visibility = View.GONE
                            binding.ivAudioRecordAnim.clearAnimation()
                            AudioRecordManager.recorder?.completeRecord(true)
                            stopTimers()
                        }
                        ToastUtils.showShort("录音时间低于5s")
                    }
                }
            }
            // Returning false leaves the event to the view's own handling (see the no-op click
            // listener).
            false
        }
        binding.ivBack.setOnClickListener(this)
        binding.ivDeleteAudio.setOnClickListener(this)
        binding.ivPlay.setOnClickListener(this)
        binding.ivSaveAudio.setOnClickListener(this)
        binding.tvChange.setOnClickListener(this)
        randomVoiceViewModel = getViewModel(RandomVoiceViewModel::class.java)
        // Loads the first prompt. Each success emission replaces tvSoundText with the bean's
        // random_voice_intro.
        randomVoiceViewModel?.loadRandomVoices()
        randomVoiceViewModel?.successLiveData?.observe(this, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                val randomVoiceBean = t as RandomVoiceBean
                binding.tvSoundText.setText(randomVoiceBean.random_voice_intro)
            }
        })
        // The emitted value is ignored; any emission ends the screen.
        audioViewModel.uploadImageInfo.observe(this, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    /**
     * The recorder and player live in shared managers. Releasing them and nulling the fields keeps
     * the next screen from reusing an instance released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (AudioRecordManager.recordDialog != null) {
            AudioRecordManager.recordDialog?.clear()
        }
        if (AudioRecordManager.recorder != null) {
            AudioRecordManager.recorder?.destroyAudioRecorder()
        }
        AudioRecordManager.recorder = null
        stopTimers()
        if (AudioPlayerManager.player != null) {
            AudioPlayerManager.player?.release()
        }
        AudioPlayerManager.player = null
        if (AudioPlayerManager.loudnessEnhancer != null) {
            AudioPlayerManager.loudnessEnhancer?.release()
        }
        AudioPlayerManager.loudnessEnhancer = null
    }

    /**
     * Works even when both fields are already null. Nulling them lets the guard in onRecordStart
     * create a fresh pair next time.
     */
    fun stopTimers() {
        elapsedSeconds = 0
        timer?.cancel()
        timer = null
        timerTask?.cancel()
        timerTask = null
    }

    /**
     * Recorder callbacks can arrive after the activity has begun closing, so views are touched
     * only while it is alive. The method swaps the record view for the playback view and stops the
     * animation and timers.
     */
    fun showRecordedState() {
        if (isDestroyed || isFinishing) return
        binding.viewPlay.visibility = View.VISIBLE
        binding.viewAudio.visibility = View.GONE
        binding.tvAudioTimer.visibility = View.GONE
        binding.tvAudioPlayTimer.visibility = View.VISIBLE
        binding.tvAudioPlayTimer.text = recordedSeconds.toString() + "s"
        binding.ivPlay.setBackgroundResource(R.drawable.icon_play)
        binding.ivAudioRecordAnim.visibility = View.GONE
        binding.ivAudioRecordAnim.clearAnimation()
        stopTimers()
    }

    /**
     * Reused on each save and cleared first, so it holds exactly one path per upload.
     */
    val audioPaths = ArrayList<String>()

    override fun onClick(view: View) {
        // ignore clicks that follow the previous one within 800 ms
        val currentTimeMillis = System.currentTimeMillis()
        // Example: an accepted click at 1000 ms, then clicks at 1500 and 1800. 1500 is ignored
        // because the interval is 500. 1800 is accepted because the interval is 800, which is not
        // under 800. Ignored clicks never move the timestamp. A zero or negative interval is never
        // treated as fast.
        val interval = currentTimeMillis - TimeState.timestamp
        val isFastClick = if (0L < interval && interval < 800) {
            true
        } else {
            TimeState.timestamp = currentTimeMillis
            false
        }
        if (isFastClick) return
        when (view.id) {
            R.id.iv_back -> {
                onBackPressed()
                Analytics.trackEvent("pro_b_record_voice_back_button_click", emptyMap())
            }

            R.id.iv_delete_audio -> {
                Analytics.trackEvent("pro_b_new_record_voice_tag_button_click", emptyMap())
                binding.viewPlay.visibility = View.GONE
                binding.tvAudioTimer.visibility = View.GONE
                binding.viewAudio.visibility = View.VISIBLE
                audioFile = null
                hasSavedRecording = false
            }

            // The icon shows stop until playCompletionListener switches it back.
            R.id.iv_play -> if (audioFile != null) {
                binding.ivPlay.setBackgroundResource(R.drawable.icon_play_stop)
                AudioPlayerManager.play(audioFile!!.absolutePath, playCompletionListener)
            }

            R.id.iv_save_audio -> {
                Analytics.trackEvent("pro_b_save_record_voice_tag_button_click", emptyMap())
                // Without a recording only the analytics event fires.
                if (audioFile != null) {
                    audioPaths.clear()
                    audioPaths.add(audioFile?.absoluteFile.toString())
                    // Uploads the single path to the view model's voiceDir, with the duration as a
                    // string. Success returns through the uploadImageInfo observer set in
                    // onCreate.
                    audioViewModel.uploadImages(audioPaths, audioViewModel.voiceDir, recordedSeconds.toString())
                }
            }

            R.id.tv_change -> {
                Analytics.trackEvent("pro_b_record_voice_change_one_button_click", emptyMap())
                // Fetches another prompt; the successLiveData observer shows it.
                randomVoiceViewModel?.loadRandomVoices()
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    /**
     * A kept recording turns back into a confirmation dialog whose confirm action is
     * ReleaseRecordAction. Otherwise the player and loudness enhancer are released and nulled
     * before finishing.
     */
    override fun onBackPressed() {
        if (hasSavedRecording) {
            val builder = CommonDialog.Builder(this)
            builder.title = "提示"
            builder.confirmText = "确定"
            builder.cancelText = "取消"
            builder.desc = "已有录制好的语音哦，退出将会清除当前语音，是否确认退出"
            builder.dismissible = true
            builder.onConfirm = ReleaseRecordAction(this)
            val popWindowDialog = CommonDialog(builder)
            popWindowDialog.showPopupWindow()
            return
        }
        if (AudioPlayerManager.player != null) {
            AudioPlayerManager.player?.release()
        }
        AudioPlayerManager.player = null
        if (AudioPlayerManager.loudnessEnhancer != null) {
            AudioPlayerManager.loudnessEnhancer?.release()
        }
        AudioPlayerManager.loudnessEnhancer = null
        finish()
    }

    /**
     * Does nothing on click; it exists only to make ivAudioRecord clickable.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }
}
