/*
 * Binds the patient_detail_activity screen. inflate builds the tree and bind resolves ten child
 * IDs. The result exposes the age, sex, location, zone, mobile number and name texts, the profile
 * image, and call and whatsapp buttons. A footer container must also be present but is not
 * exposed. Checks run in a fixed order and stop at the first absent ID, which is then reported by
 * resource name. The root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

public final class PatientDetailActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final Button call;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView mobileNum;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView sex;

  @NonNull
  public final Button whatsapp;

  @NonNull
  public final TextView zone;

  /**
   * footer arrives as a required argument but is not stored, so it can be reached only through
   * getRoot().
   */
  private PatientDetailActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView age,
      @NonNull Button call, @NonNull LinearLayout footer, @NonNull TextView location,
      @NonNull TextView mobileNum, @NonNull TextView name, @NonNull ImageView profileImage,
      @NonNull TextView sex, @NonNull Button whatsapp, @NonNull TextView zone) {
    this.rootView = rootView;
    this.age = age;
    this.call = call;
    this.location = location;
    this.mobileNum = mobileNum;
    this.name = name;
    this.profileImage = profileImage;
    this.sex = sex;
    this.whatsapp = whatsapp;
    this.zone = zone;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so the inflater returns the layout root itself, which
    // bind then searches. Adding it to parent afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.patient_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientDetailActivityBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump straight to the shared error path with id
    // still set to the failing ID.
    int id;
    missingId: {
      id = R.id.age;
      TextView age = rootView.findViewById(id);
      if (age == null) {
        break missingId;
      }

      // call and whatsapp must be Button instances; a view with a matching ID but an unrelated
      // type fails at the assignment with a cast error.
      id = R.id.call;
      Button call = rootView.findViewById(id);
      if (call == null) {
        break missingId;
      }

      // The footer must exist even though no field exposes it.
      id = R.id.footer;
      LinearLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      // The layout ID mobileNum maps directly to the field of the same name; unlike some screens,
      // this one has no suffix to strip.
      id = R.id.mobileNum;
      TextView mobileNum = rootView.findViewById(id);
      if (mobileNum == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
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

      id = R.id.whatsapp;
      Button whatsapp = rootView.findViewById(id);
      if (whatsapp == null) {
        break missingId;
      }

      id = R.id.zone;
      TextView zone = rootView.findViewById(id);
      if (zone == null) {
        break missingId;
      }

      // Ten views are passed positionally. Several are TextViews, so a reordering mistake would
      // still compile.
      return new PatientDetailActivityBinding((RelativeLayout) rootView, age, call, footer,
          location, mobileNum, name, profileImage, sex, whatsapp, zone);
    }
    // For example, a missing zone produces "Missing required view with ID: <package>:id/zone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
