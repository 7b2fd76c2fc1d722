/*
 * Binds the bookings page layout and exposes its RecyclerView and the empty-state container.
 * inflate builds the view tree and passes its root to bind. bind requires both children to exist
 * under that root and throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homoeopathy.R;

/**
 * ViewBinding for the dr_bookings_page_view.xml layout.
 */
public final class DrBookingsPageViewBinding {
    private final LinearLayout rootView;

    /** RecyclerView for displaying bookings */
    @NonNull
    public final RecyclerView recyclerBookings;

    /** Empty view container */
    @NonNull
    public final LinearLayout viewEmpty;

    private DrBookingsPageViewBinding(
        @NonNull LinearLayout rootView,
        @NonNull RecyclerView recyclerBookings,
        @NonNull LinearLayout viewEmpty
    ) {
        this.rootView = rootView;
        this.recyclerBookings = recyclerBookings;
        this.viewEmpty = viewEmpty;
    }

    @NonNull
    public static DrBookingsPageViewBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent only supplies layout params here, and the returned view is the page root.
        // When attachToParent is true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.dr_bookings_page_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrBookingsPageViewBinding bind(@NonNull View rootView) {
        int id;
        
        // RecyclerView for bookings list
        id = R.id.recyclerBookings;
        RecyclerView recyclerBookings = rootView.findViewById(id);
        // The RecyclerView is checked first, so if both views are absent the message names
        // recyclerBookings.
        if (recyclerBookings == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Empty view container
        id = R.id.viewEmpty;
        LinearLayout viewEmpty = rootView.findViewById(id);
        if (viewEmpty == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Casting the root requires the layout's top element to be a LinearLayout; any other type
        // throws ClassCastException.
        return new DrBookingsPageViewBinding(
            (LinearLayout) rootView,
            recyclerBookings,
            viewEmpty
        );
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
