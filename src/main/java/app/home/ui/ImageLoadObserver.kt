/*
 * Observer that receives a file path string, toggles the dialog's showingOriginal flag and stores
 * the path as beautyPath. It then loads the image into the dialog's image view, center-cropped
 * with 8 dp rounded corners, and switches the operate icon to the recover-original icon.
 */
package app.home.ui

import app.analytics2.AnalyticsUtils
import app.common.util.DimenUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lannevel.poros.girl.R
import androidx.lifecycle.Observer
import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog

class ImageLoadObserver<T> constructor(val dialog: UploadPictureTaskDialog) : Observer<T> {
    override fun onChanged(value: T) {
        // The value is cast to String, so any other type throws ClassCastException.
        val path = value as String
        dialog.showingOriginal = !dialog.showingOriginal
        dialog.beautyPath = path
        AnalyticsUtils.requestsForContext(dialog.context).load(dialog.beautyPath)
            .transform(CenterCrop(), RoundedCorners(DimenUtils.dp2px(8f)))
            .into(dialog.mBinding.imageIv)

        dialog.mBinding.operateIv.setImageResource(R.mipmap.icon_recover_original)
    }

}
