/*
 * One page of the profile slider, showing a one-column list of four actions for either the main
 * patient or one sub patient. The constructor stores both profiles as JSON in the fragment
 * arguments, and onCreate decodes them back, so a page rebuilt by the FragmentManager gets the
 * same data. A tap is dispatched on the grid item's id. Three actions open the history screen with
 * a timeline type, and the fourth opens an edit screen. Every screen is started from the host
 * activity, so result codes 9001 and 9002 go to that activity's onActivityResult.
 */
package com.zenlevio.homeopathy.kotlin.patient.profiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlevio.homeopathy.kotlin.model.GridItem;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.SubPatient;
import com.zenlevio.homeopathy.kotlin.patient.PatientRegisterActivity;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homeopathy.kotlin.util.CommonHelper;
import com.zenlevio.homeopathy.kotlin.util.GridSpacingDecoration;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;
import app.ui.binding.GridBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class ProfileFragment extends Fragment
        implements ProfilesAdapter.ProfileClickListener {
    /**
     * Emptied in onDestroyView.
     */
    private HashMap cachedViews;
    /**
     * Set in onViewCreated and set back to null in onDestroyView, so it is only non-null while the
     * page's view exists.
     */
    private GridBinding binding;
    private Patient patient;
    /**
     * Null on the main patient's page; non-null on a sub patient's page, which decides the edit
     * screen and whether a sub patient id goes to history.
     */
    private SubPatient subPatient;

    /** Used by the FragmentManager when it re-creates the page; the profiles come from the arguments. */
    public ProfileFragment() {
        super(R.layout.profile_fragment);
    }

    /**
     * For the main patient's page subPatient is null, which Gson writes as the JSON literal null
     * and reads back as null in onCreate.
     */
    public ProfileFragment(Patient patient, SubPatient subPatient) {
        this();
        Bundle args = new Bundle();
        args.putString("KeyPatient", CommonHelper.instance.getGson().toJson(patient));
        args.putString("KeySubPatient", CommonHelper.instance.getGson().toJson(subPatient));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so every page
        // needs both keys set by the two-argument constructor.
        patient = CommonHelper.instance.getGson().fromJson(requireArguments().getString("KeyPatient"), Patient.class);
        subPatient = CommonHelper.instance.getGson().fromJson(requireArguments().getString("KeySubPatient"), SubPatient.class);
    }

    /**
     * The numbers in the items are the ids onGridItemClick switches on, not list positions, so
     * reordering the list does not change what a tap does. The context check throws if the
     * fragment is not attached, and the adapter is only set when the view binding exists.
     */
    private void setupGrid() {
        ArrayList<GridItem> gridItems = new ArrayList<>();
        gridItems.add(new GridItem(3, R.string.treatment_timeline_text,
                R.string.blank_text, R.drawable.timeline));
        gridItems.add(new GridItem(1, R.string.appointmnts_text,
                R.string.blank_text, R.drawable.appointment));
        gridItems.add(new GridItem(2, R.string.files_text,
                R.string.blank_text, R.drawable.files));
        gridItems.add(new GridItem(4, R.string.edit_profile_text,
                R.string.blank_text, R.drawable.edit_profile));
        Context context = this.getContext();
        Objects.requireNonNull(context);
        ProfilesAdapter adapter = new ProfilesAdapter(context, gridItems, this);
        GridBinding binding = this.binding;
        if (binding != null) {
            RecyclerView rv = binding.grid;
            if (rv != null) {
                rv.setAdapter(adapter);
            }
        }
    }

    /**
     * A sub patient page opens AddSubPatientActivity in edit mode with code 9001; the main patient
     * page opens PatientRegisterActivity with code 9002 and KeyIsReturnResult. The host's
     * onActivityResult reloads the sub patients for both codes, and for 9002 it also takes the
     * edited patient from the result.
     */
    private void startEditProfile() {
        Activity activity;
        int requestCode;
        Intent intent;
        if (subPatient != null) {
            activity = this.getActivity();
            if (activity == null) {
                return;
            }
            requestCode = 9001;
            intent = new Intent(activity, AddSubPatientActivity.class);
            intent.putExtra("KeyPatientId", this.patient.getMobileNum());
            intent.putExtra("KeyIsPatient", true);
            intent.putExtra("KeyIsEditPatient", true);
            IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeySubPatient", subPatient);
            // From JELLY_BEAN on, the overload with a null options bundle is used and the method
            // returns; older versions fall through to the two-argument call at the end.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.startActivityForResult(intent, requestCode, null);
                return;
            }
        } else {
            activity = this.getActivity();
            if (activity == null) {
                return;
            }
            requestCode = 9002;
            intent = new Intent(activity, PatientRegisterActivity.class);
            intent.putExtra("KeyPatientId", this.patient.getMobileNum());
            IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", this.patient);
            intent.putExtra("KeyIsPatient", true);
            intent.putExtra("KeyIsReturnResult", true);
            intent.putExtra("KeyIsEditPatient", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.startActivityForResult(intent, requestCode, null);
                return;
            }
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Both page types pass the main patient's mobile number as the patient id; a sub patient page
     * adds the sub patient's id as well.
     */
    private void openHistory(int timelineType) {
        Activity activity = this.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, PatientHistoryActivity.class);
            intent.putExtra("KeyPatientId", patient.getMobileNum());
            intent.putExtra("KeyIsPatient", true);
            intent.putExtra("KeyTimelineDataType", timelineType);
            if (subPatient != null) {
                String id = subPatient.getId();
                // Throws if a sub patient was stored without an id, so the history screen never
                // gets a null sub patient id.
                Objects.requireNonNull(id);
                intent.putExtra("KeySubPatientId", id);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // A negative request code starts the screen without asking for a result, so no
                // onActivityResult call follows.
                activity.startActivityForResult(intent, -1, null);
            } else {
                activity.startActivityForResult(intent, -1);
            }
        }
    }

    public void clearCachedViews() {
        HashMap cachedViews = this.cachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridBinding binding = GridBinding.bind(view);
        // The binding must be set before setupGrid runs, because setupGrid attaches the adapter
        // through it.
        this.binding = binding;
        // One span, with the spacing decoration below set up for the same single column.
        GridLayoutManager manager = new GridLayoutManager(this.getContext(), 1);
        GridBinding currentBinding = this.binding;
        RecyclerView grid;
        if (currentBinding != null) {
            grid = currentBinding.grid;
        } else {
            grid = null;
        }

        if (grid != null) {
            grid.setLayoutManager(manager);
        }

        if (grid != null) {
            grid.addItemDecoration(new GridSpacingDecoration(1, 10, true));
        }

        this.setupGrid();
    }

    @Override
    public void onGridItemClick(GridItem gridItem) {
        int id = gridItem.getId();
        // Grid ids map to different timeline types: id 1 (appointments) opens type 2, id 2 (files)
        // opens type 3, and id 3 (timeline) opens type 1. Id 4 opens the edit screen, and any
        // other id does nothing.
        switch (id) {
            case 1:
                openHistory(2);
                break;
            case 2:
                openHistory(3);
                break;
            case 4:
                startEditProfile();
                break;
            case 3:
                openHistory(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped before the view goes away so that nothing keeps a reference to
        // the destroyed views.
        this.binding = null;
        super.onDestroyView();
        this.clearCachedViews();
    }
}
