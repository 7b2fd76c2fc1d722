/*
 * Collects a family member's details in a validated form and writes them as one Firestore
 * document, uploading a chosen photo to Firebase Storage first. onCreate reads the patient id and,
 * in edit mode, the stored sub patient, then fills the spinners and fields and wires up the form.
 * The submit handler copies the views into a SubPatient. It then calls saveSubPatient directly, or
 * calls uploadPhoto, whose completion listener calls saveSubPatient whether or not the upload
 * succeeded. imagePath is set only by onActivityResult after the picker returns, and it decides
 * which path submit takes.
 */
package com.zenlevio.homeopathy.kotlin.patient.profiles

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.afollestad.vvalidator.form
import com.afollestad.vvalidator.util.showOrHide
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.zenlevio.homoeopathy.R
import app.ui.binding.AddSubPatientActivityBinding
import com.zenlevio.homeopathy.kotlin.commons.Gender
import com.zenlevio.homeopathy.kotlin.commons.Relation
import com.zenlevio.homeopathy.kotlin.commons.getphoto.SelectFileActivity
import com.zenlevio.homeopathy.kotlin.model.SubPatient
import com.zenlevio.homeopathy.kotlin.util.getJsonExtraByName
import com.zenlevio.homeopathy.kotlin.util.putJsonExtraByName
import java.util.UUID

/**
 * Adds a family member under patients/{KeyPatientId}/subpatients, or edits the one passed as
 * KeySubPatient; returns the saved sub patient as KeySubPatient.
 */
class AddSubPatientActivity : AppCompatActivity() {

  private lateinit var binding: AddSubPatientActivityBinding
  private lateinit var subPatients: CollectionReference
  private lateinit var patientId: String
  /**
   * Null means submit creates a new record with a fresh document id; non-null means submit
   * overwrites this record.
   */
  private var subPatient: SubPatient? = null
  /**
   * Non-null only after the picker returns; it makes submit upload the photo before saving.
   */
  private var imagePath: Uri? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = AddSubPatientActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    val toolbar: Toolbar = findViewById(R.id.toolbar)!!
    setSupportActionBar(toolbar)

    // With no patient id there is no collection to write to, so onCreate throws at once.
    patientId = intent.getStringExtra("KeyPatientId") ?: throw IllegalArgumentException("Must pass extra KeyPatientId")
    // KeySubPatient is read only when this flag is true; a sub patient passed without the flag is
    // ignored and the screen adds a new record.
    if (intent.getBooleanExtra("KeyIsEditPatient", false)) {
      subPatient = intent.getJsonExtraByName("KeySubPatient", SubPatient::class.java)
    }
    subPatients = Firebase.firestore.collection("patients").document(patientId).collection("subpatients")

    // Placeholder at 0, so a spinner position equals the Gender / Relation code.
    val sexAdapter = ArrayAdapter(this, R.layout.list_item_spinner,
        arrayOf("Select an option\u2026", Gender.MALE.label, Gender.FEMALE.label))
    sexAdapter.setDropDownViewResource(R.layout.list_item_spinner_dropdown)
    binding.inputSexSpinner.adapter = sexAdapter

    val relations = Relation.lookup.labels
    relations.add(0, "Select an option\u2026")
    val relationAdapter = ArrayAdapter(this, R.layout.list_item_spinner, relations)
    relationAdapter.setDropDownViewResource(R.layout.list_item_spinner_dropdown)
    binding.inputRelationSpinner.adapter = relationAdapter

    binding.addPhotoBtn.setOnClickListener {
      // 7003 is checked again in onActivityResult, so the two values must stay equal.
      startActivityForResult(Intent(this, SelectFileActivity::class.java), 7003)
    }

    // Runs only in edit mode. It prefills every field and selects each spinner item directly by
    // its stored code.
    subPatient?.let {
      supportActionBar?.title = "Update Profile"
      binding.inputName.setText(it.name)
      binding.inputAge.setText("${it.age}")
      binding.inputSexSpinner.setSelection(it.sex)
      binding.inputRelationSpinner.setSelection(it.relationWithPatient)
      // Submit adds the +91 prefix, so it is stripped here. Without this, resubmitting an edit
      // would store the prefix twice.
      binding.inputMobileNumber.setText(it.subPatientMobileNum?.removePrefix("+91"))
      // The same gender-matched drawable serves as the placeholder and the error image, so a
      // missing or unloadable photo still shows a figure.
      val imgPlaceholder = if (it.sex == Gender.FEMALE.code) R.drawable.woman else R.drawable.man
      Glide.with(binding.profileImage.context).load(it.photo).placeholder(imgPlaceholder).error(imgPlaceholder)
          .into(binding.profileImage)
    }

    form {
      // Submit stays disabled until every rule below passes, and the handler reads the views on
      // that basis.
      useRealTimeValidation(disableSubmit = true)

      input(R.id.input_name, name = "Name") {
        isNotEmpty().description("Enter name!")
        length().atLeast(3)
      }

      input(R.id.input_age, name = "Age") {
        isNotEmpty()
        isNumber()
      }

      spinner(R.id.input_sex_spinner, name = "Sex") {
        // Rejects position 0, the placeholder, so only a real Gender code can be submitted.
        selection().atLeast(1).description("Please make a selection")

        // Shows the first error in a separate text view and hides that view once the error list is
        // empty.
        onErrors { _, errors ->
          val firstError = errors.firstOrNull()
          binding.errorSexSpinner.showOrHide(firstError != null)
          binding.errorSexSpinner.text = firstError?.toString()
        }
      }

      spinner(R.id.input_relation_spinner, name = "Relation") {
        selection().atLeast(1).description("Please make a selection")

        onErrors { _, errors ->
          val firstError = errors.firstOrNull()
          binding.errorRelationSpinner.showOrHide(firstError != null)
          binding.errorRelationSpinner.text = firstError?.toString()
        }
      }

      submitWith(R.id.submit) { result ->
        // Editing keeps the stored id, photo and registration date.
        val sp = subPatient ?: SubPatient(id = subPatients.document().id)
        // The name comes from the validation result; the other fields are read straight from the
        // views.
        sp.name = (result["Name"]?.value).toString().trim()
        sp.age = binding.inputAge.text.toString().toInt()
        // Spinner positions are stored as codes, which relies on the placeholder sitting at
        // position 0.
        sp.sex = binding.inputSexSpinner.selectedItemPosition
        sp.relationWithPatient = binding.inputRelationSpinner.selectedItemPosition
        val mobile = binding.inputMobileNumber.text.toString().trim()
        // A blank field is stored as null rather than as a bare prefix; for example, "9876543210"
        // becomes "+919876543210".
        sp.subPatientMobileNum = if (mobile.isEmpty()) null else "+91$mobile"

        // The loader stays visible until saveSubPatient either finishes the activity or hides it
        // on failure.
        binding.progressLoading.visibility = View.VISIBLE
        if (imagePath == null) saveSubPatient(sp) else uploadPhoto(sp)
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)
    if (resultCode == RESULT_OK && requestCode == 7003) {
      // The picker returns the image under the extra "uri". It is shown right away but uploaded
      // only on submit.
      imagePath = intent?.extras?.get("uri") as Uri
      binding.profileImage.setImageURI(imagePath)
    }
  }

  /**
   * Uploads the chosen photo, then saves; a failed upload saves without the new photo.
   */
  private fun uploadPhoto(sp: SubPatient) {
    // A random UUID file name makes each upload a new object, grouped by patient id and sub
    // patient id.
    val imageRef = FirebaseStorage.getInstance().getReference("photos")
        .child("$patientId/subpatients/${sp.id}/${UUID.randomUUID()}")
    // Chains the download-URL request after the upload. Rethrowing an upload failure means the
    // listener sees one failed task in either case.
    imageRef.putFile(imagePath!!).continueWithTask { task ->
      if (!task.isSuccessful) throw task.exception!!
      imageRef.downloadUrl
    }.addOnCompleteListener { task ->
      if (task.isSuccessful) {
        sp.photo = task.result.toString()
      } else {
        Log.w("AddSubPatientActivity", "Image upload error", task.exception)
      }
      saveSubPatient(sp)
    }
  }

  private fun saveSubPatient(sp: SubPatient) {
    // set() replaces the whole document at sp.id, which submit sets for new records and keeps from
    // the stored record when editing.
    subPatients.document(sp.id!!).set(sp).addOnSuccessListener {
      val returnIntent = Intent()
      returnIntent.putJsonExtraByName("KeySubPatient", sp)
      setResult(RESULT_OK, returnIntent)
      finish()
    }.addOnFailureListener { e ->
      Log.w("AddSubPatientActivity", "Error saving sub patient", e)
      Snackbar.make(binding.root, "Error: {${e.message}}", Snackbar.LENGTH_LONG).show()
      // On failure the activity stays open with the form still filled in, so the user can submit
      // again.
      binding.progressLoading.visibility = View.GONE
    }
  }
}
