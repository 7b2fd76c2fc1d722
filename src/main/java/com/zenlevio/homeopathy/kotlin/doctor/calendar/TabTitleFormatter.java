/*
 * Titles each day tab from its position, treating position n as the date n days after the moment
 * the tab is configured; position 0 reads Today followed by the day and month.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.zenlevio.homeopathy.kotlin.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

final class TabTitleFormatter implements TabLayoutMediator.TabConfigurationStrategy {
   /**
    * Keeps no state, so one shared instance serves every mediator.
    */
   public static final TabTitleFormatter INSTANCE = new TabTitleFormatter();

   @Override
   public final void onConfigureTab(TabLayout.Tab tab, int position) {
      Calendar cal = Calendar.getInstance();
      cal.add(Calendar.DAY_OF_MONTH, position);
      String title;
      // Example: position 2 applies EEE, d MMM to the date two days ahead, while position 0 uses
      // only d MMM after the word Today.
      if (position != 0) {
         DateUtils dateUtils = DateUtils.instance;
         Date time = cal.getTime();
         title = dateUtils.formatDateWithPattern(time, "EEE, d MMM");
      } else {
         DateUtils dateUtils = DateUtils.instance;
         Date time = cal.getTime();
         title = "Today, " + dateUtils.formatDateWithPattern(time, "d MMM");
      }

      tab.setText(title);
   }
}
