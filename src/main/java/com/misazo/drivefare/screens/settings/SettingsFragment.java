package com.misazo.drivefare.screens.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.models.AddressPreview;
import com.misazo.drivefare.popups.vehicleAcceptanceType.VehicleAcceptanceTypeDialog;

public class SettingsFragment extends PreferenceFragmentCompat {
    private ToolbarController toolbarHost;
    private Preference vehicleAcceptTypesPreference;
    private FabProvider viewHost;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        toolbarHost = (ToolbarController) context;
        viewHost = (FabProvider) context;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);
        vehicleAcceptTypesPreference = getPreferenceManager().findPreference(getString(R.string.vehicle_accept_types));

        vehicleAcceptTypesPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showVehicleAcceptanceDialog();
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        toolbarHost.setTitle(R.string.settings);
        toolbarHost.setNavigationIconRes(R.string.settings);
        toolbarHost.setMenuEnabled(false);
        toolbarHost.setNavigationClickListener(null);
        viewHost.getFab().setVisibility(View.GONE);
    }

    private void showVehicleAcceptanceDialog() {
        VehicleAcceptanceTypeDialog
                .newInstance()
                .show(getFragmentManager(), AddressPreview.class.getName());
    }
}
