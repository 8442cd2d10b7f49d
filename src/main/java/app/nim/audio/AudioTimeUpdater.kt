package app.nim.audio

import android.os.Handler
import android.os.Looper
import com.lannevel.poros.girl.nim.view.AudioRecordAnimDialog

/** Shows the recorded time on the record dialog as m:ss (65 s gives "1:05"), on the UI thread. */
class AudioTimeUpdater(private val dialog: AudioRecordAnimDialog) : (Int) -> Unit {
    override fun invoke(seconds: Int) {
        Handler(Looper.getMainLooper()).post {
            dialog.mBinding.audioTime.text = String.format("%d:%02d", seconds / 60, seconds % 60)
        }
    }
}
