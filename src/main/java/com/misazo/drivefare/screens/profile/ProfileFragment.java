/*
 * Shows and edits the driver's profile held by the host's DriverStateProvider. Once the activity
 * is created, it fills the fields from the stored profile or, if there is none, loads one from
 * DriverProfileService; pull-to-refresh loads it again. A TextWatcher on the name and phone fields
 * shows Save and Cancel only while their text differs from the stored profile. Save sends an
 * UpdateProfile through UserService and then reloads the profile; Cancel refills the fields. API
 * subscriptions are handed to the host's ISubscription.
 */
package com.misazo.drivefare.screens.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.dataObjects.users.DriverProfile;
import com.misazo.dataservice.dataObjects.users.UpdateProfile;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.dataservice.services.profiles.UserService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.DriverStateProvider;
import com.misazo.drivefare.callbacks.FabProvider;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.customViews.FareRefreshView;
import com.misazo.sharedcomponents.customViews.IconView;
import com.misazo.sharedcomponents.interfaces.ISubscription;
import com.misazo.sharedcomponents.utilities.ResourceUtility;

import rx.functions.Action1;
import rx.Observer;

public class ProfileFragment extends Fragment {
    /**
     * These fields are set by ProfileFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView.
     */
    @BindView(R.id.layoutRefresh)
    FareRefreshView layoutRefresh;

    @BindView(R.id.imgIcon)
    IconView imgIcon;
    @BindView(R.id.editFirstName)
    EditText editFirstName;
    @BindView(R.id.editLastName)
    EditText editLastName;
    @BindView(R.id.txtFareID)
    TextView txtFareID;
    @BindView(R.id.txtRating)
    TextView txtRating;
    @BindView(R.id.editEmail)
    EditText editEmail;
    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    private ISubscription subscriptions;
    private ToolbarController toolbarHost;
    private FabProvider actionButtonHost;
    private DriverStateProvider dataStore;

    /**
     * Returns an instance of the Fragment.
     *
     * @return The Fragment.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Called when the attached to the host Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the host activity lacks that interface.
        subscriptions = (ISubscription) context;
        toolbarHost = (ToolbarController) context;
        actionButtonHost = (FabProvider) context;
        dataStore = (DriverStateProvider) context;
    }

    /**
     * Called to create the view for the fragment.
     *
     * @param inflater  The inflater object used to inflate the view.
     * @param container A reference to the container ViewGroup.
     * @return The created view.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout
        View view = inflater.inflate(R.layout.profile_layout, container, false);
        //Bind the view so we can use Butterknife annotations
        ButterKnife.bind(this, view);

        // The watcher is attached before populateFields runs, so filling the fields fires it;
        // hasUnsavedChanges then returns false and the buttons stay hidden.
        editFirstName.addTextChangedListener(fieldWatcher);
        editLastName.addTextChangedListener(fieldWatcher);
        // Email cannot be edited and has no watcher, but hasUnsavedChanges still compares it and
        // Save still sends it.
        editEmail.setEnabled(false);
        editPhone.addTextChangedListener(fieldWatcher);
        editPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        // A swipe always reloads from the API, even when a profile is already stored.
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProfile();
            }
        });

        return view;
    }

    /**
     * Requires a stored profile and reads it again for each field; setText on watched fields fires
     * fieldWatcher.
     */
    private void populateFields() {
        imgIcon.setImage(dataStore.getDriverProfile().getImagePath());
        editFirstName.setText(dataStore.getDriverProfile().getFirstName());
        editLastName.setText(dataStore.getDriverProfile().getLastName());
        txtFareID.setText(dataStore.getDriverProfile().getFareID());
        txtRating.setText(dataStore.getDriverProfile().getRatingString());
        editEmail.setText(dataStore.getDriverProfile().getEmail());
        editPhone.setText(dataStore.getDriverProfile().getPhoneNumber());
    }

    /**
     * Called after the activity has been created.
     *
     * @param savedInstanceState Packaged fragment state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Load the profile if not done
        if (dataStore.getDriverProfile() == null) {
            loadProfile();
        }
        else{
            populateFields();
        }
    }

    /**
     * Hide the keyboard when the view is destroyed.
     */
    @SuppressWarnings("ALL")
    @Override
    public void onDestroyView() {
        (new ResourceUtility()).hideKeyboard(editFirstName);
        // Hides the keyboard before super so that editFirstName is still bound.
        super.onDestroyView();
    }

    /**
     * Load the users profile from API.
     */
    private void loadProfile(){
        //Turn on the refresh icon
        layoutRefresh.showRefreshIcon(true);
        //Perform the API call
        Crashlytics.setString("Api", "get driver profile");
        // Passes the last GPS fix to the service. On success the profile is stored before the
        // fields are filled, so later change checks compare against the new data; both success and
        // failure turn the spinner off.
        subscriptions.add(new DriverProfileService(GPSManager.getInstance().getLastLocation()).getProfile().subscribe(
                new Action1<DriverProfile>() {
                    /**
                     * Called when getting a driver profile is successful.
                     * @param driverProfile Newly returned profile
                     */
                    @Override
                    public void call(DriverProfile driverProfile) {
                        dataStore.setDriverProfile(driverProfile);
                        populateFields();
                        layoutRefresh.showRefreshIcon(false);
                    }
                },
                new Action1<Throwable>() {
                    /**
                     * Called when getting the profile fails.
                     * @param throwable Error that occurred.
                     */
                    @Override
                    public void call(Throwable throwable) {
                        layoutRefresh.showRefreshIcon(false);
                    }
                }
        ));
    }

    /**
     * Called when the view is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Update the toolbar
        toolbarHost.setTitle(R.string.profile);
        toolbarHost.setNavigationIconRes(R.string.profile);
        toolbarHost.setMenuEnabled(false);
        toolbarHost.setNavigationClickListener(null);

        //Hide the FAB
        actionButtonHost.getFab().setVisibility(View.GONE);
    }

    /**
     * Only afterTextChanged acts; it runs after each edit of a watched field.
     */
    private TextWatcher fieldWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (hasUnsavedChanges()) {
                btnSave.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
            }
            else {
                btnSave.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Determines if there are any unsaved changes.
     * @return Boolean if there are unsaved changes
     */
    @SuppressWarnings("SimplifiableIfStatement")
    private boolean hasUnsavedChanges() {
        // Returns false while no profile is stored. Comparisons ignore case, so changing "anna" to
        // "Anna" counts as no change. The phone counts as unchanged when its text matches or its
        // length is not 14, so Save appears for a phone edit only when the text has exactly 14
        // characters.
        if (dataStore != null && dataStore.getDriverProfile() != null) {
            return !(editFirstName.getText().toString().equalsIgnoreCase(dataStore.getDriverProfile().getFirstName())
                    && editLastName.getText().toString().equalsIgnoreCase(dataStore.getDriverProfile().getLastName())
                    && editEmail.getText().toString().equalsIgnoreCase(dataStore.getDriverProfile().getEmail())
                    && (editPhone.getText().toString().equalsIgnoreCase(dataStore.getDriverProfile().getPhoneNumber())
                        || editPhone.length() != 14));
        }
        else {
            return false;
        }
    }

    @OnClick(R.id.btnSave)
    void onBtnSaveClicked() {
        // Removes spaces, parentheses and hyphens after trimming, so "(12) 3-4" becomes "1234";
        // the name fields are sent untrimmed.
        String pnoneNumber = editPhone.getText().toString().trim()
                .replace(" ", "").replace("(", "").replace(")", "").replace("-","");
        layoutRefresh.showRefreshIcon(true);
        Crashlytics.setString("Api", "update profile");
        subscriptions.add(new UserService(GPSManager.getInstance().getLastLocation()).updateProfile(
                new UpdateProfile.Builder()
                        .firstName(editFirstName.getText().toString())
                        .lastName(editLastName.getText().toString())
                        .email(editEmail.getText().toString())
                        .phoneNumber(pnoneNumber)
                        .build()

        ).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
                // Reloading stores the saved profile, refills the fields (which hides the buttons)
                // and turns the spinner off.
                loadProfile();
            }

            @Override
            public void onError(Throwable e) {
                layoutRefresh.showRefreshIcon(false);
            }

            @Override
            public void onNext(Void aVoid) {
            }
        }));
    }

    @OnClick(R.id.btnCancel)
    void onBtnCancelClicked() {
        // Restoring the stored values makes the watcher see no changes, which hides Save and
        // Cancel.
        populateFields();
    }
}
