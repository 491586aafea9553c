/*
 * Keeps the app's shared data-service state in one eagerly created instance: the database handle,
 * auth and push tokens, current user, trip id and insurance, plus settings, device info and a JSON
 * mapper. initialize must run first, because it stores the context, preferences and settings that
 * the setters, getDatabase and logoff rely on. Tokens and the current user are written through
 * DAOs to the database and restored from it once the database opens. Trip id and insurance go to
 * private shared preferences and are read back lazily. Errors reach listeners through local
 * broadcasts, and logoff clears tokens once its server calls end.
 */
package com.misazo.dataservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.stetho.Stetho;
import com.misazo.dataservice.database.FareDatabaseHelper;
import com.misazo.dataservice.database2.AvailableRequestDao;
import com.misazo.dataservice.database2.CurrentUserDao;
import com.misazo.dataservice.database2.GcmTokenDao;
import com.misazo.dataservice.database2.TokenDao;
import com.misazo.dataservice.dataObjects.Token;
import com.misazo.dataservice.dataObjects.abstractObjects.IInsurance;
import com.misazo.dataservice.dataObjects.appInfo.DataServiceSettings;
import com.misazo.dataservice.dataObjects.insuranceTypes.OffDutyInsurance;
import com.misazo.dataservice.factories.InsuranceFactory;
import com.misazo.dataservice.interfaces.AbsDataError;
import com.misazo.dataservice.interfaces.IDataService;
import com.misazo.dataservice.services.GcmSenderService;
import com.misazo.dataservice.services.profiles.DriverProfileService;
import com.misazo.logservice.models.DeviceInfo;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DataServiceImpl implements IDataService {

    /**
     * Created at class load, so getInstance and getService always return this same object; its
     * fields stay unset until initialize runs.
     */
    private static DataServiceImpl instance = new DataServiceImpl();

    private Context context;
    private SQLiteDatabase database;
    private DataServiceSettings settings;
    private SharedPreferences preferences;
    private DeviceInfo deviceInfo;
    private ObjectMapper objectMapper;
    private Token token;
    private String gcmToken;
    private String currentUser;
    /**
     * Null until it is set, or restored from preferences by getCurrentTripID.
     */
    private Integer currentTripId;
    /**
     * Starts as off-duty insurance rather than null, so getCurrentInsurance returns this default
     * until setCurrentInsurance replaces it.
     */
    private IInsurance currentInsurance = new OffDutyInsurance();

    private DataServiceImpl() {

    }

    public static DataServiceImpl getInstance() {
        return instance;
    }

    /**
     * Returns the same instance as getInstance, typed only as the IDataService interface.
     */
    public static IDataService getService() {
        return instance;
    }

    @Override
    public void initialize(Context context) {
        this.context = context;
        this.deviceInfo = new DeviceInfo(context);
        // The preferences file is named after this class and private to the app; it holds the trip
        // id and the insurance id.
        this.preferences = context.getSharedPreferences(DataServiceImpl.class.getCanonicalName(), Context.MODE_PRIVATE);
        settings = new DataServiceSettings(context);
        configureObjectMapper();

        // Opens the database off the main thread. The handle is delivered on the main thread,
        // where stored tokens and the user are loaded, and on completion expired available
        // requests are deleted; an error skips both steps.
        initializeDatabaseForService(context).subscribe(new Subscriber<SQLiteDatabase>() {
            @Override
            public void onCompleted() {
                AvailableRequestDao availableRequestDao = new AvailableRequestDao();
                availableRequestDao.deleteExpired(database);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(SQLiteDatabase sqLiteDatabase) {
                onDatabaseReady(sqLiteDatabase);
            }

            private void onDatabaseReady(SQLiteDatabase sqLiteDatabase) {
                loadStoredState();
            }
        });

        // Stetho debugging hooks are installed only when the settings enable debug.
        if (settings.isEnableDebug()) {
            Stetho.initializeWithDefaults(context);
        }
    }

    @Override
    public Observable<SQLiteDatabase> initializeDatabaseForService(final Context context) {
        Observable<SQLiteDatabase> observable = Observable.just(context)
                                                          .subscribeOn(Schedulers.newThread())
                                                          .map(new Func1<Context, SQLiteDatabase>() {
                                                              @Override
                                                              public SQLiteDatabase call(Context context) {
                                                                  // Locks the same monitor as the synchronized
                                                                  // getDatabase, so the two cannot open separate
                                                                  // handles at the same time.
                                                                  synchronized (DataServiceImpl.this) {
                                                                      SQLiteDatabase databaseHandle;
                                                                      if (database != null && database.isOpen()) {
                                                                          databaseHandle = database;
                                                                      }
                                                                      else {
                                                                          FareDatabaseHelper helper = new FareDatabaseHelper(context);
                                                                          database = helper.getWritableDatabase();
                                                                          databaseHandle = database;
                                                                      }
                                                                      return databaseHandle;
                                                                  }
                                                              }
                                                          }).filter(new Func1<SQLiteDatabase, Boolean>() {
                    @Override
                    public Boolean call(SQLiteDatabase sqLiteDatabase) {
                        // A null handle is filtered out, so subscribers then get onCompleted with
                        // no onNext, and initialize skips loading stored state.
                        return sqLiteDatabase != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    @Override
    public void addErrorListener(Context context, AbsDataError dataErrorListener) {
        // The action string matches the one sendThrowable broadcasts, so every registered listener
        // receives each error it sends.
        LocalBroadcastManager.getInstance(context).registerReceiver(dataErrorListener, new IntentFilter
                                              ("dataServiceIntent"));
    }

    @Override
    public void removeErrorListener(Context context, AbsDataError dataErrorListener) {
        LocalBroadcastManager
                .getInstance(context)
                .unregisterReceiver(dataErrorListener);
    }

    /**
     * Reads the auth token, push token and current user from the database into memory, overwriting
     * any values set before the database was ready.
     */
    private void loadStoredState() {
        TokenDao tokenDao = new TokenDao();
        token = tokenDao.readToken(getDatabase());

        GcmTokenDao gcmTokenDao = new GcmTokenDao();
        this.gcmToken = gcmTokenDao.readToken(getDatabase());

        CurrentUserDao currentUserDao = new CurrentUserDao();
        this.currentUser = currentUserDao.readUser(getDatabase());
    }

    private void configureObjectMapper() {
        objectMapper = new ObjectMapper();
        // Unknown JSON properties are ignored instead of failing deserialization, and dates use
        // the device's default time zone.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.setTimeZone(TimeZone.getDefault());
    }

    @Override
    public void setToken(Token token) {
        // The field is updated before the database write, so getToken returns the new token even
        // if saving throws.
        this.token = token;
        TokenDao tokenDao = new TokenDao();
        tokenDao.saveToken(getDatabase(), token);
    }

    @Override
    public Token getToken() {
        return this.token;
    }

    @Override
    public boolean validToken() {
        // A token is valid only with a non-null, non-empty id; a null token, a null id or an empty
        // id each give false.
        boolean result = true;
        if (token == null) {
            result = false;
        }
        else if (token.getId() == null) {
            result = false;
        }
        else if (token.getId().isEmpty()) {
            result = false;
        }
        return result;
    }

    @Override
    public void setGcmToken(final String token, Location location) {
        // Kept in memory only, not written to the database here; it is sent to the server only
        // when non-null.
        this.gcmToken = token;

        if (gcmToken != null) {
            GcmSenderService service = new GcmSenderService(location);
            // The driver-app flag from settings is sent along with the token, and the subscriber
            // does nothing with the outcome.
            service.sendGcmToken(token, settings.isDriverApp())
                   .subscribe(new Subscriber<Void>() {
                       @Override
                       public void onNext(Void aVoid) {

                       }

                       @Override
                       public void onCompleted() {
                       }

                       @Override
                       public void onError(Throwable throwable) {
                       }
                   });
        }
    }

    @Override
    public String getGcmToken() {
        return this.gcmToken;
    }

    @Override
    public boolean validGcmToken() {
        // Null or empty gives false; any other string, including whitespace, counts as valid.
        boolean result = true;
        if (gcmToken == null) {
            result = false;
        }
        else if (gcmToken.isEmpty()) {
            result = false;
        }
        return result;
    }

    @Override
    public String getCurrentUser() {
        return this.currentUser;
    }

    @Override
    public void setCurrentUser(String user) {
        this.currentUser = user;
        CurrentUserDao currentUserDao = new CurrentUserDao();
        // Any stored user is cleared before the new one is saved.
        currentUserDao.clearUser(getDatabase());
        currentUserDao.saveUser(getDatabase(), user);
    }

    @Override
    public void setCurrentTripID(Integer tripID){
        currentTripId = tripID;
        // Stored as a string, so a null id is saved as the text "null", which getCurrentTripID
        // treats as no id.
        preferences.edit().putString("tripIdTag", String.valueOf(currentTripId)).apply();
    }

    @Override
    public Integer getCurrentTripID() {
        // Falls back to preferences only while the field is null, such as after a restart. A
        // stored "42" parses to 42, a missing value or the text "null" leaves it null, and other
        // non-numeric text throws NumberFormatException.
        if(currentTripId == null){
            String tripId = preferences.getString("tripIdTag", null);
            if(tripId != null && !tripId.equalsIgnoreCase("null")){
                currentTripId = Integer.valueOf(tripId);
            }
        }
        return currentTripId;
    }

    @Override
    public void setCurrentInsurance(IInsurance insurance) {
        currentInsurance = insurance;
        // Only the insurance id is persisted; getCurrentInsurance rebuilds the object from it
        // through the factory.
        preferences.edit().putInt("insuranceTag", currentInsurance.getID()).apply();
    }

    @Override
    public IInsurance getCurrentInsurance() {
        // Restores from the saved id only when the field is null, defaulting to
        // OffDutyInsurance.ID if no id was stored.
        if (currentInsurance == null) {
            int id = preferences.getInt("insuranceTag", OffDutyInsurance.ID);
            InsuranceFactory insuranceFactory = new InsuranceFactory();
            currentInsurance = insuranceFactory.createInsurance(id);
        }
        return currentInsurance;
    }

    @Override
    public void logoff(final Activity parentActivity, final Intent landingIntent, Location location) {
        // A driver app with a landing screen goes offline and removes the push token in parallel;
        // every other case only removes the token.
        if (landingIntent != null && settings.isDriverApp() == true) {
            DriverProfileService driverProfileService = new DriverProfileService(location);
            Observable<Void> goOffline = driverProfileService.setLiveStatus(false);

            GcmSenderService gcmSenderService = new GcmSenderService(location);
            Observable<Void> removeToken = gcmSenderService.removeGcmToken(settings.isDriverApp());

            // zip combines both requests and discards the combined value; logoffObserver acts only
            // on completion or error.
            Observable<Void> finished = Observable.zip(goOffline, removeToken, new Func2<Void, Void, Void>() {
                @Override
                public Void call(Void liveStatusResult, Void removeTokenResult) {
                    return null;
                }
            });

            // Each call wraps the same logoffObserver, which clears the session whether the
            // requests succeed or fail.
            finished.subscribe(rx.observers.Subscribers.from(logoffObserver));
        }
        else {
            GcmSenderService gcmSenderService = new GcmSenderService(location);
            Observable<Void> removeToken = gcmSenderService.removeGcmToken(settings.isDriverApp());

            removeToken.subscribe(rx.observers.Subscribers.from(logoffObserver));
        }
        // The landing screen opens and the parent activity finishes right away, without waiting
        // for the requests to end.
        if (parentActivity != null && landingIntent != null) {
            parentActivity.startActivity(landingIntent);
            parentActivity.finish();
        }
    }

    @Override
    public void sendThrowable(Throwable throwable) {
        // The action matches the filter registered in addErrorListener; the throwable travels as a
        // Serializable extra under dataErrorTag.
        Intent intent = new Intent("dataServiceIntent");
        intent.putExtra("dataErrorTag", throwable);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Both completion and error clear the session, so the local logoff happens even when the
     * server calls fail.
     */
    private Subscriber<Void> logoffObserver = new Subscriber<Void>() {
        @Override
        public void onCompleted() {
            clearSession();
        }

        @Override
        public void onError(Throwable throwable) {
            clearSession();
        }

        @Override
        public void onNext(Void aVoid) {

        }
    };

    /**
     * Drops the auth and push tokens from memory and from the database; the current user, trip id
     * and insurance are left as they are.
     */
    private void clearSession() {
        this.token = null;
        this.gcmToken = null;
        GcmTokenDao gcmTokenDao = new GcmTokenDao();
        gcmTokenDao.clearToken(getDatabase());

        TokenDao tokenDao = new TokenDao();
        tokenDao.clearTokens(getDatabase());
    }

    /**
     * Opens the database lazily once initialize has stored a context, and returns null before
     * that. Unlike initializeDatabaseForService, it checks only for null, not whether the handle
     * is open.
     */
    public synchronized SQLiteDatabase getDatabase() {
        if (database == null && context != null) {
            FareDatabaseHelper helper = new FareDatabaseHelper(context);
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public Context getContext() {
        return context;
    }

    public DataServiceSettings getSettings() {
        return settings;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
