/*
 * Holds the profile screen's state as LiveData and fills it from network calls: loading photos,
 * deleting a photo, updating user info and uploading images. Each request is observed on the main
 * thread and handed to a BeanObserver, either a separate callback class or an inline object, which
 * writes the response bean or its msg into the matching field. errorMessage is written by the
 * failure path of every request here, so observers see only the latest message, while loading is
 * toggled only by uploads.
 */
package app.user.profile

import app.analytics2.AnalyticsUtils.getPoros
import app.analytics2.AnalyticsUtils.postPoros
import app.common.util.KvCache
import app.network.callback.BeanObserver
import app.network.HttpClient
import app.network.endpoints.ApiUrls
import com.google.gson.JsonObject
import com.lannevel.poros.girl.entity.Photos
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.entity.StaticGameInfo
import com.lannevel.poros.girl.entity.UploadImageInfo
import com.lannevel.poros.girl.entity.UserCenterInfo
import com.lannevel.poros.girl.entity.UserInfo
import com.lannevel.poros.girl.entity.UserPhotoInfo
import java.io.File
import java.util.ArrayList
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class UserProfileViewModel : ViewModel() {

    val avatarDir = "avatar"
    val voiceDir = "user_voice"

    val userCenterInfo = MutableLiveData<UserCenterInfo>()
    val userPhotoInfo = MutableLiveData<UserPhotoInfo>()
    /**
     * Filled by PairResultCallback with the list key and position of a deleted photo.
     */
    val deletedPhoto = MutableLiveData<Pair<String?, Int>>()
    val birthdayModified = MutableLiveData<Any>()
    val bioModified = MutableLiveData<Any>()
    val uploadImageInfo = MutableLiveData<UploadImageInfo>()
    val userInfo = MutableLiveData<UserInfo>()
    val staticGameInfo = MutableLiveData<StaticGameInfo>()
    val errorMessage = MutableLiveData<String?>()
    /**
     * Set true when an upload starts and false on either outcome; no other request in this class
     * touches it.
     */
    val loading = MutableLiveData<Boolean?>()

    /**
     * pageSize defaults to 20. Each page's bean replaces the previous value of userPhotoInfo, so
     * an observer wanting a growing list has to keep earlier pages itself.
     */
    fun loadUserPhotos(targetUserId: String, page: Int, pageSize: Int = 20) {
        val url = ApiUrls.userPhotosUrl
        HttpClient.newRequest(url).apply {
                addParam("target_user_id", targetUserId)
                addParam("page", page)
                addParam("page_size", pageSize)
            }
            .getPoros()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserPhotoCallback(this))
    }

    /**
     * Deletes one photo of the own profile. On success PairResultCallback publishes the list key
     * and position, and PhotoDeleteObserver takes the photo out of that list.
     */
    fun deletePhoto(photo: Photos, position: Int) {
        // Only photo_id and type go to the server; position never leaves the device and only rides
        // along to the callback with typeStr.
        HttpClient.newRequest(ApiUrls.deletePhotoUrl).apply {
                addParam("photo_id", photo.photo_id)
                addParam("type", photo.type)
            }
            .postPoros()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PairResultCallback(this, photo.typeStr, position))
    }

    /**
     * All six values are sent in one post; on success the returned UserInfo replaces userInfo, on
     * failure only its msg reaches errorMessage.
     */
    fun updateUserInfo(
        nickName: String?,
        avatarUrl: String?,
        gender: Int,
        birthday: String?,
        coupleDesc: String?,
        gameInfo: JsonObject?
    ) {
        val url = ApiUrls.updateInfoUrl
        HttpClient.newRequest(url).apply {
                addParam("nick_name", nickName)
                addParam("avatar_url", avatarUrl)
                addParam("gender", gender)
                addParam("birthday", birthday)
                addParam("couple_desc", coupleDesc)
                addParam("game_info", gameInfo)
            }
            .postPoros()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BeanObserver<UserInfo>() {
                override fun onBeanSuccess(bean: UserInfo) {
                    userInfo.value = bean
                }

                override fun onBeanFailure(bean: UserInfo) {
                    errorMessage.value = bean.msg
                }
            })
    }

    /**
     * Sends every path in one multipart form, each under the repeated field name image_file,
     * together with fileSize, fileDir and the user token.
     */
    fun uploadImages(paths: ArrayList<String>, fileDir: String, fileSize: String) {
        loading.value = true
        val url = ApiUrls.uploadToOssUrl + "?token="
        // The token comes from the cached USER_INFO; if nothing is cached it is empty and the URL
        // ends in a bare ?token=.
        val token = KvCache.getParcelable<PorosUserInfo>(
            key = "USER_INFO",
            tClass = PorosUserInfo::class.java,
        )?.token.orEmpty()
        // also runs the block on the builder and returns that builder, so body is set before
        // postMultipart is called.
        val request = HttpClient.newRequest("$url$token").also { builder ->
            builder.body = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                // An empty paths list still sends a form holding just the three text fields.
                paths.forEach { localPath ->
                    val file = File(localPath)
                    addPart(
                        MultipartBody.Part.createFormData(
                            "image_file",
                            file.getName(),
                            file.asRequestBody("multipart/form-data".toMediaType())
                        )
                    )
                }
                addFormDataPart("file_size", fileSize)
                addFormDataPart("file_dir", fileDir)
                // The token is read again and sent as a form field as well, so it travels in both
                // the query and the body.
                val token1 = KvCache.getParcelable<PorosUserInfo>(
                    key = "USER_INFO",
                    tClass = PorosUserInfo::class.java,
                )?.token.orEmpty()
                addFormDataPart("token", token1)
            }.build()
        }

        request.postMultipart()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BeanObserver<UploadImageInfo>() {
                override fun onBeanSuccess(bean: UploadImageInfo) {
                    loading.value = false
                    uploadImageInfo.value = bean
                }

                override fun onBeanFailure(failure: UploadImageInfo) {
                    loading.value = false
                    errorMessage.value = failure.msg
                }
            })
    }
}
