/*
 * Stores, lists and removes the ids of denied trip requests through AvailableRequestDao. Every
 * call looks the database up again from the DataServiceImpl singleton, so no connection is held
 * here.
 */
package com.misazo.dataservice.utilities;

import android.support.v4.util.ArrayMap;

import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.database2.AvailableRequestDao;

/**
 * Keeps the ids of the trip requests the driver swiped away, in the service's database.
 */
public class AvailableRequestHandler {

    /**
     * One DAO per handler; the database is passed in on each call instead.
     */
    private AvailableRequestDao availableRequestDao = new AvailableRequestDao();

    public ArrayMap<Integer, Integer> getMapOfDeniedTrips() {
        // The map comes straight from the DAO; its key and value meaning is set there.
        return availableRequestDao.readTripIds(DataServiceImpl.getInstance().getDatabase());
    }

    public void addDeniedTrip(int tripId) {
        availableRequestDao.insertTripId(DataServiceImpl.getInstance().getDatabase(), tripId);
    }

    public void removeDeniedTrip(int tripId) {
        availableRequestDao.deleteTripId(DataServiceImpl.getInstance().getDatabase(), tripId);
    }
}
