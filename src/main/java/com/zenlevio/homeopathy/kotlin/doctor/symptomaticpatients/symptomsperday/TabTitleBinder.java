/*
 * Titles each tab that TabLayoutMediator creates with the formatted date of the day at the same
 * position, reading from the list that also backs the pager's adapter.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.symptomsperday;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenlevio.homeopathy.kotlin.model.SymptomPerDay;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Kept by reference, so tab titles follow the same list and order as the pages; tab 0 gets the
     * newest day's date.
     */
    final List<SymptomPerDay> symptoms;

    TabTitleBinder(List<SymptomPerDay> list) {
        symptoms = list;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "tab");

        DateUtils dateUtils = DateUtils.INSTANCE;
        // The position must be within the list; an entry with no date throws here.
        Date symptomsDate = symptoms.get(position).getSymptomsDate();
        Intrinsics.checkNotNull(symptomsDate);
        tab.setText(dateUtils.formatDate(symptomsDate));
    }
}
