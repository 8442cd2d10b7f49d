// Stand-in for the MSA OAID SDK's IdSupplier: hands out the device's open anonymous ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
