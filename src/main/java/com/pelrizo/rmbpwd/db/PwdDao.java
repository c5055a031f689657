/*
 * Reads and writes PasswordEntry rows in the pwd_action table through the shared PwdDbHelper
 * singleton. Every method opens the helper's cached connection, runs one operation and closes the
 * connection in a finally block, so no connection stays open between calls. Update and delete
 * match rows by their time column, which makes time act as the entry's key. Database errors are
 * logged and swallowed, so callers see only an empty list or an unchanged table.
 */
package com.pelrizo.rmbpwd.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelrizo.rmbpwd.MyApp;
import com.pelrizo.rmbpwd.model.PasswordEntry;

import java.util.ArrayList;
import java.util.List;

public class PwdDao {

    /**
     * Static, so every PwdDao shares one helper reference; each constructor reassigns it to the
     * same singleton.
     */
    static PwdDbHelper dbHelper;

    public PwdDao() {
        dbHelper = PwdDbHelper.getInstance(MyApp.getContext());
    }

    /**
     * Removes every row whose time equals the argument; a time that matches nothing deletes
     * nothing.
     */
    public void deleteByTime(String time) {
        try {
            SQLiteDatabase db = dbHelper.openWritable();
            db.delete("pwd_action", "time=?", new String[]{time});
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    public void insert(PasswordEntry entry) {
        // Opened before the try, so a failure to open reaches the caller instead of being logged,
        // and the finally close does not run.
        SQLiteDatabase db = dbHelper.openWritable();

        try {
            ContentValues values = new ContentValues();
            values.put("time", entry.getTime());
            values.put("account", entry.getAccount());
            values.put("pwd", entry.getPwd());
            values.put("website", entry.getWebsite());
            values.put("remember", entry.getRemember());
            values.put("type", entry.getType());
            values.put("imgPath", entry.getImgPath());
            values.put("imgCover", entry.getImgCover());
            values.put("imgName", entry.getImgName());
            values.put("imgSize", entry.getImgSize());

            db.insert("pwd_action", null, values);
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    public List<PasswordEntry> queryAll() {

        SQLiteDatabase db = dbHelper.openReadable();
        List<PasswordEntry> list = new ArrayList<>();
        try {
            Cursor cursor = db.query("pwd_action", null, null, null, null, null, null, null);
            // The count check ends the loop at once for an empty result. moveToNext starts before
            // the first row and returns false after the last.
            while (cursor.getCount() > 0 && cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                // Copies the row into ContentValues so each column can be fetched by name as a
                // string, whatever type SQLite stored.
                DatabaseUtils.cursorRowToContentValues(cursor, values);

                PasswordEntry entry = new PasswordEntry(values.getAsString("time"),
                        values.getAsString("account"),
                        values.getAsString("pwd"),
                        values.getAsString("website"),
                        values.getAsString("remember"),
                        values.getAsString("type"),
                        values.getAsString("imgPath"),
                        values.getAsString("imgCover"),
                        values.getAsString("imgName"),
                        values.getAsString("imgSize"));
                list.add(entry);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
        return list;
    }

    /**
     * Overwrites all ten columns, time included, of each row whose time equals the entry's time.
     * When no row matches, nothing changes and no row is inserted.
     */
    public void update(PasswordEntry entry) {
        try {
            SQLiteDatabase db = dbHelper.openWritable();
            ContentValues values = new ContentValues();
            values.put("time", entry.getTime());
            values.put("account", entry.getAccount());
            values.put("pwd", entry.getPwd());
            values.put("website", entry.getWebsite());
            values.put("remember", entry.getRemember());
            values.put("type", entry.getType());
            values.put("imgPath", entry.getImgPath());
            values.put("imgCover", entry.getImgCover());
            values.put("imgName", entry.getImgName());
            values.put("imgSize", entry.getImgSize());

            db.update("pwd_action", values, "time=?", new String[]{entry.getTime()});
        } catch (Exception e) {
            Log.e("ygyg", e.toString());
        } finally {
            dbHelper.closeDatabase();
        }
    }

}
