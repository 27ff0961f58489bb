// Stand-in of the host's: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which the
// SDK 35 android-all jar lacks, so setting a wallpaper under Robolectric needs it on the class path.
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {}
}
