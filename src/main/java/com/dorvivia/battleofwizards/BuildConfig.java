package com.dorvivia.battleofwizards;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dorvivia.battleofwizards";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.51.0";
    public static final int VERSION_CODE = 1510;
}
