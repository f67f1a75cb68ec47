/*
 * Holds two parallel sets of public string constants: a screen name string for each screen key
 * (fields ending _SceenNm) and a number kept as a string for the same key (fields ending _Id).
 * There are no methods. A name and its id are linked only by the shared field prefix, so a caller
 * must pick both by that prefix. There are 62 pairs, and the ids cover "1" to "62" with no gaps
 * and no repeats.
 */
package com.example.goldmedal.stockreport.Common;

/**
 * Every member is a static final String initialised with a literal, so it is a compile-time
 * constant. Classes that use it get the value copied in when they compile, and they must be
 * rebuilt to see a changed value.
 */
public class AnalyticsScreenData {

    /**
     * Each name value is the upper-case form of its field prefix, so Splash_SceenNm holds
     * "SPLASH". The mixed case of prefixes such as Splash and Login exists only in the Java field
     * names.
     */
    public static final String Splash_SceenNm = "SPLASH";
    public static final String Login_SceenNm = "LOGIN";

    public static final String OTP_SceenNm = "OTP";

    public static final String INTRO_SceenNm = "INTRO";

    public static final String NEW_USER_SceenNm = "NEW_USER";

    public static final String SET_PASSWORD_SceenNm = "SET_PASSWORD";

    public static final String DASHBOARD_SceenNm = "DASHBOARD";

    /**
     * The four TAB_ names are grouped here, and their ids below run consecutively from "8" to
     * "11".
     */
    public static final String TAB_SALES_SceenNm = "TAB_SALES";
    public static final String TAB_ORDER_SceenNm = "TAB_ORDER";
    public static final String TAB_OUTSTANDING_SceenNm = "TAB_OUTSTANDING";
    public static final String TAB_SCHEME_SceenNm = "TAB_SCHEME";


    public static final String PRICE_LIST_SceenNm = "PRICE_LIST";
    public static final String TECH_SPECS_SceenNm = "TECH_SPECS";

    public static final String POLICY_SceenNm = "POLICY";

    public static final String CATALOGUE_SceenNm = "CATALOGUE";

    /**
     * "OUTSTANDING" is the leading part of several other values, such as OUTSTANDING_REPORT and
     * OUTSTANDING_CALCULATION. Name values must therefore be compared whole with equals, because a
     * startsWith test would match all of them.
     */
    public static final String OUTSTANDING_SceenNm = "OUTSTANDING";

    public static final String DIVISION_WISE_SALES_SceenNm = "DIVISION_WISE_SALES";

    public static final String DISPATCHED_MATERIAL_SceenNm = "DISPATCHED_MATERIAL";

    public static final String PENDING_ORDER_SceenNm = "PENDING_ORDER";

    public static final String SALES_PAYMENT_SceenNm = "SALES_PAYMENT";

    public static final String OUTSTANDING_REPORT_SceenNm = "OUTSTANDING_REPORT";


    public static final String SPIN_WHEEL_SceenNm = "SPIN_WHEEL";

    public static final String ORDER_VIEW_SceenNm = "ORDER_VIEW";

    public static final String ORDER_BY_CODE_SceenNm = "ORDER_BY_CODE";

    public static final String ORDER_BY_CATALOGUE_SceenNm = "ORDER_BY_CATALOGUE";

    public static final String ORDER_CART_SceenNm = "ORDER_CART";

    public static final String ORDER_SUMMARY_SceenNm = "ORDER_SUMMARY";

    /**
     * The COMBO_ names are not all adjacent. COMBO_SCHEME, COMBO_BOOKING and COMBO_REVIEW have ids
     * "28" to "30", while COMBO_SUMMARY further down has "36".
     */
    public static final String COMBO_SCHEME_SceenNm = "COMBO_SCHEME";

    public static final String COMBO_BOOKING_SceenNm = "COMBO_BOOKING";

    public static final String COMBO_REVIEW_SceenNm = "COMBO_REVIEW";

    public static final String VIDEO_LIST_SceenNm = "VIDEO_LIST";

    public static final String CREDIT_DEBIT_SceenNm = "CREDIT_DEBIT";

    public static final String ENQUIRY_SceenNm = "ENQUIRY";

    public static final String FEEDBACK_SceenNm = "FEEDBACK";

    public static final String CONTACTUS_SceenNm = "CONTACTUS";

    public static final String COMBO_SUMMARY_SceenNm = "COMBO_SUMMARY";

    public static final String MY_PROFILE_SceenNm = "MY_PROFILE";

    public static final String TERM_OF_USE_SceenNm = "TERM_OF_USE";

    public static final String ABOUT_US_SceenNm = "ABOUT_US";

    public static final String STAR_REWARDS_SceenNm = "STAR_REWARDS";

    public static final String DOCUMENTS_SceenNm = "DOCUMENTS";

    public static final String SHOWROOM_SceenNm = "SHOWROOM";

    public static final String ACTIVE_SCHEME_SceenNm = "ACTIVE_SCHEME";

    /**
     * The three SALES_RETURN_ screens have consecutive ids, "44" to "46".
     */
    public static final String SALES_RETURN_REQUEST_SceenNm = "SALES_RETURN_REQUEST";

    public static final String SALES_RETURN_LIST_SceenNm = "SALES_RETURN_LIST";

    public static final String SALES_RETURN_VIEW_SceenNm = "SALES_RETURN_VIEW";

    public static final String NOTIFICATION_SceenNm = "NOTIFICATION";

    public static final String LEDGER_BALANCE_SceenNm = "LEDGER_BALANCE";

    public static final String OUTSTANDING_CALCULATION_SceenNm = "OUTSTANDING_CALCULATION";

    public static final String OUTSTANDING_PAYMENT_SUMMARY_SceenNm = "OUTSTANDING_PAYMENT_SUMMARY";

    /**
     * This value starts with the whole OUTSTANDING_PAYMENT_SUMMARY value but is a separate screen,
     * with id "51" instead of "50".
     */
    public static final String OUTSTANDING_PAYMENT_SUMMARY_LIST_SceenNm = "OUTSTANDING_PAYMENT_SUMMARY_LIST";

    public static final String OUTSTANDING_OTP_REGISTRATION_SceenNm = "OUTSTANDING_OTP_REGISTRATION";

    public static final String OUTSTANDING_OTP_PAYMENT_SceenNm = "OUTSTANDING_OTP_PAYMENT";

    public static final String LOGOUT_ALL_USER_SceenNm = "LOGOUT_ALL_USER";

    /**
     * The winner-list name is declared before LUCKY_DRAW here, but their ids run the other way:
     * LUCKY_DRAW_Id is "55" and LUCKY_DRAW_WINNER_LIST_Id is "56".
     */
    public static final String LUCKY_DRAW_WINNER_LIST_SceenNm = "LUCKY_DRAW_WINNER_LIST";

    public static final String LUCKY_DRAW_SceenNm = "LUCKY_DRAW";

    public static final String SET_MPIN_SceenNm = "SET_MPIN";

    public static final String FORGOT_MPIN_SceenNm = "FORGOT_MPIN";


    public static final String TARGET_SCHEME_SceenNm = "TARGET_SCHEME";

    public static final String ADDITIONAL_SCHEME_SceenNm = "ADDITIONAL_SCHEME";

    public static final String WORLDCUP_DETAIL_SceenNm = "WORLDCUP_DETAIL";

    public static final String TOD_SCREEN_SceenNm = "TOD_SCREEN";

    /*
     * Give integer value to the Screen Name String.
     * */

    public static final String Splash_Id = "1";
    /**
     * Login_Id is "3" while INTRO_Id below is "2". Ids do not follow the order in which the fields
     * are declared, so an id must be found by its prefix, not by its position in the class.
     */
    public static final String Login_Id = "3";
    public static final String OTP_Id = "4";

    public static final String INTRO_Id = "2";

    public static final String NEW_USER_Id = "5";

    public static final String SET_PASSWORD_Id = "6";

    /**
     * Ids are strings, so arithmetic or numeric comparison needs parsing first; for example,
     * Integer.parseInt(DASHBOARD_Id) gives 7.
     */
    public static final String DASHBOARD_Id = "7";

    public static final String TAB_SALES_Id = "8";
    public static final String TAB_ORDER_Id = "9";
    public static final String TAB_OUTSTANDING_Id = "10";
    public static final String TAB_SCHEME_Id = "11";

    public static final String PRICE_LIST_Id = "12";
    public static final String TECH_SPECS_Id = "13";

    public static final String POLICY_Id = "14";

    public static final String CATALOGUE_Id = "15";

    public static final String OUTSTANDING_Id = "16";

    public static final String DIVISION_WISE_SALES_Id = "17";

    public static final String DISPATCHED_MATERIAL_Id = "18";

    public static final String PENDING_ORDER_Id = "19";

    public static final String SALES_PAYMENT_Id = "20";

    public static final String OUTSTANDING_REPORT_Id = "21";

    public static final String SPIN_WHEEL_Id = "22";

    public static final String ORDER_VIEW_Id = "23";

    public static final String ORDER_BY_CODE_Id = "24";

    public static final String ORDER_BY_CATALOGUE_Id = "25";

    public static final String ORDER_CART_Id = "26";

    public static final String ORDER_SUMMARY_Id = "27";

    public static final String COMBO_SCHEME_Id = "28";

    public static final String COMBO_BOOKING_Id = "29";

    public static final String COMBO_REVIEW_Id = "30";

    public static final String VIDEO_LIST_Id = "31";

    public static final String CREDIT_DEBIT_Id = "32";

    public static final String ENQUIRY_Id = "33";

    public static final String FEEDBACK_Id = "34";

    public static final String CONTACTUS_Id = "35";

    public static final String COMBO_SUMMARY_Id = "36";

    public static final String MY_PROFILE_Id = "37";

    public static final String TERM_OF_USE_Id = "38";

    public static final String ABOUT_US_Id = "39";

    public static final String STAR_REWARDS_Id = "40";

    public static final String DOCUMENTS_Id = "41";

    public static final String SHOWROOM_Id = "42";

    public static final String ACTIVE_SCHEME_Id = "43";

    public static final String SALES_RETURN_REQUEST_Id = "44";

    public static final String SALES_RETURN_LIST_Id = "45";

    public static final String SALES_RETURN_VIEW_Id = "46";

    public static final String NOTIFICATION_Id = "47";

    public static final String LEDGER_BALANCE_Id = "48";

    public static final String OUTSTANDING_CALCULATION_Id = "49";

    public static final String OUTSTANDING_PAYMENT_SUMMARY_Id = "50";

    public static final String OUTSTANDING_PAYMENT_SUMMARY_LIST_Id = "51";

    public static final String OUTSTANDING_OTP_REGISTRATION_Id = "52";

    public static final String OUTSTANDING_OTP_PAYMENT_Id = "53";

    public static final String LOGOUT_ALL_USER_Id = "54";

    public static final String LUCKY_DRAW_Id = "55";


    public static final String LUCKY_DRAW_WINNER_LIST_Id = "56";


    public static final String SET_MPIN_Id = "57";


    public static final String FORGOT_MPIN_Id = "58";


    public static final String TARGET_SCHEME_Id = "59";

    public static final String ADDITIONAL_SCHEME_Id = "60";


    public static final String WORLDCUP_DETAIL_Id = "61";

    /**
     * This is the highest id. A new screen needs both a _SceenNm field and an _Id field, and the
     * next unused id value would be "63".
     */
    public static final String TOD_SCREEN_Id = "62";

}
