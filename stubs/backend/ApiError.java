// Stand-in for the app's server (backend): the refusal a route answers with, as {code, msg}.
package backend;

/** Thrown by a route to answer {code, msg} instead of a result. */
public class ApiError extends RuntimeException {
    /** The code the app takes for "the token is unknown or no longer valid" (BeanObserver.CODE_TOKEN_INVALID). */
    public static final int TOKEN_INVALID = 401;
    /** A required parameter is missing or malformed. */
    public static final int BAD_REQUEST = 400;
    /** The thing asked for does not exist. */
    public static final int NOT_FOUND = 404;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
