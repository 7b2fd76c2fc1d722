/*
 * Inflates the name_email_input_activity layout and checks that five views are present by ID: a
 * footer, two text inputs, a submit button and a toolbar. Only the root RelativeLayout is exposed;
 * the other views are looked up but not kept in fields. If a view is missing, bind() throws
 * NullPointerException with that view's resource name. Views are checked in the order footer,
 * input_email, input_name, submit, toolbar, and the first one missing is the one reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.zenlevio.homoeopathy.R;

public final class NameEmailInputActivityBinding {
    private final RelativeLayout rootView;

    private NameEmailInputActivityBinding(RelativeLayout rootView, LinearLayout footer,
            EditText inputEmail, EditText inputName, Button submit, Toolbar toolbar) {
        this.rootView = rootView;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NameEmailInputActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NameEmailInputActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied through addView after inflation, so bind() receives the layout
        // root. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.name_email_input_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NameEmailInputActivityBinding bind(View rootView) {
        // id keeps the last looked-up view ID so a missing view can be reported.
        int id;
        // Labeled block: any failed lookup breaks out to the throw below it, and the constructor
        // runs only after all five lookups succeed.
        missingId: {
            id = R.id.footer;
            LinearLayout footer = rootView.findViewById(id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.input_email;
            EditText inputEmail = rootView.findViewById(id);
            if (inputEmail == null) {
                break missingId;
            }

            id = R.id.input_name;
            EditText inputName = rootView.findViewById(id);
            if (inputName == null) {
                break missingId;
            }

            id = R.id.submit;
            Button submit = rootView.findViewById(id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast expects a RelativeLayout root. Any other root type throws
            // ClassCastException.
            return new NameEmailInputActivityBinding((RelativeLayout) rootView, footer, inputEmail,
                    inputName, submit, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName yields the full package:type/entry form of the ID, so the message names
        // the exact view that is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
