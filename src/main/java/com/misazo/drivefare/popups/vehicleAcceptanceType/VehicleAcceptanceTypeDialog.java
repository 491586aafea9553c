/*
 * Loads the acceptance list for the driver's current vehicle, shows it as a checkable list and
 * saves the ticked types. The host context must implement both ISubscription, which receives each
 * request started here, and DriverStateProvider, which supplies the vehicle stream. onCreateView
 * starts loading through setupRecycler and keeps the view invisible until the list arrives. The
 * vehicle id seen during loading is kept in a field for the later save.
 */
package com.misazo.drivefare.popups.vehicleAcceptanceType;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.recyclerview.divider.DividerItemDecoration;
import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.dataObjects.VehicleTypeAcceptance;
import com.misazo.dataservice.services.DriverConfigService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.DriverStateProvider;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Lets the driver pick which vehicle types to accept for the current vehicle; the driver can only
 * close it through Save, and it closes itself if loading fails.
 */
public class VehicleAcceptanceTypeDialog extends AppCompatDialogFragment {
    @BindView(R.id.recyclerTypes)
    RecyclerView recyclerTypes;

    /**
     * Both this and listener are the host context itself, cast in onAttach; a host lacking either
     * interface fails there with ClassCastException.
     */
    private ISubscription subscription;
    private DriverStateProvider listener;
    /**
     * Set during loading as a side effect of the flatMap and sent with the save request; it stays
     * 0 until a vehicle has been emitted.
     */
    private int vehicleId;

    public static VehicleAcceptanceTypeDialog newInstance() {
        VehicleAcceptanceTypeDialog dialog = new VehicleAcceptanceTypeDialog();

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        subscription = (ISubscription) context;
        listener = (DriverStateProvider) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FareDialogWithoutBlack);
        // With cancel disabled, Save with at least one accepted type is the only way for the driver
        // to close the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_acceptance_type_layout, container, false);
        ButterKnife.bind(this, view);
        setupRecycler();

        // Stays hidden until the vehicle types have been loaded.
        view.setVisibility(View.INVISIBLE);

        return view;
    }

    private void setupRecycler() {
        recyclerTypes.setHasFixedSize(false);
        recyclerTypes.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerTypes.addItemDecoration(new DividerItemDecoration.Builder(getContext())
                .colorRes(android.R.color.darker_gray)
                .build());

        loadCurrentVehicle();
    }

    private void loadCurrentVehicle() {
        // Tags crash reports with the call in progress, so a crash during loading shows which API
        // was running.
        com.crashlytics.android.Crashlytics.setString("Api", "get current vehicle");
        // Each emitted vehicle is turned into a request for that vehicle's acceptances, and the
        // combined subscription is handed to the host's holder.
        subscription.add(listener.vehicleObservable()
                .flatMap(new Func1<Vehicle, Observable<List<VehicleTypeAcceptance>>>() {
                    @Override
                    public Observable<List<VehicleTypeAcceptance>> call(Vehicle vehicle) {
                        return fetchAcceptances(vehicle);
                    }

                    public Observable<List<VehicleTypeAcceptance>> fetchAcceptances(Vehicle vehicle) {
                        vehicleId = vehicle.getId();
                        return new DriverConfigService(GPSManager.getInstance().getLastLocation())
                                .getVehicleTypeAcceptance(vehicleId);
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either the vehicle stream or the acceptance request closes
                        // the dialog, since the driver cannot cancel it otherwise.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onNext(Object vehicleTypeAcceptances) {
                        // The subscriber is typed Object, so the list is cast back here.
                        showAcceptances((List<VehicleTypeAcceptance>) vehicleTypeAcceptances);
                    }

                    public void showAcceptances(List<VehicleTypeAcceptance> vehicleTypeAcceptances) {
                        recyclerTypes.setAdapter(new VehicleTypeAdapter(vehicleTypeAcceptances));
                        // The hidden view is revealed only now, so the driver does not see the
                        // list or reach Save before the adapter is set.
                        getView().setVisibility(View.VISIBLE);
                    }

                }));
    }

    @OnClick(R.id.btnSave)
    void onBtnSaveClicked() {
        // Reads the choices from the items held by the adapter, whose flags the rows flip in
        // place.
        VehicleTypeAdapter adapter = (VehicleTypeAdapter) recyclerTypes.getAdapter();
        if (adapter.hasAcceptedType()) {
            com.crashlytics.android.Crashlytics.setString("Api", "set vehicle type acceptance");
            // The save request goes to the host's subscription holder and the dialog closes at
            // once, without waiting for the reply.
            subscription.add(new DriverConfigService(GPSManager.getInstance().getLastLocation())
                    .setVehicleTypeAcceptance(vehicleId, adapter.getAcceptedTypes()));
            dismissAllowingStateLoss();
        } else {
            // With nothing ticked the dialog stays open, and the message asks for at least one
            // vehicle type.
            Toast.makeText(getContext(), R.string.please_select_one_vehicle, Toast.LENGTH_LONG).show();
        }
    }
}
