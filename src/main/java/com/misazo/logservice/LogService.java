/*
 * An Android service that uploads stored log entries on a timer. Each start reads the upload URL
 * from the "apiForLog" extra, cancels the previous timer and starts a new one that ticks at once
 * and then every configured number of seconds. On a tick with pending rows, a token and a suitable
 * network, it reads all rows in chunks of up to 100 and deletes the rows it read. Each chunk is
 * turned into JSON batches by LogBatcher, and each batch is posted with OkHttp. The pending check
 * runs on the main thread, reading and deleting on a new thread, and posting on the io scheduler.
 */
package com.misazo.logservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;

import com.misazo.logservice.database.LogDatabaseHelper;
import com.misazo.logservice.database.dao.LogDao;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.logservice.model.LogRecord;
import com.misazo.logservice.utilities.LogBatcher;
import com.misazo.logservice.utilities.NetworkStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogService extends Service {

	/**
	 * Kept across starts: a start without the extra, such as triggerSend, reuses the URL from the
	 * earlier intent.
	 */
	private String apiUrl;

	private final static MediaType jsonMediaType = MediaType.parse( "application/json; charset=utf-8" );

	private OkHttpClient httpClient= new OkHttpClient();
	private Subscription subscription;
	/**
	 * Upload errors logged here go into the same local database and become pending logs
	 * themselves.
	 */
	private ILogger logger = new ClassLogger(LogService.class);
	
	/**
	 * Does nothing when context is null, which happens if LogManager.init has not stored one.
	 */
	public static void enqueueLog( Context context, String api ){
		if( context != null ) {
			Intent intent = new Intent(context, LogService.class);
			intent.putExtra("apiForLog", api);
			context.startService( intent );
		}
	}
	
	/**
	 * Static and shared: LogManager.init sets it if null, onCreate overwrites it with the service,
	 * and onDestroy clears it. triggerSend and LogManager.getDatabase depend on it.
	 */
	public static Context appContext;
	
	@Override
	public void onCreate() {
		super.onCreate();
		LogService.appContext = this;
	}
	
	@Override
	public IBinder onBind( Intent intent ){
		return null;
	}
	
	@Override
	public int onStartCommand( Intent intent, int flags, int startId ) {

		// Read bundle extras
		if( intent != null ){
			Bundle extras = intent.getExtras();
			if( extras != null ){
				readApiUrl( extras );
			}
		}

		// Cancelling first keeps repeated starts from stacking several timers.
		unsubscribe();
		startSending();

        // Restart with the last intent if the system kills this service
		return Service.START_REDELIVER_INTENT;
	}

	private void readApiUrl( Bundle args ){
		if( args.containsKey( "apiForLog" ) ){
			this.apiUrl = args.getString("apiForLog");
		}
	}
	
	@Override
	public void onDestroy() {
		unsubscribe();
		LogService.appContext = null;
		super.onDestroy();
	}
	
	// ----------------------------------------------------------
	
	private void unsubscribe(){
		if( this.subscription != null ) this.subscription.unsubscribe();
	}
	
	/**
	 * Restarting the service with no extras keeps the earlier apiUrl and resets the timer, whose
	 * first tick fires immediately.
	 */
	public static void triggerSend(){
		if( LogService.appContext != null ) {
			Intent intent = new Intent( LogService.appContext, LogService.class );
			LogService.appContext.startService( intent );
		}
	}
	
	private void startSending(){
		// interval(0, n) emits 0 at once and then one tick every n seconds. Ticks that downstream
		// cannot accept are dropped rather than buffered while a send is still running.
		this.subscription = Observable.interval( 0L, LogManager.settings.getTimerInSeconds(), TimeUnit.SECONDS )
				.onBackpressureDrop()
				.subscribeOn( Schedulers.newThread() )
				.observeOn( AndroidSchedulers.mainThread() )
				.filter( new Func1<Long, Boolean>() {

					@Override
					public Boolean call( Long time ){
						return ( countPendingLogs() != 0 && canSend() );
					}
				})
				.concatMap( new Func1<Long, Observable<Void>>() {

					@Override
					public Observable<Void> call( Long result ){
						return buildBatches();
					}
				})
				.subscribe( new Observer<Void>() {

					@Override
					public void onNext( Void result ){
						handleResult( result );
					}

					@Override
					public void onError( Throwable exception ){
						// By the Rx contract onError ends the subscription, so no further ticks
						// run until the service is started again.
						logger.error( "Failed to send logs", exception );
					}

					@Override
					public void onCompleted(){}
				}); 
	}
	
	private void handleResult( Void empty ){
		// Nothing to do...
	}
	
	// ----------------------------------------------------------
	
	private boolean canSend(){
		// Sending needs a token and an available network. With the Wi-Fi-only setting on, a device
		// on mobile data gets false.
		boolean canSend = false;
		if( LogManager.getInstance().token != null ) {
			NetworkStatus networkStatus = new NetworkStatus( this );
			if( networkStatus.isNetworkAvailable() &&
					( ! LogManager.settings.isUploadOnlyOnWifi() || networkStatus.isWifi() ) ) {
				canSend = true;
			}
		}
		return canSend;
	}

	// ----------------------------------------------------------
	
	private LogDao logDao = new LogDao();
	
	/**
	 * If the shared handle is missing or closed, a new one is opened and stored back in
	 * LogManager, so the service and the loggers keep using one handle.
	 */
	private SQLiteDatabase getDatabase(){

		if( LogManager.getInstance().database == null || !LogManager.getInstance().database.isOpen() ) {
			LogDatabaseHelper helper = new LogDatabaseHelper(this);
			LogManager.getInstance().database = helper.getWritableDatabase();
		}

		return LogManager.getInstance().database;
	}
	
	private Cursor queryPendingLogs(){
		return logDao.queryAll( getDatabase() );
	}
	
	// Number of logs waiting to be sent
	private int countPendingLogs(){
		LogDao logDao = new LogDao();
		return logDao.count( getDatabase() );
	}
	
	// ----------------------------------------------------------
	
	private Observable<Void> buildBatches(){
		// concatMap keeps the order: each chunk of rows is converted and fully posted before the
		// next chunk is handled.
		return loadLogBatches()
				.concatMap( new Func1<List<LogRecord>, Observable<List<JSONObject>>>() {
	
					@Override
					public Observable<List<JSONObject>> call( List<LogRecord> records ){
						return getBatches( records );
					}
				})
				.concatMap( new Func1<List<JSONObject>, Observable<Void>>() {
	
					@Override
					public Observable<Void> call( List<JSONObject> records ){
						return postBatches( records );
					}
				});
	}
	
	// ----------------------------------------------------------
	
	private Observable<List<JSONObject>> getBatches( List<LogRecord> records ){
		LogBatcher LogBatcher = new LogBatcher( LogManager.getInstance().deviceInfo, records );
		return LogBatcher.getBatches();
	}
	
	private Observable<Void> postBatches( List<JSONObject> records ){
		return postLogs( records );
	}
	
	// ----------------------------------------------------------
	// Loader component
	
	private Observable<List<LogRecord>> loadLogBatches(){
		return Observable.create(
			new Observable.OnSubscribe<List<LogRecord>>(){

				@Override
				public void call( Subscriber<? super List<LogRecord>> subscriber ){
					Cursor cursor = null;
					
					try {
						cursor = queryPendingLogs();
						if( cursor != null ) {
							List<LogRecord> records = new ArrayList<>();
							// Holds the _id of the last row read and stays 0 when the table is
							// empty.
							int lastId = 0;
							
							while( cursor.moveToNext() ){
								records.add( logDao.readRecord( cursor ) );
								lastId = cursor.getInt( cursor.getColumnIndex( "_id" ) );
								
								// With 250 rows this emits chunks of 100, 100 and 50, and the last
								// chunk goes out because the cursor is on its last row. A new list
								// is started after each emission, so an emitted list is never
								// changed afterwards.
								if( records.size() == 100 ||
									cursor.isLast() ){ // Emit the last batch as well
									subscriber.onNext( records );
									records = new ArrayList<>();
								}
							}
							
							// Close the cursor and clear the stored logs
							cursor.close();
							// The rows read are cleared once the cursor has been read (rows stored
							// meanwhile stay for the next send); this step does not wait for the uploads.
							logDao.deleteUpTo(getDatabase(), lastId);
						}
						// The stream completes even when the query returns no cursor.
						subscriber.onCompleted();
					}
					catch( Exception exception ){
						// Any failure, including one from the delete, reaches the subscriber in
						// startSending and ends its timer.
						subscriber.onError( exception );
					}
				}
			}) .subscribeOn( Schedulers.newThread() )
			.observeOn( AndroidSchedulers.mainThread() );
	}
	
	// ----------------------------------------------------------
	// Post component
	
	private Observable<Void> postLogs( List<JSONObject> batches ){
		// Each JSON batch is posted in turn on the io scheduler, and map blocks until the request
		// finishes.
		return Observable.from( batches )
				.map( new Func1<JSONObject, Void>() {

					@Override
					public Void call( JSONObject jsonLogs ){
						return postJson( jsonLogs );
					}
				})
				.subscribeOn( Schedulers.io() )
				.observeOn( AndroidSchedulers.mainThread() );
	}
	
	private Void postJson( JSONObject jsonLogs ){
		
		RequestBody body = RequestBody.create( jsonMediaType, jsonLogs.toString() );
		
		Request okHttpRequest = new Request.Builder()
				.url( this.apiUrl )
				.addHeader( "Authorization", "Bearer " + LogManager.getInstance().token )
				.addHeader( "If-Version-Supported-Android", LogManager.getInstance().deviceInfo.getAppVersion() )
				.addHeader( "Accept", "application/json" )
				.post( body )
				.build();
		try {
			// execute blocks until the response arrives. Closing the body releases the connection,
			// and the response status is not read. Only IOException is caught here; it is printed
			// and the next batch is still posted.
			this.httpClient.newCall( okHttpRequest ).execute().body().close();
		}
		catch( IOException exception ) {
			exception.printStackTrace();
		}
		
		// Void has no instance, so null is the only value to return, and handleResult ignores it.
		return null;
	}
}
