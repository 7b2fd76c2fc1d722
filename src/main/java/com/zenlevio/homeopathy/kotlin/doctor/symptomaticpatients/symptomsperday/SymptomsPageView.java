/*
 * Builds the page shown for one day: a binding holding a RecyclerView for the day's symptoms and
 * an empty-state view. bindSymptoms picks between them. When the day has symptoms it fills the
 * list with a new SymptomItemAdapter and a vertical linear layout manager; otherwise it hides the
 * list and shows the empty view. Exactly one of the two views is visible after each call.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.symptomsperday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.SymptomPerDay;
import com.zenlevio.homeopathy.kotlin.model.pojo.SymptomItem;

import app.ui.binding.DrBookingsPageViewBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SymptomsPageView {

    private final DrBookingsPageViewBinding binding;

    /**
     * viewGroup only supplies layout parameters; with attachToRoot false the inflated root is not
     * added to it, which leaves adding it to the RecyclerView.
     */
    public SymptomsPageView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        DrBookingsPageViewBinding pageViewBinding =
                DrBookingsPageViewBinding.inflate(
                        layoutInflater, viewGroup, false
                );
        Intrinsics.checkNotNullExpressionValue(pageViewBinding, "DrBookingsPageViewBindin\u2026flater, container, false)");
        this.binding = pageViewBinding;
    }

    public final void bindSymptoms(SymptomPerDay symptomPerDay, int position, SymptomsPerDayAdapter.ItemClickListener clickListener) {
        Intrinsics.checkNotNullParameter(symptomPerDay, "symptomPerDay");
        Intrinsics.checkNotNullParameter(clickListener, "listener");

        // Read once; this same list instance is handed to the row adapter, which keeps reading it
        // by reference.
        ArrayList<SymptomItem> symptomItems = symptomPerDay.getSymptomsList();
        // A null list and an empty list are handled alike: both show the empty view.
        boolean isEmpty = symptomItems == null || symptomItems.isEmpty();
        if (!isEmpty) {
            // A new row adapter is made on every bind, so a recycled page never shows rows left
            // over from the day it last displayed.
            SymptomItemAdapter symptomItemAdapter =
                    new SymptomItemAdapter(symptomItems, clickListener);
            RecyclerView recyclerView = binding.recyclerBookings;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerBookings");
            LinearLayout layout = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(layout, "binding.root");
            Context context = layout.getContext();
            // The layout manager is replaced on each bind as well, built from the root view's
            // context.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            RecyclerView recyclerView1 = binding.recyclerBookings;
            Intrinsics.checkNotNullExpressionValue(recyclerView1, "binding.recyclerBookings");
            recyclerView1.setAdapter(symptomItemAdapter);
            // Visibility is set in both branches because a recycled page may arrive with either
            // view left visible by its previous day.
            LinearLayout linearLayout = binding.viewEmpty;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.viewEmpty");
            linearLayout.setVisibility(View.GONE);
            RecyclerView recyclerView2 = binding.recyclerBookings;
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.recyclerBookings");
            recyclerView2.setVisibility(View.VISIBLE);
        } else {
            LinearLayout linearLayout1 = binding.viewEmpty;
            Intrinsics.checkNotNullExpressionValue(linearLayout1, "binding.viewEmpty");
            linearLayout1.setVisibility(View.VISIBLE);
            RecyclerView recyclerView3 = binding.recyclerBookings;
            Intrinsics.checkNotNullExpressionValue(recyclerView3, "binding.recyclerBookings");
            recyclerView3.setVisibility(View.GONE);
        }
    }

    public final DrBookingsPageViewBinding getBinding() {
        return binding;
    }


}
