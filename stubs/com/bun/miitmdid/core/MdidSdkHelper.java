// Stand-in for the MSA OAID SDK's MdidSdkHelper. A plain identifier supplier: each id (OAID, VAID,
// AAID) is a random UUID made once per install and kept in the app's private preferences
// "msa_mdid", so it stays the same across starts, as the device service's ids do. InitSdk hands
// the supplier to the listener at once and returns 0 (the SDK's success code).
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        final SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("msa_mdid", Context.MODE_PRIVATE);
        IdSupplier supplier = new IdSupplier() {
            @Override
            public String getOAID() {
                return id(prefs, "oaid");
            }

            @Override
            public String getVAID() {
                return id(prefs, "vaid");
            }

            @Override
            public String getAAID() {
                return id(prefs, "aaid");
            }
        };
        if (listener != null) {
            listener.OnSupport(isGetOAID, supplier);
        }
        return 0;
    }

    private static synchronized String id(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            prefs.edit().putString(key, value).commit();
        }
        return value;
    }
}
