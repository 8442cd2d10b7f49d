/*
 * Binds each TaskBean of the task grid into a row. Status 0 shows a fixed placeholder, and any
 * other status loads task_result with center crop and 8 dp rounded corners. Exactly one of three
 * overlays shows for statuses 1, 2 and 3. The attached tap listener reaches back through the
 * public fragment field for permissions, dialogs and tracking.
 */
package app.home.withdraw

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsUtils
import app.adapter.CommonAdapter
import app.adapter.CommonViewHolder
import app.common.util.DimenUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.entity.TaskBean

class TaskItemAdapter(recyclerView: RecyclerView, context: Context, layoutId: Int, val fragment: HomeWithdrawFragment, bean: TaskBean) : CommonAdapter<TaskBean>(context, layoutId) {

    override fun convert(holder: CommonViewHolder, bean: TaskBean, position: Int) {
        if (bean.status == 0) {
            // A load still pending from the row's earlier task would replace the placeholder.
            AnalyticsUtils.requestsForContext(fragment.requireContext()).clear(holder.getView<ImageView>(R.id.iv))
            holder.getView<ImageView>(R.id.iv).setImageResource(R.mipmap.icon_newcomer_task_default_img)
        } else {
            AnalyticsUtils.requestsForContext(fragment.requireContext())
                    .load(bean.task_result)
                    .transform(CenterCrop(), RoundedCorners(DimenUtils.dp2px(8.0f)))
                    .into(holder.getView<ImageView>(R.id.iv))
        }
        // Every bind sets each overlay visible or gone, so a recycled row never keeps a badge from
        // its previous task; status 0 hides all three.
        holder.setVisibility(R.id.status_tv, if (bean.status == 1) View.VISIBLE else View.GONE)
        holder.setVisibility(R.id.review_fail_iv, if (bean.status == 2) View.VISIBLE else View.GONE)
        holder.setVisibility(R.id.receive_iv, if (bean.status == 3) View.VISIBLE else View.GONE)
        // A new listener is built per bind so it carries this row's bean and position.
        holder.getView<ImageView>(R.id.iv).setOnClickListener(PhotoItemClickListener(this, bean, position))
    }
}
