/*
 * A singleton holds the shared logging state: upload token, current trip id, last coordinates,
 * device info, settings, and the SQLite handle that ClassLogger and LogService both use. init must
 * run first. It keeps an app context, builds settings and DeviceInfo, and opens the database on a
 * new thread. Once the database is open, it starts LogService on the main thread with the upload
 * URL. The manager also builds label/value rows describing the app, device and trip for a
 * LogDialogFragment.
 */
package com.misazo.logservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.logservice.database.LogDatabaseHelper;
import com.misazo.logservice.debug.LogDialogFragment;
import com.misazo.logservice.debug.LogField;
import com.misazo.logservice.click.ClickableRow;
import com.misazo.logservice.interfaces.ILogManager;
import com.misazo.logservice.models.DeviceInfo;
import com.misazo.logservice.model.LogConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogManager implements ILogManager {

	/**
	 * The instance is created eagerly. getInstance is package-private so ClassLogger and
	 * LogService can read the fields below directly, while getManager exposes only ILogManager to
	 * other code.
	 */
	private static LogManager instance = new LogManager();
	
	static LogManager getInstance(){
		return instance;
	}
	
	public static ILogManager getManager(){
		return instance;
	}

	/**
	 * LogService requires this token before it uploads and sends it as the bearer credential.
	 */
	String token;
	/**
	 * Default trip id for log entries, also shown in the dialog, and null until setLimit is
	 * called.
	 */
	Long tripId;
	/**
	 * Copied onto every entry by ClassLogger; latitude and longitude stay null until assigned.
	 */
	Double latitude;
	Double longitude;

	private String buildBaseUrl( Context context ){
		return "https://" + context.getString( LogResources.LogStrings.base_api ) + "/"
				+ context.getString( LogResources.LogStrings.logging_api );
	}

	DeviceInfo deviceInfo;
	
	@Override
	public void init( android.content.Context context ){
		// An existing context is kept; LogService.onCreate later replaces it with the service
		// itself.
		if( LogService.appContext == null ) {
			LogService.appContext = context;
		}

		// settings is static and is replaced on every init call.
		settings = new LogConfig( context );
		deviceInfo = new DeviceInfo( context );
		// Open the local logs database asynchronously, then start the LogService
		openDatabaseAsync( context ).subscribe( new Observer<SQLiteDatabase>() {

			@Override
			public void onNext( SQLiteDatabase database ){
				onDatabaseOpened( database );
			}

			// Open failures are dropped, and a null database is filtered out upstream, so in
			// either case LogService is not started here.
			@Override
			public void onError( Throwable exception ){}

			@Override
			public void onCompleted(){}

			protected void onDatabaseOpened( SQLiteDatabase database ){
				// Run the LogService service to pull the logs and send them
				LogService.enqueueLog(LogService.appContext, buildBaseUrl( LogService.appContext ) );
			}
		});
	}
	
	SQLiteDatabase database;
	
	public static LogConfig settings;

	/**
	 * Opens lazily on the caller's thread when no handle exists yet. It returns null if no app
	 * context is known. Because it is synchronized on the same instance as openDatabase, the two
	 * cannot open separate helpers at the same moment.
	 */
	public synchronized SQLiteDatabase getDatabase(){
		if( this.database == null && LogService.appContext != null ) {
			LogDatabaseHelper helper = new LogDatabaseHelper(LogService.appContext);
			this.database = helper.getWritableDatabase();
		}
		
		return this.database;
	}
	
	private Observable<SQLiteDatabase> openDatabaseAsync( Context context ){

		// Opening runs on a new thread, a null result emits nothing, and the opened database is
		// delivered on the main thread.
		return Observable.just( context )
				.subscribeOn( Schedulers.newThread())
				.map( new Func1<Context, SQLiteDatabase>() {

					@Override
					public SQLiteDatabase call( Context context ){
						return openDatabase( context );
					}
				})
				.filter( new Func1<SQLiteDatabase, Boolean>() {

					@Override
					public Boolean call( SQLiteDatabase database ){
						return ( database != null );
					}
				})
				.observeOn( AndroidSchedulers.mainThread());
	}
	
	/**
	 * An already open handle is reused; otherwise a new helper opens one and stores it in the
	 * shared field.
	 */
	private synchronized SQLiteDatabase openDatabase( Context context ){

		// Open the connection to the database
		if( LogManager.this.database != null && LogManager.this.database.isOpen() ) {
			return LogManager.this.database;
		}

		LogDatabaseHelper helper = new LogDatabaseHelper( context );
		LogManager.this.database = helper.getWritableDatabase();

		return LogManager.this.database;
	}
	
	@Override
	public void setTag( String tag ){
		this.token = tag;
	}

	@Override
	public void setLimit( Long time ){
		this.tripId = time;
	}

	@Override
	public DeviceInfo getJsonBuilder(){
		return this.deviceInfo;
	}

	@Override
	public LogDialogFragment createLog( ClickableRow... tags ) {
		return createLogWithTags( null, null, tags );
	}

	@Override
	public LogDialogFragment createLogWithTags( String driverId, String passengerId, ClickableRow... tags ) {
		List<ClickableRow> entries = getEntries();
		entries.add( new LogField( LogResources.LogStrings.driver_id_label, driverId ) );
		entries.add( new LogField( LogResources.LogStrings.passenger_id_label, passengerId ) );
		entries.add( new LogField( LogResources.LogStrings.trip_id_label, String.valueOf(this.tripId) ) );

		// An empty tags array adds nothing, and createLog() passes an empty one.
		Collections.addAll(entries, tags);

		return LogDialogFragment.newInstance( entries );
	}

	@Override
	public LogDialogFragment getDebugDialog() {
		return createLog();
	}

	@Override
	public LogDialogFragment getLogDialog() {
		return createLog();
	}

	@Override
	public List<ClickableRow> getEntries() {
		List<ClickableRow> entries = new ArrayList<>();

		entries.add( new LogField( LogResources.LogStrings.app_name_label, this.deviceInfo.getAppName() ) );
		entries.add( new LogField( LogResources.LogStrings.app_version_label, this.deviceInfo.getAppVersion() ) );
		entries.add( new LogField( LogResources.LogStrings.build_number_label, this.deviceInfo.getBuildVersion() ) );
		entries.add( new LogField( LogResources.LogStrings.device_os_label, this.deviceInfo.getOs() ) );
		entries.add( new LogField( LogResources.LogStrings.device_os_version_label, this.deviceInfo.getOsVersion() ) );
		entries.add( new LogField( LogResources.LogStrings.device_manufacturer_label, this.deviceInfo.getDeviceManufacturer() ) );
		entries.add( new LogField( LogResources.LogStrings.device_model_label, this.deviceInfo.getDeviceModel() ) );
		return entries;
	}


}
