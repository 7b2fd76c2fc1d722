package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlevio.homoeopathy.R;

/**
 * Holds the root of pdf_view_activity; pdf_layout and progressBar are only checked for presence,
 * not kept.
 */
public final class PdfViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PdfViewBinding(@NonNull ConstraintLayout rootView,
      @SuppressWarnings("unused") @NonNull LinearLayout pdfLayout,
      @SuppressWarnings("unused") @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params; the view is
    // added by hand below.
    View root = inflater.inflate(R.layout.pdf_view_activity, parent, false);
    if (attachToParent) {
      // parent is nullable, so passing true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pdf_layout;
      LinearLayout pdfLayout = rootView.findViewById(id);
      if (pdfLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new PdfViewBinding((ConstraintLayout) rootView, pdfLayout, progressBar);
    }
    // Only the first missing ID is reported, in the order the lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
