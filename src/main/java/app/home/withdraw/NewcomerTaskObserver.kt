/*
 * Fills the newcomer task card from the first task in the list. It sets the card's visibility and
 * binds that task's sub-tasks to a horizontal list. It also sets the title, the HTML description
 * and a status button whose clicks go to ReceiveTaskClickListener. The exposure event is sent only
 * when the card ends up visible.
 */
package app.home.withdraw

import android.graphics.Color
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.entity.Task

class NewcomerTaskObserver(private val fragment: HomeWithdrawFragment) : Observer<Task> {
    override fun onChanged(task: Task) {
        fragment.binding!!.apply {
            // The card is visible only when a first task exists and its status is not 10. A null
            // or empty list hides it.
            newcomerTaskGp.visibility = if (task.task_list?.let { list ->
                    list.isNotEmpty() && list[0].let { it.status != 10 }
                } == true) View.VISIBLE else View.GONE
            val taskList = task.task_list
            // The card is still bound when the status is 10, even though it stays hidden.
            if (!taskList.isNullOrEmpty()) taskList[0].run {
                // pos stores each sub-task's index before the adapter receives the list.
                sub_tasks.forEachIndexed { index, subTask -> subTask.pos = index }
                val taskItemAdapter =
                    TaskItemAdapter(
                        newcomerTaskRv,
                        newcomerTaskRv.context,
                        R.layout.item_newcomer_task_img,
                        fragment,
                        this
                    ).apply { sub_tasks?.run { setData(this); notifyDataSetChanged() } }
                newcomerTaskRv.apply {
                    adapter = taskItemAdapter
                    layoutManager =
                        LinearLayoutManager(fragment.requireContext()).apply {
                            orientation = LinearLayoutManager.HORIZONTAL
                        }
                }
                newcomerTaskTitle.text = name
                newcomerTaskDesc.text = Html.fromHtml(desc)
                // Status 3 gets the highlighted red-on-yellow style. Every other status gets the
                // grey style.
                newcomerTaskStatus.text = if (status == 3) "领取" else "未完成"
                newcomerTaskStatus.setTextColor(Color.parseColor(if (status == 3) "#E72525" else "#9EA4B0"))
                newcomerTaskStatus.setBackgroundResource(if (status == 3) R.drawable.bg_color_ffdf4b_ffb829_50 else R.drawable.rect_eff1f4_50)
                newcomerTaskStatus.setOnClickListener(ReceiveTaskClickListener(fragment, this))
            }
            if (newcomerTaskGp.visibility == View.VISIBLE)
                Analytics.trackEvent("cp_chat_wait_upload_photo_page_exposure", emptyMap())
        }
    }
}
