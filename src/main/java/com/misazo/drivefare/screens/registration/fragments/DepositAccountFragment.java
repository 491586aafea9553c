/*
 * Collects a driver's bank deposit details and one tax ID, either an SSN or an EIN, and sends them
 * to the registration service as a CreateBankAccount request. A shared watcher on all six fields
 * re-evaluates whether Continue is enabled after each edit. Two more watchers clear the SSN or EIN
 * field when the other gets text. Tapping Continue locks the button with requestPending and
 * subscribes to the activation call through the host's ISubscription. On completion the host
 * activity is finished and RegistrationActivity is started; on error the form is unlocked.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.dataObjects.registration.driver.CreateBankAccount;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.CustomView.EmployerIdNumberEditText;
import com.misazo.drivefare.CustomView.LengthEditText;
import com.misazo.drivefare.CustomView.SocialSecurityEditText;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.screens.registration.RegistrationActivity;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.customViews.FareRefreshView;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import rx.Observer;

public class DepositAccountFragment extends Fragment {

    @BindView(R.id.editBankName)
    LengthEditText editBankName;
    @BindView(R.id.editRoutingNumber)
    LengthEditText editRoutingNumber;
    @BindView(R.id.editAccountNumber)
    LengthEditText editAccountNumber;
    @BindView(R.id.editAccountHolderName)
    LengthEditText editAccountHolderName;
    @BindView(R.id.editSocialSecurity)
    SocialSecurityEditText editSocialSecurity;
    @BindView(R.id.editEmployerIdentificationNumber)
    EmployerIdNumberEditText editEmployerIdentificationNumber;
    @BindView(R.id.btnContinue)
    Button btnContinue;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.layoutRefresh)
    FareRefreshView layoutRefresh;

    private IFragment fragmentHost;
    /**
     * Stays null when the host is not a ToolbarController, which is why onCreateView checks it
     * before use.
     */
    private ToolbarController progressHost;
    /**
     * Container supplied by the host activity; the activation request's subscription is added to
     * it.
     */
    private ISubscription subscription;
    /**
     * True from a Continue tap until onError; while it is true, updateContinueButton keeps
     * Continue disabled, so typing during a request cannot re-enable it. On completion it is never
     * reset, because the activity is finished instead.
     */
    private boolean requestPending;

    public static DepositAccountFragment newInstance() {
        return new DepositAccountFragment();
    }

    /**
     * The host must implement ISubscription and IFragment, since both are cast without a check and
     * a ClassCastException is thrown otherwise; only ToolbarController is optional.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        subscription = (ISubscription) context;
        if (context instanceof ToolbarController) {
            progressHost = (ToolbarController) context;
        }
        fragmentHost = (IFragment) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_bank_account_layout, container, false);
        // Binding has to come first, because the watchers and listeners added below use the bound
        // fields.
        ButterKnife.bind(this, view);

        if (progressHost != null) {
            progressHost.setDrawerEnabled(true);
        }

        // Watchers react only to edits, so Continue keeps the enabled state set by the layout
        // until the first change.
        addValidationWatchers();

        // These are added after formWatcher. When one of them clears the other field, that field's
        // own formWatcher fires and recomputes the button state after the clear.
        editSocialSecurity.addTextChangedListener(socialSecurityWatcher);
        editEmployerIdentificationNumber.addTextChangedListener(employerIdWatcher);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and the flag set before the request is sent, so a second
                // tap cannot submit a duplicate.
                btnContinue.setEnabled(false);
                requestPending = true;
                layoutRefresh.showRefreshIcon(true);

                CreateBankAccount.Builder builder = new CreateBankAccount.Builder()
                        .bankName(editBankName.getText().toString())
                        .routingNumber(editRoutingNumber.getText().toString())
                        .accountNumber(editAccountNumber.getText().toString())
                        .accountHolderName(editAccountHolderName.getText().toString());

                // The SSN wins when valid and is sent with taxIDEin false. Otherwise the EIN text
                // is sent with taxIDEin true. The watcher enables Continue only when one of the
                // two is valid.
                if (editSocialSecurity.isValid()) {
                    builder
                            .taxID(editSocialSecurity.getText().toString())
                            .taxIDEin(false);
                } else {
                    builder
                            .taxID(editEmployerIdentificationNumber.getText().toString())
                            .taxIDEin(true);
                }

                // Tags later crash reports with the API call in progress.
                Crashlytics.setString("Api", "activate bank account");
                // The service is built with the last GPS fix. The resulting subscription goes into
                // the host's container.
                subscription.add(new DriverRegistrationService(GPSManager.getInstance().getLastLocation())
                        .activateBankAccount(builder.build())
                        .subscribe(new Observer() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((Void) o);
                            }

                            @Override
                            public void onCompleted() {
                                // Success finishes this activity and opens a new
                                // RegistrationActivity in its place.
                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), RegistrationActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Hides the progress icon, clears the lock and re-enables Continue
                                // so the user can retry. The button is not re-checked against form
                                // validity here.
                                layoutRefresh.showRefreshIcon(false);
                                requestPending = false;
                                btnContinue.setEnabled(true);
                            }

                            public void handleResult(Void result) {

                            }
                        })
                );
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    // region SSN / EIN Handling
    private TextWatcher socialSecurityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The empty-text guard stops a ping-pong: clearing the EIN field fires the EIN watcher
            // with empty text, which then leaves the SSN field alone.
            if (!s.toString().isEmpty()) {
                editEmployerIdentificationNumber.setText("");
                editEmployerIdentificationNumber.setError(null);
            }
        }
    };
    /**
     * Mirror of the SSN watcher: non-empty EIN text clears the SSN field and its error.
     */
    private TextWatcher employerIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().isEmpty()) {
                editSocialSecurity.setText("");
                editSocialSecurity.setError(null);
            }
        }
    };
    // endregion


    // region Form Validation
    private TextWatcher formWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after any edit to any of the six fields that addValidationWatchers registers.
            updateContinueButton();
        }
    };

    private void addValidationWatchers() {
        editBankName.addTextChangedListener(formWatcher);
        editRoutingNumber.addTextChangedListener(formWatcher);
        editAccountNumber.addTextChangedListener(formWatcher);
        editAccountHolderName.addTextChangedListener(formWatcher);
        editSocialSecurity.addTextChangedListener(formWatcher);
        editEmployerIdentificationNumber.addTextChangedListener(formWatcher);
    }

    /**
     * For example, with all four account fields valid, SSN empty and EIN valid, the button is
     * enabled; the same form with requestPending true stays disabled.
     */
    private void updateContinueButton() {
        boolean complete = isFormComplete();
        btnContinue.setEnabled(complete && !requestPending);
    }

    /**
     * The tax ID check is an OR, so a valid SSN alone or a valid EIN alone completes the form
     * alongside the four account fields.
     */
    private boolean isFormComplete() {
        return editBankName.isValid()
                && editRoutingNumber.isValid()
                && editAccountNumber.isValid()
                && editAccountHolderName.isValid()
                && (editSocialSecurity.isValid() || editEmployerIdentificationNumber.isValid());
    }
    // endregion
}
