/*
 * Lists patients from the Firestore "patients" collection in a paged RecyclerView and routes taps
 * according to how the screen was opened. onCreate reads the launch extras, builds the first query
 * and a shared PagedList.Config, and creates the adapter. Later, the filter dialog, the
 * clear-filter button and the search screen each build a new query and swap it in through
 * adapter.updateOptions, always via buildPagingOptions with that same config. A patient tap
 * returns the patient to the caller, opens the SMS screen, or opens the patient's history, and the
 * options action opens the registration screen in edit mode.
 */
package com.zenlevio.homeopathy.kotlin.doctor.patients;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PatientListActivityBinding;

import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.ktx.AuthKt;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.doctor.SendSmsActivity;
import com.zenlevio.homeopathy.kotlin.model.Doctor;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.PatientRegisterActivity;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homeopathy.kotlin.util.IntentConfigurer;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;

public final class PatientListActivity extends AppCompatActivity implements FilterDialogFragment.FilterListener, PatientListPagingAdapter.PatientActionListener {
  /**
   * Created in onCreate; every query change goes through its updateOptions, so onFilterSelected
   * and searchPatients must not run before onCreate has finished.
   */
  public PatientListPagingAdapter adapter;
  /**
   * Built once in onCreate (pages of 20, prefetch distance 2, no placeholders) and reused for
   * every later query, so paging behaves the same after filtering or searching.
   */
  public PagedList.Config pagingConfig;
  public FirebaseFirestore firestore;
  public Query patientsQuery;
  private FilterDialogFragment filterDialog;
  private PatientListViewModel viewModel;
  private HashMap viewCache;
  /**
   * onPatientClick checks selectMode before sendSmsMode, so if a caller sets both extras the
   * patient is returned to the caller and the SMS screen is never opened.
   */
  private boolean selectMode;
  private boolean sendSmsMode;
  private int sortOption;
  private PatientListActivityBinding binding;
  /**
   * 0 lists all patients, 1 only prophylactic registrations and 2 only covid-treatment
   * registrations; any other value leaves the toolbar title unchanged and uses an unrestricted
   * query.
   */
  private int patientsType;

  /**
   * Binds the query to this activity's lifecycle so the FirebaseUI paging adapter starts and stops
   * listening along with it; Patient.class is the type that each document is converted to.
   */
  private final FirestorePagingOptions<Patient> buildPagingOptions(Query query, PagedList.Config config) {
    FirestorePagingOptions.Builder<Patient> builder = new FirestorePagingOptions.Builder<Patient>();
    builder.setLifecycleOwner(this);
    builder.setQuery(query, config, Patient.class);
    FirestorePagingOptions<Patient> options = builder.build();
    return options;
  }

  private final void applyDefaultFilters() {
    onFilterSelected(PatientFilter.Companion.getDefault());
  }

  /**
   * filterDialog is created near the end of onCreate, so this only works once onCreate has run.
   */
  private final void openFilterDialog() {
    this.filterDialog.show(getSupportFragmentManager(), "FilterPatientDialog");
  }

  /**
   * Looks each id up once with findViewById and keeps the result in viewCache, which is created on
   * first use; a null result is stored too, so a missing id is searched for again on every call.
   */
  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }

  public final void searchPatients(String searchKey) {
    // Prefix search on name: the range runs from the key up to key+"\uf8ff", so "Ra" matches
    // "Rahul" and "Raza". This query replaces any active filter and the prophylactic restriction.
    Query query = this.firestore.collection("patients").whereGreaterThanOrEqualTo("name", searchKey).whereLessThan("name", searchKey + '\uf8ff');
    this.adapter.updateOptions(buildPagingOptions(query, this.pagingConfig));
  }

  // The loaded doctor is not kept.
  public final void setDoctor(Doctor doctor) {
  }

  @Override
  public void onFilterSelected(PatientFilter filters) {
    // Each call starts again from the whole collection, so a new filter replaces the earlier ones
    // instead of adding to them.
    Query query = this.firestore.collection("patients");
    if (filters.hasState()) {
      query = query.whereEqualTo("state", filters.getState());
    }
    if (filters.hasDistrict()) {
      query = query.whereEqualTo("district", filters.getDistrict());
    }
    // Types 1 and 2 stay limited to prophylactic or covid-treatment registrations even when
    // filters change.
    if (this.patientsType == 1) {
      query = query.whereEqualTo("registeredForProphylactic", Boolean.valueOf(true));
    } else if (this.patientsType == 2) {
      query = query.whereEqualTo("registeredForCovidTreatment", Boolean.valueOf(true));
    }
    // Without a chosen sort, the newest registrations come first.
    if (filters.hasSortBy()) {
      query = query.orderBy(String.valueOf(filters.getSortBy()), filters.getSortDirection());
    } else {
      query = query.orderBy("dateRegistered", Query.Direction.DESCENDING);
    }
    this.adapter.updateOptions(buildPagingOptions(query, this.pagingConfig));
    TextView textView = this.binding.textCurrentSearch;
    // The search description is HTML, and the legacy mode renders its markup as styled text.
    textView.setText(HtmlCompat.fromHtml(filters.getSearchDescription(this), HtmlCompat.FROM_HTML_MODE_LEGACY));
    textView = this.binding.textCurrentSortBy;
    textView.setText(filters.getSortByDescription(this));
    // The view model keeps the current filter; nothing reads it back when the activity is re-created.
    this.viewModel.setHolder(filters);
  }

  @Override
  public void onPatientClick(Patient patient) {
    if (this.selectMode) {
      Intent intent = new Intent();
      IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", patient);
      // The chosen patient goes back as JSON under "KeyPatient".
      setResult(RESULT_OK, intent);
      finish();
    } else if (this.sendSmsMode) {
      Function1<Intent, Unit> configure = new PatientSelectIntent(patient);
      Intent intent = new Intent(this, SendSmsActivity.class);
      configure.invoke(intent);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // A negative request code means the SMS screen delivers no result to onActivityResult.
        startActivityForResult(intent, -1, null);
      } else {
        startActivityForResult(intent, -1);
      }
    } else {
      Intent intent = new Intent(this, PatientHistoryActivity.class);
      // The history screen identifies the patient by mobile number under KeyPatientId.
      intent.putExtra("KeyPatientId", patient.getMobileNum());
      intent.putExtra("KeyIsPatient", false);
      startActivity(intent);
      overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful return from the search screen (code 1001) starts a search; a missing
    // Intent or a missing "search" extra throws NullPointerException.
    if (requestCode == 1001 && resultCode == RESULT_OK) {
      Objects.requireNonNull(data);
      String searchText = data.getStringExtra("search");
      Objects.requireNonNull(searchText);
      Timber.d("Search:" + searchText);
      searchPatients(searchText);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The binding must be set before setSupportActionBar and before any listener is attached,
    // because every later step reads its views from it.
    PatientListActivityBinding bind = PatientListActivityBinding.inflate(getLayoutInflater());
    this.binding = bind;
    setContentView(bind.getRoot());

    setSupportActionBar(this.binding.toolbar);
    // Read before the title switch and the query build below, since both depend on it.
    this.patientsType = getIntent().getIntExtra("PatientsType", 0);
    this.selectMode = getIntent().getBooleanExtra("KeyIsSelectPatient", false);
    this.sendSmsMode = getIntent().getBooleanExtra("KeyIsSendSms", false);
    this.sortOption = getIntent().getIntExtra("KeyPatientsSort", 0);
    // In the SMS flow the adapter gets canEdit false; every other mode allows editing.
    boolean canEdit = !this.sendSmsMode;

    switch (this.patientsType) {
      case 0:
        ((Toolbar) findCachedViewById(R.id.toolbar)).setTitle("All Patients");
        break;
      case 1:
        ((Toolbar) findCachedViewById(R.id.toolbar)).setTitle("Prophylactic Patients");
        break;
      case 2:
        ((Toolbar) findCachedViewById(R.id.toolbar)).setTitle("Corona Patients");
        break;
    }

    this.viewModel = new ViewModelProvider(this).get(PatientListViewModel.class);

    FirebaseFirestore.setLoggingEnabled(true);
    this.firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
    FirebaseUser user = AuthKt.getAuth(Firebase.INSTANCE).getCurrentUser();

    CollectionReference doctors = this.firestore.collection("doctors");
    String id = (user != null) ? user.getPhoneNumber() : null;
    // Requires a signed-in user with a phone number, because the doctor document is keyed by that
    // number; without one, onCreate throws here.
    Objects.requireNonNull(id);
    // The lookup is asynchronous and only runs on success; if the document does not exist,
    // toObject returns null and requireNonNull throws inside the listener.
    doctors.document(id).get().addOnSuccessListener(snapshot -> {
      Doctor doctor = snapshot.toObject(Doctor.class);
      Objects.requireNonNull(doctor);
      setDoctor(doctor);
    });

    // Sort option 1 orders by registration date, newest first; every other value orders by name.
    String sortField = (this.sortOption != 0 && this.sortOption == 1) ? "dateRegistered" : "name";
    Query patients;
    if (this.patientsType == 1) {
      patients = this.firestore.collection("patients").whereEqualTo("registeredForProphylactic", Boolean.valueOf(true));
    } else if (this.patientsType == 2) {
      patients = this.firestore.collection("patients").whereEqualTo("registeredForCovidTreatment", Boolean.valueOf(true));
    } else {
      patients = this.firestore.collection("patients");
    }
    // Sort option 1 gives dateRegistered in descending order; any other value sorts by name in
    // ascending order, so option 0 lists names from A to Z.
    this.patientsQuery = patients.orderBy(sortField, this.sortOption == 1 ? Query.Direction.DESCENDING : Query.Direction.ASCENDING);

    PagedList.Config.Builder configBuilder = new PagedList.Config.Builder();
    configBuilder.setEnablePlaceholders(false);
    configBuilder.setPrefetchDistance(2);
    configBuilder.setPageSize(20);
    this.pagingConfig = configBuilder.build();

    // The adapter starts from patientsQuery; later filter or search queries replace it but keep
    // pagingConfig.
    this.adapter = new PatientListPagingAdapter(buildPagingOptions(this.patientsQuery, this.pagingConfig), canEdit, this);

    RecyclerView recyclerView = this.binding.recyclerPatients;
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    recyclerView = this.binding.recyclerPatients;
    recyclerView.setAdapter(this.adapter);

    this.filterDialog = new FilterDialogFragment();

    this.binding.filterBar.setOnClickListener(view -> openFilterDialog());

    // Clearing goes through onFilterSelected with the default filter, so the patientsType
    // restriction, the default sort and both description labels are applied again.
    this.binding.buttonClearFilter.setOnClickListener(view -> applyDefaultFilters());

    this.binding.fab.setOnClickListener(view -> {
      Intent intent = new Intent(this, PatientRegisterActivity.class);
      intent.putExtra("KeyIsPatient", false);
      // A new registration inherits the list's patientsType, while the edit flow always sends 0.
      intent.putExtra("KeyRegistrationType", this.patientsType);
      startActivity(intent);
      overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    });

    // Request code 1001 brings the search text back to onActivityResult.
    this.binding.search.setOnClickListener(view -> {
      Function1<Intent, Unit> configure = IntentConfigurer.INSTANCE;
      Intent intent = new Intent(this, SearchActivity.class);
      configure.invoke(intent);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        startActivityForResult(intent, 1001, null);
      } else {
        startActivityForResult(intent, 1001);
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onOptionsClick(Patient patient) {
    // Editing opens the registration screen with EditPatientIntent's extras; as with the SMS
    // screen, the negative request code means no result comes back here.
    Function1<Intent, Unit> configure = new EditPatientIntent(patient);
    Intent intent = new Intent(this, PatientRegisterActivity.class);
    configure.invoke(intent);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      startActivityForResult(intent, -1, null);
    } else {
      startActivityForResult(intent, -1);
    }
  }
}
