/*
 * Inflates the about_app_activity layout and binds its RecyclerView grid and its toolbar by ID to
 * public final fields. bind() looks the views up in a fixed order and stops at the first one that
 * is absent. It then throws NullPointerException carrying that view's resource name, so a layout
 * missing both views reports grid.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homoeopathy.R;

public final class AboutAppActivityBinding {
    private final RelativeLayout rootView;

    public final RecyclerView grid;

    public final Toolbar toolbar;

    private AboutAppActivityBinding(RelativeLayout rootView, RecyclerView grid, Toolbar toolbar) {
        this.rootView = rootView;
        this.grid = grid;
        this.toolbar = toolbar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AboutAppActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AboutAppActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand, so bind() gets the layout
        // root. When parent is given, the inflater builds the root's layout parameters from it.
        View root = inflater.inflate(R.layout.about_app_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutAppActivityBinding bind(View rootView) {
        // id keeps the last looked-up view ID so a missing view can be reported.
        int id;
        // Labeled block: any failed lookup breaks out to the throw below it, and the return inside
        // runs only when both views are found.
        missingId: {
            id = R.id.grid;
            RecyclerView grid = rootView.findViewById(id);
            if (grid == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast expects a RelativeLayout root. Any other root type throws
            // ClassCastException.
            return new AboutAppActivityBinding((RelativeLayout) rootView, grid, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName yields the full package:type/entry form of the ID, so the message names
        // the exact view that is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
