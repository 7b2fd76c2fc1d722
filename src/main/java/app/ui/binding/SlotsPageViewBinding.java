/*
 * Binds the slots_page_view layout, whose root is a LinearLayout, and looks up four views by ID: a
 * chip group, a content layout, a scroll view and an empty-state layout. Three of them are exposed
 * as public final fields; the chip group is checked but not kept. The first view that is missing
 * stops binding with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.material.chip.ChipGroup;
import com.zenlevio.homoeopathy.R;

public final class SlotsPageViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout contentLayout;

    public final ScrollView scrollView;

    public final LinearLayout viewEmpty;

    private SlotsPageViewBinding(LinearLayout rootView, ChipGroup chipGroup,
            LinearLayout contentLayout, ScrollView scrollView, LinearLayout viewEmpty) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.viewEmpty = viewEmpty;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SlotsPageViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while attachToParent is false gives the root its layout parameters from
        // the container without adding it. addView runs only when the flag is true.
        View root = inflater.inflate(R.layout.slots_page_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SlotsPageViewBinding bind(View rootView) {
        // id keeps the last looked-up view ID so a missing view can be reported.
        int id;
        // Labeled block: any failed lookup breaks out to the throw below it. The lookup order is
        // chipGroup, linearLay, scrollView, viewEmpty, and the first view missing is the one
        // reported.
        missingId: {
            id = R.id.chipGroup;
            ChipGroup chipGroup = rootView.findViewById(id);
            if (chipGroup == null) {
                break missingId;
            }

            // The contentLayout field is bound to the linearLay ID.
            id = R.id.linearLay;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.viewEmpty;
            LinearLayout viewEmpty = rootView.findViewById(id);
            if (viewEmpty == null) {
                break missingId;
            }

            // Unlike the RelativeLayout bindings, this root is cast to LinearLayout. Any other
            // root type throws ClassCastException.
            return new SlotsPageViewBinding((LinearLayout) rootView, chipGroup, contentLayout,
                    scrollView, viewEmpty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full package:type/entry resource name of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
