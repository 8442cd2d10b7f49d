/*
 * Drives the photo upload screen. uploadImage sends a file as multipart with its task id, and
 * submitTask claims a task's award. createCropFile names cache files for BeautyImageObserver. Each
 * network call raises loadingLiveData at start and lowers it in both outcomes, while failures post
 * the server msg to messageLiveData.
 */
package app.task.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsUtils.file
import app.analytics2.AnalyticsUtils.postPoros
import app.common.util.KvCache
import app.device.AppContextProvider
import app.network.HttpClient
import app.network.callback.BeanObserver
import app.network.endpoints.ApiUrls
import com.lannevel.poros.girl.entity.BaseBean
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.entity.TaskUploadImageInfo
import com.luck.picture.lib.tools.DateUtils
import com.luck.picture.lib.tools.PictureFileUtils
import java.io.File

class TaskUploadViewModel : ViewModel() {
    val resultLiveData by lazy { MutableLiveData<BaseBean>() }
    val uploadResultLiveData by lazy { MutableLiveData<TaskUploadImageInfo>() }
    val pathLiveData by lazy { MutableLiveData<String>() }
    val messageLiveData by lazy { MutableLiveData<String>() }
    val loadingLiveData by lazy { MutableLiveData<Boolean>() }

    fun uploadImage(path: String, taskId: Int) {
        // setValue needs the main thread, so uploadImage must be called from it; the callbacks use
        // postValue instead.
        loadingLiveData.value = true
        // The token comes from the cached USER_INFO parcelable; without a cached user the token
        // parameter is sent with no value.
        val request = HttpClient.newRequest("${ApiUrls.newWelfareUploadUrl}?token=${KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.token ?: ""}")
        // Attaches the file at path along with the task_id form field, both sent by the multipart
        // post below.
        request.file(path, mapOf("task_id" to taskId.toString()))
        request.postMultipart().subscribe(object : BeanObserver<TaskUploadImageInfo>() {
                    override fun onBeanSuccess(result: TaskUploadImageInfo) {
                        loadingLiveData.postValue(false)
                        uploadResultLiveData.postValue(result)
                    }

                    override fun onBeanFailure(result: TaskUploadImageInfo) {
                        loadingLiveData.postValue(false)
                        messageLiveData.postValue(result.msg)
                    }
                })
    }

    /**
     * Success lands in resultLiveData; a failure posts the server msg to messageLiveData.
     */
    fun submitTask(taskId: Int) {
        // Same main thread rule as in uploadImage, since this is setValue.
        loadingLiveData.value = true
        val request = HttpClient.newRequest(ApiUrls.drawAwardUrl)
        request.addParam("task_id", taskId)
        request
                .postPoros()
                .subscribe(object : BeanObserver<BaseBean>() {
                    override fun onBeanSuccess(result: BaseBean) {
                        loadingLiveData.postValue(false)
                        resultLiveData.postValue(result)
                    }

                    override fun onBeanFailure(result: BaseBean) {
                        loadingLiveData.postValue(false)
                        messageLiveData.postValue(result.msg)
                    }
                })
    }

    fun createCropFile(mimeType: String): File {
        // Builds a generated IMG_CROP_ name in the disk cache directory with the mime subtype as
        // extension. For example, "image/png" gives ".png", while a type lacking "image/" is
        // appended unchanged.
        return File(PictureFileUtils.getDiskCacheDir(AppContextProvider.getContext()), DateUtils.getCreateFileName("IMG_CROP_") + mimeType.replace("image/", "."))
    }
}
