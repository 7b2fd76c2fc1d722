/*
 * Supplies the day pages for the ViewPager2. Each page is a SymptomsPageView created in
 * onCreateViewHolder and wrapped in a holder. onBindViewHolder hands the day at that position,
 * together with the listener, to the holder. ItemClickListener declares no methods; it is the type
 * the activity implements so it can be passed down to the row adapters.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.symptomsperday;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.SymptomPerDay;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SymptomsPerDayAdapter
        extends RecyclerView.Adapter<SymptomPerDayViewHolder> {

    private final List<SymptomPerDay> symptomsPerDay;
    private final ItemClickListener listener;

    public SymptomsPerDayAdapter(List<SymptomPerDay> symptomsPerDay,
                                 ItemClickListener listener) {
        super();
        Intrinsics.checkNotNullParameter(symptomsPerDay, "symptomsPerDay");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.symptomsPerDay = symptomsPerDay;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SymptomPerDayViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // The day shown on each page follows the list order, newest first as queried, so position
        // 0 is the latest day.
        holder.bind(symptomsPerDay.get(position), position, listener);
    }

    @Override
    public SymptomPerDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "LayoutInflater.from(parent.context)");

        // parent supplies the layout parameters for the page root, which is returned unattached
        // for the pager to add.
        SymptomsPageView pageView = new SymptomsPageView(inflater, parent);
        return new SymptomPerDayViewHolder(pageView);
    }

    @Override
    public int getItemCount() {
        return symptomsPerDay.size();
    }

    public interface ItemClickListener {
    }


}
