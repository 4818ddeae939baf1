/*
 * Hosts a three-page pager (all, videos, pictures) and handles results coming back from pickers
 * and permission screens. onCreate binds views, initialises the database layer and a banner, and
 * seeds a default on/off status flag. It also builds the three fragments with this activity as
 * their listener and links the pager to the tab strip before giving each tab a text label.
 * onActivityResult turns a picked video or photo into a file path and saves it as a model record,
 * refusing videos longer than 60 seconds. Fragment callbacks send review and feedback taps to
 * outside intents and log analytics events.
 */
package com.example.admin.colorphone.screens.MainScreen;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.example.admin.analogclock.ad.Banner;
import com.example.admin.colorphone.FileUtils;
import com.example.admin.colorphone.adapters.FragmentAdapter;
import com.example.admin.colorphone.analystic.AnalyticsManager;
import com.example.admin.colorphone.fragments.FragmentAll;
import com.example.admin.colorphone.fragments.FragmentPicture;
import com.example.admin.colorphone.fragments.FragmentVideo;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.model.Videomodel;
import com.example.admin.colorphone.ui.CutomViewpager;
import com.example.admin.colorphone.util.ManagerEvents;
import com.example.admin.colorphone.util.PathFiles;
import com.zalrelin.fantasywallpaper.R;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.config.FlowManager;

import es.dmoral.prefs.Prefs;

import java.util.Vector;

public class MainActivity extends AppCompatActivity implements MainContract.FragmentListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPage)
    CutomViewpager viewPage;
    @BindView(R.id.image)
    ImageView imageView;
    public static final int Refest_activity = 419;
    Dialog dialog;
    FragmentAdapter adapter;
    Vector<Fragment> fragments;
    FragmentAll all;
    FragmentVideo video;
    FragmentPicture picture;
    Typeface font;
    /**
     * Screen width in pixels, filled in at the end of onCreate from the default display's metrics.
     */
    int width;
    LottieAnimationView lottieAnimationView;


    /**
     * Request codes matched in onActivityResult; all four must stay distinct so their branches
     * cannot collide.
     */
    private static final int PERMISSION_FOR_DRAW = 1;
    private static final int PERMISSION_FOR_USAGE = 2;
    public static final int PICK_VIDEO_REQUEST = 123;
    public static final int PICK_PHOTO_REQUEST = 321;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_FOR_DRAW) {
            // canDrawOverlays exists only from API 23, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        } else if (requestCode == PERMISSION_FOR_USAGE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The overlay state is read only once usage access is reported as allowed.
                if (checkActionUsageSettingsEnable()) {
                    Settings.canDrawOverlays(this);
                }
            }
        } else if (requestCode == PICK_VIDEO_REQUEST) {
            if (resultCode == RESULT_OK) {
                // The returned Uri is turned into a file path. The clip is opened once to read its
                // length, then released. A clip without a path or that the player cannot open is
                // not saved.
                final  String realpath = FileUtils.getPath(this, data.getData());
                MediaPlayer player = realpath == null ? null : MediaPlayer.create(this, Uri.parse(realpath));
                if (player == null) {
                    return;
                }
                // getDuration is in milliseconds.
                int duration = player.getDuration();
                player.release();
                // Integer division truncates: 60999 ms gives 60 and is kept, while 61000 ms gives
                // 61 and is refused.
                int finalduration = duration / 1000;
                if (finalduration > 60) {
                    Toast.makeText(this, R.string.time_duration, Toast.LENGTH_SHORT).show();
                } else {
                    // The same path is passed for both string arguments and again as the local
                    // path.
                    Videomodel videomodel = new Videomodel(realpath, realpath, 0, 1);
                    videomodel.setLocalpath(realpath);
                    videomodel.save();
                }

            }
        } else if (requestCode == PICK_PHOTO_REQUEST) {
            if (resultCode == RESULT_OK) {
                String realpath;
                // With no Uri in the result, a bitmap is read from the "data" extra and handed to
                // PathFiles.getImageUri; a null Uri from it leaves the path null.
                if (data.getData() == null) {
                    Bundle extras = data.getExtras();
                    Bitmap imageBitmap = (Bitmap) extras.get("data");
                    Uri tempUri = PathFiles.getImageUri(getBaseContext(), imageBitmap);
                    // CALL THIS METHOD TO GET THE ACTUAL PATH
                    realpath = tempUri == null ? null : PathFiles.getPath(getBaseContext(), tempUri);
                } else {
                    // Below Android O the DATA column is read from the returned Uri directly; from
                    // O on, getImagePath resolves the document id against the external images
                    // table.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        realpath = getRealPathFromURI(data.getData());
                    } else {
                        realpath = getImagePath(data.getData());
                    }
                }
                // A picture whose file path is not found is not saved.
                if (realpath != null) {
                    Picturemodel picturemodel = new Picturemodel(realpath, 0, 1);
                    picturemodel.setOrignalurl(realpath);
                    picturemodel.setLocalpath(realpath);
                    picturemodel.save();
                }
            }
        }
    }

    /**
     * Keeps the text after the last colon of the first column, so "image:42" becomes "42". It then
     * returns DATA for that _ID among external images, or null when either query finds no row.
     */
    public String getImagePath(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String document_id = cursor.moveToFirst() ? cursor.getString(0) : "";
        // lastIndexOf gives -1 when there is no colon, so adding 1 starts at 0 and the whole id is
        // kept.
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();
        // The id is bound through the "?" placeholder rather than joined into the selection text.
        cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Returns the Uri's own path when the resolver gives no cursor, and otherwise DATA from the
     * first row, or null when there are no rows.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return path;
        }
    }



    /**
     * Reports whether usage-stats access is allowed for this app. Below KitKat it returns true,
     * and it returns false if this package cannot be found.
     */
    private boolean checkActionUsageSettingsEnable() {
        boolean granted = false;
        try {
            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED counts as
                // granted, so MODE_DEFAULT and others yield false.
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
                granted = mode == AppOpsManager.MODE_ALLOWED;
            } else {
                granted = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return granted;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_caller);
        // Must run before the bound tabLayout, viewPage and imageView fields are used below.
        ButterKnife.bind(this);
        // Initialises DBFlow before any model save in onActivityResult.
        FlowManager.init(this);
        RelativeLayout bannerlayout = findViewById(R.id.ambanner);
        Banner.Admob(this, bannerlayout);
        // Writes the default only when the key is missing, so a stored false survives restarts.
        if (!Hawk.contains("status_on_off")) {
            Hawk.put("status_on_off", true);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        lottieAnimationView = findViewById(R.id.animationView);
        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(true);
        lottieAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Add order sets the page index, which must match the labels set for tabs 0, 1 and 2 in
        // tabSelected.
        fragments = new Vector<>();
        all = new FragmentAll();
        all.setFragmentListener(this);
        video = new FragmentVideo();
        video.setFragmentListener(this);
        picture = new FragmentPicture();
        picture.setFragmentListener(this);
        fragments.add(all);
        fragments.add(video);
        fragments.add(picture);
        adapter = new FragmentAdapter(getSupportFragmentManager(),
                fragments, getApplicationContext());
        viewPage.setDurationScroll(250);
        // A limit of 3 with three pages keeps every fragment alive while the user swipes.
        viewPage.setOffscreenPageLimit(3);
        viewPage.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPage);
        viewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setTabsFromPagerAdapter(adapter);
        // Runs after setupWithViewPager has created the tabs, because tabSelected calls getTabAt
        // for indexes 0 to 2 and needs all three to exist.
        tabSelected();
        width = displaymetrics.widthPixels;
    }

    @Override
    public void onItemClick(String path, final int position) {

    }

    @Override
    public void onAddClick(Object object) {

    }

    @Override
    public void onSwitchChange(boolean isChecked) {


    }


    /**
     * Logs an on or off event, then stores the value under the same "status_on_off" key that
     * onCreate seeds.
     */
    static final void onToggleStatus(boolean enabled) {
        if (enabled) {
            AnalyticsManager.getInstance().trackEvent(ManagerEvents.settingToggleOn());
        } else {
            AnalyticsManager.getInstance().trackEvent(ManagerEvents.settingToggleOff());
        }
        Hawk.put("status_on_off", enabled);
    }


    @Override
    public void onVideoReviewClick(Object object) {
        AnalyticsManager.getInstance().trackEvent(ManagerEvents.settingVideoReview());
        // "rate1" reads as false when absent, so the video opens unless that flag was stored as
        // true.
        final boolean check = Prefs.with(this).readBoolean("rate1", false);
        if (!check) {
            String url = "https://www.youtube.com/watch?v=ZX71l8jDcwY";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }


    public static void onCompoundToggle(CompoundButton compoundButton, boolean isChecked) {

    }


    @Override
    public void onFeedbackClick(Object object) {
        AnalyticsManager.getInstance().trackEvent(ManagerEvents.settingFeedback());
        // Shares plain text made of a store listing address followed by this app's package name.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("text/plain");
        startActivity(intent);
    }


    /**
     * Select and unselect both set white, so selection does not change the label colour. The cast
     * assumes the custom view is the TextView that tabSelected installs.
     */
    class TabSelectionListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null)
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getCustomView() != null)
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


    /**
     * Builds a centred, white, 16-size label for each of the three tabs and installs it as that
     * tab's custom view. It needs at least three tabs to exist, or getTabAt returns null.
     */
    private void tabSelected() {
        for (int i = 0; i < 3; i++) {
            TextView textView = new TextView(this);
            textView.setTypeface(font);
            textView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            switch (i) {
                case 0:
                    textView.setText(getResources().getString(R.string.pager_all));
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setTextSize(16);
                    break;
                case 1:
                    textView.setText(getResources().getString(R.string.pager_Video));
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setTextSize(16);
                    break;
                case 2:
                    textView.setText(getResources().getString(R.string.pager_Picture));
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setTextSize(16);
                    break;
            }
            tabLayout.getTabAt(i).setCustomView(textView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a showing dialog so it does not outlive the activity's window, then drops the
        // reference.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
