/*
 * Shows a paged list of patients through FirebaseUI's Firestore paging adapter, which hands each
 * loaded Patient to onBindViewHolder. Each row is inflated from the generated item binding and
 * filled by the view holder's bind. That method writes the text fields and labels, loads the photo
 * with Glide and wires the click listeners. Taps on the card and on the optional options icon go
 * through the two small listener classes to the single PatientActionListener shared by all rows.
 * The options flag and the listener are fixed at construction and passed into every bind.
 */
package com.zenlevio.homeopathy.kotlin.doctor.patients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.zenlevio.homeopathy.kotlin.commons.Gender;
import com.zenlevio.homeopathy.kotlin.commons.Zone;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.PatientItemBinding;

import java.util.Date;

public class PatientListPagingAdapter extends FirestorePagingAdapter<Patient, PatientListPagingAdapter.PatientViewHolder> {
   /**
    * When false, every row hides its options icon, so the options callback can never fire.
    */
   private final boolean showOptions;
   private final PatientActionListener listener;

   /**
    * The listener may be null; the click listeners then ignore taps.
    */
   public PatientListPagingAdapter(FirestorePagingOptions<Patient> options , boolean showOptions , PatientActionListener listener) {
      super(options);
      this.showOptions = showOptions;
      this.listener = listener;
   }

   @Override
   protected void onBindViewHolder(PatientListPagingAdapter.PatientViewHolder holder , int position, Patient patient) {
      // Holders are reused across positions, so bind must reset every view it touches, including
      // visibility and listeners.
      holder.bind(patient , this.showOptions , this.listener);
   }

   @Override
   public PatientListPagingAdapter.PatientViewHolder onCreateViewHolder(ViewGroup parent , int viewType) {
      // Not attached here because RecyclerView adds the row itself; the parent is passed so layout
      // params are taken from it.
      PatientItemBinding binding = PatientItemBinding.inflate(LayoutInflater.from(parent.getContext()) , parent , false);
      return new PatientListPagingAdapter.PatientViewHolder(binding);
   }

   public interface PatientActionListener {
      void onPatientClick(Patient patient);

      void onOptionsClick(Patient patient);
   }

   public static final class PatientViewHolder extends RecyclerView.ViewHolder {
      private final PatientItemBinding binding;

      public PatientViewHolder(PatientItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      public final void bind(Patient patient , boolean showOptions , PatientListPagingAdapter.PatientActionListener listener) {
         RelativeLayout root = this.binding.getRoot();
         root.getResources();
         TextView nameView = this.binding.name;
         nameView.setText(patient.getName());
         TextView ageView;
         // An age of zero or below counts as unknown. Visibility is set in both branches because a
         // recycled row may have hidden or shown the field earlier. For example, 42 is shown as
         // "42yrs", with no space.
         if(patient.getAge() > 0) {
            ageView = this.binding.age;
            ageView.setVisibility(View.VISIBLE);
            ageView = this.binding.age;
            StringBuilder ageText = new StringBuilder();
            ageText.append(patient.getAge());
            ageText.append("yrs");
            ageView.setText(ageText.toString());
         } else {
            ageView = this.binding.age;
            ageView.setVisibility(View.INVISIBLE);
         }

         TextView stateView = this.binding.state;
         stateView.setText(patient.getState());
         TextView districtView = this.binding.district;
         districtView.setText(patient.getDistrict());
         // An unrecognised sex code gives null, which leaves the sex text empty and falls back to
         // the man icon below.
         Gender gender = Gender.lookup.fromCode(patient.getSex());
         TextView sexView = this.binding.sex;
         String zoneLabel = null;
         String genderLabel;
         if(gender != null) {
            genderLabel = gender.getLabel();
         } else {
            genderLabel = null;
         }

         sexView.setText(genderLabel);
         TextView zoneView = this.binding.zone;
         // An unknown zone code leaves zoneLabel null, so the zone text ends up empty.
         Zone zone = Zone.lookup.fromCode(patient.getZone());
         if(zone != null) {
            zoneLabel = zone.getLabel();
         }

         zoneView.setText(zoneLabel);
         TextView dateView;
         if(patient.getDateRegistered() != null) {
            dateView = this.binding.dateRegistered;
            dateView.setVisibility(View.VISIBLE);
            dateView = this.binding.dateRegistered;
            DateUtils dateUtils = DateUtils.instance;
            Date dateRegistered = patient.getDateRegistered();
            // Formats with a two-digit day and month and a four-digit year, separated by slashes.
            dateView.setText(dateUtils.formatDateWithPattern(new Date(dateRegistered.getTime()) , "dd/MM/yyyy"));
         } else {
            dateView = this.binding.dateRegistered;
            dateView.setVisibility(View.INVISIBLE);
         }

         // Only FEMALE selects the woman drawable; any other gender, or no gender, gets the man
         // drawable.
         int icon;
         if(gender != null) {
            switch(gender) {
            case FEMALE:
               icon = R.drawable.woman;
               break;
            default:
               icon = R.drawable.man;
            }
         } else {
            icon = R.drawable.man;
         }

         ImageView imageView = this.binding.profileImage;
         // The gender icon is shown while the photo loads and stays if the load fails.
         Glide.with(imageView.getContext()).load(patient.getPhoto()).placeholder(icon).error(icon).into(this.binding.profileImage);
         // New listeners are made on each bind, so a recycled row reports the patient it now
         // shows.
         this.binding.getRoot().setOnClickListener(new PatientCardClickListener(listener , patient));
         if(showOptions) {
            imageView = this.binding.optionsIcon;
            imageView.setVisibility(View.VISIBLE);
            this.binding.optionsIcon.setOnClickListener(new OptionsIconClickListener(listener , patient));
         } else {
            imageView = this.binding.optionsIcon;
            // GONE rather than INVISIBLE lets the layout reclaim the icon's space.
            imageView.setVisibility(View.GONE);
         }

      }
   }
}
