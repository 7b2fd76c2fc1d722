package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

/**
 * Binds record_audio_activity and keeps only the root; the four buttons and imageView are
 * validated for presence and then dropped, so callers must look them up again.
 */
public final class RecordAudioBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every child parameter is unused; they exist so bind can require each view before constructing.
   */
  private RecordAudioBinding(@NonNull LinearLayout rootView,
      @SuppressWarnings("unused") @NonNull Button playLastRecordAudioButton,
      @SuppressWarnings("unused") @NonNull Button sendButton,
      @SuppressWarnings("unused") @NonNull Button startButton,
      @SuppressWarnings("unused") @NonNull Button stopButton,
      @SuppressWarnings("unused") @NonNull ImageView imageView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so bind always sees the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.record_audio_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, which decides which missing ID the error names.
      id = R.id.buttonPlayLastRecordAudio;
      Button playLastRecordAudioButton = rootView.findViewById(id);
      if (playLastRecordAudioButton == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      Button sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.buttonStart;
      Button startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.buttonStop;
      Button stopButton = rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new RecordAudioBinding((LinearLayout) rootView, playLastRecordAudioButton, sendButton,
          startButton, stopButton, imageView);
    }
    // A layout lacking several of these views reports only the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
