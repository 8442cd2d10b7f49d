package app.task.viewmodel

import android.graphics.BitmapFactory
import android.util.Base64
import com.lannevel.poros.girl.entity.BeautyBean
import com.luck.picture.lib.tools.BitmapUtils

class BeautyImageObserver(private val viewModel: TaskUploadViewModel, private val mimeType: String) : v.a.a.g.a<String>() {
    override fun onError(throwable: Throwable) {
        viewModel.messageLiveData.h("美颜失败，请重试")
        viewModel.loadingLiveData.h(false)
    }

    override fun onComplete() {
        viewModel.loadingLiveData.h(false)
    }

    /**
     * value is JSON for a BeautyBean whose result field carries the image as Base64.
     */
    override fun c(value: String) {
        try {
            val bean = b.g.a.c.d.b().b(value, BeautyBean::class.java)
            val file = viewModel.createCropFile(mimeType)
            // The beautified image arrives as Base64 text
            val result = try {
                val bytes = Base64.decode(bean.result, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            BitmapUtils.saveBitmapFile(result, file)
            viewModel.pathLiveData.h(file.path)
        } catch (e: Exception) {
            viewModel.messageLiveData.h("美颜失败，请重试")
        }
    }
}
