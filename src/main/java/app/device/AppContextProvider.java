package app.device;

import android.content.Context;

/**
 * The application context for code that has none at hand; set by PorosGirlApp when it starts.
 */
public class AppContextProvider {

    public static Context context;

    public static Context getContext() {
        return context;
    }
}
