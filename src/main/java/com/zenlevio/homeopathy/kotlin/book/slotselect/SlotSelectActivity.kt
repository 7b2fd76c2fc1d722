/*
 * Shows a doctor's upcoming time slots as one tab per day and acts on a tapped slot according to
 * who opened the screen. onCreate reads the doctor and mode flags from the intent and builds a
 * clinic-location map from remote config. It then calls loadBookings, which queries Firestore for
 * upcoming bookings and passes them, keyed by formatted time, to setupSlotPager. A patient's tap
 * goes on to ConfirmBookingActivity, a staff tap opens dialogs to book, block, remove or move the
 * slot, and in edit mode the tap moves the booking that was passed in. Each success path of the
 * Firestore writes made here ends by calling loadBookings again so the pager shows the change.
 */
package com.zenlevio.homeopathy.kotlin.book.slotselect

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zenlevio.homeopathy.kotlin.book.confirmbooking.ConfirmBookingActivity
import com.zenlevio.homeopathy.kotlin.doctor.patients.PatientListActivity
import com.zenlevio.homeopathy.kotlin.model.Booking
import com.zenlevio.homeopathy.kotlin.model.Doctor
import com.zenlevio.homeopathy.kotlin.model.HistoryItem
import com.zenlevio.homeopathy.kotlin.model.Patient
import com.zenlevio.homeopathy.kotlin.model.pojo.ClinicLocation
import com.zenlevio.homeopathy.kotlin.patient.PatientRegisterActivity
import com.zenlevio.homeopathy.kotlin.util.DateUtils
import com.zenlevio.homeopathy.kotlin.util.SingleChoiceDialogHelper
import com.zenlevio.homeopathy.kotlin.util.ToastHelper
import com.zenlevio.homeopathy.kotlin.util.getJsonExtra
import com.zenlevio.homeopathy.kotlin.util.getJsonExtraByName
import com.zenlevio.homeopathy.kotlin.util.putJsonExtra
import com.zenlevio.homeopathy.kotlin.util.putJsonExtraByName
import app.ui.binding.SlotSelectActivityBinding
import timber.log.Timber
import java.util.Calendar
import java.util.Date

class SlotSelectActivity : AppCompatActivity(), SlotsAdapter.SlotSelectListener {

    /**
     * Assigned in onCreate before loadBookings runs, and used by every query and write in this
     * class; reading it before onCreate throws because it is lateinit.
     */
    lateinit var firestore: FirebaseFirestore
    private lateinit var doctor: Doctor
    private lateinit var binding: SlotSelectActivityBinding
    /**
     * Clinic locations from remote config, keyed by id, handed to SlotsAdapter when the pager is
     * first built.
     */
    private lateinit var clinicLocations: HashMap<String, ClinicLocation>

    /**
     * Only set from the intent. In edit mode onSlotSelected dereferences it with !!, so an edit
     * launch must carry it, as openEditAppointment does.
     */
    private var bookingObject: Booking? = null

    /**
     * Readable from outside but set only here; it picks the patient flow or the staff flow in
     * onSlotSelected and decides slotDays.
     */
    var isPatient = true
        private set
    private var isVideoConsult = false
    private var isEditAppointment = false

    private var patientId: String? = null
    /**
     * Number of days ahead that are queried and shown; set in onCreate to 14 for patients and 60
     * otherwise.
     */
    private var slotDays: Int = 14

    /**
     * Holds the free slot a staff user chose to book, because the patient is picked in another
     * activity and the time is only needed again in onActivityResult.
     */
    private var pendingDateTime: String? = null

    /**
     * Kept for the same reason as pendingDateTime: showSlotOptions stores it and onActivityResult
     * forwards it to ConfirmBookingActivity.
     */
    private var clinicAddress:String? = null

    /**
     * Keys are DateUtils.formatDateTime of each booking's slotDateTime, which must match the
     * dateTime strings that slots report, since showSlotOptions looks bookings up by that string.
     * loadBookings clears and refills this map in place, so it stays the same instance across
     * reloads.
     */
    private var bookingsByTime: HashMap<String, Booking> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SlotSelectActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        val intent = intent
        // The doctor extra is required; the !! throws if the intent does not carry one.
        doctor = intent.getJsonExtra(Doctor::class.java)!!
        isPatient = intent.getBooleanExtra("KeyIsPatient", true)
        isVideoConsult = intent.getBooleanExtra("isvideoconsult", false)
        patientId = intent.getStringExtra("KeyPatientId")


        isEditAppointment = intent.getBooleanExtra("editAppointment", false)
        bookingObject =
            intent.getJsonExtraByName("KeyBookingsObject", Booking::class.java)

        FirebaseFirestore.setLoggingEnabled(true)
        firestore = Firebase.firestore

        // For example, a patient sees today plus the next 14 days of bookings, while a staff user
        // sees 60 days.
        slotDays = if (isPatient) 14 else 60
        // Fetch the Remote config data
        val remoteConfig = Firebase.remoteConfig
        val gson = GsonBuilder().create()
        val type = object : TypeToken<ArrayList<ClinicLocation>>() {}.type
        // Reads the clinic_location remote config value as a JSON array of ClinicLocation objects.
        val clinicLocationList = gson.fromJson<List<ClinicLocation>>(
            remoteConfig.getString("clinic_location"),
            type
        )
        clinicLocations = HashMap()
        clinicLocationList.forEach {
            // Every entry must have an id or the !! throws; if two entries share an id, the later
            // one replaces the earlier.
            clinicLocations[it.id!!] = it
        }
        // Called last because the query and the pager setup need doctor, firestore, slotDays and
        // clinicLocations, which are all set above.
        loadBookings()
    }

    /**
     * The branches are checked in order: edit mode wins even when isPatient is true, and a patient
     * is blocked from unavailable slots. Every other case goes to the staff options, where
     * isUnavailable is treated as "booked".
     */
    override fun onSlotSelected(dateTime: String, isUnavailable: Boolean, clinicAddress: String?) {
        if (isEditAppointment) {
            updateBooking(dateTime, isUnavailable, bookingObject!!)
        } else if (isPatient) {
            if (isUnavailable) {
                ToastHelper.showLongToast("Selected slot is unavailable", this)
            } else {
                val intent = Intent(this, ConfirmBookingActivity::class.java).apply {
                    putExtra("KeyIsPatient", isPatient)
                    putExtra("dateTime", dateTime)
                    putExtra("isvideoconsult", isVideoConsult)
                    putExtra("KeyPatientId", patientId)
                    putExtra("clinicAddress", clinicAddress)
                    putJsonExtra(doctor)
                }
                // With a negative request code no result is delivered back, so this launch never
                // reaches onActivityResult.
                startActivityForResult(
                    intent,
                    -1
                )
            }
        } else {
            showSlotOptions(dateTime, isUnavailable, clinicAddress)
        }
    }

    /**
     * On the first call it builds the adapter and attaches the tab mediator exactly once. On later
     * calls it reuses that adapter, updates only the doctor and refreshes it. The map argument is
     * used only on the first call.
     */
    fun setupSlotPager(doctor: Doctor, timeslotBookingMap: HashMap<String, Booking>) {
        val pagerAdapter: SlotsAdapter

        if (binding.viewPager.adapter == null) {
            pagerAdapter =
                SlotsAdapter(
                    doctor, timeslotBookingMap, isPatient,
                    isVideoConsult, slotDays, clinicLocations, this
                )
            binding.viewPager.adapter = pagerAdapter
            TabLayoutMediator(binding.tabs, binding.viewPager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    val calendar = Calendar.getInstance()
                    // Tab labels count days from today; for example, position 0 reads "Today, "
                    // plus the day and month, and position 3 shows the weekday and date three days
                    // ahead.
                    calendar.add(Calendar.DATE, position)
                    tab.text = if (position != 0) {
                        DateUtils.formatDateWithPattern(calendar.time, "EEE, d MMM")
                    } else {
                        "Today, " + DateUtils.formatDateWithPattern(calendar.time, "d MMM")
                    }
                }).attach()
        } else {
            // The cast holds because the only adapter ever set on this pager is the SlotsAdapter
            // created above.
            pagerAdapter = binding.viewPager.adapter as SlotsAdapter
            pagerAdapter.setDoctor(doctor)
            binding.viewPager.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Fetches this doctor's bookings from just after now up to
     * DateUtils.addDaysToEndOfDay(slotDays, now), rebuilds bookingsByTime and refreshes the pager.
     * Writes here call it again once they succeed.
     */
    fun loadBookings() {
        firestore.collection("bookings")
            .whereEqualTo("doctorMobileNum", doctor.mobileNum)
            .whereGreaterThan("slotDateTime", Date())
            .whereLessThanOrEqualTo(
                "slotDateTime",
                DateUtils.addDaysToEndOfDay(slotDays, Date())
            )
            .get()
            .addOnSuccessListener(object : OnSuccessListener<QuerySnapshot> {
                override fun onSuccess(querySnapshot: QuerySnapshot) {
                    val bookings = querySnapshot.toObjects(Booking::class.java)
                    Log.i("Booking Slot Size", bookings.size.toString())


                    // Clearing first drops bookings that were removed or moved since the last
                    // load. Two bookings that format to the same time keep only the later one.
                    bookingsByTime.clear()
                    bookings.forEach {
                        // A booking without slotDateTime makes the !! throw inside this callback.
                        bookingsByTime[DateUtils.formatDateTime(it.slotDateTime!!)] = it
                    }

                    setupSlotPager(doctor, bookingsByTime)
                }
            })
            .addOnFailureListener(object : OnFailureListener {
                // On failure the map and pager are left as they were; the user only sees a toast.
                override fun onFailure(e: Exception) {
                    Timber.d("Get Booking Data Failure: $e")
                    ToastHelper.showLongToast("Something went wrong. Please try again later.", this@SlotSelectActivity)
                }
            })
    }

    /**
     * The option strings must match the when branches exactly, so a label changed in one place
     * must also be changed in the other.
     */
    fun showAddOrSelectPatientDialog() {
        SingleChoiceDialogHelper.showSingleChoiceDialog(
            null,
            arrayOf("Add New Patient", "Select Existing Patient"),
            this,
            object : SingleChoiceDialogHelper.OnItemSelectedListener {
                override fun onItemSelected(selectedItem: String) {
                    when (selectedItem) {
                        "Add New Patient" -> {
                            openPatientRegister()
                        }
                        "Select Existing Patient" -> {
                            openPatientList()
                        }
                    }
                }
            }
        )
    }

    /**
     * Asks the register screen to return the new patient; the result arrives in onActivityResult
     * with request code 9001.
     */
    fun openPatientRegister() {
        val intent = Intent(this, PatientRegisterActivity::class.java).apply {
            putExtra("KeyIsPatient", false)
            putExtra("KeyRegistrationType", 0)
            putExtra("KeyIsReturnResult", true)
        }
        startActivityForResult(intent, 9001, null)
    }

    /**
     * isBooked receives the slot's unavailable flag from onSlotSelected. A booked slot can be
     * removed or moved, and a free slot can be booked for a patient or blocked.
     */
    fun showSlotOptions(dateTime: String, isBooked:Boolean, clinicAddress: String?) {
        this.clinicAddress = clinicAddress
        if(isBooked) {
            SingleChoiceDialogHelper.showSingleChoiceDialog(
                null,
                arrayOf("Remove Appointment", "Change Appointment Time"),
                this,
                object : SingleChoiceDialogHelper.OnItemSelectedListener {
                    override fun onItemSelected(selectedItem: String) {
                        when (selectedItem) {
                            "Remove Appointment" -> {
                                // The booking is looked up by the tapped time string; if no
                                // booking is stored under it, the !! throws.
                                val booking = bookingsByTime[dateTime]
                                removeBooking(booking!!)
                            }
                            "Change Appointment Time" -> {
                                openEditAppointment(bookingsByTime[dateTime])
                            }
                        }
                    }
                }
            )
        } else {
            // Stored before the dialog so the time is still known when the patient picker returns.
            pendingDateTime = dateTime
            SingleChoiceDialogHelper.showSingleChoiceDialog(
                null,
                arrayOf("Add Appointment", "Block Appointment"),
                this,
                object : SingleChoiceDialogHelper.OnItemSelectedListener {
                    override fun onItemSelected(selectedItem: String) {
                        when (selectedItem) {
                            "Add Appointment" -> {
                                showAddOrSelectPatientDialog()
                            }
                            "Block Appointment" -> {
                                blockSlot(dateTime)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Runs in the instance opened by openEditAppointment. It moves the booking to the chosen time,
     * then updates the first matching history record in the patient's or sub-patient's
     * patienthistory, and finally reloads.
     */
    fun updateBooking(
        selectedDateTime: String, isUnavailable: Boolean,
        bookingData: Booking
    ) {
        if (isUnavailable) {
            ToastHelper.showLongToast("Selected slot is unavailable", this)
        } else {

            // The booking object itself is changed, so bookingObject holds the new time even if
            // the write fails.
            bookingData.slotDateTime = DateUtils.parseDateTime(selectedDateTime)

            val orderId = bookingData.orderId
            // set replaces the whole booking document at orderId with this object; orderId must be
            // non-null.
            firestore.collection("bookings")
                .document(orderId!!)
                .set(bookingData)
                .addOnSuccessListener(object : OnSuccessListener<Void> {
                    override fun onSuccess(aVoid: Void?) {
                        // Sub-patient history sits under patients/<mobile>/subpatients/<id>, so
                        // the lookup path depends on this flag.
                        if (!bookingData.isSubPatient) {
                            firestore.collection("patients")
                                .document(bookingData.patientMobileNum!!)
                                .collection("patienthistory")
                                .whereEqualTo("orderId", bookingData.orderId)
                                .get()
                                .addOnSuccessListener(object : OnSuccessListener<QuerySnapshot> {
                                    override fun onSuccess(querySnapshot: QuerySnapshot) {
                                        val historyRef = querySnapshot.toObjects(HistoryItem::class.java)

                                        // The first history item matched by order id is the one
                                        // rewritten, and its document id is read from the same
                                        // index of the snapshot so both refer to the same record.
                                        // Without one only the booking is moved.
                                        if (historyRef.isEmpty()) {
                                            Toast.makeText(baseContext, "Appointment Updated Successfully", Toast.LENGTH_LONG).show()
                                            loadBookings()
                                            return
                                        }
                                        // Only the time is changed on the history item before it
                                        // is written back over its document.
                                        historyRef[0].slotDateTime = bookingData.slotDateTime
                                        firestore.collection("patients")
                                            .document(bookingData.patientMobileNum!!)
                                            .collection("patienthistory")
                                            .document(querySnapshot.documents[0].id)
                                            .set(historyRef[0])
                                            .addOnSuccessListener(object : OnSuccessListener<Void> {
                                                override fun onSuccess(aVoid: Void?) {
                                                    Toast.makeText(
                                                        baseContext,
                                                        "Appointment Updated Successfully",
                                                        Toast.LENGTH_LONG
                                                    ).show()
                                                    loadBookings()
                                                }
                                            })
                                    }
                                })

                        } else {
                            // Same steps as the branch above, on the sub-patient's history path;
                            // subPatientId must be non-null.
                            firestore.collection("patients")
                                .document(bookingData.patientMobileNum!!)
                                .collection("subpatients")
                                .document(bookingData.subPatientId!!)
                                .collection("patienthistory")
                                .whereEqualTo("orderId", bookingData.orderId)
                                .get()
                                .addOnSuccessListener(object : OnSuccessListener<QuerySnapshot> {
                                    override fun onSuccess(querySnapshot: QuerySnapshot) {
                                        val historyRef = querySnapshot.toObjects(HistoryItem::class.java)

                                        if (historyRef.isEmpty()) {
                                            Toast.makeText(baseContext, "Appointment Updated Successfully", Toast.LENGTH_LONG).show()
                                            loadBookings()
                                            return
                                        }
                                        historyRef[0].slotDateTime = bookingData.slotDateTime
                                        firestore.collection("patients")
                                            .document(bookingData.patientMobileNum!!)
                                            .collection("subpatients")
                                            .document(bookingData.subPatientId!!)
                                            .collection("patienthistory")
                                            .document(querySnapshot.documents[0].id)
                                            .set(historyRef[0])
                                            .addOnSuccessListener(object : OnSuccessListener<Void> {
                                                override fun onSuccess(aVoid: Void?) {
                                                    Toast.makeText(
                                                        baseContext,
                                                        "Appointment Updated Successfully",
                                                        Toast.LENGTH_LONG
                                                    ).show()
                                                    loadBookings()
                                                }
                                            })
                                    }
                                })
                        }
                    }
                })
        }
    }

    /**
     * Opens the patient list in select mode; the chosen patient comes back in onActivityResult
     * with request code 9002.
     */
    fun openPatientList() {
        val intent = Intent(this, PatientListActivity::class.java).apply {
            putExtra("PatientsType", 0)
            putExtra("KeyIsSelectPatient", true)
        }
        startActivityForResult(intent, 9002, null)
    }

    /**
     * Both patient-picking routes end here. The patient is combined with pendingDateTime and
     * clinicAddress, which were stored earlier, to open ConfirmBookingActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 9001 || requestCode == 9002) {
                // The returned patient is read from the KeyPatient JSON extra.
                val patient = data?.getJsonExtraByName(
                    "KeyPatient",
                    Patient::class.java
                )

                val intent = Intent(this, ConfirmBookingActivity::class.java).apply {
                    putExtra("KeyIsPatient", isPatient)
                    putExtra("dateTime", pendingDateTime)
                    // Bookings made by staff from this screen are always sent as not video
                    // consults.
                    putExtra("isvideoconsult", false)
                    // A missing patient or mobile number throws here through the !!.
                    putExtra("KeyPatientId", patient?.mobileNum!!)
                    putExtra("clinicAddress", clinicAddress)
                    putJsonExtra(doctor)
                }
                startActivityForResult(
                    intent,
                    -1
                )

            }

        }
    }

    /**
     * A null booking does nothing. Otherwise it opens a new instance of this screen in staff edit
     * mode, so a tap there reaches updateBooking with this booking.
     */
    fun openEditAppointment(booking: Booking?) {
        booking?.let {
            val intent = Intent(this, SlotSelectActivity::class.java).apply {
                putJsonExtra(doctor)
                putExtra("KeyIsPatient", false)
                putJsonExtraByName("KeyBookingsObject", booking)
                putExtra("editAppointment", true)
            }
            startActivity(intent)
        }
    }

    /**
     * Writes a placeholder booking of type 1 that holds only a time, an id and the doctor. It has
     * no patient number, so removing it later takes the plain delete path in removeBooking.
     */
    fun blockSlot(dateTime: String) {
        val bookingData = Booking()

        bookingData.bookingType = 1
        // The order id is the current epoch milliseconds; two blocks made in the same millisecond
        // would share one document, and the second set would overwrite the first.
        bookingData.orderId = System.currentTimeMillis().toString()
        bookingData.slotDateTime = DateUtils.parseDateTime(dateTime)
        bookingData.doctorMobileNum = doctor.mobileNum


        firestore.collection("bookings")
            .document(bookingData.orderId!!)
            .set(bookingData)
            .addOnSuccessListener(object : OnSuccessListener<Void> {
                override fun onSuccess(aVoid: Void?) {

                    Toast.makeText(
                        baseContext,
                        "Time slot blocked successfully.",
                        Toast.LENGTH_LONG
                    ).show()
                    loadBookings()
                }
            })
    }

    /**
     * Deletes the booking document and then, if it has a patient number, the first history record
     * with the same orderId in the patient's or sub-patient's history. Only after that does it
     * toast and reload.
     */
    fun removeBooking(bookingData: Booking) {
        val orderId = bookingData.orderId
        val mobileNum = bookingData.patientMobileNum
        // Without an order id there is no document to delete, so it returns without any message.
        if (orderId.isNullOrEmpty()) {

            return
        }
        val isSubPatient = bookingData.isSubPatient
        val subPatientId = bookingData.subPatientId

        firestore.collection("bookings")
            .document(orderId!!)
            .delete()
            .addOnSuccessListener(object : OnSuccessListener<Void> {
                override fun onSuccess(aVoid: Void?) {
                    // Blocked slots and other bookings with no patient number skip the history
                    // cleanup.
                    if (!bookingData.patientMobileNum.isNullOrEmpty()) {
                        if (!isSubPatient) {
                            firestore.collection("patients")
                                .document(bookingData.patientMobileNum!!)
                                .collection("patienthistory")
                                .whereEqualTo("orderId", orderId)
                                .get()
                                .addOnSuccessListener(
                                    object : OnSuccessListener<QuerySnapshot> {
                                        override fun onSuccess(querySnapshot: QuerySnapshot) {
                                            // Without a matching history record only the booking
                                            // was there to delete.
                                            if (querySnapshot.isEmpty) {
                                                Toast.makeText(baseContext, "Appointment removed successfully.", Toast.LENGTH_LONG).show()
                                                loadBookings()
                                                return
                                            }
                                            // The history delete uses mobileNum, captured before
                                            // the booking was deleted; it is the same value as
                                            // bookingData.patientMobileNum.
                                            firestore.collection("patients")
                                                .document(mobileNum!!)
                                                .collection("patienthistory")
                                                .document(querySnapshot.documents[0].id)
                                                .delete()
                                                .addOnSuccessListener(object : OnSuccessListener<Void> {
                                                    override fun onSuccess(aVoid: Void?) {

                                                        Toast.makeText(
                                                            baseContext,
                                                            "Appointment removed successfully.",
                                                            Toast.LENGTH_LONG
                                                        ).show()
                                                        loadBookings()
                                                    }
                                                })
                                        }
                                    })
                        } else {
                            // Sub-patient path; subPatientId must be non-null here.
                            firestore.collection("patients")
                                .document(bookingData.patientMobileNum!!)
                                .collection("subpatients")
                                .document(subPatientId!!)
                                .collection("patienthistory")
                                .whereEqualTo("orderId", orderId)
                                .get()
                                .addOnSuccessListener(
                                    object : OnSuccessListener<QuerySnapshot> {
                                        override fun onSuccess(querySnapshot: QuerySnapshot) {
                                            if (querySnapshot.isEmpty) {
                                                Toast.makeText(baseContext, "Appointment removed successfully.", Toast.LENGTH_LONG).show()
                                                loadBookings()
                                                return
                                            }
                                            firestore.collection("patients")
                                                .document(mobileNum!!)
                                                .collection("subpatients")
                                                .document(subPatientId)
                                                .collection("patienthistory")
                                                .document(querySnapshot.documents[0].id)
                                                .delete()
                                                .addOnSuccessListener(object : OnSuccessListener<Void> {
                                                    override fun onSuccess(aVoid: Void?) {
                                                        Toast.makeText(
                                                            baseContext,
                                                            "Appointment removed successfully.",
                                                            Toast.LENGTH_LONG
                                                        ).show()
                                                        loadBookings()
                                                    }
                                                })
                                        }
                                    })
                        }.addOnFailureListener(object : OnFailureListener {
                            // Failures that reach this listener are only logged; no toast is shown
                            // and the list is not reloaded.
                            override fun onFailure(e: Exception) {
                                Timber.d("Remove Booking Failure: $e")
                            }
                        })
                    } else {
                        // Reached when the deleted booking has no patient number, for example a
                        // blocked slot.
                        Toast.makeText(
                            baseContext,
                            "Appointment removed successfully.",
                            Toast.LENGTH_LONG
                        ).show()
                        loadBookings()
                    }
                }
            })
    }
}
