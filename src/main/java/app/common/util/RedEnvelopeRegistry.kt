/*
 * Process-wide weak references to the current activity, red-envelope view and wait-reply dialog,
 * plus a dismiss callback, shared by CircleTaskActionHandler and DismissCallback.
 */
package app.common.util

import android.app.Activity
import com.lannevel.poros.girl.widgets.RedEnvelopeView
import com.lannevel.poros.girl.widgets.WaitReplyDialog
import java.lang.ref.WeakReference

object RedEnvelopeRegistry {
    var redEnvelopeViewRef : WeakReference<RedEnvelopeView>? = null
    var activityRef: WeakReference<Activity>? = null
    var dismissCallback : (() -> Unit)? = null
    var waitReplyDialogRef: WeakReference<WaitReplyDialog>? = null
}
