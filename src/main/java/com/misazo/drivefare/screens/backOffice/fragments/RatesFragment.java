/*
 * Screen listing fare rates. It inflates its own rates_layout in onCreateView. getDataSubscription
 * asks TripInfoService for rates using the last known location. It installs a new RatesAdapter on
 * success and only hides the refresh indicator on failure. The toolbar and FAB hosts come from the
 * activity and are configured on each resume.
 */
package com.misazo.drivefare.screens.backOffice.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.RateDetails;
import com.misazo.dataservice.services.trip.TripInfoService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.screens.backOffice.adapters.RatesAdapter;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.fragments.RefreshFragment;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class RatesFragment extends RefreshFragment {
    private ToolbarController toolbarHost;
    private FabProvider bottomBarHost;

    public static RatesFragment newInstance() {
        return (new RatesFragment());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // These casts throw ClassCastException unless the activity implements ToolbarController
        // and FabProvider.
        toolbarHost = (ToolbarController)context;
        bottomBarHost = (FabProvider)context;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates rates_layout without calling the base onCreateView, then hands the view to
        // setViews.
        View view = inflater.inflate(R.layout.rates_layout, container, false);

        setViews(view);

        return (view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The shared toolbar is reset for this screen on every resume, and the FAB is hidden.
        toolbarHost.setTitle(R.string.rates);
        toolbarHost.setNavigationIconRes(R.string.rates);
        toolbarHost.setMenuEnabled(false);
        toolbarHost.setNavigationClickListener(null);

        bottomBarHost.getFab().setVisibility(View.GONE);
    }

    @Override
    protected Subscription getDataSubscription() {
        TripInfoService tripInfoService = new TripInfoService(GPSManager.getInstance().getLastLocation());
        // The last known location is passed both to the service constructor and to getRates.
        Subscription subscription = tripInfoService.getRates(GPSManager.getInstance().getLastLocation()).subscribe(
                new Action1<List<RateDetails>>() {
                    @Override
                    public void call(List<RateDetails> rates) {
                        // An empty result installs an empty RatesAdapter; handleNoItems is not
                        // called on this screen.
                        recyclerView.setAdapter(new RatesAdapter(rates));
                        hideRefresh();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Errors only hide the refresh indicator; any adapter already set remains.
                        hideRefresh();
                    }
                }
        );

        return (subscription);
    }
}
