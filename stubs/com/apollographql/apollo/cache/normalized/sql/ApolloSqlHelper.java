/*
 * Stand-in for ApolloSqlHelper of Apollo Android 2.x's SQLite normalized cache, which no registry here serves:
 * opens the SQLite database that SqlNormalizedCache keeps Apollo's records in.
 */
package com.apollographql.apollo.cache.normalized.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ApolloSqlHelper extends SQLiteOpenHelper {

    static final String TABLE_RECORDS = "records";
    static final String COLUMN_KEY = "key";
    static final String COLUMN_RECORD = "record";

    private ApolloSqlHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    public static ApolloSqlHelper create(Context context, String name) {
        return new ApolloSqlHelper(context, name);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_RECORDS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_KEY + " TEXT NOT NULL UNIQUE, " + COLUMN_RECORD + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECORDS);
        onCreate(db);
    }
}
