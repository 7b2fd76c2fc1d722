package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homoeopathy.R;

/**
 * Binds reviews_activity; its shape matches DoctorHomeBinding with a RelativeLayout root, grid and
 * toolbar.
 */
public final class ReviewsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final Toolbar toolbar;

  private ReviewsBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView grid,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.grid = grid;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it only when requested.
    View root = inflater.inflate(R.layout.reviews_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.grid;
      RecyclerView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws.
      return new ReviewsBinding((RelativeLayout) rootView, grid, toolbar);
    }
    // Names the first missing view in lookup order: grid, then toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
