/*
 * Binds a screen layout whose root is a LinearLayout and exposes its RecyclerView and toolbar.
 * Both inflate overloads end in bind, which requires three ids under the root and throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homoeopathy.R;

public final class CpReviewsActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerBookings;

  @NonNull
  public final Toolbar toolbar;

  private CpReviewsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerBookings, @NonNull Toolbar toolbar,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.recyclerBookings = recyclerBookings;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CpReviewsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CpReviewsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout root, which is what bind expects; a null parent
    // from the one-argument overload means the root's layout attributes get no parent-generated
    // parameters.
    View root = inflater.inflate(R.layout.cp_reviews_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpReviewsActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Lookups run in the order recyclerBookings, toolbar, viewEmpty, so if toolbar and viewEmpty
    // are both absent, the message names toolbar.
    missingId: {
      id = R.id.recyclerBookings;
      RecyclerView recyclerBookings = rootView.findViewById(id);
      if (recyclerBookings == null) {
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

      return new CpReviewsActivityBinding((LinearLayout) rootView, recyclerBookings, toolbar,
          viewEmpty);
    }
    // id holds the failing lookup's id here, since every break comes right after its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
