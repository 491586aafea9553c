package com.misazo.drivefare.screens.availableRequest.fragment;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.recyclerview.divider.DividerItemDecoration;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.services.trip.TripInfoService;
import com.misazo.dataservice.utilities.AvailableRequestHandler;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.screens.availableRequest.model.AvailableRequestsHeader;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.adapters.date.DateExpandableAdapter;
import com.misazo.sharedcomponents.adapters.date.DateExpandableHeader;
import com.misazo.sharedcomponents.fragments.RefreshFragment;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.List;

import rx.Subscription;

/**
 * Fragment listing available drive requests
 * near the last known location. Reloads upon refresh
 */

public class AvailableRequestFragment extends RefreshFragment implements IScroll {

    private ToolbarController toolbarHost;
    private FabProvider viewHost;
    private TripActionListener tripHandler;

    public static AvailableRequestFragment newInstance() {
        return new AvailableRequestFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        toolbarHost = (ToolbarController) context;
        viewHost = (FabProvider) context;
        tripHandler = ((TripActionListener) context);
    }

    @Override
    public void onDestroyView() {
        AvailableRequestsHeader.dismissSnackBar();
        super.onDestroyView();
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        recyclerView.addItemDecoration(
                new DividerItemDecoration.Builder(getContext())
                        .drawable(R.drawable.medium_gray_divider_horiz)
                        .withDefaults()
                        .build());
    }

    private DateExpandableAdapter buildAdapter(List<TripInfo> trips) {
        handleNoItems(trips.size(), R.string.no_available_requests);

        List<AvailableRequestsHeader> headers = new DateExpandableHeader.Builder<>(AvailableRequestsHeader.class, trips).build();

        for (AvailableRequestsHeader header : headers) {
            header.setListeners(tripHandler, this);
        }

        return new DateExpandableAdapter<>(
                headers,
                this);
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbarHost.setTitle(R.string.available_request);
        toolbarHost.setNavigationIconRes(R.string.available_request);
        toolbarHost.setMenuEnabled(false);
        toolbarHost.setNavigationClickListener(null);
        viewHost.getFab().setVisibility(View.GONE);

    }

    @Override
    protected Subscription getDataSubscription() {
        return new TripInfoService(GPSManager.getInstance().getLastLocation()).findDriveRequests(GPSManager.getInstance().getLastLocation())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleTrips((List<TripInfo>) o);
                    }

                    private void handleTrips(List<TripInfo> trips) {
                        AvailableRequestsHeader.dismissSnackBar();
                        ArrayMap<Integer, Integer> declinedTrips = new AvailableRequestHandler().getMapOfDeniedTrips();
                        for (int i = 0; i < trips.size(); i++) {
                            if (declinedTrips.containsKey(trips.get(i).getTripID())) {
                                trips.remove(i);
                                i--;
                            }
                        }

                        // Show recyclerview and set data
                        buildAdapter(trips);
                        recyclerView.setAdapter(buildAdapter(trips));

                        hideRefresh();
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable throwable) {
                        hideRefresh();
                    }
                });
    }

    @Override
    public void scrollToPosition(int index) {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        layoutManager.scrollToPositionWithOffset(index, 0);
    }
}
