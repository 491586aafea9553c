/*
 * Screen listing the driver's earnings grouped under date headers. getDataSubscription asks
 * DriverOverviewService for earnings as of the current time and reports the item count through
 * handleNoItems. createAdapter then builds sorted headers and a DateExpandableAdapter, with this
 * fragment as its IScroll, so scrollToPosition brings a requested position to the top. The toolbar
 * and FAB hosts are the activity captured in onAttach.
 */
package com.misazo.drivefare.screens.backOffice.fragments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.misazo.dataservice.dataObjects.overview.Earning;
import com.misazo.dataservice.services.overviews.DriverOverviewService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.screens.backOffice.model.EarningsHeader;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.adapters.date.DateExpandableAdapter;
import com.misazo.sharedcomponents.adapters.date.DateExpandableHeader;
import com.misazo.sharedcomponents.fragments.RefreshFragment;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class EarningsFragment extends RefreshFragment implements IScroll {
    private ToolbarController toolbarHost;
    private FabProvider bottomBarHost;

    public static EarningsFragment newInstance() {
        return (new EarningsFragment());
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
    protected void setupRecyclerView() {
        super.setupRecyclerView();

        // Adds a horizontal gray divider between rows.
        recyclerView.addItemDecoration(new com.recyclerview.divider.DividerItemDecoration.Builder(getContext()).drawable(R.drawable.medium_gray_divider_horiz).withDefaults().build());
    }

    private DateExpandableAdapter createAdapter(List<Earning> list) {
        // The builder receives EarningsHeader.class as the header type along with the raw
        // earnings, and sortListDsc is applied before build.
        List<DateExpandableHeader> headers = new DateExpandableHeader.Builder(EarningsHeader.class, list).sortListDsc().build();
        DateExpandableAdapter adapter = new DateExpandableAdapter(headers, this);

        return (adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The toolbar and FAB are shared with the host, so they are reset for this screen on every
        // resume.
        toolbarHost.setTitle(R.string.earnings);
        toolbarHost.setNavigationIconRes(R.string.earnings);
        toolbarHost.setMenuEnabled(false);
        toolbarHost.setNavigationClickListener(null);

        bottomBarHost.getFab().setVisibility(View.GONE);
    }

    @Override
    protected Subscription getDataSubscription() {
        DriverOverviewService overviewService = new DriverOverviewService(GPSManager.getInstance().getLastLocation());
        // The date is captured when this method runs, not when the response arrives.
        Subscription subscription = overviewService.getEarnings(new Date()).subscribe(
                new Action1<List<Earning>>() {
                    @Override
                    public void call(List<Earning> earnings) {
                        // The count and the no_earnings string reach handleNoItems before the
                        // adapter is replaced; an empty list still gets a new adapter below.
                        handleNoItems(earnings.size(), R.string.no_earnings);

                        recyclerView.setAdapter(createAdapter(earnings));
                        hideRefresh();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Errors only hide the refresh indicator and leave the current adapter
                        // showing.
                        hideRefresh();
                    }
                }
        );

        return (subscription);
    }

    @Override
    public void scrollToPosition(int position) {
        // The cast assumes a LinearLayoutManager; offset 0 puts the target row at the list's top
        // edge.
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }
}
