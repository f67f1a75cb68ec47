/*
 * Holds fixed string constants for the app's screens and menu entries. They are grouped as
 * TAG_FRG_ names followed by three TAG_ names without the FRG part. No value is computed; each is
 * a literal.
 */
package com.example.goldmedal.stockreport.Common;

/**
 * Only static final fields and no methods, so the values are reached through the class and no
 * instance is needed.
 */
public class Constants {

    /**
     * Values mix case and spacing, such as "Dashboard" beside "STAR REWARDS", so any comparison
     * against these tags must match the exact text, spaces and capitals included.
     */
    public static final String TAG_FRG_HOME = "Dashboard";
    public static final String TAG_FRG_NAVIGATION = "Navigation";
    public static final String TAG_FRG_STAR_REWARDS = "STAR REWARDS";
    public static final String TAG_FRG_PRICE_LIST = "PRICE LIST";
    public static final String TAG_FRG_ACTIVE_SCHEME = "ACTIVE SCHEME";
    public static final String TAG_FRG_WORLDCUP = "WORLD CUP";
    public static final String TAG_FRG_NOTIFICATION = "NOTIFICATION";
    public static final String TAG_FRG_VIDEOS = "Videos";
    /**
     * The value here does not echo the constant's name: TAG_FRG_OUTSTANDING_PAYMENT_REPORT holds
     * "App PAYMENT HISTORY". Trace its use by the constant name, not by the text.
     */
    public static final String TAG_FRG_OUTSTANDING_PAYMENT_REPORT = "App PAYMENT HISTORY";
    public static final String TAG_FRG_DIVISION_WISE_SALES = "DIVISION WISE SALES";
    public static final String TAG_FRG_TARGETSCHEMES = "TARGET SCHEME";
    public static final String TAG_FRG_DISPATCHED_MATERIAL = "DISPATCHED MATERIAL";
    public static final String TAG_FRG_CONTACT_US = "CONTACT US";
    public static final String TAG_FRG_DISCOVER_WORLD = "DISCOVER THE WORLD";
    public static final String TAG_FRG_LOGOUT = "LOGOUT";
    public static final String TAG_FRG_PENDING_ORDER = "PENDING ORDER";
    public static final String TAG_FRG_OUTSTANDING = "OUTSTANDING";
    public static final String TAG_FRG_LEDGER_CONFIRMATION = "LEDGER CONFIRMATION";
    public static final String TAG_FRG_LEDGER = "LEDGER";
    public static final String TAG_FRG_FEEDBACK = "FEEDBACK";
    public static final String TAG_FRG_ENQUIRY = "ENQUIRY";
    public static final String TAG_FRG_TECH_SPECIFICATION = "TECH SPECIFICATION";
    public static final String TAG_FRG_POLICY = "POLICY";
    public static final String TAG_FRG_PAYMENT_RECEIPT = "PAYMENT RECEIPT";
    public static final String TAG_FRG_CATALOGUE = "CATALOGUE";
    public static final String TAG_FRG_DOCUMENTS = "DOCUMENTS";
    public static final String TAG_FRG_NEW_YEAR_DHAMAKA = "NEW YEAR DHAMAKA";
    public static final String TAG_FRG_NEW_YEAR_SCHEME = "NEW YEAR SCHEME";
    public static final String TAG_FRG_ORDER = "ORDER";
    public static final String TAG_FRG_ELECTRONIC_ORDER_BY_CODE = "ELECTRONIC ORDER BY CODE";
    public static final String TAG_FRG_ELECTRONIC_ORDER_BY_CATALOGUE = "ELECTRONIC ORDER BY CATALOGUE";
    public static final String TAG_FRG_ORDER_BY_CATALOGUE = "ORDER BY CATALOGUE";
    public static final String TAG_FRG_ORDER_BY_CODE = "ORDER BY CODE";
    public static final String TAG_FRG_ORDER_CART = "ORDER CART";
    public static final String TAG_FRG_ORDER_SUMMARY = "ORDER SUMMARY";
    public static final String TAG_FRG_SALES_RETURN_REQUEST = "SALES RETURN REQUEST";
    public static final String TAG_FRG_SALES_RETURN_LIST = "SALES RETURN LIST";
    /**
     * TAG_FRG_LOGOUT and TAG_FRG_LOGOUT_ALL hold different strings, "LOGOUT" and "LOG OUT ALL", so
     * the two never compare equal.
     */
    public static final String TAG_FRG_LOGOUT_ALL = "LOG OUT ALL";
    public static final String TAG_FRG_COMBOSCHEMES = "COMBO SCHEME";

    /**
     * These three lack the FRG part of the other names but are plain strings of the same kind.
     */
    public static final String TAG_MY_PROFILE = "MY PROFILE";
    public static final String TAG_RAISE_COMPLAINT = "LOG NEW COMPLAINT";
    public static final String TAG_VIEW_COMPLAINT = "VIEW COMPLAINT";
}
