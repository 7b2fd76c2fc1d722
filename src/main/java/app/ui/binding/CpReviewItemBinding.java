/*
 * Wraps one inflated item layout with a LinearLayout root and exposes its child widgets as typed
 * final fields. inflate builds the view and passes it to bind, which resolves every required id
 * beneath the root and builds the object only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

public final class CpReviewItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioLayout;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView dateAdded;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final ImageView thumb;

  private CpReviewItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout audioLayout,
      @NonNull TextView comment, @NonNull TextView dateAdded, @NonNull FrameLayout frameLayout,
      @NonNull TextView name, @NonNull ImageView playButton, @NonNull RelativeLayout playLayout,
      @NonNull ImageView thumb) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.comment = comment;
    this.dateAdded = dateAdded;
    this.frameLayout = frameLayout;
    this.name = name;
    this.playLayout = playLayout;
    this.thumb = thumb;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so callers must pass a parent argument, which may be
   * null when attachToParent is false.
   */
  @NonNull
  public static CpReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; returning the item root rather than the
    // parent is what bind needs.
    View root = inflater.inflate(R.layout.cp_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CpReviewItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Each lookup stores its id in id before searching, so the throw below can name whichever
    // lookup failed; this order decides which name appears when several views are absent.
    missingId: {
      id = R.id.audioLayout;
      LinearLayout audioLayout = rootView.findViewById(id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.dateAdded;
      TextView dateAdded = rootView.findViewById(id);
      if (dateAdded == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playLayout;
      RelativeLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root fails here with
      // ClassCastException after all lookups have passed.
      return new CpReviewItemBinding((LinearLayout) rootView, audioLayout, comment, dateAdded,
          frameLayout, name, playButton, playLayout, thumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
