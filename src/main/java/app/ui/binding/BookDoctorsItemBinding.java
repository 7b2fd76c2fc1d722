/*
 * Binds one doctor card from the book_doctors_item layout: a profile image, the name, designation,
 * experience and clinic texts, and two action buttons. Only the three-argument inflate exists, so
 * every caller must supply the parent and say whether to attach. bind checks eight IDs in a fixed
 * order, stops at the first one missing, and throws with that ID's resource name. The root must be
 * a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

public final class BookDoctorsItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bookAppointmentButton;

  @NonNull
  public final TextView clinicName;

  @NonNull
  public final TextView designation;

  @NonNull
  public final TextView experience;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final Button videoConsultButton;

  /**
   * header is a required argument because bind insists the view exists, but no field keeps it.
   */
  private BookDoctorsItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button bookAppointmentButton, @NonNull TextView clinicName,
      @NonNull TextView designation, @NonNull TextView experience, @NonNull LinearLayout header,
      @NonNull TextView name, @NonNull ImageView profileImage,
      @NonNull Button videoConsultButton) {
    this.rootView = rootView;
    this.bookAppointmentButton = bookAppointmentButton;
    this.clinicName = clinicName;
    this.designation = designation;
    this.experience = experience;
    this.name = name;
    this.profileImage = profileImage;
    this.videoConsultButton = videoConsultButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDoctorsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so that the row's own root reaches bind. The parent only
    // supplies layout params, and when attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.book_doctors_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDoctorsItemBinding bind(@NonNull View rootView) {
    // The last ID assigned before a break is the one reported in the exception.
    int id;
    missingId: {
      // The layout ID bookapptBtn fills the field bookAppointmentButton. Renaming the field does
      // not change which view is found.
      id = R.id.bookapptBtn;
      Button bookAppointmentButton = rootView.findViewById(id);
      if (bookAppointmentButton == null) {
        break missingId;
      }

      id = R.id.clinicName;
      TextView clinicName = rootView.findViewById(id);
      if (clinicName == null) {
        break missingId;
      }

      id = R.id.designation;
      TextView designation = rootView.findViewById(id);
      if (designation == null) {
        break missingId;
      }

      id = R.id.experience;
      TextView experience = rootView.findViewById(id);
      if (experience == null) {
        break missingId;
      }

      // The header lookup only enforces that the view exists; the binding exposes no field for it.
      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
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

      // Checks stop at the first failure, so if both buttons were missing, the message would name
      // bookapptBtn, not videoConsultBtn.
      id = R.id.videoConsultBtn;
      Button videoConsultButton = rootView.findViewById(id);
      if (videoConsultButton == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is some other
      // type.
      return new BookDoctorsItemBinding((LinearLayout) rootView, bookAppointmentButton, clinicName,
          designation, experience, header, name, profileImage, videoConsultButton);
    }
    // getResourceName turns the failing int ID into a readable "package:id/name" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
