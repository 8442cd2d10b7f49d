package app.analytics.util;

/**
 * A reflective call whose parameter types and values do not fit together.
 */
public class ReflectionException extends Exception {
    public ReflectionException(String message) {
        super(message);
    }
}
