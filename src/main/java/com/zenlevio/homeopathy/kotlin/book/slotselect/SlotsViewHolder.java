/*
 * Wraps a SlotsPageHolder as a RecyclerView item. The item's root view comes from the page's
 * binding, and bind checks its arguments for null and forwards them unchanged to the page's
 * bindSlots, which does the drawing.
 */
package com.zenlevio.homeopathy.kotlin.book.slotselect;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Doctor;
import com.zenlevio.homeopathy.kotlin.model.pojo.ClinicLocation;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SlotsViewHolder extends RecyclerView.ViewHolder {
    private final SlotsPageHolder slotsPageView;

    public SlotsViewHolder(SlotsPageHolder slotsPageView) {
        // Java requires the super call to come first, so getBinding() runs before the null check
        // below; a null page therefore fails on that call rather than on the named check.
        super(slotsPageView.getBinding().getRoot());
        Intrinsics.checkNotNullParameter(slotsPageView, "slotsPageView");
        this.slotsPageView = slotsPageView;
    }

    public final void bind(Doctor doctor, HashMap<String , Booking> timeslotBookingMap, int position, boolean hideDetails, boolean hideClinicLoc, HashMap<String , ClinicLocation> clinicLocationMap, SlotsAdapter.SlotSelectListener listener) {
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        Intrinsics.checkNotNullParameter(timeslotBookingMap, "timeslotBookingMap");
        Intrinsics.checkNotNullParameter(clinicLocationMap, "clinicLocationMap");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.slotsPageView.bindSlots(doctor, timeslotBookingMap, position, hideDetails, hideClinicLoc, clinicLocationMap, listener);
    }
}
