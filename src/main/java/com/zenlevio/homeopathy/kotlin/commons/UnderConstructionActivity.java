/*
 * Shows a placeholder screen. onCreate inflates the view binding, sets its root as the content
 * view and installs the binding's toolbar as the action bar. The binding is kept in a field and
 * read back before the toolbar is set, and the else branches throw an uninitialized-property error
 * if it is null.
 */
package com.zenlevio.homeopathy.kotlin.commons;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.UnderConstructionActivityBinding;

import kotlin.jvm.internal.Intrinsics;

public final class UnderConstructionActivity extends AppCompatActivity {
  private UnderConstructionActivityBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view is set first, so the toolbar given to setSupportActionBar belongs to the
    // layout being shown.
    UnderConstructionActivityBinding inflate = UnderConstructionActivityBinding.inflate(getLayoutInflater());
    Intrinsics.checkNotNullExpressionValue(inflate, "UnderConstructionActivit…g.inflate(layoutInflater)");
    this.binding = inflate;
    if (inflate != null) {
      setContentView(inflate.getRoot());
      UnderConstructionActivityBinding underConstructionActivityBinding = this.binding;
      if (underConstructionActivityBinding != null) {
        setSupportActionBar(underConstructionActivityBinding.toolbar);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
  }
}
