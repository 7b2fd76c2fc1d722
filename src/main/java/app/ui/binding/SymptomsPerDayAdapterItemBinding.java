/*
 * Binds one row of the symptoms_per_day_adapter_item layout, which holds a single required symptom
 * TextView inside a RelativeLayout root. Only the three-argument inflate exists, so the caller
 * always supplies the parent and the attach choice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

public final class SymptomsPerDayAdapterItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView symptom;

  private SymptomsPerDayAdapterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView symptom) {
    this.rootView = rootView;
    this.symptom = symptom;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SymptomsPerDayAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false at inflation so bind gets the row root; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.symptoms_per_day_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymptomsPerDayAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure is always reported as the symptom ID.
      id = R.id.symptom;
      TextView symptom = rootView.findViewById(id);
      if (symptom == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a RelativeLayout.
      return new SymptomsPerDayAdapterItemBinding((RelativeLayout) rootView, symptom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
