/*
 * Shows one consultation booking to a doctor: the patient's name, age and gender, consultation
 * type, slot, fee, message, optional payment details, profile photo and report thumbnails.
 * onCreate gets the booking either from a JSON intent extra or from the Firestore "bookings"
 * document named by an order id, stores it in the booking field, and then calls initView to fill
 * the views. Tapping the profile area fetches the patient from the "patients" collection by mobile
 * number and opens their history screen. The firestore field is assigned at the end of onCreate
 * and is read only inside that tap handler, so it is already set by the time a tap can happen.
 */
package com.zenlevio.homeopathy.kotlin.book.bookingdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.commons.Gender;
import com.zenlevio.homeopathy.kotlin.commons.pdfviewer.PdfViewActivity;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.pojo.OrderDetails;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homeopathy.kotlin.util.ImageHelper;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;
import com.zenlevio.homoeopathy.R;
import app.ui.binding.BookingDetailsActivityBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class DrBookingDetailsActivity extends AppCompatActivity {
    /**
     * Maps view ids to views and is created on first use by findCachedViewById.
     */
    private HashMap viewCache;
    private BookingDetailsActivityBinding binding;
    /**
     * Set once in onCreate from either source; initView and every click listener read it and
     * assume it is non-null.
     */
    private Booking booking;
    private FirebaseFirestore firestore;

    /**
     * Inflates one booking_details_item row with no parent, fills its heading and value, and
     * appends it to the container, so rows appear in call order.
     */
    private final void addDetailRow(String heading, String value, LinearLayout container) {
        View row = LayoutInflater.from(this).inflate(R.layout.booking_details_item, null);
        TextView headingView = row.findViewById(R.id.heading);
        headingView.setText(heading);
        TextView valueView = row.findViewById(R.id.itemTxt);
        valueView.setText(value);
        container.addView(row);
    }

    /**
     * Requires booking to be set; it reads booking fields directly.
     */
    private final void initView() {
        binding.name.setText(booking.getPatientName());
        Gender gender = Gender.lookup.fromCode(booking.getPatientSex());
        // An unknown sex code makes gender null, and then no brackets are shown.
        binding.nameSubtext.setText(booking.getPatientAge() + " yrs" + (gender != null ? " (" + gender.getLabel() + ')' : ""));
        // Any booking that is not a video consult is labelled as a clinic consultation.
        binding.purpose.setText(booking.isVideoConsult() ? "Video Consultation" : "Clinic Consultation");
        Date slotDateTime = booking.getSlotDateTime();
        // A booking with no slot time throws here and halts the rest of the view setup.
        Intrinsics.checkNotNull(slotDateTime);
        binding.dateTime.setText(DateUtils.INSTANCE.formatDateTime(slotDateTime));
        // For example, currency "INR" and fees 500 display as "INR 500".
        binding.consultFee.setText(booking.getFeesCurrency() + " " + booking.getConsultationFees());
        CharSequence message = booking.getMessage();
        // A null or empty message shows "---" instead of a blank field.
        binding.message.setText(message == null || message.length() == 0 ? "---" : booking.getMessage());
        // The payment block shows only when the booking carries order details; its three rows are
        // added after anything the layout already holds.
        if (booking.getOrderDetails() != null) {
            findCachedViewById(R.id.orderDetailsLay).setVisibility(View.VISIBLE);
            OrderDetails orderDetails = booking.getOrderDetails();
            Intrinsics.checkNotNull(orderDetails);
            addDetailRow("OrderId", orderDetails.getOrderId(), (LinearLayout) findCachedViewById(R.id.orderDetailsLay));
            // The amount is always prefixed with "Rs.", whatever feesCurrency says; an amount of
            // 500 shows as "Rs.500".
            addDetailRow("Amount Paid", "Rs." + orderDetails.getOrderAmount(), (LinearLayout) findCachedViewById(R.id.orderDetailsLay));
            addDetailRow("Payment Mode", orderDetails.getPaymentMode(), (LinearLayout) findCachedViewById(R.id.orderDetailsLay));
        } else {
            findCachedViewById(R.id.orderDetailsLay).setVisibility(View.GONE);
        }
        // Loads the patient's record and opens their history
        binding.profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The handler reads firestore at tap time, not when the listener is created.
                CollectionReference patients = firestore.collection("patients");
                Booking currentBooking = booking;
                String patientMobileNum;
                if (currentBooking != null) {
                    patientMobileNum = currentBooking.getPatientMobileNum();
                } else {
                    patientMobileNum = null;
                }
                // A booking without a mobile number throws here, before any query runs.
                Intrinsics.checkNotNull(patientMobileNum);
                // The mobile number is the patient document id, and only the success callback is
                // registered.
                patients.document(patientMobileNum).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public final void onSuccess(DocumentSnapshot documentSnapshot) {
                        Patient patient = documentSnapshot.toObject(Patient.class);
                        Activity activity = DrBookingDetailsActivity.this;
                        Intent intent = new Intent(activity, PatientHistoryActivity.class);
                        // A missing patient document makes toObject return null; the doctor is
                        // told and no history opens.
                        if (patient == null) {
                            ToastHelper.instance.showLongToast("Patient not found", activity);
                            return;
                        }
                        String mobileNum = patient.getMobileNum();
                        Intrinsics.checkNotNull(mobileNum);
                        // The id passed on is the mobile number from the fetched patient record,
                        // and "KeyIsPatient" is false when the screen is opened from here.
                        intent.putExtra("KeyPatientId", mobileNum);
                        intent.putExtra("KeyIsPatient", false);
                        // A request code of -1 is negative, so no result comes back to this
                        // activity. The three-argument form with a null options bundle is used
                        // only on API 16 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.startActivityForResult(intent, -1, null);
                        } else {
                            activity.startActivityForResult(intent, -1);
                        }
                    }
                });
            }
        });
        // FEMALE gets the woman drawable; any other gender, or an unknown code, gets the man
        // drawable.
        int placeholder;
        if (gender != null) {
            switch (gender) {
                case FEMALE:
                    placeholder = R.drawable.woman;
                    break;
                default:
                    placeholder = R.drawable.man;
                    break;
            }
        } else {
            placeholder = R.drawable.man;
        }
        // The same drawable serves as placeholder and error image, so a missing or failed photo
        // still shows a gender-based avatar.
        Glide.with(binding.profileImage.getContext()).load(booking.getPatientPhoto()).placeholder(placeholder).error(placeholder).into(binding.profileImage);
        ArrayList<String> files = booking.getFiles();
        // A non-empty files list takes priority; the single file and fileType fields are used only
        // when the list is null or empty.
        if (files != null && !files.isEmpty()) {
            Log.i("Found Files", String.valueOf(booking.getFiles()));
            // The container is cleared first so only these thumbnails remain.
            binding.reportsContainer.removeAllViews();
            ArrayList<String> bookingFiles = booking.getFiles();
            Intrinsics.checkNotNull(bookingFiles);
            for (String fileUrl : bookingFiles) {
                ImageView thumbnail = new ImageView(this);
                // Layout params are in pixels, so each thumbnail is 150 by 150 px and shifted 5 px
                // along x.
                thumbnail.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                thumbnail.setX(5.0f);
                thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Tapping any thumbnail opens the slider over the whole list, not only the
                        // tapped file.
                        ArrayList<String> allFiles = booking.getFiles();
                        Intrinsics.checkNotNull(allFiles);
                        ImageHelper.INSTANCE.openImageSlider(allFiles, DrBookingDetailsActivity.this);
                    }
                });
                binding.reportsContainer.addView(thumbnail);
                Glide.with(thumbnail.getContext()).load(fileUrl).placeholder(R.drawable.file).error(R.drawable.file)
                        .into(thumbnail);
            }
        } else {
            // The single-file path needs both a non-empty file and a non-empty fileType; if either
            // is missing, no thumbnail is added.
            CharSequence file = booking.getFile();
            if (file != null && file.length() != 0) {
                CharSequence fileType = booking.getFileType();
                if (fileType != null && fileType.length() != 0) {
                    String file1 = booking.getFile();
                    Intrinsics.checkNotNull(file1);
                    Log.i("Found File", file1);
                    binding.reportsContainer.removeAllViews();
                    // Wraps the one file in a list so the same image slider can show it.
                    final ArrayList singleFileList = new ArrayList();
                    String file2 = booking.getFile();
                    Intrinsics.checkNotNull(file2);
                    singleFileList.add(file2);
                    ImageView thumbnail = new ImageView(this);
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                    thumbnail.setX(5.0f);
                    thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Only an exact fileType of "pdf" opens the PDF viewer, with the file
                            // URL in the "pdf" extra; any other type goes to the image slider.
                            if (Intrinsics.areEqual(booking.getFileType(), "pdf")) {
                                Intent intent = new Intent(DrBookingDetailsActivity.this, PdfViewActivity.class);
                                intent.putExtra("pdf", booking.getFile());
                                DrBookingDetailsActivity.this.startActivity(intent);
                            } else {
                                ImageHelper.INSTANCE.openImageSlider(singleFileList, DrBookingDetailsActivity.this);
                            }
                        }
                    });
                    binding.reportsContainer.addView(thumbnail);
                    // If Glide cannot load the file as an image, as with a PDF, the error drawable
                    // shows the generic file icon.
                    Glide.with(thumbnail.getContext()).load(booking.getFile()).placeholder(R.drawable.file).error(R.drawable.file).into(thumbnail);
                }
            }
        }
    }

    /**
     * Looks up the id in the cache first and falls back to findViewById, storing the result. A
     * null result is looked up again on the next call because a null value reads as a miss.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be inflated and set as content before either path calls initView, which
        // writes into it.
        this.binding = BookingDetailsActivityBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Without a serialized booking in the intent, the order id is used to load it from
        // Firestore.
        if (!getIntent().hasExtra("KeyBookingsObject")) {
            String orderId = getIntent().getStringExtra("KeyOrderId");
            CollectionReference bookings = FirestoreKt.getFirestore(Firebase.INSTANCE).collection("bookings");
            // An intent with neither extra throws here.
            Intrinsics.checkNotNull(orderId);
            // The Firestore path defers initView until the booking arrives, so until then the
            // screen shows the bare inflated layout; a missing document closes the screen.
            bookings.document(orderId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public final void onSuccess(DocumentSnapshot documentSnapshot) {
                    // toObject returns null when the document does not exist, which finishes the
                    // screen.
                    Booking booking = documentSnapshot.toObject(Booking.class);
                    if (booking == null) {
                        DrBookingDetailsActivity.this.finish();
                        return;
                    }
                    DrBookingDetailsActivity.this.booking = booking;
                    DrBookingDetailsActivity.this.initView();
                }
            });
        } else {
            // The booking travels as JSON in the intent and is turned back into a Booking here,
            // and initView runs at once.
            Booking booking = IntentJsonExtensionsKt.getJsonExtraByName(getIntent(), "KeyBookingsObject", Booking.class);
            Intrinsics.checkNotNull(booking);
            this.booking = booking;
            initView();
        }
        // Turns on Firestore debug logging for the whole process, not only this screen.
        FirebaseFirestore.setLoggingEnabled(true);
        this.firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
        // The binding's toolbar becomes this activity's action bar.
        setSupportActionBar(this.binding.toolbar);
    }
}
