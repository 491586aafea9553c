/*
 * Collects a typed signature for background check consent, uploads a picture of the whole consent
 * form as a document, and moves on to the background check form. The continue button follows
 * whether the signature field holds any text. On click, captureSignature renders the scroll view's
 * content into a bitmap on the UI thread, the upload built from it is registered with the host's
 * ISubscription, and the host, as IFragment, is asked to show BackgroundCheckFragment and drop
 * this screen from its stack.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.dataObjects.registration.driver.types.DocumentType;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;

public class BackgroundAuthorization extends Fragment {

    @BindView(R.id.editSignature) EditText editSignature;
    @BindView(R.id.btnSaveContinue) Button btnSaveContinue;
    @BindView(R.id.scrollingView) ScrollView scrollingView;

    private ISubscription subscription;
    private IFragment fragmentHost;

    public static BackgroundAuthorization newInstance() {
        return new BackgroundAuthorization();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both IFragment and ISubscription; the casts throw otherwise.
        fragmentHost = (IFragment) context;
        subscription = (ISubscription) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.background_authorization_layout, container, false);
        ButterKnife.bind(this, view);

        editSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text at all enables the button, so a single space counts as a signature.
                btnSaveContinue.setEnabled(s.length() > 0);
            }
        });

        btnSaveContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Crashlytics.setString("Api", "upload background check consent");
                // captureSignature runs before the upload request is built, so the bitmap reflects
                // the form as it stands at the moment of the click.
                subscription.add(new DriverRegistrationService(GPSManager.getInstance().getLastLocation())
                        .uploadDocument(DocumentType.BACKGROUND_CHECK_CONSENT, captureSignature()));
                // Navigation happens right away and does not wait for the upload to finish.
                fragmentHost.loadFragment(new DrawerFragmentBuilder(BackgroundCheckFragment.newInstance())
                        .removeFragment(BackgroundAuthorization.class)
                        .addToBackStack(true).build());
            }
        });
        return view;
    }

    // Captures the whole scroll view content, signature included, as a bitmap
    private Bitmap captureSignature() {
        // The button and the text cursor are hidden first so neither shows up in the captured
        // image.
        btnSaveContinue.setVisibility(View.GONE);
        editSignature.setCursorVisible(false);
        // With padding removed, drawing starts at the content's edge instead of leaving a blank
        // border.
        scrollingView.setPadding(0,0,0,0);
        scrollingView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        scrollingView.setDrawingCacheEnabled(true);
        // The child's size is used rather than the ScrollView's, so content scrolled out of sight
        // is captured too; a child 2000 pixels tall inside an 800-pixel view gives a 2000-pixel
        // bitmap.
        int height = scrollingView.getChildAt(0).getHeight();
        int width = scrollingView.getChildAt(0).getWidth();
        // RGB_565 takes two bytes per pixel and has no alpha, so a 1080 by 2000 capture needs
        // about 4.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Laying the scroll view out at the full content size lets the draw cover everything, not
        // only the visible window.
        scrollingView.layout(0, 0, width, height);
        scrollingView.draw(canvas);
        // Only the button is shown again after drawing.
        btnSaveContinue.setVisibility(View.VISIBLE);
        return bitmap;
    }
}
