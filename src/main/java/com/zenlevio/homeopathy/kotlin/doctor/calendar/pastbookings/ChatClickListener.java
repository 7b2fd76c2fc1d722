package com.zenlevio.homeopathy.kotlin.doctor.calendar.pastbookings;

import android.view.View;

import com.zenlevio.homeopathy.kotlin.model.Booking;

/**
 * Sends a tap on the chat button to onChatClick for the booking captured at bind time.
 */
final class ChatClickListener
  implements View.OnClickListener
{
  final PastBookingsAdapter.BookingActionListener listener;
  /**
   * Fixed at construction. A card that now shows another booking needs a new listener, or its taps
   * would report the old booking.
   */
  final Booking booking;

  ChatClickListener(PastBookingsAdapter.BookingActionListener listener, Booking booking) {
    this.listener = listener;
    this.booking = booking;
  }

  @Override
  public final void onClick(View it) {
    PastBookingsAdapter.BookingActionListener actionListener = this.listener;
    // Nothing happens when the adapter was built with a null listener.
    if (actionListener != null)
      actionListener.onChatClick(this.booking);
  }
}
