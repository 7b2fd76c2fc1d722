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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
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
    private HashMap _$_findViewCache;
    private BookingDetailsActivityBinding binding;
    private Booking booking;
    private FirebaseFirestore firestore;

    private final void addDetailRow(String str, String str2, LinearLayout linearLayout) {
        LayoutInflater from = LayoutInflater.from(this);
        // Inflated with no parent, so the row's root layout params are dropped and the container's
        // defaults apply when it is added.
        View inflate = from.inflate(R.layout.booking_details_item, null);
        TextView textView = (TextView) inflate.findViewById(R.id.heading);
        textView.setText(str);
        TextView textView2 = (TextView) inflate.findViewById(R.id.itemTxt);
        textView2.setText(str2);
        linearLayout.addView(inflate);
    }

    private final void initView() {
        TextView textView = binding.name;
        textView.setText(booking.getPatientName());
        Gender fromCode = Gender.lookup.fromCode(booking.getPatientSex());
        TextView textView2 = binding.nameSubtext;
        // An unknown sex code makes fromCode null, and then no brackets are shown.
        textView2.setText(booking.getPatientAge() + " yrs" + (fromCode != null ? " (" + fromCode.getLabel() + ')' : ""));
        TextView textView3 = binding.purpose;
        textView3.setText(booking.isVideoConsult() ? "Video Consultation" : "Clinic Consultation");
        TextView textView4 = binding.dateTime;
        DateUtils dateUtils = DateUtils.INSTANCE;
        Date slotDateTime = booking.getSlotDateTime();
        // A booking without a slot date throws here, after the name fields are already set.
        Intrinsics.checkNotNull(slotDateTime);
        textView4.setText(dateUtils.formatDateTime(slotDateTime));
        TextView textView5 = binding.consultFee;
        textView5.setText(booking.getFeesCurrency() + " " + booking.getConsultationFees());
        TextView textView6 = binding.message;
        CharSequence message = booking.getMessage();
        String str = "---";
        // An absent or empty message shows "---" so the row never renders blank.
        textView6.setText(message == null || message.length() == 0 ? str : booking.getMessage());
        if (booking.getOrderDetails() != null) {
            // Order rows are appended without clearing, so calling initView twice duplicates them.
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.orderDetailsLay);
            linearLayout.setVisibility(View.VISIBLE);
            OrderDetails orderDetails = booking.getOrderDetails();
            Intrinsics.checkNotNull(orderDetails);
            addDetailRow("OrderId", orderDetails.getOrderId(), (LinearLayout) _$_findCachedViewById(R.id.orderDetailsLay));
            StringBuilder sb = new StringBuilder();
            sb.append("Rs.");
            sb.append(orderDetails.getOrderAmount());
            addDetailRow("Amount Paid", sb.toString(), (LinearLayout) _$_findCachedViewById(R.id.orderDetailsLay));
            // The amount is always prefixed with "Rs." whatever the booking's feesCurrency is, so
            // this row and the consult fee row can show different currency labels.
            addDetailRow("Payment Mode", orderDetails.getPaymentMode(), (LinearLayout) _$_findCachedViewById(R.id.orderDetailsLay));
        } else {
            LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.orderDetailsLay);
            linearLayout2.setVisibility(View.GONE);
        }
        // Loads the patient's record and opens their history
        binding.profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CollectionReference patients = firestore.collection("patients");
                Booking currentBooking = booking;
                String patientMobileNum;
                if (currentBooking != null) {
                    patientMobileNum = currentBooking.getPatientMobileNum();
                } else {
                    patientMobileNum = null;
                }
                // The patient collection is keyed by mobile number, so a booking without one
                // throws here instead of querying.
                Intrinsics.checkNotNull(patientMobileNum);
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
                        intent.putExtra("KeyPatientId", mobileNum);
                        // KeyIsPatient false opens the history in the doctor's view of the
                        // patient.
                        intent.putExtra("KeyIsPatient", false);
                        // SDK 16 added the overload taking an options Bundle; both branches start
                        // the activity with request code -1, which delivers no result back.
                        if (Build.VERSION.SDK_INT >= 16) {
                            activity.startActivityForResult(intent, -1, null);
                        } else {
                            activity.startActivityForResult(intent, -1);
                        }
                    }
                });
            }
        });
        int i2;
        if (fromCode != null) {
            // Only FEMALE gets the woman placeholder; every other gender and an unknown code fall
            // back to the man drawable.
            switch (fromCode) {
                case FEMALE:
                    i2 = R.drawable.woman;
                    break;
                default:
                    i2 = R.drawable.man;
                    break;
            }
        } else {
            i2 = R.drawable.man;
        }
        ImageView imageView = binding.profileImage;
        RequestManager requestManager = Glide.with(imageView.getContext());
        // The gender drawable is used both while loading and when the photo fails or is absent.
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) requestManager.load(booking.getPatientPhoto()).placeholder(i2)).error(i2);
        request.into(binding.profileImage);
        ArrayList<String> files = booking.getFiles();
        // A non-empty files list takes precedence; the single file and fileType fields are read
        // only when the list is null or empty.
        if (files != null && !files.isEmpty()) {
            Log.i("Found Files", String.valueOf(booking.getFiles()));
            // Clearing the container first keeps repeated initView calls from stacking duplicate
            // thumbnails.
            binding.reportsContainer.removeAllViews();
            ArrayList<String> bookingFiles = booking.getFiles();
            Intrinsics.checkNotNull(bookingFiles);
            for (String str2 : bookingFiles) {
                ImageView imageView3 = new ImageView(this);
                imageView3.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                imageView3.setX(5.0f);
                imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ImageHelper imageHelper = ImageHelper.INSTANCE;
                        ArrayList<String> files2 = booking.getFiles();
                        Intrinsics.checkNotNull(files2);
                        // Each thumbnail opens the slider over the whole list rather than just its
                        // own file.
                        imageHelper.openImageSlider(files2, DrBookingDetailsActivity.this);
                    }
                });
                binding.reportsContainer.addView(imageView3);
                ((RequestBuilder) ((RequestBuilder) Glide.with(imageView3.getContext()).load(str2).placeholder(R.drawable.file)).error(R.drawable.file))
                        .into(imageView3);
            }
        } else {
            CharSequence file = booking.getFile();
            if (file != null && file.length() != 0) {
                CharSequence fileType = booking.getFileType();
                // A single file with no fileType is not shown at all, since the click handler
                // needs the type to choose between the PDF viewer and the image slider.
                if (fileType != null && fileType.length() != 0) {
                    String file1 = booking.getFile();
                    Intrinsics.checkNotNull(file1);
                    Log.i("Found File", file1);
                    binding.reportsContainer.removeAllViews();
                    final ArrayList arrayList = new ArrayList();
                    String file2 = booking.getFile();
                    Intrinsics.checkNotNull(file2);
                    arrayList.add(file2);
                    ImageView imageView2 = new ImageView(this);
                    imageView2.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                    imageView2.setX(5.0f);
                    imageView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Only the exact lowercase type "pdf" opens the PDF viewer; any other
                            // type is treated as an image.
                            if (Intrinsics.areEqual(booking.getFileType(), "pdf")) {
                                Intent intent = new Intent(DrBookingDetailsActivity.this, PdfViewActivity.class);
                                intent.putExtra("pdf", booking.getFile());
                                DrBookingDetailsActivity.this.startActivity(intent);
                            } else {
                                ImageHelper.INSTANCE.openImageSlider(arrayList, DrBookingDetailsActivity.this);
                            }
                        }
                    });
                    binding.reportsContainer.addView(imageView2);
                    RequestManager t2 = Glide.with(imageView2.getContext());
                    ((RequestBuilder) ((RequestBuilder) t2.load(booking.getFile()).placeholder(R.drawable.file)).error(R.drawable.file)).into(imageView2);
                }
            }
        }
    }

    /**
     * Looks views up once by id and caches the result, including a null when the id is not in the
     * layout, which is then returned on later calls without a new lookup.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i2);
        if (view == null) {
            view = findViewById(i2);
            this._$_findViewCache.put(i2, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BookingDetailsActivityBinding inflate = BookingDetailsActivityBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        // A booking passed as a JSON extra is shown at once; otherwise it is fetched by id, so
        // exactly one of the two extras is expected.
        if (!getIntent().hasExtra("KeyBookingsObject")) {
            String stringExtra = getIntent().getStringExtra("KeyOrderId");
            CollectionReference bookings = FirestoreKt.getFirestore(Firebase.INSTANCE).collection("bookings");
            // Without KeyBookingsObject the caller must pass KeyOrderId, which is used as the
            // booking document id; a null id throws here before any query runs.
            Intrinsics.checkNotNull(stringExtra);
            // The Firestore path defers initView until the booking arrives, so until then the
            // screen shows the bare inflated layout; a missing document closes the screen.
            bookings.document(stringExtra).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public final void onSuccess(DocumentSnapshot documentSnapshot) {
                    DrBookingDetailsActivity drBookingDetailsActivity = DrBookingDetailsActivity.this;
                    Booking booking = (Booking) documentSnapshot.toObject(Booking.class);
                    if (booking == null) {
                        drBookingDetailsActivity.finish();
                        return;
                    }
                    drBookingDetailsActivity.booking = booking;
                    DrBookingDetailsActivity.this.initView();
                }
            });
        } else {
            Intent intent = getIntent();
            Booking booking = (Booking) IntentJsonExtensionsKt.getJsonExtraByName(intent, "KeyBookingsObject", Booking.class);
            Intrinsics.checkNotNull(booking);
            this.booking = booking;
            initView();
        }
        FirebaseFirestore.setLoggingEnabled(true);
        // firestore is assigned after initView has already run on the intent path, but it is only
        // read inside the profile click handler, so it is set by the time a tap can happen.
        this.firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
        setSupportActionBar(this.binding.toolbar);
    }
}
