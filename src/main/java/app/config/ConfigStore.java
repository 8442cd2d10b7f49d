package app.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings configured per (app id, package name), e.g. the stat channel. find returns null when
 * nothing was configured for the pair.
 */
public final class ConfigStore {
    private static final ConcurrentHashMap<String, Config> CONFIGS = new ConcurrentHashMap<>();

    public static final class Config {
        public final String value;

        Config(String value) {
            this.value = value;
        }
    }

    private static String key(String appId, String packageName) {
        return appId + "/" + packageName;
    }

    public static void put(String appId, String packageName, String value) {
        CONFIGS.put(key(appId, packageName), new Config(value));
    }

    public static Config find(String appId, String packageName) {
        return CONFIGS.get(key(appId, packageName));
    }
}
