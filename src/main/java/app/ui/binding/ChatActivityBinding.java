/*
 * Inflates the chat_activity layout and resolves its child views once, so callers reach the
 * recycler, toolbar and empty-state container through fields instead of repeated lookups. inflate
 * builds the view tree, adds it to a parent only on request, and hands the inflated root to bind.
 * bind looks up each required id in a fixed order and either constructs the binding or throws a
 * NullPointerException naming the first id it could not find. The root must be a RelativeLayout,
 * because bind casts it to one.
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

public final class ChatActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled in bind from the view found under R.id.recycle.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewEmpty;

  private ChatActivityBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.viewEmpty = viewEmpty;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is detached, so the caller must place
    // getRoot() into the view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false on purpose: with true, LayoutInflater returns the parent
    // instead of the inflated layout, so bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.chat_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.recycle;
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

      return new ChatActivityBinding((RelativeLayout) rootView, progressLoading, recycler, toolbar,
          viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
