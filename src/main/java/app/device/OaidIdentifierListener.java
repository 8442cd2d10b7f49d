package app.device;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Callback for OAID.
 */
public class OaidIdentifierListener implements IIdentifierListener {

    public OaidCallback callback;

    /**
     * Constructor.
     *
     * @param callback Callback to OAID.
     */
    public OaidIdentifierListener(OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the OAID from the supplier on the device info.
     *
     * @param isSupport Support flag.
     * @param supplier IdSupplier.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // With no supplier nothing is stored. isSupport is not checked.
        if (supplier == null) {
            return;
        }

        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();
        // Only a DeviceInfoOaidCallback stores the OAID; any other OaidCallback, such as
        // NoopOaidCallback, ignores it.
        if (callback instanceof DeviceInfoOaidCallback) {
            ((DeviceInfoOaidCallback) callback).deviceInfo.oaid = oaid;
        }
    }

    /**
     * OAID callback.
     */
    public interface OaidCallback {
    }
}
