/*
 * Pages CoronaPatientReview objects from FirebaseUI's Firestore paging source into rows built from
 * the CpReviewItemBinding view binding. onCreateViewHolder inflates a binding and wraps it in a
 * CPReviewViewHolder. onBindViewHolder passes the review supplied by the paging adapter, together
 * with the shared listener, to the holder's bind. bind fills in the name, date and text, shows the
 * media views that match the review's urlType, loads a thumbnail and routes taps to
 * ReviewClickListener.
 */
package com.zenlevio.homeopathy.kotlin.patient.reviews.coronapatients;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.paging.FirestorePagingAdapter;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.zenlevio.homeopathy.kotlin.model.CoronaPatientReview;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.CpReviewItemBinding;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public class CPReviewsAdapter
extends FirestorePagingAdapter<CoronaPatientReview, CPReviewsAdapter.CPReviewViewHolder> {
    /**
     * Shared by every row; it is passed into each bind rather than stored in the holders.
     */
    private final ReviewClickListener listener;

    public CPReviewsAdapter(FirestorePagingOptions<CoronaPatientReview> firestorePagingOptions, ReviewClickListener reviewClickListener) {
        super(firestorePagingOptions);
        Intrinsics.checkNotNullParameter(firestorePagingOptions, "options");
        Intrinsics.checkNotNullParameter(reviewClickListener, "listener");
        this.listener = reviewClickListener;
    }

    @Override
    protected void onBindViewHolder(CPReviewViewHolder cPReviewViewHolder, int position, CoronaPatientReview coronaPatientReview) {
        Intrinsics.checkNotNullParameter(cPReviewViewHolder, "holder");
        Intrinsics.checkNotNullParameter(coronaPatientReview, "review");
        cPReviewViewHolder.bind(coronaPatientReview, this.listener);
    }

    @Override
    public CPReviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates against the parent without attaching; RecyclerView adds the row itself.
        CpReviewItemBinding cpReviewItemBinding = CpReviewItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(cpReviewItemBinding, "CpReviewItemBinding.infl\u2026.context), parent, false)");
        return new CPReviewViewHolder(cpReviewItemBinding);
    }

    public interface ReviewClickListener {
        void onReviewClick(CoronaPatientReview review);
    }

    public static final class CPReviewViewHolder
    extends RecyclerView.ViewHolder {
        /**
         * Holds the row's views so bind can reach them without lookups.
         */
        private final CpReviewItemBinding binding;

        public CPReviewViewHolder(CpReviewItemBinding cpReviewItemBinding) {
            super(cpReviewItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(cpReviewItemBinding, "binding");
            this.binding = cpReviewItemBinding;
        }

        public final void bind(final CoronaPatientReview review, final ReviewClickListener reviewClickListener) {
            Intrinsics.checkNotNullParameter(review, "review");
            LinearLayout root = this.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
            root.getResources();
            TextView name = this.binding.name;
            Intrinsics.checkNotNullExpressionValue(name, "binding.name");
            // String concatenation turns a null patient name into the text "null" instead of
            // failing.
            name.setText("" + review.getPatientName());
            TextView dateAdded = this.binding.dateAdded;
            Intrinsics.checkNotNullExpressionValue(dateAdded, "binding.dateAdded");
            DateUtils dateUtils = DateUtils.INSTANCE;
            Date date = review.getDateAdded();
            // dateAdded is required, and a missing date throws here. The pattern gives a
            // zero-padded day and month and a four-digit year, separated by slashes.
            Intrinsics.checkNotNull(date);
            dateAdded.setText(dateUtils.formatDateWithPattern(date, "dd/MM/yyyy"));
            TextView comment = this.binding.comment;
            Intrinsics.checkNotNullExpressionValue(comment, "binding.comment");
            comment.setText(review.getText());
            ImageView thumb = this.binding.thumb;
            Intrinsics.checkNotNullExpressionValue(thumb, "binding.thumb");
            // All three media views are hidden first so a recycled row keeps nothing from its
            // previous review.
            thumb.setVisibility(View.GONE);
            RelativeLayout playLayout = this.binding.playLayout;
            Intrinsics.checkNotNullExpressionValue(playLayout, "binding.playLayout");
            playLayout.setVisibility(View.GONE);
            LinearLayout audioLayout = this.binding.audioLayout;
            Intrinsics.checkNotNullExpressionValue(audioLayout, "binding.audioLayout");
            audioLayout.setVisibility(View.GONE);
            // Type 2 shows the audio layout and no thumbnail; every other type shows the
            // thumbnail.
            if (review.getUrlType() == 2) {
                LinearLayout shownAudioLayout = this.binding.audioLayout;
                Intrinsics.checkNotNullExpressionValue(shownAudioLayout, "binding.audioLayout");
                shownAudioLayout.setVisibility(View.VISIBLE);
            } else {
                ImageView shownThumb = this.binding.thumb;
                Intrinsics.checkNotNullExpressionValue(shownThumb, "binding.thumb");
                shownThumb.setVisibility(View.VISIBLE);
                // Prefers thumbUrl and falls back to patientPhoto when thumbUrl is null.
                String imageUrl = review.getThumbUrl() != null ? review.getThumbUrl() : review.getPatientPhoto();
                ImageView thumbView = this.binding.thumb;
                Intrinsics.checkNotNullExpressionValue(thumbView, "binding.thumb");
                // Glide shows the logo while the image loads and the same logo if loading fails.
                Intrinsics.checkNotNullExpressionValue(Glide.with(thumbView.getContext()).load(imageUrl).placeholder(R.drawable.logo).error(R.drawable.logo).into(this.binding.thumb), "Glide.with(binding.thumb\u2026     .into(binding.thumb)");
            }
            // Types 3 and 4 also get the play overlay on top of the thumbnail, while type 5 shows
            // the thumbnail without it. Example: urlType 3 ends with thumb and playLayout visible
            // and audioLayout gone.
            if (ArraysKt.contains(new Integer[]{3, 4}, review.getUrlType())) {
                RelativeLayout shownPlayLayout = this.binding.playLayout;
                Intrinsics.checkNotNullExpressionValue(shownPlayLayout, "binding.playLayout");
                shownPlayLayout.setVisibility(View.VISIBLE);
            }
            // Only taps on frameLayout are reported. The handler captures this bind's review and
            // listener, so a recycled row reports its new review.
            this.binding.frameLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                public final void onClick(View view) {
                    // With a null listener, the tap does nothing.
                    if (reviewClickListener != null) {
                        reviewClickListener.onReviewClick(review);
                    }
                }
            });
        }
    }

}
