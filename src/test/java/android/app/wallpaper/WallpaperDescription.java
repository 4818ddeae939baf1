package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in a
 * method signature, so on the SDK 35 jar WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
