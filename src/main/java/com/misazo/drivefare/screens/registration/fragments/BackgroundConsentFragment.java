/*
 * Consent step: ticking the acknowledgement checkbox enables Save & Continue. Clicking it saves
 * the copy checkbox under "backgroundWantsCopy" in AppPreferences, which BackgroundCheckFragment
 * later reads, and asks the host to show BackgroundAuthorization, dropping this screen from the
 * stack.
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

import com.misazo.drivefare.R;
import com.misazo.drivefare.helpers.AppPreferences;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.sharedcomponents.interfaces.IFragment;

public class BackgroundConsentFragment extends Fragment {

    @BindView(R.id.checkboxAcknowledge) CheckBox checkboxAcknowledge;
    @BindView(R.id.checkboxCopy) CheckBox checkboxCopy;
    @BindView(R.id.btnSaveContinue) Button btnSaveContinue;

    private IFragment fragmentHost;


    public static BackgroundConsentFragment newInstance() {
        return new BackgroundConsentFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IFragment; the cast throws otherwise.
        fragmentHost = (IFragment) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.background_consent_layout, container, false);
        ButterKnife.bind(this, view);

        checkboxAcknowledge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the acknowledgement checkbox gates the button; the copy checkbox is free
                // either way.
                btnSaveContinue.setEnabled(isChecked);
            }
        });

        btnSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is stored before navigating, so it persists past this screen and is
                // read as copyRequest when the form is submitted.
                AppPreferences.getInstance().setBoolean("backgroundWantsCopy", checkboxCopy.isChecked());
                fragmentHost.loadFragment(new DrawerFragmentBuilder(BackgroundAuthorization.newInstance())
                        .removeFragment(BackgroundConsentFragment.class)
                        .addToBackStack(true).build());
            }
        });
        return view;
    }
}
