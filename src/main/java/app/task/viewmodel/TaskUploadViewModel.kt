package app.task.viewmodel

import app.analytics2.AnalyticsUtils
import app.common.util.KvCache
import app.common.util.createLazy
import app.common.util.mapOfPair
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
import u.q.o
import u.q.v_2

class TaskUploadViewModel : v_2() {
    val resultLiveData by createLazy { o<BaseBean>() }
    val uploadResultLiveData by createLazy { o<TaskUploadImageInfo>() }
    val pathLiveData by createLazy { o<String>() }
    val messageLiveData by createLazy { o<String>() }
    val loadingLiveData by createLazy { o<Boolean>() }

    /**
     * Loading is set first and cleared on both outcomes; a failure posts the server msg to
     * messageLiveData.
     */
    fun uploadImage(paths: String, taskId: Int) {
        loadingLiveData.h(true)
        // With no cached user the token parameter is sent empty and the upload still goes out.
        val request = HttpClient.newRequest("${ApiUrls.newWelfareUploadUrl}?token=${KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.token ?: ""}")
        AnalyticsUtils.applyImageUpload(request, paths, mapOfPair("task_id" to taskId.toString()))
        request.postMultipart().b(object : BeanObserver<TaskUploadImageInfo>() {
                    override fun onBeanSuccess(result: TaskUploadImageInfo) {
                        loadingLiveData.h(false)
                        uploadResultLiveData.h(result)
                    }

                    override fun onBeanFailure(result: TaskUploadImageInfo) {
                        loadingLiveData.h(false)
                        messageLiveData.h(result.msg)
                    }
                })
    }

    /**
     * Success and failure both land in resultLiveData, so observers must read the BaseBean to tell
     * them apart.
     */
    fun submitTask(taskId: Int) {
        loadingLiveData.h(true)
        val request = HttpClient.newRequest(ApiUrls.drawAwardUrl)
        request.addParam("task_id", taskId)
        AnalyticsUtils
                .postWithToken(request)
                .b(object : BeanObserver<BaseBean>() {
                    override fun onBeanSuccess(result: BaseBean) {
                        loadingLiveData.h(false)
                        resultLiveData.h(result)
                    }

                    override fun onBeanFailure(result: BaseBean) {
                        loadingLiveData.h(false)
                        resultLiveData.h(result)
                    }
                })
    }

    /**
     * For mimeType "image/png" the file gets an IMG_CROP_ name ending in ".png", inside the disk
     * cache directory.
     */
    fun createCropFile(mimeType: String): File {
        return File(PictureFileUtils.getDiskCacheDir(AppContextProvider.getContext()), DateUtils.getCreateFileName("IMG_CROP_") + mimeType.replace("image/", "."))
    }
}
