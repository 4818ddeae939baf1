/*
 * Presents the home screen: three tiles each open another activity, a first-run showcase overlay
 * leads into a purchase dialog, and purchase results come back through onPurchasesUpdated.
 * onCreate applies the no-title, fullscreen and system UI flag value 5894 before inflating the
 * layout, builds a BillingManager that reports to this activity, then initView wires the views.
 * The overlay stays hidden once TinyDB holds "joilidhu" as true, which the dialog's continue
 * button stores. A completed purchase stores "purchased", acknowledges it through BillingManager
 * and logs Branch and FacebookHelper events.
 */
package com.example.admin.analogclock.startup;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.example.admin.analogclock.MainActivity;
import com.example.admin.analogclock.ad.FacebookHelper;
import com.example.admin.analogclock.ad.Native;
import com.example.admin.analogclock.ad.TemplateView;
import com.example.admin.analogclock.billing.BillingManager;
import com.example.admin.analogclock.utils.TinyDB;
import com.zalrelin.fantasywallpaper.R;

import io.branch.referral.util.BranchEvent;

import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {

    private RelativeLayout layWallpaper, layCallFlash, layClockWallpaper, layLivewallpaper;
    private RelativeLayout adContainer;
    private TemplateView myTemplate;
    public  RelativeLayout    layShowcase;

    BillingManager billingManager;
    private        RelativeLayout showcaseClick1;

    TinyDB tinyDB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since Android rejects window
        // features once content has been added.
        requestWindowFeature (Window.FEATURE_NO_TITLE);

        // TinyDB is created before initView, which reads the "joilidhu" flag from it.
        tinyDB = new TinyDB( this );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // The system UI flag value 5894 is set here; the listener below sets it again whenever the
        // FULLSCREEN bit is found cleared.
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
        setContentView( R.layout.activity_home );


        // This activity is passed as the PurchasesUpdatedListener, so a purchase started from
        // showDialog reports back to onPurchasesUpdated; the manager must exist before initView
        // lets that dialog open.
        billingManager = new BillingManager( HomeActivity.this, this );
        // initView needs the layout inflated by setContentView above, or its findViewById calls
        // return null.
        initView();


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged( hasFocus );

        // Each time the window regains focus, such as after a dialog closes, the flag value 5894
        // is set again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {

            getWindow().getDecorView().setSystemUiVisibility( 5894 );
        }

    }

    private void initView() {
        adContainer = findViewById( R.id.ad_container );
        layWallpaper = findViewById( R.id.lay_wallpaper );
        layCallFlash = findViewById( R.id.lay_call_flash );
        layClockWallpaper = findViewById( R.id.lay_clock_wallpaper );

        layWallpaper.setOnClickListener( this );
        layCallFlash.setOnClickListener( this );
        layClockWallpaper.setOnClickListener( this );


        Native.Admob_mix_small( HomeActivity.this, (com.example.admin.analogclock.ad.TemplateView) findViewById( R.id.my_template ) );

        myTemplate = findViewById( R.id.my_template );


        layShowcase = findViewById( R.id.lay_showcase );
        showcaseClick1 = findViewById( R.id.showcase_click_1 );

        // The showcase overlay is shown on every start until "joilidhu" has been stored as true by
        // the dialog's continue button.
        if(tinyDB.getBoolean( "joilidhu" )) {
            layShowcase.setVisibility( View.GONE );
        } else {
            layShowcase.setVisibility( View.VISIBLE );

        }


        // Swallow clicks so the views below the showcase overlay are not reachable
        layShowcase.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        } );

        // Tapping the showcase target hides the overlay for this screen and opens the purchase
        // dialog; closing that dialog with the close icon does not store "joilidhu", so the
        // overlay returns next time.
        showcaseClick1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layShowcase.setVisibility( View.GONE );
                showDialog();
            }
        } );

    }

    /**
     * Builds the purchase dialog from dilog_paid: the close icon only dismisses it, tv_subtitle is
     * filled by BillingManager.setPrice for the "livewallpaper" product, and continue dismisses
     * it, stores "joilidhu" so the showcase stops appearing, then starts the purchase flow whose
     * result lands in onPurchasesUpdated.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog( HomeActivity.this, R.style.PaidDialog );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.setContentView( R.layout.dilog_paid );
        // A transparent window background leaves only the dilog_paid layout visible instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );


        ImageView iv_close = (ImageView) dialog.findViewById( R.id.iv_close );

        iv_close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } );
        billingManager.setPrice("livewallpaper",(TextView) dialog.findViewById( R.id.tv_subtitle ));

        LinearLayout btn_continue = (LinearLayout) dialog.findViewById( R.id.btn_continue );
        btn_continue.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tinyDB.putBoolean("joilidhu",true);
                billingManager.startPurchaseFlow("livewallpaper");
            }
        } );


        dialog.show();

    }


    private void transparentStatusAndNavigation() {
        //make full transparent statusBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag( WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true );
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION );
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag( WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false );
            getWindow().setStatusBarColor( Color.TRANSPARENT );
            getWindow().setNavigationBarColor( Color.TRANSPARENT );
        }
    }

    /**
     * Sets or clears the given bits in the window's layout flags and writes the params back with
     * setAttributes; for example on=false with TRANSLUCENT_STATUS|TRANSLUCENT_NAVIGATION removes
     * just those two bits and keeps every other flag.
     */
    private void setWindowFlag(int flags, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= flags;
        } else {
            winParams.flags &= ~flags;
        }
        win.setAttributes( winParams );
    }

    /**
     * Maps each tile's view id to the activity it opens; a click from any other view matches no
     * case and does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.lay_wallpaper:

                startActivity(new Intent(HomeActivity.this, com.example.admin.livewallpaper.MainActivity.class));
                break;

            case R.id.lay_clock_wallpaper:

                startActivity(new Intent(HomeActivity.this, MainActivity.class));
                break;

            case R.id.lay_call_flash:

                startActivity( new Intent( HomeActivity.this, com.example.admin.colorphone.screens.SplashScreen.SplashActivity.class ) );
                break;
        }

    }


    /**
     * Only the first purchase in the list is checked: a response code other than OK, a null or
     * empty list, or a first purchase not in PURCHASED state (for example a pending one) falls to
     * the else branch and shows the cancelled message. On success "purchased" is stored, which
     * lets SplashActivity go straight to this screen, the purchase is acknowledged, and the SKU
     * details for the first purchase's SKU are looked up from billingManager.skusWithSkuDetails
     * and passed to FacebookHelper.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && isPurchaseCompleted(purchases)) {
            tinyDB.putBoolean("purchased", true );
            billingManager.acknowledgement(billingResult,purchases);
            BranchEvent branchEvent = new BranchEvent( "intercept_botton" );
            branchEvent.addCustomDataProperty( "productId", "livewallpaper" );
            branchEvent.logEvent( HomeActivity.this );
            FacebookHelper.logStartTrialEvent(purchases.get(0),billingManager.skusWithSkuDetails.getValue().get(purchases.get(0).getSku()));

            Toast.makeText(getApplicationContext(),"You are successfully Subscribed",Toast.LENGTH_SHORT).show();
        } else {
            Log.e("onPurchasesUpdated","onPurchasesUpdated: "+"Cancelled");
            Toast.makeText(HomeActivity.this,"Subscription Cancelled ",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The checks short-circuit in order, so get(0) is never reached on a null or empty list; for
     * example a list holding one pending purchase gives false, while a list whose first entry is
     * purchased gives true.
     */
    private static boolean isPurchaseCompleted(List<Purchase> purchases) {
        return purchases != null && !purchases.isEmpty() && purchases.get(0) != null
                && purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }


}
