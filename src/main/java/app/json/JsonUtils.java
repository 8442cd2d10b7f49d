package app.json;

import android.text.TextUtils;

import b.i.c.k;

public class JsonUtils {

    public static k jsonParser = null;

    static {
        if (jsonParser == null) {
            jsonParser = new k();
        }
    }

    /**
     * Returns null both for a null or empty string and for any exception while parsing, so callers
     * cannot tell the two apart.
     */
    public static <T> T fromJson(String JsonString, Class<T> clazz) {
        if (TextUtils.isEmpty(JsonString)) {
            return null;
        }
        try {
            return jsonParser.b(JsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
