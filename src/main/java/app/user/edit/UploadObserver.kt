/*
 * Reacts to a finished image upload according to the activity's current upload type. A user-photo
 * upload reloads the photo list through the view model from offset 0, and any other upload shows
 * the first returned URL as the header background.
 */
package app.user.edit

import androidx.lifecycle.Observer
import com.lannevel.poros.girl.base.glide.module.GlideApp
import com.lannevel.poros.girl.business.user.UserCenterActivity
import com.lannevel.poros.girl.entity.UploadImageInfo

internal class UploadObserver<T>(private val activity: UserCenterActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val info = t as UploadImageInfo
        if (activity.uploadType == activity.userPhotoKey) {
            activity.viewModel.loadUserPhotos(activity.userId, 0)
        } else {
            // Assumes at least one URL came back; an empty oss_url_list throws on index 0.
            GlideApp.with(activity).asDrawable()
                .load(info.oss_url_list[0])
                .into(activity.binding.ivUserHeaderBg)
        }
    }

}
