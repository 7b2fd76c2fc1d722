/*
 * Displays an HTML string passed in the launching intent under the extra "KeyData". onCreate
 * inflates the binding and sets its toolbar as the action bar. It then reads the extra into
 * htmlData and hands it to loadHtml, which renders it in the WebView found through findViewCached.
 * The view cache is a lazily created map from view id to view, shared by every lookup in the
 * activity.
 */
package com.zenlevio.homeopathy.kotlin.commons;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlevio.homoeopathy.R;
import app.ui.binding.WebContentActivityBinding;

import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class WebContentActivity extends AppCompatActivity {
  private HashMap viewCache;
  private WebContentActivityBinding binding;
  private String htmlData = "";

  /**
   * Loaded as text/html in UTF-8 with no base URL, so relative references inside the HTML resolve
   * against about:blank.
   */
  private final void loadHtml(String html) {
    ((WebView) findViewCached(R.id.webView)).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
  }

  // Looks up views by id once and caches them.
  public View findViewCached(int id) {
    // The map is created on the first lookup.
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View)this.viewCache.get(id);
    // A miss, including an id that findViewById cannot find, triggers a fresh lookup, and views
    // that are found are reused afterwards.
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebContentActivityBinding inflate = WebContentActivityBinding.inflate(getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(inflate, "WebContentActivityBinding.inflate(layoutInflater)");
    this.binding = inflate;
    if (inflate != null) {
      setContentView(inflate.getRoot());
      WebContentActivityBinding webContentActivityBinding = this.binding;
      if (webContentActivityBinding != null) {
        setSupportActionBar(webContentActivityBinding.toolbar);
        // checkNotNull throws when the extra is missing, so the activity cannot start without HTML
        // to show.
        String stringExtra = getIntent().getStringExtra("KeyData");
        Intrinsics.checkNotNull(stringExtra);
        this.htmlData = stringExtra;
        // Turns on Firestore client logging process-wide before the page is loaded.
        FirebaseFirestore.setLoggingEnabled(true);
        loadHtml(this.htmlData);
        return;
      }
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    Intrinsics.throwUninitializedPropertyAccessException("binding");
    throw null;
  }
}
