/*
 * Builds one day's page of bookable time chips for a doctor, for the day that is dayIndex days
 * after today. bindSlots takes the doctor's time ranges and locations for that weekday and drops
 * past times. It splits each remaining range into 10-minute chips, labels booked ones, and puts a
 * clinic location row above each chip group. Chip taps go to the SlotSelectListener, and the empty
 * view replaces the scroll view when no chip was added. The layout is cleared at the start of each
 * call, so the same holder can be bound again.
 */
package com.zenlevio.homeopathy.kotlin.book.slotselect

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.SlotsPageViewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.zenlevio.homeopathy.kotlin.model.Booking
import com.zenlevio.homeopathy.kotlin.model.Doctor
import com.zenlevio.homeopathy.kotlin.model.pojo.ClinicLocation
import com.zenlevio.homeopathy.kotlin.util.DateUtils
import com.zenlevio.homoeopathy.R
import java.util.Calendar
import java.util.Date

/**
 * Holds one inflated page. The binding is inflated without attaching to the container, so the
 * caller must add binding.root itself.
 */
class SlotsPageHolder(layoutInflater: LayoutInflater, container: ViewGroup?) {
    val binding = SlotsPageViewBinding.inflate(layoutInflater, container, false)
    /**
     * Slot length in minutes. It sets both the step used to skip past slots and the spacing of the
     * generated slots.
     */
    private val slotMinutes: Int = 10

    fun bindSlots(doctor: Doctor,
                  timeslotBookingMap: HashMap<String, Booking>,
                  dayIndex: Int, hideDetails: Boolean,
                  hideClinicLoc: Boolean,
                  clinicLocationMap: HashMap<String, ClinicLocation>,
                  listener: SlotsAdapter.SlotSelectListener
    ) {
        val doctorTimings = doctor.timings
        val linearLayout = binding.contentLayout
        val viewEmpty = binding.viewEmpty
        val scrollView = binding.scrollView

        var anyTimingsAvailable = false

        //clearing existing views
        linearLayout.removeAllViews()


        val cal = Calendar.getInstance()
        cal.add(Calendar.DATE, dayIndex)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the timings and locations maps must
        // use the keys "1" to "7". For example, dayIndex 1 on a Friday gives key "7".
        val key: String = cal.get(Calendar.DAY_OF_WEEK).toString()
        val list = doctorTimings[key]
        val locations = doctor.locations[key]
        if (list != null && list.isNotEmpty()) {

            var locationIndex = 0
            for (timeSlot in list) {
                // Locations are matched to time ranges by position, so the Nth range for the day
                // uses the Nth location. A null locations list, or a range past its end, has no
                // location.
                val location = locations?.getOrNull(locationIndex)

                // Each range must be written as "start-end". The part before the dash is the start
                // and the part after it is the end. Both are joined to the page's date and parsed
                // as full date-times.
                val split = timeSlot.split("-")

                var startTime = DateUtils.formatDate(cal.time) + " " + split[0]
                val endTime = DateUtils.formatDate(cal.time) + " " + split[1]

                val startDate = DateUtils.parseDateTime(startTime)
                val endDate = DateUtils.parseDateTime(endTime)

                val now = Date()
                var showThisSlot = true

                if (now.after(endDate)) {
                    //all slots in this time range are past
                    //do not show any slot
                    showThisSlot = false
                } else if (now.after(startDate)) {
                    //start of future slots

                    //from our start time add time intervals until we get a future time
                    var tempDate = startDate
                    // Steps from the range start rather than from now, so chips stay on the slot
                    // grid. For example, with a 09:00-12:00 range and now at 09:25, it goes 09:00,
                    // 09:10, 09:20, 09:30 and starts the chips at 09:30.
                    while (tempDate.before(now)) {
                        tempDate = DateUtils.addMinutes(slotMinutes, tempDate)
                    }
                    startTime = DateUtils.formatDateTime(tempDate)
                }

                if (showThisSlot) {
                    // The generated time strings are also the lookup keys for timeslotBookingMap,
                    // so booking keys must use the same format.
                    val generatedList = DateUtils.generateTimeSlots(startTime, endTime, slotMinutes)

                    //add chip group here
                    val chipGroup = ChipGroup(linearLayout.context)
                    for (time in generatedList) {
                        val chip = LayoutInflater.from(chipGroup.context)
                            .inflate(R.layout.time_chip, chipGroup, false) as Chip

                        var chipText: String? = null

                        // Booked chips are still added and clickable. isBooked is passed to the
                        // listener so it can decide what a tap on a taken slot does.
                        val isBooked: Boolean = timeslotBookingMap.keys.contains(time)
                        if (isBooked) {
                            if (!hideDetails) {
                                val booking = timeslotBookingMap[time]
                                // Type 0 shows the time with video or clinic consult, and type 1
                                // shows the time as blocked. Any other type, or a null booking,
                                // shows "Not Available" with no time.
                                chipText = when (booking?.bookingType) {
                                    0 -> {
                                        DateUtils.formatTimeOfDay(time) + "- " + if (booking.isVideoConsult) {
                                            "Video Consult"
                                        } else "Clinic Consult"
                                    }

                                    1 -> {
                                        DateUtils.formatTimeOfDay(time) + "- " + "Blocked Slot"
                                    }

                                    else -> {
                                        "Not Available"
                                    }
                                }
                            } else {
                                // With hideDetails set, every booked slot looks the same and shows
                                // neither its time nor its type.
                                chipText = "Not Available"
                            }
                        } else {
                            chipText = DateUtils.formatTimeOfDay(time)
                        }

                        chip.text = chipText
                        chip.isClickable = true

                        chipGroup.addView(chip)

                        chip.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                // Passes the clinic's location text, not its id. It is null when
                                // the range has no location or the id is not in clinicLocationMap.
                                listener.onSlotSelected(time, isBooked,
                                    location?.let { clinicLocationMap[it]?.location }
                                )
                            }
                        })

                        // Set once per added chip, so a range that yields no slots leaves the page
                        // marked as empty.
                        anyTimingsAvailable = true
                    }

                    //if hiding clinic location, or the location is not a known clinic, do not show any clinic
                    if (location !=null && !hideClinicLoc && clinicLocationMap[location] != null)  {
                        //add an entry for clinic location here
                        val locationImg = ImageView(linearLayout.context)
                        // These LayoutParams sizes are raw pixels, so the pin's on-screen size
                        // changes with screen density.
                        locationImg.layoutParams = LinearLayout.LayoutParams(40, 40)
                        locationImg.setImageResource(R.drawable.location_pin)

                        val clinicLocation = clinicLocationMap[location]

                        //add another entry stating the address and map link
                        val locationInfo = TextView(linearLayout.context)

                        //open the location link on click
                        locationImg.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                // clinicLocation is known to be non-null here, because the branch
                                // checked clinicLocationMap[location].
                                val intent = Intent(Intent.ACTION_VIEW,
                                    Uri.parse(clinicLocation?.mapLink)
                                )
                                linearLayout.context.startActivity(intent)
                            }
                        }
                        )

                        // For each range the rows go in this order: pin, address text, chip group,
                        // spacer.
                        linearLayout.addView(locationImg)

                        locationInfo.text =
                            "At Clinic: " + clinicLocation?.location + " - VIEW ON MAPS"
                        locationInfo.setPadding(0, 10, 0, 10)
                        locationInfo.setTypeface(locationInfo.getTypeface(), Typeface.BOLD)

                        locationInfo.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                val intent = Intent(Intent.ACTION_VIEW,
                                    Uri.parse(clinicLocation?.mapLink)
                                )
                                linearLayout.context.startActivity(intent)
                            }
                        }
                        )
                        linearLayout.addView(locationInfo)
                    }

                    linearLayout.addView(chipGroup)

                    val spacer = View(linearLayout.context)
                    spacer.layoutParams = ViewGroup.LayoutParams(10, 40)
                    linearLayout.addView(spacer)
                }

                // Incremented for every range, including past ones that were skipped, so the Nth
                // range still lines up with the Nth location.
                locationIndex++
            }
        }

        // Only the flag from this call counts, because the layout was cleared at the start of it.
        if (anyTimingsAvailable) {
            viewEmpty.visibility = View.GONE
            scrollView.visibility = View.VISIBLE
        } else {
            viewEmpty.visibility = View.VISIBLE
            scrollView.visibility = View.GONE
        }
    }
}
