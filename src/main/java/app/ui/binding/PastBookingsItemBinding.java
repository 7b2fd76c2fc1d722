/*
 * Binds one past-booking row from the past_bookings_item layout: the name, purpose, timing and
 * timeline texts, plus the call, chat and profile entries. All of these are TextViews, so any
 * click handling is attached to text views rather than buttons. bind also requires the actions
 * container, which is not kept. The root must be a RelativeLayout. There is no single-argument
 * inflate, so a parent decision is always required.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

public final class PastBookingsItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView call;

  @NonNull
  public final TextView chat;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView profile;

  @NonNull
  public final TextView purpose;

  @NonNull
  public final TextView timeline;

  @NonNull
  public final TextView timing;

  /**
   * actions is demanded by bind but dropped here; only the seven TextViews and the root are
   * stored.
   */
  private PastBookingsItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout actions,
      @NonNull TextView call, @NonNull TextView chat, @NonNull TextView name,
      @NonNull TextView profile, @NonNull TextView purpose, @NonNull TextView timeline,
      @NonNull TextView timing) {
    this.rootView = rootView;
    this.call = call;
    this.chat = chat;
    this.name = name;
    this.profile = profile;
    this.purpose = purpose;
    this.timeline = timeline;
    this.timing = timing;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PastBookingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the row's own root for bind. Passing parent still gives
    // the row correct layout params. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.past_bookings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PastBookingsItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so its value at a break identifies the missing view.
    int id;
    missingId: {
      // The actions container is looked up first; if it is missing, none of the text views is
      // checked.
      id = R.id.actions;
      LinearLayout actions = rootView.findViewById(id);
      if (actions == null) {
        break missingId;
      }

      // call, chat and profile are typed as TextView, so a layout that declares them as anything
      // not assignable to TextView fails with a cast error at this assignment rather than with the
      // missing-view message.
      id = R.id.call;
      TextView call = rootView.findViewById(id);
      if (call == null) {
        break missingId;
      }

      id = R.id.chat;
      TextView chat = rootView.findViewById(id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.purpose;
      TextView purpose = rootView.findViewById(id);
      if (purpose == null) {
        break missingId;
      }

      id = R.id.timeline;
      TextView timeline = rootView.findViewById(id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.timing;
      TextView timing = rootView.findViewById(id);
      if (timing == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new PastBookingsItemBinding((RelativeLayout) rootView, actions, call, chat, name,
          profile, purpose, timeline, timing);
    }
    // Reached only by a break, so id is always one of the eight assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
