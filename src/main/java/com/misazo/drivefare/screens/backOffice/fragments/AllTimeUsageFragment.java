/*
 * Screen that fetches all-time driver stats and shows them as expandable headers.
 * getDataSubscription requests the stats using the last known GPS location. On success it converts
 * them to headers through createAdapter and installs a fresh AllTimeUsageAdapter; on failure it
 * only stops the refresh indicator. The fragment passes itself as the adapter's IScroll, so
 * scrollToPosition moves a requested row to the top. onResume relies on the toolbar and FAB hosts
 * captured from the activity in onAttach.
 */
package com.misazo.drivefare.screens.backOffice.fragments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.misazo.dataservice.dataObjects.allTimeDriverStats.AllTimeDriverStats;
import com.misazo.dataservice.services.AllTimeDriverStatsService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.screens.backOffice.adapters.AllTimeUsageAdapter;
import com.misazo.drivefare.screens.backOffice.model.AllTimeUsageHeader;
import com.misazo.drivefare.screens.backOffice.viewHolders.AllTimeUsageViewHolder;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.fragments.RefreshFragment;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class AllTimeUsageFragment extends RefreshFragment implements IScroll {
    /**
     * Both host fields refer to the attached activity; they are set in onAttach and used in
     * onResume.
     */
    private ToolbarController toolbarHost;
    private FabProvider bottomBarHost;

    public static AllTimeUsageFragment newInstance() {
        return (new AllTimeUsageFragment());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // These casts throw ClassCastException unless the activity implements both
        // ToolbarController and FabProvider.
        toolbarHost = (ToolbarController)context;
        bottomBarHost = (FabProvider)context;
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();

        // Adds a horizontal gray divider between rows.
        recyclerView.addItemDecoration(new com.recyclerview.divider.DividerItemDecoration.Builder(getContext()).drawable(R.drawable.medium_gray_divider_horiz).withDefaults().build());

        createAdapter(null);
    }

    /**
     * A null stats value yields an adapter over an empty header list. Otherwise
     * AllTimeUsageHeader.fromStats turns the stats into the headers.
     */
    private AllTimeUsageAdapter createAdapter(AllTimeDriverStats stats) {
        List<AllTimeUsageHeader> headers = null;
        AllTimeUsageAdapter retval = null;

        if (stats == null)
            retval = new AllTimeUsageAdapter(new ArrayList<AllTimeUsageHeader>(), this);
        else {
            headers = AllTimeUsageHeader.fromStats(stats);
            retval = new AllTimeUsageAdapter(headers, this);
        }

        return retval;
    }

    @Override
    public void onResume() {
        // The toolbar and FAB belong to the shared host, so each resume resets them for this
        // screen: it sets the title, disables the menu, clears the navigation handler and hides
        // the FAB.
        super.onResume();

        toolbarHost.setTitle(R.string.all_time_usage);
        toolbarHost.setNavigationIconRes(R.string.all_time_usage);
        toolbarHost.setMenuEnabled(false);
        toolbarHost.setNavigationClickListener(null);

        bottomBarHost.getFab().setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Runs before the base tears down the view, so any snackbar held by AllTimeUsageViewHolder
        // is dismissed as the list goes away; the call is static and not tied to one row.
        AllTimeUsageViewHolder.dismissSnackbar();

        super.onDestroyView();
    }

    @Override
    protected Subscription getDataSubscription() {
        // The last known location is read once, when the subscription is created.
        AllTimeDriverStatsService allTimeDriverStatsService = new AllTimeDriverStatsService(GPSManager.getInstance().getLastLocation());
        Subscription subscription = allTimeDriverStatsService.getAllTimeDriverStats().subscribe(
                new Action1<AllTimeDriverStats>() {
                    @Override
                    public void call(AllTimeDriverStats stats) {
                        // Each success builds a new adapter rather than updating the one already
                        // set.
                        recyclerView.setAdapter(createAdapter(stats));
                        hideRefresh();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // Errors only stop the refresh indicator; whatever adapter is already set
                        // stays on screen.
                        hideRefresh();
                    }
                }
        );

        // Returned so the caller can unsubscribe from the pending request.
        return (subscription);
    }

    @Override
    public void scrollToPosition(int position) {
        // The cast assumes the list uses a LinearLayoutManager; offset 0 aligns the row's top with
        // the list's top edge.
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }
}
