package app.device;

/**
 * Callback to the OAID.
 */
public class NoopOaidCallback implements OaidIdentifierListener.OaidCallback {

}
