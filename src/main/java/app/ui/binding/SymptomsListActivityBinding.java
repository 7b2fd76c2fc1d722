/*
 * Binds the symptoms_list_activity layout, rooted in a RelativeLayout, to an object exposing an
 * extended floating action button, a recycler list, a toolbar and an empty-state view. Both
 * inflate overloads inflate the layout and pass its root to bind. bind checks five ids, including
 * a progress bar, and throws NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.zenlevio.homoeopathy.R;

public final class SymptomsListActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerPatients;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * progressLoading must be present for bind to succeed but is not assigned to a field; the other
   * four views are public.
   */
  private SymptomsListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtendedFloatingActionButton fab, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView recyclerPatients, @NonNull Toolbar toolbar,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.fab = fab;
    this.recyclerPatients = recyclerPatients;
    this.toolbar = toolbar;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root comes back detached with no container layout params.
   */
  @NonNull
  public static SymptomsListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymptomsListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false returns the layout's own root, which bind requires; the parent, if any, only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.symptoms_list_activity, parent, false);
    // attachToParent=true calls addView on parent unchecked, so a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymptomsListActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fab;
      // The view with id fab must be an ExtendedFloatingActionButton; a plain FloatingActionButton
      // or any other class throws ClassCastException on assignment.
      ExtendedFloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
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

      // Reached only after all five lookups succeed; the cast requires a RelativeLayout root.
      return new SymptomsListActivityBinding((RelativeLayout) rootView, fab, progressLoading,
          recyclerPatients, toolbar, viewEmpty);
    }
    // Converts the id to a name of the form package:id/viewEmpty for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
