/*
 * Holds the views of one chat_item row after a single lookup pass. inflate creates the row, adds
 * it to parent only when asked, and passes the root to bind. bind checks each id in turn and then
 * either returns a binding that wraps the RelativeLayout root or throws a NullPointerException
 * naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

public final class ChatItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView time;

  private ChatItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView lastMessage,
      @NonNull TextView name, @NonNull ImageView profileImage, @NonNull TextView time) {
    this.rootView = rootView;
    this.lastMessage = lastMessage;
    this.name = name;
    this.profileImage = profileImage;
    this.time = time;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params of the parent's type,
    // so the row's width and height attributes take effect when the row is added later.
    View root = inflater.inflate(R.layout.chat_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because a null parent here
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lastMessage;
      TextView lastMessage = rootView.findViewById(id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new ChatItemBinding((RelativeLayout) rootView, lastMessage, name, profileImage, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
