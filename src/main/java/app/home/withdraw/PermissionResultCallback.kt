package app.home.withdraw

import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.user.view.PictureTypeDialog
import app.common.util.PictureImageEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import io.reactivex.rxjava3.functions.Consumer

/**
 * Receives the result of a permission request as a Boolean. When it is granted, a picture type
 * dialog opens, and its photo option lets the user pick one image from the gallery with free-form
 * cropping. That result returns to the fragment under PictureConfig.CHOOSE_REQUEST. When it is
 * refused, a short toast is shown and nothing opens.
 */
class PermissionResultCallback(private val fragment: HomeWithdrawFragment) :
    Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        when (granted) {
            true ->
                PictureTypeDialog(fragment.requireContext()).apply {
                    setPhotoListener {
                        // PictureSelector is created from the fragment, so the selection is
                        // delivered to that fragment's result handling.
                        PictureSelector.create(fragment)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .isAndroidQTransform(true)
                            .imageEngine(PictureImageEngine.createGlideEngine())
                            .isEnableCrop(true)
                            .freeStyleCropEnabled(true)
                            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle())
                            .forResult(PictureConfig.CHOOSE_REQUEST)
                    }
                }.showPopupWindow()
            else -> ToastUtils.showShort("所需权限未正常打开，部分功能可能无法正常运行！")
        }
    }
}
