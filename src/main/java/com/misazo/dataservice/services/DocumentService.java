/*
 * Fetches the terms and conditions, the contract and the driver help menu from the app's own API.
 * The constructor's location goes into the HTTP client as a coordinates header. getDriverHelpMenu
 * takes its own location and uses it to choose between two endpoints. Every method returns the
 * result of ResponseHandler as an Observable.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.misazo.dataservice.dataObjects.documents.Contract;
import com.misazo.dataservice.dataObjects.documents.TermsAndConditions;
import com.misazo.dataservice.dataObjects.support.HelpItem;
import com.misazo.dataservice.dataObjects.support.HelpMenu;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.IDocuments;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DocumentService {

    IDocuments iDocuments;

    /**
     * This location only shapes the client's headers and is independent of the one passed to
     * getDriverHelpMenu.
     */
    public DocumentService(Location location) {
        iDocuments = RetroService.createRetrofitService(IDocuments.class, location);
    }

    public Observable<TermsAndConditions> getTermsAndConditions() {
        return new ResponseHandler<TermsAndConditions>(iDocuments.getTermsAndConditions()).execute();
    }

    public Observable<Contract> getContract() {
        return new ResponseHandler<Contract>(iDocuments.getContract()).execute();
    }

    /**
     * A null location calls the endpoint without coordinates; otherwise latitude and longitude are
     * sent as separate arguments. Both branches unwrap the HelpMenu so callers get only its list
     * of items.
     */
    public Observable<List<HelpItem>> getDriverHelpMenu(Location location) {
        if(location == null) {
            return new ResponseHandler<HelpMenu>(iDocuments.getDriverHelpMenu()).execute()
                    .map(new Func1<HelpMenu, List<HelpItem>>() {
                        @Override
                        public List<HelpItem> call(HelpMenu helpMenu) {
                            return helpMenu.getHelpItems();
                        }
                    });
        } else {
            return new ResponseHandler<HelpMenu>(iDocuments.getDriverHelpMenu(location.getLatitude(), location.getLongitude())).execute()
                    .map(new Func1<HelpMenu, List<HelpItem>>() {
                        @Override
                        public List<HelpItem> call(HelpMenu helpMenu) {
                            return helpMenu.getHelpItems();
                        }
                    });
        }
    }
}
