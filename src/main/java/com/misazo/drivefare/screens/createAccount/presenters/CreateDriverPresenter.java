/*
 * Runs the driver sign-up form. It picks email or Facebook sign-up by checking for a current
 * Facebook access token, and validates the input reactively to switch the continue button on and
 * off. On continue it registers the driver, logs in to get a token and opens the registration
 * screen. Facebook mode hides both password fields, fills in the names and email from the Graph
 * API, and sends the Facebook token and user id instead of a password. The host activity must
 * implement IFragment and ISubscription. Callers use the constructor, then restoreState, then
 * enableContinueButton.
 */
package com.misazo.drivefare.screens.createAccount.presenters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.SignUpEvent;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;
import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.dataObjects.users.UserID;
import com.misazo.dataservice.dataObjects.validation.EmailValidation;
import com.misazo.dataservice.dataObjects.validation.NameValidation;
import com.misazo.dataservice.dataObjects.validation.PasswordValidation;
import com.misazo.dataservice.dataObjects.validation.PhoneValidation;
import com.misazo.dataservice.services.LoginService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.dataservice.utilities.ProgressDialogFragment;
import com.misazo.drivefare.R;
import com.misazo.drivefare.helpers.filters.NameInputFilter;
import com.misazo.drivefare.popups.FareInviteCodeDialog;
import com.misazo.drivefare.screens.registration.RegistrationActivity;
import com.misazo.gpsservice.GPSManager;
import com.misazo.logservice.ClassLogger;
import com.misazo.logservice.LogManager;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;
import com.misazo.sharedcomponents.utilities.FareValidationTextWatcher;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func4;
import rx.functions.Func6;
import rx.Observer;

public class CreateDriverPresenter {
    @BindView(R.id.editFirstName)
    EditText editFirstName;

    @BindView(R.id.editLastName)
    EditText editLastName;

    @BindView(R.id.editEmail)
    EditText editEmail;

    @BindView(R.id.editPhone)
    EditText editPhone;

    @BindView(R.id.editPassword)
    EditText editPassword;

    @BindView(R.id.editConfirmPassword)
    EditText editConfirmPassword;

    @BindView(R.id.editReferrerID)
    EditText editReferrerID;

    @BindView(R.id.checkCommerciallyInsured)
    CheckBox checkCommerciallyInsured;

    @BindView(R.id.btnContinue)
    Button btnContinue;

    private ILogger logger = new ClassLogger(CreateDriverPresenter.class);

    /**
     * Token of the current Facebook session, or null for email sign-up. It selects the login
     * method and the request fields, and it survives recreation through saveState.
     */
    private AccessToken facebookToken;

    /**
     * Only the dialog made by createAccount, kept so that dismissLoadingDialog can close it
     * directly. The dialog from showProgress is found by its tag instead.
     */
    private ProgressDialogFragment progressDialog;

    /*
    VALIDATION
      */
    private FareValidationTextWatcher textWatcher = new FareValidationTextWatcher();
    private AbsValidation<String> firstNameValidation = new NameValidation();
    private AbsValidation<String> lastNameValidation = new NameValidation();
    private AbsValidation<String> emailValidation = new EmailValidation();
    private AbsValidation<String> phoneValidation = new PhoneValidation();
    private AbsValidation<String> passwordValidation = new PasswordValidation();

    private IFragment fragment;
    private ISubscription subscription;
    private Activity activity;

    public CreateDriverPresenter(View rootView, Activity activity) {
        // Each cast throws ClassCastException if the activity lacks that interface.
        fragment = (IFragment) activity;
        subscription = (ISubscription) activity;
        this.activity = activity;

        // Binding has to come first because checkFacebookSession and setupInputFilters both use
        // the bound views.
        ButterKnife.bind(this, rootView);
        checkFacebookSession();
        setupInputFilters();
    }

    private void setupInputFilters() {
        // setFilters replaces any filters the layout had already set on the field.
        editFirstName.setFilters(new InputFilter[]{new NameInputFilter()});
        editLastName.setFilters(new InputFilter[]{new NameInputFilter()});

        //需要手机格式化输入。
        editPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }


    public void enableContinueButton() {
        // combineLatest emits only after every source has emitted at least once, so the button
        // stays off until then. In email mode the confirm source emits only while its field has
        // focus, so the user must type there at least once.
        btnContinue.setEnabled(false);
        //核心代码：主要是用来做验证。
        Observable<Boolean> formValid = (isEmailSignup()) ?
                //这里的textWatcher.setTextWatcher(editFirstName, firstNameValidation) 类型是Observable<CharSequence>；
                Observable.combineLatest(
                        textWatcher.setTextWatcher(editFirstName, firstNameValidation),
                        textWatcher.setTextWatcher(editLastName, lastNameValidation),
                        textWatcher.setTextWatcher(editEmail, emailValidation),
                        textWatcher.setTextWatcher(editPhone, phoneValidation),
                        textWatcher.setTextWatcher(editPassword, passwordValidation),
                        confirmPasswordValidator(),
                        new Func6<CharSequence, CharSequence, CharSequence, CharSequence, CharSequence, Boolean, Boolean>() {
                            @Override
                            public Boolean call(CharSequence firstName, CharSequence lastName, CharSequence email, CharSequence phone, CharSequence password, Boolean confirmPassword) {
                                // A null from a field watcher counts as invalid, and the confirm
                                // flag must be non-null and true. For example, five valid fields
                                // with confirm false give false, so the button stays disabled.
                                return firstName != null && lastName != null && email != null && phone != null && password != null && confirmPassword != null && confirmPassword;
                            }
                        }
                )
                :
                Observable.combineLatest(
                        textWatcher.setTextWatcher(editFirstName, firstNameValidation, false),
                        textWatcher.setTextWatcher(editLastName, lastNameValidation, false),
                        textWatcher.setTextWatcher(editEmail, emailValidation, false),
                        textWatcher.setTextWatcher(editPhone, phoneValidation),
                        new Func4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                            @Override
                            public Boolean call(CharSequence firstName, CharSequence lastName, CharSequence email, CharSequence phone) {
                                // Facebook mode checks only names, email and phone, since the
                                // password fields are hidden and no password is sent.
                                return firstName != null && lastName != null && email != null && phone != null;
                            }
                        }
                );

        // The subscription is registered with the host's ISubscription. Results are moved to the
        // main thread because onNext changes the button.
        subscription.add(formValid
                //指定Subscriber所运行在的Scheduler
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error is only logged. After onError the stream ends, so the
                                // button keeps whatever state it last had.
                                Log.e("TEST", "", e);
                            }

                            //formValid 里面的每一个都产生一个Next事件的时候，就会调用这个回调：onNext；
                            @Override
                            public void onNext(Boolean o) {
                                //这里是主线程；
                                setButtonEnabled(o);
                            }

                            private void setButtonEnabled(Boolean isEnable) {
                                btnContinue.setEnabled(isEnable);
                            }
                        }
                )
        );
    }

    /**
     * Emits whether the two password fields match, 100 ms after typing pauses in the confirm
     * field. Only edits to the confirm field trigger a new comparison; editing the password field
     * alone emits nothing here.
     */
    private Observable<Boolean> confirmPasswordValidator() {

        return com.jakewharton.rxbinding.widget.RxTextView.textChanges(editConfirmPassword)
                //只有输入焦点在 confirmPassword 输入框中的时候，才会调用下面的Action；
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // The text itself is ignored; only focus decides, so changes made while
                        // the field is unfocused are dropped.
                        return hasFocus((CharSequence) o);
                    }

                    public Boolean hasFocus(CharSequence text) {
                        return editConfirmPassword.isFocused();
                    }
                })
                .debounce(100, TimeUnit.MILLISECONDS)
                //指定Observable的运行Scheduler；下面的Action在这个线程中运行；
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1() {
                    // This step runs on the main thread. The debounce before it emits on another
                    // scheduler, while passwordsMatch reads the views and sets an error on one.
                    @Override
                    public Object call(Object o) {
                        // The emitted text is not used, because passwordsMatch rereads both fields
                        // itself.
                        return matchesPassword((CharSequence) o);
                    }

                    public Boolean matchesPassword(CharSequence text) {
                        return passwordsMatch();
                    }
                });
    }

    public void saveState(Bundle bundle) {
        // For email sign-up this stores null under the key.
        bundle.putParcelable("facebookTokenTag", facebookToken);
    }

    public void restoreState(Bundle bundle) {
        // The bundle is null on first creation, so the token read by checkFacebookSession stays. A
        // saved entry replaces it, even if that entry is null.
        if (bundle != null && bundle.containsKey("facebookTokenTag")) {
            facebookToken = bundle.getParcelable("facebookTokenTag");
        }
    }

    private void dismissProgress() {
        ProgressDialogFragment.dismissProgressByTag(fragment.getCurrentSupportFragmentManager(), "progressDialogTag");
    }

    /**
     * Dismissing first keeps at most one dialog under this tag. createAccount uses the same tag,
     * so dismissProgress also closes its dialog.
     */
    private void showProgress(int progressId) {
        dismissProgress();
        new ProgressDialogFragment.Builder().setMessage(progressId).build()
                .show(fragment.getCurrentSupportFragmentManager(), "progressDialogTag");
    }

    private void checkFacebookSession() {
        // The session found here fixes the mode for the life of this presenter.
        facebookToken = AccessToken.getCurrentAccessToken();

        if (facebookToken != null) {
            com.crashlytics.android.answers.Answers.getInstance().logSignUp(new SignUpEvent().putMethod("Facebook"));
            // Hiding the password fields makes isEmailSignup return false, which selects the
            // four-field validation.
            editPassword.setVisibility(View.GONE);
            editConfirmPassword.setVisibility(View.GONE);
            fetchFacebookProfile();
        } else {
            com.crashlytics.android.answers.Answers.getInstance().logSignUp(new SignUpEvent().putMethod("Email"));
        }
    }

    private void fetchFacebookProfile() {
        // The progress dialog stays up until the Graph callback, which dismisses it first on both
        // the success and the error path.
        showProgress(R.string.getting_facebook_info);

        GraphRequest request = GraphRequest.newMeRequest(
                facebookToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        dismissProgress();
                        FacebookRequestError error = response.getError();
                        if (error != null) {
                            // On a request error the fields stay empty for the user to fill in.
                            logger.warn(error.toString());
                        } else {
                            try {
                                // getString throws if a key is missing. All three fields are set
                                // only after every read succeeds, so one missing key leaves all of
                                // them unset.
                                String firstName = object.getString("first_name");
                                String lastName = object.getString("last_name");
                                String email = object.getString("email");
                                long id = object.getLong("id");
                                String profileUrl = "https://graph.facebook.com/" + id + "/picture";

                                editFirstName.setText(firstName);
                                editLastName.setText(lastName);
                                editEmail.setText(email);
                            } catch (JSONException e) {
                                Crashlytics.logException(e);
                                logger.warn("Fail to parse json", e);
                            }

                            logger.debug("newMeRequest Complete");
                        }
                    }
                });
        Bundle params = new Bundle();
        params.putString("fields", "id,first_name,email,last_name,location");
        request.setParameters(params);
        request.executeAsync();
    }

    private boolean passwordsMatch() {
        String password = editPassword.getText().toString();
        // Exact comparison with no trimming. Two empty fields match, and "abc" against "abc " does
        // not.
        boolean matches = editConfirmPassword.getText().toString().equals(password);
        if (!matches) {
            // The error is shown on the confirm field and cleared once the fields match.
            editConfirmPassword.setError(editConfirmPassword.getContext().getString(R.string.error_password_no_match));
        } else {
            editConfirmPassword.setError(null);
        }
        return matches;
    }

    private boolean hasInviteCode() {
        // The text is not trimmed here, so a field holding only spaces counts as a code.
        // buildCreateAccountRequest then trims it to empty and leaves it out.
        return !editReferrerID.getText().toString().isEmpty();
    }

    @OnClick(R.id.imgInviteBubble)
    void onImgInviteBubbleClick() {
        FareInviteCodeDialog.newInstance().show(fragment.getCurrentSupportFragmentManager(), FareInviteCodeDialog.class.getName());
    }

    @OnClick(R.id.btnContinue)
    public void onBtnContinueClick() {
        // Without an invite code the dialog is shown instead. Its continue reaches the activity's
        // onContinue, which calls createAccount.
        if (hasInviteCode()) {
            //有邀请码，直接创建账号：
            createAccount();
        } else {
            FareInviteCodeDialog.newInstance(false).show(fragment.getCurrentSupportFragmentManager(), FareInviteCodeDialog.class.getName());
        }
    }

    private void dismissLoadingDialog() {
        // dismissAllowingStateLoss does not throw when called after the host has saved its state.
        if (progressDialog != null) progressDialog.dismissAllowingStateLoss();
    }

    public void createAccount() {
        // Closes a dialog left by an earlier call, so repeated attempts do not stack dialogs. Only
        // the newest one is kept in progressDialog.
        dismissLoadingDialog();

        progressDialog = new ProgressDialogFragment.Builder().setMessage(R.string.loading_create).build();
        progressDialog.show(fragment.getCurrentSupportFragmentManager(), "progressDialogTag");

        // The request is built from the field values at this moment. It is final so that the token
        // step can read its email and password.
        final DriverCreateAccount account = buildCreateAccountRequest();

        // Sets a Crashlytics key so that later reports show which API call was running.
        Crashlytics.setString("Api", "create account");

        subscription.add(
                new DriverRegistrationService(GPSManager.getInstance().getLastLocation())
                        //1. 注册；注册成功之后返回UserID
                        .createAccount(account)
                        //如果createAccount执行成功了，就把结果交给下面这个函数，并且返回对应的Observable<Token>;
                        //2. 然后获取Token；
                        .flatMap(new Func1<UserID, Observable<Token>>() {
                            @Override
                            public Observable<Token> call(UserID userID) {
                                return requestToken(userID);
                            }

                            public Observable<Token> requestToken(UserID userID) {
                                LoginService loginService;
                                // Facebook sign-up logs in with the Facebook token; otherwise it
                                // uses the email and password just registered. The returned UserID
                                // is not used.
                                if (facebookToken != null) {
                                    loginService = new LoginService(facebookToken);
                                } else {
                                    loginService = new LoginService(account.getEmail(), account.getPassword());
                                }
                                return loginService.getToken(GPSManager.getInstance().getLastLocation());
                            }
                        })
                        .subscribe(
                                new rx.functions.Action1<Token>() {
                                    @Override
                                    public void call(Token token) {
                                        handleToken(token);
                                    }

                                    public void handleToken(Token token) {
                                        // Log entries are then tagged with the token id, or with
                                        // null if the token is null.
                                        LogManager.getManager().setTag(token == null ? null : token.getId());
                                        // Finishing the host after starting RegistrationActivity
                                        // means back does not return to this form.
                                        editFirstName.getContext().startActivity(new Intent(editFirstName.getContext(), RegistrationActivity.class));
                                        activity.finish();
                                    }
                                },

                                new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleError(throwable);
                                    }

                                    public void handleError(Throwable throwable) {
                                        // On failure only the dialog is closed. The continue
                                        // button keeps its state, so the user can try again.
                                        dismissLoadingDialog();
                                    }
                                }
                        )
        );
    }

    private boolean isEmailSignup() {
        // Facebook mode is known only from the visibility that checkFacebookSession set.
        return (editPassword.getVisibility() == View.VISIBLE);
    }

    private String getNormalizedPhone() {
        // Removes spaces, parentheses and hyphens: " (555) 123-4567 " becomes "5551234567". Other
        // characters, such as "+" or ".", are kept.
        return editPhone.getText().toString().trim()
                .replace(" ", "")
                .replace("(", "")
                .replace(")", "")
                .replace("-", "");
    }

    //构建创建账号的请求；
    private DriverCreateAccount buildCreateAccountRequest() {
        DriverCreateAccount.Builder builder = new DriverCreateAccount.Builder();
        // @formatter:off
        builder
                .firstName(editFirstName.getText().toString().trim())
                .lastName(editLastName.getText().toString().trim())
                .email(editEmail.getText().toString().trim())
                .phone(getNormalizedPhone())
                .isCommercial(checkCommerciallyInsured.isChecked());

        // A code that is empty after trimming is left out of the request.
        String inviteCode = editReferrerID.getText().toString().trim();
        if(!inviteCode.isEmpty())
        {
            builder.inviteCode(inviteCode);
        }

        if(facebookToken == null) {
            // The password is sent exactly as typed, without the trimming applied to other fields,
            // so it matches what passwordsMatch compared.
            builder.password(editPassword.getText().toString());
        } else {
            // The Facebook token string and Facebook user id take the place of a password.
            builder.facebookUserToken(facebookToken.getToken())
              .facebookID(facebookToken.getUserId());
        }
        // @formatter:on

        return builder.build();
    }
}
