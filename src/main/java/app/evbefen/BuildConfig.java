package app.evbefen;

/** Build constants; the build that runs here is the dev build (its server is the stand-in in stubs/server). */
public final class BuildConfig {
    public static final boolean IS_DEV = true;
    public static final String VERSION_NAME = "5.8.0";
    public static final int VERSION_CODE = 263151220;

    private BuildConfig() {}
}
