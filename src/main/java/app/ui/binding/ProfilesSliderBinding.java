package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenlevio.homoeopathy.R;

/**
 * Binds profiles_slider_activity and exposes only tabs and viewPager; addLayout, addText and
 * toolbar must exist but are dropped.
 */
public final class ProfilesSliderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Unused parameters are still required so that bind fails fast when the layout loses one of
   * those views.
   */
  private ProfilesSliderBinding(@NonNull LinearLayout rootView,
      @SuppressWarnings("unused") @NonNull LinearLayout addLayout,
      @SuppressWarnings("unused") @NonNull TextView addText, @NonNull TabLayout tabs,
      @SuppressWarnings("unused") @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilesSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilesSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation, which keeps the parent's params while letting bind run
    // on the detached root.
    View root = inflater.inflate(R.layout.profiles_slider_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilesSliderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addLayout;
      LinearLayout addLayout = rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.addText;
      TextView addText = rootView.findViewById(id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This layout uses the ID viewPager, unlike dr_bookings_activity which uses view_pager; the
      // two are not interchangeable.
      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ProfilesSliderBinding((LinearLayout) rootView, addLayout, addText, tabs, toolbar,
          viewPager);
    }
    // Only the first missing view in lookup order is named; later ones are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
