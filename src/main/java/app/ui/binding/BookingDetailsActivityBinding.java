/*
 * Binds the booking_details_activity screen. inflate creates the tree and bind resolves fourteen
 * child IDs in order, failing fast on the first one absent. Ten of those views become public
 * fields: the fee, date-time, message, purpose and name texts, the name subtext, the profile image
 * and its layout, the reports container and the toolbar. The footer, order-details containers and
 * reports layout must also exist but are not exposed. The root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenlevio.homoeopathy.R;

public final class BookingDetailsActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView consultFee;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameSubtext;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final RelativeLayout profileLayout;

  @NonNull
  public final TextView purpose;

  @NonNull
  public final LinearLayout reportsContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Four arguments (footer, orderDetailsItems, orderDetailsLay, reportsLay) are accepted only so
   * that bind can require their presence; none is assigned to a field.
   */
  private BookingDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView consultFee, @NonNull TextView dateTime, @NonNull LinearLayout footer,
      @NonNull TextView message, @NonNull TextView name, @NonNull TextView nameSubtext,
      @NonNull LinearLayout orderDetailsItems, @NonNull LinearLayout orderDetailsLay,
      @NonNull ImageView profileImage, @NonNull RelativeLayout profileLayout,
      @NonNull TextView purpose, @NonNull LinearLayout reportsContainer,
      @NonNull LinearLayout reportsLay, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.consultFee = consultFee;
    this.dateTime = dateTime;
    this.message = message;
    this.name = name;
    this.nameSubtext = nameSubtext;
    this.profileImage = profileImage;
    this.profileLayout = profileLayout;
    this.purpose = purpose;
    this.reportsContainer = reportsContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookingDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no parent layout params apply and the root comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookingDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the root is added by hand afterwards, so bind
    // sees the layout's root rather than the parent. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.booking_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookingDetailsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Layout IDs carry Txt or Lay suffixes that the fields drop: consultFeeTxt becomes
      // consultFee and profileLay becomes profileLayout. Search the layout by the ID, not the
      // field name.
      id = R.id.consultFeeTxt;
      TextView consultFee = rootView.findViewById(id);
      if (consultFee == null) {
        break missingId;
      }

      id = R.id.dateTimeTxt;
      TextView dateTime = rootView.findViewById(id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.messageTxt;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameSubtext;
      TextView nameSubtext = rootView.findViewById(id);
      if (nameSubtext == null) {
        break missingId;
      }

      // Both order-details containers are verified here even though callers cannot reach them
      // through this binding.
      id = R.id.orderDetailsItems;
      LinearLayout orderDetailsItems = rootView.findViewById(id);
      if (orderDetailsItems == null) {
        break missingId;
      }

      id = R.id.orderDetailsLay;
      LinearLayout orderDetailsLay = rootView.findViewById(id);
      if (orderDetailsLay == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileLay;
      RelativeLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.purposeTxt;
      TextView purpose = rootView.findViewById(id);
      if (purpose == null) {
        break missingId;
      }

      // reportsContainer is the only LinearLayout exposed as a field; reportsLay is checked next
      // but kept nowhere.
      id = R.id.reportsContainer;
      LinearLayout reportsContainer = rootView.findViewById(id);
      if (reportsContainer == null) {
        break missingId;
      }

      id = R.id.reportsLay;
      LinearLayout reportsLay = rootView.findViewById(id);
      if (reportsLay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. Swapping two views of the same type,
      // such as the TextViews, would still compile but would wire the wrong fields.
      return new BookingDetailsActivityBinding((RelativeLayout) rootView, consultFee, dateTime,
          footer, message, name, nameSubtext, orderDetailsItems, orderDetailsLay, profileImage,
          profileLayout, purpose, reportsContainer, reportsLay, toolbar);
    }
    // With fourteen sequential checks, only the first missing ID is ever reported. Fixing it may
    // reveal the next one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
