/*
 * Stand-in for NetEase NERtc (com.netease.lava.nertc.sdk, not served on Maven Central): only the
 * permission check the app calls, answered from the app's real permission state.
 */
package com.netease.lava.nertc.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;

public abstract class NERtc {
    /** What a voice session needs: the microphone. */
    private static final String[] REQUIRED = {Manifest.permission.RECORD_AUDIO};

    /** The required permissions not granted yet (empty when all are). */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : REQUIRED) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
