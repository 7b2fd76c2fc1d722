/*
 * Binds the activity_main layout, whose root must be a RelativeLayout, to an object exposing its
 * toolbar, floating action button, filter bar with its clear button, the current search and sort
 * texts, a recycler list and an empty-state view. Callers either inflate through one of the two
 * inflate overloads or bind an existing view tree. Every path ends in bind, which resolves all
 * twelve required ids in order and throws on the first one missing. All exposed fields are final,
 * so a binding stays tied to one view tree for its lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenlevio.homoeopathy.R;

public final class MainActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClearFilter;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CardView filterBar;

  @NonNull
  public final RecyclerView recyclerRestaurants;

  @NonNull
  public final TextView textCurrentSearch;

  @NonNull
  public final TextView textCurrentSortBy;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Of the twelve views passed besides the root, buttonFilter, filterBarContainer, progressLoading
   * and textCurrentSearchContainer are not stored. They still have to be present for bind to
   * succeed.
   */
  private MainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClearFilter, @NonNull ImageView buttonFilter,
      @NonNull FloatingActionButton fab, @NonNull CardView filterBar,
      @NonNull FrameLayout filterBarContainer, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView recyclerRestaurants, @NonNull TextView textCurrentSearch,
      @NonNull LinearLayout textCurrentSearchContainer, @NonNull TextView textCurrentSortBy,
      @NonNull Toolbar toolbar, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.buttonClearFilter = buttonClearFilter;
    this.fab = fab;
    this.filterBar = filterBar;
    this.recyclerRestaurants = recyclerRestaurants;
    this.textCurrentSearch = textCurrentSearch;
    this.textCurrentSortBy = textCurrentSortBy;
    this.toolbar = toolbar;
    this.viewEmpty = viewEmpty;
  }

  /**
   * Returns the RelativeLayout root that bind cast and stored.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and has no layout params from a
   * container.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false keeps the return value as the layout's own root, which bind
    // needs. The parent, if given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // addView is called on parent without a null check, so attachToParent=true with a null parent
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after a break it identifies the first missing view
    // for the error message.
    int id;
    missingId: {
      id = R.id.buttonClearFilter;
      ImageView buttonClearFilter = rootView.findViewById(id);
      if (buttonClearFilter == null) {
        break missingId;
      }

      id = R.id.buttonFilter;
      ImageView buttonFilter = rootView.findViewById(id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.fab;
      // The generic findViewById result is cast to FloatingActionButton on assignment. A view with
      // id fab of another class throws ClassCastException, not the missing-view exception.
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.filterBar;
      CardView filterBar = rootView.findViewById(id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.filterBarContainer;
      FrameLayout filterBarContainer = rootView.findViewById(id);
      if (filterBarContainer == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recyclerRestaurants;
      RecyclerView recyclerRestaurants = rootView.findViewById(id);
      if (recyclerRestaurants == null) {
        break missingId;
      }

      id = R.id.textCurrentSearch;
      TextView textCurrentSearch = rootView.findViewById(id);
      if (textCurrentSearch == null) {
        break missingId;
      }

      id = R.id.textCurrentSearchContainer;
      LinearLayout textCurrentSearchContainer = rootView.findViewById(id);
      if (textCurrentSearchContainer == null) {
        break missingId;
      }

      id = R.id.textCurrentSortBy;
      TextView textCurrentSortBy = rootView.findViewById(id);
      if (textCurrentSortBy == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      LinearLayout viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views. The cast requires the layout
      // root to be a RelativeLayout.
      return new MainActivityBinding((RelativeLayout) rootView, buttonClearFilter, buttonFilter,
          fab, filterBar, filterBarContainer, progressLoading, recyclerRestaurants,
          textCurrentSearch, textCurrentSearchContainer, textCurrentSortBy, toolbar, viewEmpty);
    }
    // getResourceName yields the full name, of the form package:id/viewEmpty, so the exception
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
