/*
 * Binds a list screen layout rooted in a RelativeLayout that holds a RecyclerView, a filter bar
 * with search and sort text, and an extended floating action button from the Material Components
 * library. The inflate overloads produce the root and pass it to bind, which resolves each
 * required id under that root in a fixed order. Only when all lookups succeed does bind build the
 * final set of view references. The first absent id ends the process with a NullPointerException
 * carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.zenlevio.homoeopathy.R;

public final class PatientListActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonClearFilter;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  /**
   * CardView here is the AndroidX class imported above, so a view of an unrelated class under this
   * id fails the assignment cast in bind.
   */
  @NonNull
  public final CardView filterBar;

  @NonNull
  public final RecyclerView recyclerPatients;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView textCurrentSearch;

  @NonNull
  public final TextView textCurrentSortBy;

  @NonNull
  public final Toolbar toolbar;

  private PatientListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonClearFilter, @NonNull ImageView buttonFilter,
      @NonNull ExtendedFloatingActionButton fab, @NonNull CardView filterBar,
      @NonNull FrameLayout filterBarContainer, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView recyclerPatients, @NonNull ImageView search,
      @NonNull TextView textCurrentSearch, @NonNull LinearLayout textCurrentSearchContainer,
      @NonNull TextView textCurrentSortBy, @NonNull Toolbar toolbar,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.buttonClearFilter = buttonClearFilter;
    this.fab = fab;
    this.filterBar = filterBar;
    this.recyclerPatients = recyclerPatients;
    this.search = search;
    this.textCurrentSearch = textCurrentSearch;
    this.textCurrentSortBy = textCurrentSortBy;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.patient_list_activity, parent, false);
    // Attaching after inflation keeps the returned view equal to the layout root in both cases;
    // with a null parent this line throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientListActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Lookups follow the ids in alphabetical order, buttonClearFilter through viewEmpty, and that
    // sequence fixes which name is reported when several views are missing.
    missingId: {
      id = R.id.buttonClearFilter;
      ImageView buttonClearFilter = rootView.findViewById(id);
      if (buttonClearFilter == null) {
        break missingId;
      }

      id = R.id.buttonFilter;
      ImageView buttonFilter = rootView.findViewById(id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.fab;
      // If this id is present but its view is not an ExtendedFloatingActionButton or a subclass,
      // the implicit cast on assignment throws ClassCastException, so the null check below catches
      // only an absent view.
      ExtendedFloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.filterBar;
      CardView filterBar = rootView.findViewById(id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.filterBarContainer;
      FrameLayout filterBarContainer = rootView.findViewById(id);
      if (filterBarContainer == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recyclerPatients;
      RecyclerView recyclerPatients = rootView.findViewById(id);
      if (recyclerPatients == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.textCurrentSearch;
      TextView textCurrentSearch = rootView.findViewById(id);
      if (textCurrentSearch == null) {
        break missingId;
      }

      id = R.id.textCurrentSearchContainer;
      LinearLayout textCurrentSearchContainer = rootView.findViewById(id);
      if (textCurrentSearchContainer == null) {
        break missingId;
      }

      id = R.id.textCurrentSortBy;
      TextView textCurrentSortBy = rootView.findViewById(id);
      if (textCurrentSortBy == null) {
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

      // Builds the object only after every lookup passed; the RelativeLayout cast is the last
      // check and fails if the layout root has another type.
      return new PatientListActivityBinding((RelativeLayout) rootView, buttonClearFilter,
          buttonFilter, fab, filterBar, filterBarContainer, progressLoading, recyclerPatients,
          search, textCurrentSearch, textCurrentSearchContainer, textCurrentSortBy, toolbar,
          viewEmpty);
    }
    // For example, with textCurrentSortBy and viewEmpty both absent, the break after the
    // textCurrentSortBy lookup leaves that id in id, so only textCurrentSortBy is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
