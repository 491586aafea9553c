/*
 * Shows the driver's registration checklist as a list of steps, either every step or only the four
 * vehicle steps for one vehicle. Data comes from getDataSubscription, which fetches the driver
 * registration, stores it and calls updateChecklist. updateChecklist builds step objects, hands
 * them to a single adapter that is created once and reused, and sets the button states from that
 * adapter. The registration, the chosen vehicle ID and the last seen vehicle ID survive recreation
 * through the saved-state bundle. When every step is checked and the registration is approved, the
 * fragment opens the drawer screen and finishes its activity.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.recyclerview.divider.DividerItemDecoration;
import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.VehicleRegistration;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.helpers.DrawerIntentFactory;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.drivefare.screens.help.fragments.AppOverviewFragment;
import com.misazo.drivefare.screens.login.LoginActivity;
import com.misazo.drivefare.screens.registration.adapters.ChecklistAdapter;
import com.misazo.drivefare.screens.registration.checklist.ContractorAgreementStep;
import com.misazo.drivefare.screens.registration.checklist.DepositAccountStep;
import com.misazo.drivefare.screens.registration.checklist.DriverLicenseStep;
import com.misazo.drivefare.screens.registration.checklist.BackgroundCheckStep;
import com.misazo.drivefare.screens.registration.checklist.ProfileImageStep;
import com.misazo.drivefare.screens.registration.checklist.TermsConditionsStep;
import com.misazo.drivefare.screens.registration.checklist.VehicleInformationStep;
import com.misazo.drivefare.screens.registration.checklist.VehicleInspectionStep;
import com.misazo.drivefare.screens.registration.checklist.VehicleInsuranceStep;
import com.misazo.drivefare.screens.registration.checklist.VehicleRegistrationStep;
import com.misazo.drivefare.screens.registration.step.RegistrationStep;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.fragments.RefreshFragment;
import com.misazo.sharedcomponents.interfaces.IFragment;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Fragment with information and controls for driver checklist.
 */

public class ChecklistFragment extends RefreshFragment {

    /**
     * Bundle keys. VEHICLE_ID_TAG is used both in the arguments bundle and in the saved-state
     * bundle.
     */
    private static final String VEHICLE_ONLY_TAG = "vehicleOnlyTag";
    private static final String VEHICLE_ID_TAG = "vehicleIDTag";
    private static final String LAST_VEHICLE_ID_TAG = "lastVehicleIDTag";
    private static final String REGISTRATION_TAG = "driverRegistrationTag";

    @BindView(R.id.btnContinue)
    Button btnContinue;
    @BindView(R.id.btnSaveSignOut) Button btnSaveSignOut;

    /**
     * Latest fetched or restored registration. It is null until then, and while it is null
     * updateChecklist builds no steps.
     */
    private DriverRegistration registration;
    /**
     * Vehicle that the vehicle steps refer to. A value of -5 is treated the same as null by
     * updateChecklist.
     */
    private Integer vehicleId;
    /**
     * ID of the newest vehicle, recorded from the first registration that has vehicles. Later
     * fetches compare against it to detect an added vehicle.
     */
    private Integer lastVehicleId;
    private boolean vehicleOnly;
    /**
     * Host activity as IFragment. It is cast without a check in onAttach, so a host that lacks
     * this interface fails with ClassCastException.
     */
    private IFragment listener;
    /**
     * Set only when the host implements ToolbarController, so it may stay null.
     */
    private ToolbarController registrationListener;
    private ChecklistAdapter adapter;

    /**
     * Creates a new checklist fragment showing items for vehicle registrations only.
     * @param vehicleId The ID of the vehicle, or null.
     * @return Fragment showing checklist items for vehicle.
     */
    public static ChecklistFragment newVehicleInstance(Integer vehicleId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(VEHICLE_ONLY_TAG, true);
        // A Bundle int cannot hold null, so a missing vehicle is stored as -5 and later handled
        // like null.
        bundle.putInt(VEHICLE_ID_TAG, vehicleId == null ? -5 : vehicleId);

        ChecklistFragment positioningFragment = new ChecklistFragment();
        positioningFragment.setArguments(bundle);

        return positioningFragment;
    }

    /**
     * Creates an entirely new fragment for showing all checklist items.
     * @return Fragment showing all checklist items.
     */
    public static ChecklistFragment newInstance() {
        Bundle bundle = new Bundle();
        // No vehicle ID is stored here, so onCreate leaves vehicleId null.
        bundle.putBoolean(VEHICLE_ONLY_TAG, false);

        ChecklistFragment positioningFragment = new ChecklistFragment();
        positioningFragment.setArguments(bundle);

        return positioningFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        listener = (IFragment) context;

        if(context instanceof ToolbarController) {
            registrationListener = (ToolbarController) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null, so instances have to come from one of the two factory
        // methods.
        vehicleOnly = this.getArguments().getBoolean(VEHICLE_ONLY_TAG);
        if(this.getArguments().containsKey(VEHICLE_ID_TAG)) {
            // For a vehicle-only instance this reads back the stored value, which is -5 when no
            // vehicle was given.
            vehicleId = this.getArguments().getInt(VEHICLE_ID_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checklist_layout, container, false);

        ButterKnife.bind(this, view);

        setViews(view);

        // Vehicle-only mode enables the drawer, relabels the sign-out button as save-and-continue
        // (it goes back), and hides continue. registrationListener is used here without a null
        // check, so this mode needs a ToolbarController host.
        if(vehicleOnly) {
            registrationListener.setDrawerEnabled(true);

            btnSaveSignOut.setText(R.string.save_continue);
            btnContinue.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreate, so a saved vehicleId replaces the one from the arguments, including
        // a vehicle adopted later by updateChecklist.
        if(savedInstanceState != null) {
            registration = savedInstanceState.getParcelable(REGISTRATION_TAG);

            if(savedInstanceState.containsKey(VEHICLE_ID_TAG)) {
                vehicleId = savedInstanceState.getInt(VEHICLE_ID_TAG);
            }

            if(savedInstanceState.containsKey(LAST_VEHICLE_ID_TAG)) {
                lastVehicleId = savedInstanceState.getInt(LAST_VEHICLE_ID_TAG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(REGISTRATION_TAG, registration);

        // An absent key stands for null, which is why the restore code checks containsKey before
        // reading.
        if(vehicleId != null) {
            outState.putInt(VEHICLE_ID_TAG, vehicleId);
        }

        if(lastVehicleId != null) {
            outState.putInt(LAST_VEHICLE_ID_TAG, lastVehicleId);
        }
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();

        // Adds a divider between rows and then builds the list once. Unless state was restored,
        // registration is still null here, so this first list is empty.
        recyclerView.addItemDecoration(new DividerItemDecoration.Builder(getContext())
                .drawable(R.drawable.medium_gray_divider_horiz)
                .withDefaults()
                .build());

        updateChecklist();
    }

    @OnClick(R.id.btnContinue) void onBtnContinue() {
        // Opens the app overview as a drawer fragment placed on the back stack.
        listener.loadFragment(new DrawerFragmentBuilder(AppOverviewFragment.newInstance())
                .addToBackStack(true)
                .build());
    }

    @OnClick(R.id.btnSaveSignOut) void onBtnSaveSignOut() {
        // In vehicle-only mode the button just returns to the previous screen. Otherwise it logs
        // off with the last GPS location and passes an intent for LoginActivity.
        if(vehicleOnly) {
            getActivity().onBackPressed();
        }
        else {
            DataServiceImpl.getService().logoff(getActivity(), new Intent(getActivity(), LoginActivity.class), GPSManager.getInstance().getLastLocation());
        }
    }

    /**
     * Builds the steps from registration and vehicleId. Full mode order is background check,
     * deposit account, license, the four vehicle steps, terms, contract, then profile image.
     * Vehicle-only mode builds just the four vehicle steps. With a null registration the list is
     * empty, the adapter is still set, and the buttons keep their state.
     */
    private void updateChecklist() {
        ArrayList<RegistrationStep> steps = new ArrayList<>();

        if(registration != null) {

            //Remember the newest vehicle; once a newer one shows up and no vehicle was given, use it.
            if(registration.getVehicleRegistrations().size() != 0) {
                // The last entry of the vehicle registrations is taken as the newest vehicle.
                VehicleRegistration vehicle = registration.getVehicleRegistrations().get(registration.getVehicleRegistrations().size() - 1);

                // Example: the first fetch ends with vehicle 12, so lastVehicleId becomes 12. A
                // later fetch ending with 15, while vehicleId is null or -5, switches vehicleId to
                // 15. lastVehicleId stays 12.
                if(lastVehicleId == null) {
                    lastVehicleId = vehicle.getId();
                }
                else if(lastVehicleId != vehicle.getId() && (vehicleId == null || vehicleId == -5)) {
                    vehicleId = vehicle.getId();
                }
            }

            if (!vehicleOnly) {
                steps.add(new BackgroundCheckStep(registration));
                steps.add(new DepositAccountStep(registration));
                steps.add(new DriverLicenseStep(registration));
            }

            // The vehicle steps receive vehicleId as it is, which may be null or -5.
            steps.add(new VehicleInformationStep(registration, vehicleId));
            steps.add(new VehicleRegistrationStep(registration, vehicleId));
            steps.add(new VehicleInsuranceStep(registration, vehicleId));
            steps.add(new VehicleInspectionStep(registration, vehicleId));

            if (!vehicleOnly) {
                steps.add(new TermsConditionsStep(registration));
                steps.add(new ContractorAgreementStep(registration));
                steps.add(new ProfileImageStep(registration));
            }
        }

        // The adapter is made once with the listener; later rebuilds only swap its steps.
        if (adapter == null) {
            adapter = new ChecklistAdapter(steps, listener);
        }
        else {
            adapter.setObjects(steps);
        }

        // Button states change only when there are steps. Continue is enabled once any step is
        // completed; in vehicle-only mode save is enabled once any step is checked.
        if (!steps.isEmpty()) {
            btnContinue.setEnabled(adapter.hasAnyCompleted());

            if (vehicleOnly) {
                btnSaveSignOut.setEnabled(adapter.anyChecked());
            }
        }

        // Set on every rebuild, including the first one that creates the adapter.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected Subscription getDataSubscription() {
        // The service is built with the last known GPS location for each fetch.
        DriverRegistrationService registrationService = new DriverRegistrationService(GPSManager.getInstance().getLastLocation());
        return registrationService.getDriverRegistration()
                .subscribe(new Action1<DriverRegistration>() {
                    @Override
                    public void call(DriverRegistration registration) {
                        // Tags crash reports with the driver's fare ID from the fetched profile.
                        Crashlytics.setUserIdentifier(registration.getDriverProfile().getFareID());

                        // Stored before the rebuild so that updateChecklist reads the new
                        // registration.
                        ChecklistFragment.this.registration = registration;

                        updateChecklist();

                        hideRefresh();
                        // Leaves the registration flow only when the adapter reports every step
                        // checked and the registration is approved. Finishing the activity removes
                        // this screen from the back stack.
                        if(((ChecklistAdapter)recyclerView.getAdapter()).allChecked() && registration.isApproved()) {
                            startActivity(new DrawerIntentFactory().createDrawerIntent(getContext()));
                            getActivity().finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error only the refresh indicator stops; the previous steps stay on
                        // screen.
                        hideRefresh();
                    }
                });
    }
}
