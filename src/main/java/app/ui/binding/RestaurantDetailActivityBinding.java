/*
 * Binds the activity_restaurant_detail layout, rooted in a RelativeLayout, to an object exposing a
 * rating-dialog button, a ratings recycler list, a back button, text views for name, category,
 * city, price and rating count, an image, a MaterialRatingBar and an empty-ratings view. The
 * inflate overloads create the view tree and pass its root to bind. bind looks up thirteen ids one
 * by one and either builds the binding or throws naming the first missing id. Fields are final and
 * set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenlevio.homoeopathy.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RestaurantDetailActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabShowRatingDialog;

  @NonNull
  public final RecyclerView recyclerRatings;

  @NonNull
  public final ImageView restaurantButtonBack;

  @NonNull
  public final TextView restaurantCategory;

  @NonNull
  public final TextView restaurantCity;

  @NonNull
  public final ImageView restaurantImage;

  @NonNull
  public final TextView restaurantName;

  @NonNull
  public final TextView restaurantNumRatings;

  @NonNull
  public final TextView restaurantPrice;

  @NonNull
  public final MaterialRatingBar restaurantRating;

  @NonNull
  public final LinearLayout viewEmptyRatings;

  /**
   * restaurantCityDivider and restaurantTopCard are required by bind but are not stored. The other
   * eleven views become public fields.
   */
  private RestaurantDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabShowRatingDialog, @NonNull RecyclerView recyclerRatings,
      @NonNull ImageView restaurantButtonBack, @NonNull TextView restaurantCategory,
      @NonNull TextView restaurantCity, @NonNull TextView restaurantCityDivider,
      @NonNull ImageView restaurantImage, @NonNull TextView restaurantName,
      @NonNull TextView restaurantNumRatings, @NonNull TextView restaurantPrice,
      @NonNull MaterialRatingBar restaurantRating, @NonNull RelativeLayout restaurantTopCard,
      @NonNull LinearLayout viewEmptyRatings) {
    this.rootView = rootView;
    this.fabShowRatingDialog = fabShowRatingDialog;
    this.recyclerRatings = recyclerRatings;
    this.restaurantButtonBack = restaurantButtonBack;
    this.restaurantCategory = restaurantCategory;
    this.restaurantCity = restaurantCity;
    this.restaurantImage = restaurantImage;
    this.restaurantName = restaurantName;
    this.restaurantNumRatings = restaurantNumRatings;
    this.restaurantPrice = restaurantPrice;
    this.restaurantRating = restaurantRating;
    this.viewEmptyRatings = viewEmptyRatings;
  }

  /**
   * Returns the RelativeLayout that bind received; all field views are its descendants.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is returned detached and without layout params from a
   * container.
   */
  @NonNull
  public static RestaurantDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestaurantDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false makes inflate return the layout's own root instead of the parent, which bind
    // requires. The parent, when non-null, still determines the root's layout params.
    View root = inflater.inflate(R.layout.activity_restaurant_detail, parent, false);
    // Attaching is done here by hand; a null parent with attachToParent=true throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestaurantDetailActivityBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so at a break it names the first view not found.
    int id;
    // Lookups run in a fixed order; the first null skips the return and reaches the exception
    // below, and no later ids are searched.
    missingId: {
      id = R.id.fabShowRatingDialog;
      FloatingActionButton fabShowRatingDialog = rootView.findViewById(id);
      if (fabShowRatingDialog == null) {
        break missingId;
      }

      id = R.id.recyclerRatings;
      RecyclerView recyclerRatings = rootView.findViewById(id);
      if (recyclerRatings == null) {
        break missingId;
      }

      id = R.id.restaurantButtonBack;
      ImageView restaurantButtonBack = rootView.findViewById(id);
      if (restaurantButtonBack == null) {
        break missingId;
      }

      id = R.id.restaurantCategory;
      TextView restaurantCategory = rootView.findViewById(id);
      if (restaurantCategory == null) {
        break missingId;
      }

      id = R.id.restaurantCity;
      TextView restaurantCity = rootView.findViewById(id);
      if (restaurantCity == null) {
        break missingId;
      }

      // The resource id restaurantCity_divider and restaurant_top_card below keep their
      // underscores, while the local names use camel case. Renaming an id in the layout means
      // updating both the R.id reference and the local.
      id = R.id.restaurantCity_divider;
      TextView restaurantCityDivider = rootView.findViewById(id);
      if (restaurantCityDivider == null) {
        break missingId;
      }

      id = R.id.restaurantImage;
      ImageView restaurantImage = rootView.findViewById(id);
      if (restaurantImage == null) {
        break missingId;
      }

      id = R.id.restaurantName;
      TextView restaurantName = rootView.findViewById(id);
      if (restaurantName == null) {
        break missingId;
      }

      id = R.id.restaurantNumRatings;
      TextView restaurantNumRatings = rootView.findViewById(id);
      if (restaurantNumRatings == null) {
        break missingId;
      }

      id = R.id.restaurantPrice;
      TextView restaurantPrice = rootView.findViewById(id);
      if (restaurantPrice == null) {
        break missingId;
      }

      id = R.id.restaurantRating;
      // MaterialRatingBar comes from the me.zhanghai material rating bar library. A view with this
      // id of any other class throws ClassCastException on assignment.
      MaterialRatingBar restaurantRating = rootView.findViewById(id);
      if (restaurantRating == null) {
        break missingId;
      }

      id = R.id.restaurant_top_card;
      RelativeLayout restaurantTopCard = rootView.findViewById(id);
      if (restaurantTopCard == null) {
        break missingId;
      }

      id = R.id.viewEmptyRatings;
      LinearLayout viewEmptyRatings = rootView.findViewById(id);
      if (viewEmptyRatings == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires a RelativeLayout root.
      return new RestaurantDetailActivityBinding((RelativeLayout) rootView, fabShowRatingDialog,
          recyclerRatings, restaurantButtonBack, restaurantCategory, restaurantCity,
          restaurantCityDivider, restaurantImage, restaurantName, restaurantNumRatings,
          restaurantPrice, restaurantRating, restaurantTopCard, viewEmptyRatings);
    }
    // Resolves the numeric id to its full name, e.g. package:id/restaurantPrice, so the message
    // identifies the view absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
