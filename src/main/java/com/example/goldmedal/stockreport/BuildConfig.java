package com.example.goldmedal.stockreport;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.goldmedal.gparivaar";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 85;
    public static final String VERSION_NAME = "1.1.5";
}
