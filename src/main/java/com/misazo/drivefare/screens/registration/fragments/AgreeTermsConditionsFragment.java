/*
 * Shows terms and conditions fetched from the server and lets the user accept them. The host
 * context is cast to ISubscription in onAttach, and each request made here is handed to it with
 * add. Views are bound in onCreateView, where the checkbox gates the button; onActivityCreated
 * then disables the checkbox until the terms text arrives. Accepting sends the acceptance and
 * leaves the screen right away, and a failed fetch shows a message and leaves as well.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.dataObjects.documents.TermsAndConditions;
import com.misazo.dataservice.services.DocumentService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.R;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import rx.functions.Action1;

/**
 * Needs a host that implements ISubscription; any other host fails in onAttach with a
 * ClassCastException.
 */
public class AgreeTermsConditionsFragment extends Fragment {

    /**
     * The three bound views are filled by ButterKnife.bind in onCreateView and are null before it
     * runs.
     */
    @BindView(R.id.txtTerms) TextView txtTerms;
    @BindView(R.id.checkboxTerms) CheckBox checkboxTerms;
    @BindView(R.id.btnSaveContinue) Button btnSaveContinue;

    private ISubscription subscription;

    public static AgreeTermsConditionsFragment newInstance() {
        return new AgreeTermsConditionsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so requests can be registered with the host instead of with this fragment.
        subscription = (ISubscription) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.agree_to_terms_layout, container, false);
        ButterKnife.bind(this, view);

        // The button follows the checkbox exactly: ticking enables it, unticking disables it
        // again.
        checkboxTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btnSaveContinue.setEnabled(isChecked);
            }
        });

        btnSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the current call as a Crashlytics key, so a crash report shows which
                // request was last started.
                Crashlytics.setString("Api", "accept terms and conditions");
                // The acceptance request is registered and the screen is left at once, without
                // waiting for a reply.
                subscription.add(new DriverRegistrationService(GPSManager.getInstance().getLastLocation())
                        .acceptTermsAndConditions());
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Until the terms arrive the checkbox can't be ticked, so the button can't be enabled
        // through it before the text is on screen.
        checkboxTerms.setEnabled(false);
        Crashlytics.setString("Api", "get terms and conditions");
        // The Action1 instances are raw, so each one casts its argument: the first receives the
        // TermsAndConditions, the second the Throwable.
        subscription.add(new DocumentService(GPSManager.getInstance().getLastLocation()).getTermsAndConditions()
                .subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleTerms((TermsAndConditions) o);
            }

            public void handleTerms(TermsAndConditions termsAndConditions) {
                // The terms come as HTML, and Html.fromHtml turns the markup into styled text for
                // the TextView.
                txtTerms.setText(Html.fromHtml(termsAndConditions.getText()));
                checkboxTerms.setEnabled(true);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) {
                // The request outlives this screen on the host's subscription: a screen already
                // left has no activity to close and no place for the message.
                if (!isAdded()) return;
                // The Snackbar is anchored to the button view, which is still on screen when the
                // fetch fails.
                Snackbar.make(btnSaveContinue, R.string.error_terms_conditions, Snackbar.LENGTH_LONG).show();
                getActivity().onBackPressed();
            }
        }));
    }
}
