/*
 * Binds the sub_patient_detail_activity layout, a RelativeLayout screen showing a person's age,
 * mobile number, name, profile image, relation and sex, with call and WhatsApp buttons. bind()
 * looks up nine views by ID and exposes eight as public final fields; the footer is checked but
 * not kept. The lookups stop at the first view that is missing, which throws a
 * NullPointerException naming its resource. Field names mostly match their IDs, but mobileNumber
 * is bound to mobileNum, so layout changes must keep the IDs used in bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlevio.homoeopathy.R;

public final class SubPatientDetailActivityBinding {
    private final RelativeLayout rootView;

    public final TextView age;

    public final Button call;

    public final TextView mobileNumber;

    public final TextView name;

    public final ImageView profileImage;

    public final TextView relation;

    public final TextView sex;

    public final Button whatsapp;

    private SubPatientDetailActivityBinding(RelativeLayout rootView, TextView age, Button call,
            LinearLayout footer, TextView mobileNumber, TextView name, ImageView profileImage,
            TextView relation, TextView sex, Button whatsapp) {
        this.rootView = rootView;
        this.age = age;
        this.call = call;
        this.mobileNumber = mobileNumber;
        this.name = name;
        this.profileImage = profileImage;
        this.relation = relation;
        this.sex = sex;
        this.whatsapp = whatsapp;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SubPatientDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SubPatientDetailActivityBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand, so bind() always receives
        // the layout root. When parent is given, the inflater builds the root's layout parameters
        // from it.
        View root = inflater.inflate(R.layout.sub_patient_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SubPatientDetailActivityBinding bind(View rootView) {
        // id keeps the last looked-up view ID so a missing view can be reported.
        int id;
        // Labeled block: any failed lookup breaks out to the throw below it, and the constructor
        // runs only after all nine lookups succeed.
        missingId: {
            // Views are checked in the order age, call, footer, mobileNum, name, profileImage,
            // relation, sex, whatsapp. When several are missing, the error names the earliest one.
            id = R.id.age;
            TextView age = rootView.findViewById(id);
            if (age == null) {
                break missingId;
            }

            id = R.id.call;
            // If the view at this ID is not a Button, the assignment throws ClassCastException
            // rather than returning null. The same holds for every typed lookup in this block.
            Button call = rootView.findViewById(id);
            if (call == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footer = rootView.findViewById(id);
            if (footer == null) {
                break missingId;
            }

            // The mobileNumber field is bound to the mobileNum ID.
            id = R.id.mobileNum;
            TextView mobileNumber = rootView.findViewById(id);
            if (mobileNumber == null) {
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

            id = R.id.relation;
            TextView relation = rootView.findViewById(id);
            if (relation == null) {
                break missingId;
            }

            id = R.id.sex;
            TextView sex = rootView.findViewById(id);
            if (sex == null) {
                break missingId;
            }

            id = R.id.whatsapp;
            Button whatsapp = rootView.findViewById(id);
            if (whatsapp == null) {
                break missingId;
            }

            // The cast expects a RelativeLayout root. Any other root type throws
            // ClassCastException.
            return new SubPatientDetailActivityBinding((RelativeLayout) rootView, age, call,
                    footer, mobileNumber, name, profileImage, relation, sex, whatsapp);
        }
        // getResourceName yields the full package:type/entry form of the ID, so the message names
        // the exact view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
