/*
 * Inflates one booking page and fills it per bind. A non-empty list gets a vertical list with its
 * own DrBookingsAdapter, while an empty list shows the empty view instead.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.DrBookingsPageViewBinding;

import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Doctor;

import java.util.ArrayList;

public final class SlotsPageView {
    private final DrBookingsPageViewBinding binding;

    public SlotsPageView(LayoutInflater layoutInflater, ViewGroup container) {
        // The view is inflated without being attached, because RecyclerView adds the item view to
        // its parent itself.
        binding = DrBookingsPageViewBinding.inflate(layoutInflater, container, false);
    }

    public final void bindSlots(
            Doctor doctor,
            ArrayList<Booking> bookingItems,
            int position,
            BookedSlotsAdapter.BookingActionListener listener) {
        // Each bind sets a new adapter and sets both visibilities in both branches, because a
        // recycled page may still carry the list and visibility from the slot it showed before.
        if (!bookingItems.isEmpty()) {
            DrBookingsAdapter adapter = new DrBookingsAdapter(bookingItems, listener);
            binding.recyclerBookings.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
            binding.recyclerBookings.setAdapter(adapter);

            binding.viewEmpty.setVisibility(View.GONE);
            binding.recyclerBookings.setVisibility(View.VISIBLE);
        } else {
            binding.viewEmpty.setVisibility(View.VISIBLE);
            binding.recyclerBookings.setVisibility(View.GONE);
        }
    }

    public final DrBookingsPageViewBinding getBinding() {
        return binding;
    }
}
