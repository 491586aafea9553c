/*
 * Robolectric tests that drive the login, create-account, checklist and drawer screens against the
 * stub backend and check where each flow lands. Accounts are made through the registration service
 * with signUp before a screen opens, and the helpers then type into forms, let the main looper
 * run, and wait for the next started activity or a dialog fragment. Results are read back from the
 * token database, the data service's current user and token state, and the backend's stored
 * account. The one test that sets a current SDK access token clears it again at its end, since
 * that token is static state shared with later tests.
 */
package com.misazo.drivefare;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.database2.TokenDao;
import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.errorHandling.DisplayError;
import com.misazo.dataservice.services.LoginService;
import com.misazo.dataservice.services.VehicleService;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.screens.createAccount.CreateAccountActivity;
import com.misazo.drivefare.screens.login.LoginActivity;
import com.misazo.drivefare.screens.login.NotRegisteredDialog;
import com.misazo.drivefare.screens.registration.RegistrationActivity;
import com.misazo.drivefare.testing.AppTest;
import com.misazo.gpsservice.GPSManager;
import com.misazo.gpsservice.GPSService;
import com.misazo.stubs.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03-J06 (log in, forgot password, Facebook, create account) and J46 sign out. */
public class AccountJobsTest extends AppTest {
    /**
     * Used by the tests whose driver signs up under this email and then logs in; the password
     * those tests type must match the one signUp sets for password accounts.
     */
    static final String EMAIL = "lee.login@example.com";

    static void signUp(String email, AccessToken facebook) {
        // Every call gets the same names and phone; only the email and the kind of sign-in vary.
        DriverCreateAccount.Builder b = new DriverCreateAccount.Builder().firstName("Lee").lastName("Login").email(email).phone("4155550122");
        // A null token makes a password account; otherwise the account is bound to the token's
        // string and user id, so a later SDK login with that same token finds it.
        if (facebook == null) b.password("secret1"); else b.facebookUserToken(facebook.getToken()).facebookID(facebook.getUserId());
        // Waited on here so the account exists before the test opens any screen.
        await(new DriverRegistrationService(null).createAccount(b.build()));
    }

    static AccessToken facebookUser(String userId) {
        // The token string is built from the user id, so "2002" gives "fb-token-2002"; the app id
        // is read from the app's facebook_app_id string, the permissions are public_profile and
        // email, the source is WEB_VIEW and the remaining arguments are null.
        return new AccessToken("fb-token-" + userId, RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id), userId,
                Arrays.asList("public_profile", "email"), null, AccessTokenSource.WEB_VIEW, null, null, null);
    }

    static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        // Focus is requested before the text is set, so the field is the active one when its text
        // changes, as when a user types into it.
        edit.requestFocus();
        edit.setText(text);
    }

    /** Lets the form's debounced checks run. */
    static void settle() {
        // 400 ms stepped in 20 ms slices, which is about 20 advance calls when each one returns
        // quickly.
        settle(400);
    }

    /** Runs the main looper for this much real time, so background work can answer meanwhile. */
    static void settle(long millis) {
        // The loop is bounded by wall-clock time, not by a step count: if each advance(20) takes
        // 50 ms of real time, a 400 ms settle makes only about 8 calls.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) advance(20);
    }

    static Class<?> nextScreen(Activity activity) {
        // peek leaves the intent queued, so the wait does not consume it; the get below then takes
        // it, and a later call waits for the start after it.
        waitUntil("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return classOf(shadowOf(activity).getNextStartedActivity());
    }

    static Class<?> classOf(Intent intent) {
        try {
            // Needs an explicit intent, since getComponent is dereferenced; an unknown class
            // becomes an AssertionError so callers fail without declaring the checked exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The message of the dialog fragment shown under this tag, once it shows. */
    static String dialogMessage(FragmentActivity activity, String tag) {
        // Polls until the tag is present; the cast below assumes the fragment is a DialogFragment
        // whose dialog has been created.
        waitUntil("the dialog " + tag, () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The text is read from the standard android.R.id.message view inside the dialog, so the
        // dialog's layout must use that id.
        return ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Email login: the username alone leaves the button disabled; with the password it enables,
     * and the click stores a token, sets the current user, finishes the login screen and opens the
     * checklist screen.
     */
    @Test
    public void loginWithEmailStoresTokenAndGoesToChecklist() {
        signUp(EMAIL, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView button = login.findViewById(R.id.btnLogin);
        type(login, R.id.editUserName, EMAIL);
        // Settling first lets a pending check on the username run, so the disabled assertion
        // reflects a finished check rather than one not yet started.
        settle();
        assertFalse(button.isEnabled());
        type(login, R.id.editPassword, "secret1");
        // Enabling follows the debounced check, so it is polled rather than asserted right after
        // typing.
        waitUntil("the login button", button::isEnabled);
        button.performClick();
        assertEquals(RegistrationActivity.class, nextScreen(login));
        assertTrue(login.isFinishing());
        // The token must be written to the app's database, not only kept in memory.
        assertNotNull(new TokenDao().readToken(DataServiceImpl.getInstance().getDatabase()));
        assertEquals(EMAIL, DataServiceImpl.getService().getCurrentUser());
    }

    /**
     * Wrong password: the backend's error text appears in the error dialog, the button becomes
     * usable again for a retry and no valid token is held.
     */
    @Test
    public void loginWithWrongPasswordShowsServerMessageAndReenablesButton() {
        signUp(EMAIL, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editUserName, EMAIL);
        type(login, R.id.editPassword, "wrong-one");
        TextView button = login.findViewById(R.id.btnLogin);
        waitUntil("the login button", button::isEnabled);
        button.performClick();
        // The dialog is found under DisplayError's class name as its tag; the expected text is the
        // stub backend's reply, not an app string resource.
        assertEquals("The user name or password is incorrect.", dialogMessage(login, DisplayError.class.getName()));
        assertTrue(button.isEnabled());
        assertFalse(DataServiceImpl.getService().validToken());
    }

    /**
     * The click starts a VIEW intent at once, so the intent is taken without waiting; the page it
     * names is then opened over a real HTTP connection and must answer 200.
     */
    @Test
    public void forgotPasswordOpensTheBackendsPasswordPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtForgotPassword).performClick();
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://localhost:8443/Account/ForgotPassword", browser.getDataString());
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(browser.getDataString()).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    /** Taps the Facebook button and hands back the SDK's login result for this user, as FacebookActivity would. */
    static void facebookSignIn(LoginActivity login, AccessToken user) throws Exception {
        // The SDK's button starts its own activity for a result, checked here by class name; the
        // same start is also taken off the plain started-activity queue so a later nextScreen sees
        // only the screen the login leads to.
        login.findViewById(R.id.btnFacebookLogin).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", started.intent.getComponent().getClassName());
        shadowOf(login).getNextStartedActivity();
        // The SDK's login request is read back from the started intent, so the result built below
        // answers that exact request.
        Parcelable request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token-result factory is looked up by reflection, made accessible with setAccessible,
        // and invoked as a static method with a null receiver.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, user));
        // Delivers the result as RESULT_OK against the original intent, which is what the login
        // screen's result handling receives.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    /**
     * User id 1001 signs up bound to its token first, so the SDK login reaches an existing account
     * and goes on to the checklist screen with a valid token.
     */
    @Test
    public void facebookLoginGoesOnByRegistration() throws Exception {
        AccessToken user = facebookUser("1001");
        signUp(EMAIL, user);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        facebookSignIn(login, user);
        assertEquals(RegistrationActivity.class, nextScreen(login));
        assertTrue(DataServiceImpl.getService().validToken());
    }

    /**
     * User id 2002 has no account: the not-registered text shows under the facebookDialogTag tag,
     * and the dialog's positive button leads to the create-account screen.
     */
    @Test
    public void facebookUserWithoutAccountGetsNotRegisteredDialog() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        facebookSignIn(login, facebookUser("2002"));
        assertEquals(login.getString(R.string.not_registered_for_app), dialogMessage(login, "facebookDialogTag"));
        NotRegisteredDialog dialog = (NotRegisteredDialog) login.getSupportFragmentManager().findFragmentByTag("facebookDialogTag");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run the click's follow-up for 10 ms, because the started activity
        // is then read without a wait.
        advance(10);
        assertEquals(CreateAccountActivity.class, classOf(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void createAccountChecksFieldsThenCreatesItAfterInviteDialog() {
        // Create-account flow: the form opens from the login screen's intent, each invalid entry
        // shows its error and keeps continue disabled, and valid entries plus the invite dialog
        // create the account on the backend and open the checklist screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnCreateNewAccount).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        CreateAccountActivity form = Robolectric.buildActivity(CreateAccountActivity.class, intent).setup().get();
        // Typing and then clearing leaves the first name blank after an edit, which is the state
        // the blank error is checked against.
        type(form, R.id.editFirstName, "A");
        type(form, R.id.editFirstName, "");
        type(form, R.id.editLastName, "Lopez");
        // Each value below is wrong in one way: an email with no dot after the at sign, a
        // six-digit phone, a three-letter password and a confirmation that differs in its last
        // letter.
        type(form, R.id.editEmail, "ana@example");
        type(form, R.id.editPhone, "415555");
        type(form, R.id.editPassword, "abc");
        type(form, R.id.editConfirmPassword, "abd");
        // The errors come from debounced checks, so the asserts run only after settling.
        settle();
        assertEquals(form.getString(R.string.error_blank), error(form, R.id.editFirstName));
        assertEquals(form.getString(R.string.error_email), error(form, R.id.editEmail));
        assertEquals(form.getString(R.string.error_phone), error(form, R.id.editPhone));
        assertEquals(form.getString(R.string.error_password), error(form, R.id.editPassword));
        assertEquals(form.getString(R.string.error_password_no_match), error(form, R.id.editConfirmPassword));
        assertFalse(form.findViewById(R.id.btnContinue).isEnabled());
        // Good values replace the bad ones; the click opens the invite-code dialog, whose own
        // continue button shares the id btnContinue with the form's.
        fill(form, "ana@example.com").performClick();
        waitUntil("the invite-code dialog", () -> dialogView(form, R.id.btnContinue) != null);
        // dialogView searches dialog fragments only, so this clicks the dialog's button, not the
        // form's.
        dialogView(form, R.id.btnContinue).performClick();
        assertEquals(RegistrationActivity.class, nextScreen(form));
        // The phone that fill types with parentheses, a space and a dash is stored by the backend
        // as its ten digits alone.
        assertTrue(BackendServer.account("ana@example.com").contains("\"PhoneNumber\":\"4155550123\""));
        assertEquals("ana@example.com", DataServiceImpl.getService().getCurrentUser());
    }

    /** Fills the form with good values; returns the continue button once it is enabled. */
    static TextView fill(CreateAccountActivity form, String email) {
        // Each field gets a value the form accepts; the button is returned only after the wait
        // sees it enabled.
        type(form, R.id.editFirstName, "Ana");
        type(form, R.id.editLastName, "Lopez");
        type(form, R.id.editEmail, email);
        type(form, R.id.editPhone, "(415) 555-0123");
        type(form, R.id.editPassword, "secret1");
        type(form, R.id.editConfirmPassword, "secret1");
        TextView button = form.findViewById(R.id.btnContinue);
        waitUntil("the continue button", button::isEnabled);
        return button;
    }

    /**
     * Null when the field has no error set, so a field without an error compares equal to null.
     */
    static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** A view of the dialog fragment that shows now (the invite-code dialog). */
    static android.view.View dialogView(FragmentActivity activity, int id) {
        // Returns the first dialog fragment's view that holds the id; fragments without a created
        // view are skipped, and the null returned while none is shown is what waitUntil polls on.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) return f.getView().findViewById(id);
        }
        return null;
    }

    /**
     * With a current SDK token set before the form opens, the password field is gone; with an
     * invite code entered, continue creates the account and logs in with a valid token.
     */
    @Test
    public void createAccountWithFacebookAndInviteCodeLogsInWithFacebook() {
        AccessToken user = facebookUser("3003");
        AccessToken.setCurrentAccessToken(user);
        CreateAccountActivity form = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        assertEquals(android.view.View.GONE, form.findViewById(R.id.editPassword).getVisibility());
        type(form, R.id.editFirstName, "Fay");
        type(form, R.id.editLastName, "Book");
        type(form, R.id.editEmail, "fay@example.com");
        type(form, R.id.editPhone, "4155550124");
        type(form, R.id.editReferrerID, "DRIVEFARE");
        TextView button = form.findViewById(R.id.btnContinue);
        waitUntil("the continue button", button::isEnabled);
        button.performClick();
        assertEquals(RegistrationActivity.class, nextScreen(form));
        assertTrue(DataServiceImpl.getService().validToken());
        // Cleared at the end because the current token is static and would otherwise still be set
        // when later tests open these screens.
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * A second sign-up with an email the backend already holds shows the backend's duplicate
     * message and starts no next screen.
     */
    @Test
    public void createAccountWithTakenEmailShowsServerMessage() {
        signUp("ana@example.com", null);
        CreateAccountActivity form = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        type(form, R.id.editReferrerID, "DRIVEFARE");
        fill(form, "ana@example.com").performClick();
        assertEquals("An account with this email already exists.", dialogMessage(form, DisplayError.class.getName()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * Signing out must open the login screen and finish the current one; the stored token is
     * polled for rather than read once, so a removal that completes after the screen change still
     * passes, and then no valid token may remain.
     */
    static void assertSignedOut(Activity from) {
        assertEquals(LoginActivity.class, nextScreen(from));
        assertTrue(from.isFinishing());
        waitUntil("the session cleared", () -> new TokenDao().readToken(DataServiceImpl.getInstance().getDatabase()) == null);
        assertFalse(DataServiceImpl.getService().validToken());
    }

    @Test
    public void checklistSignOutClearsSessionAndGoesToLogin() {
        // The token comes from LoginService directly, and a GPS fix and the camera permission are
        // in place before the checklist opens; the sign-out button is awaited because it appears
        // only after the screen's setup.
        signUp(EMAIL, null);
        await(new LoginService(EMAIL, "secret1").getToken(null));
        gpsFix(37.77, -122.42);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        RegistrationActivity checklist = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        waitUntil("the checklist", () -> checklist.findViewById(R.id.btnSaveSignOut) != null);
        checklist.findViewById(R.id.btnSaveSignOut).performClick();
        assertSignedOut(checklist);
    }

    /** An approved driver with a car, logged in. */
    static void approvedDriver() {
        // Account, login token, car, an 8x8 profile image, then approval on the backend, the same
        // steps ApprovedDriverTest runs under another email and plate.
        signUp(EMAIL, null);
        await(new LoginService(EMAIL, "secret1").getToken(null));
        await(new VehicleService(null).createCar("7ABC124", 112020));
        await(new DriverProfileService(null).uploadProfileImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        BackendServer.approve(EMAIL);
    }

    @Test
    public void drawerSignOutClearsSessionAndGoesToLogin() {
        // Sign-out is clicked only after the driver's profile has loaded on the drawer.
        approvedDriver();
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        waitUntil("the driver's profile", () -> drawer.getDriverProfile() != null);
        drawer.findViewById(R.id.txtSignOut).performClick();
        assertSignedOut(drawer);
    }

    @Test
    public void logoutErrorFromBackendForcesSignOut() {
        approvedDriver();
        // Tokens expire on the backend before the drawer opens and nothing is clicked, so the
        // sign-out can only come from the drawer's handling of the backend's reply to the expired
        // token.
        BackendServer.expireTokens();
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        assertSignedOut(drawer);
    }
}
