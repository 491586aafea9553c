/*
 * Drives the vehicle inspection photo step. One button launches the camera through CameraUtility,
 * another shows the inspection form dialog, and the camera result returns through
 * onActivityResult. A non-null photo is passed with the vehicleTag to a confirmation screen that
 * replaces this one. vehicleTag must come from newInstance, because onCreate reads it from the
 * arguments bundle.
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
import com.misazo.drivefare.popups.inspectionForm.InspectionFormDialog;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.utilities.CameraUtility;

public class VehicleInspectionFragment extends Fragment {
    private IFragment host;

    /**
     * Created once in the constructor and used both to start the camera and to read its result.
     */
    CameraUtility cameraUtility;
    int vehicleTag;

    public VehicleInspectionFragment() {
        cameraUtility = new CameraUtility();
    }

    /**
     * The tag goes into the arguments Bundle, which Android keeps when it re-creates the fragment,
     * unlike a plain field.
     */
    public static VehicleInspectionFragment newInstance(int vehicleTag) {
        Bundle args = new Bundle();
        args.putInt("vehicleTag", vehicleTag);

        VehicleInspectionFragment fragment = new VehicleInspectionFragment();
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

        // getArguments() is null if the fragment was built with the bare constructor instead of
        // newInstance, and this line would then throw.
        vehicleTag = getArguments().getInt("vehicleTag");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_inspection_photo_layout, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The utility decides from requestCode and resultCode whether this result holds a photo.
        // Any result it returns null for leaves the screen unchanged.
        Bitmap bitmap = cameraUtility.getPhotoFromActivityResult(getContext(), requestCode, resultCode, data);

        if (bitmap != null) {
            // The confirmation screen replaces this one on the back stack and carries the string
            // resource, the bitmap and the tag.
            host.loadFragment(new DrawerFragmentBuilder(ConfirmedPhotoFragment.newVehicleInstance(R.string
                    .inspection_confirm_photo, bitmap, vehicleTag))
                    .removeFragment(VehicleInspectionFragment.class)
                    .addToBackStack(true)
                    .build());
        }
    }

    @OnClick(R.id.btnTakePhoto)
    void onBtnTakePhoto() {
        cameraUtility.startCameraIntent(getActivity());
    }

    @OnClick(R.id.btnGetForm)
    void onBtnGetForm() {
        InspectionFormDialog dialog = InspectionFormDialog.newInstance();

        // The dialog is shown with its class name as the fragment tag.
        dialog.show(getFragmentManager(), InspectionFormDialog.class.getName());
    }
}
