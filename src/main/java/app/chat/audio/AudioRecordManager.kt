/*
 * Manages voice recording with one shared AudioRecorder (AAC, with 60 passed as its limit) and an
 * animated dialog held through a WeakReference. startRecord asks NERtc which permissions are
 * missing. If any are missing, it requests them through RxPermissions, and
 * RecordPermissionCallback calls initRecorder once they are granted; otherwise it calls
 * initRecorder directly. It then asks the recorder to start. The default RecordCallback shows the
 * dialog on start, passes a finished file and its length to recordCallback, and dismisses the
 * dialog on success, failure or cancel.
 */
package app.chat.audio

import android.annotation.SuppressLint
import android.content.Context
import app.base.ui.BaseActivity
import app.device.Logger
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.nim.view.AudioRecordAnimDialog
import com.netease.lava.nertc.sdk.NERtc
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import com.tbruyelle.rxpermissions3.RxPermissions
import java.io.File
import java.lang.ref.WeakReference

object AudioRecordManager {

    const val TAG = "c"

    @SuppressLint("StaticFieldLeak")
    var recorder: AudioRecorder? = null
    /**
     * The weak reference lets the dialog be collected with its context; initRecorder creates a new
     * one whenever the reference is empty.
     */
    var recordDialog: WeakReference<AudioRecordAnimDialog>? = null
    /**
     * Set by the caller to receive the recorded file and its length; it is only invoked when the
     * file is non-null.
     */
    var recordCallback: ((File, Long) -> Unit)? = null

    /**
     * The recorder is created only once, with the application instance, so a callback passed after
     * that is ignored; a null callback selects RecordCallback.
     */
    fun initRecorder(context: Context, callback: IAudioRecordCallback?) {
        if (recordDialog?.get() == null) {
            Logger.printWithTag("AudioRecorderUtil", "当前录音窗口为null，创建录音窗口")
            recordDialog = WeakReference(AudioRecordAnimDialog(context))
        }
        if (recorder == null) {
            recorder = AudioRecorder(
                PorosGirlApp.getInstance(),
                RecordType.AAC,
                60,
                callback ?: RecordCallback()
            )
        }
    }

    fun startRecord(context: Context, callback: IAudioRecordCallback?) {
        val lackPermission: Collection<String> = NERtc.checkPermission(context)
        if (lackPermission.isNotEmpty()) {
            // The context must be a BaseActivity, or this cast throws ClassCastException.
            RxPermissions(context as BaseActivity<*>)
                .request(*lackPermission.toTypedArray())
                .subscribe(RecordPermissionCallback(context, callback))
        } else {
            initRecorder(context, callback)
        }
        recorder?.startRecord()
    }

    private class RecordCallback : IAudioRecordCallback {

        override fun onRecordReady() {
        }

        override fun onRecordStart(file: File?, recordType: RecordType?) {
            Logger.printWithTag(TAG, "展示录音动画," + recordDialog?.get())
            recordDialog?.get()?.showPopupWindow()
        }

        override fun onRecordSuccess(
            audioFile: File?,
            audioLength: Long,
            recordType: RecordType?
        ) {
            Logger.printWithTag(TAG, "完成录音动画")
            // A null file skips the caller's callback, but the dialog is still dismissed.
            if (audioFile != null) {
                recordCallback?.invoke(audioFile, audioLength)
            }
            recordDialog?.get()?.dismiss()
        }

        override fun onRecordFail() {
            ToastUtils.showShort("说话时间太短")
            recordDialog?.get()?.dismiss()
            Logger.printWithTag(TAG, "录音失败")
        }

        override fun onRecordCancel() {
            recordDialog?.get()?.dismiss()
            Logger.printWithTag(TAG, "录音取消")
        }

        /**
         * Only logs here and leaves the dialog as it is.
         */
        override fun onRecordReachedMaxTime(maxTime: Int) {
            Logger.printWithTag(TAG, "达到最大录音时长")
        }
    }
}
