/*
 * A dialog that builds a PatientFilter from three spinners. onCreateView loads the states and
 * their districts from assets, fills the state and sort spinners, and keeps the district spinner
 * hidden until an actual state is chosen. Choosing a state refills the district spinner. Search
 * builds the filter from the current selections, hands it to the activity captured in onAttach and
 * closes the dialog; Cancel only closes it.
 */
package com.zenlevio.homeopathy.kotlin.doctor.patients;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.firestore.Query;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.State;
import com.zenlevio.homeopathy.kotlin.util.AssetReader;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.PatientDialogFiltersBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the doctor pick a state, a district of it and a sort order, and hands the resulting
 * PatientFilter to the host activity, which must implement FilterListener.
 */
public final class FilterDialogFragment extends DialogFragment {
  private PatientDialogFiltersBinding binding;
  private FilterListener filterListener;
  private HashMap<String, ArrayList<String>> districtsByState;

  public interface FilterListener {
    void onFilterSelected(PatientFilter filters);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException when the dialog attaches if the host does not implement
    // FilterListener.
    this.filterListener = (FilterListener) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.binding = PatientDialogFiltersBinding.inflate(inflater, container, false);
    ArrayList<State> states = AssetReader.instance.loadStates(requireContext());
    // The state listener below looks up districts here by the name shown in the state spinner.
    this.districtsByState = AssetReader.instance.mapStateDistricts(states);
    ArrayList<String> stateNames = AssetReader.instance.getStateNames(states);
    // Position 0 means no state (and then no district) is filtered on.
    stateNames.add(0, getString(R.string.filter_all_states));
    setItems(this.binding.spinnerState, stateNames);
    // Position 0 is newest first and position 1 is by name, and getFilter depends on these
    // positions.
    setItems(this.binding.spinnerSort, Arrays.asList(getString(R.string.filter_sort_newest), getString(R.string.filter_sort_name)));
    this.binding.districtLayout.setVisibility(View.GONE);
    this.binding.spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
          binding.districtLayout.setVisibility(View.GONE);
          return;
        }
        // Copies the state's list, so inserting the "all districts" entry at 0 leaves the map
        // unchanged.
        ArrayList<String> districts = new ArrayList<String>(districtsByState.get(stateNames.get(position)));
        districts.add(0, getString(R.string.filter_all_districts));
        // Each state change replaces the district adapter, which puts the district selection back
        // at position 0, all districts.
        setItems(binding.spinnerDistrict, districts);
        binding.districtLayout.setVisibility(View.VISIBLE);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    this.binding.buttonSearch.setOnClickListener(view -> {
      this.filterListener.onFilterSelected(getFilter());
      dismiss();
    });
    this.binding.buttonCancel.setOnClickListener(view -> dismiss());
    return this.binding.getRoot();
  }

  private void setItems(Spinner spinner, List<String> items) {
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(requireContext(), R.layout.list_item_spinner, items);
    adapter.setDropDownViewResource(R.layout.list_item_spinner_dropdown);
    spinner.setAdapter(adapter);
  }

  private PatientFilter getFilter() {
    PatientFilter filter = new PatientFilter();
    // Position 0 of either spinner is its "all" entry and leaves that field null. A district is
    // read only after a state passes this check, so a district left over from an earlier state is
    // ignored once "all states" is chosen.
    if (this.binding.spinnerState.getSelectedItemPosition() > 0) {
      filter.setState((String) this.binding.spinnerState.getSelectedItem());
      if (this.binding.spinnerDistrict.getSelectedItemPosition() > 0) {
        filter.setDistrict((String) this.binding.spinnerDistrict.getSelectedItem());
      }
    }
    // For example, sort position 1 gives name ascending, and position 0 (or any other) gives
    // registration date descending, newest first.
    if (this.binding.spinnerSort.getSelectedItemPosition() == 1) {
      filter.setSortBy(Patient.FIELD_NAME);
      filter.setSortDirection(Query.Direction.ASCENDING);
    } else {
      filter.setSortBy(Patient.FIELD_DATE_REGISTERED);
      filter.setSortDirection(Query.Direction.DESCENDING);
    }
    return filter;
  }
}
