package app.device;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Information about device.
 */
public class DeviceInfo {

    public static boolean enabled = false;

    public OaidIdentifierListener oaidListener;

    public Context context = null;

    public UUID deviceUuid = null;

    public String imei;

    public String androidId;

    public String imsi = null;

    public String macAddress = null;

    public String channelName = "";

    public String model = null;

    public String brand = "unknow";

    public String versionCode = "0";

    public int sdkVersion = 0;

    public String manufacturer = "unknow";

    public String osVersion = "unknow";

    public String country = "unknow";

    public String carrier = "unknow";

    public String networkType = "unknow";

    public static String appPackage = "com.lannevel.poros";

    public String oaid = "";

    public ArrayList<String> installedPackages = new ArrayList<>();

    /**
     * The OAID listener reports to callback; with none, the OAID is stored in this instance. Every
     * field keeps its default until init.
     */
    public DeviceInfo(OaidIdentifierListener.OaidCallback callback) {
        oaidListener = new OaidIdentifierListener(callback != null ? callback : new DeviceInfoOaidCallback(this));
    }

    /**
     * Describes the device the app runs on and asks the MSA service for the OAID.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        try {
            versionCode = String.valueOf(this.context.getPackageManager()
                    .getPackageInfo(this.context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
        }
        channelName = getChannel();
        model = Build.MODEL;
        brand = Build.BRAND;
        manufacturer = Build.MANUFACTURER;
        osVersion = Build.VERSION.RELEASE;
        sdkVersion = Build.VERSION.SDK_INT;
        MdidSdkHelper.InitSdk(this.context, true, oaidListener);
    }

    /**
     * Holder of the shared instance.
     */
    public static class Holder {

        /**
         * Created with a null callback, so the OAID lands in it. Its context stays null until
         * init, and getChannel passes that context on.
         */
        public static DeviceInfo instance = new DeviceInfo(null);
    }

    /**
     * @return channel name.
     */
    public String getChannel() {
        return ChannelUtils.getChannel(context);
    }

    /**
     * @return device id.
     */
    public String getDeviceId() {
        // Returned while deviceUuid is null, because the exception from toString() is swallowed.
        String deviceId = "device_id_not_init";
        try {
            deviceId = this.deviceUuid.toString();
        } catch (Exception e) {
        }

        return deviceId;
    }
}
