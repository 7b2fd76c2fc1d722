/*
 * Shows reviews from a Firestore collection, newest first, loading them a page at a time, and
 * opens each review's media on tap. onCreate sets up the view binding and toolbar, then builds the
 * query and the paging config. createOptions wraps these in FirestorePagingOptions, and the
 * resulting CPReviewsAdapter goes to the recycler. The adapter reports taps back to onReviewClick,
 * which picks an image slider, audio player, video player or URL opener from the review's urlType.
 */
package com.zenlevio.homeopathy.kotlin.patient.reviews.coronapatients;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CpReviewsActivityBinding;

import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.model.CoronaPatientReview;
import com.zenlevio.homeopathy.kotlin.util.AudioIntentHelper;
import com.zenlevio.homeopathy.kotlin.util.ImageHelper;
import com.zenlevio.homeopathy.kotlin.util.UrlOpener;
import com.zenlevio.homeopathy.kotlin.util.VideoLauncher;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CPReviewsActivity
extends AppCompatActivity
implements CPReviewsAdapter.ReviewClickListener {
    /**
     * adapter, firestore, pagingConfig and query are all filled in onCreate and stay null until it
     * runs.
     */
    public CPReviewsAdapter adapter;
    private CpReviewsActivityBinding binding;
    public FirebaseFirestore firestore;
    public PagedList.Config pagingConfig;
    public Query query;

    private final FirestorePagingOptions<CoronaPatientReview> createOptions(Query query, PagedList.Config config) {
        FirestorePagingOptions.Builder<CoronaPatientReview> builder = new FirestorePagingOptions.Builder<CoronaPatientReview>();
        // Making the activity the lifecycle owner lets FirebaseUI start and stop the adapter's
        // data loading along with the activity.
        builder.setLifecycleOwner(this);
        // Each loaded document is converted into a CoronaPatientReview object.
        builder.setQuery(query, config, CoronaPatientReview.class);
        FirestorePagingOptions<CoronaPatientReview> options = builder.build();
        Intrinsics.checkNotNullExpressionValue(options, "FirestorePagingOptions.B\u2026\n                .build()");
        return options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CpReviewsActivityBinding inflated = CpReviewsActivityBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "CpReviewsActivityBinding.inflate(layoutInflater)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw (RuntimeException)null;
        }
        this.setContentView(inflated.getRoot());
        CpReviewsActivityBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw (RuntimeException)null;
        }
        this.setSupportActionBar(toolbarBinding.toolbar);
        // A static switch that enables Firestore debug logging for the whole process, not just for
        // this screen.
        FirebaseFirestore.setLoggingEnabled(true);
        this.firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
        FirebaseFirestore currentFirestore = this.firestore;
        if (currentFirestore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firestore");
            throw (RuntimeException)null;
        }
        // Sorting on dateAdded in descending order puts the newest review first, and pages are
        // fetched in this order.
        Query reviewsQuery = currentFirestore.collection("reviewscoronapatients").orderBy("dateAdded", Query.Direction.DESCENDING);
        Intrinsics.checkNotNullExpressionValue(reviewsQuery, "firestore.collection(Con\u2026ery.Direction.DESCENDING)");
        this.query = reviewsQuery;
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        // Without placeholders the list counts only loaded items. Each page holds 10 documents,
        // and the next page is requested once a bound row is within 2 of the end of what is
        // loaded. With 10 loaded, binding around row 8 (zero-based) triggers the next 10.
        builder.setEnablePlaceholders(false);
        builder.setPrefetchDistance(2);
        builder.setPageSize(10);
        PagedList.Config config = builder.build();
        Intrinsics.checkNotNullExpressionValue(config, "PagedList.Config.Builder\u2026\n                .build()");
        this.pagingConfig = config;
        Query currentQuery = this.query;
        if (currentQuery == null) {
            Intrinsics.throwUninitializedPropertyAccessException("query");
            throw (RuntimeException)null;
        }
        if (config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adaperConfig");
            throw (RuntimeException)null;
        }
        FirestorePagingOptions<CoronaPatientReview> options = this.createOptions(currentQuery, config);
        // Built only after the options exist, because FirestorePagingAdapter takes its query and
        // config at construction.
        this.adapter = new CPReviewsAdapter(options, this){};
        CpReviewsActivityBinding layoutBinding = this.binding;
        if (layoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw (RuntimeException)null;
        }
        RecyclerView recycler = layoutBinding.recyclerBookings;
        Intrinsics.checkNotNullExpressionValue(recycler, "binding.recyclerBookings");
        // A default LinearLayoutManager stacks one review per row vertically.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        CpReviewsActivityBinding adapterBinding = this.binding;
        if (adapterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw (RuntimeException)null;
        }
        RecyclerView recyclerView = adapterBinding.recyclerBookings;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerBookings");
        CPReviewsAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw (RuntimeException)null;
        }
        recyclerView.setAdapter(currentAdapter);
    }

    @Override
    public void onReviewClick(CoronaPatientReview review) {
        Intrinsics.checkNotNullParameter(review, "review");
        // urlType selects the action: 1 opens the url in an image slider, 2 plays it as audio, 3
        // launches it as video, 4 and 5 open it as a web address, and any other value does
        // nothing. Type 1 reaches the code after the switch because its case is empty and falls
        // out, while every other case returns first.
        switch (review.getUrlType()) {
            default: {
                return;
            }
            case 5: 
            case 4: {
                UrlOpener urlOpener = UrlOpener.INSTANCE;
                String url = review.getUrl();
                // url must be non-null for types 1 to 5; otherwise checkNotNull throws a
                // NullPointerException.
                Intrinsics.checkNotNull(url);
                urlOpener.openUrl(url, this);
                return;
            }
            case 3: {
                VideoLauncher videoLauncher = VideoLauncher.INSTANCE;
                String url = review.getUrl();
                Intrinsics.checkNotNull(url);
                videoLauncher.launchVideo(url, this);
                return;
            }
            case 2: {
                AudioIntentHelper audioIntentHelper = AudioIntentHelper.INSTANCE;
                String url = review.getUrl();
                Intrinsics.checkNotNull(url);
                audioIntentHelper.playAudio(url, this);
                return;
            }
            case 1: 
        }
        // The slider takes a list, so the single url is wrapped in a one-element list.
        ArrayList<String> images = new ArrayList<String>();
        String url = review.getUrl();
        Intrinsics.checkNotNull(url);
        images.add(url);
        ImageHelper.INSTANCE.openImageSlider(images, this);
    }

}
