package app.analytics.request;

/**
 * A stat request whose header carries the signing time and the SHA-256 signature
 * (AnalyticsUtils.fillSignatureFields fills both).
 */
public class StatSignedRequest {
    public final Header header = new Header();

    public static class Header {
        public String timestamp;
        public String sign;
    }
}
