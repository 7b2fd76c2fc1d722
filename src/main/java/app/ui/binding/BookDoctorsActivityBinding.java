/*
 * Turns the book_doctors_activity layout into a typed set of view references. inflate builds the
 * view tree from the layout resource and passes its root to bind. bind looks up every required
 * child by ID and returns an object that keeps the root, the recycler and the toolbar. The
 * progress bar and the empty view must also be present, or bind throws. The root view must be a
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homoeopathy.R;

public final class BookDoctorsActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The progress bar and empty view are passed in only after bind has confirmed they exist, but
   * this constructor keeps just the root, recycler and toolbar.
   */
  private BookDoctorsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressLoading, @NonNull RecyclerView recycler,
      @NonNull Toolbar toolbar, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDoctorsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is detached, so the caller has to
    // place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDoctorsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the inflater read layout params from parent while
    // still returning the layout's own root. Attaching here would return the parent instead, and
    // bind would search the wrong view. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.book_doctors_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDoctorsActivityBinding bind(@NonNull View rootView) {
    // id always holds the ID being tried, so when a lookup breaks out, the error below names
    // exactly the view that was absent.
    int id;
    missingId: {
      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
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

      id = R.id.viewEmpty;
      LinearLayout viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new BookDoctorsActivityBinding((RelativeLayout) rootView, progressLoading, recycler,
          toolbar, viewEmpty);
    }
    // For example, a missing recycler gives the message "Missing required view with ID:
    // <package>:id/recycler".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
