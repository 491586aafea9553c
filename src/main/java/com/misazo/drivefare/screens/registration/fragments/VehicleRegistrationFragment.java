/*
 * Shows the registration-document photo screen, opens the camera on tap and hands any captured
 * bitmap to a confirmation screen. The vehicle tag is stored in the arguments by newInstance, read
 * back in onCreate and sent on with the photo, so the confirmation screen can tie it to the right
 * vehicle. Moving to that screen goes through the host activity, which must implement IFragment;
 * apart from the layout and the confirmation string, the flow matches the insurance step.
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

/**
 * Registration step that takes a photo of the vehicle's registration document. A captured photo is
 * passed on to ConfirmedPhotoFragment with the same vehicle tag.
 */
public class VehicleRegistrationFragment extends Fragment {
    /**
     * Assigned in onAttach; an activity that is not an IFragment makes the cast throw.
     */
    private IFragment host;

    CameraUtility cameraUtility;
    int vehicleTag;

    public VehicleRegistrationFragment() {
        cameraUtility = new CameraUtility();
    }

    /**
     * Stores the tag under "vehicleTag", the key onCreate reads back.
     */
    public static VehicleRegistrationFragment newInstance(int vehicleTag) {
        Bundle args = new Bundle();
        args.putInt("vehicleTag", vehicleTag);

        VehicleRegistrationFragment fragment = new VehicleRegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        host = (IFragment) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes arguments were set by newInstance; without them getArguments() is null and this
        // throws.
        vehicleTag = getArguments().getInt("vehicleTag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_registration_photo_layout, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns null when the result is not a usable photo, in which case the screen stays as it
        // is.
        Bitmap bitmap = cameraUtility.getPhotoFromActivityResult(getContext(), requestCode, resultCode, data);

        if (bitmap != null) {
            // Removes this fragment when the confirmation screen loads and adds the change to the
            // back stack, so Back returns from the confirmation screen.
            host.loadFragment(new DrawerFragmentBuilder(ConfirmedPhotoFragment.newVehicleInstance(R.string
                    .registration_confirm_photo, bitmap, vehicleTag))
                    .removeFragment(VehicleRegistrationFragment.class)
                    .addToBackStack(true)
                    .build());
        }
    }

    @OnClick(R.id.btnTakePhoto)
    void onBtnTakePhoto() {
        // The camera is started from the activity; the outcome is handled in onActivityResult when
        // it is delivered to this fragment.
        cameraUtility.startCameraIntent(getActivity());
    }
}
