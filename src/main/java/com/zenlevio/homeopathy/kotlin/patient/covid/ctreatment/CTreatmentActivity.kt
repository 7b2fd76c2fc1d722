/*
 * Shows a checklist of symptoms parsed from the "symptoms" remote config JSON and, on submit,
 * writes the ticked items to Firestore for the patient passed in the intent. Two intent flags pick
 * the route. A patient who is registering goes through a terms dialog and a signature screen, and
 * submitSymptoms runs from onActivityResult. A patient who is not registering goes to
 * updateSymptoms, which writes one dated entry. Any other caller goes straight to submitSymptoms.
 * Both write paths read the ticked items from the checkboxes list through getSelectedSymptoms, and
 * the dated path keys its document on the date that updateDate stores.
 */
package com.zenlevio.homeopathy.kotlin.patient.covid.ctreatment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zenlevio.homeopathy.kotlin.model.Patient
import com.zenlevio.homeopathy.kotlin.model.Symptom
import com.zenlevio.homeopathy.kotlin.model.SymptomPerDay
import com.zenlevio.homeopathy.kotlin.model.pojo.SmsData
import com.zenlevio.homeopathy.kotlin.model.pojo.SymptomItem
import com.zenlevio.homeopathy.kotlin.util.DatePickerHelper
import com.zenlevio.homeopathy.kotlin.util.DateUtils
import com.zenlevio.homeopathy.kotlin.util.SmsSender
import com.zenlevio.homeopathy.kotlin.util.ToastHelper
import com.zenlevio.homeopathy.kotlin.util.getJsonExtraByName
import com.zenlevio.homoeopathy.R
import app.ui.binding.SymptomsSelectActivityBinding
import java.util.Date

class CTreatmentActivity : AppCompatActivity() {

    lateinit var firestore: FirebaseFirestore
    lateinit var patient: Patient
    private lateinit var binding: SymptomsSelectActivityBinding
    private var isForRegistration: Boolean = false
    /**
     * Holds both the text shown in the date field and the document ID used by updateSymptoms. It
     * stays null in registration mode, because updateDate is only called when not registering.
     */
    private var selectedDateText: String? = null
    private var selectedDate: Date? = null
    /**
     * Defaults to true and changes only when the caller sends KeyIsPatient. It decides the submit
     * route and the entryBy value (0 for a patient, 1 otherwise).
     */
    private var isPatient: Boolean = true
    /**
     * Holds one checkbox per remote config item, in list order. Each checkbox carries its
     * SymptomItem in tag.
     */
    lateinit var checkboxes: ArrayList<CheckBox>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SymptomsSelectActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        FirebaseFirestore.setLoggingEnabled(true)
        firestore = Firebase.firestore

        // The patient extra is required, so onCreate throws rather than running without a patient.
        patient = intent.getJsonExtraByName("KeyPatient", Patient::class.java) ?:
            throw IllegalArgumentException("Must pass extra KeyPatient")
        isForRegistration = intent.getBooleanExtra("KeyIsForRegistration", false)

        if (intent.hasExtra("KeyIsPatient")) {
            isPatient = intent.getBooleanExtra("KeyIsPatient", true)
        }

        val remoteConfig = Firebase.remoteConfig
        val gson = GsonBuilder().create()
        // The whole remote config value is read as a JSON array of SymptomItem, and each element
        // becomes one checkbox below.
        val list: List<SymptomItem> = gson.fromJson(
            remoteConfig.getString("symptoms"),
            object : TypeToken<ArrayList<SymptomItem>>() {}.type
        )


        val layCheckboxes = binding.layCheckboxes
        checkboxes = ArrayList()
        for (item in list) {
            val checkbox = CheckBox(this)
            // The symptom text is rendered as HTML. An item with a null symptom throws here.
            checkbox.text = HtmlCompat.fromHtml(item.symptom!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            checkbox.setPadding(0, 10, 0, 10)
            // The tag keeps the source item, so getSelectedSymptoms returns it without looking it
            // up again.
            checkbox.tag = item
            layCheckboxes.addView(checkbox)
            checkboxes.add(checkbox)
        }

        // A registering patient must accept the terms and sign before anything is saved. A patient
        // who is not registering only records a daily entry. A non-patient caller skips the terms
        // and the signature and goes straight to the full registration write.
        binding.submit.setOnClickListener {
            if(isPatient) {
                if (isForRegistration) {
                    showTermsDialog()
                } else {
                    updateSymptoms()
                }
            } else {
                submitSymptoms()
            }
        }

        // Outside registration the date row is shown and starts at today's date in the "dd MMM
        // yyyy" pattern, which is the same pattern the picker uses.
        if (isForRegistration) {
            val layStatusContainer = findViewById<LinearLayout>(R.id.dateLay)
            layStatusContainer.visibility = View.GONE
        } else {
            val layStatusContainer = findViewById<LinearLayout>(R.id.dateLay)
            layStatusContainer.visibility = View.VISIBLE
            updateDate(DateUtils.formatDateWithPattern(Date(), "dd MMM yyyy"), Date())

            // Date Picker
            val tvDate = findViewById<TextView>(R.id.dateText)
            tvDate.setOnClickListener {
                DatePickerHelper.showDatePicker("dd MMM yyyy", this, object : DatePickerHelper.OnDateSelectedListener {
                    override fun onDateSelected(dateString: String, date: Date) {
                        updateDate(dateString, date)
                    }
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2002 matches the request code in openSignatureActivity. Only a RESULT_OK from the
        // signature screen continues the registration; any other result leaves the form open.
        if (requestCode == 2002 && resultCode == RESULT_OK) {
            submitSymptoms()
        }
    }

    private fun showTermsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Terms & Conditions")
        builder.setMessage(R.string.tnc_ctreatment)
        // Because the dialog cannot be cancelled, OK is the only way out, and it leads on to the
        // signature screen.
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            openSignatureActivity()
        }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    private fun openSignatureActivity() {
        val intent = Intent(this, SignatureActivity::class.java)
        startActivityForResult(intent, 2002)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
    }

    /**
     * Returns the ticked items in checkbox order. The list is empty when nothing is ticked, and
     * both submit paths reject that with a toast.
     */
    private fun getSelectedSymptoms(): ArrayList<SymptomItem> {
        val selectedSymptoms = ArrayList<SymptomItem>()
        for (checkbox in checkboxes) {
            if (checkbox.isChecked) {
                selectedSymptoms.add(checkbox.tag as SymptomItem)
            }
        }
        return selectedSymptoms
    }

    /**
     * Runs three Firestore writes, each started only from the previous write's success listener.
     * It writes the summary under symptoms/{mobileNum}, then the day entry in symptomslist, then
     * the patient record. After that it sends the SMS and finishes. No failure listeners are
     * attached, so a failed write ends the chain and the activity stays open.
     */
    private fun submitSymptoms() {
        val selectedSymptoms = getSelectedSymptoms()
        if (selectedSymptoms.size == 0) {
            ToastHelper.showShortToast("Please select atleast one option", this)
            return
        }
        val symptom = Symptom()
        symptom.patientMobileNum = patient.mobileNum
        symptom.patientName = patient.name
        symptom.patientPhoto = patient.photo
        // Throws if the patient has no sex set, before any write starts.
        symptom.patientSex = patient.sex!!
        symptom.symptomsList = selectedSymptoms
        symptom.moreInfo = binding.inputMoreInfo.text.toString()
        symptom.entryBy = if(isPatient) 0 else 1
        // set() replaces any existing summary document for this mobile number with the current
        // selection.
        firestore.collection("symptoms")
                .document(patient.mobileNum!!)
                .set(symptom)
                .addOnSuccessListener(object : OnSuccessListener<Void> {
                    override fun onSuccess(result: Void?) {
                        // The day entry's ID and date come from the current time, not from
                        // selectedDate, because no date is picked in registration mode.
                        val docId = DateUtils.formatDate(Date())
                        val symptomPerDay = SymptomPerDay()
                        symptomPerDay.symptomsList = symptom.symptomsList
                        symptomPerDay.moreInfo = symptom.moreInfo
                        symptomPerDay.symptomsDate = Date()
                        firestore.collection("symptoms")
                                .document(patient.mobileNum!!)
                                .collection("symptomslist")
                                .document(docId)
                                .set(symptomPerDay)
                                .addOnSuccessListener(object : OnSuccessListener<Void> {
                                    override fun onSuccess(result: Void?) {
                                        // The flag is set on the in-memory patient, and then the
                                        // whole object is written, replacing the stored patient
                                        // document.
                                        patient.registeredForCovidTreatment = true
                                        firestore.collection("patients")
                                                .document(symptom.patientMobileNum!!)
                                                .set(patient)
                                                .addOnSuccessListener(object : OnSuccessListener<Void> {
                                                    override fun onSuccess(result: Void?) {

                                                        SmsSender.sendSms(FirebaseFunctions.getInstance(),
                                                                SmsData(3,
                                                                    patient.mobileNum!!,
                                                                    resources.getString(R.string.sms_registered_for_ctreatment)))
                                                        // A patient caller gets RESULT_OK back. Other
                                                        // callers get a toast instead.
                                                        if (isPatient) {
                                                            setResult(Activity.RESULT_OK)
                                                        } else {
                                                            ToastHelper.showShortToast("Patient registered successfully for treatment.", this@CTreatmentActivity)
                                                        }
                                                        finish()
                                                    }
                                                })
                                    }
                                })
                    }
                })
    }

    /**
     * Writes only the day entry, keyed by selectedDateText, so submitting twice for the same date
     * overwrites that day's entry. The summary document and the patient record are left unchanged.
     */
    private fun updateSymptoms() {
        val selectedSymptoms = getSelectedSymptoms()
        if (selectedSymptoms.size == 0) {
            ToastHelper.showShortToast("Please select atleast one option", this)
            return
        }
        val symptomPerDay = SymptomPerDay()
        symptomPerDay.symptomsList = selectedSymptoms
        symptomPerDay.moreInfo = binding.inputMoreInfo.text.toString()
        symptomPerDay.symptomsDate = selectedDate
        firestore.collection("symptoms")
                .document(patient.mobileNum!!)
                .collection("symptomslist")
                .document(selectedDateText!!)
                .set(symptomPerDay)
                .addOnSuccessListener(object : OnSuccessListener<Void> {
                    override fun onSuccess(result: Void?) {
                        ToastHelper.showShortToast("Symptoms updated successfully.", this@CTreatmentActivity)
                        finish()
                    }
                })
    }

    /**
     * Keeps the date text, the Date value and the visible label in step. It is called once with
     * today's date and again on every date picked.
     */
    private fun updateDate(dateText: String, date: Date) {
        selectedDateText = dateText
        selectedDate = date
        val tvDate = findViewById<TextView>(R.id.dateText)
        tvDate.text = dateText
    }

}
