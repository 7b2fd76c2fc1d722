/*
 * Inflates chat_log_activity and checks that all nine of its named child views exist before
 * exposing the recycler, toolbar and empty-state container. The message input, the send views,
 * their containers and the progress bar must also be present for bind to succeed. They are passed
 * only to the constructor, which keeps no field for them, so reaching them means searching
 * getRoot() again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homoeopathy.R;

public final class ChatLogActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewEmpty;

  private ChatLogActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLay, @NonNull RelativeLayout layMessage,
      @NonNull EditText messageInput, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView recycler, @NonNull ImageView send, @NonNull ImageView sendVoice,
      @NonNull Toolbar toolbar, @NonNull LinearLayout viewEmpty) {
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
  public static ChatLogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_log_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLogActivityBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a break leaves the block, id names
    // exactly the view that was not found.
    int id;
    // Labelled block: each failed lookup breaks out to the shared error path below instead of
    // repeating the throw, and only a run where every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.buttonsLay;
      LinearLayout buttonsLay = rootView.findViewById(id);
      if (buttonsLay == null) {
        break missingId;
      }

      id = R.id.layMessage;
      RelativeLayout layMessage = rootView.findViewById(id);
      if (layMessage == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = rootView.findViewById(id);
      if (messageInput == null) {
        break missingId;
      }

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

      id = R.id.send;
      ImageView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sendVoice;
      ImageView sendVoice = rootView.findViewById(id);
      if (sendVoice == null) {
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

      // The root is not type-checked until this cast, so a root that is not a RelativeLayout
      // throws ClassCastException even when every child was found.
      return new ChatLogActivityBinding((RelativeLayout) rootView, buttonsLay, layMessage,
          messageInput, progressLoading, recycler, send, sendVoice, toolbar, viewEmpty);
    }
    // getResourceName turns the int id into its full resource name in package:type/entry form, for
    // example one ending in id/sendVoice, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
