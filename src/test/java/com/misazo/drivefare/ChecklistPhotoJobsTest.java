/*
 * Tests the checklist's photo steps. photoStep taps a step's row, presses take photo and hands
 * back a picture of the given size. It then checks the step's confirm message, confirms, and waits
 * until the row turns pending. After that, each test reads the backend's document value for the
 * matching slot: on the driver for the licence, on the first vehicle for the vehicle steps, and
 * the stored image itself for the profile.
 */
package com.misazo.drivefare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.misazo.dataservice.services.VehicleService;
import com.misazo.drivefare.screens.registration.fragments.ChecklistFragment;
import com.misazo.drivefare.screens.registration.fragments.ConfirmedPhotoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChecklistPhotoJobsTest extends ChecklistTestBase {

    /** Tap the step, take a photo (the gallery answers), confirm it; back on the checklist the step is pending. */
    private void photoStep(int stepTitle, int confirmMessage) {
        // The click opens the step's photo screen once the looper is idled.
        row(stepTitle).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(R.id.btnTakePhoto);
        // Every caller of photoStep gets a 1600 by 1200 picture.
        handBackPicture(1600, 1200);
        assertTrue(screen() instanceof ConfirmedPhotoFragment);
        // The confirm screen's message belongs to the step, passed in by the caller.
        assertEquals(activity.getString(confirmMessage), ((TextView) view(R.id.txtMessage)).getText().toString());
        tap(R.id.btnConfirm);
        // Confirming uploads the photo; the row turns pending, not checked.
        waitUntil("the pending step", () -> screen() instanceof ChecklistFragment && waitForRows() != null
                && icon(stepTitle) == R.drawable.pending_checkbox);
    }

    /** The checklist of a driver whose vehicle information is in. */
    private void openChecklistWithVehicle() {
        // A car is created through the service before the checklist opens, since the vehicle photo
        // rows are blocked without one.
        openChecklist(() -> await(new VehicleService(null).createCar("7ABC123", 112020)));
    }

    /** J10: the licence photo is uploaded and waits for review. */
    @Test
    public void driverLicencePhotoIsUploaded() {
        openChecklist();
        photoStep(R.string.driver_license, R.string.license_confirm_photo);
        // Driver document 1 reads 2 after the upload.
        assertEquals(2, doc(backend(), 1));
    }

    /** J12: the vehicle registration photo. */
    @Test
    public void vehicleRegistrationPhotoIsUploaded() {
        openChecklistWithVehicle();
        photoStep(R.string.vehicle_registration, R.string.registration_confirm_photo);
        // Registration is vehicle document 3, insurance is 2 and inspection is 1.
        assertEquals(2, doc(backend().path("Vehicles").get(0), 3));
    }

    /** J13: the vehicle insurance photo. */
    @Test
    public void vehicleInsurancePhotoIsUploaded() {
        openChecklistWithVehicle();
        photoStep(R.string.vehicle_insurance, R.string.insurance_confirm_photo);
        assertEquals(2, doc(backend().path("Vehicles").get(0), 2));
    }

    /** J14: the inspection form opens in the browser; the inspection photo is uploaded. */
    @Test
    public void vehicleInspectionFormAndPhoto() {
        openChecklistWithVehicle();
        row(R.string.vehicle_inspection).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(R.id.btnGetForm);
        // Get form shows a dialog whose view button opens the form address held in a string
        // resource.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnView).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.vehicle_inspection_form), view.getDataString());
        // The dialog is dismissed and back pressed, so photoStep starts from the checklist rows.
        ShadowDialog.getLatestDialog().dismiss();
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        waitForRows();
        photoStep(R.string.vehicle_inspection, R.string.inspection_confirm_photo);
        assertEquals(2, doc(backend().path("Vehicles").get(0), 1));
    }

    /** J17: the profile photo, turned a quarter, reaches the backend within the profile size limit. */
    @Test
    public void profilePhotoIsRotatedAndScaled() throws Exception {
        openChecklist();
        row(R.string.profile_image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(R.id.btnTakePhoto);
        // 1200 by 800 is a landscape picture.
        handBackPicture(1200, 800);
        // One tap on rotate turns it a quarter.
        tap(R.id.btnRotate);
        tap(R.id.btnConfirm);
        waitUntil("the pending step", () -> screen() instanceof ChecklistFragment && waitForRows() != null
                && icon(R.string.profile_image) == R.drawable.pending_checkbox);
        int limit = activity.getResources().getInteger(R.integer.max_profile_upload_size);
        // The stored image is fetched from the ImagePath the backend gives in the profile.
        try (InputStream in = new URL(backend().path("Profile").path("ImagePath").asText()).openStream()) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            // The turned picture is portrait, and its height equals the profile size limit from
            // the resources.
            assertEquals(limit, sent.getHeight());
            assertTrue(sent.getWidth() < sent.getHeight());
        }
    }

    /** A retake that the driver cancels keeps the photo on screen, and confirm uploads it. */
    @Test
    public void cancelledRetakeKeepsThePhoto() {
        openChecklist();
        row(R.string.driver_license).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(R.id.btnTakePhoto);
        handBackPicture(800, 600);
        // Retry asks for a new picture through an activity for result, which is then answered
        // cancelled with no data.
        tap(R.id.btnRetry);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, android.app.Activity.RESULT_CANCELED, null);
        // Confirm still uploads the first picture.
        tap(R.id.btnConfirm);
        waitUntil("the pending step", () -> screen() instanceof ChecklistFragment && waitForRows() != null
                && icon(R.string.driver_license) == R.drawable.pending_checkbox);
        assertEquals(2, doc(backend(), 1));
    }
}
