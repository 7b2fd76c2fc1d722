package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Binds dialog_rating. The IDs carry a restaurant prefix while fields are named form; the IDs are
 * what must match the layout.
 */
public final class DialogRatingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button formButton;

  @NonNull
  public final Button formCancelButton;

  @NonNull
  public final MaterialRatingBar formRatingBar;

  @NonNull
  public final EditText formText;

  /**
   * formRatingBar is a MaterialRatingBar from the third-party library, so the layout must declare
   * that class, not the platform RatingBar.
   */
  private DialogRatingBinding(@NonNull LinearLayout rootView, @NonNull Button formButton,
      @NonNull Button formCancelButton, @NonNull MaterialRatingBar formRatingBar,
      @NonNull EditText formText) {
    this.rootView = rootView;
    this.formButton = formButton;
    this.formCancelButton = formCancelButton;
    this.formRatingBar = formRatingBar;
    this.formText = formText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; attaching is done with addView only when asked.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.restaurantFormButton;
      Button formButton = rootView.findViewById(id);
      if (formButton == null) {
        break missingId;
      }

      id = R.id.restaurantFormCancel;
      Button formCancelButton = rootView.findViewById(id);
      if (formCancelButton == null) {
        break missingId;
      }

      id = R.id.restaurantFormRating;
      // findViewById returns the view cast to MaterialRatingBar; a plain RatingBar under this ID
      // would throw ClassCastException here.
      MaterialRatingBar formRatingBar = rootView.findViewById(id);
      if (formRatingBar == null) {
        break missingId;
      }

      id = R.id.restaurantFormText;
      EditText formText = rootView.findViewById(id);
      if (formText == null) {
        break missingId;
      }

      return new DialogRatingBinding((LinearLayout) rootView, formButton, formCancelButton,
          formRatingBar, formText);
    }
    // Reached only through a break, with id set to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
