package app.user.profile

import app.analytics2.AnalyticsUtils
import app.common.util.KvCache
import app.network.callback.BeanObserver
import app.network.HttpClient
import app.network.endpoints.ApiUrls
import b.i.c.t_2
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
import u.q.o
import u.q.v_2
import v.a.a.a.a.b_2

class UserProfileViewModel : v_2() {

    val avatarDir = "avatar"
    val voiceDir = "user_voice"

    val userCenterInfo = o<UserCenterInfo>()
    val userPhotoInfo = o<UserPhotoInfo>()
    /**
     * Filled by PairResultCallback with the key and page of a successful request.
     */
    val userIdPage = o<Pair<String?, Int>>()
    val birthdayModified = o<Any>()
    val bioModified = o<Any>()
    val uploadImageInfo = o<UploadImageInfo>()
    val userInfo = o<UserInfo>()
    val staticGameInfo = o<StaticGameInfo>()
    /**
     * Shared by every request here, so a message does not identify which call failed.
     */
    val errorMessage = o<String?>()
    val loading = o<Boolean?>()

    /**
     * page and pageSize are sent as given; pageSize defaults to 20.
     */
    fun loadUserPhotos(targetUserId: String, page: Int, pageSize: Int = 20) {
        val url = ApiUrls.userPhotosUrl
        AnalyticsUtils.execute(
            HttpClient.newRequest(url).apply {
                addParam("target_user_id", targetUserId)
                addParam("page", page)
                addParam("page_size", pageSize)
            }
        )
            .g(b_2.a())
            .b(UserPhotoCallback(this))
    }

    fun updateUserInfo(
        nickName: String?,
        avatarUrl: String?,
        gender: Int,
        birthday: String?,
        coupleDesc: String?,
        gameInfo: t_2?
    ) {
        val url = ApiUrls.updateInfoUrl
        // Every field is added on each call, nullable ones included.
        AnalyticsUtils.postWithToken(
            HttpClient.newRequest(url).apply {
                addParam("nick_name", nickName)
                addParam("avatar_url", avatarUrl)
                addParam("gender", gender)
                addParam("birthday", birthday)
                addParam("couple_desc", coupleDesc)
                addParam("game_info", gameInfo)
            }
        )
            .g(b_2.a())
            .b(object : BeanObserver<UserInfo>() {
                override fun onBeanSuccess(bean: UserInfo) {
                    userInfo.h(bean)
                }

                override fun onBeanFailure(bean: UserInfo) {
                    errorMessage.h(bean.msg)
                }
            })
    }

    fun uploadImages(paths: ArrayList<String>, fileDir: String, fileSize: String) {
        // loading is set here and cleared in both outcomes, before the result or error is
        // published.
        loading.h(true)
        val url = ApiUrls.uploadToOssUrl + "?token="
        // The token is read from cached user info; orEmpty keeps both the query and the form field
        // non-null when none is cached.
        val token = KvCache.getParcelable<PorosUserInfo?>(
            key = "USER_INFO",
            type = PorosUserInfo::class.java,
        )?.token.orEmpty()
        val request = HttpClient.newRequest("$url$token").also { builder ->
            builder.body = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                // One "image_file" part per path, in list order; an empty list sends only the form
                // fields.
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
                // fileSize is forwarded as given; it is not computed from the files.
                addFormDataPart("file_size", fileSize)
                addFormDataPart("file_dir", fileDir)
                val token1 = KvCache.getParcelable<PorosUserInfo?>(
                    key = "USER_INFO",
                    type = PorosUserInfo::class.java,
                )?.token.orEmpty()
                addFormDataPart("token", token1)
            }.build()
        }

        request.postMultipart()
            .g(b_2.a())
            .b(object : BeanObserver<UploadImageInfo>() {
                override fun onBeanSuccess(bean: UploadImageInfo) {
                    loading.h(false)
                    uploadImageInfo.h(bean)
                }

                override fun onBeanFailure(failure: UploadImageInfo) {
                    loading.h(false)
                    errorMessage.h(failure.msg)
                }
            })
    }
}
