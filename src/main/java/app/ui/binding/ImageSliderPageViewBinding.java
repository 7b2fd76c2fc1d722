/*
 * Binds the layout of one slider page, exposing its ImageView and root. inflate builds the page
 * under a parent for layout params and hands the root to bind. bind throws a NullPointerException
 * naming the image view's ID if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

/**
 * ViewBinding for the image_slider_page_view.xml layout.
 */
public final class ImageSliderPageViewBinding {
    private final LinearLayout rootView;

    /** ImageView for displaying individual images in the slider */
    @NonNull
    public final ImageView imageView;

    private ImageSliderPageViewBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @NonNull
    public static ImageSliderPageViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params without being attached, so the page root itself comes
        // back. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.image_slider_page_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageSliderPageViewBinding bind(@NonNull View rootView) {
        int id;

        // imageView is required
        id = R.id.imageView;
        // Searched across the whole subtree under rootView, not just its direct children.
        ImageView imageView = rootView.findViewById(id);
        if (imageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The cast requires the page layout's top element to be a LinearLayout, or it throws
        // ClassCastException.
        return new ImageSliderPageViewBinding(
                (LinearLayout) rootView,
                imageView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
