/*
 * Shows a paywall that cycles three preview videos, offers a purchase button, and turns the back
 * button into a dialog offering a rewarded ad instead. onCreate applies the no-title and system UI
 * flag value 5894, creates the reward ad helper, TinyDB and a BillingManager reporting to this
 * activity, then inflates the layout, and initView starts the first video. Each finished video
 * advances to the next, so the previews keep cycling. A finished reward stores "bceadsjoi" and a
 * completed purchase stores "purchased"; both then open HomeActivity, and SplashActivity reads
 * both flags to choose its route on later launches.
 */
package com.example.admin.analogclock.startup;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.example.admin.analogclock.ad.Base_am_reward;
import com.example.admin.analogclock.ad.FacebookHelper;
import com.example.admin.analogclock.ad.RewardListner;
import com.example.admin.analogclock.billing.BillingManager;
import com.example.admin.analogclock.utils.TinyDB;
import com.zalrelin.fantasywallpaper.R;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;
import java.util.List;

public class PaidRecoveryActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {


    public ScalableVideoView videoview;

    private ImageView ivLeft;
    private ImageView ivRight;
    private Button applyit;

    TinyDB tinyDB;
    Base_am_reward base_am_reward;
    /**
     * Number of the current preview, 1 to 3 once playing; 0 means none has been chosen yet, so the
     * first setvideo(true) moves it to 1.
     */
    int videoNumber = 0;
    private BillingManager mBillingManager;
    /**
     * Raw video resources read at index videoNumber - 1, so their order sets which preview plays
     * first and which one gets FIT_XY scaling.
     */
    int[] videos = new int[]{R.raw.call, R.raw.sky, R.raw.clock};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        // Must be requested before setContentView below, which Android requires for window
        // features.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility( 5894 );
            final View decorView = getWindow().getDecorView();
            // Re-hide the system bars whenever they become visible again
            decorView
                    .setOnSystemUiVisibilityChangeListener( new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility( 5894 );
                            }
                        }
                    } );

        }

        base_am_reward = new Base_am_reward( this );
        tinyDB = new TinyDB( this );

        // Passing this activity as the listener routes results of the applyit purchase flow to
        // onPurchasesUpdated.
        mBillingManager = new BillingManager( PaidRecoveryActivity.this, this );


        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        setContentView( R.layout.activity_paid_recovery );
        initView();


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged( hasFocus );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {

            getWindow().getDecorView().setSystemUiVisibility( 5894 );
        }

    }

    private void initView() {
        videoview = findViewById( R.id.videoview );
        ivLeft = findViewById( R.id.iv_left );
        ivRight = findViewById( R.id.iv_right );
        ivLeft.setOnClickListener( this );
        ivRight.setOnClickListener( this );
        // Starts the first preview at once; the completion listener below then advances after each
        // video ends, which fires because setvideo turns looping off.
        setvideo( true );
        videoview.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setvideo( true );
            }
        } );

        applyit = (Button) findViewById( R.id.applyit );
        applyit.setOnClickListener( this );
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * applyit starts the "livewallpaper" purchase flow, while the arrows step the preview back or
     * forward, wrapping at both ends.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.applyit:

                mBillingManager.startPurchaseFlow("livewallpaper");

                break;
            case R.id.iv_left:

                setvideo( false );

                break;
            case R.id.iv_right:

                setvideo( true );
                break;
        }

    }


    // Cycles through the three preview videos (1..3), forwards or backwards
    public void setvideo(boolean isnext) {
        // Forward wraps 3 to 1 and backward wraps 1 to 3; for example from the initial 0 forward
        // gives 1, and from 1 backward gives 3.
        if (isnext) {


            if (videoNumber < 3) {
                videoNumber = videoNumber + 1;
            } else {
                videoNumber = 1;
            }


        } else {


            if (videoNumber > 1) {
                videoNumber = videoNumber - 1;
            } else {
                videoNumber = 3;
            }


        }
        try {

            // videoNumber is 1 to 3 here, so the array index is 0 to 2.
            videoview.setRawData( videos[videoNumber - 1] );


            videoview.setLooping( false );
            // The first video is stretched to fill the view, while the other two are scaled to
            // cover it and cropped.
            if (videoNumber == 1) {
                videoview.setScalableType( ScalableType.FIT_XY );
            } else {
                videoview.setScalableType( ScalableType.CENTER_CROP );
            }

            // start is called from the prepared callback, once the player reports it is ready to
            // play.
            videoview.prepare( new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoview.start();
                }
            } );
        } catch (IOException ioe) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused while the screen is in the background and started again in onResume.
        if (videoview != null) {

            videoview.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (videoview != null) {
            videoview.start();
        }
    }


    /**
     * super is never called, so back never closes this screen; it only opens the dialog.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }

    /**
     * Builds the back-press dialog from dilog_back: the close icon only dismisses it, while
     * btn_ads dismisses it and shows a rewarded ad. A rewarded close stores "bceadsjoi", opens
     * HomeActivity and finishes this screen so back from Home does not return here; a close
     * without reward or a failed ad shows a toast and leaves the user on this screen.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog( PaidRecoveryActivity.this );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( R.layout.dilog_back );
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );


        ImageView iv_close = (ImageView) dialog.findViewById( R.id.iv_close );
        iv_close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } );

        Button btn_ads = (Button) dialog.findViewById( R.id.btn_ads );
        btn_ads.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Toast.makeText( getApplicationContext(), "Please Wait.. Don't press Back Button", Toast.LENGTH_SHORT ).show();
                base_am_reward.show( new RewardListner() {
                    @Override
                    public void onAdClosed(boolean isReward) {
                        if (isReward) {
                            tinyDB.putBoolean( "bceadsjoi", true );


                            startActivity( new Intent( PaidRecoveryActivity.this, HomeActivity.class ) );
                            finish();
                        } else {
                            Toast.makeText( getApplicationContext(), "You should watch full Video Ads", Toast.LENGTH_SHORT ).show();
                        }
                    }

                    @Override
                    public void onAdopened() {

                    }

                    @Override
                    public void onAdFailed() {
                        Toast.makeText( getApplicationContext(), "Please Turn on Internet Connectivity", Toast.LENGTH_SHORT ).show();
                    }
                } );
            }
        } );


        dialog.show();


    }

    /**
     * Same acceptance rule as HomeActivity: only an OK response whose first purchase is PURCHASED
     * counts. On success it stores "purchased", acknowledges, passes the first purchase and its
     * SKU details to FacebookHelper, then opens HomeActivity; every other case shows the cancelled
     * toast.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && isPurchaseCompleted(purchases)) {
            tinyDB.putBoolean("purchased", true );
            mBillingManager.acknowledgement(billingResult,purchases);
            FacebookHelper.logStartTrialEvent(purchases.get(0),mBillingManager.skusWithSkuDetails.getValue().get(purchases.get(0).getSku()));

            Toast.makeText(getApplicationContext(),"You are successfully Subscribed",Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this,HomeActivity.class));
        } else {
            Log.e("onPurchasesUpdated","onPurchasesUpdated: "+"Cancelled");
            Toast.makeText(this,"Subscription Cancelled ",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Short-circuit order keeps get(0) from running on a null or empty list.
     */
    private static boolean isPurchaseCompleted(List<Purchase> purchases) {
        return purchases != null && !purchases.isEmpty() && purchases.get(0) != null
                && purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }

}
