package mma.wallpaper.darkscene.lite;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
