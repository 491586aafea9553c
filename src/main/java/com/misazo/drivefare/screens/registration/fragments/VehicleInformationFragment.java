/*
 * Shows a vehicle-information screen whose Continue button follows the acknowledgement checkbox,
 * and on Continue asks the hosting activity to replace this screen with the vehicle-details
 * screen. The host is captured in onAttach and the views are bound in onCreateView; the click
 * handler needs both, so it only works after the fragment is attached and its view is created.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.sharedcomponents.interfaces.IFragment;

public class VehicleInformationFragment extends Fragment {
    @BindView(R.id.btnContinue)
    Button btnContinue;
    @BindView(R.id.checkboxAcknowledge)
    CheckBox checkboxAcknowledge;

    private IFragment host;

    public static VehicleInformationFragment newInstance() {
        return new VehicleInformationFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast requires the attaching activity to implement IFragment; any other context
        // throws ClassCastException here.
        host = (IFragment) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_information_layout, container, false);

        ButterKnife.bind(this, view);

        // The listener fires only on changes, so the button's state before the first tap comes
        // from the layout, not from this code.
        checkboxAcknowledge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking enables Continue and unchecking disables it again.
                btnContinue.setEnabled(isChecked);
            }
        });

        return view;
    }

    @OnClick(R.id.btnContinue)
    void onBtnContinue() {
        // Adds the details screen, removes this fragment by class and records the change on the
        // back stack.
        host.loadFragment(new DrawerFragmentBuilder(VehicleDetailsFragment.newInstance())
                .removeFragment(VehicleInformationFragment.class)
                .addToBackStack(true)
                .build());
    }
}
