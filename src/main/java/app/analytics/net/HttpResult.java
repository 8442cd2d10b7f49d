package app.analytics.net;

/**
 * Outcome of a stat post: the HTTP status (or a negative local failure code) and the answer body.
 */
public class HttpResult {
    public final int code;
    public final String body;

    public HttpResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", body=" + body + "}";
    }
}
