package de.galtator.app;

/**
 * The build's constants (written by hand: this build has no Android Gradle plugin to generate them).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "de.galtator.app";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 26010601;
    public static final String VERSION_NAME = "26.1.6";
    /** The one setting for the backend: the app's base URL. It points at the backend stand-in on this machine. */
    public static final String API_BASE_URL = "http://127.0.0.1:8090/";
}
