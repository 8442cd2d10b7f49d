/*
 * Binds each Item's icon into the game_iv image of a row in the activity's other-games list,
 * loading it through Glide.
 */
package app.user.edit

import android.content.Context
import android.widget.ImageView
import com.lannevel.poros.girl.base.glide.module.GlideApp
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.user.UserCenterActivity
import com.lannevel.poros.girl.entity.Item
import app.adapter.CommonAdapter
import app.adapter.CommonViewHolder

class OtherGameAdapter(private val activity: UserCenterActivity, context: Context, layoutResId: Int) : CommonAdapter<Item>(context, layoutResId) {
    override fun convert(holder: CommonViewHolder, item: Item, pos: Int) {
        // The application context ties this Glide request to the app's lifecycle rather than the
        // activity's.
        GlideApp.with(activity.applicationContext).load(item.icon).into(holder.getView(R.id.game_iv) as ImageView)
    }

}
