/*
 * Feeds a RecyclerView with pages of time slots for one doctor. Each page position goes through
 * SlotsViewHolder to a SlotsPageHolder that draws the slots, together with the shared booking map,
 * clinic location map, visibility flags and selection listener. The page count is fixed when the
 * adapter is built and never changes. The doctor used for binding can be swapped with setDoctor,
 * but the adapter sends no change notification, so only pages bound afterwards see the new doctor.
 */
package com.zenlevio.homeopathy.kotlin.book.slotselect;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Doctor;
import com.zenlevio.homeopathy.kotlin.model.pojo.ClinicLocation;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SlotsAdapter extends RecyclerView.Adapter<SlotsViewHolder> {
    private final Doctor doctor;
    private final HashMap<String , Booking> timeslotBookingMap;
    private final boolean hideDetails;
    private final boolean hideClinicLoc;
    /**
     * Number of pages returned by getItemCount; it is set once and is not tied to the size of
     * either map.
     */
    private final int itemCount;
    private final HashMap<String, ClinicLocation> clinicLocationMap;
    private final SlotSelectListener listener;

    /**
     * Doctor passed to every bind; it starts as the constructor's doctor and is replaced by
     * setDoctor.
     */
    private Doctor selectedDoctor;
    public SlotsAdapter (Doctor doctor,
                         HashMap <String, Booking> timeslotBookingMap, 
                         boolean hideDetails, 
                         boolean hideClinicLoc, 
                         int itemCount, 
                         HashMap <String, ClinicLocation> clinicLocationMap,                           
                         SlotSelectListener listener) {
        super();
        // Each reference argument is checked here, so a null fails at construction with the
        // parameter's name rather than later during binding.
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        Intrinsics.checkNotNullParameter(timeslotBookingMap, "timeslotBookingMap");
        Intrinsics.checkNotNullParameter(clinicLocationMap, "clinicLocationMap");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.doctor =doctor;
        this.timeslotBookingMap =timeslotBookingMap;
        this.hideDetails =hideDetails;
        this.hideClinicLoc =hideClinicLoc;
        this.itemCount =itemCount;
        this.clinicLocationMap =clinicLocationMap;
        this.listener =listener;
        selectedDoctor =doctor;
    }

    @Override
    public void onBindViewHolder(SlotsViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(selectedDoctor, timeslotBookingMap, position, hideDetails, hideClinicLoc, clinicLocationMap, listener);
    }

    @Override
    public SlotsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "LayoutInflater.from(parent.context)");
        // viewType is ignored, so every page is built from the same SlotsPageHolder, inflated with
        // the parent's context.
        SlotsPageHolder slotsPageHolder = new SlotsPageHolder(inflater, parent);
        return new SlotsViewHolder(slotsPageHolder);
    }

    public final void setDoctor(Doctor doctor) {
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        selectedDoctor = doctor;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Callback handed to the page views through bind; the adapter itself never calls it.
     */
    public interface SlotSelectListener {
        /**
         * Called with the chosen slot time, whether it is booked and the slot's clinic address.
         */
        void onSlotSelected(String slotTime, boolean isBooked, String clinicAddress);
    }
}
