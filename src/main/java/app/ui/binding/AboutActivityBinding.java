/*
 * Inflates the about_activity layout and looks up its toolbar and web view by ID. It exposes the
 * root RelativeLayout and the toolbar. bind() requires both views: the first one not found stops
 * the lookups, and its resource name goes into a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.zenlevio.homoeopathy.R;

public final class AboutActivityBinding {
    private final RelativeLayout rootView;

    public final Toolbar toolbar;

    private AboutActivityBinding(RelativeLayout rootView, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static AboutActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AboutActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attachToParent false and then added by hand, so bind()
        // always receives the layout root rather than the parent. Passing true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.about_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutActivityBinding bind(View rootView) {
        // id keeps the last looked-up view ID so a missing view can be reported.
        int id;
        // Labeled block: each failed lookup breaks out to the throw below it, and the return
        // inside the block runs only when every lookup succeeds.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast expects the layout root to be a RelativeLayout. A root of any other type
            // throws ClassCastException.
            return new AboutActivityBinding((RelativeLayout) rootView, toolbar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
