/*
 * Manages a driver's vehicles through the app's own API: listing them, walking year, make and
 * model lists to create a car, deleting one, choosing the active one and uploading vehicle
 * document images. Most methods wrap a single call in ResponseHandler. getCurrentVehicle filters
 * the vehicle list instead. The file-based upload decodes the image off the main thread before
 * sending it.
 */
package com.misazo.dataservice.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import com.misazo.dataservice.dataObjects.CreateVehicleID;
import com.misazo.dataservice.dataObjects.Vehicle;
import com.misazo.dataservice.dataObjects.registration.driver.CarMake;
import com.misazo.dataservice.dataObjects.registration.driver.CreateCar;
import com.misazo.dataservice.dataObjects.registration.driver.types.CarModel;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IDriverVehicle;
import com.misazo.dataservice.utilities.ImageUtility;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VehicleService {

    IDriverVehicle iDriverVehicle;

    public VehicleService(Location location) {
        iDriverVehicle = RetroService.createRetrofitService(IDriverVehicle.class, location);
    }
    public Observable<Vehicle> getVehicle(int carID) {
        return new ResponseHandler<Vehicle>(iDriverVehicle.getVehicle(carID)).execute();
    }

    public Observable<List<Vehicle>> getVehicles() {
        return new ResponseHandler<List<Vehicle>>(iDriverVehicle.getVehicles()).execute();
    }

    /**
     * Emits the first vehicle in list order that is both approved and active. If none matches, or
     * the list is empty, map yields null, the filter drops it and the Observable completes without
     * emitting.
     */
    public Observable<Vehicle> getCurrentVehicle() {
        return getVehicles().map(new Func1<List<Vehicle>, Vehicle>() {
            @Override
            public Vehicle call(List<Vehicle> vehicles) {
                for(Vehicle vehicle:vehicles) {
                    if(vehicle.isApproved() && vehicle.isActive()) {
                        return vehicle;
                    }
                }
                return null;
            }
        }).filter(new Func1<Vehicle, Boolean>() {
            @Override
            public Boolean call(Vehicle vehicle) {
                return vehicle != null;
            }
        });
    }

    public Observable<List<Integer>> getCarYears() {
        return new ResponseHandler<List<Integer>>(iDriverVehicle.getCarYears()).execute();
    }

    /**
     * The makes listed here are tied to the given year, and getCarModels needs both that year and
     * a make ID to list models.
     */
    public Observable<List<CarMake>> getCarMakes(int year) {
        return new ResponseHandler<List<CarMake>>(iDriverVehicle.getCarMakes(year)).execute();
    }

    public Observable<List<CarModel>> getCarModels(int year, int makeID) {
        return new ResponseHandler<List<CarModel>>(iDriverVehicle.getCarModels(year, makeID)).execute();
    }

    public Observable<CreateVehicleID> createCar(String licensePlateNumber, int modelID) {
        return new ResponseHandler<CreateVehicleID>(iDriverVehicle.createCar(new CreateCar(licensePlateNumber,modelID))).execute();
    }

    public Observable<Void> deleteCar(int vehicleID) {
        return new ResponseHandler<Void>(iDriverVehicle.deleteCar(vehicleID)).execute();
    }

    /**
     * The bitmap is converted to a request body when this method is called, on the caller's
     * thread, before anything subscribes.
     */
    public Observable<Void> uploadDocument(int vehicleID, int documentType, Bitmap bitmap) {
        return new ResponseHandler<Void>(iDriverVehicle.uploadDocument(vehicleID, documentType, new ImageUtility().convertBitmapToRequestBody(bitmap))).execute();
    }

    /**
     * Only wraps the path in a File; the file is not read until the returned Observable is
     * subscribed.
     */
    public Observable<Void> uploadDocument(final int vehicleID, final int documentType, String filePath) {
        File file = new File(filePath);
        return uploadDocument(vehicleID, documentType, file);
    }

    /**
     * The file is decoded to a Bitmap on a new thread, and the upload is started from that thread.
     * The completion or error is then delivered on the Android main thread.
     * BitmapFactory.decodeFile returns null for a file it cannot decode, and that null is handed
     * on to the converter.
     */
    public Observable<Void> uploadDocument(final int vehicleID, final int documentType, File file) {
        return Observable.just(file)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<File, Bitmap>() {
                    @Override
                    public Bitmap call(File file) {
                        return BitmapFactory.decodeFile(file.getPath());
                    }
                })
                .flatMap(new Func1<Bitmap, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Bitmap bitmap) {
                        return new ResponseHandler<Void>(iDriverVehicle.uploadDocument(vehicleID, documentType, new ImageUtility().convertBitmapToRequestBody(bitmap))).execute();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Marks the given vehicle active on the server; getCurrentVehicle only returns a vehicle once
     * it is also approved.
     */
    public Observable<Void> setActiveVehicle(int vehicleID) {
        return new ResponseHandler<Void>(iDriverVehicle.setActiveVehicle(vehicleID)).execute();
    }

}
