/*
 * Applies each HomeWithdraw emission to the withdraw screen. It publishes the small-cash flag
 * app-wide, stores the new balance in the cached user info and refills the list adapter. It then
 * shows tips for the first amount, may start the guide, and rebuilds the attention notes. Tips and
 * guide depend only on the first list item. The guide is posted to the list so it runs after
 * layout. The notes are rebuilt from scratch whenever tips arrive, so repeated emissions do not
 * stack views.
 */
package app.home.withdraw

import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.PorosAppViewModel
import app.common.util.DimenUtils
import app.common.util.GuideManager
import app.common.util.KvCache
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.entity.HomeWithdraw
import com.lannevel.poros.girl.entity.PorosUserInfo

class HomeWithdrawObserver(private val fragment: HomeWithdrawFragment) : Observer<HomeWithdraw> {
    override fun onChanged(withdraw: HomeWithdraw) {
        // Pushes the small-cash flag to the app-wide view model so other screens see it.
        PorosGirlApp.getInstance()[PorosAppViewModel::class.java].dotShow
            .value = withdraw.can_witdraw_small_cash
        // Only a user already cached under USER_INFO is updated, with the balance stored as a
        // string. If nothing is cached, nothing is written.
        KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.apply {
            balance = withdraw.balance.toString()
            KvCache.putParcelable("USER_INFO", this)
        }
        fragment.binding!!.apply {
            balance.text = withdraw.balance.toString()
            withdraw.withdraw_info_list?.run {
                fragment.adapter.apply {
                    // The items are replaced as a whole, so a shorter list drops the old rows. A
                    // null list leaves the adapter untouched.
                    items.clear()
                    items.addAll(this@run)
                    notifyDataSetChanged()
                }
                // An empty list has no first item for the tips or the guide.
                if (isEmpty()) return@run
                // With a selection, tips are refreshed only when the selected cash equals the
                // first item's cash. For example, a selected 1.0 against a first item of 0.3 shows
                // no tips. With no selection, the first item's tips are always shown.
                when {
                    fragment.selectedHolder != null ->
                        if (fragment.selectedHolder?.info?.cash == this[0].cash)
                            fragment.showWithdrawTips(this[0])
                    else -> fragment.showWithdrawTips(this[0])
                }
                // 7: withdraw guide
                if (!GuideManager.isGuideDone(7) &&
                    withdraw.can_witdraw_small_cash
                ) {
                    // showGuide tells the withdraw button listener that the guide is up, so a
                    // withdraw tap can close it.
                    fragment.showGuide = true
                    rvWithdraw.post(GuideAnimationRunnable(fragment))
                }
            }
            withdraw.attention?.tips?.let {
                // The notes are cleared only when tips are present. A null attention or null tips
                // keeps the notes from before.
                noteLayout.removeAllViews()
                for (tip in it) {
                    noteLayout.addView(LinearLayout(fragment.context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { topMargin = DimenUtils.dp2px(8.0f) }
                        addView(ImageView(fragment.context).apply {
                            setImageResource(R.mipmap.icon_home_withdraw_note)
                            layoutParams = LinearLayout.LayoutParams(
                                DimenUtils.dp2px(8.0f),
                                DimenUtils.dp2px(8.0f)
                            ).apply {
                                topMargin = DimenUtils.dp2px(4.5f)
                                marginEnd = DimenUtils.dp2px(3.0f)
                            }
                        })
                        addView(TextView(fragment.context).apply {
                            textSize = 12.0f
                            setTextColor(Color.parseColor("#9EA4B0"))
                            text = tip
                            // Above API P the line height is set directly to 18dp. On P and below,
                            // the spacing is 3dp extra plus a 1.2 multiplier.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                setLineHeight(DimenUtils.dp2px(18.0f))
                            } else {
                                setLineSpacing(DimenUtils.dp2px(3.0f).toFloat(), 1.2f)
                            }
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        })
                    })
                }
            }
        }
    }
}
