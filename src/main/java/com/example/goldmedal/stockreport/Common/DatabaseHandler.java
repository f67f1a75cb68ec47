/*
 * Keeps a local SQLite log of screen visits for analytics. Rows go into the "screen" table with an
 * autoincrement id and a local-time timestamp. getAllAnalyticsData reads them all, and
 * deleteAnalyticsData removes every row whose id is at or below a given id. That suits the order
 * insert, read, then delete up to the highest id read. Each method opens the database and closes
 * it before returning.
 */
package com.example.goldmedal.stockreport.Common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.goldmedal.stockreport.model.AnalyticsData;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "screenanalytics";

    /**
     * Shared instance created lazily by getInstance; the public constructor still allows separate
     * instances.
     */
    private static DatabaseHandler INSTANCE;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Create Table
    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. Rows added after a read
        // therefore always get higher ids than any row read, and they survive a delete up to that
        // read's last id.
        String create_analytics_table = "CREATE TABLE IF NOT EXISTS screen(" +
                                "id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                                "screenid TEXT,"+
                                "screen_name TEXT,"+
                                "timestamp DATETIME DEFAULT (datetime('now','localtime')))";

        db.execSQL(create_analytics_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // clear all data when the database version changes
        db.execSQL("DROP TABLE IF EXISTS " + "screen");
        onCreate(db);
    }

    public static synchronized DatabaseHandler getInstance(Context context) {
        if (INSTANCE == null) {
            // The application context is kept instead of the caller's, so the shared helper does
            // not hold on to an activity.
            INSTANCE = new DatabaseHandler(context.getApplicationContext());
        }
        return INSTANCE;
    }

    public long insertScreenId(String screenId,String screenName){
        // Get the database in writable mode
        SQLiteDatabase db = this.getWritableDatabase();

        // Create ContentValues to store the data
        ContentValues values = new ContentValues();
        values.put("screenid", screenId);
        values.put("screen_name", screenName);

        // Insert the data into the database and get the ID of the inserted row
        long id = db.insert("screen", null, values);

        // Close the database
        db.close();

        // id is the new row's id from insert, or -1 if the insert failed. The timestamp column is
        // filled by its column default, not by this method.
        return id;
    }

    public List<AnalyticsData> getAllAnalyticsData(){

        List<AnalyticsData> analyticsDataList = new ArrayList<AnalyticsData>();

        // Get reference of writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + "screen", null);

        // An empty table makes moveToFirst return false, and the method returns an empty list.
        // There is no ORDER BY, so rows come back in whatever order SQLite yields.
        if (cursor.moveToFirst()) {
            do {
                AnalyticsData data = new AnalyticsData();
                // adding id to bean
                data.setId(cursor.getInt(cursor.getColumnIndex("id")));
                data.setScreenId(cursor.getString(cursor.getColumnIndex("screenid")));
                data.setScreenName(cursor.getString(cursor.getColumnIndex("screen_name")));
                data.setTimeStamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                Log.d("getAllAnalyticsData:", "\ngetAllAnalyticsData: "+data.getId()+" : "+data.getScreenId()+" : "+data.getScreenName() +" : "+data.getTimeStamp());
                String lastId = String.valueOf(data.getId());
                analyticsDataList.add(data);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return analyticsDataList;
    }

    public void deleteAnalyticsData(String lastId){
        SQLiteDatabase db = this.getWritableDatabase();
        String[] parts = lastId.split(",");
        // Delete every row up to and including the given id
        String idSelection = "id <= ?";
        // The argument is bound as text, and SQLite turns it into a number to compare with the
        // integer id. So "5" deletes ids 1 to 5 and keeps 6 and above.
        String[] idArgs = new String[]{String.valueOf(lastId)};
        int affectedRows = db.delete("screen", idSelection, idArgs);

        db.close();
    }
}
