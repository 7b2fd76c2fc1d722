package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.zenlevio.homoeopathy.R;

/**
 * Binds one cprophylactic_dose_item row; every field is guaranteed non-null once bind returns.
 */
public final class DosageItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dosageSubtext;

  @NonNull
  public final View icon;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView zone;

  private DosageItemBinding(@NonNull CardView rootView, @NonNull TextView dosageSubtext,
      @NonNull View icon, @NonNull TextView mainText, @NonNull TextView zone) {
    this.rootView = rootView;
    this.dosageSubtext = dosageSubtext;
    this.icon = icon;
    this.mainText = mainText;
    this.zone = zone;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DosageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No single-argument inflate here, so callers must always pass a parent and flag, as an
    // adapter row would.
    View root = inflater.inflate(R.layout.cprophylactic_dose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DosageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so a break leaves id naming exactly the view that
    // was absent.
    missingId: {
      id = R.id.dosageSubtext;
      TextView dosageSubtext = rootView.findViewById(id);
      if (dosageSubtext == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mainText;
      TextView mainText = rootView.findViewById(id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.zone;
      TextView zone = rootView.findViewById(id);
      if (zone == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type fails with ClassCastException rather than
      // the missing-view error.
      return new DosageItemBinding((CardView) rootView, dosageSubtext, icon, mainText, zone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
