/*
 * Binds a screen layout rooted in a RelativeLayout and exposes a button, a list, a toolbar and
 * some text and layout views. inflate passes the root to bind, which checks the required ids one
 * after another under that root. It either builds the object from the views it found or throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homoeopathy.R;

public final class CprophylacticActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button covidInfo;

  /**
   * Typed as plain View, so bind accepts any widget class under this id, while the other fields'
   * declared types are enforced when the findViewById result is assigned.
   */
  @NonNull
  public final View icon;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Backed by the id your_zone_lay, so error messages use that underscore name, not the field
   * name.
   */
  @NonNull
  public final LinearLayout yourZoneLay;

  @NonNull
  public final TextView zoneName;

  private CprophylacticActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button covidInfo, @NonNull LinearLayout footer, @NonNull View icon,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar, @NonNull TextView yourZone,
      @NonNull LinearLayout yourZoneLay, @NonNull TextView zoneName) {
    this.rootView = rootView;
    this.covidInfo = covidInfo;
    this.icon = icon;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.yourZoneLay = yourZoneLay;
    this.zoneName = zoneName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CprophylacticActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CprophylacticActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching, if asked for, happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cprophylactic_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CprophylacticActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.covidInfo;
      Button covidInfo = rootView.findViewById(id);
      if (covidInfo == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.icon;
      View icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.yourZone;
      TextView yourZone = rootView.findViewById(id);
      if (yourZone == null) {
        break missingId;
      }

      id = R.id.your_zone_lay;
      LinearLayout yourZoneLay = rootView.findViewById(id);
      if (yourZoneLay == null) {
        break missingId;
      }

      id = R.id.zoneName;
      TextView zoneName = rootView.findViewById(id);
      if (zoneName == null) {
        break missingId;
      }

      // Reached only after all lookups found their views; the cast fails with ClassCastException
      // if the root is not a RelativeLayout.
      return new CprophylacticActivityBinding((RelativeLayout) rootView, covidInfo, footer, icon,
          recycler, toolbar, yourZone, yourZoneLay, zoneName);
    }
    // For example, if only zoneName is absent, every earlier lookup passes, id ends as
    // R.id.zoneName, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
