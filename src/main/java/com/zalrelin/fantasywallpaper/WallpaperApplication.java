package com.zalrelin.fantasywallpaper;

import android.app.Application;

import com.example.admin.analogclock.ad.FacebookHelper;
import com.example.admin.colorphone.analystic.AnalyticsManager;
import com.example.admin.livewallpaper.PreferenceManager;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.config.FlowManager;

import io.branch.referral.Branch;

/**
 * Starts what the screens read before anything else could create it: Hawk, the live wallpaper
 * preferences, the database, analytics, Facebook app events and the Branch instance.
 */
public class WallpaperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        PreferenceManager.init(this);
        FlowManager.init(this);
        AnalyticsManager.init(this);
        FacebookHelper.init(this);
        Branch.getAutoInstance(this);
    }
}
