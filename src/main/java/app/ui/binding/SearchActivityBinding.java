/*
 * Binds the search activity layout and keeps the search text field, the toolbar and the root.
 * inflate builds the tree and hands its root to bind. bind requires five views, the filter button,
 * filter bar, filter bar container, search text and toolbar, and stops at the first missing one
 * with a NullPointerException naming its ID. The single-argument inflate returns a detached tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.zenlevio.homoeopathy.R;

/**
 * ViewBinding for the search_activity.xml layout.
 */
public final class SearchActivityBinding {
    private final RelativeLayout rootView;

    /** Search input field */
    @NonNull
    public final EditText searchText;

    /** Activity toolbar */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Only reached after all five lookups in bind succeed. Only the root, search field and toolbar
     * are kept in fields.
     */
    private SearchActivityBinding(
        @NonNull RelativeLayout rootView,
        @NonNull ImageView buttonFilter,
        @NonNull CardView filterBar,
        @NonNull FrameLayout filterBarContainer,
        @NonNull EditText searchText,
        @NonNull Toolbar toolbar
    ) {
        this.rootView = rootView;
        this.searchText = searchText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attachToParent false, so the addView branch in the overload
        // below never runs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchActivityBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating without attaching returns the layout root itself. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.search_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchActivityBinding bind(@NonNull View rootView) {
        int id;

        // Filter button
        id = R.id.buttonFilter;
        // Lookups run in a fixed order, so if several views are missing the error names the filter
        // button first.
        ImageView buttonFilter = rootView.findViewById(id);
        if (buttonFilter == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Filter bar
        id = R.id.filterBar;
        CardView filterBar = rootView.findViewById(id);
        if (filterBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Filter bar container
        id = R.id.filterBarContainer;
        // Each ID is searched across the whole subtree, so the container may sit anywhere below
        // the root.
        FrameLayout filterBarContainer = rootView.findViewById(id);
        if (filterBarContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Search text field
        id = R.id.searchText;
        EditText searchText = rootView.findViewById(id);
        if (searchText == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // Toolbar
        id = R.id.toolbar;
        // The toolbar is checked last; a layout lacking it fails only after the four earlier
        // lookups pass.
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // The cast requires the layout's top element to be a RelativeLayout; any other type throws
        // ClassCastException.
        return new SearchActivityBinding(
            (RelativeLayout) rootView,
            buttonFilter,
            filterBar,
            filterBarContainer,
            searchText,
            toolbar
        );
    }

    /**
     * Returns the same view that bind received.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
