/*
 * Runs one vehicle's registration screen in two modes. With a VehicleRegistration it fetches that
 * vehicle and shows it read-only with a photo tile per document. Without one it walks the driver
 * through year, make and model spinners: years load at start, makes after a year is picked, and
 * models after a make is picked. Submit creates the car, re-reads the driver registration and
 * switches to read-only mode on its last vehicle registration. Tapping a photo tile records the
 * pending document type and launches the camera; onActivityResult shows a thumbnail and uploads
 * the full bitmap. Selections, that pending type and tile bitmaps survive recreation through the
 * instance-state bundle, and every request is handed to the host activity's ISubscription.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.dataObjects.CreateVehicleID;
import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.dataObjects.registration.DriverRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.CarMake;
import com.misazo.dataservice.dataObjects.registration.driver.VehicleRegistration;
import com.misazo.dataservice.dataObjects.registration.driver.types.ApprovedStates;
import com.misazo.dataservice.dataObjects.registration.driver.types.CarModel;
import com.misazo.dataservice.dataObjects.registration.driver.types.VehicleDocumentType;
import com.misazo.dataservice.services.VehicleService;
import com.misazo.dataservice.services.registration.DriverRegistrationService;
import com.misazo.drivefare.CustomView.LengthEditText;
import com.misazo.drivefare.R;
import com.misazo.gpsservice.GPSManager;
import com.misazo.sharedcomponents.interfaces.ISubscription;
import com.misazo.sharedcomponents.utilities.CameraUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Observer;

public class VehicleDetailsFragment extends Fragment {
    /**
     * Built once per fragment with the location returned by GPSManager at that moment; every
     * vehicle request here (years, makes, models, vehicle, create, upload) goes through this
     * instance.
     */
    private VehicleService vehicleService = new VehicleService(GPSManager.getInstance().getLastLocation());
    /**
     * The same instance launches capture and crop and later reads the photo back in
     * onActivityResult, where setGalleryUri stores the returned intent on it before cropping
     * starts.
     */
    private CameraUtility cameraUtility = new CameraUtility();

    @BindView(R.id.editLicensePlate)
    LengthEditText editLicensePlate;
    @BindView(R.id.layoutVehicle)
    LinearLayout layoutVehicle;
    @BindView(R.id.spinnerYear)
    Spinner spinnerYear;
    @BindView(R.id.spinnerMake)
    Spinner spinnerMake;
    @BindView(R.id.spinnerModel)
    Spinner spinnerModel;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.layoutPictures)
    LinearLayout layoutPictures;
    @BindView(R.id.btnContinue)
    Button btnContinue;
    @BindView(R.id.imgFront)
    ImageView imgFront;
    @BindView(R.id.imgRear)
    ImageView imgRear;
    @BindView(R.id.imgSide)
    ImageView imgSide;
    @BindView(R.id.imgInterior)
    ImageView imgInterior;

    /**
     * Non-null selects read-only mode in onActivityCreated; it comes from the factory argument,
     * from restored state, or from the refreshed registration after a successful submit.
     */
    private VehicleRegistration vehicleRegistration;
    /**
     * Set by the first loadVehicle response; once set, later loads skip redrawing the status
     * icons, and uploads use its id in preference to selectedModelId.
     */
    private Vehicle vehicle;
    /**
     * The host activity, cast in onAttach; a host that does not implement ISubscription makes that
     * cast throw ClassCastException.
     */
    @Nullable
    private ISubscription subscription;

    /**
     * Choices are boxed so that null means "nothing picked"; only non-null values are written to
     * the bundle, and absent keys leave them null on restore.
     */
    private Integer selectedYear;
    private Integer selectedMakeId;
    /**
     * In picking mode this holds the chosen CarModel's vehicle id, which createCar and photo
     * uploads consume; loadVehicle instead sets it to the registration id.
     */
    private Integer selectedModelId;
    /**
     * Document type of the tile last tapped, saved across the camera round trip so
     * onActivityResult can pick the tile and upload type; null makes that method drop the photo.
     */
    private Integer currentPhotoType;

    /**
     * Bundle keys shared by onSaveInstanceState and restoreState; FRONT_TAG to INSIDE_TAG store
     * the four tiles' bitmaps.
     */
    private static final String VEHICLE_REGISTRATION_TAG = "vehicleRegistrationTag";
    private static final String VEHICLE_TAG = "vehicleTag";
    private static final String YEAR_TAG = "yearTag";
    private static final String MAKE_TAG = "makeTag";
    private static final String MODEL_ID_TAG = "modelIDTag";
    private static final String FRONT_TAG = "frontTag";
    private static final String REAR_TAG = "rearTag";
    private static final String SIDE_TAG = "sideTag";
    private static final String INSIDE_TAG = "insideTag";
    private static final String CURRENT_PHOTO_TAG = "currentPhotoTag";


    /**
     * Factory for read-only mode: the argument makes onCreate set vehicleRegistration, so
     * onActivityCreated fetches the vehicle instead of the year list.
     */
    public static VehicleDetailsFragment newInstance(VehicleRegistration vehicleRegistration) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(VEHICLE_REGISTRATION_TAG, vehicleRegistration);
        VehicleDetailsFragment fragment = newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for picking mode: with no arguments vehicleRegistration stays null unless a saved
     * state supplies one.
     */
    public static VehicleDetailsFragment newInstance() {
        return new VehicleDetailsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host becomes the sink for every Rx subscription this fragment starts.
        subscription = (ISubscription) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored state is applied later in onCreateView and overrides this value, which keeps a
        // registration obtained through submit across recreation.
        if (getArguments() != null && getArguments().containsKey(VEHICLE_REGISTRATION_TAG)) {
            vehicleRegistration = getArguments().getParcelable(VEHICLE_REGISTRATION_TAG);
        }
    }

    /**
     * Must run after ButterKnife.bind, because restoreImageState writes into the bound ImageViews;
     * keys missing from the bundle leave the current field values as they are.
     */
    private void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(VEHICLE_REGISTRATION_TAG)) {
                vehicleRegistration = savedInstanceState.getParcelable(VEHICLE_REGISTRATION_TAG);
            }
            if (savedInstanceState.containsKey(VEHICLE_TAG)) {
                vehicle = savedInstanceState.getParcelable(VEHICLE_TAG);
            }
            if (savedInstanceState.containsKey(YEAR_TAG)) {
                selectedYear = savedInstanceState.getInt(YEAR_TAG);
            }
            if (savedInstanceState.containsKey(MAKE_TAG)) {
                selectedMakeId = savedInstanceState.getInt(MAKE_TAG);
            }
            if (savedInstanceState.containsKey(MODEL_ID_TAG)) {
                selectedModelId = savedInstanceState.getInt(MODEL_ID_TAG);
            }
            if (savedInstanceState.containsKey(CURRENT_PHOTO_TAG)) {
                currentPhotoType = savedInstanceState.getInt(CURRENT_PHOTO_TAG);
            }
            // Tiles with a saved bitmap get it back, while tiles without one keep the layout's
            // image.
            restoreImageState(savedInstanceState, imgFront, FRONT_TAG);
            restoreImageState(savedInstanceState, imgRear, REAR_TAG);
            restoreImageState(savedInstanceState, imgSide, SIDE_TAG);
            restoreImageState(savedInstanceState, imgInterior, INSIDE_TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_details_layout, container, false);
        ButterKnife.bind(this, view);
        restoreState(savedInstanceState);

        // The spinner section appears only once the plate has text; clearing the plate hides it
        // again and disables Continue.
        editLicensePlate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    layoutVehicle.setVisibility(View.VISIBLE);
                } else {
                    layoutVehicle.setVisibility(View.GONE);
                    btnContinue.setEnabled(false);
                }
            }
        });

        // The spinner listeners call clearFocus on this field after each choice, so leaving it is
        // what closes the soft keyboard.
        editLicensePlate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard();
                }
            }
        });
        return view;
    }

    /**
     * Mirrors restoreState: each nullable field is written only when set, because Bundle.putInt
     * takes a primitive and a missing key is how restoreState keeps null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (vehicleRegistration != null) {
            outState.putParcelable(VEHICLE_REGISTRATION_TAG, vehicleRegistration);
        }
        if (vehicle != null) {
            outState.putParcelable(VEHICLE_TAG, vehicle);
        }
        if (selectedYear != null) {
            outState.putInt(YEAR_TAG, selectedYear);
        }
        if (selectedMakeId != null) {
            outState.putInt(MAKE_TAG, selectedMakeId);
        }
        if (selectedModelId != null) {
            outState.putInt(MODEL_ID_TAG, selectedModelId);
        }
        if (currentPhotoType != null) {
            outState.putInt(CURRENT_PHOTO_TAG, currentPhotoType);
        }
        saveImageState(outState, imgFront, FRONT_TAG);
        saveImageState(outState, imgRear, REAR_TAG);
        saveImageState(outState, imgSide, SIDE_TAG);
        saveImageState(outState, imgInterior, INSIDE_TAG);
    }

    /**
     * Only a BitmapDrawable is saved, because its Bitmap is Parcelable; any other drawable leaves
     * the key absent, so restore skips that tile.
     */
    private void saveImageState(Bundle bundle, ImageView imageView, String tag) {
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            bundle.putParcelable(tag, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
        }
    }

    /**
     * The tile's image is replaced only when the key exists.
     */
    private void restoreImageState(Bundle bundle, ImageView imageView, String tag) {
        if (bundle.containsKey(tag)) {
            imageView.setImageBitmap((Bitmap) bundle.getParcelable(tag));
        }
    }

    /**
     * Chooses the mode after the view exists. With no registration it starts the year, make and
     * model chain; otherwise it fetches the vehicle and locks the form. On recreation the spinner
     * setup methods re-select the restored choices, so the chain runs again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (vehicleRegistration == null) {
            loadCarYears();
        } else {
            loadVehicle();
            showReadOnlyView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 158 is a first stage: the returned intent goes to setGalleryUri and the
        // crop is started. The crop result comes back here under another code and is turned into a
        // bitmap by the else branch.
        if (requestCode == 158) {
            cameraUtility.setGalleryUri(data);
            cameraUtility.startCropCameraIntent(getActivity());
        } else {
            Bitmap bitmap = cameraUtility.getPhotoFromActivityResult(getContext(), requestCode, resultCode, data);

            // A missing bitmap is only logged; no tile changes and nothing is uploaded.
            if (bitmap == null) {
                com.crashlytics.android.Crashlytics.logException(new NullPointerException());
            } else {
                // The tile gets an 80-sized thumbnail, while the full bitmap is what gets uploaded
                // further down.
                Bitmap thumbnail = cameraUtility.getThumbnail(80, bitmap);

                // The case values choose the tile for the pending type, and a value outside 4 to 7
                // updates no tile but still uploads. A null type returns before any upload.
                if (currentPhotoType != null) {
                    switch (currentPhotoType) {
                        case 4:
                            imgFront.setImageBitmap(thumbnail);
                            break;
                        case 5:
                            imgRear.setImageBitmap(thumbnail);
                            break;
                        case 6:
                            imgSide.setImageBitmap(thumbnail);
                            break;
                        case 7:
                            imgInterior.setImageBitmap(thumbnail);
                            break;
                    }
                } else {
                    return;
                }
                // The upload id prefers the fetched vehicle's id over selectedModelId. For
                // example, in picking mode before submit, vehicle is null, so the chosen model's
                // vehicle id is used. With neither set, the case is logged and nothing is
                // uploaded.
                int modelID = 0;
                if (selectedModelId == null && vehicle == null)
                {
                    com.crashlytics.android.Crashlytics.logException(new RuntimeException("Missing modelID or Vehicle"));
                } else {
                    if (vehicle != null)
                        modelID = vehicle.getId();
                    else
                        modelID = selectedModelId;

                    com.crashlytics.android.Crashlytics.setString("Api", "upload vehicle details #" + modelID);
                    subscription.add(vehicleService.uploadDocument(modelID, currentPhotoType, bitmap));
                }
            }
        }
    }

    /**
     * Leaves the screen through the activity's back handling; showReadOnlyView enables it, and
     * clearing the plate text disables it.
     */
    @OnClick(R.id.btnContinue)
    void onBtnContinue() {
        getActivity().onBackPressed();
    }

    /**
     * Sets selectedModelId from the registration id before the fetch, so a photo taken before the
     * response still has an id to upload against. The response fills the plate text and gives each
     * spinner a one-item adapter with the vehicle's year, make or model.
     */
    private void loadVehicle() {
        selectedModelId = vehicleRegistration.getId();
        com.crashlytics.android.Crashlytics.setString("Api", "get vehicle");
        subscription.add(vehicleService.getVehicle(vehicleRegistration.getId())
                .subscribe(new Action1<Vehicle>() {
                    @Override
                    public void call(Vehicle vehicle) {
                        // Responses can arrive after the fragment is detached, when getContext,
                        // which createAdapter needs, returns null.
                        if (!isAdded()) return;
                        // Status icons are drawn only on the first response; a vehicle already
                        // present, such as one restored after recreation, keeps the tiles'
                        // restored thumbnails.
                        if (VehicleDetailsFragment.this.vehicle == null) {
                            setDocumentStatusImage(imgFront, vehicleRegistration.getVehicleDocumentApproval(VehicleDocumentType.FRONT_EXTERIOR_PHOTO));
                            setDocumentStatusImage(imgRear, vehicleRegistration.getVehicleDocumentApproval(VehicleDocumentType.BACK_EXTERIOR_PHOTO));
                            setDocumentStatusImage(imgSide, vehicleRegistration.getVehicleDocumentApproval(VehicleDocumentType.SIDE_EXTERIOR_PHOTO));
                            setDocumentStatusImage(imgInterior, vehicleRegistration.getVehicleDocumentApproval(VehicleDocumentType.INTERIOR_PHOTO));
                        }

                        VehicleDetailsFragment.this.vehicle = vehicle;

                        editLicensePlate.setText(vehicle.getLicensePlate());
                        spinnerYear.setAdapter(createAdapter(new ArrayList<>(Arrays.asList(String.valueOf(vehicle.getYear())))));
                        spinnerMake.setAdapter(createAdapter(new ArrayList<>(Arrays.asList(vehicle.getMake()))));
                        spinnerModel.setAdapter(createAdapter(new ArrayList<>(Arrays.asList(vehicle.getModel()))));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * Does nothing once the fragment is detached; otherwise it hides the keyboard using the plate
     * field's window token.
     */
    private void hideKeyboard() {
        if (isAdded()) {
            InputMethodManager imm = (InputMethodManager) editLicensePlate.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editLicensePlate.getWindowToken(), 0);
        }
    }

    /**
     * Locks every input and shows every section. layoutPictures is made visible only here, so
     * photo tiles are reachable only in read-only mode. Submit is disabled as well as hidden,
     * because setupModelSpinner reveals it only while it is enabled.
     */
    private void showReadOnlyView() {
        editLicensePlate.setEnabled(false);
        spinnerYear.setEnabled(false);
        spinnerMake.setEnabled(false);
        spinnerModel.setEnabled(false);
        btnSubmit.setVisibility(View.GONE);
        btnSubmit.setEnabled(false);
        layoutVehicle.setVisibility(View.VISIBLE);
        spinnerYear.setVisibility(View.VISIBLE);
        spinnerMake.setVisibility(View.VISIBLE);
        spinnerModel.setVisibility(View.VISIBLE);
        layoutPictures.setVisibility(View.VISIBLE);
        btnContinue.setEnabled(true);
    }

    /**
     * Starts the picking chain and hides make, model and Submit until their earlier steps are
     * chosen. setupYearSpinner then builds the list and re-selects any restored year, which
     * continues the chain.
     */
    private void loadCarYears() {
        spinnerMake.setVisibility(View.GONE);
        spinnerModel.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);

        com.crashlytics.android.Crashlytics.setString("Api", "get car years");
        subscription.add(vehicleService.getCarYears()
                .subscribe(new Action1<List<Integer>>() {
                    @Override
                    public void call(List<Integer> years) {
                        if (!isAdded()) return;
                        setupYearSpinner(years);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * Hides the model step and Submit, which belong to any earlier year's choice, until the new
     * makes arrive.
     */
    private void loadCarMakes(int year) {
        spinnerModel.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);

        com.crashlytics.android.Crashlytics.setString("Api", "get car makes");
        subscription.add(vehicleService.getCarMakes(year)
                .subscribe(new Action1<List<CarMake>>() {
                    @Override
                    public void call(List<CarMake> carMakes) {
                        if (!isAdded()) return;
                        setupMakeSpinner(carMakes);
                        spinnerMake.setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Back to the year prompt, so choosing the year again requests the makes again.
                        if (isAdded()) {
                            spinnerYear.setSelection(0);
                        }
                    }
                }));
    }

    /**
     * Submit stays hidden until a model is picked from the new list.
     */
    private void loadCarModels(int year, int makeID) {
        btnSubmit.setVisibility(View.GONE);

        com.crashlytics.android.Crashlytics.setString("Api", "get car models");
        subscription.add(vehicleService.getCarModels(year, makeID)
                .subscribe(new Action1<List<CarModel>>() {
                    @Override
                    public void call(List<CarModel> carModels) {
                        if (!isAdded()) return;
                        setupModelSpinner(carModels);
                        spinnerModel.setVisibility(View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Back to the make prompt, so choosing the make again requests the models again.
                        if (isAdded()) {
                            spinnerMake.setSelection(0);
                        }
                    }
                }));
    }

    /**
     * Position 0 holds the prompt text. The listener treats any item that is not all digits as "no
     * year" and hides the later steps; a numeric item becomes selectedYear and requests that
     * year's makes.
     */
    private void setupYearSpinner(final List<Integer> years) {
        final ArrayAdapter<String> adapter = createAdapter(buildYearItems(years));
        spinnerYear.setAdapter(adapter);
        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String choice = (String) parent.getSelectedItem();
                if (!TextUtils.isDigitsOnly(choice)) {
                    selectedYear = null;
                    spinnerMake.setVisibility(View.GONE);
                    spinnerModel.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                } else {
                    selectedYear = Integer.valueOf(choice);
                    loadCarMakes(selectedYear);
                    editLicensePlate.clearFocus();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Re-selecting a restored year fires the listener, which reloads makes. A position of -1
        // means that year is missing from the new list, so the prompt stays selected.
        if (selectedYear != null) {
            int position = adapter.getPosition(String.valueOf(selectedYear));
            if (position != -1) {
                spinnerYear.setSelection(position);
            }
        }
    }

    /**
     * The chosen label is mapped back to its CarMake by name, and the first match wins. The prompt
     * is detected by comparing with the same string resource that buildMakeItems put at position
     * 0.
     */
    private void setupMakeSpinner(final List<CarMake> makes) {
        final ArrayAdapter<String> adapter = createAdapter(buildMakeItems(makes));
        spinnerMake.setAdapter(adapter);
        spinnerMake.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String choice = (String) parent.getSelectedItem();
                if (!choice.equals(getString(R.string.choose_car_make))) {
                    for (CarMake carMake : makes) {
                        if (choice.equals(carMake.getMake())) {
                            selectedMakeId = carMake.getMakeID();
                            loadCarModels(selectedYear, selectedMakeId);
                            break;
                        }
                    }
                    editLicensePlate.clearFocus();
                } else {
                    selectedMakeId = null;
                    spinnerModel.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Restores a saved make by id; the selection fires the listener, which loads that make's
        // models and so continues the chain.
        if (selectedMakeId != null) {
            for (CarMake make : makes) {
                if (make.getMakeID() == selectedMakeId) {
                    int position = adapter.getPosition(make.getMake());
                    spinnerMake.setSelection(position);
                    break;
                }
            }
        }
    }

    /**
     * A picked label becomes the CarModel's vehicle id in selectedModelId. Submit is shown only
     * while enabled, so while a submit is running it stays hidden.
     */
    private void setupModelSpinner(final List<CarModel> models) {
        final ArrayAdapter<String> adapter = createAdapter(buildModelItems(models));
        spinnerModel.setAdapter(adapter);
        spinnerModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String choice = (String) parent.getSelectedItem();
                if (!choice.equals(getString(R.string.choose_car_model))) {
                    for (CarModel carModel : models) {
                        if (choice.equals(carModel.getModel())) {
                            selectedModelId = carModel.getVehicleID();
                            if (btnSubmit.isEnabled()) {
                                btnSubmit.setVisibility(View.VISIBLE);
                            }

                            break;
                        }
                    }
                    editLicensePlate.clearFocus();
                } else {
                    selectedModelId = null;
                    btnSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (selectedModelId != null) {
            // Match the selectedModelId with the current list in order to set the spinner
            for (CarModel model : models) {
                if (model.getVehicleID() == selectedModelId) {
                    int position = adapter.getPosition(model.getModel());
                    spinnerModel.setSelection(position);
                    break;
                }
            }
        }
    }

    /**
     * Every spinner uses the platform dropdown item layout; getContext must be non-null here,
     * which the isAdded checks in the response callbacks keep true.
     */
    private ArrayAdapter<String> createAdapter(List<String> items) {
        return new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, items);
    }

    /**
     * Position 0 always holds the prompt string that the listeners test for to clear a choice; the
     * remaining items follow the service's order.
     */
    private List<String> buildYearItems(List<Integer> years) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.choose_car_year));
        for (int year : years) {
            items.add(String.valueOf(year));
        }
        return items;
    }

    /**
     * Make names are shown and later matched back by text, so makes with equal names resolve to
     * the first one listed.
     */
    private List<String> buildMakeItems(List<CarMake> makes) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.choose_car_make));
        for (CarMake make : makes) {
            items.add(make.getMake());
        }
        return items;
    }

    /**
     * Model names are matched back by text in setupModelSpinner, just as makes are.
     */
    private List<String> buildModelItems(List<CarModel> models) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.choose_car_model));
        for (CarModel model : models) {
            items.add(model.getModel());
        }
        return items;
    }

    /**
     * Records the document type before launching the camera; it is saved across recreation, so
     * onActivityResult can still use it when the photo returns.
     */
    @OnClick(R.id.layoutFront)
    void onLayoutFront() {
        currentPhotoType = VehicleDocumentType.FRONT_EXTERIOR_PHOTO;
        cameraUtility.startCameraIntent(getActivity());
    }

    @OnClick(R.id.layoutRear)
    void onLayoutRear() {
        currentPhotoType = VehicleDocumentType.BACK_EXTERIOR_PHOTO;
        cameraUtility.startCameraIntent(getActivity());
    }

    @OnClick(R.id.layoutSide)
    void onLayoutSide() {
        currentPhotoType = VehicleDocumentType.SIDE_EXTERIOR_PHOTO;
        cameraUtility.startCameraIntent(getActivity());
    }

    @OnClick(R.id.layoutInterior)
    void onLayoutInterior() {
        currentPhotoType = VehicleDocumentType.INTERIOR_PHOTO;
        cameraUtility.startCameraIntent(getActivity());
    }

    /**
     * Shows an indefinite Snackbar and disables Submit while the request runs. createCar is
     * chained through flatMap into a new driver-registration fetch, so the created vehicle's
     * registration is read from the server. A failure at either step dismisses the Snackbar and
     * re-enables Submit.
     */
    @OnClick(R.id.btnSubmit)
    void onBtnSubmitClicked() {
        final Snackbar snackbar = Snackbar.make(getView(), R.string.submitting_info, Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        btnSubmit.setEnabled(false);

        if (selectedModelId != null) {
            com.crashlytics.android.Crashlytics.setString("Api", "create car");
            subscription.add(vehicleService.createCar(editLicensePlate.getText().toString(), selectedModelId)
                    .flatMap(new Func1<CreateVehicleID, Observable<DriverRegistration>>() {
                        @Override
                        public Observable<DriverRegistration> call(CreateVehicleID createVehicleID) {
                            // The CreateVehicleID itself is not read; only the refreshed driver
                            // registration is passed on.
                            return new DriverRegistrationService(GPSManager.getInstance().getLastLocation())
                                    .getDriverRegistration();
                        }
                    })
                    .subscribe(new Observer<DriverRegistration>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            snackbar.dismiss();
                            btnSubmit.setEnabled(true);
                        }

                        @Override
                        public void onNext(DriverRegistration driverRegistration) {
                            onRegistrationLoaded(driverRegistration);
                        }

                        private void onRegistrationLoaded(DriverRegistration driverRegistration) {
                            snackbar.dismiss();
                            // Takes the last entry of the vehicle registration list; with three
                            // entries, index 2 is used. It then follows the same loadVehicle and
                            // showReadOnlyView path as the read-only factory.
                            int lastTintinnameation = driverRegistration.getVehicleRegistrations().size() - 1;
                            vehicleRegistration = driverRegistration.getVehicleRegistrations().get(lastTintinnameation);
                            loadVehicle();
                            showReadOnlyView();
                        }
                    }));
        }
    }

    /**
     * Shows the camera selector while nothing is submitted, and the pending, approved or denied
     * icon otherwise; any other status leaves the current image.
     */
    private void setDocumentStatusImage(ImageView imageView, int status) {
        switch (status) {
            case ApprovedStates.NOT_SUBMITTED:
                imageView.setImageResource(R.drawable.camera_selector);
                break;
            case ApprovedStates.PENDING:
                imageView.setImageResource(R.drawable.pending_checkbox);
                break;
            case ApprovedStates.APPROVED:
                imageView.setImageResource(R.drawable.checked_checkbox);
                break;
            case ApprovedStates.DENIED:
                imageView.setImageResource(R.drawable.denied_checkbox);
                break;
        }
    }
}
