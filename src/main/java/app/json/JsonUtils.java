/*
 * Wraps one shared Gson instance so that parsing returns null instead of throwing. That happens
 * for a null or empty string and for any exception Gson raises, after its stack trace is printed.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {

    public static Gson jsonParser = null;

    static {
        // The static initializer runs once, when the class is loaded, so all callers share this
        // single instance.
        if (jsonParser == null) {
            jsonParser = new Gson();
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return jsonParser.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The same for a generic type (e.g. the bean type a BeanObserver declares).
     */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return jsonParser.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
