/*
 * Shows the entries held by LogManager as a divided vertical list under the version title. The
 * host activity is cast in onAttach to ToolbarController and FabProvider; onResume then sets the
 * title and navigation icon, disables the menu and hides the floating button.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.fragments.LoadingFragment;
import com.misazo.logservice.LogManager;
import com.misazo.logservice.debug.LogAdapter;

public class VersionFragment extends LoadingFragment {

    private ToolbarController navigationHost;
    private FabProvider toolbarHost;
    /**
     * Filled by ButterKnife.bind in onCreateView, which must run before setupRecyclerView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static VersionFragment newInstance() {
        return new VersionFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        navigationHost = (ToolbarController) context;
        toolbarHost = (FabProvider) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.version_layout, container, false);
        ButterKnife.bind(this, root);

        setupRecyclerView();

        return root;
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row gets the medium gray horizontal divider drawable, with the builder's defaults
        // for everything else.
        recyclerView.addItemDecoration(new com.recyclerview.divider.DividerItemDecoration.Builder(getContext()).drawable(R.drawable.medium_gray_divider_horiz).withDefaults().build());

        // The adapter is built from LogManager's entry list each time the view is created.
        LogAdapter adapter = new LogAdapter(LogManager.getManager().getEntries());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        navigationHost.setTitle(R.string.version);
        navigationHost.setNavigationIconRes(R.string.help);
        navigationHost.setMenuEnabled(false);
        // getFab must return a view here, as it is used without a null check.
        toolbarHost.getFab().setVisibility(View.GONE);
    }
}
