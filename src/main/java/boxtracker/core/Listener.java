package boxtracker.core;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives each batch object that BatchUploader builds, holding system_time and a __logs__ array.
 */
public interface Listener {
    /**
     *
     * @param content data content
     */
    void onReport(JSONObject content);

}
