/*
 * Screen listing passenger history. getDataSubscription fetches the history from
 * DriverOverviewService using the last known location. It passes the count and the no_history
 * string to handleNoItems, then installs a new HistoryAdapter; errors only hide the refresh
 * indicator. The toolbar and FAB hosts are the activity captured in onAttach, and they are reset
 * on each resume.
 */
package com.misazo.drivefare.screens.backOffice.fragments;

import android.content.Context;
import android.view.View;

import com.misazo.dataservice.dataObjects.history.PassengerHistory;
import com.misazo.dataservice.services.overviews.DriverOverviewService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.screens.backOffice.adapters.HistoryAdapter;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.fragments.RefreshFragment;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HistoryFragment extends RefreshFragment {
    private ToolbarController toolbarHost;
    private FabProvider bottomBarHost;

    public static HistoryFragment newInstance() {
        return (new HistoryFragment());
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
    public void onResume() {
        super.onResume();

        // The shared toolbar is reconfigured for this screen on every resume, and the FAB is
        // hidden.
        toolbarHost.setTitle(R.string.history);
        toolbarHost.setNavigationIconRes(R.string.history);
        toolbarHost.setMenuEnabled(false);
        toolbarHost.setNavigationClickListener(null);

        bottomBarHost.getFab().setVisibility(View.GONE);
    }

    @Override
    protected Subscription getDataSubscription() {
        DriverOverviewService overviewService = new DriverOverviewService(GPSManager.getInstance().getLastLocation());
        Subscription subscription = overviewService.getHistory().subscribe(
                new Action1<List<PassengerHistory>>() {
                    @Override
                    public void call(List<PassengerHistory> history) {
                        // Runs before the adapter swap; an empty list still gets a new, empty
                        // HistoryAdapter after this call.
                        handleNoItems(history.size(), R.string.no_history);

                        recyclerView.setAdapter(new HistoryAdapter(history));
                        hideRefresh();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // On failure the previous adapter stays and only the indicator is hidden.
                        hideRefresh();
                    }
                }
        );

        // Returned so the caller can unsubscribe from the request.
        return (subscription);
    }
}
