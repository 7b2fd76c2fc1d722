/*
 * Binds one symptoms_item layout, rooted in a RelativeLayout, to an object exposing nine views: a
 * profile image and text views for name, profile, symptoms, timeline, more-info and call, chat and
 * whatsapp actions. Only the three-argument inflate exists, and it hands the new root to bind.
 * bind looks up all nine ids in order and throws naming the first one missing, so every field of a
 * built binding is non-null.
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

public final class SymptomsItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView call;

  @NonNull
  public final TextView chat;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView profile;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView symptoms;

  @NonNull
  public final TextView timeline;

  @NonNull
  public final TextView whatsapp;

  /**
   * Unlike the other bindings here, every view passed in is stored, so the nine public fields
   * match the nine ids that bind checks.
   */
  private SymptomsItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView call,
      @NonNull TextView chat, @NonNull TextView moreInfo, @NonNull TextView name,
      @NonNull TextView profile, @NonNull ImageView profileImage, @NonNull TextView symptoms,
      @NonNull TextView timeline, @NonNull TextView whatsapp) {
    this.rootView = rootView;
    this.call = call;
    this.chat = chat;
    this.moreInfo = moreInfo;
    this.name = name;
    this.profile = profile;
    this.profileImage = profileImage;
    this.symptoms = symptoms;
    this.timeline = timeline;
    this.whatsapp = whatsapp;
  }

  /**
   * Returns the RelativeLayout that bind cast and stored; all nine field views are its
   * descendants.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must choose the parent and attach flag themselves. A null parent works only when
   * attachToParent is false.
   */
  @NonNull
  public static SymptomsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false makes inflate return the item root instead of the parent, which bind needs. A
    // given parent still provides the root's layout params.
    View root = inflater.inflate(R.layout.symptoms_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymptomsItemBinding bind(@NonNull View rootView) {
    // id always names the lookup in progress, so after a break it identifies the first missing
    // view.
    int id;
    missingId: {
      id = R.id.call;
      TextView call = rootView.findViewById(id);
      if (call == null) {
        break missingId;
      }

      id = R.id.chat;
      TextView chat = rootView.findViewById(id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.moreInfo;
      TextView moreInfo = rootView.findViewById(id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile;
      TextView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profileImage;
      // profileImage is the only lookup here typed as ImageView. A view with this id of another
      // class throws ClassCastException on assignment.
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.symptoms;
      TextView symptoms = rootView.findViewById(id);
      if (symptoms == null) {
        break missingId;
      }

      id = R.id.timeline;
      TextView timeline = rootView.findViewById(id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      TextView whatsapp = rootView.findViewById(id);
      if (whatsapp == null) {
        break missingId;
      }

      // Runs only when all nine views were found; the cast requires the layout root to be a
      // RelativeLayout.
      return new SymptomsItemBinding((RelativeLayout) rootView, call, chat, moreInfo, name, profile,
          profileImage, symptoms, timeline, whatsapp);
    }
    // Produces the full resource name, of the form package:id/whatsapp, so the exception says
    // which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
