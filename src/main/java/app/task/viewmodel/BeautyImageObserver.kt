/*
 * Receives the beautify service's JSON answer and decodes its Base64 image into a bitmap. It
 * writes the bitmap to a new cache file from TaskUploadViewModel.createCropFile and posts that
 * file's path. Every failure posts the same retry message instead. It reports only through the
 * view model's LiveData, using postValue, so it may run off the main thread.
 */
package app.task.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.lannevel.poros.girl.entity.BeautyBean
import com.blankj.utilcode.util.GsonUtils
import io.reactivex.rxjava3.observers.DisposableObserver
import java.io.FileOutputStream

class BeautyImageObserver(private val viewModel: TaskUploadViewModel, private val mimeType: String) : DisposableObserver<String>() {
    override fun onError(throwable: Throwable) {
        viewModel.messageLiveData.postValue("美颜失败，请重试")
        viewModel.loadingLiveData.postValue(false)
    }

    /**
     * Loading is cleared here and in onError, not in onNext, so it stays on until the stream ends.
     */
    override fun onComplete() {
        viewModel.loadingLiveData.postValue(false)
    }

    override fun onNext(value: String) {
        try {
            val bean = GsonUtils.getGson().fromJson(value, BeautyBean::class.java)
            val file = viewModel.createCropFile(mimeType)
            // The beautified image arrives as Base64 text
            val result = try {
                val bytes = Base64.decode(bean.result, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // No decodable image in the answer is a failure, not a path.
            if (result == null) {
                viewModel.messageLiveData.postValue("美颜失败，请重试")
                return
            }
            FileOutputStream(file).use {
                // "image/png" writes PNG and any other type writes JPEG, both at quality 100.
                result.compress(if (mimeType.endsWith("png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, it)
            }
            viewModel.pathLiveData.postValue(file.path)
        } catch (e: Exception) {
            // Catches JSON parse, file creation and write failures alike.
            viewModel.messageLiveData.postValue("美颜失败，请重试")
        }
    }
}
