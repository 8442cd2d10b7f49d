/*
 * Handles a tap on one photo cell of the task grid. After an 800 ms debounce shared through
 * TimeState, a status 0 task becomes the fragment's current task and storage permission is
 * requested. Any other status opens the upload dialog for that task. Both paths can report a
 * tracking event carrying the cell position.
 */
package app.home.withdraw

import android.view.View
import app.common.util.TimeState
import com.lannevel.poros.girl.entity.TaskBean

class PhotoItemClickListener(private val adapter: TaskItemAdapter, private val task: TaskBean, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignore clicks that come within 800 ms of the last accepted one
        val currentTime = System.currentTimeMillis()
        val elapsed = currentTime - TimeState.timestamp
        // Example: last accepted tap at 1000 ms, tap at 1500 gives 500 and is dropped, tap at 1900
        // gives 900 and passes; zero or negative elapsed also passes.
        if (0 < elapsed && elapsed < 800) return
        TimeState.timestamp = currentTime
        if (task.status == 0) {
            // Stored before the permission request so the fragment already holds the tapped task
            // whatever that request triggers.
            adapter.fragment.currentTaskBean = task
            adapter.fragment.requestStoragePermissions()
            adapter.fragment.trackEvent("cp_chat_upload_photo_icon_button_click", mapOf("photo_location" to position.toString()))
        } else {
            adapter.fragment.showUploadDialog(task)
            // Statuses other than 2 and 3, such as 1, open the dialog without any event.
            when (task.status) {
                2 -> adapter.fragment.trackEvent("cp_chat_photo_question_mark_click", mapOf("photo_location" to position.toString()))
                3 -> adapter.fragment.trackEvent("cp_chat_photo_red_package_click", mapOf("photo_location" to position.toString()))
            }
        }
    }
}
