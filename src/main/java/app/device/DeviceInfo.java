package app.device;

import android.content.Context;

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
     * The callback argument is ignored. Every field keeps its default until set from outside.
     */
    public DeviceInfo(NoopOaidCallback callback) {
    }

    /**
     * Holder of the shared instance.
     */
    public static class Holder {

        /**
         * Created with a null callback. Its context stays null until assigned, and getChannel
         * passes that context on.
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
