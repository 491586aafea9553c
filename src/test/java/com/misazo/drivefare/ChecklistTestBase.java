package com.misazo.drivefare;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.misazo.stubs.server.BackendServer;
import com.misazo.dataservice.dataObjects.registration.DriverCreateAccount;
import com.misazo.dataservice.services.LoginService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.screens.registration.RegistrationActivity;
import com.misazo.drivefare.testing.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the checklist tests: a signed-up driver, a GPS fix, the checklist screen. */
public abstract class ChecklistTestBase extends AppTest {
    protected static final String EMAIL = "dana@example.com";
    protected RegistrationActivity activity;

    /** Signs a driver up at the backend and logs in through the app's login service. */
    protected static void signUp() {
        await(new DriverRegistrationService(null).createAccount(new DriverCreateAccount.Builder()
                .firstName("Dana").lastName("Diaz").email(EMAIL).phone("4155550100").password("secret1").build()));
        await(new LoginService(EMAIL, "secret1").getToken(null));
    }

    /** A signed-up driver in San Francisco opens the checklist, with the camera permitted. */
    protected RecyclerView openChecklist() {
        return openChecklist(() -> { });
    }

    /** The same, after the driver has already done something (at the backend) before opening. */
    protected RecyclerView openChecklist(Runnable before) {
        signUp();
        before.run();
        gpsFix(37.77, -122.42);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ActivityController<RegistrationActivity> controller = Robolectric.buildActivity(RegistrationActivity.class).setup();
        activity = controller.get();
        return waitForRows();
    }

    protected RecyclerView waitForRows() {
        waitUntil("the checklist rows", () -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The checklist row with this title. */
    protected View row(int titleRes) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        String title = activity.getString(titleRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.txtTitle)).getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    protected int icon(int titleRes) {
        return shadowOf(((CheckBox) row(titleRes).findViewById(R.id.checkbox)).getButtonDrawable()).getCreatedFromResId();
    }

    /** The driver's registration status at the backend (DriverRegistration JSON). */
    protected static JsonNode backend() {
        try {
            return new ObjectMapper().readTree(BackendServer.account(EMAIL));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The status the backend keeps for a document type in a Documents list (0: none). */
    protected static int doc(JsonNode owner, int type) {
        for (JsonNode d : owner.path("Documents")) if (d.path("DocumentType").asInt() == type) return d.path("Status").asInt();
        return 0;
    }

    protected <T extends View> T view(int id) {
        T view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        return view;
    }

    protected void tap(int id) {
        View v = view(id);
        if (!v.isEnabled()) throw new AssertionError(activity.getResources().getResourceEntryName(id) + " is disabled");
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected void type(int id, String text) {
        ((android.widget.EditText) view(id)).setText(text);
    }

    /** The fragment on screen in the activity's container. */
    protected android.support.v4.app.Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The gallery (another app) answers the app's photo chooser with a picture of this size. */
    protected void handBackPicture(int width, int height) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked == null || asked.requestCode != 158) throw new AssertionError("no photo chooser");
        java.io.File file = new java.io.File(activity.getCacheDir(), "picked" + System.nanoTime() + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff3366cc);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        android.net.Uri uri = android.net.Uri.fromFile(file);
        org.robolectric.shadows.ShadowBitmapFactory.provideWidthAndHeightHints(uri, width, height);  // the host's image decoder
        shadowOf(activity).receiveResult(asked.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(uri));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A picture from the gallery, then the cropper's screen (its OK button) and its answer. */
    protected void handBackCroppedPicture() {
        handBackPicture(1600, 1200);
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        if (crop == null || crop.requestCode != 203) throw new AssertionError("no cropper");
        android.app.Activity cropper = Robolectric.buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, crop.intent).setup().get();
        cropper.findViewById(android.R.id.button1).performClick();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        return bitmap;
    }
}
