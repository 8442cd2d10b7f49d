/*
 * Places the animation view over the centre of the first withdraw item and starts its endlessly
 * repeating finger animation. HomeWithdrawObserver posts it to the list, so it runs after the new
 * items are laid out. Tapping the guide clicks that first item and then calls applyGuideLayout on
 * the fragment.
 */
package app.home.withdraw

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

class GuideAnimationRunnable(private val fragment: HomeWithdrawFragment) : Runnable {
    override fun run() {
        // place the guide over the center of the first withdraw item
        ConstraintSet().apply {
            clone(fragment.binding!!.content)
            // The margins are in pixels: the list's offset in its parent plus half of the first
            // child's size. For example, y = 300 with a 120 px tall child gives a top margin of
            // 360.
            setMargin(
                fragment.binding!!.guide.id,
                ConstraintSet.TOP,
                (fragment.binding!!.rvWithdraw.y + fragment.binding!!.rvWithdraw.getChildAt(0).height / 2).toInt()
            )
            setMargin(
                fragment.binding!!.guide.id,
                ConstraintSet.START,
                (fragment.binding!!.rvWithdraw.x + fragment.binding!!.rvWithdraw.getChildAt(0).width / 2).toInt()
            )
            applyTo(fragment.binding!!.content)
        }
        fragment.binding!!.guide.apply {
            visibility = View.VISIBLE
            imageAssetsFolder = "fingeranim/images"
            setAnimation("fingeranim/data.json")
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The tap is forwarded to the first item so that the item's own click handling
                    // runs.
                    fragment.binding!!.rvWithdraw.getChildAt(0).performClick()
                    fragment.applyGuideLayout()
                }
            })
        }
    }
}
