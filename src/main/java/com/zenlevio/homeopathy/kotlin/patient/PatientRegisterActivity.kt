/*
 * Collects a patient's profile on one form, validates it, and writes it to the Firestore
 * "patients" collection with the mobile number as the document ID. onCreate reads the intent flags
 * and an optional JSON patient, fills the state, sex and zone spinners from asset data and fixed
 * labels, and pre-fills fields when editing. onStart wires the state-to-district cascade and the
 * validation form. Submitting builds a Patient, checks Firestore for the mobile number, uploads a
 * picked photo to Firebase Storage if there is one, then saves. It then either hands the patient
 * back to the caller or opens the next screen chosen by the intent flags and registrationType,
 * which are set once and never change.
 */
package com.zenlevio.homeopathy.kotlin.patient

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.afollestad.vvalidator.form
import com.afollestad.vvalidator.util.showOrHide
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObjects
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.zenlevio.homoeopathy.R
import app.ui.binding.PatientRegisterActivityBinding
import com.zenlevio.homeopathy.kotlin.commons.Gender
import com.zenlevio.homeopathy.kotlin.commons.Zone
import com.zenlevio.homeopathy.kotlin.commons.getphoto.SelectFileActivity
import com.zenlevio.homeopathy.kotlin.model.Patient
import com.zenlevio.homeopathy.kotlin.model.State
import com.zenlevio.homeopathy.kotlin.patient.covid.ctreatment.CTreatmentActivity
import com.zenlevio.homeopathy.kotlin.patient.covid.prophylactic.CProphylacticActivity
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity
import com.zenlevio.homeopathy.kotlin.util.AssetReader
import com.zenlevio.homeopathy.kotlin.util.DateUtils
import com.zenlevio.homeopathy.kotlin.util.Notifier
import com.zenlevio.homeopathy.kotlin.util.ToastHelper
import com.zenlevio.homeopathy.kotlin.util.getJsonExtraByName
import com.zenlevio.homeopathy.kotlin.util.putJsonExtraByName
import java.io.FileNotFoundException
import java.util.Date
import java.util.HashMap
import java.util.UUID

class PatientRegisterActivity : AppCompatActivity() {

  /**
   * Every state loaded from assets. districtsByState maps each state name to its district list, so
   * lookups go through the name, never through a spinner position.
   */
  private lateinit var states: ArrayList<State>
  private lateinit var districtsByState: HashMap<String, ArrayList<String>>
  lateinit var firestore: FirebaseFirestore
  private lateinit var binding: PatientRegisterActivityBinding
  /**
   * Patient passed in by the caller. Besides pre-filling the form, its presence turns off the
   * duplicate-number block in queryExistingPatient and supplies practoNumber when saving.
   */
  private var patient: Patient? = null
  /**
   * Set only by the 7003 photo result. At submit, a non-null value means the photo is uploaded
   * before saving.
   */
  private var imagePath: Uri? = null
  /**
   * State names with a placeholder at index 0, so spinner position n is state n-1 of states;
   * position 0 means nothing was picked.
   */
  private lateinit var stateNames : ArrayList<String>
  /**
   * Picks the notification and next screen after a new save: 0 opens history, 1 opens
   * prophylactic, 2 opens treatment. Any other value only saves and stays on this screen.
   */
  private var registrationType: Int = 0
  private var isPatient : Boolean = false
  private var isEditPatient = false
  private var isReturnResult = false
  /**
   * The district list that currently backs the district spinner. It is compared by reference in
   * the state listener to avoid rebuilding the same adapter.
   */
  private var shownDistricts: ArrayList<String>? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = PatientRegisterActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    /*Intent Extra*/
    patient = intent.getJsonExtraByName("KeyPatient", Patient::class.java)
    isEditPatient = intent.getBooleanExtra("KeyIsEditPatient", false)

    if(intent.hasExtra("KeyIsPatient")) {
      isPatient = intent.getBooleanExtra("KeyIsPatient", false)
    }

    if(intent.hasExtra("KeyRegistrationType")) {
      registrationType = intent.getIntExtra("KeyRegistrationType", 0)
    }

    if(intent.hasExtra("KeyIsReturnResult")) {
      isReturnResult = intent.getBooleanExtra("KeyIsReturnResult", false)
    }


    /*FireStore*/
    FirebaseFirestore.setLoggingEnabled(true)
    firestore = Firebase.firestore
    states = AssetReader.instance.loadStates(applicationContext)
    districtsByState = AssetReader.instance.mapStateDistricts(states)

    stateNames = AssetReader.instance.getStateNames(states)
    // Inserting the placeholder shifts every state one position down, which is why submit treats
    // position 0 as "no state".
    stateNames.add(0, "Select an option..")

    /* End Of Firestore */

    /*States Adpters--------------------*/

    val stateAdapter = ArrayAdapter(this, R.layout.list_item_spinner, stateNames)
    stateAdapter.setDropDownViewResource(R.layout.list_item_spinner_dropdown)
    binding.inputStateSpinner.adapter = stateAdapter
 
    // Without isPatient the form starts at Uttar Pradesh and Gorakhpur. The edit block below can
    // then overwrite both with the saved state and district.
    if(!isPatient){
      val upIndex = stateNames.indexOf("Uttar Pradesh")
      binding.inputStateSpinner.setSelection(upIndex)

      //Gorakhpur
      val districtNames = districtsByState[stateNames.get(upIndex)]!!
      populateDistrictSpinner(districtNames)

      Log.i("Gorakhpur disctrict", "${districtNames.indexOf("Gorakhpur")}")

      binding.inputDistrictSpinner.setSelection(districtNames.indexOf("Gorakhpur"))
    }


    /*Sex Spinner----------------------*/
    val sex = arrayOf("Select an option\u2026", Gender.MALE.label, Gender.FEMALE.label)
    val sexAdapter = ArrayAdapter(this, R.layout.list_item_spinner, sex)
    sexAdapter.setDropDownViewResource(R.layout.list_item_spinner_dropdown)
    binding.inputSexSpinner.adapter = sexAdapter

    /*Zone Spinner----------------------*/
    val zone = arrayOf("Select an option\u2026", Zone.GREEN.label,
        Zone.RED.label,
        Zone.CONTAINMENT.label,
        Zone.CONTAINMENT_INFECTED_FAMILY.label)
    val zoneAdapter = ArrayAdapter(this, R.layout.list_item_spinner, zone)
    zoneAdapter.setDropDownViewResource(R.layout.list_item_spinner_dropdown)
    binding.inputZoneSpinner.adapter = zoneAdapter

    /*End Of Zone Spinner----------------------*/

    /*Add Photo Btn ClickListener*/
    binding.addPhotoBtn.setOnClickListener {
      val photoIntent = Intent(this, SelectFileActivity::class.java)
      startActivityForResult(photoIntent, 7003)
    }

    /*Setting Editing data*/
    if (patient != null) {
      binding.inputName.setText(patient?.name)

      if (isEditPatient) {
        //change toolbar title
        findViewById<Toolbar>(R.id.toolbar).title = "Update Profile"
        binding.inputMobileNumber.setText(patient?.mobileNum)

        //hide nineOne and disable inputMobileNumber
        binding.nineOne.visibility = View.GONE
        binding.inputMobileNumber.isEnabled = false

        binding.inputAge.setText("${patient?.age}")
        // The stored sex code is used directly as a position in the array built above, where index
        // 0 is the placeholder. The zone code on the next line works the same way.
        binding.inputSexSpinner.setSelection(patient!!.sex)

        binding.inputZoneSpinner.setSelection(patient!!.zone)

        if(!patient?.state.isNullOrEmpty()) {
          // Positions come from the names, so a saved state that is not in the asset list yields
          // -1.
          val statePosition = stateNames.indexOf(patient?.state)

          binding.inputStateSpinner.setSelection(statePosition)

          //set the district from the selected state
          val districtNames = districtsByState[stateNames[statePosition]]!!
          // The saved state's districts replace the Uttar Pradesh list before the saved district
          // is picked. A new adapter would otherwise start at its first entry.
          populateDistrictSpinner(districtNames)

          if(!patient?.district.isNullOrEmpty()) {
            val districtPosition = districtNames.indexOf(patient?.district)
            binding.inputDistrictSpinner.setSelection(districtPosition)
          }
        }

        binding.inputLocality.setText(patient?.locality)
        binding.inputColony.setText(patient?.colony)
        binding.inputHouseNumber.setText(patient?.houseNum)

        if (!patient?.photo.isNullOrEmpty()) {
          // Glide shows the sex-based drawable while loading and also on failure, so a broken
          // photo URL still shows an avatar.
          val imgPlaceholder = if(patient!!.sex == Gender.FEMALE.code) R.drawable.woman else R.drawable.man

          Glide.with(binding.profileImage.context).load(patient?.photo).placeholder(imgPlaceholder).error(imgPlaceholder).into(
              binding.profileImage)
        }
      }
    }

    // Runs after the edit block, so for self-registering patients the signed-in user's phone
    // number always replaces whatever was pre-filled.
    if (this.isPatient) {
      binding.inputMobileNumber.setText(Firebase.auth.currentUser?.phoneNumber)

      //hide nineOne and disable inputMobileNumber
      binding.nineOne.visibility = View.GONE
      binding.inputMobileNumber.isEnabled = false

      findViewById<Toolbar>(R.id.toolbar).title = "Update Profile"
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<String>, grantResults: IntArray
  ) {
    when (requestCode) {
      7002 -> {
        // The grant array can be empty when the request is interrupted, so that case is also
        // reported as denied.
        if (grantResults.isNotEmpty()) {
          val readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED
          if (readAccepted) {
            // "Permission Granted" appears only if write access is also held. A granted read
            // without write shows no toast.
            if (ContextCompat.checkSelfPermission(
                    this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED) {
              Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
            }

          } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
          }
        } else {
          Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
        }
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)
    // 7003 is the request code used by addPhotoBtn. The URI stays in imagePath until submit
    // decides whether to upload.
    if (resultCode == RESULT_OK && requestCode == 7003) {
      imagePath = intent?.extras?.get("uri") as Uri
      Log.i("GetPhoto CallBack",imagePath.toString())

      try {
        binding.profileImage.setImageURI(imagePath)
      } catch (e: FileNotFoundException) {
        e.printStackTrace()
      }
    }
  }

  /**
   * Listener and form are set up here rather than in onCreate, so the spinner callback reports
   * selections made in onCreate only after district lists exist.
   */
  override fun onStart() {
    super.onStart()


    /*State Spinner On Selected*/
    binding.inputStateSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
      override fun onItemSelected(
          parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Log.i("Onitemselected called","${position}")

        // Position 0 is the placeholder and hides the district row. Any real state shows it again.
        if(position > 0) {
          //show district select layout
          binding.districtLay.visibility = View.VISIBLE

          //set the districts from the selected state
          val districtNames = districtsByState[stateNames[position]]!!
          Log.i("District Array List","${districtNames.toString()}")
          // The first layout reports the state chosen in onCreate; its districts (and the chosen
          // district) are already shown then.
          if (districtNames !== shownDistricts) populateDistrictSpinner(districtNames)
        } else {
          //hide the district select layout
          binding.districtLay.visibility = View.GONE
        }

      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    /*End Of State Spinner On Selected*/

    /*Validation-------------------------------------------*/
    form {

      // With real-time validation the submit button stays disabled until every rule below passes.
      // The state spinner is not part of the form and is checked by hand on submit.
      useRealTimeValidation(disableSubmit = true)

      input(R.id.input_name, name = "Name") {
        isNotEmpty().description("Enter your name!")
        length().atLeast(3)
      }

      input(R.id.input_age, name = "Age") {
        isNotEmpty()
        isNumber()
      }

      spinner(R.id.input_sex_spinner, name = "Sex") {
        selection().atLeast(1).description("Please make a selection")

        onErrors { _, errors ->
          val firstError = errors.firstOrNull()
          binding.errorSexSpinner.showOrHide(firstError != null)
          binding.errorSexSpinner.text = firstError?.toString()
        }
      }

      spinner(R.id.input_zone_spinner, name = "Zone") {
        selection().atLeast(1).description("Please make a selection")

        onErrors { _, errors ->
          val firstError = errors.firstOrNull()
          binding.errorZoneSpinner.showOrHide(firstError != null)
          binding.errorZoneSpinner.text = firstError?.toString()
        }
      }

      input(R.id.input_locality, name = "Locality") {
        isNotEmpty().description("Enter locality!")
        length().atLeast(2)
      }

      input(R.id.input_colony, name = "Colony") {
        isNotEmpty().description("Enter colony!")
        length().atLeast(2)
      }

      // No rules are attached; the field is registered only so its value appears in result as
      // "HouseNumber".
      input(R.id.input_house_number, name = "HouseNumber") {
      }

      submitWith(R.id.submit) { result ->

        Log.i("Result", "" + result.values())

        //Check for valid state position
        val stateCurrentPosition = binding.inputStateSpinner.selectedItemPosition
        // Position 0 is the "Select an option.." placeholder inserted in onCreate.
        if(stateCurrentPosition == 0) {
          Toast.makeText(applicationContext, "Please select a State", Toast.LENGTH_SHORT).show()
          return@submitWith
        }

        var patient: Patient = Patient()

        // In edit mode the loaded object is changed in place, so fields this form never touches
        // keep their stored values when saved.
        if(isEditPatient and (this@PatientRegisterActivity.patient != null)) patient = this@PatientRegisterActivity.patient!!

        patient.name  = (result["Name"]?.value).toString().trim()
        // Edit mode keeps the original number, which is also the document ID. Self-registration
        // takes the auth number. Otherwise the typed digits get a "+91" prefix, for example
        // 9876543210 becomes +919876543210.
        patient.mobileNum = if (isEditPatient) this@PatientRegisterActivity.patient!!.mobileNum else if(isPatient) Firebase.auth.currentUser?.phoneNumber else "+91" + binding.inputMobileNumber.text.toString()
        patient.age = binding.inputAge.text.toString().toInt()
        // The validated spinners cannot be at the placeholder here, so the label lookup is
        // expected to find a code.
        patient.sex = (Gender.lookup.fromLabel(binding.inputSexSpinner.selectedItem.toString()))?.code!!
        patient.zone = (Zone.lookup.fromLabel(binding.inputZoneSpinner.selectedItem.toString()))?.code!!
        patient.state = binding.inputStateSpinner.selectedItem.toString()
        patient.district = binding.inputDistrictSpinner.selectedItem.toString()
        patient.locality = (result["Locality"]?.value).toString()
        patient.colony = (result["Colony"]?.value).toString()
        patient.houseNum = (result["HouseNumber"]?.value).toString()
        // Set on every submit, edits included, from the end of the day after today.
        patient.dosageStartDate  = DateUtils.formatDate(DateUtils.addDaysToEndOfDay(1,Date()))

        //check the patient register for prophylactic treatment
        if(registrationType == 1) {
          patient.registeredForProphylactic = true
        }

        //check for existing patient
        queryExistingPatient(patient)
        binding.progressLoading.visibility = View.VISIBLE

      }
    }

  }

  /**
   * Records the list as shownDistricts before swapping adapters, so the state listener can tell
   * when the same list is already shown.
   */
  private fun populateDistrictSpinner(districtNames: ArrayList<String>) {
    shownDistricts = districtNames
    val districtAdapter = ArrayAdapter(this, R.layout.list_item_spinner, districtNames)
    districtAdapter.setDropDownViewResource(R.layout.list_item_spinner_dropdown)
    binding.inputDistrictSpinner.adapter = districtAdapter
  }

  /**
   * Upload Photo to Firebase
   */
  private fun uploadPhoto(patient: Patient) {
    // A random file name under photos/<mobile>/profile/ means a new upload never replaces an
    // earlier photo object.
    val imageId = UUID.randomUUID()

    val mStorageRef = FirebaseStorage.getInstance().getReference("photos")
    val imageRef = mStorageRef.child("${patient.mobileNum!!}/profile/$imageId")

    try {
      val uploadTask = imageRef.putFile(imagePath!!)

      // On upload failure the error is passed on, so the completion listener saves the patient
      // once, without a photo.
      val urlTask = uploadTask.continueWithTask { task ->
        if (!task.isSuccessful) {
          task.exception?.let { e ->
            val message = "Image Upload Error: " + e.message
            println(message)
            throw e
          }
        }

        // Continue with the task to get the download URL
        imageRef.downloadUrl
      }.addOnCompleteListener { task ->
        if (task.isSuccessful) {
          val downloadUri = task.result
          patient.photo = downloadUri.toString()

        } else {
          // Handle failures
          val message = "Image Url Get Error : " + task.exception
          println(message)
        }
        //update the patient to firestore
        savePatientToFirestore(patient)
      }
    } catch (e: Exception) {
      // Reached when starting the upload throws synchronously. The patient is then saved without a
      // photo.
      savePatientToFirestore(patient)
    }
  }


  /**
   * Save data to firestore
   */
  private fun savePatientToFirestore(patient: Patient) {
    // Carries practoNumber over from the caller's patient, since the form has no field for it.
    if (this.patient != null) {
      patient.practoNumber = this.patient?.practoNumber
    }

    val mobileNumber = patient.mobileNum!!

    // The mobile number is the document ID and set() replaces the whole document, so saving under
    // an existing number overwrites it.
    firestore.collection("patients").document(mobileNumber).set(patient).addOnSuccessListener {
          // Notifications go out only for new registrations of type 0 or 1. Edits and type 2 send
          // none.
          if(!isEditPatient) {
            when(registrationType) {
              0 -> {
                Notifier.instance.notifyPatientRegistered(patient)
              }

              1 -> {
                Notifier.instance.notifyProphylacticRegistered(patient)
              }
            }
          }

          // A caller that asked for a result gets the saved patient back as JSON, and every other
          // branch is skipped.
          if (isReturnResult) {
            val returnIntent = Intent()
            returnIntent.putJsonExtraByName("KeyPatient", patient)
            setResult(RESULT_OK, returnIntent)
            finish()
          } else {
            if (isPatient || isEditPatient) {
              //go for patient detail
              if (isEditPatient) {
                val patientDetailIntent = Intent(this, PatientDetailActivity::class.java)
                patientDetailIntent.putExtra("key_patient_id", patient.mobileNum)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                  // The negative request code means no result comes back to this activity, which
                  // finishes right after starting the detail screen.
                  startActivityForResult(patientDetailIntent, -1, null)
                } else {
                  startActivityForResult(patientDetailIntent, -1)
                }
              } else {
                // A self-registering patient just reports success to the caller.
                setResult(RESULT_OK)
              }
              finish()
            } else {
              //go for patient medical history
              when(registrationType) {
                0 -> {
                  val patientHistoryIntent = Intent(this, PatientHistoryActivity::class.java)

                  patientHistoryIntent.putExtra("KeyIsPatient", isPatient)
                  patientHistoryIntent.putExtra("KeyPatientId", patient.mobileNum!!)
                  startActivity(patientHistoryIntent)
                  overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                  finish()
                }

                1 -> {
                  ToastHelper.instance.showShortToast("Patient registered successfully for prophylactic treatment.", this)
                    //start the prophylactic treatment activity
                  val treatmentActivityIntent = Intent(this, CProphylacticActivity::class.java)
                  treatmentActivityIntent.putJsonExtraByName("KeyPatient", patient)
                  startActivity(treatmentActivityIntent)
                  overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                  finish()
                }

                2 -> {
                  val labTestActivityIntent = Intent(this, CTreatmentActivity::class.java)
                  labTestActivityIntent.putJsonExtraByName("KeyPatient", patient)
                  labTestActivityIntent.putExtra("KeyIsPatient", false)
                  startActivity(labTestActivityIntent)
                  overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
                  finish()
                }
              }
            }

          }

          // Runs after any navigation above, including finish(), so the spinner is hidden even
          // when a registrationType with no branch leaves the user on this screen.
          this@PatientRegisterActivity.binding.progressLoading.visibility = View.GONE
        }.addOnFailureListener { e ->
          Log.w("PatientRegisterActivity", "Error adding document", e)
          Snackbar.make( this@PatientRegisterActivity.binding.root,
              "Error: {${e.message}}", Snackbar.LENGTH_LONG ).show()
          this@PatientRegisterActivity.binding.progressLoading.visibility = View.GONE
        }
  }

  /**
   * Check for existing patient
   */
  private fun queryExistingPatient(patient: Patient) {
    // The query looks up the mobileNum field rather than the document ID. One match is enough to
    // decide.
    firestore.collection("patients").whereEqualTo("mobileNum", patient.mobileNum!!).limit(1).get().addOnSuccessListener { result ->
      val existingPatient = if (!result.isEmpty) result.toObjects<Patient>()[0] else null
      var isExisting = false

      // Only a fresh registration, with no patient passed in, is blocked by a taken number. When a
      // patient was passed in, the save goes ahead and overwrites that document.
      if (existingPatient != null && this@PatientRegisterActivity.patient == null) {
        //registering a new patient but phone number already used
        Snackbar.make(
            findViewById(android.R.id.content),
            "Provided mobile number is already registered.",
            Snackbar.LENGTH_LONG
        ).show()
        isExisting = true
        this@PatientRegisterActivity.binding.progressLoading.visibility = View.GONE

      } else {
        isExisting = false
      }

      if (!isExisting) {
        // The photo path decides the route: save directly, or upload first and let uploadPhoto
        // save when it finishes.
        if (this@PatientRegisterActivity.imagePath == null) {
          savePatientToFirestore(patient)
        } else {
          uploadPhoto(patient)
        }
      }

    }.addOnFailureListener(this) { exception ->
          Log.w("PatientRegisterActivity", "${exception.message}", exception )
          Snackbar.make(findViewById(android.R.id.content), "${exception.message}",
              Snackbar.LENGTH_LONG).show()

          this@PatientRegisterActivity.binding.progressLoading.visibility = View.GONE
        }
  }

}
