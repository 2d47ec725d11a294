// Stand-in for Firebase Remote Config (the app's backend settings), which is not served here.
// No backend is reachable: a fetch activates nothing new, and values read are those set as
// defaults (0, false or "" for a key without one).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    public long getLong(String key) {
        Object v = defaults.get(key);
        return v instanceof Number ? ((Number) v).longValue() : v != null ? Long.parseLong(v.toString()) : 0L;
    }

    public boolean getBoolean(String key) {
        Object v = defaults.get(key);
        // Only "true", in any letter case, reads as true here; Remote Config also takes 1, t, yes,
        // y and on.
        return v instanceof Boolean ? (Boolean) v : v != null && Boolean.parseBoolean(v.toString());
    }

    public String getString(String key) {
        Object v = defaults.get(key);
        return v == null ? "" : v.toString();
    }

    /** getValue, under the name the app's code reads it by. */
    public FirebaseRemoteConfigValue getSetting(String key) {
        String value = getString(key);
        return () -> value;
    }
}
