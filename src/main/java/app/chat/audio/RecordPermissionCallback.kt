/*
 * Receives the RxPermissions result for recording. When permission is granted it calls
 * AudioRecordManager.initRecorder with the stored context and callback; otherwise it shows a short
 * toast.
 */
package app.chat.audio

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import io.reactivex.rxjava3.functions.Consumer

class RecordPermissionCallback(
    private val context: Context,
    private val callback: IAudioRecordCallback?
) :
    Consumer<Boolean> {

    override fun accept(any: Boolean) {
        if (any) {
            AudioRecordManager.initRecorder(context, callback)
        } else {
            ToastUtils.showShort("所需权限未正常打开，部分功能可能无法正常运行！")
        }
    }
}
