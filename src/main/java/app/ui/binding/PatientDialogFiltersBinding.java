/*
 * Binds the patient_dialog_filters layout used to pick a state, district and sort order. bind
 * resolves the cancel and search buttons, a district container, three icons and three spinners.
 * The root itself is cast to a LinearLayout and passed along as rootLayout. The buttons, the
 * district container and the three spinners are exposed; the icons and rootLayout are not. Any
 * absent ID stops binding with an exception naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

public final class PatientDialogFiltersBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonSearch;

  @NonNull
  public final RelativeLayout districtLayout;

  @NonNull
  public final Spinner spinnerDistrict;

  @NonNull
  public final Spinner spinnerSort;

  @NonNull
  public final Spinner spinnerState;

  /**
   * rootLayout and the three icon views are accepted but not kept. rootLayout is the same object
   * as rootView.
   */
  private PatientDialogFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonSearch,
      @NonNull RelativeLayout districtLayout, @NonNull LinearLayout rootLayout,
      @NonNull ImageView iconDistrict, @NonNull ImageView iconSort, @NonNull ImageView iconState,
      @NonNull Spinner spinnerDistrict, @NonNull Spinner spinnerSort,
      @NonNull Spinner spinnerState) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSearch = buttonSearch;
    this.districtLayout = districtLayout;
    this.spinnerDistrict = spinnerDistrict;
    this.spinnerSort = spinnerSort;
    this.spinnerState = spinnerState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientDialogFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. The root is attached manually so bind receives
    // the dialog layout's root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.patient_dialog_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientDialogFiltersBinding bind(@NonNull View rootView) {
    // The last ID written before a break is the one reported, so the order of these blocks decides
    // which missing view is named first.
    int id;
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      Button buttonSearch = rootView.findViewById(id);
      if (buttonSearch == null) {
        break missingId;
      }

      // The layout ID districtLay fills the field districtLayout.
      id = R.id.districtLay;
      RelativeLayout districtLayout = rootView.findViewById(id);
      if (districtLayout == null) {
        break missingId;
      }

      // The root is cast without a lookup, and this happens before the icon checks. A root that is
      // not a LinearLayout throws ClassCastException here, even if icons are also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The icon IDs use underscores (icon_district, icon_sort, icon_state), unlike the camelCase
      // spinner IDs.
      id = R.id.icon_district;
      ImageView iconDistrict = rootView.findViewById(id);
      if (iconDistrict == null) {
        break missingId;
      }

      id = R.id.icon_sort;
      ImageView iconSort = rootView.findViewById(id);
      if (iconSort == null) {
        break missingId;
      }

      id = R.id.icon_state;
      ImageView iconState = rootView.findViewById(id);
      if (iconState == null) {
        break missingId;
      }

      // The three spinners are checked last, so a missing icon is reported before any spinner
      // problem.
      id = R.id.spinnerDistrict;
      Spinner spinnerDistrict = rootView.findViewById(id);
      if (spinnerDistrict == null) {
        break missingId;
      }

      id = R.id.spinnerSort;
      Spinner spinnerSort = rootView.findViewById(id);
      if (spinnerSort == null) {
        break missingId;
      }

      id = R.id.spinnerState;
      Spinner spinnerState = rootView.findViewById(id);
      if (spinnerState == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; it is the same object as rootLayout.
      return new PatientDialogFiltersBinding((LinearLayout) rootView, buttonCancel, buttonSearch,
          districtLayout, rootLayout, iconDistrict, iconSort, iconState, spinnerDistrict,
          spinnerSort, spinnerState);
    }
    // The exception message uses the resource's full name rather than the raw integer, so the
    // failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
