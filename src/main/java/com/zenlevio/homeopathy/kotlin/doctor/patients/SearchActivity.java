/*
 * Takes a search string and returns it with RESULT_OK. Both the filter button and the keyboard's
 * search action close the screen through returnSearch.
 */
package com.zenlevio.homeopathy.kotlin.doctor.patients;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlevio.homoeopathy.R;

import app.ui.binding.SearchActivityBinding;

/**
 * Takes a name to search for and returns it to the patient list under the "search" extra.
 */
public final class SearchActivity extends AppCompatActivity {
  private SearchActivityBinding binding;

  private void returnSearch() {
    Intent data = new Intent();
    // The text is returned as typed, even when empty; the caller decides what an empty search
    // means.
    data.putExtra("search", this.binding.searchText.getText().toString());
    setResult(RESULT_OK, data);
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = SearchActivityBinding.inflate(getLayoutInflater());
    setContentView(this.binding.getRoot());
    setSupportActionBar(this.binding.toolbar);
    findViewById(R.id.buttonFilter).setOnClickListener(view -> returnSearch());
    this.binding.searchText.setOnEditorActionListener((view, actionId, event) -> {
      // Any other editor action returns false, so the keyboard's default handling still runs.
      if (actionId != EditorInfo.IME_ACTION_SEARCH) {
        return false;
      }
      returnSearch();
      return true;
    });
  }
}
