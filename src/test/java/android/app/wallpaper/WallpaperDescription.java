// Host workaround: Robolectric's WallpaperManager shadow refers to this SDK 36 class, missing on SDK 35.
package android.app.wallpaper;

public final class WallpaperDescription {}
