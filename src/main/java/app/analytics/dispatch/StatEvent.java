package app.analytics.dispatch;

/**
 * A unit of stat work (record, send, clear) run by the StatEventDispatcher.
 */
public interface StatEvent extends Runnable {
}
