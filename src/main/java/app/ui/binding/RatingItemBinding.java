/*
 * Binds the item_rating layout, a RelativeLayout row that shows a date, a name, a rating bar and a
 * text. bind() looks up five views by ID, including a divider that it checks but does not keep. It
 * stores four of them in public final fields. The first view that is missing stops binding with a
 * NullPointerException naming its resource. Only the three-argument inflate exists here, so
 * callers always pass a parent, which may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlevio.homoeopathy.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingItemBinding {
    private final RelativeLayout rootView;

    public final TextView ratingDate;

    public final TextView ratingName;

    public final MaterialRatingBar ratingBar;

    public final TextView ratingText;

    private RatingItemBinding(RelativeLayout rootView, TextView ratingDate,
            TextView ratingDivider, TextView ratingName, MaterialRatingBar ratingBar,
            TextView ratingText) {
        this.rootView = rootView;
        this.ratingDate = ratingDate;
        this.ratingName = ratingName;
        this.ratingBar = ratingBar;
        this.ratingText = ratingText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RatingItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent to the inflater while attachToParent is false lets the row take layout
        // parameters from its container without being added. addView runs only when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RatingItemBinding bind(View rootView) {
        // id keeps the last looked-up view ID so a missing view can be reported.
        int id;
        // Labeled block: any failed lookup breaks out to the throw below it. The lookup order is
        // date, divider, name, rating, text, and the first view missing is the one reported.
        missingId: {
            id = R.id.ratingItemDate;
            TextView ratingDate = rootView.findViewById(id);
            if (ratingDate == null) {
                break missingId;
            }

            id = R.id.ratingItemDivider;
            TextView ratingDivider = rootView.findViewById(id);
            if (ratingDivider == null) {
                break missingId;
            }

            id = R.id.ratingItemName;
            TextView ratingName = rootView.findViewById(id);
            if (ratingName == null) {
                break missingId;
            }

            id = R.id.ratingItemRating;
            // If the view at this ID is not a rating bar, the assignment throws ClassCastException
            // rather than returning null.
            MaterialRatingBar ratingBar = rootView.findViewById(id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.ratingItemText;
            TextView ratingText = rootView.findViewById(id);
            if (ratingText == null) {
                break missingId;
            }

            // The cast expects a RelativeLayout root. Any other root type throws
            // ClassCastException.
            return new RatingItemBinding((RelativeLayout) rootView, ratingDate, ratingDivider,
                    ratingName, ratingBar, ratingText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName yields the full package:type/entry form of the ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
