/*
 * Shows past bookings paged from a Firestore query that arrives through FirestorePagingOptions,
 * one row per Booking. onCreateViewHolder inflates a row binding, and onBindViewHolder hands each
 * loaded booking to BookingViewHolder.bind. bind fills in the date, patient name and consultation
 * type, then attaches five click listeners. Each listener holds both the booking and the adapter's
 * BookingActionListener, so a tap on the row, profile, call, timeline or chat area reaches the
 * matching callback with that exact booking.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar.pastbookings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PastBookingsItemBinding;

import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;

import java.util.Date;
import java.util.Objects;

public class PastBookingsAdapter
  extends FirestorePagingAdapter<Booking, PastBookingsAdapter.BookingViewHolder>
{
  /**
   * Shared by every bound row and may be null; each click class checks for null and drops the tap
   * in that case.
   */
  private final BookingActionListener listener;

  public PastBookingsAdapter(FirestorePagingOptions<Booking> options, BookingActionListener listener) {
    super(options);
    this.listener = listener;
  }

  @Override
  protected void onBindViewHolder(BookingViewHolder holder, int position, Booking booking) {
    holder.bind(booking, this.listener);
  }

  @Override
  public BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToParent is false because the RecyclerView adds the row view to itself when it lays it
    // out.
    PastBookingsItemBinding bind = PastBookingsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new BookingViewHolder(bind);
  }

  public static final class BookingViewHolder extends RecyclerView.ViewHolder {
    private final PastBookingsItemBinding binding;

    public BookingViewHolder(PastBookingsItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so all five listeners are
     * replaced each time and a tap always reports the booking currently shown.
     */
    public final void bind(Booking booking, BookingActionListener listener) {
      RelativeLayout relativeLayout = this.binding.getRoot();
      relativeLayout.getResources();
      TextView timingView = this.binding.timing;

      DateUtils dateUtils = DateUtils.instance;
      Date slotDateTime = booking.getSlotDateTime();
      // A booking with no slot date throws NullPointerException here, after the views are looked
      // up but before any text is set.
      Objects.requireNonNull(slotDateTime);
      timingView.setText(dateUtils.formatDateWithPattern(slotDateTime, "dd/MM/yyyy"));

      TextView nameView = this.binding.name;
      // String concatenation turns a null patient name into the text "null" rather than throwing.
      nameView.setText("" + booking.getPatientName());

      TextView purposeView = this.binding.purpose;
      // Any booking not flagged as a video consult is labelled as a clinic consultation.
      purposeView.setText(booking.isVideoConsult() ? "Video Consultation" : "Clinic Consultation");

      this.binding.getRoot().setOnClickListener(new ItemClickListener(listener, booking));
      this.binding.profile.setOnClickListener(new PatientClickListener(listener, booking));
      this.binding.call.setOnClickListener(new CallClickListener(listener, booking));
      this.binding.timeline.setOnClickListener(new TimelineClickListener(listener, booking));
      this.binding.chat.setOnClickListener(new ChatClickListener(listener, booking));
    }
  }

  /**
   * Callbacks for the five tappable areas of a row; each receives the Booking of the tapped row.
   */
  public static interface BookingActionListener {
    void onBookingClick(Booking booking);

    void onPatientClick(Booking booking);

    void onCallClick(Booking booking);

    void onTimelineClick(Booking booking);

    void onChatClick(Booking booking);
  }
}
