/*
 * Shows one page per slot index in a RecyclerView, where each page lists the bookings stored under
 * that index in the map. For each page, onCreateViewHolder builds a SlotsPageView and wraps it in
 * a SlotsViewHolder, and onBindViewHolder passes the page's booking list and the listener down to
 * that page.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Doctor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class BookedSlotsAdapter extends RecyclerView.Adapter<SlotsViewHolder> {
    private final Doctor doctor;
    /**
     * Bookings are keyed by page index. getItemCount uses slotCount, not the map's size, so each
     * index from 0 to slotCount - 1 needs a list (it may be empty), or binding that page throws
     * NullPointerException.
     */
    private final HashMap<Integer, ArrayList<Booking>> bookedSlots;
    private final int slotCount;
    private final BookingActionListener listener;

    public BookedSlotsAdapter(Doctor doctor, HashMap<Integer, ArrayList<Booking>> bookedSlots, int slotCount,
            BookingActionListener listener) {
        this.doctor = doctor;
        this.bookedSlots = bookedSlots;
        this.slotCount = slotCount;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SlotsViewHolder holder, int position) {
        holder.bind(doctor, Objects.requireNonNull(bookedSlots.get(position)), position, listener);
    }

    @Override
    public SlotsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SlotsPageView slotsPageView = new SlotsPageView(inflater, parent);
        return new SlotsViewHolder(slotsPageView);
    }

    @Override
    public int getItemCount() {
        return slotCount;
    }

    /**
     * These seven booking actions are passed unchanged to the DrBookingsAdapter of each non-empty
     * page, and the implementer decides what each tap does.
     */
    public interface BookingActionListener {
        void onCall(Booking booking);

        void onOpenDetails(Booking booking);

        void onChat(Booking booking);

        void onOpenProfile(Booking booking);

        void onWhatsApp(Booking booking);

        void onOpenTimeline(Booking booking);

        void onOpenMainPatient(Booking booking);
    }
}
