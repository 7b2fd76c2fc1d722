/*
 * Binds the slot selection activity layout, exposing its tab layout, toolbar and ViewPager2 along
 * with the root. inflate builds the tree and hands its root to bind. bind requires all three views
 * and throws a NullPointerException naming the first one missing. The single-argument inflate
 * returns a detached tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenlevio.homoeopathy.R;

/**
 * ViewBinding for the slot_select_activity.xml layout.
 */
public final class SlotSelectActivityBinding {
    private final LinearLayout rootView;

    /** Tab layout */
    @NonNull
    public final TabLayout tabs;

    /** Activity toolbar */
    @NonNull
    public final Toolbar toolbar;

    /** View pager */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Called only from bind after all three lookups succeed, so every field is non-null.
     */
    private SlotSelectActivityBinding(
        @NonNull LinearLayout rootView,
        @NonNull TabLayout tabs,
        @NonNull Toolbar toolbar,
        @NonNull ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @NonNull
    public static SlotSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false skips addView and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlotSelectActivityBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating without attaching keeps the returned view as the layout root. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.slot_select_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlotSelectActivityBinding bind(@NonNull View rootView) {
        int id;

        // Tabs
        id = R.id.tabs;
        // Checks run tabs, then toolbar, then pager, so the first absent view in that order is the
        // one named.
        TabLayout tabs = rootView.findViewById(id);
        if (tabs == null) {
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

        // ViewPager
        id = R.id.viewPager;
        // The ID is viewPager, unlike view_pager in the image slider layout; each binding looks up
        // its own layout's ID.
        ViewPager2 viewPager = rootView.findViewById(id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // The cast requires the layout's top element to be a LinearLayout; any other type throws
        // ClassCastException.
        return new SlotSelectActivityBinding(
            (LinearLayout) rootView,
            tabs,
            toolbar,
            viewPager
        );
    }

    /**
     * Returns the same root view that bind received.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
