/*
 * Stores at most one user string in CurrentUserTable. Saving clears the table and then inserts the
 * new value; reading returns the first row or null.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CurrentUserDao {

    public String readUser(SQLiteDatabase db) {
        Cursor cursor = db.query("CurrentUserTable",
                new String[]{"User"}, null, null, null, null, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                return userFromCursor(cursor);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void saveUser(SQLiteDatabase db, String user) {
        // Clearing first keeps the table to one row. A null or empty user therefore leaves the
        // table empty, which reads back as null.
        clearUser(db);
        if (user != null && !user.isEmpty()) {
            ContentValues values = userToValues(user);
            db.insert("CurrentUserTable", null, values);
        }
    }

    public void clearUser(SQLiteDatabase db) {
        db.execSQL("delete from CurrentUserTable");
    }

    private String userFromCursor(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("User"));
    }

    private ContentValues userToValues(String user) {
        ContentValues values = new ContentValues();
        values.put("User", user);
        return values;

    }
}
