package boxtracker.core;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives each batch object that BatchUploader builds, holding system_time and a __logs__ array.
 */
public interface Listener {
    /**
     *
     * @param content data content
     * @param callback told whether the batch was delivered, once that is known
     */
    void onReport(JSONObject content, Callback callback);

    interface Callback {
        void onComplete(boolean delivered);
    }

}
