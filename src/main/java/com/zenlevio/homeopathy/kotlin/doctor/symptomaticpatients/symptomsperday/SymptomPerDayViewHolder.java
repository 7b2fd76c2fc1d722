/*
 * Holds one day's page for RecyclerView and forwards bind calls, carrying the day, its position
 * and the click listener, to that page.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.symptomsperday;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.SymptomPerDay;

import kotlin.jvm.internal.Intrinsics;

public final class SymptomPerDayViewHolder extends RecyclerView.ViewHolder {
    public SymptomPerDayViewHolder(SymptomsPageView pageView) {
        // The item view is the page binding's root; a null page throws on this call, before the
        // null check below runs.
        super(pageView.getBinding().getRoot());
        Intrinsics.checkNotNullParameter(pageView, "pageView");
        this.pageView = pageView;
    }

    public final void bind(SymptomPerDay symptomPerDay, int position, SymptomsPerDayAdapter.ItemClickListener listener) {
        Intrinsics.checkNotNullParameter(symptomPerDay, "symptomPerDay");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.pageView.bindSymptoms(symptomPerDay, position, listener);
    }

    private final SymptomsPageView pageView;
}
