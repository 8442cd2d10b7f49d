package app.device;

/**
 * Callback of DeviceInfo to OAID.
 */
public class DeviceInfoOaidCallback implements OaidIdentifierListener.OaidCallback {

    /**
     * OaidIdentifierListener writes the received OAID into this instance's oaid field.
     */
    public final DeviceInfo deviceInfo;

    /**
     * Constructor of DeviceInfo.
     *
     * @param deviceInfo Instance of DeviceInfo.
     */
    public DeviceInfoOaidCallback(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
