/*
 * Runs the newcomer profile guide as a series of fragments swapped into one container: gender,
 * age, favorite game, then game detail. onCreate maps the cached register_status to a starting
 * step. showStep swaps the fragment and sets the step number, title and tip. sendEvent either
 * submits a step through GameViewModel or moves straight to the detail step. The gameInfo and
 * baseInfo observers receive this activity.
 */
package com.lannevel.poros.girl.business.guide

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.network.endpoints.ApiUrls
import app.base.ui.BaseActivity
import app.guide.profile.AgeGuideFragment
import app.guide.profile.GameDetailFragment
import app.guide.profile.GameFragment
import app.guide.profile.GameInfoObserver
import app.guide.profile.GenderFragment
import app.guide.profile.ResponseObserver
import app.game.vm.GameInfoCallback
import app.game.vm.GameViewModel
import app.common.util.KvCache
import app.analytics2.AnalyticsUtils.getPoros
import app.network.HttpClient
import com.blankj.utilcode.util.SpanUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannevel.poros.girl.databinding.ActivityNewComerGuideBinding
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.entity.StaticGameInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

@Route(path = "/poros_girl/newcomer_guide")
class NewComerGuideActivity : BaseActivity<ActivityNewComerGuideBinding>() {

    lateinit var currentFragment: Fragment

    /**
     * 根据此确定接口
     */
    var guideType: Int = 0

    var gameInfo: StaticGameInfo? = null
    /**
     * Created lazily; the first access is in the observe calls in onCreate.
     */
    val viewModel: GameViewModel by lazy { getViewModel(GameViewModel::class.java) }

    /**
     * Together with params, these hold copies of the last sendEvent arguments and stay empty until
     * the first call.
     */
    var typeText = ""
    var appendText = ""
    var params: Map<String, Any> = mapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered with this activity as owner before the first step is shown, so
        // they only get updates while it is active.
        viewModel.gameInfo.observe(this, GameInfoObserver(this))
        viewModel.baseInfo.observe(this, ResponseObserver(this))

        val userInfo = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
        val registerStatus: String = userInfo?.register_status ?: ""
        // "gender" opens the age step (1), "age" opens the game step (2), and a missing user, a
        // null status or any other value starts at gender (0).
        guideType = when (registerStatus) {
            "gender" -> {
                1
            }
            "age" -> {
                2
            }
            else -> {
                0
            }
        }
        showStep(guideType, "", "")
    }

    override fun getPageName(): String = "cp_newcomer_guide_page"

    /**
     * guideType picks the fragment (0 gender, 1 age, 2 game, 3 game detail). append is used only
     * as step 3's title, and type only as its "type" argument. The chosen fragment replaces the
     * container's content, tagged with its class name.
     */
    fun showStep(guideType: Int, append: String, type: String) {
        when (guideType) {
            0 -> {
                val fragment = GenderFragment()
                val bundle = Bundle()
                fragment.arguments = bundle
                currentFragment = fragment
                binding.guideStepTv.text = "1"
                binding.guideStepTitleTv.text = "您的性别是？"
                binding.guideStepTipTv.text = "请真实选择，否则会影响提现～"
            }
            1 -> {
                val fragment = AgeGuideFragment()
                val bundle = Bundle()
                fragment.arguments = bundle
                currentFragment = fragment
                binding.guideStepTv.text = "2"
                binding.guideStepTitleTv.text = "选择您的年龄"
                binding.guideStepTipTv.text = "请真实选择，否则会影响提现～"
            }
            2 -> {
                val fragment = GameFragment()
                val bundle = Bundle()
                fragment.arguments = bundle
                currentFragment = fragment

                //请求游戏信息，结果交给 viewModel
                HttpClient.newRequest(ApiUrls.gameInfoUrl).getPoros()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GameInfoCallback(viewModel))
                // The counter shows 3 for both the game list and its detail page.
                binding.guideStepTv.text = "3"
                // Only "(单选)" gets 18sp and the gray color, because SpanUtils styles apply to the
                // last append.
                SpanUtils.with(binding.guideStepTitleTv).apply {
                    append("您最喜欢以下哪个游戏？")
                    append("(单选)")
                    setFontSize(18, true)
                    setForegroundColor(Color.parseColor("#9EA4B0"))
                    create()
                }
                binding.guideStepTipTv.text = "真实的游戏段位匹配度更高哦～"
            }
            3 -> {
                val fragment = GameDetailFragment()
                val bundle = Bundle()
                bundle.putString("type", type)
                fragment.arguments = bundle
                currentFragment = fragment
                binding.guideStepTv.text = "3"
                binding.guideStepTitleTv.text = append
                binding.guideStepTipTv.text = "真实的游戏段位匹配度更高哦～"
            }
        }
        supportFragmentManager.beginTransaction().replace(
            binding.content.id,
            currentFragment,
            currentFragment.javaClass.simpleName
        ).commit()


    }

    /**
     * Numbers here differ from showStep's. 1 submits gender, 2 age and 4 game info through
     * viewModel.submitStep. 3 shows the detail step with no request. Other values only update the
     * stored fields. Example: sendEvent(p, 3, "标题", "x") calls showStep(3, "标题", "x").
     */
    fun sendEvent(params: Map<String, Any>, guideType: Int, append: String = "", type: String = "") {
        this.guideType = guideType
        appendText = append
        typeText = type
        this.params = params
        when (guideType) {
            1 -> {
                //上传性别
                viewModel.submitStep(ApiUrls.registerGenderUrl, params)
            }
            2 -> {
                //上传年龄
                viewModel.submitStep(ApiUrls.registerAgeUrl, params)
            }
            3 -> {
                //显示下一步
                showStep(guideType, append, type)
            }

            4 ->{
                //上传游戏
                viewModel.submitStep(ApiUrls.registerGameInfoUrl, params)
            }
        }
    }
}
