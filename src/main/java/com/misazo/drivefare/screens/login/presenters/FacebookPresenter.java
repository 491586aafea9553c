/*
 * Runs Facebook sign-in on the login screen and turns its result into a navigation step. The
 * constructor casts the activity to IFragment, ISubscription and IActivity and binds the login
 * button and refresh view. It then logs out any cached Facebook session and registers
 * loginCallback with a new CallbackManager; the activity must forward onActivityResult to
 * handleActivityResult. On success the Facebook access token is swapped for a service Token, and
 * then the driver registration is fetched. The subscriber opens RegistrationActivity for an
 * unapproved driver or the drawer screen for an approved one, and finishes this activity in both
 * cases.
 */
package com.misazo.drivefare.screens.login.presenters;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.errorHandling.ErrorDialogFragment;
import com.misazo.dataservice.errorHandling.serverErrors.LoginError;
import com.misazo.dataservice.services.LoginService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.helpers.DrawerIntentFactory;
import com.misazo.drivefare.screens.login.NotRegisteredDialog;
import com.misazo.drivefare.screens.registration.RegistrationActivity;
import com.misazo.gpsservice.GPSManager;
import com.misazo.logservice.ClassLogger;
import com.misazo.logservice.LogManager;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.sharedcomponents.customViews.FareRefreshView;
import com.misazo.sharedcomponents.interfaces.IActivity;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FacebookPresenter {
    @BindView(R.id.btnFacebookLogin)
    LoginButton facebookLogin;
    @BindView(R.id.layoutRefresh)
    FareRefreshView layoutRefresh;

    private IFragment fragment;
    private ISubscription subscription;
    private IActivity activity;
    private ILogger logger = new ClassLogger(FacebookPresenter.class);
    /**
     * Created in the constructor; it gets results through handleActivityResult and passes them to
     * loginCallback.
     */
    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        // The timer emits one tick on a new thread, so the token exchange starts once per
        // successful login; the timer's observer ignores completion and errors.
        @Override
        public void onSuccess(final LoginResult loginResult) {
            // Continue with the access token after a 250 ms delay
            Observable.timer(250L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            // The tick value is unused; only the captured loginResult matters.
                            loginAfterDelay((Long) o);
                        }

                        public void loginAfterDelay(Long tick) {
                            loginWithFacebookToken(loginResult.getAccessToken());
                        }
                    });
        }

        @Override
        public void onCancel() {
            // Cancelling only logs; the refresh icon is shown only after a success, so there is
            // nothing to reset.
            logger.info("User cancelled login");
        }

        @Override
        public void onError(FacebookException exception) {
            Crashlytics.logException(exception);
            logger.warn(exception.toString());
        }
    };

    public FacebookPresenter(Activity activity) {
        fragment = (IFragment) activity;
        subscription = (ISubscription) activity;
        this.activity = (IActivity)activity;
        // Binding to an Activity searches its content view, so this only works after
        // setContentView has run.
        ButterKnife.bind(this, activity);

        initCallbackManager();
        setupLoginButton();
    }

    private void initCallbackManager() {
        callbackManager = CallbackManager.Factory.create();
    }

    private void setupLoginButton() {
        // Clears any earlier Facebook session so the button offers a new login rather than a
        // log-out.
        LoginManager.getInstance().logOut();
        facebookLogin.setReadPermissions("public_profile", "email", "user_about_me");
        registerLoginCallback();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void registerLoginCallback() {
        facebookLogin.registerCallback(callbackManager, loginCallback);
    }

    private void loginWithFacebookToken(AccessToken token) {
        // Shown here and hidden by the registration subscriber when the chain completes or fails.
        layoutRefresh.showRefreshIcon(true);
        Crashlytics.setString("Api", "send facebook token");

        subscription.add(
                fetchToken(token)
                        .flatMap(new Func1<Token, Observable<DriverRegistration>>() {
                            @Override
                            public Observable<DriverRegistration> call(Token token) {
                                return getRegistration(token);
                            }

                            public Observable<DriverRegistration> getRegistration(Token token) {
                                // Tags later log output with the token id; a null token sets the
                                // tag to null.
                                LogManager.getManager().setTag(token == null ? null : token.getId());
                                return new DriverRegistrationService(GPSManager.getInstance().getLastLocation()).getDriverRegistration();
                            }
                        }).subscribe(createRegistrationSubscriber())
        );
    }

    private Observable<Token> fetchToken(AccessToken token) {
        return new LoginService(token).getToken(GPSManager.getInstance().getLastLocation());
    }

    private Observer<DriverRegistration> createRegistrationSubscriber() {
        return new Observer<DriverRegistration>() {
            @Override
            public void onCompleted() {
                // Completion also follows a successful onNext, so the icon is hidden after
                // navigation has already started.
                if (layoutRefresh != null) {
                    layoutRefresh.showRefreshIcon(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                layoutRefresh.showRefreshIcon(false);
                // Only a LoginError whose code equals not_registered_for_app, ignoring case, opens
                // the dialog; any other failure just hides the icon.
                if (e instanceof LoginError
                        && "not_registered_for_app".equalsIgnoreCase(((LoginError) e).getError())) {
                    showNotRegisteredDialog();
                }
            }

            @Override
            public void onNext(DriverRegistration driverRegistration) {
                handleRegistration(driverRegistration);
            }

            public void handleRegistration(DriverRegistration registration) {
                // A null registration does nothing here, so the user stays on the login screen
                // once onCompleted hides the icon.
                if (registration != null) {
                    // Unapproved drivers go to RegistrationActivity and approved ones to the
                    // drawer screen; either way the login activity finishes, so Back does not
                    // return to it.
                    if (!registration.isApproved()) {
                        activity.getCurrentContext().startActivity(new Intent(activity.getCurrentContext(), RegistrationActivity.class));
                    } else {
                        activity.getCurrentContext().startActivity(new DrawerIntentFactory().createDrawerIntent(activity.getCurrentContext()));
                    }
                    ((Activity)activity.getCurrentContext()).finish();
                }
            }
        };
    }

    private void showNotRegisteredDialog() {
        new NotRegisteredDialog().show(fragment.getCurrentSupportFragmentManager(), "facebookDialogTag");
    }

    @OnClick(R.id.txtRecommended)
    void OnTxtRecommenededClicked() {
        // Dismisses any dialog already shown under this tag before showing a new one under the
        // same tag.
        ErrorDialogFragment dialogFragment = (ErrorDialogFragment)fragment.getCurrentSupportFragmentManager().
                findFragmentByTag("recommendedFacebookTag");
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        new ErrorDialogFragment.ErrorDialogBuilder()
                .setMessageId(R.string.facebook_login)
                .build()
                .show(fragment.getCurrentSupportFragmentManager(), "recommendedFacebookTag");
    }
}
