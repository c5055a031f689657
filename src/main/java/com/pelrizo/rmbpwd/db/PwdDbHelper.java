/*
 * Owns the pwdRemember.db SQLite database at schema version 1 and hands one cached connection to
 * PwdDao. On first open, pwd_action is created with an autoincrement _id and ten text columns, and
 * onUpgrade does nothing. Callers pair each open call with closeDatabase around a single
 * operation.
 */
package com.pelrizo.rmbpwd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class PwdDbHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database = null;

    private static final Object lock = new Object();

    private static PwdDbHelper instance = null;

    /**
     * Double-checked creation under a static lock yields one shared helper. The open methods call
     * through this instance, so getInstance must run before them.
     */
    public static PwdDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PwdDbHelper(context);
                }
            }
        }
        return instance;
    }

    public PwdDbHelper(@Nullable Context context) {
        super(context, "pwdRemember.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first ensures the table is built fresh with exactly the column set below.
        db.execSQL("DROP TABLE IF EXISTS pwd_action;");
        db.execSQL("CREATE TABLE IF NOT EXISTS pwd_action"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "time TEXT,account TEXT,pwd TEXT,website TEXT,remember TEXT,type TEXT,"
                + "imgPath TEXT,imgCover TEXT,imgName TEXT,imgSize TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Reuses the cached connection while it is still open
    public SQLiteDatabase openReadable() {
        // Both open methods share this field, so calling this after openWritable returns the
        // writable connection still open.
        if (database == null || !database.isOpen()) {
            database = instance.getReadableDatabase();
        }
        return database;
    }

    public SQLiteDatabase openWritable() {
        if (database == null || !database.isOpen()) {
            database = instance.getWritableDatabase();
        }
        return database;
    }

    /**
     * Sets the field to null after closing so the next open call fetches a new connection.
     */
    public void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }

}
