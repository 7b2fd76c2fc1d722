/*
 * Binds the image slider activity layout and exposes its ViewPager2 along with the root. inflate
 * builds the tree and passes the root to bind. bind throws a NullPointerException naming the
 * pager's ID if the pager is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlevio.homoeopathy.R;

/**
 * ViewBinding for the image_slider_activity.xml layout.
 */
public final class ImageSliderActivityBinding {
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    private ImageSliderActivityBinding(
            @NonNull LinearLayout rootView,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ImageSliderActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching means the root is returned detached. The caller decides
        // where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageSliderActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Not attaching here keeps the returned view as the layout root rather than the parent.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.image_slider_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageSliderActivityBinding bind(@NonNull View rootView) {
        int id;

        // view_pager is required
        id = R.id.view_pager;
        // findViewById searches the whole subtree under rootView, so the pager may be nested at
        // any depth.
        ViewPager2 view_pager = rootView.findViewById(id);
        if (view_pager == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // The cast requires the layout's top element to be a LinearLayout; any other type throws
        // ClassCastException.
        return new ImageSliderActivityBinding(
                (LinearLayout) rootView,
                view_pager);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
