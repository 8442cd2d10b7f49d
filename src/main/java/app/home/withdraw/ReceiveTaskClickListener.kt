/*
 * Handles the claim button for a task group after the same shared 800 ms debounce. Statuses 0 to 2
 * only show a short toast. Status 3 opens the fragment's upload dialog for the first sub-task that
 * is itself in status 3.
 */
package app.home.withdraw

import android.view.View
import app.common.util.TimeState
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.entity.TaskBean

class ReceiveTaskClickListener(private val handler: HomeWithdrawFragment, private val task: TaskBean?) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignore clicks that come within 800 ms of the last accepted one
        val currentTime = System.currentTimeMillis()
        val elapsed = currentTime - TimeState.timestamp
        if (0 < elapsed && elapsed < 800) return
        TimeState.timestamp = currentTime
        // A null task or any other status does nothing.
        when (task?.status) {
            0, 1, 2 -> ToastUtils.showShort("未上传三张通过审核的照片")
            3 -> {
                try {
                    // first throws when no sub-task has status 3; that case is caught and only
                    // logged.
                    handler.showUploadDialog(task!!.sub_tasks.first { it.status == 3 })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
