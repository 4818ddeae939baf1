/*
 * Shows two grids, live video wallpapers and still images, each parsed from a JSON asset and
 * wrapped so ad rows appear among the items. The bottom navigation swaps which wrapped adapter the
 * RecyclerView shows. Picking an item first checks TinyDB: a true flag under the URL means the
 * file is saved and its path is stored under the URL plus "_". Otherwise the file is downloaded,
 * directly when "purchased" is set or else after an ad flow. Video downloads report to this
 * activity, which drives the shared progress dialog and applies the live wallpaper; image
 * downloads open a preview.
 */
package com.example.admin.livewallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.admin.analogclock.ad.Banner;
import com.example.admin.analogclock.ad.Base_am_interstial_new;
import com.example.admin.analogclock.ad.Base_am_reward;
import com.example.admin.analogclock.ad.InterstialListner;
import com.example.admin.analogclock.ad.NativeAdAdapter;
import com.example.admin.analogclock.ad.NikUnity;
import com.example.admin.analogclock.ad.RewardListner;
import com.example.admin.analogclock.ad.UnityListner;
import com.example.admin.analogclock.utils.TinyDB;
import com.zalrelin.fantasywallpaper.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.lmntrx.android.library.livin.missme.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class MainActivity extends AppCompatActivity implements
    BottomNavigationView.OnNavigationItemSelectedListener, DownloadListener {

  private Toolbar toolbar;
  private RelativeLayout root;
  private TextView toolbarTitle;
  private BottomNavigationView bottomWallpaper;
  public WalliAdapter walliAdapter;
  private RecyclerView recyclerView;
  private RelativeLayout ambanner;
  private ProgressBar progress;
  /**
   * Rebuilt for every download and read by both download listeners and onBackPressed; it stays
   * non-null after its first creation.
   */
  ProgressDialog progressDialog;
  GridLayoutManager gridLayoutManager;

  WallpaperAdapter wallpaperAdapter;
  TinyDB tinyDB;
  /**
   * The two ad-wrapping adapters are what the RecyclerView actually displays; the inner
   * WallpaperAdapter and WalliAdapter hold the items.
   */
  NativeAdAdapter wallpaperfbAdapter;
  NativeAdAdapter wallifbAdapter;
  Base_am_reward base_am_reward;
  Base_am_interstial_new base_am_interstial_new;
  /**
   * Replaced wholesale by setvideodata, so the empty list made in onCreate serves only until the
   * asset is parsed.
   */
  List<VideoResponse> responseList;
  private GridSpacingItemDecoration spacingDecoration;
  private boolean isSpacing =true;
  /**
   * Byte counters for the current video download only: reset in taskStart, grown in fetchStart and
   * fetchProgress, and turned into a percentage by updateProgress.
   */
  long downloadedbytes = 0;
  long totalbytes = 0;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    NikUnity.initialize(this);
    responseList = new ArrayList<>();
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_main_live);

    // Extra value 12 opens the live tab; a missing extra defaults to 0 and opens the image tab.
    int startTab = getIntent().getIntExtra("iddd",0);
    base_am_interstial_new=new Base_am_interstial_new(this);
    tinyDB=new TinyDB(this);
    base_am_reward=new Base_am_reward(this);
    // Requests storage permission when it is missing, but the returned flag is not checked and
    // setup continues at once.
    isStoragePermissionGranted();

    // Must run before setSupportActionBar and the adapter setup, because it assigns toolbar,
    // recyclerView, progress and the navigation view they use.
    initView();
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    Banner.Admob(this,findViewById(R.id.ambanner));


    recyclerView.setHasFixedSize(true);


    walliAdapter = new WalliAdapter(this, responseList, new WalliAdapter.Callback() {
      @Override public void onSelected(String url) {
        // A saved video is applied at once from its stored path; an unsaved one downloads directly
        // for purchased users, or goes through the ad flow in showDialog with isVideo true.
        if (tinyDB.getBoolean(url)){
          SetWallpaper(tinyDB.getString(url+"_"));
        }else {
          if (tinyDB.getBoolean("purchased")){
            downloadVideoURL(url);
          }else {
            showDialog(url,true);
          }

        }

      }
    });


    // Three columns per row; ad rows are widened to all three by the span lookup below.
    gridLayoutManager=new GridLayoutManager(MainActivity.this,3);
    recyclerView.setLayoutManager(gridLayoutManager);


    // Inserts an ad row at an interval of 6 into the video list.
    wallifbAdapter = NativeAdAdapter.Builder.with(walliAdapter)
        .adItemInterval(6)
        .build();
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        // Returns 3 (full width) for ad positions and 1 for item positions. The type is always
        // asked of wallifbAdapter, whichever adapter is currently shown.
        return wallifbAdapter.getItemViewType(position) != NativeAdAdapter.TYPE_NATIVE_ADS ? 1 : 3;
      }
    });


    // The image list is parsed once here from wallpaper.json; its selection logic mirrors the
    // video one but opens PreviewWallpaperActivity instead of applying a live wallpaper.
    wallpaperfbAdapter = NativeAdAdapter.Builder.with(
            wallpaperAdapter = new WallpaperAdapter(this,new GsonBuilder().create().fromJson(loadJSONFromAsset(false), new TypeToken<List<ImageResponse>>() {}.getType())
            , new WallpaperAdapter.Callback() {
              @Override public void onSelected(ImageResponse image) {
                if (tinyDB.getBoolean(image.getUrl())){
                  Intent intent = new Intent(MainActivity.this, PreviewWallpaperActivity.class);
                  intent.putExtra("path", tinyDB.getString(image.getUrl()+"_"));
                  startActivity(intent);
                }else {
                  if (tinyDB.getBoolean("purchased")){
                    downloadImageURL(image.getUrl());
                  }else {
                    showDialog(image.getUrl(),false);
                  }

                }
              }
            }))
        .adItemInterval(6)
        .build();


    if (startTab ==12) {
      toolbarTitle.setText(getResources().getString(R.string.wallpaper_live));
      recyclerView.setAdapter(wallifbAdapter);
      // Selecting the tab also fires onNavigationItemSelected, since the listener was attached in
      // initView, so the title and adapter are set a second time there.
      bottomWallpaper.setSelectedItemId(R.id.nav_live);

    } else {
      recyclerView.setAdapter(wallpaperfbAdapter);
      bottomWallpaper.setSelectedItemId(R.id.nav_wallpaper);
      toolbarTitle.setText(getResources().getString(R.string.home_wallpaper));
    }
    // Runs after both adapters exist because setvideodata pushes data into walliAdapter and
    // notifies wallifbAdapter.
    getdata();

  }

  private void getdata() {
    // Reads and parses l_video.json synchronously on the calling thread.
    setvideodata(new GsonBuilder().create().fromJson(loadJSONFromAsset(true), new TypeToken<List<VideoResponse>>() {}.getType()));

  }

  private void setvideodata(List<VideoResponse> list ) {
    responseList=list ;
    walliAdapter.setupdateddata(list);
    // The wrapper is notified rather than walliAdapter so that ad positions are recomputed along
    // with the new item count.
    wallifbAdapter.notifyDataSetChanged();
    progress.setVisibility(View.GONE);
  }
  private List<VideoResponse> getList() {

    return responseList;
  }



  /**
   * Returns the whole asset as a UTF-8 string: the buffer is sized from available() and filled by
   * one read. Any IOException is logged and yields null.
   */
  public String loadJSONFromAsset(boolean isVideo) {
    String json = null;
    try {
      InputStream is = null;
      if(isVideo)
        is = getAssets().open("data/l_video.json");
      else
        is = getAssets().open("data/wallpaper.json");
      int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      json = new String(buffer, "UTF-8");
    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    }
    return json;
  }

  /**
   * Saves the path under "wallpaper" through PreferenceManager, which needs PreferenceManager.init
   * to have run first. It then asks the system to preview this package's WalliService live
   * wallpaper. Below API 16 only the general live wallpaper chooser opens. A failed launch shows a
   * toast instead of crashing.
   */
  public void SetWallpaper(String path) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      PreferenceManager.getInstance().putString("wallpaper", path);
      Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
      intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
          new ComponentName(this.getApplicationContext().getPackageName(),
              "com.example.admin.livewallpaper.WalliService"));
      try {
        startActivity(intent);
      } catch (Exception e) {
        Toast.makeText(this, "Something went wrong",
            Toast.LENGTH_SHORT).show();
      }
    } else {
      Intent intent = new Intent();
      intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
      try {
        startActivity(intent);
      } catch (Exception e) {
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * True when write permission is already held or the device is below API 23. Otherwise it
   * requests write and read together with request code 1 and returns false without waiting for the
   * answer.
   */
  public boolean isStoragePermissionGranted() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        Log.e("TAG","Permission is granted");
        return true;
      } else {
        Log.e("TAG","Permission is revoked");
        ActivityCompat.requestPermissions(this,
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return false;
      }
    }
    else { //permission is automatically granted on sdk<23 upon installation
      Log.e("TAG","Permission is granted");
      return true;
    }
  }

  private void initView() {
    recyclerView = findViewById(R.id.recycler_view);
    ambanner = findViewById(R.id.ambanner);
    bottomWallpaper = findViewById(R.id.bottom_wallpaper);
    bottomWallpaper.setOnNavigationItemSelectedListener(this);
    root = findViewById(R.id.root);
    toolbar = findViewById(R.id.toolbar);
    toolbarTitle = findViewById(R.id.toolbar_title);

    progress=findViewById(R.id.progress);
  }

  /**
   * Swaps the wrapped adapter and title for the chosen tab. Only the image tab hides the progress
   * bar here; the live tab relies on setvideodata having hidden it. Unknown ids return false, so
   * the item is not shown as selected.
   */
  @SuppressWarnings("StatementWithEmptyBody") @Override
  public boolean onNavigationItemSelected(@NonNull MenuItem item) {
    switch (item.getItemId()) {
      case R.id.nav_live:
        toolbarTitle.setText(getResources().getString(R.string.wallpaper_live));
        recyclerView.setAdapter(wallifbAdapter);
        return true;
      case R.id.nav_wallpaper:
        toolbarTitle.setText(getResources().getString(R.string.home_wallpaper));
        progress.setVisibility(View.GONE);
        recyclerView.setAdapter(wallpaperfbAdapter);
        return true;
    }
    return false;
  }

  /**
   * Rewards the user with the download through a fallback chain. A rewarded ad comes first; if it
   * fails, an interstitial; if that fails too, a Unity ad. Whichever ad closes starts the
   * download. The rewarded flag is not checked, so closing the ad early still downloads.
   */
  public void showDialog(String url, boolean isVideo) {

    Toast.makeText(getApplicationContext(), "Please Wait.. Don't press Back Button",
        Toast.LENGTH_SHORT).show();
    base_am_reward.show(new RewardListner() {
      @Override
      public void onAdClosed(boolean rewarded) {
        if (isVideo) {
          downloadVideoURL(url);

        } else {
          downloadImageURL(url);

        }
        // A shown ad object is replaced by a fresh instance so the next selection has one to show.
        base_am_reward = new Base_am_reward(MainActivity.this);

      }



      @Override
      public void onAdFailed() {
        base_am_reward = new Base_am_reward(MainActivity.this);
              base_am_interstial_new.ShowInterstial(new InterstialListner() {
                @Override public void onAdCloseClick() {

                  if (isVideo) {
                    downloadVideoURL(url);
                  } else {
                    downloadImageURL(url);
                  }
                  base_am_interstial_new = new Base_am_interstial_new(MainActivity.this);
                }

                @Override public void onAdFailedClick() {

                  NikUnity.openUnityInter(MainActivity.this , new UnityListner() {
                    @Override
                    public void onAdCloseorFinish() {
                      if (isVideo) {
                        downloadVideoURL(url);
                      } else {
                        downloadImageURL(url);
                      }
                    }
                  });

                  // This toast appears as soon as the Unity ad is requested, not after it
                  // finishes.
                  Toast.makeText(MainActivity.this, "Please check your Internet",Toast.LENGTH_SHORT).show();
                }

                @Override public void onAdInstallClick() {

                }
              });
      }

      @Override
      public void onAdopened() {

      }
    });
  }

  /**
   * Queues a single-file serial download into files/wallpaper/video with this activity as
   * listener. Because setPassIfAlreadyCompleted is true, a file already completed there is
   * reported as completed without fetching again. Progress callbacks come at most every 30 ms.
   */
  public void downloadVideoURL(String url) {



    String path= getFilesDir().getAbsolutePath();

    File file =new File(path + "/wallpaper/video/");
        // Creates the whole directory chain; the result is ignored, since mkdirs returns false
        // when the directory already exists.
        file.mkdirs();
    final DownloadContext.QueueSet set = new DownloadContext.QueueSet();
    final DownloadContext.Builder builder = set.setParentPathFile(new File(getFilesDir().getAbsolutePath()+ "/wallpaper/video/"))
        .setPassIfAlreadyCompleted(true)
        .setMinIntervalMillisCallbackProcess(30)

        .commit();
    builder.bind(url);

    builder.build().startOnSerial(this);
    // The listener methods update and dismiss this field, so it must be assigned before they run;
    // each download replaces the previous dialog.
    progressDialog=new ProgressDialog(this);
    progressDialog.setMessage("Downloading...");
    progressDialog.setTextColor(android.R.color.black);
    progressDialog.setCancelable(false);
    progressDialog.setMax(100);
    progressDialog.setProgress(0);
    progressDialog.setIndeterminate(false);

    progressDialog.show();


  }



  @Override
  public void onBackPressed() {
    // Once any download has created a dialog, back presses go through the dialog's own handler,
    // and the activity's default back runs only from its callback.
    if (progressDialog!=null){
      progressDialog.onBackPressed(new Function0<Unit>() {
        @Override public Unit invoke() {
          MainActivity.super.onBackPressed();
          return null;
        }
      });
    }else {
      super.onBackPressed();

    }


  }

  /**
   * Same queue setup as downloadVideoURL but into files/wallpaper/Image, with an inline listener.
   * Only taskEnd acts; fetchProgress is empty, so this dialog stays at 0 until it is dismissed.
   */
  public void downloadImageURL(String url) {

    String path= getFilesDir().getAbsolutePath();

    File file =new File(path + "/wallpaper/Image/");
    file.mkdirs();
    final DownloadContext.QueueSet set = new DownloadContext.QueueSet();
    final DownloadContext.Builder builder = set.setParentPathFile(new File(getFilesDir().getAbsolutePath()+ "/wallpaper/Image/"))
        .setPassIfAlreadyCompleted(true)
        .setMinIntervalMillisCallbackProcess(30)

        .commit();
    builder.bind(url);

    builder.build().startOnSerial(new DownloadListener() {
      @Override public void taskStart(DownloadTask task) {

      }

      @Override
      public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause) {

        if (cause == EndCause.COMPLETED) {
          // Marks the URL as downloaded and stores its file path under URL plus "_", the pair the
          // image callback in onCreate checks before downloading again.
          tinyDB.putBoolean(task.getUrl(), true);
          tinyDB.putString(task.getUrl()+"_",task.getFile().getAbsolutePath());
          progressDialog.dismiss();
          // Rebinds every row so the item's downloaded state shows without rebuilding the adapter.
          wallpaperAdapter.notifyItemRangeChanged(0,wallpaperAdapter.getItemCount());
          Intent intent = new Intent(MainActivity.this, PreviewWallpaperActivity.class);
          intent.putExtra("path", task.getFile().getAbsolutePath());
          startActivity(intent);


        } else {
          progressDialog.dismiss();
          Toast.makeText(getApplicationContext(), "Something went wrong",
              Toast.LENGTH_SHORT).show();
        }



      }

      @Override
      public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {

      }

      @Override
      public void connectTrialEnd(DownloadTask task, int responseCode,
          Map<String, List<String>> responseHeaderFields) {

      }

      @Override
      public void downloadFromBeginning(DownloadTask task, BreakpointInfo info,
          ResumeFailedCause cause) {

      }

      @Override
      public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {

      }

      @Override
      public void connectStart(DownloadTask task, int blockIndex,
          Map<String, List<String>> requestHeaderFields) {

      }

      @Override
      public void connectEnd(DownloadTask task, int blockIndex, int responseCode,
          Map<String, List<String>> responseHeaderFields) {

      }

      @Override public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {

      }

      @Override public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {

      }

      @Override public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {

      }
    });
    progressDialog=new ProgressDialog(this);
    progressDialog.setMessage("Downloading...");
    progressDialog.setTextColor(android.R.color.black);
    progressDialog.setCancelable(false);
    progressDialog.setMax(100);
    progressDialog.setProgress(0);
    progressDialog.setIndeterminate(false);

    progressDialog.show();


  }

  @Override
  public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

  }

  @Override
  public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

  }

  @Override
  public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

  }

  @Override
  public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

  }

  @Override
  public void taskStart(@NonNull DownloadTask task) {
    // Clears both counters so a new video download does not add to the last one's totals.
    downloadedbytes=totalbytes=0;
  }

  @Override
  public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

  }

  @Override
  public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

  }

  @Override
  public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
    // Content length is summed over blocks, so a download split into several blocks still gets one
    // combined total.
    totalbytes+=contentLength;
  }

  @Override
  public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
    downloadedbytes+=increaseBytes;
    updateProgress();
  }
  private void updateProgress(){
    // Multiplying by 100F turns the expression into float math, so a large long count cannot
    // overflow before the division. For example, 250 of 1000 bytes gives 25.
    progressDialog.setProgress((int)(downloadedbytes*100F/totalbytes));
  }
  @Override
  public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

  }

  @Override
  public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
    Log.e("DownloadTask", "taskEnd: " + cause + " " + realCause);
    // Only a completed download is recorded and applied as the wallpaper.
    if (cause == EndCause.COMPLETED) {
      tinyDB.putBoolean(task.getUrl(), true);
      tinyDB.putString(task.getUrl()+"_",task.getFile().getAbsolutePath());
      progressDialog.dismiss();
      SetWallpaper(task.getFile().getAbsolutePath());
      // Rebinds every video row so the newly saved item shows its downloaded state.
      walliAdapter.notifyItemRangeChanged(0,walliAdapter.getItemCount());

    } else {
      progressDialog.dismiss();
      Toast.makeText(getApplicationContext(), "Something went wrong",
          Toast.LENGTH_SHORT).show();
    }
  }
}
