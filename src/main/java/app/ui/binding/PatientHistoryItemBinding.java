/*
 * Binds one patient_history_item row by checking eight child ids and exposing six of them. The
 * divider and sub-text views are verified but kept in no field. Binding is eager: bind looks up
 * every id until one fails, even if a caller needs only one view, so a layout variant that lacks
 * any of these views cannot use this class.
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

import com.zenlevio.homoeopathy.R;

public final class PatientHistoryItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appointmentTime;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final TextView itemAddedDate;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout subLayout;

  @NonNull
  public final ImageView typeIcon;

  /**
   * Receives every view that bind found, in lookup order, and keeps references only to those with
   * fields. Argument order must match bind's call exactly, because several parameters share a
   * type; for example, the TextViews for itemAddedDate and name could be swapped without a compile
   * error.
   */
  private PatientHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appointmentTime, @NonNull ImageView fileImage,
      @NonNull TextView itemAddedDate, @NonNull TextView name, @NonNull View subDivider,
      @NonNull LinearLayout subLayout, @NonNull TextView subText, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.appointmentTime = appointmentTime;
    this.fileImage = fileImage;
    this.itemAddedDate = itemAddedDate;
    this.name = name;
    this.subLayout = subLayout;
    this.typeIcon = typeIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.patient_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The appointmentTime field is filled from R.id.appoitmentTime.
      id = R.id.appoitmentTime;
      TextView appointmentTime = rootView.findViewById(id);
      if (appointmentTime == null) {
        break missingId;
      }

      id = R.id.fileImage;
      ImageView fileImage = rootView.findViewById(id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.itemAddedDate;
      TextView itemAddedDate = rootView.findViewById(id);
      if (itemAddedDate == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.subDivider;
      // Typed as a plain View, so any view class under this id satisfies the lookup; only its
      // presence is checked.
      View subDivider = rootView.findViewById(id);
      if (subDivider == null) {
        break missingId;
      }

      id = R.id.subLayout;
      LinearLayout subLayout = rootView.findViewById(id);
      if (subLayout == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = rootView.findViewById(id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.typeIcon;
      ImageView typeIcon = rootView.findViewById(id);
      if (typeIcon == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout, this cast throws ClassCastException after all eight
      // lookups have succeeded.
      return new PatientHistoryItemBinding((RelativeLayout) rootView, appointmentTime, fileImage,
          itemAddedDate, name, subDivider, subLayout, subText, typeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
