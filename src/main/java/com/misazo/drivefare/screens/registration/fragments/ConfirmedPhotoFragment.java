/*
 * Shows a captured photo in a cropping view with a message, and lets the user rotate it, retake it
 * with the camera, or confirm it. Confirming crops the image, chooses an upload by the message's
 * string resource ID, hands the upload subscription to the host activity, and goes back. The photo
 * comes from the arguments on first creation and from saved state after that. The host must
 * implement ISubscription and IFragment.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.misazo.dataservice.dataObjects.registration.driver.types.DocumentType;
import com.misazo.dataservice.dataObjects.registration.driver.types.VehicleDocumentType;
import com.misazo.dataservice.services.VehicleService;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.interfaces.IFragment;
import com.misazo.sharedcomponents.interfaces.ISubscription;
import com.misazo.sharedcomponents.utilities.CameraUtility;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Fragment to represent a confirmation screen with a chosen image to upload.
 */
public class ConfirmedPhotoFragment extends Fragment {

    private static final String IMAGE_TAG = "imageTag";
    private static final String MESSAGE_ID_TAG = "messageIDTag";
    private static final String VEHICLE_ID_TAG = "vehicleIDTag";

    @BindView(R.id.imgPicture) CropImageView imgPicture;
    @BindView(R.id.txtMessage) TextView txtMessage;

    private Bitmap photo;
    private ISubscription subscriptionHost;
    private IFragment fragmentHost;
    /**
     * String resource ID used both for the on-screen text and as the key that selects the upload
     * in onBtnConfirmClicked.
     */
    private int messageId;
    private ToolbarController listener;
    /**
     * Null unless the fragment was made by newVehicleInstance; vehicle uploads pass it unchanged.
     */
    private Integer vehicleId;
    /**
     * The same instance starts the camera on retry and decodes the result in onActivityResult.
     */
    private CameraUtility cameraUtility = new CameraUtility();

    /**
     * Creates a new instance of the confirmation screen that uses a new image.
     * @param imageMessageId The id of the message describing the image.
     * @param photo The bitmap image to use.
     * @return Fragment to represent confirmation screen.
     */
    public static ConfirmedPhotoFragment newInstance(int imageMessageId, Bitmap photo) {
        Bundle arguments = new Bundle();
        arguments.putInt(MESSAGE_ID_TAG, imageMessageId);
        // The bitmap travels in the arguments bundle as a parcelable.
        arguments.putParcelable(IMAGE_TAG, photo);

        ConfirmedPhotoFragment fragment = new ConfirmedPhotoFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Creates a new instance of the confirmation screen that uses a new image.
     * @param imageMessageId The id of the message describing the image.
     * @param photo The bitmap image to use.
     * @param vehicleId The ID of the vehicle to relate to.
     * @return Fragment to represent confirmation screen.
     */
    public static ConfirmedPhotoFragment newVehicleInstance(int imageMessageId, Bitmap photo, int vehicleId) {
        Bundle arguments = new Bundle();
        arguments.putInt(MESSAGE_ID_TAG, imageMessageId);
        arguments.putParcelable(IMAGE_TAG, photo);
        arguments.putInt(VEHICLE_ID_TAG, vehicleId);

        ConfirmedPhotoFragment fragment = new ConfirmedPhotoFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts throw if the host lacks either interface.
        subscriptionHost = (ISubscription) context;
        fragmentHost = (IFragment) context;

        if(context instanceof ToolbarController) {
            listener = (ToolbarController) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirmed_photo_layout, container, false);

        ButterKnife.bind(this, view);

        //Use a software layer, which turns off hardware acceleration for this view.
        imgPicture.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        messageId = this.getArguments().getInt(MESSAGE_ID_TAG);
        // setText(int) treats messageId as a string resource.
        txtMessage.setText(messageId);

        if(this.getArguments().containsKey(VEHICLE_ID_TAG)) {
            vehicleId = this.getArguments().getInt(VEHICLE_ID_TAG);
        }

        // After recreation the saved photo is used, which may be a retaken one rather than the
        // photo from the arguments.
        if(savedInstanceState == null) {
            photo = this.getArguments().getParcelable(IMAGE_TAG);
        }
        else {
            photo = savedInstanceState.getParcelable(IMAGE_TAG);
        }

        showPhoto();

        // Only a ToolbarController host gets the drawer enabled.
        if(listener != null) {
            listener.setDrawerEnabled(true);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the current photo keeps a retaken image across recreation.
        outState.putParcelable(IMAGE_TAG, photo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If this yields null, the old image stays on screen and is still used by confirm.
        Bitmap newPhoto = cameraUtility.getPhotoFromActivityResult(getContext(), requestCode, resultCode, data);
        if(newPhoto != null) {
            photo = newPhoto;
        }
        showPhoto();
    }

    /**
     * Sets the bitmap, then posts work to run after layout: it relayouts and sets the crop
     * rectangle to the view's clip bounds. Does nothing when photo is null.
     */
    private void showPhoto() {
        if(photo != null) {
            imgPicture.setImageBitmap(photo);
            imgPicture.post(new Runnable() {
                @Override
                public void run() {
                    imgPicture.requestLayout();
                    imgPicture.setCropRect(imgPicture.getClipBounds());
                }
            });
        }
    }

    @OnClick(R.id.btnConfirm) void onBtnConfirmClicked(View view) {
        if(photo != null) {
            // The upload uses the cropped output, so the rotation and the crop are applied to what
            // is sent.
            photo = imgPicture.getCroppedImage();

            // Example: insurance_confirm_photo uploads an INSURANCE document for vehicleId through
            // VehicleService. An ID not listed uploads nothing, but the screen still goes back.
            switch (messageId) {
                case R.string.inspection_confirm_photo:
                    Crashlytics.setString("Api", "inspection");
                    // Upload subscriptions are handed to the host rather than kept here, because
                    // this fragment is left straight after.
                    subscriptionHost.add(new VehicleService(GPSManager.getInstance().getLastLocation())
                            .uploadDocument(vehicleId, VehicleDocumentType.INSPECTION, photo));
                    break;
                case R.string.insurance_confirm_photo:
                    Crashlytics.setString("Api", "upload insurance");
                    subscriptionHost.add(new VehicleService(GPSManager.getInstance().getLastLocation())
                            .uploadDocument(vehicleId, VehicleDocumentType.INSURANCE, photo));
                    break;
                case R.string.license_confirm_photo:
                    Crashlytics.setString("Api", "upload drivers license");
                    subscriptionHost.add(new DriverRegistrationService(GPSManager.getInstance().getLastLocation())
                            .uploadDocument(DocumentType.DRIVERS_LICENSE, photo));
                    break;
                case R.string.profile_confirm_photo:
                    Crashlytics.setString("Api", "upload profile image");
                    subscriptionHost.add(new DriverProfileService(GPSManager.getInstance().getLastLocation())
                            .uploadProfileImage(photo));
                    break;
                case R.string.registration_confirm_photo:
                    Crashlytics.setString("Api", "upload registration");
                    subscriptionHost.add(new VehicleService(GPSManager.getInstance().getLastLocation())
                            .uploadDocument(vehicleId, VehicleDocumentType.REGISTRATION, photo));
                    break;
            }

            // Goes back at once, without waiting for the upload result.
            getActivity().onBackPressed();
        }
        else {
            // Reached only when there is no photo; the clicked button anchors the snackbar.
            Snackbar.make(view, R.string.missing_photo, Snackbar.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btnRetry) void onBtnRetryClicked() {
        // Opens the camera. The current photo stays in place until onActivityResult decodes a new
        // one.
        cameraUtility.startCameraIntent(getActivity());
    }

    @OnClick(R.id.btnRotate) void onBtnRotateClicked() {
        // Each tap turns the shown image 90 degrees; the rotation reaches the upload through
        // getCroppedImage.
        imgPicture.rotateImage(90);
    }
}
