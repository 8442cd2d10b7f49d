package app.analytics.config;

/**
 * Process-wide stat settings; state.channel caches the channel read from the app's meta-data.
 */
public final class StatConfigHolder {
    private static final StatConfigHolder INSTANCE = new StatConfigHolder();

    public final State state = new State();

    public static StatConfigHolder get() {
        return INSTANCE;
    }

    public static final class State {
        public String channel = "";
    }
}
