/*
 * Forwards a dialog dismissal to the callback currently held by RedEnvelopeRegistry.
 */
package app.common.util

object DismissCallback : () -> Unit {
    override fun invoke() {
        RedEnvelopeRegistry.dismissCallback?.invoke()
    }
}
