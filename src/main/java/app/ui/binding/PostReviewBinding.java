package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenlevio.homoeopathy.R;

/**
 * Binds post_review_activity. Seven views (addThumbBtn, error_media_type, input_name, label_media,
 * nineOne, submit, toolbar) are required by bind but not stored, so callers cannot reach them
 * through this object.
 */
public final class PostReviewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addMediaButton;

  @NonNull
  public final EditText inputComment;

  @NonNull
  public final EditText inputMobileNumber;

  @NonNull
  public final ImageView mediaImage;

  @NonNull
  public final LinearLayout mediaLayout;

  @NonNull
  public final TextView mediaText;

  @NonNull
  public final ImageView mediaThumb;

  @NonNull
  public final RelativeLayout mediaThumbLayout;

  @NonNull
  public final Spinner mediaTypeSpinner;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Parameters follow the lookup order in bind; only the subset assigned below becomes a public
   * field.
   */
  private PostReviewBinding(@NonNull LinearLayout rootView, @NonNull Button addMediaButton,
      @NonNull Button addThumbButton, @NonNull TextView errorMediaType,
      @NonNull EditText inputComment, @NonNull EditText inputMobileNumber,
      @NonNull EditText inputName, @NonNull TextView labelMedia, @NonNull ImageView mediaImage,
      @NonNull LinearLayout mediaLayout, @NonNull TextView mediaText,
      @NonNull ImageView mediaThumb, @NonNull RelativeLayout mediaThumbLayout,
      @NonNull Spinner mediaTypeSpinner, @NonNull TextView nineOneText,
      @NonNull ProgressBar progressLoading, @NonNull Button submitButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addMediaButton = addMediaButton;
    this.inputComment = inputComment;
    this.inputMobileNumber = inputMobileNumber;
    this.mediaImage = mediaImage;
    this.mediaLayout = mediaLayout;
    this.mediaText = mediaText;
    this.mediaThumb = mediaThumb;
    this.mediaThumbLayout = mediaThumbLayout;
    this.mediaTypeSpinner = mediaTypeSpinner;
    this.progressLoading = progressLoading;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take the parent's layout params without
    // being added twice.
    View root = inflater.inflate(R.layout.post_review_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostReviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to one shared error path instead of
    // repeating the throw.
    missingId: {
      id = R.id.addMediaBtn;
      Button addMediaButton = rootView.findViewById(id);
      if (addMediaButton == null) {
        break missingId;
      }

      id = R.id.addThumbBtn;
      Button addThumbButton = rootView.findViewById(id);
      if (addThumbButton == null) {
        break missingId;
      }

      id = R.id.error_media_type;
      TextView errorMediaType = rootView.findViewById(id);
      if (errorMediaType == null) {
        break missingId;
      }

      id = R.id.input_comment;
      EditText inputComment = rootView.findViewById(id);
      if (inputComment == null) {
        break missingId;
      }

      id = R.id.input_mobile_number;
      EditText inputMobileNumber = rootView.findViewById(id);
      if (inputMobileNumber == null) {
        break missingId;
      }

      id = R.id.input_name;
      EditText inputName = rootView.findViewById(id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.label_media;
      TextView labelMedia = rootView.findViewById(id);
      if (labelMedia == null) {
        break missingId;
      }

      // The view ID is media while the field is mediaImage; renaming the ID in the layout must be
      // matched here, or bind fails at runtime.
      id = R.id.media;
      ImageView mediaImage = rootView.findViewById(id);
      if (mediaImage == null) {
        break missingId;
      }

      id = R.id.media_lay;
      LinearLayout mediaLayout = rootView.findViewById(id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.mediaText;
      TextView mediaText = rootView.findViewById(id);
      if (mediaText == null) {
        break missingId;
      }

      id = R.id.media_thumb;
      ImageView mediaThumb = rootView.findViewById(id);
      if (mediaThumb == null) {
        break missingId;
      }

      id = R.id.media_thumb_lay;
      RelativeLayout mediaThumbLayout = rootView.findViewById(id);
      if (mediaThumbLayout == null) {
        break missingId;
      }

      id = R.id.media_type_spinner;
      Spinner mediaTypeSpinner = rootView.findViewById(id);
      if (mediaTypeSpinner == null) {
        break missingId;
      }

      id = R.id.nineOne;
      TextView nineOneText = rootView.findViewById(id);
      if (nineOneText == null) {
        break missingId;
      }

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so changing the layout root type breaks binding with
      // ClassCastException.
      return new PostReviewBinding((LinearLayout) rootView, addMediaButton, addThumbButton,
          errorMediaType, inputComment, inputMobileNumber, inputName, labelMedia, mediaImage,
          mediaLayout, mediaText, mediaThumb, mediaThumbLayout, mediaTypeSpinner, nineOneText,
          progressLoading, submitButton, toolbar);
    }
    // getResourceName turns the int ID into a readable name such as the package, type and entry,
    // so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
