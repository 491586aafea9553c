/*
 * Keeps at most one token string in GcmTable. Saving clears the table and then inserts; reading
 * returns the first row or null.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GcmTokenDao {

    public String readToken(SQLiteDatabase db) {
        Cursor cursor = db.query("GcmTable", new String[]{"Token"}, null, null, null, null, null);
        try {
            // moveToFirst is false on an empty table, which gives null; the finally block closes
            // the cursor on both paths.
            if (cursor != null && cursor.moveToFirst()) {
                return tokenFromCursor(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void saveToken(SQLiteDatabase db, String token) {
        // Clearing comes first, so passing null or an empty string removes the stored token, and
        // readToken then returns null.
        clearToken(db);
        if (token != null && token.length() > 0) {
            ContentValues values = tokenToValues(token);
            db.insert("GcmTable", null, values);
        }
    }

    public void clearToken(SQLiteDatabase db) {
        db.execSQL("delete from GcmTable");
    }

    private String tokenFromCursor(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("Token"));
    }

    private ContentValues tokenToValues(String token) {
        ContentValues values = new ContentValues();
        values.put("Token", token);
        return values;
    }

}
