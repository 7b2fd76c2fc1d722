/*
 * Renders one day's bookings as rows showing slot time, patient name and consultation kind, and
 * forwards each row's taps to a BookedSlotsAdapter.BookingActionListener. onCreateViewHolder
 * inflates the item binding, and onBindViewHolder fills it and replaces every click listener so
 * each captures the booking at that position. Sub-patient rows also show the main patient's name
 * and the relation to them.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.commons.Relation;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;

import app.ui.binding.DrBookingsAdapterItemBinding;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class DrBookingsAdapter extends RecyclerView.Adapter<DrBookingsAdapter.BookingViewHolder> {
   /**
    * Read by position only; getItemCount reports its size.
    */
   private final List<Booking> bookings;
   /**
    * Icon taps are skipped while this is null.
    */
   private final BookedSlotsAdapter.BookingActionListener listener;

   public DrBookingsAdapter(List<Booking> bookings, BookedSlotsAdapter.BookingActionListener listener) {
      super();
      this.bookings = bookings;
      this.listener = listener;
   }

   @Override
   public void onBindViewHolder(final DrBookingsAdapter.BookingViewHolder holder, int position) {
      final Booking booking = this.bookings.get(position);
      TextView timing = holder.getBinding().timingView;
      DateUtils dateUtils = DateUtils.instance;
      Date slotDateTime = booking.getSlotDateTime();
      Objects.requireNonNull(slotDateTime);
      // The slot time is rendered with the pattern hh.mm aa; a null slotDateTime throws at
      // requireNonNull.
      timing.setText(dateUtils.formatDateWithPattern(slotDateTime, "hh.mm aa"));
      TextView name = holder.getBinding().nameView;
      // Concatenating with an empty string gives a String even for a null name, which shows as the
      // text null.
      name.setText("" + booking.getPatientName());
      TextView purpose = holder.getBinding().purposeView;
      CharSequence purposeText;
      // Any booking not flagged as a video consult is labelled Clinic Consultation.
      if (booking.isVideoConsult()) {
         purposeText = "Video Consultation";
      } else {
         purposeText = "Clinic Consultation";
      }

      purpose.setText(purposeText);
      // Listeners are set again on every bind, because a recycled holder would otherwise call back
      // with the booking it showed before.
      holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            DrBookingsAdapter.this.listener.onOpenDetails(booking);
         }
      });
      holder.getBinding().profileView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            BookedSlotsAdapter.BookingActionListener actionListener = DrBookingsAdapter.this.listener;
            if (actionListener != null) {
               actionListener.onOpenProfile(booking);
            }
         }
      });
      holder.getBinding().callView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            BookedSlotsAdapter.BookingActionListener actionListener = DrBookingsAdapter.this.listener;
            if (actionListener != null) {
               actionListener.onCall(booking);
            }
         }
      });
      holder.getBinding().timelineView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            BookedSlotsAdapter.BookingActionListener actionListener = DrBookingsAdapter.this.listener;
            if (actionListener != null) {
               actionListener.onOpenTimeline(booking);
            }
         }
      });
      holder.getBinding().chatView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            BookedSlotsAdapter.BookingActionListener actionListener = DrBookingsAdapter.this.listener;
            if (actionListener != null) {
               actionListener.onChat(booking);
            }
         }
      });
      holder.getBinding().whatsappView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            BookedSlotsAdapter.BookingActionListener actionListener = DrBookingsAdapter.this.listener;
            if (actionListener != null) {
               actionListener.onWhatsApp(booking);
            }
         }
      });
      // Visibility is set in both branches because holders are reused; without the GONE branch a
      // plain booking could show a previous sub-patient row's main patient block.
      if (booking.isSubPatient()) {
         LinearLayout mainPatientInfo = holder.getBinding().mainPatientInfo;
         mainPatientInfo.setVisibility(View.VISIBLE);
         TextView mainPatientName = holder.getBinding().mainPatientNameView;
         mainPatientName.setText(booking.getMainPatientName());
         holder.getBinding().mainPatientNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               BookedSlotsAdapter.BookingActionListener actionListener = DrBookingsAdapter.this.listener;
               if (actionListener != null) {
                  actionListener.onOpenMainPatient(booking);
               }
            }
         });
         Relation.Lookup lookup = Relation.lookup;
         Integer relationWithMainPatient = booking.getRelationWithMainPatient();
         // A sub-patient booking must carry a relation code, or requireNonNull throws; a code that
         // fromCode cannot match leaves the label null.
         Objects.requireNonNull(relationWithMainPatient);
         Relation relation = lookup.fromCode(relationWithMainPatient);
         String label;
         if (relation != null) {
            label = relation.getLabel();
         } else {
            label = null;
         }

         TextView relationView = holder.getBinding().relationView;
         // The label is followed by the fixed suffix " of -".
         relationView.setText(label + " of -");
      } else {
         LinearLayout mainPatientInfo = holder.getBinding().mainPatientInfo;
         mainPatientInfo.setVisibility(View.GONE);
      }
   }

   @Override
   public DrBookingsAdapter.BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToParent is false because the RecyclerView attaches the row itself.
      DrBookingsAdapterItemBinding itemBinding = DrBookingsAdapterItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new DrBookingsAdapter.BookingViewHolder(itemBinding);
   }

   @Override
   public int getItemCount() {
      return this.bookings.size();
   }

   /**
    * Holds the item binding so each bind reaches the row's views without findViewById.
    */
   public static final class BookingViewHolder extends RecyclerView.ViewHolder {
      private final DrBookingsAdapterItemBinding binding;

      public BookingViewHolder(DrBookingsAdapterItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      public final DrBookingsAdapterItemBinding getBinding() {
         return this.binding;
      }
   }
}
