// Stand-in for the MSA (Mobile Security Alliance) OAID SDK's IIdentifierListener
// (com.bun.miitmdid), which is not served on Maven Central: receives the device identifiers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
