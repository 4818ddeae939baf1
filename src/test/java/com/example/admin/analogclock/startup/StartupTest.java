/*
 * Robolectric tests follow the app from launch: where the splash leads after three seconds for
 * each stored flag, and the last start-up page into the paywall with its videos, buy button and
 * back dialog. They also cover the Branch session that stores the ad channel, and the home tiles
 * and showcase purchase. TestStore.sellPaid decides the billing result; when it is null, as
 * tearDown leaves it, buying ends with a cancelled toast. setUp gives every media source a
 * duration so the paywall videos can prepare, and follow pops the last started intent, checks its
 * class and builds that activity.
 */
package com.example.admin.analogclock.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.TestStore;
import com.example.admin.analogclock.utils.TinyDB;
import com.facebook.FacebookSdk;
import com.zalrelin.fantasywallpaper.R;

import io.branch.referral.Branch;
import io.branch.referral.network.BranchRemoteInterface;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Start-up gate, last start-up page, paywall and home, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every data source reports 3000 ms of media and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDown() {
        // Reset so no later test buys successfully by accident, with Facebook debug logging off
        // again.
        TestStore.sellPaid(null);
        FacebookSdk.setIsDebugEnabled(false);
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward, running each task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity the app asked for last, checking its class. */
    private <T extends Activity> T follow(Class<T> expected) {
        // Pops the intent, so each started activity is checked once.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built with the started intent so its extras reach the new activity.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void assertPlaying(PaidRecoveryActivity paywall, int raw) {
        idle(100);
        // The VideoView's MediaPlayer sits in a private field named mediaPlayer.
        MediaPlayer player = ReflectionHelpers.getField(paywall.videoview, "mediaPlayer");
        // The video comes from an android.resource URI made from the package name and raw id.
        assertEquals(DataSource.toDataSource("android.resource://" + paywall.getPackageName() + "/" + raw),
                shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    /** Launches the app as the launcher does and returns where the splash leads after 3 s. */
    private Intent splashWith(String flag) {
        // The flag is stored in TinyDB before the splash reads it.
        if (flag != null) {
            new TinyDB(app).putBoolean(flag, true);
        }
        // The launcher intent, so the action and category are the ones a real launch uses.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        idle(2900);
        // At 2900 ms no activity has started yet.
        assertNull("nothing before 3 s", shadowOf(app).getNextStartedActivity());
        idle(200);
        // At 3100 ms the splash has started its next activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void purchasedSplashGoesHome() {
        assertEquals(HomeActivity.class.getName(), splashWith("purchased").getComponent().getClassName());
    }

    @Test
    public void adUnlockedSplashGoesHomeAfterFailedInterstitialAndUnity() {
        // The flag "bceadsjoi" also leads home.
        assertEquals(HomeActivity.class.getName(), splashWith("bceadsjoi").getComponent().getClassName());
    }

    @Test
    public void unpaidStartReachesPaywallWhoseBuyAndAdEndUnpaid() {
        // With no flag stored, the splash leads to StartupActivity_3.
        assertEquals(StartupActivity_3.class.getName(), splashWith(null).getComponent().getClassName());
        // Built on its own rather than from the splash's intent.
        StartupActivity_3 last = Robolectric.buildActivity(StartupActivity_3.class).setup().get();
        last.findViewById(R.id.st_continue).performClick();
        PaidRecoveryActivity paywall = follow(PaidRecoveryActivity.class);

        // Arrows cycle the three videos both ways; each plays once prepared.
        assertPlaying(paywall, R.raw.call);
        // Left from call gives clock, then right twice goes to call and then sky, so the forward
        // order is clock, call, sky.
        paywall.findViewById(R.id.iv_left).performClick();
        assertPlaying(paywall, R.raw.clock);
        paywall.findViewById(R.id.iv_right).performClick();
        assertPlaying(paywall, R.raw.call);
        paywall.findViewById(R.id.iv_right).performClick();
        assertPlaying(paywall, R.raw.sky);

        paywall.findViewById(R.id.applyit).performClick();
        idle(100);
        // The expected text ends with a space.
        assertEquals("Subscription Cancelled ", ShadowToast.getTextOfLatestToast());

        paywall.onBackPressed();
        // Back shows a dialog instead of leaving.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ads).performClick();
        idle(100);
        assertEquals("Please Turn on Internet Connectivity", ShadowToast.getTextOfLatestToast());
        // The ad button only shows the connectivity toast; no activity starts.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void branchSessionOnStartStoresChannel() throws Exception {
        // Branch keeps its instance, request queue and lifecycle hook from an earlier test's app;
        // its own reset drops them so this app's start opens a new session.
        ReflectionHelpers.callStaticMethod(Branch.class, "shutDown");
        // A new instance bound to this test's application.
        Branch.getAutoInstance(app);
        // Branch's own network hook answers locally; nothing leaves the host.
        String answer = "{\"session_id\":\"1\",\"identity_id\":\"1\",\"device_fingerprint_id\":\"1\","
                + "\"link\":\"https://example.test/1\",\"data\":\"{\\\"~channel\\\":\\\"facebook\\\"}\"}";
        // GET and POST both return the same session answer with status 200.
        Branch.getInstance().setBranchRemoteInterface(new BranchRemoteInterface() {
            @Override
            public BranchResponse doRestfulGet(String url) {
                return new BranchResponse(answer, 200);
            }

            @Override
            public BranchResponse doRestfulPost(String url, JSONObject payload) {
                return new BranchResponse(answer, 200);
            }
        });
        // Starting the splash opens the Branch session.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The session finishes off the main thread, so each round runs due main-looper work and
        // then waits 50 ms of real time, for at most 100 rounds.
        for (int wait = 0; wait < 100 && !prefs.contains("adChannel"); wait++) {
            idle(50);
            Thread.sleep(50);
        }
        // The channel from the answer's data is stored under adChannel in the default shared
        // preferences.
        assertEquals("facebook", prefs.getString("adChannel", null));
    }

    @Test
    public void homeTilesOpenTheThreeParts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(100);
        // After its load runs, the home native template is invisible.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.my_template).getVisibility());
        home.findViewById(R.id.lay_clock_wallpaper).performClick();
        // The clock tile opens the analog clock MainActivity; follow also builds it.
        follow(com.example.admin.analogclock.MainActivity.class);
        home.findViewById(R.id.lay_call_flash).performClick();
        // Only the started class is checked for the call flash and wallpaper tiles.
        assertEquals(com.example.admin.colorphone.screens.SplashScreen.SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.lay_wallpaper).performClick();
        assertEquals(com.example.admin.livewallpaper.MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens home on first run and goes through the showcase to the paid dialog's continue. */
    private TextView buyFromShowcase() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(100);
        // The showcase shows on first run.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_showcase).getVisibility());
        home.findViewById(R.id.showcase_click_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView subtitle = dialog.findViewById(R.id.tv_subtitle);
        dialog.findViewById(R.id.btn_continue).performClick();
        // Pressing continue stores "joilidhu" at once.
        assertTrue(new TinyDB(app).getBoolean("joilidhu"));
        idle(100);
        // The subtitle is returned so a test can read the price text.
        return subtitle;
    }

    @Test
    public void homeShowcaseBuyEndsUnpaid() {
        buyFromShowcase();
        assertEquals("Subscription Cancelled ", ShadowToast.getTextOfLatestToast());
        // The cancelled buy leaves purchased false.
        assertTrue(!new TinyDB(app).getBoolean("purchased"));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With "joilidhu" stored, a new home leaves the showcase gone.
        assertEquals(View.GONE, again.findViewById(R.id.lay_showcase).getVisibility());
    }

    @Test
    public void purchasePaidByTestCodeIsStoredAcknowledgedAndLogged() throws Exception {
        // A product livewallpaper at $4.99, so the buy is paid.
        TestStore.sellPaid(new SkuDetails("{\"productId\":\"livewallpaper\",\"price\":\"$4.99\","
                + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}"));
        // The StartTrial assert below reads ShadowLog while Facebook debug logging is on.
        FacebookSdk.setIsDebugEnabled(true);
        TextView subtitle = buyFromShowcase();
        // The price from SkuDetails goes into the dialog subtitle.
        assertEquals("Unlock everything for $4.99", subtitle.getText().toString());
        assertEquals("You are successfully Subscribed", ShadowToast.getTextOfLatestToast());
        assertTrue(new TinyDB(app).getBoolean("purchased"));
        // Exactly one token, test-token-livewallpaper, was acknowledged.
        assertEquals("[test-token-livewallpaper]", TestStore.acknowledgedTokens().toString());
        // An entry naming both StartTrial and the order id TEST.ORDER-1 reached the log.
        assertTrue("StartTrial logged", ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.contains("StartTrial") && l.msg.contains("TEST.ORDER-1")));
    }
}
