/*
 * Keeps at most one access token in AccessTokenTable, as an id, a type and an expiration in epoch
 * milliseconds. saveToken clears the table before any insert, and readToken rebuilds a Token from
 * the first row or returns null.
 */
package com.misazo.dataservice.database2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.misazo.dataservice.dataObjects.Token;

import java.util.Date;

public class TokenDao {

    public Token readToken(SQLiteDatabase db) {
        Cursor cursor = db.query("AccessTokenTable",
                new String[]{"ID", "Type", "Expiration"}, null, null, null, null, null);

        try {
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

    public void saveToken(SQLiteDatabase db, Token token) {
        clearTokens(db);
        // A null token, or one with a null id, leaves the table empty after the clear.
        if (token != null && token.getId() != null) {
            ContentValues values = tokenToValues(token);
            db.insert("AccessTokenTable", null, values);
        }
    }

    public void clearTokens(SQLiteDatabase db) {
        db.execSQL("delete from AccessTokenTable");
    }

    private Token tokenFromCursor(Cursor cursor) {
        Token token = new Token();
        token.setId(cursor.getString(cursor.getColumnIndex("ID")));
        token.setType(cursor.getString(cursor.getColumnIndex("Type")));
        token.setExpiration(new Date(cursor.getLong(cursor.getColumnIndex("Expiration"))));
        return token;
    }

    private ContentValues tokenToValues(Token token) {
        ContentValues values = new ContentValues();
        values.put("ID", token.getId());
        values.put("Type", token.getType());
        // A missing expiration is set to the current time on the caller's Token object itself.
        // After saving, that object and the stored row both report expiry at the moment of the
        // save.
        if (token.getExpiration() == null) {
            token.setExpiration(new Date());
        }
        values.put("Expiration", token.getExpiration().getTime());
        return values;
    }
}
