// Stand-in for a class of Android 16 that Robolectric 4.18.1's wallpaper shadow names but the
// Android 15 jar lacks: without it WallpaperManager can't load under Robolectric, and no
// wallpaper can be set. Nothing here uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
