/*
 * Shows Firestore symptom documents as list rows, each turning one snapshot into a Symptom and
 * reporting taps back through SymptomActionListener. The adapter hands its Query to
 * ListenableAdapter and builds one SymptomViewHolder per created row from an inflated
 * SymptomsItemBinding. On bind it passes the row's DocumentSnapshot and the shared listener to the
 * holder. The holder fills in the patient name, the symptoms joined as HTML, the extra info and an
 * avatar, then wires six click targets, each to one listener method.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.zenlevio.homeopathy.kotlin.commons.Gender;
import com.zenlevio.homeopathy.kotlin.commons.ListenableAdapter;
import com.zenlevio.homeopathy.kotlin.model.Symptom;
import com.zenlevio.homeopathy.kotlin.model.pojo.SymptomItem;
import com.zenlevio.homoeopathy.R;
import app.ui.binding.SymptomsItemBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;

public class SymptomsAdapter extends ListenableAdapter<SymptomsAdapter.SymptomViewHolder> {
    /**
     * Shared by every row; the constructor rejects null, so each row bound by this adapter gets a
     * non-null listener.
     */
    private final SymptomActionListener listener;

    public SymptomsAdapter(Query query, SymptomActionListener symptomActionListener) {
        super(query);
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(symptomActionListener, "listener");
        this.listener = symptomActionListener;
    }

    @Override
    public void onBindViewHolder(SymptomViewHolder symptomViewHolder, int position) {
        Intrinsics.checkNotNullParameter(symptomViewHolder, "holder");
        // getItem from ListenableAdapter supplies the snapshot for this position. Click listeners
        // are attached again on every bind because holders are recycled across rows.
        symptomViewHolder.bind(getItem(position), this.listener);
    }

    @Override
    public SymptomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToParent is false because RecyclerView adds the row view itself; the parent is
        // passed only so the row's layout params come from it.
        SymptomsItemBinding inflate = SymptomsItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "SymptomsItemBinding.infl\u2026.context), parent, false)");
        return new SymptomViewHolder(inflate);
    }

    public static final class SymptomViewHolder extends RecyclerView.ViewHolder {
        private final SymptomsItemBinding binding;

        public SymptomViewHolder(SymptomsItemBinding symptomsItemBinding) {
            super(symptomsItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(symptomsItemBinding, "binding");
            this.binding = symptomsItemBinding;
        }

        /**
         * All work happens only when the snapshot maps to a Symptom; otherwise the method returns
         * without touching the views.
         */
        public final void bind(DocumentSnapshot snapshot, SymptomActionListener symptomActionListener) {
            Intrinsics.checkNotNullParameter(snapshot, "snapshot");
            Symptom symptom = snapshot.toObject(Symptom.class);
            if (symptom != null) {
                // This document id, not any field of the Symptom, is what onSymptomDayClick later
                // receives to identify the symptom.
                String symptomId = snapshot.getId();
                Intrinsics.checkNotNullExpressionValue(symptomId, "snapshot.id");
                RelativeLayout relativeLayout = this.binding.getRoot();
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "binding.root");
                relativeLayout.getResources();
                TextView nameView = this.binding.name;
                Intrinsics.checkNotNullExpressionValue(nameView, "binding.name");
                nameView.setText(symptom.getPatientName());
                String symptomsText = "";
                // Builds one HTML line per SymptomItem. For items Fever and Cough the loop gives
                // Fever<br />Cough<br />, and removeSuffix drops the single trailing break to
                // leave Fever<br />Cough. An empty list stays an empty string.
                Iterator<SymptomItem> it = symptom.getSymptomsList().iterator();
                while (it.hasNext()) {
                    symptomsText = symptomsText + it.next().getSymptom() + "<br />";
                }
                String symptomsHtml = StringsKt.removeSuffix(symptomsText, "<br />");
                TextView symptomsView = this.binding.symptoms;
                Intrinsics.checkNotNullExpressionValue(symptomsView, "binding.symptoms");
                // Legacy mode renders each br tag as a line break, so every symptom shows on its
                // own line.
                symptomsView.setText(HtmlCompat.fromHtml(symptomsHtml, HtmlCompat.FROM_HTML_MODE_LEGACY));
                TextView moreInfoView = this.binding.moreInfo;
                Intrinsics.checkNotNullExpressionValue(moreInfoView, "binding.moreInfo");
                moreInfoView.setText(symptom.getMoreInfo());

                // The avatar defaults to the man drawable. Only a code that maps to FEMALE picks
                // the woman drawable, so a null lookup result or any other gender keeps the man
                // image.
                Gender gender = Gender.lookup.fromCode(symptom.getPatientSex());
                int avatarRes = R.drawable.man;
                if (gender != null) {
                    switch (gender) {
                        case FEMALE:
                            avatarRes = R.drawable.woman;
                            break;
                    }
                }
                ImageView imageView = this.binding.profileImage;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.profileImage");
                // The gender avatar serves both as the placeholder while the photo loads and as
                // the image shown if loading fails.
                Glide.with(imageView.getContext()).load(symptom.getPatientPhoto()).placeholder(avatarRes).error(avatarRes).into(this.binding.profileImage);
                // A tap on the whole row opens that day's symptom details. symptomId and symptom
                // are final locals captured by each listener, so every listener keeps this bind's
                // values.
                this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // bind does not check its listener parameter itself, so a null listener
                        // would make every tap do nothing.
                        if (symptomActionListener != null) {
                            symptomActionListener.onSymptomDayClick(symptomId, symptom);
                        }
                    }
                });
                this.binding.profile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (symptomActionListener != null) {
                            symptomActionListener.onDetailsClick(symptom);
                        }
                    }
                });
                this.binding.call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (symptomActionListener != null) {
                            symptomActionListener.onPhoneClick(symptom);
                        }
                    }
                });
                this.binding.timeline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (symptomActionListener != null) {
                            symptomActionListener.onHistoryClick(symptom);
                        }
                    }
                });
                this.binding.chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (symptomActionListener != null) {
                            symptomActionListener.onChatClick(symptom);
                        }
                    }
                });
                this.binding.whatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (symptomActionListener != null) {
                            symptomActionListener.onWhatsAppClick(symptom);
                        }
                    }
                });
            }
        }
    }

    /**
     * Callbacks for the six tap targets of a row; onSymptomDayClick alone also receives the
     * snapshot's document id.
     */
    public interface SymptomActionListener {
        void onWhatsAppClick(Symptom symptom);

        void onChatClick(Symptom symptom);

        void onDetailsClick(Symptom symptom);

        void onHistoryClick(Symptom symptom);

        void onPhoneClick(Symptom symptom);

        void onSymptomDayClick(String symptomId, Symptom symptom);
    }
}
