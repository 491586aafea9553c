/*
 * Tests each registration checklist job through the screens, with the inherited helpers
 * openChecklist, row, icon, tap, type, backend and doc. A test opens the checklist, taps a step's
 * row, and fills the step's screen through its views. It then waits until either the row's icon or
 * the backend's JSON status changes. handInEverything hands in every item through the app's
 * services rather than the screens, so the checklist's end states can be tested without driving
 * each step. Some tests stop BackendServer or raise its minimum version to check failure paths.
 */
package com.misazo.drivefare;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.registration.driver.AcceptBackgroundCheck;
import com.misazo.dataservice.dataObjects.registration.driver.CreateBankAccount;
import com.misazo.dataservice.errorHandling.ErrorDialogFragment;
import com.misazo.dataservice.services.VehicleService;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.activities.DrawerActivity;
import com.misazo.drivefare.screens.help.fragments.AppOverviewFragment;
import com.misazo.drivefare.screens.login.LoginActivity;
import com.misazo.drivefare.screens.registration.RegistrationActivity;
import com.misazo.drivefare.screens.registration.fragments.AgreeTermsConditionsFragment;
import com.misazo.drivefare.screens.registration.fragments.BackgroundAuthorization;
import com.misazo.drivefare.screens.registration.fragments.BackgroundCheckFragment;
import com.misazo.drivefare.screens.registration.fragments.BackgroundConsentFragment;
import com.misazo.drivefare.screens.registration.fragments.ChecklistFragment;
import com.misazo.drivefare.screens.registration.fragments.VehicleDetailsFragment;
import com.misazo.stubs.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChecklistJobsTest extends ChecklistTestBase {

    /** J07: the steps show the backend's states; when all are done and approved the drawer screen follows. */
    @Test
    public void checklistShowsStepStatesAndGoesOnWhenAllComplete() {
        RecyclerView list = openChecklist();
        // The checklist has ten steps, counted from the adapter rather than the laid-out rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // icon gives the row's drawable resource; at first the background check step is unchecked.
        assertEquals(R.drawable.unchecked_checkbox, icon(R.string.background_check));
        // Continue stays off while steps are missing.
        assertFalse(view(R.id.btnContinue).isEnabled());
        row(R.string.vehicle_registration).performClick();     // no vehicle yet: blocked
        // The click leaves the checklist in place.
        assertTrue(screen() instanceof ChecklistFragment);
        row(R.string.background_check).performClick();
        // Idling the main looper lets the fragment transaction for the consent screen run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof BackgroundConsentFragment);
        // Back returns to the checklist before the backend data changes.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Everything goes in through the services, not the screens, so this part checks only how
        // the checklist reads the resulting states.
        handInEverything();
        // onDefaultComplete is called on the activity directly, and the rows are then polled until
        // they show the new states.
        activity.onDefaultComplete();
        waitUntil("pending licence", () -> {
            waitForRows();
            return icon(R.string.driver_license) == R.drawable.pending_checkbox;
        });
        // Terms go straight to checked, while the photo steps show pending.
        assertEquals(R.drawable.checked_checkbox, icon(R.string.agree_to_terms_conditions));
        assertEquals(R.drawable.pending_checkbox, icon(R.string.vehicle_inspection));
        // With everything handed in, continue turns on even before approval.
        assertTrue(view(R.id.btnContinue).isEnabled());
        row(R.string.driver_license).performClick();            // submitted: no screen opens
        assertTrue(screen() instanceof ChecklistFragment);

        // After the driver is approved and the activity is refreshed, it starts the drawer
        // activity and finishes itself.
        BackendServer.approve(EMAIL);
        activity.onDefaultComplete();
        waitUntil("the drawer screen", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // The started intent is peeked, not taken, so polling can go on until one for
            // DrawerActivity appears.
            return next != null && DrawerActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(activity.isFinishing());
    }

    /** What the driver hands in, through the app's own services. */
    private static void handInEverything() {
        // Each call is awaited before the next one is made, so the backend holds every item before
        // the checklist is refreshed.
        DriverRegistrationService registration = new DriverRegistrationService(null);
        // Registration documents 1 to 5, each with the same picture.
        for (int type = 1; type <= 5; type++) await(registration.uploadDocument(type, picture()));
        Calendar born = Calendar.getInstance();
        // Month 4 is May, as Calendar months count from 0; only the date is set, and the time of
        // day keeps the current clock.
        born.set(1980, 4, 2);
        // No middle name is flagged here; on the screen path the driver is asked about it first,
        // as backgroundFormChecksItsFields shows.
        await(registration.acceptBackgroundCheck(new AcceptBackgroundCheck.Builder().firstName("Dana").lastName("Diaz")
                .doesNotHaveMiddleName(true).dateOfBirth(born.getTime()).socialSecurityNumber("123456789")
                .driversLicenseNumber("D1234567").driversLicenseState("CA").zipCode("94103").build()));
        // The routing number 121000358 is the one the backend accepts in depositAccountIsSent.
        await(registration.activateBankAccount(new CreateBankAccount.Builder().bankName("Bay Bank").routingNumber("121000358")
                .accountNumber("12345678").accountHolderName("Dana Diaz").taxID("123 45 6789").taxIDEin(false).build()));
        await(registration.acceptTermsAndConditions());
        await(new DriverProfileService(null).uploadProfileImage(picture()));
        VehicleService vehicles = new VehicleService(null);
        // createCar answers with the driver's vehicles; the id of the first is used for the
        // vehicle documents.
        int vehicle = await(vehicles.createCar("7ABC123", 112020)).get(0).getVehicleID();
        // Vehicle documents 1 to 7 for that vehicle.
        for (int type = 1; type <= 7; type++) await(vehicles.uploadDocument(vehicle, type, picture()));
    }

    /** J07: outside the operating states the driver is told so and signed out. */
    @Test
    public void outsideTheOperatingStatesSignsOut() {
        signUp();
        gpsFix(36.17, -115.14);           // Las Vegas, then
        gpsFix(45.52, -122.68);           // Oregon: the service does not operate there
        // Both positions are given before the activity is built.
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // The dialog comes after an asynchronous answer, so the test polls for it.
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.out_of_operating_states_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the login activity and clears the token, which the next two
        // checks confirm in turn.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitUntil("the token cleared", () -> !DataServiceImpl.getService().validToken());
        // No fragment is left in the container.
        assertTrue(screen() == null);
    }

    /** J08: consent, signature, personal data; the backend has the signed consent and the check. */
    @Test
    public void backgroundCheckIsSigned() {
        openChecklist();
        row(R.string.background_check).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Save stays off until the acknowledgement is checked.
        assertFalse(view(R.id.btnSaveContinue).isEnabled());
        ((CheckBox) view(R.id.checkboxAcknowledge)).setChecked(true);
        tap(R.id.btnSaveContinue);
        assertTrue(screen() instanceof BackgroundAuthorization);
        // The signature is typed on the authorization screen that follows the consent.
        type(R.id.editSignature, "Dana Diaz");
        tap(R.id.btnSaveContinue);
        assertTrue(screen() instanceof BackgroundCheckFragment);
        fillBackgroundForm();
        // A middle name is given here, so the no-middle-name question of the form test does not
        // come up.
        type(R.id.editMiddleName, "Lee");
        tap(R.id.btnContinue);
        // Finishing the check starts RegistrationActivity again, which marks the sending as done.
        waitUntil("the checklist again", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RegistrationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonNode status = backend();
        // Document 2 reads 3, the same value documents 3 to 5 read once the contractor agreement
        // is signed; BackgroundCheckStatus reads 2, the value the form test waits for after yes.
        assertEquals(3, doc(status, 2));
        assertEquals(2, status.path("BackgroundCheckStatus").asInt());
    }

    private void fillBackgroundForm() {
        type(R.id.editFirstName, "Dana");
        type(R.id.editLastName, "Diaz");
        type(R.id.editSocialSecurity, "123456789");
        // Nine digits are typed without a separator; the field formats them as 94103-1234, as the
        // form test checks.
        type(R.id.editPostal, "941031234");
        type(R.id.editLicense, "D1234567");
        ((Spinner) view(R.id.spinnerStates)).setSelection(5);
        ((DatePicker) view(R.id.dateDayOfBirth)).updateDate(1980, 4, 2);
        ((CheckBox) view(R.id.checkboxAcknowledge)).setChecked(true);
    }

    /** J08 rules: social security and postal formats, the state, and a driver without a middle name. */
    @Test
    public void backgroundFormChecksItsFields() {
        // Document 2 is uploaded before the checklist opens; with it, the background check row
        // opens the form directly, past consent and signature.
        openChecklist(() -> await(new DriverRegistrationService(null).uploadDocument(2, picture())));   // consent signed
        row(R.string.background_check).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof BackgroundCheckFragment);
        fillBackgroundForm();
        // The social security field adds spaces after the third and fifth digits.
        assertEquals("123 45 6789", ((TextView) view(R.id.editSocialSecurity)).getText().toString());
        assertEquals("94103-1234", ((TextView) view(R.id.editPostal)).getText().toString());
        assertTrue(view(R.id.btnContinue).isEnabled());
        // Eight digits are one short, so continue turns off.
        type(R.id.editSocialSecurity, "12345678");
        assertFalse(view(R.id.btnContinue).isEnabled());
        type(R.id.editSocialSecurity, "123456789");
        // A four-digit postal code is too short.
        type(R.id.editPostal, "9410");
        assertFalse(view(R.id.btnContinue).isEnabled());
        ((Spinner) view(R.id.spinnerStates)).setSelection(0);
        // A five-digit postal code is valid, but continue stays off because the state spinner is
        // back at index 0.
        type(R.id.editPostal, "94103");
        assertFalse(view(R.id.btnContinue).isEnabled());
        ((Spinner) view(R.id.spinnerStates)).setSelection(5);
        // With index 5 chosen again, a new licence number leaves every field valid.
        type(R.id.editLicense, "D7654321");
        assertTrue(view(R.id.btnContinue).isEnabled());

        tap(R.id.btnContinue);                  // no middle name: the driver is asked first
        // The question comes before anything is sent: the backend's status is still 1.
        assertEquals(1, backend().path("BackgroundCheckStatus").asInt());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_middle_name), ((TextView) ask.findViewById(R.id.txtMessage)).getText().toString());
        // Yes sends the check without a middle name; the status reaches 2 asynchronously.
        ask.findViewById(R.id.btnYes).performClick();
        waitUntil("the check accepted", () -> backend().path("BackgroundCheckStatus").asInt() == 2);
    }

    /** J09: the bank account is sent; a routing number the backend refuses keeps the form open. */
    @Test
    public void depositAccountIsSent() {
        openChecklist();
        row(R.string.deposit_account_information).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(R.id.editBankName, "Bay Bank");
        type(R.id.editRoutingNumber, "121000359");
        type(R.id.editAccountNumber, "12345678");
        type(R.id.editAccountHolderName, "Dana Diaz");
        // Bank name, routing number, account and holder are not enough: a tax id is needed too.
        assertFalse(view(R.id.btnContinue).isEnabled());
        type(R.id.editSocialSecurity, "123456789");
        assertTrue(view(R.id.btnContinue).isEnabled());
        type(R.id.editEmployerIdentificationNumber, "123456789");      // the employer id replaces the SSN
        // The employer id and social security fields exclude each other: typing one empties the
        // other.
        assertEquals("", ((TextView) view(R.id.editSocialSecurity)).getText().toString());
        // The employer id gets a space after its second digit.
        assertEquals("12 3456789", ((TextView) view(R.id.editEmployerIdentificationNumber)).getText().toString());
        tap(R.id.btnContinue);
        // Continue is enabled again once the refusal has come back, so the wait ends on the
        // answer.
        waitUntil("the refusal", () -> view(R.id.btnContinue).isEnabled());
        assertTrue(backend().path("BankDepositInformation").asBoolean() == false);
        // Only the routing number changes; the other fields keep their first values.
        type(R.id.editRoutingNumber, "121000358");
        tap(R.id.btnContinue);
        waitUntil("the checklist again", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RegistrationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend().path("BankDepositInformation").asBoolean());
    }

    /** J15: the terms from the backend, accepted; the step turns checked. */
    @Test
    public void termsAreAccepted() {
        openChecklist();
        row(R.string.agree_to_terms_conditions).performClick();
        // The checkbox is enabled only once the terms text has come from the backend.
        waitUntil("the terms", () -> view(R.id.checkboxTerms).isEnabled());
        assertTrue(((TextView) view(R.id.txtTerms)).getText().toString().contains("You agree to drive safely"));
        ((CheckBox) view(R.id.checkboxTerms)).setChecked(true);
        tap(R.id.btnSaveContinue);
        // The step turns checked on the checklist once the acceptance is stored.
        waitUntil("the checked step", () -> screen() instanceof ChecklistFragment && waitForRows() != null
                && icon(R.string.agree_to_terms_conditions) == R.drawable.checked_checkbox);
        assertTrue(backend().path("TermsAndConditions").asBoolean());
    }

    /** J15: the terms fail after the screen was left (two retries a second apart): the checklist stays. */
    @Test
    public void termsFailingAfterTheScreenWasLeft() {
        openChecklist();
        // With the backend stopped, loading the terms fails.
        BackendServer.stop();
        row(R.string.agree_to_terms_conditions).performClick();
        // Even after the clock moves on, the terms screen is still shown.
        advance(10);
        assertTrue(screen() instanceof AgreeTermsConditionsFragment);
        activity.onBackPressed();
        // Back is pressed while the retries are still running; settling afterwards lets them fail.
        AccountJobsTest.settle(4000);
        // The checklist is still there, so a failure after the screen was left does not change the
        // shown screen.
        assertTrue(screen() instanceof ChecklistFragment);
    }

    /** J16: five pages initialled in turn, one at a time; the three signed documents reach the backend and the step turns checked. */
    @Test
    public void contractorAgreementIsSigned() {
        openChecklist();
        row(R.string.contractor_agreement).performClick();
        for (int page = 0; page < 5; page++) {
            // The loop counter is copied into a final local, since the lambda cannot capture the
            // changing loop variable.
            final int at = page;
            waitUntil("page " + page + " at the top", () -> {
                layout(activity);
                RecyclerView pages = view(R.id.recyclerView);
                // A page counts as shown when the first child is that adapter position and its top
                // is at 0.
                return pages.getChildCount() > 0 && pages.getChildAdapterPosition(pages.getChildAt(0)) == at && pages.getChildAt(0).getTop() == 0;
            });
            // Exactly one page is laid out at a time.
            assertEquals(1, ((RecyclerView) view(R.id.recyclerView)).getChildCount());
            android.view.View row = ((RecyclerView) view(R.id.recyclerView)).getChildAt(0);
            if (page == 0) assertTrue(((TextView) row.findViewById(R.id.txtContract)).getText().toString().contains("independent contractor"));
            // Next is off until initials are typed; the same initials DD go on all five pages.
            assertFalse(row.findViewById(R.id.btnNext).isEnabled());
            ((TextView) row.findViewById(R.id.editInitials)).setText("DD");
            row.findViewById(R.id.btnNext).performClick();
        }
        waitUntil("the checked step", () -> screen() instanceof ChecklistFragment && waitForRows() != null
                && icon(R.string.contractor_agreement) == R.drawable.checked_checkbox);
        JsonNode status = backend();
        // Documents 3, 4 and 5 all read 3, as document 2 does once the consent is signed.
        assertEquals(3, doc(status, 3));
        assertEquals(3, doc(status, 4));
        assertEquals(3, doc(status, 5));
    }

    /** J11: make, model and year from the backend, the plate; the vehicle is created, then a photo per tile. */
    @Test
    public void vehicleIsAdded() {
        openChecklist();
        row(R.string.vehicle_information).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Continue is off until the acknowledgement is checked.
        assertFalse(view(R.id.btnContinue).isEnabled());
        ((CheckBox) view(R.id.checkboxAcknowledge)).setChecked(true);
        tap(R.id.btnContinue);
        assertTrue(screen() instanceof VehicleDetailsFragment);
        // The plate is typed in lower case.
        type(R.id.editLicensePlate, "7abc123");
        // Year, make and model are chosen in that order; choose waits for each spinner's entries,
        // which come from the backend.
        choose(R.id.spinnerYear, "2020");
        choose(R.id.spinnerMake, "Honda");
        choose(R.id.spinnerModel, "Accord");
        tap(R.id.btnSubmit);
        // Once the vehicle is created, the year spinner is disabled and the model still shows
        // Accord.
        waitUntil("the vehicle", () -> backend().path("Vehicles").size() == 1 && !view(R.id.spinnerYear).isEnabled()
                && "Accord".equals(((Spinner) view(R.id.spinnerModel)).getSelectedItem()));
        // Before its photo, the front tile shows the camera selector drawable.
        assertEquals(R.drawable.camera_selector, shadowOf(((android.widget.ImageView) view(R.id.imgFront)).getDrawable()).getCreatedFromResId());

        tap(R.id.layoutFront);
        handBackCroppedPicture();
        // The front tile sends only vehicle document 4; document 5 stays 0.
        waitUntil("the front photo", () -> doc(backend().path("Vehicles").get(0), 4) == 2);
        assertEquals(0, doc(backend().path("Vehicles").get(0), 5));
        tap(R.id.btnContinue);
        // With one photo in, the vehicle information step is still unchecked.
        waitUntil("the pending step", () -> screen() instanceof ChecklistFragment && waitForRows() != null
                && icon(R.string.vehicle_information) == R.drawable.unchecked_checkbox);
    }

    private void choose(int spinnerId, String item) {
        waitUntil(item, () -> {
            Spinner spinner = view(spinnerId);
            // getPosition gives -1 for an absent item, and index 0 does not count either, so the
            // item must come after the adapter's first entry.
            return spinner.getVisibility() == android.view.View.VISIBLE && spinner.getAdapter() != null
                    && ((android.widget.ArrayAdapter<String>) spinner.getAdapter()).getPosition(item) > 0;
        });
        Spinner spinner = view(spinnerId);
        // Selecting by the found position and idling the looper lets the selection's listeners run
        // before the next spinner is chosen.
        spinner.setSelection(((android.widget.ArrayAdapter<String>) spinner.getAdapter()).getPosition(item));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** J18: the six slides page through with the arrows. */
    @Test
    public void appOverviewPagesThroughSixSlides() {
        openChecklist();
        // Accepting the terms and refreshing turns continue on, which then opens the overview.
        await(new DriverRegistrationService(null).acceptTermsAndConditions());
        activity.onDefaultComplete();
        waitUntil("continue", () -> view(R.id.btnContinue).isEnabled());
        tap(R.id.btnContinue);
        assertTrue(screen() instanceof AppOverviewFragment);
        ViewPager pager = view(R.id.viewPager);
        // Six slides, at indexes 0 to 5.
        assertEquals(6, pager.getAdapter().getCount());
        // Seven taps on the right arrow end on the last slide: taps past the end stay at index 5.
        for (int i = 0; i < 7; i++) tap(R.id.btnRight);
        assertEquals(5, pager.getCurrentItem());
        tap(R.id.btnLeft);
        assertEquals(4, pager.getCurrentItem());
        tap(R.id.btnClose);
        // Close returns to the checklist.
        assertTrue(screen() instanceof ChecklistFragment);
    }

    /** J50 on the checklist: once the backend wants a newer app, a refresh signs the driver out and shows the update dialog. */
    @Test
    public void outOfDateAnswerShowsTheUpdateDialog() {
        openChecklist();
        // From here the backend's answers call for app version 2.0 or later.
        BackendServer.setMinimumVersion("2.0");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(activity.findViewById(R.id.layoutRefresh), "mListener")).onRefresh();
        // The sign-out starts the login activity first.
        assertEquals(LoginActivity.class, AccountJobsTest.nextScreen(activity));
        waitUntil("the update dialog", () -> errorDialog() != null);
        ErrorDialogFragment dialog = errorDialog();
        assertEquals(activity.getString(R.string.out_of_date_app), ((TextView) dialog.getDialog().findViewById(android.R.id.message)).getText().toString());
        // The update dialog cannot be cancelled with back or an outside tap.
        assertFalse(dialog.isCancelable());
        ((android.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(10);
        Intent store = null;
        // Every started intent is drained and the last VIEW intent is kept, so any other intents
        // started around it are skipped.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) if (Intent.ACTION_VIEW.equals(i.getAction())) store = i;
        // The VIEW intent opens the store page for the app's package.
        assertEquals("market://details?id=com.misazo.drivefare", store.getDataString());
    }

    ErrorDialogFragment errorDialog() {
        // A fragment whose dialog is not created yet is passed over; null means none is showing.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof ErrorDialogFragment && ((ErrorDialogFragment) f).getDialog() != null) return (ErrorDialogFragment) f;
        return null;
    }
}
