/*
 * When run, delivers one half of a Pair to a listener on a QueryClient.ResponseCallback: id 0
 * sends the pair's second value to valueListener, and id 1 sends its first value to keyListener.
 */
package unnamed;

import app.sdk.core.impl.QueryClient;
import app.sdk.listener.ResultListener;
import kotlin.Pair;

public final class CallbackRunnable
implements Runnable {
    public final int id;
    public final Object target;
    public final Object argument;

    public CallbackRunnable(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0: {
                ResultListener listener = ((QueryClient.ResponseCallback)this.target).valueListener;
                // A missing listener makes the run a no-op, and argument is only cast to Pair when
                // a listener is set, so it must be a Pair in that case.
                if (listener != null) {
                    listener.onResult(((Pair)this.argument).getSecond());
                }
                break;
            }
            case 1: {
                ResultListener listener = ((QueryClient.ResponseCallback)this.target).keyListener;
                if (listener != null) {
                    listener.onResult(((Pair)this.argument).getFirst());
                }
                break;
            }
            default:
                throw null;
        }
    }
}
