/*
 * Binds the past_bookings_activity layout, rooted in a LinearLayout, and exposes its bookings
 * recycler list and toolbar. Inflating and binding an existing view both go through bind. bind
 * requires the recycler, the toolbar and an empty-state view, and throws a NullPointerException
 * naming the first id it cannot find.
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

public final class PastBookingsActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerBookings;

  @NonNull
  public final Toolbar toolbar;

  /**
   * viewEmpty is checked by bind and passed here, but it is not kept in a field.
   */
  private PastBookingsActivityBinding(@NonNull LinearLayout rootView,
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
  public static PastBookingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastBookingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root itself; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.past_bookings_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastBookingsActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup; on a break it names the missing view in the exception.
    int id;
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

      // The cast requires a LinearLayout root; any other root class throws ClassCastException.
      return new PastBookingsActivityBinding((LinearLayout) rootView, recyclerBookings, toolbar,
          viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
