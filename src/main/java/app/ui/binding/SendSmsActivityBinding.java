/*
 * Binds the send message activity layout. It keeps the root, the toolbar and a nested binding for
 * an included patient layout. inflate builds the tree and hands its root to bind. bind looks up
 * seven views in a fixed order and throws a NullPointerException naming the first missing ID. For
 * the patient section, it delegates to that layout's own binding class. The single-argument
 * inflate returns a detached tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenlevio.homoeopathy.R;

/**
 * ViewBinding for the send_sms_activity.xml layout.
 */
public final class SendSmsActivityBinding {
    private final RelativeLayout rootView;

    /** Patient information display section */
    @NonNull
    public final PatientItemBinding patientView;

    /** Activity toolbar */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Only reached after every lookup in bind, including the nested patient binding, has
     * succeeded. Of the arguments, only the root, patient binding and toolbar are kept.
     */
    private SendSmsActivityBinding(
        @NonNull RelativeLayout rootView,
        @NonNull LinearLayout buttonsLay,
        @NonNull RelativeLayout layMessage,
        @NonNull EditText messageInput,
        @NonNull PatientItemBinding patientView,
        @NonNull ImageView send,
        @NonNull ImageView sendVoice,
        @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.patientView = patientView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static SendSmsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false skips addView and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendSmsActivityBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating without attaching returns the layout root itself. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.send_sms_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendSmsActivityBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that the error branch reports the ID being searched at
        // that moment.
        int id;
        

        // Buttons layout
        id = R.id.buttonsLay;
        LinearLayout buttonsLay = rootView.findViewById(id);
        if (buttonsLay == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        

        // Message input layout
        id = R.id.layMessage;
        RelativeLayout layMessage = rootView.findViewById(id);
        if (layMessage == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Message input field
        id = R.id.messageInput;
        EditText messageInput = rootView.findViewById(id);
        if (messageInput == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Patient view (included layout)
        id = R.id.patientView;
        // Fetched as a plain View because the ID marks the root of an included layout, which then
        // gets its own binding.
        View patientViewRoot = rootView.findViewById(id);
        if (patientViewRoot == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        // Runs before the send, voice and toolbar checks. If the nested bind throws, the exception
        // propagates and those later views are never looked up.
        PatientItemBinding patientView = PatientItemBinding.bind(patientViewRoot);

        // Send button
        id = R.id.send;
        // Resumes top-level lookups after the nested binding; each ID is searched across the whole
        // subtree of rootView.
        ImageView send = rootView.findViewById(id);
        if (send == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Send voice button
        id = R.id.sendVoice;
        ImageView sendVoice = rootView.findViewById(id);
        if (sendVoice == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Toolbar
        id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // The cast requires the layout's top element to be a RelativeLayout; any other type throws
        // ClassCastException.
        return new SendSmsActivityBinding(
            (RelativeLayout) rootView,
            buttonsLay,
            layMessage,
            messageInput,
            patientView,
            send,
            sendVoice,
            toolbar
        );
    }

    /**
     * Returns the same root view that bind received.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
