/*
 * Shows the driver's scheduled trips as a list grouped under date headers. On each data load it
 * asks the trip service for scheduled trips near the last GPS location, groups them into
 * ScheduleHeader objects, gives each header the trip listener, and swaps in a new adapter. The
 * hosting context must supply toolbar control, the floating action button and trip actions.
 * onResume sets up the toolbar again and hides the button each time the screen returns.
 */
package com.misazo.drivefare.screens.schedule.fragments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.recyclerview.divider.DividerItemDecoration;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.services.trip.TripInfoService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.screens.schedule.model.ScheduleHeader;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.adapters.date.DateExpandableAdapter;
import com.misazo.sharedcomponents.adapters.date.DateExpandableHeader;
import com.misazo.sharedcomponents.fragments.RefreshFragment;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ScheduleFragment extends RefreshFragment implements IScroll {
    private ToolbarController host;
    private FabProvider callbacks;
    private TripActionListener tripHandler;

    public static ScheduleFragment newInstance() {
        return new ScheduleFragment();
    }

    /**
     * The host must implement ToolbarController, FabProvider and TripActionListener, or these
     * casts throw ClassCastException on attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (ToolbarController) context;
        callbacks = (FabProvider) context;
        tripHandler = (TripActionListener) context;
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        recyclerView.addItemDecoration(new DividerItemDecoration.Builder(getContext()).drawable(R.drawable.medium_gray_divider_horiz).withDefaults().build());
    }

    /**
     * The empty state is reported from the raw trip count before grouping, so zero trips shows the
     * no_schedule_trips message. Each header keeps the listener so the ScheduleAdapter it creates
     * can hand it on to its rows.
     */
    private DateExpandableAdapter buildAdapter(List<TripInfo> trips) {
        handleNoItems(trips.size(), R.string.no_schedule_trips);
        List<ScheduleHeader> scheduleHeaders = new DateExpandableHeader.Builder<>(ScheduleHeader.class, trips).build();
        for (ScheduleHeader scheduleHeader : scheduleHeaders) {
            scheduleHeader.setiTripHandler(tripHandler);
        }
        return new DateExpandableAdapter<>(scheduleHeaders, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        host.setTitle(R.string.schedule);
        host.setNavigationIconRes(R.string.schedule);
        host.setMenuEnabled(false);
        host.setNavigationClickListener(null);
        callbacks.getFab().setVisibility(View.GONE);
    }

    @Override
    protected Subscription getDataSubscription() {
        // On success the whole adapter is replaced with a freshly grouped one and the refresh
        // indicator stops. On failure only the indicator stops, and the previous list stays in
        // place.
        return new TripInfoService(GPSManager.getInstance().getLastLocation()).getScheduledForDriver()
                .subscribe(new Action1() {
                    @Override
                    public void call(Object trips) {
                        handleTrips((List<TripInfo>) trips);
                    }

                    public void handleTrips(List<TripInfo> trips) {
                        recyclerView.setAdapter(buildAdapter(trips));
                        hideRefresh();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object throwable) {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable throwable) {
                        hideRefresh();
                    }
                });
    }

    /**
     * Offset 0 puts the item at the given position flush with the top of the list. The cast
     * requires the list to use a LinearLayoutManager.
     */
    @Override
    public void scrollToPosition(int position) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
