/*
 * Shows a list of address previews in an untitled dialog and closes the dialog when any row is
 * tapped. newInstance stores the list in the arguments bundle under "addressTag". onCreateView
 * inflates the layout, binds the RecyclerView with ButterKnife, then builds the list from those
 * arguments. The dialog passes itself to the adapter as the AddressPreviewCallback, so a row tap
 * comes back through onDismissRequested, which calls dismiss.
 */
package com.misazo.drivefare.popups.addressPreview;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.recyclerview.divider.DividerItemDecoration;
import com.misazo.drivefare.R;
import com.misazo.drivefare.models.AddressPreview;
import com.misazo.drivefare.popups.BaseDialog;
import com.misazo.drivefare.popups.addressPreview.adapter.AddressPreviewAdapter;
import com.misazo.drivefare.popups.addressPreview.callback.AddressPreviewCallback;

import java.util.ArrayList;

public class AddressPreviewDialog extends BaseDialog implements AddressPreviewCallback {
    @BindView(R.id.recyclerAddress)
    RecyclerView recyclerAddress;

    /**
     * Use this factory instead of the constructor: the list goes into the arguments bundle, which
     * the framework keeps when it re-creates the dialog, and setupRecyclerView reads it back under
     * the same key.
     */
    public static AddressPreviewDialog newInstance(ArrayList<AddressPreview> preview) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("addressTag", preview);

        AddressPreviewDialog dialog = new AddressPreviewDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomSnackBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_preivew_layout, container, false);
        // Binding must come before setupRecyclerView, which uses recyclerAddress; until binding
        // runs, that field is still null.
        ButterKnife.bind(this, view);
        setupRecyclerView();

        return view;
    }

    private void setupRecyclerView() {
        recyclerAddress.setHasFixedSize(false);
        recyclerAddress.setLayoutManager(new LinearLayoutManager(recyclerAddress.getContext()));
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration.Builder(recyclerAddress.getContext()).colorRes(android.R.color.darker_gray).withDefaults().build();
        recyclerAddress.addItemDecoration(itemDecoration);
        ArrayList<AddressPreview> addressPreviews = getArguments().getParcelableArrayList("addressTag");
        recyclerAddress.setAdapter(new AddressPreviewAdapter(addressPreviews, this));
    }

    @Override
    public void onDismissRequested() {
        dismiss();
    }
}
