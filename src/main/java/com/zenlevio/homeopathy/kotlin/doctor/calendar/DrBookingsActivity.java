/*
 * Shows a doctor's upcoming bookings as one tab per day, from today through 60 days ahead. It also
 * sends each per-booking action to another screen, the dialer or WhatsApp. onCreate takes the
 * doctor from the intent's JSON extra or, failing that, fetches it by the KeyDoctorId extra, and
 * only then calls loadBookings, which needs both the doctor and the firestore field set.
 * loadBookings groups the query result into 61 day buckets and hands them to setupViewPager, which
 * builds the pager adapter and the tab titles. The adapter reports row taps back through the
 * BookingActionListener methods implemented here.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.util.CommonHelper;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;
import com.zenlevio.homeopathy.kotlin.util.WhatsAppLauncher;
import com.zenlevio.homeopathy.kotlin.book.bookingdetails.DrBookingDetailsActivity;
import com.zenlevio.homeopathy.kotlin.book.slotselect.SlotSelectActivity;
import com.zenlevio.homeopathy.kotlin.chat.ChatLogActivity;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Doctor;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.PatientDetailActivity;
import com.zenlevio.homeopathy.kotlin.patient.SubPatientDetailActivity;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homoeopathy.R;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.ui.binding.DrBookingsBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class DrBookingsActivity extends AppCompatActivity implements BookedSlotsAdapter.BookingActionListener {
   /**
    * Null until onCreate reads it from the intent or the doctors fetch succeeds; loadBookings and
    * the add-appointment button both expect it to be set by then.
    */
   private Doctor doctor;
   private DrBookingsBinding binding;
   /**
    * Assigned in onCreate before any loadBookings call; loadBookings reads it with no null check.
    */
   public FirebaseFirestore firestore;
   /**
    * Created on the first findViewCached call.
    */
   private HashMap<Integer, View> viewCache;

   // Looks a view up by id once and keeps it for later calls.
   public View findViewCached(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      // A null result is stored but still reads as a miss, so an id with no view is looked up
      // again on every call.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Starts the asynchronous bookings query and, without waiting for it, wires the add-appointment
    * button; the pager is built only in the success callback.
    */
   public final void loadBookings() {
      Query query = this.firestore.collection("bookings");
      // The query takes bookings of type 0 for this doctor whose slot falls from now to the end of
      // the day 60 days ahead. On a failure no tabs appear at all and the user is told.
      query.whereEqualTo("doctorMobileNum", this.doctor != null ? this.doctor.getMobileNum() : null).whereEqualTo("bookingType", 0).whereGreaterThan("slotDateTime", new Date()).whereLessThanOrEqualTo("slotDateTime", DateUtils.instance.addDaysToEndOfDay(60, new Date())).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
         @Override
         public final void onSuccess(QuerySnapshot querySnapshot) {
            // Each returned document is mapped to a Booking; an empty result still yields 61 empty
            // buckets and a full set of tabs.
            List<Booking> bookings = querySnapshot.toObjects(Booking.class);
            HashMap<Integer, ArrayList<Booking>> bookingsMap = new HashMap<>();
            HashMap<String, Integer> dayIndexes = new HashMap<>();
            Log.i("Bookings Size", String.valueOf(bookings.size()));

            // Index every day from today up to 60 days ahead by its formatted date.
            for (int day = 0; day <= 60; day++) {
               // A fresh Calendar on each pass starts at the current time, so day d keys the date
               // d days from now, and every day gets an empty list so no page lacks a bucket.
               Calendar cal = Calendar.getInstance();
               cal.add(Calendar.DAY_OF_MONTH, day);
               DateUtils dateUtils = DateUtils.instance;
               Date time = cal.getTime();
               dayIndexes.put(dateUtils.formatDate(time), day);
               bookingsMap.put(day, new ArrayList<>());
            }

            // Bookings are placed by matching the formatted slot date to the day keys. Example: a
            // slot tomorrow at 10:00 formats to the same string as day 1, so it lands in bucket 1.
            // A slot whose formatted date is not a key is dropped, and a null slotDateTime throws
            // at requireNonNull.
            for (Booking booking : bookings) {
               DateUtils dateUtils = DateUtils.instance;
               Date slotDateTime = booking.getSlotDateTime();
               Objects.requireNonNull(slotDateTime);
               Integer dayIndex = dayIndexes.get(dateUtils.formatDate(slotDateTime));
               if (dayIndex != null) {
                  Collection<Booking> dayBookings = bookingsMap.get(dayIndex);
                  boolean isEmpty;
                  // Every bucket was pre-filled, so the empty branch swaps the empty list for a
                  // new one holding this booking, and later bookings for that day are appended in
                  // query order.
                  if (dayBookings != null && !dayBookings.isEmpty()) {
                     isEmpty = false;
                  } else {
                     isEmpty = true;
                  }

                  ArrayList<Booking> list;
                  if (isEmpty) {
                     list = new ArrayList<>();
                     list.add(booking);
                     bookingsMap.put(dayIndex, list);
                  } else {
                     list = bookingsMap.get(dayIndex);
                     if (list != null) {
                        list.add(booking);
                     }
                  }
               }
            }

            Log.i("Bookings Map", bookingsMap.entrySet().toString() + bookingsMap.keySet().toString());
            DrBookingsActivity activity = DrBookingsActivity.this;
            Doctor currentDoctor = activity.doctor;
            // Throws if the doctor is null; onCreate only starts loadBookings once it is set.
            Objects.requireNonNull(currentDoctor);
            activity.setupViewPager(currentDoctor, bookingsMap);
         }
      }).addOnFailureListener(new BookingsErrorListener(this));
      ((Button)this.findViewCached(R.id.addAppointment)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            Intent intent = new Intent(DrBookingsActivity.this, SlotSelectActivity.class);
            Doctor currentDoctor = DrBookingsActivity.this.doctor;
            Objects.requireNonNull(currentDoctor);
            IntentJsonExtensionsKt.putJsonExtra(intent, currentDoctor);
            intent.putExtra("KeyIsPatient", false);
            DrBookingsActivity.this.startActivity(intent);
            DrBookingsActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
         }
      });
   }

   public final void setupViewPager(Doctor doctor, HashMap<Integer, ArrayList<Booking>> bookingsMap) {
      ViewPager2 viewPager = this.binding.viewPager;
      // The day count of 61 (today and 60 days ahead) must match the bucket loop and the query
      // range; the tab titles work out dates from position, so pages have to stay in day order.
      viewPager.setAdapter(new BookedSlotsAdapter(doctor, bookingsMap, 61, this));
      TabLayout tabLayout = this.binding.tabs;
      ViewPager2 pager = this.binding.viewPager;
      // Works out each tab title from its position alone, using the current date when the mediator
      // configures the tabs.
      TabTitleFormatter formatter = TabTitleFormatter.INSTANCE;
      (new TabLayoutMediator(tabLayout, pager, formatter)).attach();
   }

   @Override
   public void onOpenMainPatient(Booking booking) {
      // Opens the booking's main patient in PatientDetailActivity, keyed by the patient mobile
      // number. A negative request code means no result is delivered, so this acts like
      // startActivity; the SDK check picks the overload with an options Bundle, which exists from
      // API 16.
      Function1<Intent, Unit> initializer = new PatientDetailIntentInitializer(booking);
      Intent intent = new Intent(this, PatientDetailActivity.class);
      initializer.invoke(intent);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         this.startActivityForResult(intent, -1, null);
      } else {
         this.startActivityForResult(intent, -1);
      }
   }

   @Override
   public void onOpenProfile(Booking booking) {
      // A sub-patient booking opens SubPatientDetailActivity with both the patient and sub-patient
      // ids; any other booking opens PatientDetailActivity with the same extra as
      // onOpenMainPatient.
      Function1<Intent, Unit> initializer;
      Intent intent;
      if (!booking.isSubPatient()) {
         initializer = new PatientProfileIntentInitializer(booking);
         intent = new Intent(this, PatientDetailActivity.class);
         initializer.invoke(intent);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null);
         } else {
            startActivityForResult(intent, -1);
         }
      } else {
         initializer = new SubPatientDetailIntentInitializer(booking);
         intent = new Intent(this, SubPatientDetailActivity.class);
         initializer.invoke(intent);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null);
         } else {
            startActivityForResult(intent, -1);
         }
      }
   }

   @Override
   public void onOpenTimeline(Booking booking) {
      // Opens PatientHistoryActivity with the patient id and, for a sub-patient, the sub-patient
      // id as well.
      Function1<Intent, Unit> initializer = new PatientHistoryIntentInitializer(booking);
      Intent intent = new Intent(this, PatientHistoryActivity.class);
      initializer.invoke(intent);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
         this.startActivityForResult(intent, -1, null);
      } else {
         this.startActivityForResult(intent, -1);
      }
   }

   @Override
   public void onCall(Booking booking) {
      // Dials the sub-patient's number when the booking is for a sub-patient and that number is
      // non-empty, otherwise the patient's. Example: a sub-patient with subPatientNum "" falls
      // back to patientMobileNum; requireNonNull throws if the chosen number is null.
      String mobileNum = booking.getPatientMobileNum();
      boolean isEmpty;
      if (booking.isSubPatient()) {
         CharSequence subPatientNum = booking.getSubPatientNum();
         if (subPatientNum != null && subPatientNum.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (!isEmpty) {
            mobileNum = booking.getSubPatientNum();
         }
      }

      CommonHelper helper = CommonHelper.instance;
      Objects.requireNonNull(mobileNum);
      helper.dialNumber(mobileNum, this);
   }

   @Override
   public void onOpenDetails(Booking booking) {
      // The whole booking is passed as JSON under KeyBookingsObject.
      Intent intent = new Intent(this, DrBookingDetailsActivity.class);
      IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyBookingsObject", booking);
      this.startActivity(intent);
      this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
   }

   @Override
   public void onChat(Booking booking) {
      // Loads the patient document keyed by mobile number before opening chat. If the document
      // does not exist or the fetch fails, the doctor is told and no chat opens.
      CollectionReference patients = FirestoreKt.getFirestore(Firebase.INSTANCE).collection("patients");
      // Throws before any query if the booking has no patient number, which is also the patient
      // document id.
      String patientMobileNum = booking.getPatientMobileNum();
      Objects.requireNonNull(patientMobileNum);
      patients.document(patientMobileNum).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
         @Override
         public final void onSuccess(DocumentSnapshot snapshot) {
            // toObject gives null when the document does not exist, which is the not-found case.
            Patient patient = snapshot.toObject(Patient.class);
            if (patient == null) {
               ToastHelper.instance.showLongToast("Patient not found", DrBookingsActivity.this);
               return;
            }
            Activity activity = DrBookingsActivity.this;
            // Chat opens with the fetched Patient, not with booking fields, as KeyPatientId plus
            // the Patient JSON.
            Function1<Intent, Unit> initializer = new PatientChatIntentInitializer(patient);
            Intent intent = new Intent(activity, ChatLogActivity.class);
            initializer.invoke(intent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
               activity.startActivityForResult(intent, -1, null);
            } else {
               activity.startActivityForResult(intent, -1);
            }
         }
      }).addOnFailureListener(new OnFailureListener() {
         @Override
         public final void onFailure(Exception e) {
            ToastHelper.instance.showLongToast("Something went wrong", DrBookingsActivity.this);
         }
      });
   }

   @Override
   public void onWhatsApp(Booking booking) {
      // Picks the number the same way as onCall and hands it to WhatsAppLauncher.
      String mobileNum = booking.getPatientMobileNum();
      boolean isEmpty;
      if (booking.isSubPatient()) {
         CharSequence subPatientNum = booking.getSubPatientNum();
         if (subPatientNum != null && subPatientNum.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (!isEmpty) {
            mobileNum = booking.getSubPatientNum();
         }
      }

      WhatsAppLauncher launcher = WhatsAppLauncher.instance;
      Objects.requireNonNull(mobileNum);
      launcher.openWhatsApp(mobileNum, this);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding must be set before the toolbar is attached and before setupViewPager reads it.
      DrBookingsBinding inflated = DrBookingsBinding.inflate(this.getLayoutInflater());
      this.binding = inflated;
      this.setContentView(inflated.getRoot());
      this.setSupportActionBar(this.binding.toolbar);
      // This switch is static, so Firestore debug logging is turned on for the whole process, not
      // just this screen.
      FirebaseFirestore.setLoggingEnabled(true);
      this.firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
      Intent intent = this.getIntent();
      // A null result means the intent carried no Doctor JSON, so the KeyDoctorId path below is
      // taken.
      this.doctor = IntentJsonExtensionsKt.getJsonExtra(intent, Doctor.class);
      final String doctorId = this.getIntent().getStringExtra("KeyDoctorId");
      if (this.doctor == null) {
         // No doctor passed in the intent: load it by id before showing bookings.
         CollectionReference collection = this.firestore.collection("doctors");
         // Throws if the intent has neither a Doctor extra nor KeyDoctorId.
         Objects.requireNonNull(doctorId);
         collection.document(doctorId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public final void onSuccess(DocumentSnapshot snapshot) {
               DrBookingsActivity activity = DrBookingsActivity.this;
               Doctor result = snapshot.toObject(Doctor.class);
               // A missing doctor document makes toObject return null and this throws, so only a
               // found doctor reaches loadBookings.
               Objects.requireNonNull(result);
               activity.doctor = result;
               DrBookingsActivity.this.loadBookings();
            }
         });
      } else {
         this.loadBookings();
      }
   }
}
