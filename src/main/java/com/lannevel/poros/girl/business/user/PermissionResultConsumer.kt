/*
 * Handles the result of a permission request made from EditUserInfoActivity: a refusal only shows
 * a toast, and a grant opens the image picker for the new avatar.
 */
package com.lannevel.poros.girl.business.user

import app.common.util.PictureImageEngine
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import io.reactivex.rxjava3.functions.Consumer

/**
 * With the permissions granted, opens the gallery for one avatar image; the pick comes back to
 * onActivityResult under PictureConfig.CHOOSE_REQUEST (188).
 */
internal class PermissionResultConsumer(private val activity: EditUserInfoActivity) : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        // When the request comes back false the picker is not opened, and the page stays as it is.
        if (!granted) {
            ToastUtils.showShort("所需权限未正常打开，部分功能可能无法正常运行！")
            return
        }
        // Limits the pick to a single image, compresses it before it is returned, and uses Glide
        // to draw the thumbnails.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .isAndroidQTransform(true)
            .imageEngine(PictureImageEngine.createGlideEngine())
            .isCompress(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
