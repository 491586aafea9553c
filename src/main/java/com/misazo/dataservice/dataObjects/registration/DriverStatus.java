package com.misazo.dataservice.dataObjects.registration;

import com.misazo.dataservice.dataObjects.users.DriverProfile;

/**
 * DataObject class for DriverStatus object.
 */
public class DriverStatus {
    /**
     * Package-private and with no accessors, so only code in this package can reach it.
     */
    DriverProfile driverProfile;
}
