package com.zalrelin.fantasywallpaper;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric takes this in place of WallpaperApplication for every test. Android creates the
 * manifest's content providers (okdownload's among them) before the application's onCreate;
 * Robolectric creates them only when a resolver asks, so this creates them first. The host has no
 * Google Play services: binding to its advertising-id service fails at once, as on such a device,
 * instead of waiting forever (Facebook's start-up asks for it). ButterKnife turns clicks back on
 * through a main-looper post, which Robolectric drops when a test ends, so each test starts with
 * them on, as a running app has them.
 */
public class TestWallpaperApplication extends WallpaperApplication {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers) {
                Robolectric.setupContentProvider(
                        Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
