/*
 * Shows a prompt to photograph the driver's license. The take-photo button starts the camera
 * through CameraUtility. When the activity result yields a bitmap, the fragment asks its IFragment
 * host to load a ConfirmedPhotoFragment showing the photo with the license confirmation text. If
 * no photo comes back, the screen stays as it is.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.utilities.CameraUtility;

public class DriverLicenseFragment extends Fragment {
    private IFragment fragmentHost;

    /**
     * One instance per fragment, used both to start the camera and to read its result.
     */
    CameraUtility cameraUtility = new CameraUtility();

    public static DriverLicenseFragment newInstance() {
        return new DriverLicenseFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IFragment; otherwise the cast throws ClassCastException.
        fragmentHost = (IFragment) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.driver_license_photo_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick(R.id.btnTakePhoto)
    void onBtnTakePhoto() {
        cameraUtility.startCameraIntent(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CameraUtility interprets the request and result codes; a null bitmap leaves this screen
        // unchanged.
        Bitmap photo = cameraUtility.getPhotoFromActivityResult(getContext(), requestCode, resultCode, data);

        if (photo != null) {
            // The confirmation fragment gets the license prompt string and the bitmap. This
            // fragment's class is named for removal, and the transaction is put on the back stack.
            DrawerFragmentBuilder builder = new DrawerFragmentBuilder(ConfirmedPhotoFragment.newInstance(R.string.license_confirm_photo, photo))
                    .removeFragment(DriverLicenseFragment.class)
                    .addToBackStack(true);

            fragmentHost.loadFragment(builder.build());
        }
    }
}
