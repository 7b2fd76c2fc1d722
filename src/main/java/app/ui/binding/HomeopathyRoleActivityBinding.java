/*
 * Binds the role activity layout and keeps its toolbar and layout root. bind requires both the
 * toolbar and the web view to be present under the root, and throws a NullPointerException naming
 * the first one missing. The single-argument inflate builds a detached tree for callers that have
 * no container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zenlevio.homoeopathy.R;

/**
 * ViewBinding for the homeopathy_role_activity.xml layout.
 */
public final class HomeopathyRoleActivityBinding {
    private final RelativeLayout rootView;

    /** Activity toolbar */
    @NonNull
    public final Toolbar toolbar;

    private HomeopathyRoleActivityBinding(
        @NonNull RelativeLayout rootView,
        @NonNull Toolbar toolbar,
        @NonNull WebView webView
    ) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static HomeopathyRoleActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the addView branch never runs, so this
        // overload needs no container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeopathyRoleActivityBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating without attaching keeps the returned view as the layout root, which bind then
        // searches.
        View root = inflater.inflate(R.layout.homeopathy_role_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeopathyRoleActivityBinding bind(@NonNull View rootView) {
        int id;

        // Toolbar
        id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // WebView
        id = R.id.webView;
        // Binding fails here if the layout lacks the web view, even when the toolbar was found.
        WebView webView = rootView.findViewById(id);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }

        // The cast requires the layout's top element to be a RelativeLayout, or it throws
        // ClassCastException.
        return new HomeopathyRoleActivityBinding(
            (RelativeLayout) rootView,
            toolbar,
            webView
        );
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
