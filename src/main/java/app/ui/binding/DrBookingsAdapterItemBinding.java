/*
 * Holds direct references to the views of one booking row: the patient text fields, the main
 * patient info section, and the call, chat and WhatsApp views, so calling code can fill a row
 * without repeated lookups. inflate builds the row's view tree and hands its root to bind. bind
 * looks up each required child by ID, throws a NullPointerException naming the first absent one,
 * and only then builds an instance through the private constructor. All references are final, so
 * an instance stays tied to the single row view it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlevio.homoeopathy.R;

/**
 * ViewBinding for the dr_bookings_adapter_item.xml layout.
 */
public final class DrBookingsAdapterItemBinding {
    /**
     * Root of the row. It is the same view bind received, cast to RelativeLayout, and getRoot
     * returns it.
     */
    private final RelativeLayout rootView;

    /** Main patient info section */
    public final LinearLayout mainPatientInfo;

    /** Main patient name display */
    public final TextView mainPatientNameView;
    
    /** Patient name */
    public final TextView nameView;
    
    /** Relation to main patient */
    public final TextView relationView;
    
    /** Timing information */
    public final TextView timingView;
    
    /**
     * Text view found under R.id.timeline. It is separate from timingView, which comes from
     * R.id.timing.
     */
    public final TextView timelineView;
    /** Patient profile */
    public final TextView profileView;
    
    /** Purpose of visit */
    public final TextView purposeView;
    
    /** Chat button */
    public final TextView chatView;
    
    /** Call button */
    public final TextView callView;
    
    /** WhatsApp button */
    public final TextView whatsappView;

    /**
     * Only reached from bind after every lookup has succeeded, so each stored reference is
     * non-null. Most arguments share the TextView type, so swapping two of them would still
     * compile but wire the wrong fields. Keep the argument order in step with the call in bind.
     */
    private DrBookingsAdapterItemBinding(
        @NonNull RelativeLayout rootView,
        @NonNull TextView callView,
        @NonNull TextView chatView,
        @NonNull LinearLayout actions,
        @NonNull LinearLayout mainPatientInfo,
        @NonNull TextView mainPatientNameView,
        @NonNull TextView nameView,
        @NonNull TextView profileView,
        @NonNull TextView purposeView,
        @NonNull TextView relationView,
        @NonNull TextView timelineView,
        @NonNull TextView timingView,
        @NonNull TextView whatsappView
    ) {
        this.rootView = rootView;
        this.callView = callView;
        this.chatView = chatView;
        this.mainPatientInfo = mainPatientInfo;
        this.mainPatientNameView = mainPatientNameView;
        this.nameView = nameView;
        this.profileView = profileView;
        this.purposeView = purposeView;
        this.relationView = relationView;
        this.timelineView = timelineView;
        this.timingView = timingView;
        this.whatsappView = whatsappView;
    }

    /**
     * Inflates the row layout and binds it in one step. When attachToParent is true, parent must
     * be non-null because addView is called on it.
     */
    @NonNull
    public static DrBookingsAdapterItemBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing the parent while not attaching lets the inflater build layout params from the
        // parent, yet still returns the row root itself. Attaching here would return the parent
        // instead, and bind would receive the wrong view.
        View root = inflater.inflate(R.layout.dr_bookings_adapter_item, parent, false);
        // Attaching is done as a separate step so that the row view, not its parent, is what gets
        // bound below.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout. Lookups run in a fixed order and stop
     * at the first missing ID, so the error message names only that view.
     */
    @NonNull
    public static DrBookingsAdapterItemBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so the error branch always names the ID currently being
        // searched.
        int id;
        
        // Actions container
        id = R.id.actions;
        // findViewById searches rootView and all its descendants, so each ID may sit at any depth
        // below the row root.
        LinearLayout actions = rootView.findViewById(id);
        if (actions == null) {
            // getResourceName turns the numeric ID into its readable package:type/entry name. For
            // example, a missing call view gives a message whose name ends in id/call.
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Call button
        id = R.id.call;
        TextView callView = rootView.findViewById(id);
        if (callView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Chat button
        id = R.id.chat;
        TextView chatView = rootView.findViewById(id);
        if (chatView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Main patient info container
        id = R.id.main_patient_info;
        LinearLayout mainPatientInfo = rootView.findViewById(id);
        if (mainPatientInfo == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Main patient name
        id = R.id.main_patient_name;
        TextView mainPatientNameView = rootView.findViewById(id);
        if (mainPatientNameView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Patient name
        id = R.id.name;
        TextView nameView = rootView.findViewById(id);
        if (nameView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Patient profile
        id = R.id.profile;
        TextView profileView = rootView.findViewById(id);
        if (profileView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Purpose of visit
        id = R.id.purpose;
        TextView purposeView = rootView.findViewById(id);
        if (purposeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Relation
        id = R.id.relation;
        TextView relationView = rootView.findViewById(id);
        if (relationView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Timeline
        id = R.id.timeline;
        TextView timelineView = rootView.findViewById(id);
        if (timelineView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // Timing
        id = R.id.timing;
        TextView timingView = rootView.findViewById(id);
        if (timingView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // WhatsApp button
        id = R.id.whatsapp;
        TextView whatsappView = rootView.findViewById(id);
        if (whatsappView == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        
        // The cast requires the layout's top element to be a RelativeLayout. Any other type throws
        // ClassCastException even after every child was found.
        return new DrBookingsAdapterItemBinding(
            (RelativeLayout) rootView,
            callView,
            chatView,
            actions,
            mainPatientInfo,
            mainPatientNameView,
            nameView,
            profileView,
            purposeView,
            relationView,
            timelineView,
            timingView,
            whatsappView
        );
    }

    /**
     * Returns the same root view that was passed to bind, which is the view to place into a parent
     * or container.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
