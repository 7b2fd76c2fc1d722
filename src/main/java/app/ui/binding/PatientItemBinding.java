/*
 * Binds one patient_item row by resolving ten child ids and exposing nine of them as text and
 * image fields. districtStateDivider must be present for bind to succeed, but no field keeps it.
 * inflate creates the row, optionally adds it to parent, and delegates to bind. bind stops at the
 * first missing id and throws a NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

public final class PatientItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView dateRegistered;

  @NonNull
  public final TextView district;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView optionsIcon;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView zone;

  /**
   * Takes eight TextView parameters in a row, so the compiler cannot catch a transposed argument
   * such as state and zone. Order must track bind's call.
   */
  private PatientItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView age,
      @NonNull TextView dateRegistered, @NonNull TextView district,
      @NonNull TextView districtStateDivider, @NonNull TextView name,
      @NonNull ImageView optionsIcon, @NonNull ImageView profileImage, @NonNull TextView sex,
      @NonNull TextView state, @NonNull TextView zone) {
    this.rootView = rootView;
    this.age = age;
    this.dateRegistered = dateRegistered;
    this.district = district;
    this.name = name;
    this.optionsIcon = optionsIcon;
    this.profileImage = profileImage;
    this.sex = sex;
    this.state = state;
    this.zone = zone;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the row's layout params matched to the
    // parent's type while leaving the decision to add it with attachToParent.
    View root = inflater.inflate(R.layout.patient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.age;
      TextView age = rootView.findViewById(id);
      if (age == null) {
        break missingId;
      }

      id = R.id.dateRegistered;
      TextView dateRegistered = rootView.findViewById(id);
      if (dateRegistered == null) {
        break missingId;
      }

      id = R.id.district;
      TextView district = rootView.findViewById(id);
      if (district == null) {
        break missingId;
      }

      // Looked up as a TextView, so a layout that changes this view to another type fails with
      // ClassCastException here.
      id = R.id.districtStateDivider;
      TextView districtStateDivider = rootView.findViewById(id);
      if (districtStateDivider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.optionsIcon;
      ImageView optionsIcon = rootView.findViewById(id);
      if (optionsIcon == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = rootView.findViewById(id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.zone;
      TextView zone = rootView.findViewById(id);
      if (zone == null) {
        break missingId;
      }

      // Arguments follow the lookup sequence above. Adding a view to the layout means adding a
      // lookup, a parameter and, if it should be exposed, a field and an assignment.
      return new PatientItemBinding((RelativeLayout) rootView, age, dateRegistered, district,
          districtStateDivider, name, optionsIcon, profileImage, sex, state, zone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
