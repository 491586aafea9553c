/*
 * Screen showing the driver's bank account. getDataSubscription fetches the account through
 * DriverProfileService using the last known location and wraps it in a list. It then installs a
 * BankAdapter, which appends the add-account row, and passes the activity as the IFragment that
 * row uses. Errors only end the refresh.
 */
package com.misazo.drivefare.screens.backOffice.fragments;

import android.content.Context;
import android.view.View;

import com.misazo.dataservice.dataObjects.overview.BankAccount;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.screens.backOffice.adapters.BankAdapter;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.fragments.RefreshFragment;
import com.misazo.sharedcomponents.interfaces.IFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class BankingFragment extends RefreshFragment {
    private ToolbarController toolbarHost;
    private FabProvider bottomBarHost;

    public static BankingFragment newInstance() {
        return (new BankingFragment());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts throw ClassCastException unless the host activity implements
        // ToolbarController and FabProvider.
        toolbarHost = (ToolbarController)context;
        bottomBarHost = (FabProvider)context;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike AllTimeUsageFragment, EarningsFragment, HistoryFragment and RatesFragment, this
        // screen also disables the drawer on every resume.
        toolbarHost.setDrawerEnabled(false);
        toolbarHost.setTitle(R.string.banking);
        toolbarHost.setNavigationIconRes(R.string.banking);
        toolbarHost.setMenuEnabled(false);
        toolbarHost.setNavigationClickListener(null);

        bottomBarHost.getFab().setVisibility(View.GONE);
    }

    @Override
    protected Subscription getDataSubscription() {
        DriverProfileService profileService = new DriverProfileService(GPSManager.getInstance().getLastLocation());
        Subscription subscription = profileService.getBankAccount().subscribe(
                new Action1<BankAccount>() {
                    @Override
                    public void call(BankAccount data) {
                        // The service yields one account. Putting it in a list lets BankAdapter
                        // append its placeholder, which gives two rows: the account and the add
                        // row.
                        List<BankAccount> list = new ArrayList<>();
                        list.add(data);

                        // getActivity is cast to IFragment, so the host must implement it or the
                        // cast throws.
                        recyclerView.setAdapter(new BankAdapter(list, (IFragment)getActivity()));
                        hideRefresh();
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // On failure any previous adapter stays in place and only the indicator is
                        // hidden.
                        hideRefresh();
                    }
                }
        );

        return (subscription);
    }
}
