package app.analytics.net;

/**
 * A stat request that could not be set up (for example no SSL socket factory for HTTPS).
 */
public class HttpRequestException extends Exception {
    public HttpRequestException(String message) {
        super(message);
    }
}
