/*
 * Holds one SlotsPageView as a RecyclerView item, using the page's inflated root as the item view
 * and passing each bind straight to the page.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Doctor;

import java.util.ArrayList;

public final class SlotsViewHolder extends RecyclerView.ViewHolder {
    private final SlotsPageView slotsPageView;

    public SlotsViewHolder(SlotsPageView slotsPageView) {
        // RecyclerView measures and recycles the view given to super, so it must be the page's
        // root view.
        super(slotsPageView.getBinding().getRoot());
        this.slotsPageView = slotsPageView;
    }

    public final void bind(
            Doctor doctor,
            ArrayList<Booking> bookedSlots,
            int position,
            BookedSlotsAdapter.BookingActionListener listener) {
        slotsPageView.bindSlots(doctor, bookedSlots, position, listener);
    }
}
