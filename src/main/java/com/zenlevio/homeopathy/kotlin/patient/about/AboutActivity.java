/*
 * Shows an about page whose HTML comes from Firebase Remote Config. onCreate inflates the layout
 * and gets the Remote Config instance, then calls loadAboutUs, which parses the "about_us" value
 * as JSON and loads its "data" string into a WebView.
 */
package com.zenlevio.homeopathy.kotlin.patient.about;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlevio.homoeopathy.R;
import app.ui.binding.AboutActivityBinding;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;

public final class AboutActivity extends AppCompatActivity {
   private FirebaseRemoteConfig remoteConfig;
   private AboutActivityBinding binding;

   /**
    * Maps boxed view ids to the views findCachedViewById found; it is created on the first lookup.
    */
   private HashMap viewCache;

   /**
    * Needs remoteConfig to be set, and needs "about_us" to hold a JSON object with a string member
    * "data". That string is loaded as HTML with a null base URL.
    */
   private final void loadAboutUs() {
      Gson gson = (new GsonBuilder()).create();
      String info = this.remoteConfig.getString("about_us");
      JsonObject jsonObject = gson.fromJson(info, JsonObject.class);
      ((WebView)this.findCachedViewById(R.id.webView)).loadDataWithBaseURL(null, jsonObject.get("data").getAsString(), "text/html", "utf-8", null);
   }

   // Looks a view up by id once and keeps it for later calls.
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      // A null result is stored too, but get returns null again for it, so the next call repeats
      // the lookup.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = AboutActivityBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.setSupportActionBar(this.binding.toolbar);
      Firebase firebase = Firebase.INSTANCE;
      // This must run before loadAboutUs, which reads this field. Nothing here fetches or
      // activates values, so the page shows whatever the instance already holds.
      this.remoteConfig = RemoteConfigKt.getRemoteConfig(firebase);
      FirebaseFirestore.setLoggingEnabled(true);
      FirestoreKt.getFirestore(firebase);
      this.loadAboutUs();
   }
}
