/*
 * Shows a block of HTML taken from remote config in a WebView. On creation the activity sets up
 * its layout and toolbar, gets the remote config instance and reads the "homeopathy_role" value.
 * That value is parsed as a JSON object and its "roles" string is loaded into the WebView.
 */
package com.zenlevio.homeopathy.kotlin.patient.homeopathyrole;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenlevio.homoeopathy.R;
import app.ui.binding.HomeopathyRoleActivityBinding;

import java.util.HashMap;

public final class HomeopathyRoleActivity extends AppCompatActivity {
    private FirebaseRemoteConfig remoteConfig;
    private HomeopathyRoleActivityBinding binding;
    /**
     * Maps view ids to views found through findCachedViewById; it is created on first use.
     */
    private HashMap viewCache;

    // Shows the HTML stored under "roles" in the "homeopathy_role" remote config JSON.
    private void loadRoles() {
        Gson gson = new GsonBuilder().create();
        JsonObject jsonObject = gson.fromJson(this.remoteConfig.getString("homeopathy_role"), JsonObject.class);
        WebView wv = (WebView) findCachedViewById(R.id.webView);
        JsonElement roles = jsonObject.get("roles");
        // roles.getAsString expects "roles" to be a JSON string; the HTML is loaded as UTF-8
        // text/html with no base URL.
        wv.loadDataWithBaseURL(null, roles.getAsString(), "text/html", "utf-8", null);
    }

    /**
     * The first lookup of an id calls findViewById and stores the result; later lookups for that
     * id come from the map. A null result is stored too, but the null check means the next call
     * looks it up again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HomeopathyRoleActivityBinding inflatedBinding = HomeopathyRoleActivityBinding.inflate(getLayoutInflater());
        this.binding = inflatedBinding;
        setContentView(inflatedBinding.getRoot());
        // The toolbar from the inflated layout becomes this activity's action bar.
        setSupportActionBar(this.binding.toolbar);
        Firebase firebase = Firebase.INSTANCE;
        // No fetch is started here, so loadRoles reads whatever values this remote config instance
        // already holds.
        remoteConfig = RemoteConfigKt.getRemoteConfig(firebase);
        FirebaseFirestore.setLoggingEnabled(true);
        FirestoreKt.getFirestore(firebase);
        loadRoles();
    }
}
