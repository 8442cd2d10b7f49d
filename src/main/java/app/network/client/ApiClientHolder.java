package app.network.client;

import b.i.c.k;

/**
 * Holds one instance, created at class load, that every caller shares through the static field.
 */
public class ApiClientHolder {
    public static k client = new k();
}
