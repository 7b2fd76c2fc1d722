/*
 * Shows every document in the Firestore reviews collection, newest first, in a RecyclerView fed by
 * a FirestoreAdapter subclass. onCreate builds the query and an anonymous adapter whose callbacks
 * hide the loader and toggle the empty view. onStart and onStop start and stop the adapter's
 * listening, tying it to the visible lifetime of the screen. Each row binds one Review: patient
 * name, formatted date, star rating and text.
 */
package com.zenlevio.homeopathy.kotlin.patient.reviews.niramaya;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.commons.FirestoreAdapter;
import com.zenlevio.homeopathy.kotlin.model.Review;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.ReviewItemBinding;
import app.ui.binding.ReviewsActivityBinding;

/**
 * The clinic's own reviews, newest first, with an empty view when there are none.
 */
public final class NiramayaReviewsActivity extends AppCompatActivity {
    private ReviewsActivityBinding binding;
    private ReviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReviewsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // Sorting FIELD_DATE_ADDED in descending order puts the newest review at position 0.
        Query query = FirestoreKt.getFirestore(Firebase.INSTANCE).collection("reviews")
                .orderBy(Review.FIELD_DATE_ADDED, Query.Direction.DESCENDING);
        adapter = new ReviewAdapter(query) {
            @Override
            public void onDataChanged() {
                findViewById(R.id.progressLoading).setVisibility(View.GONE);
                binding.viewEmpty.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(FirebaseFirestoreException e) {
                findViewById(R.id.progressLoading).setVisibility(View.GONE);
                binding.viewEmpty.setVisibility(View.VISIBLE);
            }
        };
        binding.recyclerPatients.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerPatients.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    /**
     * Being static, the class holds no activity reference; the anonymous subclass in onCreate
     * captures the activity for its callbacks.
     */
    static class ReviewAdapter extends FirestoreAdapter<ReviewAdapter.ReviewViewHolder> {
        ReviewAdapter(Query query) {
            super(query);
        }

        @Override
        public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReviewViewHolder(ReviewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(ReviewViewHolder holder, int position) {
            // Each bind converts the snapshot at this position into a Review again; nothing is
            // cached between binds.
            Review review = getSnapshot(position).toObject(Review.class);
            holder.binding.ratingItemName.setText(review.getPatientName());
            // A review with no date shows an empty date line instead of calling the formatter with
            // null.
            holder.binding.ratingItemDate.setText(review.getDateAdded() != null
                    ? DateUtils.instance.formatDateWithPattern(review.getDateAdded(), "dd MMM yyyy") : null);
            // RatingBar takes a float, hence the cast.
            holder.binding.ratingItemRating.setRating((float) review.getRating());
            holder.binding.ratingItemText.setText(review.getText());
        }

        /**
         * Holds the item binding so onBindViewHolder reaches its views without lookups.
         */
        static final class ReviewViewHolder extends RecyclerView.ViewHolder {
            final ReviewItemBinding binding;

            ReviewViewHolder(ReviewItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
