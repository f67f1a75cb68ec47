/*
 * Holds two integer constants for flexible and immediate updates, and an enum of those two update
 * modes.
 */
package com.example.goldmedal.stockreport.Common;

public class InAppConstants {
    public static final int UPDATE_ERROR_START_APP_UPDATE_FLEXIBLE = 100;
    public static final int UPDATE_ERROR_START_APP_UPDATE_IMMEDIATE = 101;


    public enum UpdateMode {
        FLEXIBLE,
        IMMEDIATE
    }
}
