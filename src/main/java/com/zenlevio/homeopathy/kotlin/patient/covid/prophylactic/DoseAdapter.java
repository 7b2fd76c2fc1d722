/*
 * Binds a list of CProphylacticDose items to RecyclerView rows. Each row's colour and zone label
 * come from looking up the dose's zoneId in Zone, and its two texts are rendered from HTML. The
 * adapter keeps the caller's list reference and reads its size on demand.
 */
package com.zenlevio.homeopathy.kotlin.patient.covid.prophylactic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.commons.Zone;
import com.zenlevio.homeopathy.kotlin.model.CProphylacticDose;

import app.ui.binding.DosageItemBinding;

import java.util.List;

public final class DoseAdapter extends RecyclerView.Adapter<DoseAdapter.DoseViewHolder> {
   private final Context context;
   private final List<CProphylacticDose> doses;

   @Override
   public void onBindViewHolder(DoseAdapter.DoseViewHolder holder, int position) {
      // The position indexes straight into the list given to the constructor.
      CProphylacticDose dose = this.doses.get(position);
      DosageItemBinding itemBinding = holder.getBinding();
      // The same code lookup the activity uses, so the row colours match the header.
      Zone zone = Zone.lookup.fromCode(dose.getZoneId());
      itemBinding.icon.setBackgroundColor(this.context.getResources().getColor(zone.getColorRes()));
      // A zone whose label is L is shown as "L zone".
      itemBinding.zone.setText(zone.getLabel() + " zone");
      itemBinding.zone.setTextColor(this.context.getResources().getColor(zone.getColorRes()));
      // The texts are parsed as HTML, so remote config can add markup such as bold.
      itemBinding.mainText.setText(HtmlCompat.fromHtml(dose.getMainText(), HtmlCompat.FROM_HTML_MODE_LEGACY));
      itemBinding.dosageSubtext.setText(HtmlCompat.fromHtml(dose.getDosageText(), HtmlCompat.FROM_HTML_MODE_LEGACY));
   }

   @Override
   public DoseAdapter.DoseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the row view itself.
      DosageItemBinding itemBinding = DosageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new DoseAdapter.DoseViewHolder(itemBinding);
   }

   @Override
   public int getItemCount() {
      return this.doses.size();
   }

   /**
    * Stores the list by reference, so later changes to it show only after a notify call.
    */
   public DoseAdapter(Context context, List<CProphylacticDose> mData) {
      super();
      this.context = context;
      this.doses = mData;
   }

   /**
    * Keeps the row binding so onBindViewHolder reaches the views without lookups.
    */
   public static final class DoseViewHolder extends RecyclerView.ViewHolder {
      private final DosageItemBinding binding;

      public final DosageItemBinding getBinding() {
         return this.binding;
      }

      public DoseViewHolder(DosageItemBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }
   }
}
