/*
 * Inflates patient_history_activity, confirms that all nine expected child views exist, and
 * exposes the progress bar, toolbar and empty-state layout as fields. One of the checked views is
 * a SpeedDialView from the speed-dial library, so that class must be on the classpath and the
 * layout's view under that id must be of that type. The patient header views, the recycler and the
 * speed-dial view are verified but can be reached only by searching getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.leinardi.android.speeddial.SpeedDialView;
import com.zenlevio.homoeopathy.R;

public final class PatientHistoryActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the ProgressBar that bind finds under R.id.progressLoading.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewEmpty;

  private PatientHistoryActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView patientImage, @NonNull TextView patientName,
      @NonNull TextView patientSubText, @NonNull RelativeLayout patientView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SpeedDialView speedDialFab, @NonNull Toolbar toolbar,
      @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the layout's top view are ignored during inflation,
    // so the root takes default layout params until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.patient_history_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientHistoryActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.patientImage;
      ImageView patientImage = rootView.findViewById(id);
      if (patientImage == null) {
        break missingId;
      }

      id = R.id.patientName;
      TextView patientName = rootView.findViewById(id);
      if (patientName == null) {
        break missingId;
      }

      id = R.id.patientSubText;
      TextView patientSubText = rootView.findViewById(id);
      if (patientSubText == null) {
        break missingId;
      }

      id = R.id.patientView;
      RelativeLayout patientView = rootView.findViewById(id);
      if (patientView == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.speedDialFab;
      // findViewById's generic result is cast to SpeedDialView at this assignment, so a view of
      // another type under this id raises ClassCastException rather than the missing-id
      // NullPointerException.
      SpeedDialView speedDialFab = rootView.findViewById(id);
      if (speedDialFab == null) {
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

      // The constructor receives all nine views in lookup order. progressLoading feeds the
      // progressBar field, and the views without fields end their life in this call.
      return new PatientHistoryActivityBinding((RelativeLayout) rootView, patientImage, patientName,
          patientSubText, patientView, progressLoading, recyclerView, speedDialFab, toolbar,
          viewEmpty);
    }
    // Reached only through a break, while id still holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
