package app.user.edit

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.adapter.CommonAdapter
import app.adapter.CommonViewHolder
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.glide.module.GlideApp
import com.lannevel.poros.girl.business.user.UserCenterActivity
import com.lannevel.poros.girl.entity.Photos

/**
 * Photo rows of item_user_img. Only on one's own profile does a row show its delete mark, which
 * asks the server to delete the photo; PhotoDeleteObserver then takes it out of the list.
 */
internal class PhotoAdapter(private val activity: UserCenterActivity, context: Context, layoutId: Int) :
    CommonAdapter<Photos>(context, layoutId) {
    override fun convert(holder: CommonViewHolder, item: Photos, pos: Int) {
        GlideApp.with(activity).load(item.path).into(holder.getView<ImageView>(R.id.iv))
        val self = activity.isSelfUser()
        holder.setVisibility(R.id.delete_iv, if (self) View.VISIBLE else View.GONE)
        holder.getView<View>(R.id.delete_iv).setOnClickListener(
            if (self) View.OnClickListener { activity.viewModel.deletePhoto(item, pos) } else null
        )
    }
}
