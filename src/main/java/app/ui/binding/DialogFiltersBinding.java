package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

/**
 * Binds dialog_filters. The four icon views and the root alias are required to exist but are not
 * kept as fields.
 */
public final class DialogFiltersBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final Spinner citySpinner;

  @NonNull
  public final Spinner priceSpinner;

  @NonNull
  public final Spinner sortSpinner;

  private DialogFiltersBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button searchButton, @NonNull LinearLayout root, @NonNull ImageView iconCategory,
      @NonNull ImageView iconDistrict, @NonNull ImageView iconSort, @NonNull ImageView iconState,
      @NonNull Spinner categorySpinner, @NonNull Spinner citySpinner, @NonNull Spinner priceSpinner,
      @NonNull Spinner sortSpinner) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.searchButton = searchButton;
    this.categorySpinner = categorySpinner;
    this.citySpinner = citySpinner;
    this.priceSpinner = priceSpinner;
    this.sortSpinner = sortSpinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists, so a dialog caller must pass null and false
    // explicitly when there is no parent.
    View root = inflater.inflate(R.layout.dialog_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonCancel;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      Button searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      // This cast runs before the icon lookups, so a non-LinearLayout root fails with
      // ClassCastException even if all views exist.
      LinearLayout root = (LinearLayout) rootView;

      // Icon lookups sit between the button and spinner checks; a missing icon is reported before
      // any missing spinner.
      id = R.id.icon_category;
      ImageView iconCategory = rootView.findViewById(id);
      if (iconCategory == null) {
        break missingId;
      }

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

      id = R.id.spinnerCategory;
      Spinner categorySpinner = rootView.findViewById(id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.spinnerCity;
      Spinner citySpinner = rootView.findViewById(id);
      if (citySpinner == null) {
        break missingId;
      }

      id = R.id.spinnerPrice;
      Spinner priceSpinner = rootView.findViewById(id);
      if (priceSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerSort;
      Spinner sortSpinner = rootView.findViewById(id);
      if (sortSpinner == null) {
        break missingId;
      }

      // rootView is cast a second time here; root and rootView are the same object.
      return new DialogFiltersBinding((LinearLayout) rootView, cancelButton, searchButton, root,
          iconCategory, iconDistrict, iconSort, iconState, categorySpinner, citySpinner,
          priceSpinner, sortSpinner);
    }
    // The ID reported is whichever lookup ran last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
