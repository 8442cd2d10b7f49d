/*
 * Click handler that closes the given PictureTypeDialog on each tap.
 */
package app.game.edit.item

import android.view.View
import com.lannevel.poros.girl.business.user.view.PictureTypeDialog

class DismissClickListener(val dialog: PictureTypeDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
