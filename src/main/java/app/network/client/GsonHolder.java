/*
 * Keeps one Gson instance in a public static, reassignable field for shared use.
 */
package app.network.client;

import com.google.gson.Gson;

public class GsonHolder {
    public static Gson gson = new Gson();
}
