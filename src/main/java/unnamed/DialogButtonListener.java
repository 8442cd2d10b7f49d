/*
 * Handles clicks on CommonDialog buttons: mode 0 runs the dialog's confirm callback and mode 1 its
 * cancel callback, each only when it is set.
 */
package unnamed;

import android.view.View;

import com.lannevel.poros.girl.base.ui.view.CommonDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    /**
     * Held as Object and cast to CommonDialog on each click.
     */
    public final Object dialog;

    public DialogButtonListener(int mode, Object dialog) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            Function0<Unit> onConfirm = ((CommonDialog) this.dialog).getOnConfirm();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
            ((CommonDialog) this.dialog).dismiss();
        } else if (this.mode == 1) {
            Function0<Unit> onCancel = ((CommonDialog) this.dialog).getOnCancel();
            if (onCancel != null) {
                onCancel.invoke();
            }
            ((CommonDialog) this.dialog).dismiss();
        } else {
            throw null;
        }
    }
}
