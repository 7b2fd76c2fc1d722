/*
 * Inflates patient_home_activity and binds its two required children, a RecyclerView called grid
 * and a Toolbar, to fields. The constructor is private, so instances come only from inflate or
 * bind. bind throws a NullPointerException naming whichever id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homoeopathy.R;

public final class PatientHomeActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final Toolbar toolbar;

  private PatientHomeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView grid, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.grid = grid;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.patient_home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientHomeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // grid is checked before toolbar, so a layout missing both reports grid.
      id = R.id.grid;
      RecyclerView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout that contains both ids. Calling bind on a view that
      // lacks either child fails a lookup, and calling it on a view that is not a RelativeLayout
      // fails this cast.
      return new PatientHomeActivityBinding((RelativeLayout) rootView, grid, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
