/*
 * Inflates the splash_activity layout and binds its single image view by ID. It exposes the root
 * LinearLayout and the image. A missing image stops binding with a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlevio.homoeopathy.R;

public final class SplashActivityBinding {
    private final LinearLayout rootView;

    public final ImageView splashImage;

    private SplashActivityBinding(LinearLayout rootView, ImageView splashImage) {
        this.rootView = rootView;
        this.splashImage = splashImage;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SplashActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand, so bind() gets the layout
        // root. A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.splash_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplashActivityBinding bind(View rootView) {
        // With only one view to find, no labeled block is needed: a missing image throws right
        // here.
        int id = R.id.splashImage;
        ImageView splashImage = rootView.findViewById(id);
        if (splashImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast expects a LinearLayout root. Any other root type throws ClassCastException.
        return new SplashActivityBinding((LinearLayout) rootView, splashImage);
    }
}
