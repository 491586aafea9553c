package com.misazo.drivefare.screens.availableRequest.model;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.utilities.AvailableRequestHandler;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.TripActionListener;
import com.misazo.drivefare.helpers.TripAnalytics;
import com.misazo.drivefare.screens.availableRequest.adapter.AvailableRequestAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.adapters.date.DateExpandableHeader;
import com.misazo.sharedcomponents.interfaces.IRefresh;

import java.util.Date;

public class AvailableRequestsHeader extends DateExpandableHeader<TripInfo> {

    public static Snackbar snackbar;
    TripActionListener iTripHandler;
    IRefresh iRefresh;

    public static void dismissSnackBar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public AvailableRequestsHeader(Date date) {
        super(date);
    }

    public void setListeners(TripActionListener tripHandler, IRefresh refresh) {
        iTripHandler = tripHandler;
        iRefresh = refresh;
    }

    @Override
    public Integer getSelectedColor() {
        return null;
    }

    @Override
    public Integer getNonSelectedColor() {
        return null;
    }

    @Override
    public ItemTouchHelper.SimpleCallback getSwipeCallback() {
        return new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (!getChildren().isEmpty()) {
                    final int position = viewHolder.getAdapterPosition();
                    final TripInfo trip = ((TripInfo) getChildAdapter().getObjects().get(position));
                    getChildAdapter().removeItem(position);

                    new AvailableRequestHandler().addDeniedTrip(trip.getTripID());

                    snackbar = Snackbar.make(viewHolder.itemView, R.string.removed_trip, Snackbar.LENGTH_LONG)
                            .setAction(R.string.undo, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getChildAdapter().addItem(trip, position);
                                    new AvailableRequestHandler().removeDeniedTrip(trip.getTripID());
                                }
                            }).setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {
                                    super.onDismissed(snackbar, event);
                                    if (event != Snackbar.Callback.DISMISS_EVENT_ACTION) {
                                        iTripHandler.onTripEnded(trip);
                                    }
                                }
                            });
                    snackbar.show();
                    new TripAnalytics().trackCancelledTrip("Available request");
                }
            }
        };
    }

    @Override
    protected AbsAdapter setChildAdapter() {
        return new AvailableRequestAdapter(children, iTripHandler, iRefresh);
    }
}
