/*
 * Background check form: it collects name, social security number, postal code, license number and
 * state, and date of birth, and submits them as an AcceptBackgroundCheck request. Continue is
 * enabled only while isFormValid passes, and that is rechecked after each change to the five
 * watched fields or the acknowledgement checkbox, plus once after setup. A missing middle name
 * does not block Continue; it raises a YesNoDialog instead of submitting. onScreenShown, from
 * ScreenCallbacks, submits too. When the request completes, the activity is finished and
 * RegistrationActivity is started again; on error, only the refresh indicator is hidden.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.dataObjects.registration.driver.AcceptBackgroundCheck;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.CustomView.LengthEditText;
import com.misazo.drivefare.CustomView.PostalEditText;
import com.misazo.drivefare.CustomView.SocialSecurityEditText;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ScreenCallbacks;
import com.misazo.drivefare.helpers.AppPreferences;
import com.misazo.drivefare.popups.yesNo.YesNoDialog;
import com.misazo.drivefare.screens.registration.RegistrationActivity;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.customViews.FareRefreshView;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;
import com.misazo.sharedcomponents.utilities.FareCalendar;

import java.util.Calendar;

import rx.Observer;

/**
 * Implements ScreenCallbacks so the host can trigger submission through onScreenShown.
 */
public class BackgroundCheckFragment extends Fragment implements ScreenCallbacks {
    @BindView(R.id.layoutRefresh) FareRefreshView layoutRefresh;
    @BindView(R.id.editFirstName) LengthEditText editFirstName;
    @BindView(R.id.editMiddleName) LengthEditText editMiddleName;
    @BindView(R.id.editLastName) LengthEditText editLastName;
    @BindView(R.id.editSocialSecurity) SocialSecurityEditText editSocialSecurity;
    @BindView(R.id.editPostal) PostalEditText editPostal;
    @BindView(R.id.editLicense) LengthEditText editLicense;
    @BindView(R.id.spinnerStates) AppCompatSpinner spinnerStates;
    @BindView(R.id.dateDayOfBirth) DatePicker dateDayOfBirth;
    @BindView(R.id.checkboxAcknowledge) CheckBox checkboxAcknowledge;
    @BindView(R.id.btnContinue) Button btnContinue;
    @BindView(R.id.btnCancel) Button btnCancel;

    private ISubscription subscription;
    private IFragment fragmentHost;


    public static BackgroundCheckFragment newInstance() {
        return new BackgroundCheckFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both ISubscription and IFragment, or these casts throw.
        subscription = (ISubscription) context;
        fragmentHost = (IFragment) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.background_check_layout, container, false);
        ButterKnife.bind(this, view);
        // The refresh view is disabled here; it is used only through showRefreshIcon while a
        // submission is running.
        layoutRefresh.setEnabled(false);
        editMiddleName.setNeedsMin(true);
        // The date picker's upper bound has to be set before the user can pick a birth date.
        setMaxBirthDate();
        bindTextWatchers();

        checkboxAcknowledge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateContinueButton();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Posting defers the first check until after the current setup pass, when restored view
        // state such as text already typed is in place.
        btnContinue.post(new Runnable() {
            @Override
            public void run() {
                updateContinueButton();
            }
        });
    }

    @OnClick(R.id.btnContinue)
    void onBtnContinueClicked() {
        // A valid middle name goes straight to submission; otherwise the user is asked about
        // having none, and nothing is sent.
        if (editMiddleName.isValid()) {
            submitBackgroundCheck();
        } else {
            new YesNoDialog.Builder()
                    .setMessageId(R.string.no_middle_name)
                    .buildForClass(BackgroundCheckFragment.class)
                    .show(getFragmentManager(), YesNoDialog.class.getName());
        }
    }

    @OnClick(R.id.btnCancel)
    void onBtnCancelClicked() {
        getActivity().onBackPressed();
    }

    private void setMaxBirthDate() {
        // Calendar.add with -21 years moves the limit back from now, so the latest selectable
        // birth date is the same day 21 years earlier.
        Calendar calendar = FareCalendar.getInstance();
        calendar.add(Calendar.YEAR, -21);
        dateDayOfBirth.setMaxDate(calendar.getTimeInMillis());
    }

    /**
     * Only these five fields trigger a recheck while typing; middle name edits and spinner changes
     * do not.
     */
    private void bindTextWatchers() {
        editFirstName.addTextChangedListener(textWatcher);
        editLastName.addTextChangedListener(textWatcher);
        editSocialSecurity.addTextChangedListener(textWatcher);
        editPostal.addTextChangedListener(textWatcher);
        editLicense.addTextChangedListener(textWatcher);
    }

    private void updateContinueButton() {
        boolean enabled = isFormValid();
        btnContinue.setEnabled(enabled);
    }

    private boolean isFormValid() {
        // The middle name is checked on continue, where a dialog asks about a missing one
        return checkboxAcknowledge.isChecked()
                && editFirstName.isValid()
                && editLastName.isValid()
                && editSocialSecurity.isValid()
                && editPostal.isValid()
                && !spinnerStates.getSelectedItem().equals(getString(R.string.state));
    }

    private void submitBackgroundCheck() {
        // DatePicker months are zero-based like Calendar.MONTH, so the value passes through
        // unchanged; month 2 means March in both.
        int day = dateDayOfBirth.getDayOfMonth();
        int month = dateDayOfBirth.getMonth();
        int year = dateDayOfBirth.getYear();
        Calendar calendar = FareCalendar.getInstance();
        // set changes only the date fields; hour, minute and second keep the values from
        // getInstance.
        calendar.set(year, month, day);

        AcceptBackgroundCheck.Builder builder = new AcceptBackgroundCheck.Builder()
                .firstName(editFirstName.getText().toString().trim())
                .lastName(editLastName.getText().toString().trim())
                .dateOfBirth(calendar.getTime())
                .socialSecurityNumber(editSocialSecurity.getText().toString().replace(" ", ""))
                .driversLicenseNumber(editLicense.getText().toString().trim())
                .driversLicenseState((String) spinnerStates.getSelectedItem())
                .copyRequest(AppPreferences.getInstance().getBoolean("backgroundWantsCopy", false))
                .zipCode(editPostal.getText().toString())
                .doesNotHaveMiddleName(!editMiddleName.isValid());

        if (editMiddleName.isValid()) {
            builder.middleName(editMiddleName.getText().toString());
        }

        // The indicator is hidden again only in onError; on completion the activity is finished
        // instead.
        layoutRefresh.showRefreshIcon(true);
        Crashlytics.setString("Api", "accept background check");
        subscription.add(new DriverRegistrationService(GPSManager.getInstance().getLastLocation())
                .acceptBackgroundCheck(builder.build()).subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Void) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Finishing first, then starting RegistrationActivity, replaces the
                        // current activity with a fresh one.
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), RegistrationActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        layoutRefresh.showRefreshIcon(false);
                    }

                    public void handleResult(Void aVoid) {
                    }
                }));
    }

    /**
     * As a field initializer the watcher exists before onCreateView, where bindTextWatchers
     * attaches this one instance to all five fields.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateContinueButton();
        }
    };


    @Override
    public void onScreenShown() {
        submitBackgroundCheck();
    }

    @Override
    public void onScreenHidden() {

    }
}
