/*
 * Lists one day's symptom entries as rows in a RecyclerView. Each row is inflated from its view
 * binding in onCreateViewHolder. onBindViewHolder then writes the symptom at that row's position
 * into the binding's text view, rendering any HTML markup. The list passed in is kept by reference
 * rather than copied, so the row count always follows that list's current size.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.symptomsperday;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.pojo.SymptomItem;

import app.ui.binding.SymptomsPerDayAdapterItemBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SymptomItemAdapter extends RecyclerView.Adapter<SymptomItemAdapter.SymptomItemViewHolder> {

    /**
     * Held as given; getItemCount and onBindViewHolder both read it directly, so any bound
     * position must stay below its size.
     */
    private final List<SymptomItem> symptoms;
    private final SymptomsPerDayAdapter.ItemClickListener listener;

    public SymptomItemAdapter(List<SymptomItem> symptomsList, SymptomsPerDayAdapter.ItemClickListener listener) {
        super();
        Intrinsics.checkNotNullParameter(symptomsList, "symptomsList");
        Intrinsics.checkNotNullParameter(listener, "listener");

        symptoms = symptomsList;
        this.listener = listener;
    }

    public static final class SymptomItemViewHolder extends RecyclerView.ViewHolder {

        private final SymptomsPerDayAdapterItemBinding binding;

        public SymptomItemViewHolder(SymptomsPerDayAdapterItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final SymptomsPerDayAdapterItemBinding getBinding() {
            return binding;
        }
    }

    @Override
    public SymptomItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to its parent itself;
        // attaching here as well would make that later add fail.
        SymptomsPerDayAdapterItemBinding itemBinding = SymptomsPerDayAdapterItemBinding.inflate(layoutInflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemBinding, "SymptomsPerDayAdapterIte\u2026t,\n                false)");
        return new SymptomItemViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(final SymptomItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final SymptomItem symptom = symptoms.get(position);
        // The next line appends an empty string, so a null symptom shows as the text "null"
        // instead of throwing. A symptom such as "<b>Headache</b>" shows as a bold Headache.
        TextView symptomView = holder.getBinding().symptom;
        // The symptom text may contain HTML markup
        symptomView.setText(HtmlCompat.fromHtml(symptom.getSymptom() + "", HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public int getItemCount() {
        return symptoms.size();
    }
}
