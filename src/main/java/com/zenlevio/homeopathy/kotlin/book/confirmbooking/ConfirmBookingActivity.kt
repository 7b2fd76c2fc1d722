/*
 * Confirms one doctor's slot for the loaded patient or one of their sub-patients. onCreate reads
 * the doctor, slot and patient id from the intent, loads the patient and then the sub-patients
 * from Firestore, and fills the form. Paying at the clinic saves at once; paying online fetches a
 * token through a callable function, starts the payment, and saves only when onActivityResult sees
 * a successful result. Every save goes through submitBooking: optional file upload, booking write,
 * history entry, SMS and notification, then patient home. One orderId per screen instance links
 * payment and stored booking.
 */
package com.zenlevio.homeopathy.kotlin.book.confirmbooking

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.GsonBuilder
import com.zenlevio.homeopathy.kotlin.commons.Gender
import com.zenlevio.homeopathy.kotlin.commons.Relation
import com.zenlevio.homeopathy.kotlin.commons.getphoto.SelectFileActivity
import com.zenlevio.homeopathy.kotlin.model.Booking
import com.zenlevio.homeopathy.kotlin.model.Doctor
import com.zenlevio.homeopathy.kotlin.model.HistoryItem
import com.zenlevio.homeopathy.kotlin.model.Patient
import com.zenlevio.homeopathy.kotlin.model.SubPatient
import com.zenlevio.homeopathy.kotlin.model.pojo.CFPayToken
import com.zenlevio.homeopathy.kotlin.model.pojo.OrderDetails
import com.zenlevio.homeopathy.kotlin.model.pojo.SmsData
import com.zenlevio.homeopathy.kotlin.patient.PatientHomeActivity
import com.zenlevio.homeopathy.kotlin.patient.profiles.AddSubPatientActivity
import com.zenlevio.homeopathy.kotlin.util.DateUtils
import com.zenlevio.homeopathy.kotlin.util.FirebaseHelper
import com.zenlevio.homeopathy.kotlin.util.Notifier
import com.zenlevio.homeopathy.kotlin.util.PaymentHelper
import com.zenlevio.homeopathy.kotlin.util.SmsSender
import com.zenlevio.homeopathy.kotlin.util.ToastHelper
import com.zenlevio.homeopathy.kotlin.util.getJsonExtra
import com.zenlevio.homeopathy.kotlin.util.getJsonExtraByName
import com.zenlevio.homoeopathy.R
import app.ui.binding.ConfirmBookingActivityBinding

import java.io.FileNotFoundException
import java.util.ArrayList
import java.util.UUID
import timber.log.Timber
import com.gocashfree.cashfreesdk.CFPaymentService

class ConfirmBookingActivity : AppCompatActivity() {
    private lateinit var binding: ConfirmBookingActivityBinding
    /**
     * Slot text from the intent: shown as given and parsed by DateUtils each time a booking is
     * built.
     */
    private lateinit var dateTime: String
    private var clinicAddress: String? = null
    private var videoConsult = false
    /**
     * Set by the file picker result; a non-null filePath makes submitBooking upload the file
     * before saving.
     */
    private var filePath: Uri? = null
    private  var fileType: String? = null
    private lateinit var doctor: Doctor
    /**
     * Taken from the clock in milliseconds when the screen is created and never changed; the
     * payment token request, the payment order details and the booking's Firestore document id all
     * use it, so saving twice from one screen replaces the same document.
     */
    private val orderId = System.currentTimeMillis().toString()
    private lateinit var patient: Patient
    /**
     * Loaded after the patient; spinner position p ≥ 1 stands for subPatients[p - 1].
     */
    private lateinit var subPatients: List<SubPatient>
    private lateinit var firestore: FirebaseFirestore
    /**
     * Defaults to true when the extra is absent; true hides the pay-at-clinic option.
     */
    private var isPatient: Boolean = true
    private lateinit var functions: FirebaseFunctions


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ConfirmBookingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        functions = FirebaseHelper.getFunctions()
        isPatient = intent.getBooleanExtra("KeyIsPatient", true)
        videoConsult = intent.getBooleanExtra("isvideoconsult", false)
        // dateTime and the doctor extra are required; the !! throws if either is missing.
        dateTime = intent.getStringExtra("dateTime")!!
        clinicAddress = intent.getStringExtra("clinicAddress")
        doctor = intent.getJsonExtra(Doctor::class.java)!!
        FirebaseFirestore.setLoggingEnabled(true)
        firestore = Firebase.firestore
        if(isPatient){
            binding.radioPayAtClinic.visibility = View.GONE
        }
        // Until this read succeeds, patient stays uninitialized, which is why the confirm click
        // returns early; a missing document makes toObject return null and the !! below throw.
        firestore.collection("patients").document( intent.getStringExtra("KeyPatientId")!!).get()
            .addOnSuccessListener { documentSnapshot: DocumentSnapshot?  ->
                if (documentSnapshot != null) {
                    patient = documentSnapshot.toObject(Patient::class.java)!!
                    // Sub-patients are stored under the patient's document, so they can only be
                    // fetched once patient is set.
                    loadSubPatients(null)
                    // A booking is built here only to show its fee; fee and currency depend on the
                    // doctor and the patient's number, not on the rest of the form.
                    val booking = buildBooking()
                    binding.consultFeeTxt.text = "${booking.feesCurrency} ${ booking.consultationFees}"
                }

            }
        setSupportActionBar(binding.toolbar)
        binding.name.text = doctor.name
        binding.clinicName.text = doctor.clinicName
        binding.purposeTxt.text = "Consultation"
        binding.dateTimeTxt.text = dateTime
        binding.reportsContainer.removeAllViews()
        binding.addFileTxt.setOnClickListener {
            val intent = Intent(this, SelectFileActivity::class.java)
            intent.putExtra("allowpdf", true)
            // Request 7003 is handled in onActivityResult, which stores the chosen uri and file
            // type and shows a thumbnail.
            startActivityForResult(intent, 7003)
        }
        // Any result other than FEMALE gets the man drawable as both placeholder and error image.
        val gender = Gender.lookup.fromCode(doctor.sex)

        val errorResId =
            if (gender == Gender.FEMALE)
                R.drawable.woman
            else
                R.drawable.man

        Glide.with(binding.profileImage.context)
                .load(doctor.photo)
                .placeholder(errorResId)
                .error(errorResId)
                .into(binding.profileImage)

        // For a video consult the second option in the payment group is disabled and hidden and
        // the button reads as online payment; no change listener is set, so the text stays fixed.
        if ( videoConsult) {

            binding.radioPayment.getChildAt(1).isEnabled = false
            binding.radioPayment.getChildAt(1).visibility = View.GONE
            setConfirmButtonText(true)
        } else {
            setConfirmButtonText(false)
            // In clinic mode the button text follows the chosen option; the initial text assumes
            // paying at the clinic.
            binding.radioPayment.setOnCheckedChangeListener  { _, checkedId ->
                when (checkedId) {
                    R.id.radioPayAtClinic -> {
                        setConfirmButtonText(false)
                    }
                    R.id.radioPayOnline -> {
                        setConfirmButtonText(true)
                    }
                }
            }
        }
        binding.confirmBtn.setOnClickListener {
            // The booking is built from the patient, so nothing is done until that has loaded.
            if (!::patient.isInitialized) return@setOnClickListener
            // With no option checked neither branch runs and the click does nothing.
            when (binding.radioPayment.checkedRadioButtonId) {

               // Paying at the clinic saves the booking straight away.
               R.id.radioPayAtClinic -> {
                   submitBooking(buildBooking())
                }

                // Nothing is saved here; the booking is built again and saved in onActivityResult
                // after a successful payment.
                R.id.radioPayOnline -> {
                    startOnlinePayment()
                }

            }
        }
    }

    /**
     * Builds a new Booking from the current screen state on every call; it is called to show the
     * fee, to request the payment token, to start the payment and after payment, and every result
     * shares the same orderId. patient must be loaded, or the lateinit access throws.
     */
    private fun buildBooking(): Booking {
        val booking = Booking()
        booking.orderId = orderId
        booking.bookingType = 0
        booking.slotDateTime = DateUtils.parseDateTime(dateTime)
        booking.purposeOfVisit = "Consultation"
        booking.message = binding.messageEditText.text.toString()
        booking.isVideoConsult = videoConsult
        booking.clinicAddress = clinicAddress
        booking.doctorName = doctor.name
        booking.doctorMobileNum = doctor.mobileNum
        // The default fee comes from the "Other" entry, whose index 0 is the currency and index 1
        // the amount as text; without that entry, or with a non-numeric amount, the !! or toInt
        // throws.
        booking.feesCurrency =  doctor.feesV2["Other"]?.get(0)
        booking.consultationFees = doctor.feesV2["Other"]?.get(1)?.toInt()!!
        // A fee entry whose key prefixes the patient's mobile number overrides the default fee.
        for ((key, value) in doctor.feesV2) {
            // Every key that prefixes the number overrides in turn, so the last match in map order
            // wins; e.g. keys "Other" and "+1" with a number starting "+1" give the "+1" currency
            // and amount.
            if(patient.mobileNum!!.startsWith(key)){
                booking.feesCurrency =  value[0]
                booking.consultationFees  =  value[1].toInt()
            }
        }
        booking.clinicName = doctor.clinicName
        booking.patientMobileNum = patient.mobileNum
        when {
            // Position 0 is the main patient and position p ≥ 1 is subPatients[p - 1]; e.g. with
            // two sub-patients, position 2 books for the second one.
            binding.inputBookingforSpinner.selectedItemPosition > 0 -> {
                val subPatient = subPatients[binding.inputBookingforSpinner.selectedItemPosition - 1]
                // isSubPatient later decides which patienthistory collection receives the history
                // entry.
                booking.isSubPatient = true
                booking.relationWithMainPatient = subPatient.relationWithPatient
                booking.mainPatientName = patient.name
                booking.subPatientId = subPatient.id
                booking.subPatientNum = subPatient.subPatientMobileNum
                booking.patientName = subPatient.name
                booking.patientPhoto = subPatient.photo
                booking.patientSex = subPatient.sex
                booking.patientAge = subPatient.age
            }
            binding.inputBookingforSpinner.selectedItemPosition == 0 -> {
                booking.patientName = patient.name
                booking.patientPhoto = patient.photo
                booking.patientSex = patient.sex
                booking.patientAge = patient.age
            }
        }
        return booking
    }

    private fun loadSubPatients(subPatientToSelect: SubPatient?) {
        // Sub-patients live under the patient document keyed by the mobile number.
        firestore.collection("patients").document( patient.mobileNum!!)
            .collection("subpatients").get()
            .addOnSuccessListener { querySnapshot: QuerySnapshot  ->
                subPatients = querySnapshot.toObjects(SubPatient::class.java)
                setupSubPatientSpinner(subPatientToSelect)
            }
    }

    private fun goToPatientHome() {
        startActivity(Intent(this, PatientHomeActivity::class.java))
        // finishAffinity closes this screen and the ones below it in the task, so back does not
        // return to the booking form.
        finishAffinity()
        overridePendingTransition(R.anim.slide_in_from_right,
            R.anim.slide_out_to_left)
    }

    private fun sendConfirmationMessages(booking: Booking) {
        val dateStr = DateUtils.formatDateWithPattern(booking.slotDateTime!!, "dd MMM, hh:mm aa")
        // Adding "" turns a null address into the text "null", which matches neither place name
        // below.
        var clinicLoc = booking.clinicAddress + ""
        // A full address is shortened to a place name when it mentions one of these two,
        // case-insensitively; if both appear, the second check wins.
        if (clinicLoc.lowercase().contains("paidleganj")) {
            clinicLoc = "Paidleganj"
        }
        if (clinicLoc.lowercase().contains("bilandpur")) {
            clinicLoc = "Bilandpur"
        }
        val consultType =
            if (videoConsult)
                "online."
            else
                "at Greenleaf Health Centre, $clinicLoc."
        val msgToDoc = "Your appointment with ${doctor.name} confirmed on $dateStr $consultType https://clinic-link.example/location"
        val msgToUser = "Your appointment with ${patient.name} confirmed on $dateStr ${if (videoConsult) "online." else "at clinic."}"
        // SMS to the patient: template 2 for video and 1 for clinic, with the doctor's name and
        // the shortened place.
        SmsSender.sendSms(FirebaseFunctions.getInstance(), SmsData(if (videoConsult) 2 else 1, patient.mobileNum!!,
            doctorname = doctor.name!!, date = dateStr, isonline = videoConsult,
            place = clinicLoc, applink = "https://clinic-link.example/location"))
        // SMS to the doctor uses the same template number but puts the patient's name in
        // doctorname and a fixed place of "clinic".
        SmsSender.sendSms(FirebaseFunctions.getInstance(), SmsData(if (videoConsult) 2 else 1, doctor.mobileNum!!,
            doctorname = patient.name!!, date = dateStr, isonline = videoConsult,
            place = "clinic", applink = "https://clinic-link.example/location"))
        val bookingDateTime = DateUtils.formatDateTime(booking.slotDateTime!!)
        val msg = "${booking.patientName} - $bookingDateTime - ${if (booking.isVideoConsult) "Video Consult" else "Clinic Consult"}"
        // Push notification to the doctor, addressed by mobile number, with a summary such as
        // "name - date - Video Consult".
        Notifier.sendNotificationToUser("New Appointment", msg, "newbookingmsgtodoc", null, booking.doctorMobileNum!!)
    }

    private fun setupSubPatientSpinner(subPatientToSelect: SubPatient?) {
        // Entries are "Myself" first, one per sub-patient as name and relation label, and "+ Add
        // New Profile" last, so with n sub-patients the list has n + 2 items; an unknown relation
        // code makes the !! throw.
        val sbNames = ArrayList<String>()
        subPatients.map {
            sbNames.add(it.name!! + " - " + Relation.lookup.fromCode(it.relationWithPatient)!!.label)
        }
        sbNames.add(0, patient.name + " - " + "Myself")
        sbNames.add(sbNames.size, "+ Add New Profile ")
        binding.inputBookingforSpinner.adapter = ArrayAdapter(
            this,
            R.layout.list_item_spinner, sbNames
        ).also { adapter -> adapter.setDropDownViewResource(R.layout.list_item_spinner_dropdown)
        }
        // After a profile is added the spinner jumps to it by id; if no sub-patient matches,
        // position stays 0 and "Myself" is selected.
        if (subPatientToSelect != null) {
            var position = 0
            subPatients.filter { it.id == subPatientToSelect.id }.map {
                position = subPatients.indexOf(it) + 1
            }
            binding.inputBookingforSpinner.setSelection(position)
        }

        // Set after the selection above; picking the last entry opens the add-profile screen,
        // whose result comes back as request 9001.
        binding.inputBookingforSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                when {
                    // The last entry opens the screen for adding a new profile.
                    pos == sbNames.size - 1 -> {
                        val intent = Intent(this@ConfirmBookingActivity, AddSubPatientActivity::class.java)
                        intent.putExtra("KeyPatientId", patient.mobileNum )
                        intent.putExtra("KeyIsPatient", true)
                        intent.putExtra("KeyIsReturnResult", true)
                        // Both branches start the same request; the three-argument form passes no
                        // options bundle.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            this@ConfirmBookingActivity.startActivityForResult(intent, 9001, null)
                        } else {
                            this@ConfirmBookingActivity.startActivityForResult(intent, 9001)
                        }
                    }
                    else -> {}
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setConfirmButtonText(onlinePayment: Boolean) {
        binding.confirmBtn.text = if (onlinePayment) "Confirm & Pay" else "Confirm"
    }

    /**
     * The progress view is shown in both branches and is hidden again only on a save failure or an
     * upload exception; on success the screen is left instead.
     */
    private fun submitBooking(booking: Booking) {
        when{
            filePath ==null-> {
                binding.progressLoading.visibility = View.VISIBLE
                saveBooking( booking)
               }
            else ->  {
                binding.progressLoading.visibility = View.VISIBLE
                uploadFileAndSave(booking)
            }
        }
    }

    /**
     * Asks the getPaymentToken callable for a token for this orderId, fee and currency, with
     * PaymentTokenExtractor passing on the raw data. The token goes with a freshly built booking
     * to PaymentHelper, and the payment result returns through onActivityResult under
     * CFPaymentService.REQ_CODE. A failed call only logs and shows a toast.
     */
    private fun startOnlinePayment() {
        val booking = buildBooking()
        Log.i("Booking Data", booking.toString())
        functions
            .getHttpsCallable("getPaymentToken")
            .call(hashMapOf(
                "orderId" to orderId,
                "orderAmount" to booking.consultationFees,
                "orderCurrency" to booking.feesCurrency))
            .continueWith( PaymentTokenExtractor )
            .addOnSuccessListener{tokenData->
                val gson = GsonBuilder().create()
                // The untyped function result is serialised with Gson and read back as CFPayToken
                // to get a typed token object.
                val cfPayToken: CFPayToken = gson.fromJson( gson.toJson(tokenData), CFPayToken::class.java)
                val paymentToken = cfPayToken.cftoken
                Log.i(" Payment Token ", "received")
                PaymentHelper.startPayment(buildBooking(), paymentToken, this)

            }
            .addOnFailureListener { e->
                Log.i(" Payment Token Error ", e.toString())
                ToastHelper.showLongToast("Something went wrong. Please try again later.", this)
            }
    }

    /**
     * set() writes the booking under its orderId, replacing any document with that id; success
     * continues in BookingSaveListener, failure hides the progress view and shows a toast.
     */
    private fun saveBooking(booking: Booking) {

        firestore.collection("bookings").document( booking.orderId!!).set(booking)
            .addOnSuccessListener( BookingSaveListener(booking) )
            .addOnFailureListener(BookingSaveFailureListener(this))

    }

    private fun uploadFileAndSave( booking: Booking) {
        binding.progressLoading.visibility = View.VISIBLE
        // A random UUID name keeps uploads from the same patient apart under
        // photos/<mobile>/files/.
        val filename: UUID = UUID.randomUUID()
        val imageRef = FirebaseStorage.getInstance()
            .getReference("photos")
            .child( patient.mobileNum!! + "/files/" + filename.toString() )
        try {
            Log.i("Start Uploading Image", filePath.toString())
            val uploadTask = imageRef.putFile(filePath!!)
            // The download URL is requested even when the upload failed, so any failure surfaces
            // in the completion listener below.
            uploadTask.continueWithTask { task ->
                if (!task.isSuccessful) {
                    val e = task.exception
                    if ( e !=null){
                        Log.i("Image Upload Error:", e.message.toString())
                    }
                }
                imageRef.downloadUrl
            }
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val downloadUri = task.result.toString()
                        Log.i(" downloadUri ", downloadUri)
                        booking.file = downloadUri
                        booking.fileType = fileType
                    } else {
                        println("Image Url Get Error : " + task.exception)

                    }
                    // The booking is saved whether or not the file URL was obtained; without it,
                    // file and fileType stay unset.
                    saveBooking(booking)
                }

        } catch (e: Exception){
            // A synchronous error, such as a null filePath hitting the !!, also falls back to
            // saving without the file.
            Log.i("Image Upload Exception:", e.message.toString())
            saveBooking(booking)
            binding.progressLoading.visibility = View.GONE
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 9001 is the add-profile screen: on success the list is reloaded and the returned
        // sub-patient selected.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            loadSubPatients(data?.getJsonExtraByName("KeySubPatient", SubPatient::class.java))
        } else if (requestCode == 9001) {
            // No profile was added: leave "+ Add New Profile" for "Myself".
            binding.inputBookingforSpinner.setSelection(0)
        }
        // Payment result: every string extra is logged, and the booking is saved only when
        // txStatus is "SUCCESS".
        if (requestCode == CFPaymentService.REQ_CODE && data != null) {
            val extras = data.extras
            if (extras != null) {
                for (key in extras.keySet()) {
                    if(extras.getString(key) != null) {
                        Log.i(" Cashfree Result ", "$key : ${extras.getString(key)}")
                    }
                }
                val payResult = extras.getString("txStatus")
                if (payResult == "SUCCESS") {
                    // Each listed extra is required; a missing one makes its !! throw before the
                    // booking is saved.
                    val  order = OrderDetails (
                    orderId =this.orderId ,
                    paymentMode = extras.getString("paymentMode")!!,
                    txTime = extras.getString("txTime")!!,
                    referenceId = extras.getString("referenceId")!!,
                    type = extras.getString("type")!!,
                    txMsg = extras.getString("txMsg")!!,
                    signature = extras.getString("signature")!!,
                    orderAmount = extras.getString("orderAmount")!!,
                    txStatus = extras.getString("txStatus")!!
                   )

                    // A fresh booking, marked paid with these order details, goes through the same
                    // submitBooking path as pay-at-clinic.
                    val booking = buildBooking()
                    booking.isPaidOnline = true
                    booking.orderDetails = order
                    submitBooking(booking)
                } else {
                    Toast.makeText(this, "Payment Failure", Toast.LENGTH_SHORT).show()
                }
            }
        }

        if(resultCode == RESULT_OK){
            when(requestCode){
                7003->{
                    // File picker result: the uri and file type are kept for the upload in
                    // submitBooking; the casts throw if either extra is missing.
                    filePath = data?.extras?.get("uri") as Uri
                    fileType = data?.extras?.get("filetype") as String
                    Log.i("GetPhoto CallBack", filePath.toString())
                    try { //PROPERTIES OF THUMBNAIL
                        val ivThumbnailPhoto = ImageView(this)
                        // The thumbnail is 140 by 140 pixels; a pdf shows a generic file icon and
                        // anything else is drawn from the uri.
                        val layoutParams = LinearLayout.LayoutParams(140, 140)
                        ivThumbnailPhoto.layoutParams = layoutParams
                        ivThumbnailPhoto.x = 5.0F
                        if(fileType == "pdf"){
                            ivThumbnailPhoto.setImageResource(R.drawable.file)
                        } else {
                            ivThumbnailPhoto.setImageURI(filePath)
                        }
                        // Only one file is kept, so the previous thumbnail goes along with the
                        // previous choice.
                        binding.reportsContainer.removeAllViews()
                        binding.reportsContainer.addView(ivThumbnailPhoto)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
                else -> {
                    // Other successful results are only logged.
                    Log.i("Payment OnActivity", data.toString())
                }
            }
        }

    }

    /**
     * Runs after the booking document is written: it confirms to the user and adds a history entry
     * for the patient or the chosen sub-patient. All four nested listeners, success or failure,
     * end with sendConfirmationMessages and goToPatientHome.
     */
    private inner class BookingSaveListener(private val booking:  Booking) : OnSuccessListener<Void> {

        inner class PatientHistoryFailureListener : OnFailureListener {
            override fun onFailure(e: Exception) {
                Timber.d(e.toString())
                // The booking itself is saved, so it is still confirmed.
                sendConfirmationMessages(booking)
                goToPatientHome()
            }
        }

        inner class SubPatientHistoryFailureListener : OnFailureListener {
            override fun onFailure(e: Exception) {
                Timber.d(e.toString())
                // The booking itself is saved, so it is still confirmed.
                sendConfirmationMessages(booking)
                goToPatientHome()
            }
        }

        inner class PatientHistorySuccessListener : OnSuccessListener<DocumentReference> {
            override fun onSuccess(input: DocumentReference?) {
                sendConfirmationMessages(booking)
                goToPatientHome()
            }
        }

        inner class SubPatientHistorySuccessListener : OnSuccessListener<DocumentReference> {
            override fun onSuccess(input: DocumentReference?) {
                sendConfirmationMessages(booking)
                goToPatientHome()
            }
        }

        override fun onSuccess(result: Void?) {
            Toast.makeText(baseContext, "Your appointment is confirmed", Toast.LENGTH_LONG).show()

            // The history item copies the doctor, order, slot, purpose, message, files and consult
            // type from the booking, tagged as an appointment.
            val historyItem = HistoryItem()
            historyItem.typeOfItem = "appointment"
            historyItem.doctorName = booking.doctorName
            historyItem.doctorMobileNum = booking.doctorMobileNum
            historyItem.orderId = booking.orderId
            historyItem.slotDateTime = booking.slotDateTime
            historyItem.purposeOfVisit = booking.purposeOfVisit
            historyItem.message = booking.message
            historyItem.files = booking.files
            historyItem.isVideoConsult = booking.isVideoConsult

            // Main-patient bookings go to the patient's patienthistory; sub-patient bookings go to
            // that sub-patient's patienthistory under the same patient document, found by
            // subPatientId.
            if (!booking.isSubPatient) {
                firestore.collection("patients")
                    .document(patient.mobileNum!!)
                    .collection("patienthistory")
                    .add(historyItem)

                    .addOnSuccessListener(PatientHistorySuccessListener())
                    .addOnFailureListener(PatientHistoryFailureListener())

            } else {
                firestore.collection("patients")
                    .document(patient.mobileNum!!)
                    .collection("subpatients")
                    .document(booking.subPatientId!!)
                    .collection("patienthistory")
                    .add(historyItem)

                    .addOnSuccessListener(SubPatientHistorySuccessListener())
                    .addOnFailureListener(SubPatientHistoryFailureListener())
            }


        }
    }

}
