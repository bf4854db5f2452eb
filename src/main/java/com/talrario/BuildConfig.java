package com.talrario;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.talrario.ukraine";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "ukraine";
    public static final boolean GEORGIA = false;
    public static final boolean SCHENGEN = false;
    public static final boolean TURKEY = false;
    public static final boolean UKRAINE = true;
    public static final int VERSION_CODE = 2004003;
    public static final String VERSION_NAME = "2.0.4";
}
