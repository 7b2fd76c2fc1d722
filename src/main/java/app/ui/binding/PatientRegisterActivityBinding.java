/*
 * Binds a form layout rooted in a LinearLayout and exposes text inputs, spinners, their error text
 * views, a photo button and image, and a progress bar. The inflate overloads create the root and
 * hand it to bind, which resolves each required id beneath that root in a fixed order. bind builds
 * the object only when every lookup finds a view, and otherwise throws a NullPointerException
 * naming the first absent resource. The fields are final and set once in the private constructor,
 * so the object reflects the view tree it came from and holds no other state.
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

public final class PatientRegisterActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addPhotoBtn;

  @NonNull
  public final LinearLayout districtLay;

  /**
   * Backed by the id error_sex_spinner; ids in this layout use underscores, so error messages show
   * those names rather than the camel-case field names.
   */
  @NonNull
  public final TextView errorSexSpinner;

  @NonNull
  public final TextView errorZoneSpinner;

  @NonNull
  public final EditText inputAge;

  @NonNull
  public final EditText inputColony;

  /**
   * Backed by input_district_spinner; as with the other Spinner fields, the declared type is
   * enforced when bind assigns the lookup result.
   */
  @NonNull
  public final Spinner inputDistrictSpinner;

  @NonNull
  public final EditText inputHouseNumber;

  @NonNull
  public final EditText inputLocality;

  @NonNull
  public final EditText inputMobileNumber;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final Spinner inputSexSpinner;

  @NonNull
  public final Spinner inputStateSpinner;

  @NonNull
  public final Spinner inputZoneSpinner;

  /**
   * Looked up directly under the id nineOne, with the same name as the field.
   */
  @NonNull
  public final TextView nineOne;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Private, so only bind creates instances, and only after confirming that each argument is
   * non-null.
   */
  private PatientRegisterActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button addPhotoBtn, @NonNull ImageView crossIcon, @NonNull LinearLayout districtLay,
      @NonNull TextView errorDistrictSpinner, @NonNull TextView errorSexSpinner,
      @NonNull TextView errorStateSpinner, @NonNull TextView errorZoneSpinner,
      @NonNull EditText inputAge, @NonNull EditText inputColony,
      @NonNull Spinner inputDistrictSpinner, @NonNull EditText inputHouseNumber,
      @NonNull EditText inputLocality, @NonNull EditText inputMobileNumber,
      @NonNull EditText inputName, @NonNull Spinner inputSexSpinner,
      @NonNull Spinner inputStateSpinner, @NonNull Spinner inputZoneSpinner,
      @NonNull TextView nineOne, @NonNull ImageView profileImage,
      @NonNull ProgressBar progressLoading, @NonNull Button submit, @NonNull TextView textDistrict,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addPhotoBtn = addPhotoBtn;
    this.districtLay = districtLay;
    this.errorSexSpinner = errorSexSpinner;
    this.errorZoneSpinner = errorZoneSpinner;
    this.inputAge = inputAge;
    this.inputColony = inputColony;
    this.inputDistrictSpinner = inputDistrictSpinner;
    this.inputHouseNumber = inputHouseNumber;
    this.inputLocality = inputLocality;
    this.inputMobileNumber = inputMobileNumber;
    this.inputName = inputName;
    this.inputSexSpinner = inputSexSpinner;
    this.inputStateSpinner = inputStateSpinner;
    this.inputZoneSpinner = inputZoneSpinner;
    this.nineOne = nineOne;
    this.profileImage = profileImage;
    this.progressLoading = progressLoading;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so no parent turns the root's layout
   * attributes into layout parameters.
   */
  @NonNull
  public static PatientRegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientRegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.patient_register_activity, parent, false);
    // Attaching is done here instead; it needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientRegisterActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // The lookup order runs from addPhotoBtn to toolbar as written, and it decides which id the
    // message names when more than one view is missing.
    missingId: {
      id = R.id.addPhotoBtn;
      Button addPhotoBtn = rootView.findViewById(id);
      if (addPhotoBtn == null) {
        break missingId;
      }

      id = R.id.crossIcon;
      ImageView crossIcon = rootView.findViewById(id);
      if (crossIcon == null) {
        break missingId;
      }

      id = R.id.districtLay;
      LinearLayout districtLay = rootView.findViewById(id);
      if (districtLay == null) {
        break missingId;
      }

      // The error text views are looked up in sequence, so if error_district_spinner and
      // error_zone_spinner are both absent, the message names error_district_spinner because it is
      // checked first.
      id = R.id.error_district_spinner;
      TextView errorDistrictSpinner = rootView.findViewById(id);
      if (errorDistrictSpinner == null) {
        break missingId;
      }

      id = R.id.error_sex_spinner;
      TextView errorSexSpinner = rootView.findViewById(id);
      if (errorSexSpinner == null) {
        break missingId;
      }

      id = R.id.error_state_spinner;
      TextView errorStateSpinner = rootView.findViewById(id);
      if (errorStateSpinner == null) {
        break missingId;
      }

      id = R.id.error_zone_spinner;
      TextView errorZoneSpinner = rootView.findViewById(id);
      if (errorZoneSpinner == null) {
        break missingId;
      }

      id = R.id.input_age;
      EditText inputAge = rootView.findViewById(id);
      if (inputAge == null) {
        break missingId;
      }

      id = R.id.input_colony;
      EditText inputColony = rootView.findViewById(id);
      if (inputColony == null) {
        break missingId;
      }

      id = R.id.input_district_spinner;
      Spinner inputDistrictSpinner = rootView.findViewById(id);
      if (inputDistrictSpinner == null) {
        break missingId;
      }

      id = R.id.input_house_number;
      EditText inputHouseNumber = rootView.findViewById(id);
      if (inputHouseNumber == null) {
        break missingId;
      }

      id = R.id.input_locality;
      EditText inputLocality = rootView.findViewById(id);
      if (inputLocality == null) {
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

      id = R.id.input_sex_spinner;
      Spinner inputSexSpinner = rootView.findViewById(id);
      if (inputSexSpinner == null) {
        break missingId;
      }

      id = R.id.input_state_spinner;
      Spinner inputStateSpinner = rootView.findViewById(id);
      if (inputStateSpinner == null) {
        break missingId;
      }

      id = R.id.input_zone_spinner;
      Spinner inputZoneSpinner = rootView.findViewById(id);
      if (inputZoneSpinner == null) {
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

      // A view found under this id must be a Button or a subclass; any other class throws
      // ClassCastException at this assignment, before the null check.
      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.textDistrict;
      TextView textDistrict = rootView.findViewById(id);
      if (textDistrict == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup passed; the cast then requires the layout root to be a
      // LinearLayout.
      return new PatientRegisterActivityBinding((LinearLayout) rootView, addPhotoBtn, crossIcon,
          districtLay, errorDistrictSpinner, errorSexSpinner, errorStateSpinner, errorZoneSpinner,
          inputAge, inputColony, inputDistrictSpinner, inputHouseNumber, inputLocality,
          inputMobileNumber, inputName, inputSexSpinner, inputStateSpinner, inputZoneSpinner,
          nineOne, profileImage, progressLoading, submit, textDistrict, toolbar);
    }
    // id still holds the last id assigned, which is the failing one because each break follows its
    // own assignment; getResourceName turns it into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
