/*
 * Bottom tab view that inflates its layout into itself and, on construction, observes the app-wide
 * dotShow LiveData through TabObserver. The host activity is the lifecycle owner, so the context
 * must be a BaseActivity or the cast throws. setData chooses the label and animation for positions
 * 0 to 2 and records the position as tabType, which the observer reads to decide whether the dot
 * may appear.
 */
package app.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.PorosAppViewModel
import app.base.ui.BaseActivity
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.databinding.TabMainBinding
import app.common.util.DimenUtils

class TabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToRoot set to true, so the layout becomes a child of this FrameLayout.
     */
    val mBinding = TabMainBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays 0 until setData runs.
     */
    var tabType = 0

    init {
        PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).dotShow
            .observe(
                context as BaseActivity<*>,
                TabObserver<Boolean>(this)
            )
    }

    /**
     * Any position other than 0, 1 or 2 only updates tabType and leaves the text and animation as
     * they were.
     */
    fun setData(position: Int) {
        this.tabType = position
        when (position) {
            0 -> {
                mBinding.txtTab.text = ("消息")
                mBinding
                    .imgTab.setAnimation("tabanim/message.json")
                //不播放动画

                mBinding.imgTab.progress =  1.0f

            }
            1 -> {
                mBinding.txtTab.text = ("提现")
                mBinding.imgTab.setAnimation("tabanim/withdraw.json")
                //缩放属性

                mBinding.imgTab.scaleType = ImageView.ScaleType.CENTER_INSIDE
                //设置大小

                val layoutParams = mBinding.imgTab.layoutParams as ConstraintLayout.LayoutParams
                // Only the withdraw tab gets a 32 dp square icon with CENTER_INSIDE scaling.
                layoutParams.width = DimenUtils.dp2px(32f)
                layoutParams.height = DimenUtils.dp2px(32f)
                mBinding.imgTab.layoutParams = layoutParams
            }
            2 -> {
                mBinding.txtTab.text = ("我的")
                mBinding.imgTab.setAnimation("tabanim/me.json")
            }
        }
    }
}
