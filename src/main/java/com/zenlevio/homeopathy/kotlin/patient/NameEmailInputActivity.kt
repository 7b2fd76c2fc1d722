/*
 * Shows a name and email form and, on a valid submit, saves them with the signed-in user's phone
 * number as a patient record in Firestore. onCreate captures the Firestore instance and current
 * user, then builds a vvalidator form whose submit handler fills a Patient and hands it to
 * writePatient. writePatient keys the document by the phone number, so repeated submits replace
 * the same record. Success returns RESULT_OK and closes the screen; failure logs and shows a
 * Snackbar while the form stays open.
 */
package com.zenlevio.homeopathy.kotlin.patient

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.vvalidator.form
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zenlevio.homeopathy.kotlin.model.Patient
import com.zenlevio.homoeopathy.R
import app.ui.binding.NameEmailInputActivityBinding

/**
 * Collects the patient's name and email and stores them in Firestore.
 */
class NameEmailInputActivity : AppCompatActivity() {

    private lateinit var binding: NameEmailInputActivityBinding

    private var firebaseUser: FirebaseUser? = null
    lateinit var firestore: FirebaseFirestore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NameEmailInputActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        FirebaseFirestore.setLoggingEnabled(true)

        firestore = Firebase.firestore

        // Read once here; the submit handler uses this cached user, while writePatient reads the
        // current user again.
        firebaseUser = Firebase.auth.currentUser

        form {
            // Enables real time validation
            useRealTimeValidation(disableSubmit = true)

            // Validations are defined using pre-defined extensions on inputs
            // identified using their resource ID
            input(R.id.input_name, name = "Name") {
                isNotEmpty().description("Enter your name!")
                // Empty input shows the custom message; non-empty input under three characters
                // fails this rule.
                length().atLeast(3)
            }
            input(R.id.input_email, name = "Email") {
            }

            // You can execute code when validation completes with success
            onSubmit@ submitWith(R.id.submit) { result ->
                Log.i("Result", result.values().toString())
                val oPatient = Patient()
                // Trimming happens after validation, so surrounding spaces count toward the
                // three-character minimum.
                oPatient.name = result["Name"]?.value.toString().trim()
                oPatient.emailId =
                    result["Email"]?.value.toString()
                oPatient.mobileNum = firebaseUser?.phoneNumber

                writePatient(oPatient)
            }
        }
    }

    private fun writePatient(oPatient: Patient){
        // Requires a signed-in user with a phone number, otherwise the !! throws; the number
        // doubles as the document id.
        val patientId: String = Firebase.auth.currentUser?.phoneNumber!!

        // set replaces any existing document with this id rather than merging into it.
        firestore.collection("patients").document(patientId)
            .set(oPatient)
            .addOnSuccessListener(object : OnSuccessListener<Void> {
                override fun onSuccess(result: Void?) {
                    // Lets the launching screen know the record was stored; the activity closes
                    // only on success.
                    setResult(RESULT_OK)
                    finish()
                }
            })
            .addOnFailureListener(object : OnFailureListener {
                override fun onFailure(e: Exception) {
                    Log.w("NameEmailInputActivity", "Error adding patient name and email", e)
                    Snackbar.make(
                        binding.root,
                        "Error: {" + e.message + "}",
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            })
    }
}
