/*
 * Removes one photo from one of the activity's two photo lists. The value is a Pair of type tag
 * and index: the tag is matched against photoType or taskType to pick the adapter, and the index
 * is the row removed.
 */
package app.user.edit

import android.view.View
import androidx.lifecycle.Observer
import com.lannevel.poros.girl.business.user.UserCenterActivity

internal class PhotoDeleteObserver<T>(private val activity: UserCenterActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val result = t as Pair<String, Int>
        if (result.first == activity.photoType) {
            // An index outside the list makes removeAt throw, and a tag matching neither type
            // changes nothing.
            activity.photoAdapter!!.dataList.removeAt(result.second)
            activity.photoAdapter!!.notifyDataSetChanged()
            // Only the profile list is hidden when it empties; the task list stays visible with no
            // rows.
            if (activity.photoAdapter!!.dataList.isEmpty())
                activity.binding.photoRv.visibility = View.GONE
        } else if (result.first == activity.taskType) {
            activity.taskPhotoAdapter!!.dataList.removeAt(result.second)
            activity.taskPhotoAdapter!!.notifyDataSetChanged()
        }
    }

}
