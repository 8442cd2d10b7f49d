/*
 * Reacts to a reported keyboard height in pixels. Above 100 the keyboard counts as showing:
 * stubKeyboard takes that height and all panels are hidden. Otherwise the stub collapses to 0, and
 * a 150 ms bounds-and-fade transition on the root animates the change. Heights of 100 or more that
 * differ from the cached "KEYBOARD_HEIGHT" are saved.
 */
package app.chat.room.item

import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.util.KvCache
import app.device.Logger
import com.lannevel.poros.girl.business.chat.view.ChatRoomInputView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

class KeyboardHeightHandler(private val view: ChatRoomInputView) : (Int) -> Unit {
    override fun invoke(height: Int) {
        // Example: 80 counts as hidden and collapses the stub to 0; 600 counts as showing and sets
        // the stub to 600.
        view.keyboardShowing = height > 100
        val lp = view.mBinding.stubKeyboard.layoutParams as FrameLayout.LayoutParams
        lp.height = if (height > 100) height else 0
        view.mBinding.stubKeyboard.layoutParams = lp
        if (view.keyboardShowing) {
            view.hideAllPanels()
        } else {
            val root = view.mBinding.root.rootView as ViewGroup
            val transition = TransitionSet()
            transition.addTransition(ChangeBounds())
            transition.addTransition(Fade())
            transition.duration = 150L
            // The new stub height is applied on the next layout pass, which this delayed
            // transition then animates.
            TransitionManager.beginDelayedTransition(root, transition)
        }
        // A height of exactly 100 is cached here even though the check above treats it as hidden.
        if (height != 0 && height >= 100
            && KvCache.getInt("KEYBOARD_HEIGHT", 0) != height
        ) {
            KvCache.putValue("KEYBOARD_HEIGHT", height)
        }
        Logger.printWithTag("ChatRoomInputView", "当前键盘高度：$height")
    }
}
