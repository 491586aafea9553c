/*
 * Shows the contractor agreement fetched from the document service in a list. Its adapter is built
 * from the contract, this fragment, the subscription host and the host activity. The list ignores
 * touch scrolling; as IScroll the fragment offers scrollToPosition, which moves it. The fetch
 * starts in onActivityCreated and its subscription is handed to the host, which must implement
 * ISubscription and be an IActivity.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.dataObjects.documents.Contract;
import com.misazo.dataservice.services.DocumentService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.registration.adapters.ContractorAdapter;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.interfaces.IActivity;
import com.misazo.sharedcomponents.interfaces.IScroll;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import rx.functions.Action1;

/**
 * Fragment to represent and facilitate the viewing and signing of a contractor agreement.
 */
public class ContractorAgreementFragment extends Fragment implements IScroll {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private ISubscription subscriptionHost;
    /**
     * Null until the contract arrives; on a failed fetch it stays null and the list stays empty.
     */
    private ContractorAdapter adapter;

    /**
     * Creates an entirely new fragment to represent and handle a contractor agreement.
     * @return Fragment with a contractor agreement.
     */
    public static ContractorAgreementFragment newInstance() {
        ContractorAgreementFragment fragment = new ContractorAgreementFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement ISubscription.
        subscriptionHost = (ISubscription) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contractor_agreement_layout, container, false);

        ButterKnife.bind(this, view);

        setupRecyclerView();

        return view;
    }

    protected void setupRecyclerView() {
        recyclerView.setHasFixedSize(false);
        // Both scroll directions are refused, so the list does not scroll on its own and moves
        // only by scrollToPosition, a page at a time.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Crashlytics.setString("Api", "get contract");
        // The fetch subscription goes to the host rather than being held here.
        subscriptionHost.add(new DocumentService(GPSManager.getInstance().getLastLocation())
                .getContract()
                .subscribe(new Action1<Contract>() {
                    @Override
                    public void call(Contract contract) {
                        // The fragment is passed to the adapter, so the adapter can reach
                        // scrollToPosition. The IActivity cast requires the host activity to
                        // implement it.
                        adapter = ContractorAdapter.create(contract, ContractorAgreementFragment.this, subscriptionHost, (IActivity) getActivity());
                        recyclerView.setAdapter(adapter);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //Errors are ignored.
                    }
                }));
    }

    /**
     * Places the item at position at the top of the list with zero offset.
     */
    @Override
    public void scrollToPosition(int position) {
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
