/*
 * Maps an insurance type code to a new insurance object, and returns UnknownInsurance for any code
 * that matches no case, so the result is never null.
 */
package com.misazo.dataservice.factories;

import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.EnRouteInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.InTripInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.OffDutyInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.TrollingInsurance;
import com.misazo.dataservice.dataObjects.insuranceTypes.UnknownInsurance;

public class InsuranceFactory {

    /**
     * A new instance is returned on every call; nothing is cached.
     */
    public IInsurance createInsurance(int insuranceType) {
        IInsurance insurance;
        switch (insuranceType) {
            // Each ID must be a compile-time constant distinct from the others, or this switch
            // does not compile.
            case OffDutyInsurance.ID:
                insurance = new OffDutyInsurance();
                break;
            case TrollingInsurance.ID:
                insurance = new TrollingInsurance();
                break;
            case EnRouteInsurance.ID:
                insurance = new EnRouteInsurance();
                break;
            case InTripInsurance.ID:
                insurance = new InTripInsurance();
                break;
            default:
                insurance = new UnknownInsurance();
                break;
        }

        return insurance;
    }
}
