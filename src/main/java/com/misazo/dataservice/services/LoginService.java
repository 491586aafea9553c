/*
 * Obtains an access token from the app's own API, by either a Facebook access token or a user name
 * and password, and stores it in DataServiceImpl. The constructor chosen fixes the grant type and
 * credentials. getToken then picks the matching login call and, on success, saves the token. Later
 * requests from RetroService clients built for the fare API then carry it as a bearer header.
 */
package com.misazo.dataservice.services;

import android.location.Location;

import com.facebook.AccessToken;
import com.misazo.dataservice.DataServiceImpl;
import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.appInfo.DeviceID;
import com.misazo.dataservice.errorHandling.ResponseHandler;
import com.misazo.dataservice.interfaces.retro.ILogin;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class LoginService {
    private static final String GRANT_TYPE_FACEBOOK = "facebook";
    private static final String GRANT_TYPE_PASSWORD = "password";

    private String clientID;
    private String grantType;

    private String userName;
    private String password;
    /**
     * Read from settings when the object is built, so a later change to the settings does not
     * affect this instance.
     */
    private String appType = DataServiceImpl.getInstance().getSettings().getAppType();
    private String facebookUserToken = null;

    public LoginService(AccessToken accessToken) {
        grantType = GRANT_TYPE_FACEBOOK;
        clientID = new DeviceID().getID();
        facebookUserToken = accessToken.getToken();
    }

    public LoginService(String userName, String password){
        grantType = GRANT_TYPE_PASSWORD;
        clientID = new DeviceID().getID();
        this.userName = userName;
        this.password = password;
    }

    public Observable<Token> getToken(Location location){
        ILogin iLogin = RetroService.createRetrofitService(ILogin.class, location);
        Observable<Response<Token>> token;
        // The branch is chosen by whether a Facebook token is present, not by grantType.
        if(facebookUserToken != null) {
            token = iLogin.loginWithFacebook(grantType, appType, facebookUserToken, clientID);
        } else {
            token = iLogin.login(grantType, appType, userName, password, clientID);
        }

        return new ResponseHandler<Token>(token).execute().flatMap(new Func1<Token, Observable<Token>>() {
            @Override
            public Observable<Token> call(Token token) {
                // Saving happens inside the chain, so the token is stored only after a successful
                // response and only once the result is subscribed.
                return saveTokenToDataService(token);
            }
        });
    }

    private Observable<Token> saveTokenToDataService(final Token token){
        return Observable.just(token)
                .map(new Func1<Token, Token>() {
                    @Override
                    public Token call(Token token) {
                        DataServiceImpl.getInstance().setToken(token);
                        // userName is only set by the password constructor, so Facebook logins
                        // leave the current user unchanged.
                        if(userName != null) {
                            DataServiceImpl.getService().setCurrentUser(userName);
                        }
                        return token;
                    }
                });
    }
}
