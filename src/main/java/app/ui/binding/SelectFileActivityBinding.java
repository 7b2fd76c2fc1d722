/*
 * Binds the file selection layout and keeps only its root view. inflate builds the tree and passes
 * the root to bind. bind checks that eight child views are present: three buttons, two image
 * views, a linear layout and two text views. It throws a NullPointerException naming the first
 * missing ID. A successful bind therefore confirms the layout holds every view that the lookups
 * list.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

/**
 * ViewBinding for the select_file_activity.xml layout.
 */
public final class SelectFileActivityBinding {
    private final RelativeLayout rootView;

    /**
     * Called only after every lookup in bind has succeeded, so each argument is non-null.
     */
    private SelectFileActivityBinding(
        @NonNull RelativeLayout rootView,
        @NonNull Button btCapturePhoto,
        @NonNull Button btOpenGallery,
        @NonNull Button btSelectPdf,
        @NonNull ImageView cross,
        @NonNull ImageView ivImage,
        @NonNull LinearLayout layPdf,
        @NonNull TextView txtImage,
        @NonNull TextView txtPdf
    ) {
        this.rootView = rootView;
    }

    @NonNull
    public static SelectFileActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectFileActivityBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating without attaching returns the layout root rather than the parent. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.select_file_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectFileActivityBinding bind(@NonNull View rootView) {
        // Holds the ID under test, so each error message names the exact view that was not found.
        int id;

        // Capture photo button
        id = R.id.btCapturePhoto;
        // The three buttons are checked first, in the order capture photo, open gallery, select
        // PDF. A layout missing all of them reports btCapturePhoto.
        Button btCapturePhoto = rootView.findViewById(id);
        if (btCapturePhoto == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Open gallery button
        id = R.id.btOpenGallery;
        Button btOpenGallery = rootView.findViewById(id);
        if (btOpenGallery == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Select PDF button
        id = R.id.btSelectPdf;
        Button btSelectPdf = rootView.findViewById(id);
        if (btSelectPdf == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Cross button
        id = R.id.cross;
        // findViewById searches the whole subtree under rootView, so these views may be nested
        // inside other containers.
        ImageView cross = rootView.findViewById(id);
        if (cross == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Image preview
        id = R.id.ivImage;
        ImageView ivImage = rootView.findViewById(id);
        if (ivImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // PDF layout
        id = R.id.layPdf;
        LinearLayout layPdf = rootView.findViewById(id);
        if (layPdf == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Image text
        id = R.id.txtImage;
        TextView txtImage = rootView.findViewById(id);
        if (txtImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // PDF text
        id = R.id.txtPdf;
        // Last check; reaching the constructor means all eight IDs resolved.
        TextView txtPdf = rootView.findViewById(id);
        if (txtPdf == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // The cast requires the layout's top element to be a RelativeLayout, or it throws
        // ClassCastException.
        return new SelectFileActivityBinding(
            (RelativeLayout) rootView,
            btCapturePhoto,
            btOpenGallery,
            btSelectPdf,
            cross,
            ivImage,
            layPdf,
            txtImage,
            txtPdf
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
