/*
 * Binds the signature screen layout. It keeps the clear and save buttons and the SignaturePad view
 * from the signaturepad library. inflate builds the tree and hands its root to bind. bind requires
 * six views, the buttons container, both buttons, the pad, its container and its description. It
 * throws a NullPointerException naming the first one missing, then builds the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.zenlevio.homoeopathy.R;

/**
 * ViewBinding for the sign_activity.xml layout.
 */
public final class SignActivityBinding {

    /**
     * Found under R.id.clear_button and set once in the constructor.
     */
    @NonNull
    public final Button clearButton;

    /**
     * Found under R.id.save_button and set once in the constructor.
     */
    @NonNull
    public final Button saveButton;

    /**
     * The pad view found under R.id.signature_pad and set once in the constructor.
     */
    @NonNull
    public final SignaturePad signaturePad;

    /**
     * Reached only after all six lookups in bind succeed, so the three kept references are
     * non-null.
     */
    private SignActivityBinding(
        @NonNull RelativeLayout rootView,
        @NonNull LinearLayout buttonsContainer,
        @NonNull Button clearButton,
        @NonNull Button saveButton,
        @NonNull SignaturePad signaturePad,
        @NonNull RelativeLayout signaturePadContainer,
        @NonNull TextView signaturePadDescription
    ) {
        this.clearButton = clearButton;
        this.saveButton = saveButton;
        this.signaturePad = signaturePad;
    }

    @NonNull
    public static SignActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false leaves the new root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignActivityBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating without attaching returns the layout root rather than the parent. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.sign_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignActivityBinding bind(@NonNull View rootView) {
        int id;
        
        // Buttons container
        id = R.id.buttons_container;
        // The container is checked first, so a layout missing every view reports
        // buttons_container.
        LinearLayout buttonsContainer = rootView.findViewById(id);
        if (buttonsContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Clear button
        id = R.id.clear_button;
        Button clearButton = rootView.findViewById(id);
        if (clearButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Save button
        id = R.id.save_button;
        Button saveButton = rootView.findViewById(id);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // SignaturePad
        id = R.id.signature_pad;
        // findViewById returns the view typed as SignaturePad. The view found under this ID must
        // be that class or a subclass.
        SignaturePad signaturePad = rootView.findViewById(id);
        if (signaturePad == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Signature pad container
        id = R.id.signature_pad_container;
        RelativeLayout signaturePadContainer = rootView.findViewById(id);
        if (signaturePadContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Signature pad description
        id = R.id.signature_pad_description;
        // Last check; reaching the constructor means all six IDs resolved.
        TextView signaturePadDescription = rootView.findViewById(id);
        if (signaturePadDescription == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // The cast requires the layout's top element to be a RelativeLayout, or it throws
        // ClassCastException.
        return new SignActivityBinding(
            (RelativeLayout) rootView,
            buttonsContainer,
            clearButton,
            saveButton,
            signaturePad,
            signaturePadContainer,
            signaturePadDescription
        );
    }

}
