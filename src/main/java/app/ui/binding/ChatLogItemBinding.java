/*
 * Binds one chat_log_item row, resolving five ids and exposing the message text, sender, time and
 * voice container as fields. There is no single-argument inflate, so callers always supply a
 * parent (which may be null) and an attach flag. bind fails fast with a NullPointerException
 * naming the first absent id, and it requires dataLay even though no field holds that view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

public final class ChatLogItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view under R.id.msgText.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView postedBy;

  @NonNull
  public final TextView time;

  /**
   * Filled from the LinearLayout under R.id.voiceLay.
   */
  @NonNull
  public final LinearLayout voiceLayout;

  private ChatLogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dataLay, @NonNull TextView messageText, @NonNull TextView postedBy,
      @NonNull TextView time, @NonNull LinearLayout voiceLayout) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.postedBy = postedBy;
    this.time = time;
    this.voiceLayout = voiceLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_log_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed sequence, so when several views are missing only the first one
      // is reported. For example, if both dataLay and voiceLay are absent, the message names
      // dataLay.
      id = R.id.dataLay;
      LinearLayout dataLay = rootView.findViewById(id);
      if (dataLay == null) {
        break missingId;
      }

      id = R.id.msgText;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.postedBy;
      TextView postedBy = rootView.findViewById(id);
      if (postedBy == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.voiceLay;
      LinearLayout voiceLayout = rootView.findViewById(id);
      if (voiceLayout == null) {
        break missingId;
      }

      return new ChatLogItemBinding((RelativeLayout) rootView, dataLay, messageText, postedBy,
          time, voiceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
