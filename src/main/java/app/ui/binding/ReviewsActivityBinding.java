/*
 * Binds the niramaya_reviews_activity layout, rooted in a RelativeLayout, and exposes its toolbar,
 * a recycler list and an empty-state view. Both inflate overloads pass the inflated root to bind,
 * which can also be called directly on an existing view. bind requires four ids, including a
 * progress bar, and throws on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homoeopathy.R;

public final class ReviewsActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerPatients;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * progressLoading is required by bind and passed in, but it is not stored; only the recycler,
   * toolbar and empty view become fields.
   */
  private ReviewsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView recyclerPatients,
      @NonNull Toolbar toolbar, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.recyclerPatients = recyclerPatients;
    this.toolbar = toolbar;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without container layout params.
   */
  @NonNull
  public static ReviewsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the return value as the layout root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.niramaya_reviews_activity, parent, false);
    // With attachToParent=true the parent must be non-null, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewsActivityBinding bind(@NonNull View rootView) {
    // Records each id before its lookup so a break can report the missing one.
    int id;
    missingId: {
      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recyclerPatients;
      RecyclerView recyclerPatients = rootView.findViewById(id);
      if (recyclerPatients == null) {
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

      // Reached only when all four views were found; the cast demands a RelativeLayout root.
      return new ReviewsActivityBinding((RelativeLayout) rootView, progressLoading,
          recyclerPatients, toolbar, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
