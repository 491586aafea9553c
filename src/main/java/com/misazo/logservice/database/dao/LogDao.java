package com.misazo.logservice.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.misazo.logservice.LogManager;
import com.misazo.logservice.model.LogEntry;
import com.misazo.logservice.model.LogRecord;
import com.fasterxml.jackson.core.JsonProcessingException;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Use this to store a Log in your SQLite database.
 * It will do the mapping for you.
 */
public class LogDao implements BaseColumns {

	/**
	 * @param db an opened database connection
	 * @param entry the log entry you want to save
	 */
	public void insert (SQLiteDatabase db, final LogEntry entry) {
		// Each call without a scheduler gets a new thread.
		insert(db, entry, Schedulers.newThread());
	}

	/**
	 * @param db an opened database connection
	 * @param entry the log entry you want to save
	 * @param scheduler the scheduler the insertion is subscribed on
	 */
	public void insert (SQLiteDatabase db, final LogEntry entry, Scheduler scheduler) {
		// The null check, the JSON serialization and the database write run on the given
		// scheduler; only the result is handed to the Android main thread.
		Observable.just(db)
			.subscribeOn(scheduler)
			.filter(new Func1<SQLiteDatabase, Boolean>() {
				@Override public Boolean call (SQLiteDatabase database) {
					// A null database is dropped here, so nothing is written and onNext is never
					// called.
					return isValid(database);
				}

				public Boolean isValid (SQLiteDatabase database) {
					return database != null;
				}
			})
			.map(new Func1<SQLiteDatabase, Boolean>() {
				@Override public Boolean call (SQLiteDatabase database) {
					return writeEntry(database);
				}

				public Boolean writeEntry (SQLiteDatabase database) {
					String json;
					try {
						json = toJson(entry);
					} catch (JsonProcessingException e) {
						e.printStackTrace();
						// When serialization fails, no row is inserted and false is emitted.
						return false;
					}
					// The row id that insert returns is ignored, so true only means serialization
					// worked and insert was called.
					database.insert("Log", null, toContentValues(json));
					return true;
				}
			})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Subscriber<Boolean>() {
				@Override public void onCompleted () {
				}

				@Override public void onError (Throwable e) {
				}

				@Override public void onNext (Boolean success) {
					handleResult(success);
				}

				public void handleResult (Boolean success) {
				}
			});
	}

	/** Reads a Cursor and makes a LogRecord out of it. */
	public LogRecord readRecord (Cursor c) {
		// Both columns must be in the cursor's projection, because getColumnIndex returns -1 for a
		// missing one. queryAll includes both.
		int recordId = c.getInt(c.getColumnIndex("_id"));
		String json = c.getString(c.getColumnIndex("Json"));
		return new LogRecord(recordId, json);
	}

	/** Retrieves all logs from the table. */
	public Cursor queryAll (SQLiteDatabase db) {
		return db.query(
			"Log",
			new String[] {
				"_id",
				"Json" },
			null, null, null, null, null);
	}

	public int count(SQLiteDatabase db) {
		int count = 0;
		// This reads every row just to count them. The result is 0 when the cursor is null, and
		// the cursor is always closed.
		Cursor query = queryAll(db);
		if (query != null) {
			count = query.getCount();
			query.close();
		}
		return count;
	}

	public void deleteAll (SQLiteDatabase db) {
		// This removes every row synchronously on the caller's thread.
		db.execSQL("delete from Log");
	}

	/** Removes the rows up to and including lastId, the last one read; later rows stay. */
	public void deleteUpTo (SQLiteDatabase db, int lastId) {
		db.delete("Log", "_id <= ?", new String[] { String.valueOf(lastId) });
	}

	private String toJson(LogEntry entry) throws JsonProcessingException {
		// The pretty printer stores indented, multi-line JSON in the Json column.
		return LogManager.settings.getMapper()
			.writer().withDefaultPrettyPrinter().writeValueAsString(entry);
	}

	private ContentValues toContentValues(String json) {
		ContentValues values = new ContentValues();
		values.put("Json", json);
		return values;
	}
}
