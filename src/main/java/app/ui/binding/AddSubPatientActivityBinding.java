/*
 * Wraps the add_sub_patient_activity layout in an object whose final fields point at its form
 * views: a photo button, name, age and mobile-number inputs, relation and sex spinners with their
 * error texts, a profile image and a progress bar. Both inflate overloads end in bind, which looks
 * up every required view on the root by id. If any view is absent, bind throws before an instance
 * exists, so a built binding never holds a null view. The root must be a LinearLayout, because
 * bind casts it. The object holds only these references and does not change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenlevio.homoeopathy.R;

public final class AddSubPatientActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addPhotoBtn;

  @NonNull
  public final TextView errorRelationSpinner;

  @NonNull
  public final TextView errorSexSpinner;

  @NonNull
  public final EditText inputAge;

  @NonNull
  public final EditText inputMobileNumber;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final Spinner inputRelationSpinner;

  @NonNull
  public final Spinner inputSexSpinner;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Takes the root plus fourteen views but assigns only ten of them to fields. crossIcon, nineOne,
   * submit and toolbar must exist for bind to succeed, yet a caller who needs them has to look
   * them up on getRoot() itself.
   */
  private AddSubPatientActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button addPhotoBtn, @NonNull ImageView crossIcon,
      @NonNull TextView errorRelationSpinner, @NonNull TextView errorSexSpinner,
      @NonNull EditText inputAge, @NonNull EditText inputMobileNumber, @NonNull EditText inputName,
      @NonNull Spinner inputRelationSpinner, @NonNull Spinner inputSexSpinner,
      @NonNull TextView nineOne, @NonNull ImageView profileImage,
      @NonNull ProgressBar progressLoading, @NonNull Button submit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addPhotoBtn = addPhotoBtn;
    this.errorRelationSpinner = errorRelationSpinner;
    this.errorSexSpinner = errorSexSpinner;
    this.inputAge = inputAge;
    this.inputMobileNumber = inputMobileNumber;
    this.inputName = inputName;
    this.inputRelationSpinner = inputRelationSpinner;
    this.inputSexSpinner = inputSexSpinner;
    this.profileImage = profileImage;
    this.progressLoading = progressLoading;
  }

  /**
   * Returns the exact view bind received; every field view lies inside it, because bind found each
   * one with findViewById on this root.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static AddSubPatientActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSubPatientActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build the root's layout params from it, while
    // attach=false makes the call return the layout's own root rather than the parent. That root
    // is what bind and the cast need.
    View root = inflater.inflate(R.layout.add_sub_patient_activity, parent, false);
    // When attachToParent is true, a non-null parent is required, since addView is called on it
    // directly; a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSubPatientActivityBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so when a break leaves the block it names the
    // first view that was missing.
    int id;
    // Lookups run in declaration order; the first null jumps past the return to the exception, so
    // later ids are never searched.
    missingId: {
      id = R.id.addPhotoBtn;
      // findViewById searches rootView and all its descendants. If the view with this id is not a
      // Button, the assignment throws ClassCastException rather than returning null.
      Button addPhotoBtn = rootView.findViewById(id);
      if (addPhotoBtn == null) {
        break missingId;
      }

      id = R.id.crossIcon;
      ImageView crossIcon = rootView.findViewById(id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.error_relation_spinner;
      TextView errorRelationSpinner = rootView.findViewById(id);
      if (errorRelationSpinner == null) {
        break missingId;
      }

      id = R.id.error_sex_spinner;
      TextView errorSexSpinner = rootView.findViewById(id);
      if (errorSexSpinner == null) {
        break missingId;
      }

      id = R.id.input_age;
      EditText inputAge = rootView.findViewById(id);
      if (inputAge == null) {
        break missingId;
      }

      id = R.id.input_mobile_number;
      EditText inputMobileNumber = rootView.findViewById(id);
      if (inputMobileNumber == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = rootView.findViewById(id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_relation_spinner;
      Spinner inputRelationSpinner = rootView.findViewById(id);
      if (inputRelationSpinner == null) {
        break missingId;
      }

      id = R.id.input_sex_spinner;
      Spinner inputSexSpinner = rootView.findViewById(id);
      if (inputSexSpinner == null) {
        break missingId;
      }

      id = R.id.nineOne;
      TextView nineOne = rootView.findViewById(id);
      if (nineOne == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; binding a view of any other
      // class throws ClassCastException here.
      return new AddSubPatientActivityBinding((LinearLayout) rootView, addPhotoBtn, crossIcon,
          errorRelationSpinner, errorSexSpinner, inputAge, inputMobileNumber, inputName,
          inputRelationSpinner, inputSexSpinner, nineOne, profileImage, progressLoading, submit,
          toolbar);
    }
    // Converts the numeric id to its full resource name, so a missing input_age gives a message
    // ending in the form package:id/input_age instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
