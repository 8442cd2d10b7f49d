/*
 * Fills the activity's profile-photo and task-image lists from a UserPhotoInfo. Each list follows
 * the same steps: it is shown only when non-empty, each photo is tagged with that list's type
 * string, and its adapter is created once and kept on the activity. The tag is the value
 * PhotoDeleteObserver later matches to choose the adapter.
 */
package app.user.edit

import android.view.View
import androidx.lifecycle.Observer
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.user.UserCenterActivity
import com.lannevel.poros.girl.entity.UserPhotoInfo

internal class PhotoObserver<T>(private val activity: UserCenterActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val info = t as UserPhotoInfo

        // An empty list hides its view and skips setup, so the existing adapter keeps its old
        // rows.
        activity.binding.photoRv.visibility =
            if (info.photos.isNotEmpty()) View.VISIBLE else View.GONE
        if (info.photos.isNotEmpty()) {
            for (photo in info.photos) photo.typeStr = activity.photoType
            // Created only on the first non-empty result, so later loads pass the same adapter
            // instance to setupPhotoList.
            if (activity.photoAdapter == null) activity.photoAdapter =
                PhotoAdapter(activity, activity, R.layout.item_user_img)
            activity.setupPhotoList(activity.binding.photoRv, activity.photoAdapter!!, info.photos)
        }

        activity.binding.taskPhotoRv.visibility =
            if (info.task_images.isNotEmpty()) View.VISIBLE else View.GONE
        if (info.task_images.isNotEmpty()) {
            for (photo in info.task_images) photo.typeStr = activity.taskType
            if (activity.taskPhotoAdapter == null) activity.taskPhotoAdapter =
                PhotoAdapter(activity, activity, R.layout.item_user_img)
            activity.setupPhotoList(activity.binding.taskPhotoRv, activity.taskPhotoAdapter!!, info.task_images)
        }
    }
}
