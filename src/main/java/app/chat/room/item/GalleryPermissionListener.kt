/*
 * Handles a permission-request result. When permission is granted it opens a single-image gallery
 * picker on the input view's activity, and otherwise it shows a short toast. The picked image is
 * delivered to that activity under PictureConfig.CHOOSE_REQUEST.
 */
package app.chat.room.item

import app.base.ui.BaseActivity
import app.common.util.PictureImageEngine
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.chat.view.ChatRoomInputView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import io.reactivex.rxjava3.functions.Consumer

class GalleryPermissionListener<T : Any>(val inputView: ChatRoomInputView) : Consumer<T> {

    override fun accept(result: T) {
        // T is generic, but the value must be a Boolean at runtime or this cast throws.
        if (result as Boolean) {
            // The input view's context must be a BaseActivity for the picker to attach to.
            val selectionModel = PictureSelector.create(inputView.context as BaseActivity<*>)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .isAndroidQTransform(true)
            // Lazily create the shared image engine
            if (PictureImageEngine.instance == null) {
                // The outer check skips locking once the engine exists. The inner check stops two
                // threads that both passed the outer check from each creating an engine.
                synchronized(PictureImageEngine::class.java) {
                    if (PictureImageEngine.instance == null) {
                        PictureImageEngine.instance = PictureImageEngine()
                    }
                }
            }
            selectionModel
                    .imageEngine(PictureImageEngine.instance)
                    .setPictureWindowAnimationStyle(PictureWindowAnimationStyle())
                    .forResult(PictureConfig.CHOOSE_REQUEST)
        } else {
            ToastUtils.showShort("所需权限未正常打开，部分功能可能无法正常运行！")
        }
    }
}
