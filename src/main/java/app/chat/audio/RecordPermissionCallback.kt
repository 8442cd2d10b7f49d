package app.chat.audio

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import v.a.a.e.b_2

class RecordPermissionCallback(
    private val context: Context,
    private val callback: IAudioRecordCallback?
) :
    b_2<Boolean> {

    /**
     * Only a granted result creates the recorder. A refusal just shows a toast and changes nothing
     * else.
     */
    override fun a(any: Boolean) {
        if (any) {
            AudioRecordManager.initRecorder(context, callback)
        } else {
            ToastUtils.c("所需权限未正常打开，部分功能可能无法正常运行！")
        }
    }
}
