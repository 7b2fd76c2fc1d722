/*
 * Collects a patient's name, an optional phone number, a comment and at most one media item, then
 * adds a review document to the "reviewscoronapatients" Firestore collection. onCreate wires up
 * the media-type spinner, the picker buttons and a validated form. Picked media comes back through
 * onActivityResult and is kept in the URI fields. On submit the handler builds a new review and
 * starts the upload method for the chosen type. That method's success callback fills in the
 * review's URLs and calls submitReview, with video first passing through uploadVideoThumb. Because
 * of this chain, review must exist before any upload starts, and every ending callback hides the
 * progress indicator.
 */
package com.zenlevio.homeopathy.kotlin.doctor.postreview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.vvalidator.form
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zenlevio.homeopathy.kotlin.model.CoronaPatientReview
import com.zenlevio.homeopathy.kotlin.util.AudioIntentHelper
import com.zenlevio.homeopathy.kotlin.util.FileUploadHelper
import com.zenlevio.homeopathy.kotlin.util.FilePathResolver
import com.zenlevio.homeopathy.kotlin.util.ImageHelper
import com.zenlevio.homeopathy.kotlin.util.ToastHelper
import com.zenlevio.homeopathy.kotlin.util.VideoLauncher
import com.zenlevio.homoeopathy.R
import app.ui.binding.PostReviewBinding
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import timber.log.Timber

class PostReviewActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener can fire, so submitReview can use it without a null
     * check.
     */
    lateinit var firestore: FirebaseFirestore
    private lateinit var binding: PostReviewBinding

    /**
     * Picked media URIs. Each stays set when the spinner changes, but submit uploads only the one
     * that matches the selected type.
     */
    private var imageUri: Uri? = null
    private var videoUri: Uri? = null
    private var thumbUri: Uri? = null
    private var audioUri: Uri? = null
    /**
     * Spinner position captured at the last submit: 0 placeholder, 1 Video, 2 Voice, 3 Image, 4
     * Text.
     */
    private var mediaType = 0
    /**
     * Created fresh on each accepted submit, and filled in by the upload callbacks before
     * submitReview reads it.
     */
    private var review: CoronaPatientReview? = null

    private fun submitReview() {
        val reviewsRef = firestore.collection("reviewscoronapatients")
        // The !! relies on the submit handler having assigned review before any path that reaches
        // here.
        reviewsRef.add(review!!)
            .addOnSuccessListener { aVoid ->
                ToastHelper.showLongToast("Review Posted Successfully!", this@PostReviewActivity)
                binding.progressLoading.visibility = View.GONE
                // Only a successful post closes the screen. On failure the form keeps its inputs,
                // and a new submit uploads the media again under a new UUID.
                finish()
            }
            .addOnFailureListener { e ->
                Timber.e( "Error posting review: $e")
                Snackbar.make(binding.root, "Error: {" + e.message + "}", Snackbar.LENGTH_LONG).show()
                binding.progressLoading.visibility = View.GONE
            }
    }


    private fun uploadAudio() {
        // A random UUID gives each upload its own storage path, so repeated submits never write to
        // the same object.
        val usageUUID = UUID.randomUUID()
        FileUploadHelper.uploadFile(audioUri!!, "reviews", "audios/$usageUUID", 0, this@PostReviewActivity, object :
            FileUploadHelper.UploadCallback {
            override fun onUploadSuccess(url: String) {
                Timber.d( "Audio File uploaded: $url")
                // Audio fills only url and leaves thumbUrl as the new review left it.
                review?.url = url
                submitReview()
            }

            override fun onUploadError(s: String?) {
                ToastHelper.showLongToast("Something went wrong: $s", this@PostReviewActivity)
                binding.progressLoading.visibility = View.GONE
            }
        })

    }

    private fun uploadImage() {
        val usageUUID = UUID.randomUUID()
        FileUploadHelper.uploadFile(imageUri!!, "reviews", "images/$usageUUID", 0, this@PostReviewActivity, object :
            FileUploadHelper.UploadCallback {
            override fun onUploadSuccess(url: String) {
                Timber.d( "Image File uploaded: $url")
                review?.url = url
                // The image serves as its own thumbnail, so both fields get the same download URL.
                review?.thumbUrl = url
                submitReview()
            }

            override fun onUploadError(s: String?) {
                ToastHelper.showLongToast("Something went wrong: $s", this@PostReviewActivity)
                binding.progressLoading.visibility = View.GONE
            }
        })

    }

    private fun uploadVideo() {
        val usageUUID = UUID.randomUUID()
        FileUploadHelper.uploadFile(videoUri!!, "reviews", "videos/$usageUUID", 0, this@PostReviewActivity, object :
            FileUploadHelper.UploadCallback {
            override fun onUploadSuccess(url: String) {
                Timber.d( "Video File uploaded: $url")
                review?.url = url
                // The video's UUID is passed on so the thumbnail is stored under a matching name,
                // and the post waits until that step ends.
                uploadVideoThumb(usageUUID.toString())
            }

            override fun onUploadError(s: String?) {
                ToastHelper.showLongToast("Something went wrong: $s", this@PostReviewActivity)
                binding.progressLoading.visibility = View.GONE
            }
        })

    }

    /**
     * This is the second step of the video flow. The thumbnail is stored next to the video under
     * the same UUID plus "_thumb", for example "videos/<uuid>" and "videos/<uuid>_thumb". The
     * review is posted only after both uploads succeed. The thumbnail is optional: without one the
     * review is posted with the video alone.
     */
    private fun uploadVideoThumb(usageUUID: String) {
        val thumb = "${usageUUID}_thumb"
        val thumbUri = thumbUri ?: return submitReview()
        FileUploadHelper.uploadFile(thumbUri, "reviews", "videos/$thumb", 0, this@PostReviewActivity, object :
            FileUploadHelper.UploadCallback {
            override fun onUploadSuccess(url: String) {
                Timber.d( "Video Thumb File uploaded: $url")
                review?.thumbUrl = url
                submitReview()
            }

            override fun onUploadError(s: String?) {
                ToastHelper.showLongToast("Something went wrong: $s", this@PostReviewActivity)
                binding.progressLoading.visibility = View.GONE
            }
        })

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Each branch needs RESULT_OK plus its own request code, matching the codes used by the
        // pickers in onCreate. A cancelled pick leaves the earlier URI in place.
        if (resultCode == RESULT_OK && requestCode == 7003) {
            this.imageUri = intent?.data as Uri
            Timber.d( "GetPhoto CallBack: $imageUri")
            try {
                binding.mediaImage.setImageURI(imageUri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
        if (resultCode == RESULT_OK && requestCode == 7005) {
            // Unlike the image, thumbnail and audio results, the video Uri is resolved to a file
            // path and rebuilt as a file-scheme Uri.
            val selectedVideoPath = FilePathResolver().getFilePath(this, intent?.data!!)
            this.videoUri = Uri.fromFile(File(selectedVideoPath))
            Timber.d( "Get Video CallBack: $videoUri")
            try {
                // Video and audio share mediaText, so it shows whichever of the two was picked
                // last.
                binding.mediaText.text = videoUri.toString()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

        }


        if (resultCode == RESULT_OK && requestCode == 7006) {
            thumbUri = intent?.data as Uri
            Timber.d( "Get Thumb CallBack: $thumbUri")
            try {
                binding.mediaThumb.setImageURI(thumbUri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

        }

        if (resultCode == RESULT_OK && requestCode == 7004) {
            audioUri = intent?.data as Uri
            Timber.d( "Get Audio CallBack: $audioUri")
            try {
                binding.mediaText.text = audioUri.toString()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PostReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Turns on the Firestore SDK's debug logging for the whole process, not just this screen.
        FirebaseFirestore.setLoggingEnabled(true)
        firestore = Firebase.firestore

//selecting media type(audio,image,video)
        binding.mediaLayout.visibility = View.GONE

        // The spinner positions here are the numbers tested in onItemSelected, the add-media
        // button, and the submit handler's mediaType and urlType mapping.
        val items = arrayOf("Select an option\u2026", "Video", "Voice", "Image", "Text")
        val mediaTypeAdapter = ArrayAdapter(this, R.layout.list_item_spinner, items)
        mediaTypeAdapter.setDropDownViewResource(R.layout.list_item_spinner_dropdown)
        binding.mediaTypeSpinner.setAdapter(mediaTypeAdapter)

        binding.mediaTypeSpinner.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Text (position 4) hides the media area. The placeholder (position 0) shows it
                // with an "Add Media" label and leaves the image and text views as they were.
                if (position != 4) {
                    binding.mediaLayout.visibility = View.VISIBLE
                    // The thumbnail picker is offered only for video, which is the only flow that
                    // uploads a second file.
                    binding.mediaThumbLayout.setVisibility(if (position == 1) View.VISIBLE else View.GONE)
                    //mediaText,media
                    if (position == 1 || position == 2) {
                        binding.mediaImage.visibility = View.GONE
                        binding.mediaText.visibility = View.VISIBLE
                    } else if (position == 3) {
                        binding.mediaImage.visibility = View.VISIBLE
                        binding.mediaText.visibility = View.GONE
                    }

                    val mediaText: String
                    mediaText =
                        if (position == 1) "Add Video" else if (position == 2) "Add Audio" else if (position == 3) "Add Image" else "Add Media"
                    binding.addMediaButton.text = mediaText
                } else {
                    binding.mediaLayout.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        binding.addMediaButton.setOnClickListener {
            when (binding.mediaTypeSpinner.selectedItemPosition) {
                // No branch for 0 or 4, so the button does nothing for the placeholder or Text.
                1 -> VideoLauncher.launchVideo(7005, this@PostReviewActivity)
                2 -> AudioIntentHelper.pickAudio(7004, this@PostReviewActivity)
                3 -> ImageHelper.pickImage(7003, this@PostReviewActivity)
            }
        }

        // Reuses the image picker with its own code 7006, so the result lands in thumbUri and not
        // in imageUri.
        binding.root.findViewById<View>(R.id.addThumbBtn)!!.setOnClickListener { ImageHelper.pickImage(7006, this@PostReviewActivity) }


        binding.apply {
            form {
                // The submit button stays disabled until every rule below passes. Only the name is
                // validated here; phone and comment are read straight from their views.
                useRealTimeValidation(disableSubmit = true)

                input(R.id.input_name, name = "Name") {
                    isNotEmpty().description("Enter patient's name!")
                    // For example "Al" fails and "Ali" passes.
                    length().atLeast(3)
                }

                submitWith(R.id.submit) { result ->
                    Timber.d("Result + ${result.values()}")
                    val name = result["Name"]?.value.toString().trim()
                    // A non-empty number gets the +91 prefix, so "9876543210" is stored as
                    // "+919876543210". An empty field stores "".
                    val phone = if (inputMobileNumber.text.toString().isNotEmpty()) "+91${inputMobileNumber.text.toString().trim()}" else ""
                    val description = inputComment.text.toString().trim()
                    mediaType = mediaTypeSpinner.selectedItemPosition

                    // The placeholder position blocks submission before a review is built or a
                    // spinner is shown.
                    if (mediaType == 0) {
                        Toast.makeText(
                            applicationContext,
                            "Please select media type",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@submitWith
                    }

                    review = CoronaPatientReview()
                    review?.apply {
                        patientName = name
                        patientPhone = phone
                        text = description
                        // Maps spinner positions to stored urlType codes in reverse order: Video 1
                        // becomes 3, Voice 2 stays 2, Image 3 becomes 1, and Text 4 becomes 0.
                        urlType = when (mediaType) {
                            1 -> 3
                            2 -> 2
                            3 -> 1
                            else -> 0
                        }
                    }

                    when (mediaType) {
                        1 -> {
                            // A missing file for the chosen type aborts with a toast. The review
                            // already built is replaced on the next submit.
                            if (videoUri != null) {
                                uploadVideo()
                            } else {
                                ToastHelper.showLongToast("Please select a video", this@PostReviewActivity)
                                return@submitWith
                            }
                        }

                        2 -> {
                            if (audioUri != null) {
                                uploadAudio()
                            } else {
                                ToastHelper.showLongToast("Please select an audio", this@PostReviewActivity)
                                return@submitWith
                            }
                        }

                        3 -> {
                            if (imageUri != null) {
                                uploadImage()
                            } else {
                                ToastHelper.showLongToast("Please select an image", this@PostReviewActivity)
                                return@submitWith
                            }
                        }


                        else -> {
                            // Text (position 4) needs no upload and posts the review directly.
                            submitReview()
                        }
                    }
                    // This runs right after the upload or post has been started, not after it
                    // finishes. The success and failure listeners in submitReview and the upload
                    // error callbacks hide it again.
                    // The early returns above skip it, so no spinner shows when input is missing.
                    binding.progressLoading.visibility = View.VISIBLE
                }
            }
        }

    }
}
