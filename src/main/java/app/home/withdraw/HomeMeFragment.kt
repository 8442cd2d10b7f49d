/*
 * Shows avatar, nickname and ID from the user info cached under USER_INFO, and routes taps to
 * settings, the user center or a feedback dialog. onResume rereads the cache each time the page
 * returns, onViewCreated grows the top background by the status bar height and registers the click
 * targets, and onClick debounces taps through TimeState.timestamp.
 */
package app.home.withdraw

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import app.analytics.Analytics
import app.analytics2.AnalyticsUtils
import com.lannevel.poros.girl.base.glide.module.GlideApp
import app.base.ui.BaseBindingFragment
import app.common.util.KvCache
import app.common.util.TimeState
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.alibaba.android.arouter.launcher.ARouter
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.home.view.FeedBackDialog
import com.lannevel.poros.girl.databinding.FragmentHomeMeBinding
import com.lannevel.poros.girl.entity.PorosUserInfo

class HomeMeFragment : BaseBindingFragment<FragmentHomeMeBinding>(), View.OnClickListener {

    override fun getPageName(): String = "cp_home_me_page"

    override fun onResume() {
        super.onResume()
        // The cache is read once per field; with no entry the avatar and nickname are null and the
        // ID text becomes "ID: null".
        GlideApp.with(this).load(KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.avatar_url).transform(CircleCrop()).into(binding!!.ivUserHead)
        binding!!.tvUserName.text = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.nick_name
        binding!!.tvUserId.text = "ID: ${ KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.user_id}"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsUtils.addStatusBarMargin(binding!!.ivUserHead)
        binding!!.topBg.layoutParams.let {
            // The status bar height is added to the current height, so 200 px plus 63 px gives 263
            // px.
            it.height =  (it.height + Resources.getSystem().getDimensionPixelSize(
                Resources.getSystem().getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                )
            ))
            // Reassigning layoutParams makes the view lay out again with the new height.
            binding!!.topBg.layoutParams = it
        }
        binding!!.feedBack.setOnClickListener(this)
        binding!!.setting.setOnClickListener(this)
        binding!!.info.setOnClickListener(this)
        binding!!.topBg.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ignore a click that follows the previous accepted one within 800 ms.
        val currentTimeMillis = System.currentTimeMillis()
        // Only accepted clicks update the timestamp: accepted at 1000 ms, a tap at 1500 is dropped
        // and one at 1900 passes; an interval of zero or less also passes.
        val interval = currentTimeMillis - TimeState.timestamp
        if (0L < interval && interval < 800) {
            return
        }
        TimeState.timestamp = currentTimeMillis
        when (v.id) {
            R.id.setting -> {
                ARouter.getInstance().build("/poros_girl/setting").navigation()
            }
            R.id.info -> {
                // A missing cached user ID is sent as an empty string; only this branch logs an
                // analytics event.
                ARouter.getInstance().build("/poros_girl/user_center").withString("USER_ID", KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.user_id ?: "").withBoolean("USER_CENTER_SHOW_GUIDE",false).navigation()
                Analytics.trackEvent("cp_basic_info_button_click", mapOf())
            }
            R.id.top_bg -> {
                ARouter.getInstance().build("/poros_girl/user_center").withString("USER_ID", KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.user_id ?: "").withBoolean("USER_CENTER_SHOW_GUIDE",false).navigation()
            }
            R.id.feed_back->{
                FeedBackDialog(requireContext()).showPopupWindow()
            }
        }
    }

}
