/*
 * Inflates or wraps the booking confirmation layout and hands back typed references to its
 * widgets. Both inflate overloads lead into bind, which resolves each required id under the given
 * root in a fixed order and builds the object only when all of them are found. The object holds
 * nothing but those final view references, so it stays tied to the view tree it was built from. A
 * missing id ends in a NullPointerException naming the resource, and a root that is not a
 * RelativeLayout fails at the cast in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenlevio.homoeopathy.R;

public final class ConfirmBookingActivityBinding {
  /**
   * Root of the view tree; bind gets it by casting the view it was given, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Backed by the view whose id is addFile, not addFileTxt, so a missing view is reported under
   * the addFile name.
   */
  @NonNull
  public final TextView addFileTxt;

  @NonNull
  public final TextView clinicName;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView consultFeeTxt;

  @NonNull
  public final TextView dateTimeTxt;

  @NonNull
  public final Spinner inputBookingforSpinner;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView purposeTxt;

  @NonNull
  public final RadioButton radioPayAtClinic;

  @NonNull
  public final RadioGroup radioPayment;

  @NonNull
  public final LinearLayout reportsContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ConfirmBookingActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addFileTxt, @NonNull TextView clinicName, @NonNull Button confirmBtn,
      @NonNull TextView consultFeeTxt, @NonNull TextView dateTimeTxt,
      @NonNull RelativeLayout doctorLay, @NonNull LinearLayout footer,
      @NonNull Spinner inputBookingforSpinner, @NonNull EditText messageEditText,
      @NonNull TextView name, @NonNull ImageView profileImage, @NonNull ProgressBar progressLoading,
      @NonNull TextView purposeTxt, @NonNull RadioButton radioPayAtClinic,
      @NonNull RadioButton radioPayOnline, @NonNull RadioGroup radioPayment,
      @NonNull LinearLayout reportsContainer, @NonNull LinearLayout reportsLay,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addFileTxt = addFileTxt;
    this.clinicName = clinicName;
    this.confirmBtn = confirmBtn;
    this.consultFeeTxt = consultFeeTxt;
    this.dateTimeTxt = dateTimeTxt;
    this.inputBookingforSpinner = inputBookingforSpinner;
    this.messageEditText = messageEditText;
    this.name = name;
    this.profileImage = profileImage;
    this.progressLoading = progressLoading;
    this.purposeTxt = purposeTxt;
    this.radioPayAtClinic = radioPayAtClinic;
    this.radioPayment = radioPayment;
    this.reportsContainer = reportsContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent to turn the root's layout attributes
   * into layout parameters.
   */
  @NonNull
  public static ConfirmBookingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmBookingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout root itself rather than the parent,
    // while a non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.confirm_booking_activity, parent, false);
    // Attaching is done by hand after inflation; passing true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the layout root, since findViewById searches only that view and its
   * descendants.
   */
  @NonNull
  public static ConfirmBookingActivityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // break missingId leaves this labeled block early and skips the return, so control reaches the
    // throw with id still holding the id that was not found. The label and the later String local
    // share a name without clashing, because Java keeps labels apart from variables.
    missingId: {
      id = R.id.addFile;
      // findViewById is generic, so a view that exists but has another class fails with
      // ClassCastException at this assignment, before the null check runs.
      TextView addFileTxt = rootView.findViewById(id);
      if (addFileTxt == null) {
        break missingId;
      }

      id = R.id.clinicName;
      TextView clinicName = rootView.findViewById(id);
      if (clinicName == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      Button confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.consultFeeTxt;
      TextView consultFeeTxt = rootView.findViewById(id);
      if (consultFeeTxt == null) {
        break missingId;
      }

      id = R.id.dateTimeTxt;
      TextView dateTimeTxt = rootView.findViewById(id);
      if (dateTimeTxt == null) {
        break missingId;
      }

      id = R.id.doctorLay;
      RelativeLayout doctorLay = rootView.findViewById(id);
      if (doctorLay == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.input_bookingfor_spinner;
      Spinner inputBookingforSpinner = rootView.findViewById(id);
      if (inputBookingforSpinner == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EditText messageEditText = rootView.findViewById(id);
      if (messageEditText == null) {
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

      id = R.id.progressLoading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.purposeTxt;
      TextView purposeTxt = rootView.findViewById(id);
      if (purposeTxt == null) {
        break missingId;
      }

      id = R.id.radioPayAtClinic;
      RadioButton radioPayAtClinic = rootView.findViewById(id);
      if (radioPayAtClinic == null) {
        break missingId;
      }

      id = R.id.radioPayOnline;
      RadioButton radioPayOnline = rootView.findViewById(id);
      if (radioPayOnline == null) {
        break missingId;
      }

      id = R.id.radioPayment;
      RadioGroup radioPayment = rootView.findViewById(id);
      if (radioPayment == null) {
        break missingId;
      }

      id = R.id.reportsContainer;
      LinearLayout reportsContainer = rootView.findViewById(id);
      if (reportsContainer == null) {
        break missingId;
      }

      id = R.id.reportsLay;
      LinearLayout reportsLay = rootView.findViewById(id);
      if (reportsLay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new ConfirmBookingActivityBinding((RelativeLayout) rootView, addFileTxt, clinicName,
          confirmBtn, consultFeeTxt, dateTimeTxt, doctorLay, footer, inputBookingforSpinner,
          messageEditText, name, profileImage, progressLoading, purposeTxt, radioPayAtClinic,
          radioPayOnline, radioPayment, reportsContainer, reportsLay, toolbar);
    }
    // getResourceName gives the package:type/entry form. For example, if footer and toolbar are
    // both absent, the message names footer, because footer is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
