/*
 * Shows a single-column list of five review sources and routes a tap on each one to its
 * destination. onCreate inflates the view binding, installs the toolbar and configures the grid.
 * It then calls initAdapter, which builds the items and attaches a ReviewsAdapter with this
 * activity as the click listener. onItemClick dispatches on the item's id, either starting another
 * activity in the app or passing a web address to UrlOpener.
 */
package com.zenlevio.homeopathy.kotlin.patient.reviews;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ReviewsBinding;

import com.zenlevio.homeopathy.kotlin.model.GridItem;
import com.zenlevio.homeopathy.kotlin.patient.reviews.coronapatients.CPReviewsActivity;
import com.zenlevio.homeopathy.kotlin.patient.reviews.niramaya.NiramayaReviewsActivity;
import com.zenlevio.homeopathy.kotlin.util.GridSpacingDecoration;
import com.zenlevio.homeopathy.kotlin.util.UrlOpener;
import com.zenlevio.homoeopathy.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ReviewsActivity
extends AppCompatActivity
implements ReviewsAdapter.ReviewClickListener {
    /**
     * Set in onCreate before anything reads it; reading it while it is unset throws
     * UninitializedPropertyAccessException.
     */
    private ReviewsBinding binding;

    /**
     * Item ids, not list positions, drive onItemClick, so rows appear in list order (id 5 first,
     * then 1 to 4) while each tap still dispatches on its id.
     */
    private final void initAdapter() {
        ArrayList<GridItem> list = new ArrayList<GridItem>();
        list.add(new GridItem(5, R.string.review_corona_patients_text, R.string.review_corona_patients_subtext, R.drawable.corona2));
        list.add(new GridItem(1, R.string.review_google_text, R.string.review_google_subtext, R.drawable.google));
        list.add(new GridItem(2, R.string.review_practo_text, R.string.review_practo_subtext, R.drawable.practologo));
        list.add(new GridItem(3, R.string.review_niramaya_text, R.string.review_niramaya_subtext, R.drawable.logo));
        list.add(new GridItem(4, R.string.review_youtube_text, R.string.review_youtube_subtext, R.drawable.youtube));
        ReviewsBinding current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw (RuntimeException)null;
        }
        RecyclerView grid = current.grid;
        Intrinsics.checkNotNullExpressionValue(grid, "binding.grid");
        grid.setAdapter(new ReviewsAdapter(this, list, this));
    }

    private final void openCoronaPatientReviews() {
        Function1<Intent, Unit> configure = IntentConfigurer.INSTANCE;
        Intent intent = new Intent(this, CPReviewsActivity.class);
        configure.invoke(intent);
        // The three-argument overload that takes an options bundle exists only from API 16; older
        // devices use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A negative request code means no result is delivered back, so this behaves like a
            // plain start.
            this.startActivityForResult(intent, -1, null);
            return;
        }
        this.startActivityForResult(intent, -1);
    }

    private final void openNiramayaReviews() {
        this.startActivity(new Intent(this, NiramayaReviewsActivity.class));
        // Called right after startActivity so the slide-in and slide-out animations apply to this
        // transition.
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void onItemClick(GridItem gridItem) {
        Intrinsics.checkNotNullParameter(gridItem, "gridItem");
        // Ids 2 to 5 return from their own case, and unknown ids hit default and return; only id 1
        // falls out of the switch to the final call. Example: a tap on the second row carries id 1
        // and opens the last URL.
        switch (gridItem.getId()) {
            default: {
                return;
            }
            case 5: {
                this.openCoronaPatientReviews();
                return;
            }
            case 4: {
                UrlOpener.INSTANCE.openUrl("https://www.youtube.com/channel/CHANNEL_ID/videos", this);
                return;
            }
            case 3: {
                this.openNiramayaReviews();
                return;
            }
            case 2: {
                UrlOpener.INSTANCE.openUrl("https://www.practo.com/city/clinic/example-clinic/reviews", this);
                return;
            }
            case 1: 
        }
        UrlOpener.INSTANCE.openUrl("https://g.co/kgs/EXAMPLE", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReviewsBinding inflated = ReviewsBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "ReviewsBinding.inflate(layoutInflater)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw (RuntimeException)null;
        }
        this.setContentView(inflated.getRoot());
        ReviewsBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw (RuntimeException)null;
        }
        this.setSupportActionBar(toolbarBinding.toolbar);
        // A span count of 1 puts one item on each row.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        ReviewsBinding gridBinding = this.binding;
        if (gridBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw (RuntimeException)null;
        }
        RecyclerView grid = gridBinding.grid;
        Intrinsics.checkNotNullExpressionValue(grid, "binding.grid");
        grid.setLayoutManager(manager);
        grid.addItemDecoration(new GridSpacingDecoration(1, 10, true));
        // Runs last, once the binding and the layout manager are in place.
        this.initAdapter();
    }
}
