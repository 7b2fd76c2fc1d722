/*
 * Binds the symptoms_select_activity screen. bind requires eight children: the date caption, date
 * row and date text, a heading, a more-info EditText, a checkbox container, a submit button and a
 * toolbar. Only the EditText, the checkbox container and the submit button are exposed as fields.
 * Lookups run in a fixed order and stop at the first missing ID. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenlevio.homoeopathy.R;

public final class SymptomsSelectActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputMoreInfo;

  @NonNull
  public final LinearLayout layCheckboxes;

  @NonNull
  public final Button submit;

  /**
   * The date views, heading and toolbar are required arguments but are not assigned, so the
   * binding gives no direct access to them.
   */
  private SymptomsSelectActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateCaption, @NonNull LinearLayout dateLay, @NonNull TextView dateText,
      @NonNull TextView heading, @NonNull EditText inputMoreInfo,
      @NonNull LinearLayout layCheckboxes, @NonNull Button submit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.inputMoreInfo = inputMoreInfo;
    this.layCheckboxes = layCheckboxes;
    this.submit = submit;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SymptomsSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymptomsSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so bind always searches the layout's own
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.symptoms_select_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymptomsSelectActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The three date views are checked first, so a missing date element is reported before any
      // problem with the input or the buttons.
      id = R.id.dateCaption;
      TextView dateCaption = rootView.findViewById(id);
      if (dateCaption == null) {
        break missingId;
      }

      id = R.id.dateLay;
      LinearLayout dateLay = rootView.findViewById(id);
      if (dateLay == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = rootView.findViewById(id);
      if (heading == null) {
        break missingId;
      }

      // inputMoreInfo must be an EditText; a view of another type under this ID fails at the
      // assignment with a cast error.
      id = R.id.inputMoreInfo;
      EditText inputMoreInfo = rootView.findViewById(id);
      if (inputMoreInfo == null) {
        break missingId;
      }

      // layCheckboxes is exposed as a LinearLayout container, so anything placed in it at runtime
      // goes through this reference.
      id = R.id.layCheckboxes;
      LinearLayout layCheckboxes = rootView.findViewById(id);
      if (layCheckboxes == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The toolbar is verified last and then passed only to the constructor, which does not keep
      // it.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new SymptomsSelectActivityBinding((LinearLayout) rootView, dateCaption, dateLay,
          dateText, heading, inputMoreInfo, layCheckboxes, submit, toolbar);
    }
    // For example, a missing submit button gives "Missing required view with ID:
    // <package>:id/submit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
