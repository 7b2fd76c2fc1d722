/*
 * Binds the item_restaurant layout, a RelativeLayout row that shows a restaurant's category, city,
 * image, name, rating count, price and rating. bind() looks up eight views by ID and exposes seven
 * as public final fields; the city divider is checked but not kept. The first view that is missing
 * stops binding with a NullPointerException naming its resource. Some fields are named differently
 * from the IDs they bind, so code that changes the layout should match views by the ID shown in
 * bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlevio.homoeopathy.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RestaurantItemBinding {
    private final RelativeLayout rootView;

    public final TextView category;

    public final TextView city;

    public final ImageView image;

    public final TextView name;

    public final TextView ratingCount;

    public final TextView price;

    public final MaterialRatingBar rating;

    private RestaurantItemBinding(RelativeLayout rootView, TextView category,
            TextView city, TextView cityDivider, ImageView image, TextView name,
            TextView ratingCount, TextView price, MaterialRatingBar rating) {
        this.rootView = rootView;
        this.category = category;
        this.city = city;
        this.image = image;
        this.name = name;
        this.ratingCount = ratingCount;
        this.price = price;
        this.rating = rating;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RestaurantItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attachToParent is false gives the row its layout parameters from
        // the container without adding it. addView runs only when the flag is true, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.item_restaurant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RestaurantItemBinding bind(View rootView) {
        // id keeps the last looked-up view ID so a missing view can be reported.
        int id;
        // Labeled block: any failed lookup breaks out to the throw below it, and the constructor
        // runs only after all eight lookups succeed.
        missingId: {
            // Views are checked in this fixed order, so when several are missing the error names
            // the first one, category.
            id = R.id.restaurantItemCategory;
            TextView category = rootView.findViewById(id);
            if (category == null) {
                break missingId;
            }

            id = R.id.restaurantItemCity;
            TextView city = rootView.findViewById(id);
            if (city == null) {
                break missingId;
            }

            id = R.id.restaurantItemCityDivider;
            TextView cityDivider = rootView.findViewById(id);
            if (cityDivider == null) {
                break missingId;
            }

            id = R.id.restaurantItemImage;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.restaurantItemName;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            // The ratingCount field is bound to the restaurantItemNumRatings ID.
            id = R.id.restaurantItemNumRatings;
            TextView ratingCount = rootView.findViewById(id);
            if (ratingCount == null) {
                break missingId;
            }

            id = R.id.restaurantItemPrice;
            TextView price = rootView.findViewById(id);
            if (price == null) {
                break missingId;
            }

            id = R.id.restaurantItemRating;
            // If the view at this ID is not a rating bar, the assignment throws
            // ClassCastException.
            MaterialRatingBar rating = rootView.findViewById(id);
            if (rating == null) {
                break missingId;
            }

            // The cast expects a RelativeLayout root. Any other root type throws
            // ClassCastException.
            return new RestaurantItemBinding((RelativeLayout) rootView, category, city, cityDivider,
                    image, name, ratingCount, price, rating);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full package:type/entry resource name of the first missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
