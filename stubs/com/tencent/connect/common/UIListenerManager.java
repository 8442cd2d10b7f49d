// Stand-in for the QQ open SDK (com.tencent.connect.common, not served on Maven Central): the
// listeners waiting for a QQ answer, by action.
package com.tencent.connect.common;

import com.tencent.tauth.IUiListener;
import java.util.HashMap;
import java.util.Map;

public class UIListenerManager {
    private static final UIListenerManager INSTANCE = new UIListenerManager();

    private final Map<String, IUiListener> listeners = new HashMap<>();

    public static UIListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setListenerWithAction(String action, IUiListener listener) {
        listeners.put(action, listener);
    }

    /** Hands out the listener of the action once. */
    public synchronized IUiListener getListnerWithAction(String action) {
        return listeners.remove(action);
    }

    public synchronized void clear() {
        listeners.clear();
    }
}
