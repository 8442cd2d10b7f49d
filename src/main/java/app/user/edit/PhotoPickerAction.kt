/*
 * Opens the image-only gallery picker for the activity when invoked as a no-argument callback.
 * Selection is capped at the host's maxSelectNum, picks are compressed, and the result returns to
 * the activity under the CHOOSE_REQUEST code with the activity's window animation style.
 */
package app.user.edit

import app.common.util.PictureImageEngine
import com.lannevel.poros.girl.business.user.UserCenterActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

internal class PhotoPickerAction(
    private val activity: UserCenterActivity,
    private val pickerHost: UserCenterActivity.PhotoPickHost,
    granted: Boolean?
) : Function0<Unit> {
    override fun invoke() {
        val selectionModel = PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(pickerHost.maxSelectNum)
            .isAndroidQTransform(true)
        // 图片引擎单例，双重检查创建
        if (PictureImageEngine.instance == null) {
            synchronized(PictureImageEngine::class.java) {
                if (PictureImageEngine.instance == null) {
                    PictureImageEngine.instance = PictureImageEngine()
                }
            }
        }
        // The shared engine is attached only after it is made non-null, and forResult comes last
        // because it launches the picker with the settings built so far.
        selectionModel
            .imageEngine(PictureImageEngine.instance)
            .isCompress(true)
            .setPictureWindowAnimationStyle(activity.windowAnimationStyle)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
