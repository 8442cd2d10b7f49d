/*
 * Shows the same short toast for both shared instances, because case 0 has no break and falls
 * through into case 1, so FIRST and SECOND behave alike.
 */
package unnamed;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

public final class ComingSoonClickListener
implements View.OnClickListener {
    public static final ComingSoonClickListener FIRST = new ComingSoonClickListener(0);
    public static final ComingSoonClickListener SECOND = new ComingSoonClickListener(1);
    public final int id;

    public ComingSoonClickListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
            }
            case 1: {
                ToastUtils.showShort("暂未开放，尽请期待~");
                break;
            }
            default:
                // Ids other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }
}
