/*
 * Tracks which of eight guides are done. The state is cached in KvCache as two parcelables and
 * kept in step with the server. fetchGuide skips the network once every type is cached as 2.
 * Otherwise it loads guide info on the main thread, caches data and status, and sets guideLoaded
 * on the app view model. getGuideInfo rebuilds a fresh GuideInfo from the cache on each call, so
 * an edit takes effect only after it is written back. markGuideDone and isGuideDone map types 1 to
 * 8 onto the matching status field, with 2 meaning done.
 */
package app.common.util

import app.PorosAppViewModel
import app.analytics2.AnalyticsUtils.getPoros
import app.analytics2.AnalyticsUtils.postPoros
import app.network.endpoints.ApiUrls
import app.network.callback.BeanObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.network.HttpClient
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.entity.GuideInfo
import com.lannevel.poros.girl.entity.Info
import com.lannevel.poros.girl.entity.Status

object GuideManager {
    private const val KEY_INFO = "NEW_GUIDE_INFO"
    private const val KEY_STATUS = "NEW_GUIDE_STATUS"

    fun fetchGuide() {
        // With no cached status nothing counts as done, so the guide info is fetched.
        val alreadyDone = getGuideInfo().guide_status?.let { s ->
            s.type_1 == 2 && s.type_2 == 2 && s.type_3 == 2 && s.type_4 == 2 &&
                    s.type_5 == 2 && s.type_6 == 2 && s.type_7 == 2 && s.type_8 == 2
        } ?: false
        if (alreadyDone) return

        HttpClient.newRequest(ApiUrls.guideInfoUrl).getPoros().observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BeanObserver<GuideInfo>() {
                // A failed response leaves the cache as it was and does not set guideLoaded.
                override fun onBeanFailure(bean: GuideInfo) {
                }

                override fun onBeanSuccess(bean: GuideInfo) {
                    // putParcelable skips null, so a field missing from the response keeps the
                    // older cached value.
                    KvCache.putParcelable(KEY_INFO, bean.guide_data)
                    KvCache.putParcelable(KEY_STATUS, bean.guide_status)
                    PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).guideLoaded.value = "success"
                }
            })
    }

    fun getGuideInfo(): GuideInfo {
        val guide = GuideInfo()
        guide.guide_data = KvCache.getParcelable(KEY_INFO, Info::class.java)
        guide.guide_status = KvCache.getParcelable(KEY_STATUS, Status::class.java)
        return guide
    }

    /**
     * The cached status is updated before the server is told. With no cached status, or a type
     * outside 1..8, nothing changes locally, yet the request is still sent. The request runs in
     * the background, so callers on the main thread do not wait for it.
     */
    fun markGuideDone(type: Int) {
        val guide = getGuideInfo()
        when (type) {
            1 -> guide.guide_status?.type_1 = 2
            2 -> guide.guide_status?.type_2 = 2
            3 -> guide.guide_status?.type_3 = 2
            4 -> guide.guide_status?.type_4 = 2
            5 -> guide.guide_status?.type_5 = 2
            6 -> guide.guide_status?.type_6 = 2
            7 -> guide.guide_status?.type_7 = 2
            8 -> guide.guide_status?.type_8 = 2
        }
        // Writing back is needed because getGuideInfo returned a copy, and the edit above would
        // otherwise be lost.
        KvCache.putParcelable(KEY_STATUS, guide.guide_status)
        val request = HttpClient.newRequest(ApiUrls.guideFinishUrl)
        request.addParam("guide_type", type)
        request.postPoros().subscribe()
    }

    fun isGuideDone(type: Int): Boolean {
        // Types outside 1 to 8 report true. Types 1 to 8 with no cached status report false, since
        // null == 2 is false.
        return when (type) {
            1 -> getGuideInfo().guide_status?.type_1 == 2
            2 -> getGuideInfo().guide_status?.type_2 == 2
            3 -> getGuideInfo().guide_status?.type_3 == 2
            4 -> getGuideInfo().guide_status?.type_4 == 2
            5 -> getGuideInfo().guide_status?.type_5 == 2
            6 -> getGuideInfo().guide_status?.type_6 == 2
            7 -> getGuideInfo().guide_status?.type_7 == 2
            8 -> getGuideInfo().guide_status?.type_8 == 2
            else -> true
        }
    }
}
