/*
 * Drives username and password login on the login screen. The constructor binds the form views
 * from the activity and pre-fills the username saved by the data service. It also lets the
 * keyboard's Done key submit while the button is enabled. bindFormValidation, called separately,
 * keeps btnLogin enabled only while both fields are non-empty. A login swaps the credentials for a
 * Token, then fetches the driver registration and opens RegistrationActivity or the drawer screen
 * before finishing the activity. Any failure or null result re-enables the button and hides the
 * refresh icon so the user can retry.
 */
package com.misazo.drivefare.screens.login.presenters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.services.LoginService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.helpers.DrawerIntentFactory;
import com.misazo.drivefare.screens.registration.RegistrationActivity;
import com.misazo.gpsservice.GPSManager;
import com.misazo.logservice.LogManager;
import com.misazo.sharedcomponents.customViews.FareRefreshView;
import com.misazo.sharedcomponents.interfaces.IActivity;
import com.misazo.sharedcomponents.interfaces.ISubscription;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class LoginPresenter {
    @BindView(R.id.editUserName)
    EditText editUserName;
    @BindView(R.id.editPassword)
    EditText editPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.layoutRefresh)
    FareRefreshView layoutRefresh;

    /**
     * True for any non-empty text and applied to both fields, so input of three spaces counts as
     * filled.
     */
    private Func1<CharSequence, Boolean> usernameFilter = new Func1<CharSequence, Boolean>() {
        @Override
        public Boolean call(CharSequence charSequence) {
            return charSequence.length() > 0;
        }
    };

    private IActivity activity;
    private ISubscription subscription;

    public LoginPresenter(Activity activity) {
        this.activity = (IActivity) activity;
        subscription = (ISubscription) activity;
        // Must come before loadSavedUsername and the listener setup, which use the bound views.
        ButterKnife.bind(this, activity);
        loadSavedUsername();
        editPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Checking isEnabled stops Done from sending an incomplete form, or a second
                // request while one is running, since login disables the button.
                if (i == EditorInfo.IME_ACTION_DONE && btnLogin.isEnabled()) {
                    onBtnLoginClick();
                }
                // Returning false leaves the default Done handling, such as hiding the keyboard,
                // to the framework.
                return false;
            }
        });
    }

    private void loadSavedUsername() {
        String userName = DataServiceImpl.getService().getCurrentUser();
        if (userName != null) {
            editUserName.setText(userName);
        }
    }

    public void bindFormValidation() {
        // Starts disabled until the first combined value arrives. textChanges emits the current
        // text at once, so a saved username "ann" with an empty password gives true and false,
        // hence false, after the 100 ms debounce.
        btnLogin.setEnabled(false);
        // Each field reports only after 100 ms without typing. debounce emits on a computation
        // thread, which is why the result is moved to the main thread before the button is
        // touched.
        subscription.add(Observable.combineLatest(
                RxTextView.textChanges(editUserName).debounce(100L, TimeUnit.MILLISECONDS).map(usernameFilter),
                RxTextView.textChanges(editPassword).debounce(100L, TimeUnit.MILLISECONDS).map(usernameFilter),
                new Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean usernameFilled, Boolean passwordFilled) {
                        return usernameFilled && passwordFilled;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean isAllFilled) {
                        setLoginEnabled(isAllFilled);
                    }

                    public void setLoginEnabled(Boolean loginAllowed) {
                        btnLogin.setEnabled(loginAllowed);
                    }
                })
        );
    }

    @OnClick(R.id.txtForgotPassword)
    void onTxtForgotPasswordClick() {
        String baseUrl = activity.getCurrentContext().getString(R.string.base_api);
        String resetUrl = activity.getCurrentContext().getString(R.string.forgot_password_url);
        // The scheme is added here, so base_api must be a bare host and forgot_password_url the
        // path that follows it.
        String fullUrl = "https://" + baseUrl + resetUrl;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
        activity.getCurrentContext().startActivity(i);
    }

    @OnClick(R.id.btnLogin)
    void onBtnLoginClick() {
        // The username is trimmed but the password is sent as typed, so leading or trailing spaces
        // in a password are kept.
        login(editUserName.getText().toString().trim(), editPassword.getText().toString());
    }

    private void login(String userName, String password) {
        btnLogin.setEnabled(false);
        layoutRefresh.showRefreshIcon(true);
        Crashlytics.setString("Api", "login with username/password");
        subscription.add(
                new LoginService(userName, password)
                        .getToken(GPSManager.getInstance().getLastLocation())
                        .subscribe(new Observer<Token>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed token request restores the form for a retry.
                                btnLogin.setEnabled(true);
                                layoutRefresh.showRefreshIcon(false);
                            }

                            @Override
                            public void onNext(Token token) {
                                handleToken(token);
                            }

                            public void handleToken(Token token) {
                                // A null token is treated like a failure; only a real token moves
                                // on to the registration request.
                                if (token == null) {
                                    btnLogin.setEnabled(true);
                                    layoutRefresh.showRefreshIcon(false);
                                } else {
                                    LogManager.getManager().setTag(token == null ? null : token.getId());
                                    fetchRegistration();
                                }
                            }
                        })
        );
    }

    /**
     * Runs as its own subscription, started from the token observer's onNext rather than chained
     * to the token call.
     */
    private void fetchRegistration() {
        subscription.add(new DriverRegistrationService(GPSManager.getInstance().getLastLocation())
                .getDriverRegistration()
                .subscribe(new Action1<DriverRegistration>() {
                    @Override
                    public void call(DriverRegistration driverRegistration) {
                        handleRegistration(driverRegistration);
                    }

                    public void handleRegistration(DriverRegistration registration) {
                        if (registration != null) {
                            // Same routing as the Facebook flow: unapproved drivers go to
                            // RegistrationActivity, approved ones to the drawer screen, and the
                            // activity finishes either way.
                            if (!registration.isApproved()) {
                                activity.getCurrentContext().startActivity(new Intent(activity.getCurrentContext(), RegistrationActivity.class));
                            } else {
                                activity.getCurrentContext().startActivity(new DrawerIntentFactory().createDrawerIntent(activity.getCurrentContext()));
                            }
                            ((Activity) activity.getCurrentContext()).finish();
                        } else {
                            // A null registration keeps the user on this screen with the form
                            // usable again.
                            btnLogin.setEnabled(true);
                            layoutRefresh.showRefreshIcon(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleRegistrationError(throwable);
                    }

                    public void handleRegistrationError(Throwable error) {
                        // The error itself is dropped; only the form state is restored.
                        btnLogin.setEnabled(true);
                        layoutRefresh.showRefreshIcon(false);
                    }
                }));
    }
}
