/*
 * Binds one niramaya_review_item layout, rooted in a RelativeLayout, to an object exposing a
 * review's date, name, rating bar and text views. inflate creates the view tree and hands its root
 * to bind. bind checks five ids in order and throws a NullPointerException naming the first
 * missing one, so a returned binding has no null fields.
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

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ReviewItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ratingItemDate;

  @NonNull
  public final TextView ratingItemName;

  @NonNull
  public final MaterialRatingBar ratingItemRating;

  @NonNull
  public final TextView ratingItemText;

  /**
   * ratingItemDivider must exist for bind to succeed but is not assigned to a field; the other
   * four views are.
   */
  private ReviewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView ratingItemDate,
      @NonNull TextView ratingItemDivider, @NonNull TextView ratingItemName,
      @NonNull MaterialRatingBar ratingItemRating, @NonNull TextView ratingItemText) {
    this.rootView = rootView;
    this.ratingItemDate = ratingItemDate;
    this.ratingItemName = ratingItemName;
    this.ratingItemRating = ratingItemRating;
    this.ratingItemText = ratingItemText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument overload exists, so every caller states the parent and the attach
   * choice explicitly. A null parent is allowed only with attachToParent=false.
   */
  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false returns the item's own root rather than the parent. A non-null parent still
    // gives that root matching layout params.
    View root = inflater.inflate(R.layout.niramaya_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break the exception reports the first missing
    // view.
    int id;
    missingId: {
      id = R.id.ratingItemDate;
      TextView ratingItemDate = rootView.findViewById(id);
      if (ratingItemDate == null) {
        break missingId;
      }

      id = R.id.ratingItemDivider;
      TextView ratingItemDivider = rootView.findViewById(id);
      if (ratingItemDivider == null) {
        break missingId;
      }

      id = R.id.ratingItemName;
      TextView ratingItemName = rootView.findViewById(id);
      if (ratingItemName == null) {
        break missingId;
      }

      id = R.id.ratingItemRating;
      MaterialRatingBar ratingItemRating = rootView.findViewById(id);
      if (ratingItemRating == null) {
        break missingId;
      }

      id = R.id.ratingItemText;
      TextView ratingItemText = rootView.findViewById(id);
      if (ratingItemText == null) {
        break missingId;
      }

      // Runs only after all five lookups succeeded; the cast requires a RelativeLayout root and
      // otherwise throws ClassCastException.
      return new ReviewItemBinding((RelativeLayout) rootView, ratingItemDate, ratingItemDivider,
          ratingItemName, ratingItemRating, ratingItemText);
    }
    // getResourceName turns the id into the form package:id/ratingItemText for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
