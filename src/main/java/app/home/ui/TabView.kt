package app.home.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.PorosAppViewModel
import app.base.ui.BaseActivity
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.databinding.TabMainBinding
import app.common.util.DimenUtils

class TabView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, d: Int = 0) :
    FrameLayout(context, set, d) {
    val mBinding = TabMainBinding.inflate(LayoutInflater.from(context), this as ViewGroup, true)
    var tabType = 0

    init {
        PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).dotShow
            .observe(
                context as BaseActivity<*>,
                TabObserver<Boolean>(this)
            )
    }

    fun setData(d: Int) {
        this.tabType = d
        when (d) {
            0 -> {
                mBinding.txtTab.text = ("消息")
                mBinding
                    .imgTab.setAnimation("tabanim/message.json")
                //不播放动画

                val progress = mBinding.imgTab
                progress.progress =  1.0f

            }
            1 -> {
                mBinding.txtTab.text = ("提现")
                mBinding.imgTab.setAnimation("tabanim/withdraw.json")
                //缩放属性

                val imgTab1 = mBinding.imgTab
                imgTab1.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val imgTab3 = mBinding.imgTab
                val layoutParams = imgTab3.layoutParams
                //设置大小

                val layoutParamLocal = layoutParams as ConstraintLayout.LayoutParams
                layoutParamLocal.width = DimenUtils.dp2px(32f)
                layoutParamLocal.height = DimenUtils.dp2px(32f)
                val imgTab = mBinding.imgTab
                imgTab.layoutParams = layoutParamLocal
            }
            2 -> {
                mBinding.txtTab.text = ("我的")
                mBinding.imgTab.setAnimation("tabanim/me.json")
            }
        }
    }
}
