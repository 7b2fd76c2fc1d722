// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig: the server's values, from the "remoteConfig" section of /server-data.json.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> defaults = new HashMap<>();

    /**
     * Unlike the SDK, values are served at once from the classpath file, with no fetch or activate
     * step, and a missing file throws.
     */
    private FirebaseRemoteConfig() {
        InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/server-data.json");
        if (in == null) {
            throw new IllegalStateException("server-data.json is not on the classpath");
        }
        JsonElement data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().getAsJsonObject("remoteConfig").entrySet()) {
            values.put(entry.getKey(), entry.getValue().getAsString());
        }
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The server's value for the key, else its default, else "". */
    public String getString(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }
}
