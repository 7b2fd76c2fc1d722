/*
 * Shows a patient's history as a RecyclerView list fed by a Firestore query, one row per document.
 * The inherited adapter supplies the snapshot for each position, and the view holder turns it into
 * a HistoryItem. Every bind first resets the row's optional views and then shows the parts this
 * item's type needs, so a recycled row never keeps another item's layout. A tap on a row passes
 * its HistoryItem to the listener given to the constructor.
 */
package com.zenlevio.homeopathy.kotlin.patient.history;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.zenlevio.homeopathy.kotlin.commons.FirestoreAdapter;
import com.zenlevio.homeopathy.kotlin.model.HistoryItem;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homoeopathy.R;
import app.ui.binding.PatientHistoryItemBinding;

import java.util.Date;
import java.util.Objects;

public class HistoryAdapter extends FirestoreAdapter<HistoryAdapter.HistoryViewHolder> {

    public interface OnHistoryItemClickListener {

        void onItemClick(HistoryItem historyItem);
    }

    /**
     * May be null; the row's click handler checks it on every tap and then does nothing.
     */
    private final OnHistoryItemClickListener listener;

    public HistoryAdapter(Query query, OnHistoryItemClickListener listener) {
        super(query);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // The holder does all the decoding, so this method only pairs the position's snapshot with
        // the shared listener.
        DocumentSnapshot snapshot = getSnapshot(position);
        holder.bind(snapshot, this.listener);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatientHistoryItemBinding binding =
                PatientHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HistoryViewHolder(binding);
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final PatientHistoryItemBinding binding;

        public HistoryViewHolder(PatientHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind(final DocumentSnapshot snapshot,
                               final OnHistoryItemClickListener listener) {
            // When the snapshot maps to null, the method returns before any view is reset or any
            // click handler is set.
            final HistoryItem item = snapshot.toObject(HistoryItem.class);
            if (item == null) {
                return;
            }
            // Holders are reused for other rows, so each optional view is hidden and the date
            // cleared before this item's own data is applied.
            binding.name.setVisibility(View.GONE);
            binding.subLayout.setVisibility(View.GONE);
            binding.fileImage.setVisibility(View.GONE);
            binding.appointmentTime.setVisibility(View.GONE);
            binding.itemAddedDate.setText(null);

            // A new handler is set on each bind, so a tap always reports the item bound last and
            // not one from an earlier use of this holder.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });

            if (item.getDateAdded() != null) {
                Date date = item.getDateAdded();
                Objects.requireNonNull(date);
                // The pattern gives a two-digit day, short month name, four-digit year and 24-hour
                // time.
                binding.itemAddedDate.setText(DateUtils.instance.formatDateWithPattern(date, "dd MMM yyyy HH:mm"));
            }

            String typeOfItem = item.getTypeOfItem();
            if (typeOfItem != null) {
                // Only the five listed type strings change the layout; any other value, or no type
                // at all, shows only the added date.
                switch (typeOfItem) {
                    case "pdf":
                    case "image":
                    case "prescription":
                    case "file": {
                        binding.fileImage.setVisibility(View.VISIBLE);
                        // Of the four file-like types, only "pdf" gets the file icon; image,
                        // prescription and file all get the prescription icon.
                        if ("pdf".equals(item.getTypeOfItem())) {
                            binding.typeIcon.setImageResource(R.drawable.file);
                        } else {
                            binding.typeIcon.setImageResource(R.drawable.prescription);
                        }
                        // Glide loads the item's URL into the preview and shows the file drawable
                        // both while loading and when the load fails.
                        RequestBuilder<Drawable> request =
                                Glide.with(binding.fileImage.getContext())
                                        .load(item.getUrl())
                                        .placeholder(R.drawable.file)
                                        .error(R.drawable.file);
                        request.into(binding.fileImage);
                        break;
                    }

                    case "appointment": {
                        binding.typeIcon.setImageResource(R.drawable.appointment_plain);
                        CharSequence doctorName = item.getDoctorName();
                        // The doctor's name appears only when it is non-null and non-empty;
                        // otherwise the name view stays hidden from the reset above.
                        if (!(doctorName == null || doctorName.length() == 0)) {
                            binding.name.setVisibility(View.VISIBLE);
                            binding.name.setText(item.getDoctorName());
                        }
                        // The slot time uses day, short month and 12-hour time with an AM/PM
                        // marker, and leaves out the year.
                        if (item.getSlotDateTime() != null) {
                            binding.appointmentTime.setVisibility(View.VISIBLE);
                            Date slotDateTime = item.getSlotDateTime();
                            Objects.requireNonNull(slotDateTime);
                            binding.appointmentTime.setText(
                                    DateUtils.instance.formatDateWithPattern(
                                            slotDateTime,
                                            "dd MMM, hh:mm aa"));
                            break;
                        }
                        break;
                    }
                }
            }
        }
    }
}
