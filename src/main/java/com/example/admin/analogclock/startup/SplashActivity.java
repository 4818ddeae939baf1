/*
 * Shows the launch screen, then after 3000 ms routes the user: a stored "purchased" flag goes
 * straight to HomeActivity, a stored "bceadsjoi" flag shows an interstitial first and goes to
 * HomeActivity when it closes, and otherwise StartupActivity_3 opens. If the interstitial fails,
 * NikUnity.openUnityInter is shown instead before HomeActivity. In onStart a Branch session is
 * started with the launching intent's data, and a non-empty "~channel" value is saved as
 * "adChannel" in the default shared preferences.
 */
package com.example.admin.analogclock.startup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.admin.analogclock.ad.Base_am_interstial_new;
import com.example.admin.analogclock.ad.InterstialListner;
import com.example.admin.analogclock.ad.NikUnity;
import com.example.admin.analogclock.ad.UnityListner;
import com.example.admin.analogclock.utils.TinyDB;
import com.zalrelin.fantasywallpaper.R;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    TinyDB tinyDB;
    Base_am_interstial_new base_am_interstial_new;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        tinyDB = new TinyDB( SplashActivity.this );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        setContentView( R.layout.activity_splash );
        // NikUnity is initialized here, ahead of the delayed routing that may call openUnityInter
        // as a fallback.
        NikUnity.initialize( this );
        base_am_interstial_new = new Base_am_interstial_new( SplashActivity.this );

        // The Handler is bound to the main thread's looper because it is created in onCreate, so
        // the routing runs on the UI thread after the delay.
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                // The purchase flag is checked first, so a user holding both flags never sees the
                // interstitial; each route calls finish so back does not return to the splash.
                if (tinyDB.getBoolean( "purchased" )) {
                    startActivity( new Intent( SplashActivity.this, HomeActivity.class ) );
                    finish();
                } else {
                    if (tinyDB.getBoolean( "bceadsjoi" )) {
                        base_am_interstial_new.ShowInterstial( new InterstialListner() {
                            @Override
                            public void onAdCloseClick() {
                                startActivity( new Intent( SplashActivity.this, HomeActivity.class ) );
                                finish();
                            }

                            @Override
                            public void onAdInstallClick() {

                            }

                            @Override
                            public void onAdFailedClick() {
                                // Fall back to a Unity interstitial when the primary ad fails
                                NikUnity.openUnityInter( SplashActivity.this, new UnityListner() {
                                    @Override
                                    public void onAdCloseorFinish() {
                                        startActivity( new Intent( SplashActivity.this, HomeActivity.class ) );
                                        finish();
                                    }
                                } );
                            }
                        } );
                    } else {
                        startActivity( new Intent( SplashActivity.this, StartupActivity_3.class ) );
                        finish();
                    }

                }


            }
        }, 3000 );


    }

    @Override
    public void onStart() {
        super.onStart();
        Branch.getInstance().initSession( new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Log.d( "BRANCH SDK", referringParams.toString() );
                    // optString yields an empty string for a missing key, so the save below runs
                    // only when the link carried a channel.
                    String adChannel = referringParams.optString( "~channel", "" );
                    if (!TextUtils.isEmpty( adChannel )) {
                        try {
                            // commit writes the preference synchronously, so the value is stored
                            // before the callback returns.
                            PreferenceManager.getDefaultSharedPreferences( getApplicationContext() ).edit().putString( "adChannel", adChannel ).commit();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    Log.d( "BRANCH SDK", error.getMessage() );
                }
            }
        }, getIntent().getData(), this );
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent makes the next onStart pass this intent's data, not the
        // original launch data, to initSession.
        this.setIntent( intent );
        super.onNewIntent( intent );

    }





}
