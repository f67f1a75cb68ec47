/*
 * Describes the SQLite table that records screen visits, and the row object read from or written
 * to it. The static constants give the table name, the column names and a CREATE TABLE statement.
 * An instance mirrors one row, with the id, screen ID, screen name and timestamp kept as plain
 * fields.
 */
package com.example.goldmedal.stockreport.model;

public class AnalyticsData {

    public static final String TABLE_NAME = "screen";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_SCREEN_ID = "screenid";
    public static final String COLUMN_SCREEN_NAME = "screen_name";
    public static final String COLUMN_TIMESTAMP = "timestamp";

    /**
     * IF NOT EXISTS lets this run on every database open without failing when the table already
     * exists. The id autoincrements, and a row inserted without a timestamp gets the device's
     * local date and time from SQLite.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                    COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    COLUMN_SCREEN_ID + " TEXT," +
                    COLUMN_SCREEN_NAME + " TEXT," +
                    COLUMN_TIMESTAMP + " DATETIME DEFAULT (datetime('now','localtime')))";

    /**
     * Id is an int and so defaults to 0 when the no-argument constructor is used; the string
     * fields default to null.
     */
    private int Id;
    private String ScreenId,ScreenName,TimeStamp;
    public AnalyticsData() {
    }

    public AnalyticsData(int id, String screenId, String screenName, String timeStamp) {
        Id = id;
        ScreenId = screenId;
        ScreenName = screenName;
        TimeStamp = timeStamp;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getScreenId() {
        return ScreenId;
    }

    public void setScreenId(String screenId) {
        ScreenId = screenId;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }
}
