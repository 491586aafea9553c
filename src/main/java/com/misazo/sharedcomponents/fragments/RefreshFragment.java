/*
 * Base fragment for pull-to-refresh lists. onCreateView inflates refresh_layout and wires the
 * views, and onActivityCreated marks the layout as refreshing. onResume then calls refresh, which
 * cancels any earlier subscription and asks the subclass for a new one. onPause cancels it, and
 * since the refreshing flag stays set until hideRefresh, the load starts again on the next resume.
 * An optional second refresh layout shows a message when the list is empty.
 */
package com.misazo.sharedcomponents.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.customViews.FareRefreshView;
import com.misazo.sharedcomponents.interfaces.IRefresh;

import rx.Subscription;

public abstract class RefreshFragment extends Fragment implements IRefresh {

    /**
     * layoutNoText may be missing from the layout, so every use checks it for null.
     */
    FareRefreshView layoutRefresh, layoutNoText;
    TextView txtMessage;
    protected RecyclerView recyclerView;
    /**
     * The one live data load; each refresh and each pause unsubscribes it first.
     */
    private Subscription subscription;

    private void hideNoItemMessage(){
        layoutNoText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoItemMessage(int messageID){
        txtMessage.setText(messageID);
        layoutNoText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void unsubscribe(){
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }

    protected abstract Subscription getDataSubscription();

    /**
     * A size of 0 shows the string resource messageID in place of the list, and any other size
     * shows the list. Nothing happens when there is no message layout.
     */
    protected void handleNoItems(int size, int messageID){
        if(layoutNoText != null) {
            if(size == 0)
                showNoItemMessage(messageID);
            else
                hideNoItemMessage();
        }
    }

    /**
     * Clears both spinners after the 100 ms post. Until this is called, isRefreshing stays true,
     * so each onResume reloads.
     */
    protected void hideRefresh(){
        layoutRefresh.showRefreshIcon(false);
        if(layoutNoText != null) {
            layoutNoText.showRefreshIcon(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set directly because showRefreshIcon only applies its value 100 ms later, and onResume
        // reads isRefreshing to start the first load.
        layoutRefresh.setRefreshing(true);
        layoutRefresh.showRefreshIcon(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.refresh_layout, container, false);
        setViews(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when a load was started and hideRefresh has not yet ended it.
        if(layoutRefresh.isRefreshing()){
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Cancels first so that two loads never run at once.
        unsubscribe();

        layoutRefresh.setRefreshing(true);
        layoutRefresh.showRefreshIcon(true);

        subscription = getDataSubscription();
    }

    protected void setViews(View view){
        layoutRefresh   = (FareRefreshView)  view.findViewById(R.id.layoutRefresh);
        layoutNoText    = (FareRefreshView)  view.findViewById(R.id.layoutNoText);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        txtMessage = (TextView) view.findViewById(R.id.txtMessage);

        if(txtMessage != null) {
            txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        setupRefresh();
        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A placeholder adapter with no items, so the list has an adapter before the subclass
        // supplies data.
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
    }

    protected void setupRefresh(){
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The message layout is also a refresh layout, so pulling on the empty-list message
        // reloads too.
        if(layoutNoText != null) {
            layoutNoText.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
    }

    protected void showRefresh() {
        layoutRefresh.showRefreshIcon(true);
    }
}
