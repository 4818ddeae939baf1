/*
 * Drives the wallpaper app end to end under Robolectric. Each test opens screens through their
 * real entry points, taps rows or buttons, and checks what follows from downloads that okdownload
 * runs on background threads. setUp must run before any activity exists: it grants permissions,
 * reports free space and clears okdownload's singleton. waitFor then runs the main looper so that
 * callbacks posted there get delivered. The still, live, preview and pack flows are each checked
 * on success, and most on failure, where zero free blocks or a bad archive forces the error path.
 */
package com.example.admin.livewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.admin.analogclock.startup.HomeActivity;
import com.example.admin.colorphone.util.Const;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;
import com.zalrelin.fantasywallpaper.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubs.media.MediaServer;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    MediaServer.start();
    // Else MainActivity's storage request is the next started activity.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE);
    // Robolectric's StatFs reports no free space unless told; okdownload checks it.
    ShadowStatFs.registerStats(app.getFilesDir(), 1024, 1024, 1024);
    // okdownload keeps one instance per process; each test's app gets a new one.
    ReflectionHelpers.setStaticField(OkDownload.class, "singleton", null);
  }

  /** Runs the main looper while downloads go on in the background, until done() holds. */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // At most 500 rounds of about 20 ms each, so a wait gives up after roughly 10 s plus looper
    // time, and the assert below then fails the test instead of letting it hang.
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      // Robolectric's paused main looper runs posted work only when idled, so callbacks posted
      // from download threads wait for this call.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    assertTrue(done.getAsBoolean());
  }

  private static MainActivity openFromHome() {
    // Enters as a user does: the home screen's wallpaper tile must start MainActivity, which is
    // then built from that same intent so its extras match.
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    home.findViewById(R.id.lay_wallpaper).performClick();
    Intent intent = shadowOf(home).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // Lets work posted during setup run, so the list has laid out its rows before row() reads
    // them.
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  private static View row(MainActivity main, int position) {
    RecyclerView list = main.findViewById(R.id.recycler_view);
    // Gives a null holder, and so a NullPointerException, for any position that is not laid out;
    // the tests only ask for row 0.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static void showTab(MainActivity main, int id) {
    ((BottomNavigationView) main.findViewById(R.id.bottom_wallpaper)).setSelectedItemId(id);
    // Lets work posted by the tab change run before the test reads the list.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static byte[] media(String path) throws Exception {
    // The path is relative to the working directory, so tests must run from the folder that holds
    // stubs/media.
    return Files.readAllBytes(Paths.get("stubs/media", path));
  }

  @Test
  public void tabsListTheBundledWallpapersWithLocksAndAdRows() {
    MainActivity main = openFromHome();
    RecyclerView list = main.findViewById(R.id.recycler_view);
    TextView title = main.findViewById(R.id.toolbar_title);

    assertEquals("Wallpaper", title.getText().toString());
    // The 8 items of wallpaper.json with an ad row after the sixth.
    assertEquals(9, list.getAdapter().getItemCount());
    // Position 6 is the ad row named above, and it reports view type 900.
    assertEquals(900, list.getAdapter().getItemViewType(6));
    assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.lock).getVisibility());

    showTab(main, R.id.nav_live);
    assertEquals("Live", title.getText().toString());
    assertSame(main.wallifbAdapter, list.getAdapter());
    assertEquals(4, list.getAdapter().getItemCount());
    assertEquals(Const.BASE_URL + "live/1.mp4", main.walliAdapter.walliList.get(0).getUrl());

    showTab(main, R.id.nav_wallpaper);
    assertEquals("Wallpaper", title.getText().toString());
    // assertSame checks identity: switching back must restore the same wallpaperfbAdapter
    // instance, not a new one.
    assertSame(main.wallpaperfbAdapter, list.getAdapter());
  }

  @Test
  public void unpaidStillTapRunsAdChainDownloadsAndOpensPreview() throws Exception {
    MainActivity main = openFromHome();
    row(main, 0).performClick();
    // Peeks rather than gets, so the started activity stays queued for the checks below.
    waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

    // The tap still goes on to the download and the preview after the ad step shows this toast.
    assertTrue(ShadowToast.showedToast("Please check your Internet"));
    Intent preview = shadowOf(main).getNextStartedActivity();
    assertEquals(PreviewWallpaperActivity.class.getName(), preview.getComponent().getClassName());
    String path = preview.getStringExtra("path");
    // The preview's path must hold exactly the bytes of the source file, so a partial or wrong
    // download fails here.
    assertArrayEquals(media("wallpaper/full/1.jpg"), Files.readAllBytes(Paths.get(path)));
    // The extra idle runs the posted list update that hides row 0's lock.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, row(main, 0).findViewById(R.id.lock).getVisibility());

    // Recorded: the second tap opens the preview at once.
    row(main, 0).performClick();
    // There is no waitFor: the second tap must start the preview at once with the same path,
    // without a new download.
    assertEquals(path, shadowOf(main).getNextStartedActivity().getStringExtra("path"));
  }

  @Test
  public void liveTapDownloadsAndTheServiceLoopsTheStoredVideo() throws Exception {
    MainActivity main = openFromHome();
    showTab(main, R.id.nav_live);
    row(main, 0).performClick();
    waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

    Intent ask = shadowOf(main).getNextStartedActivity();
    // A live item ends in the system's live-wallpaper chooser aimed at WalliService, not in a
    // preview.
    assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, ask.getAction());
    assertEquals(new ComponentName(app, WalliService.class),
        ask.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    // The stored name mirrors the URL's live/1.mp4, under wallpaper/video/.
    File video = new File(app.getFilesDir(), "wallpaper/video/1.mp4");
    assertArrayEquals(media("live/1.mp4"), Files.readAllBytes(video.toPath()));

    // The engine plays only what is stored, so only that file is known to the player.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(video)),
        new ShadowMediaPlayer.MediaInfo(1000, 0));
    // The test calls onCreateEngine and onSurfaceCreated itself, and playback must have started by
    // the time they return.
    WallpaperService.Engine engine = Robolectric.setupService(WalliService.class).onCreateEngine();
    engine.onSurfaceCreated(engine.getSurfaceHolder());
    // mediaPlayer is a private field of the engine read by reflection, so renaming it breaks this
    // test.
    MediaPlayer player = ReflectionHelpers.getField(engine, "mediaPlayer");
    assertNotNull(player);
    assertTrue(player.isPlaying());
    // With MediaInfo(1000, 0) the clip lasts 1000 ms, so only looping keeps it going.
    assertTrue(player.isLooping());
  }

  /** A full disk fails the download after its file is named: nothing is recorded or opened. */
  private static void assertFailedDownloadNotRecorded(MainActivity main) throws Exception {
    waitFor(() -> ShadowToast.showedToast("Something went wrong"));
    // A failed task must start nothing: no preview and no live-wallpaper chooser.
    assertNull(shadowOf(main).getNextStartedActivity());
    // Assumes a dialog was shown during the download; getLatestDialog gives null otherwise and
    // this line throws.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // The lock stays visible because the item was not marked as downloaded.
    assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.lock).getVisibility());
  }

  @Test
  public void failedStillDownloadOpensNoPreview() throws Exception {
    // Replaces setUp's 1024 free blocks with 0 free and 0 available before any download starts.
    ShadowStatFs.registerStats(app.getFilesDir(), 1024, 0, 0);
    MainActivity main = openFromHome();
    row(main, 0).performClick();
    assertFailedDownloadNotRecorded(main);
  }

  @Test
  public void failedLiveDownloadSetsNoWallpaper() throws Exception {
    ShadowStatFs.registerStats(app.getFilesDir(), 1024, 0, 0);
    MainActivity main = openFromHome();
    showTab(main, R.id.nav_live);
    row(main, 0).performClick();
    assertFailedDownloadNotRecorded(main);
  }

  @Test
  public void previewSetsTheImageAsWallpaper() throws Exception {
    // The preview only reads a path, so the image is written straight to disk with no download.
    File image = new File(app.getFilesDir(), "1.jpg");
    Files.write(image.toPath(), media("wallpaper/full/1.jpg"));
    PreviewWallpaperActivity preview = Robolectric.buildActivity(PreviewWallpaperActivity.class,
        new Intent(app, PreviewWallpaperActivity.class).putExtra("path", image.getPath()))
        .setup().get();
    preview.findViewById(R.id.setwallpaper).performClick();

    // The success snackbar appears only after the set step ends, so its text view is polled for.
    waitFor(() -> preview.findViewById(com.google.android.material.R.id.snackbar_text) != null);
    TextView bar = preview.findViewById(com.google.android.material.R.id.snackbar_text);
    assertEquals("WallPaper Set SuccessFully", bar.getText().toString());
    Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    // The stored bitmap's width is compared with 90, so a resized or different bitmap fails.
    assertEquals(90, set.getWidth());
  }

  /** Sends okdownload's requests for the two drive archives to the media server's files. */
  private void servePack(String raw, String picture) {
    // setSingletonInstance refuses once a singleton exists. It relies on setUp having cleared it
    // and must run before anything calls OkDownload.with(). The factory ignores the URL apart from
    // id=1q2P: that URL gets raw, and any other gets picture.
    OkDownload.setSingletonInstance(new OkDownload.Builder(app)
        .connectionFactory(url -> new DownloadUrlConnection.Factory()
            .create(Const.BASE_URL + "pack/" + (url.contains("id=1q2P") ? raw : picture)))
        .build());
  }

  @Test
  public void packDownloadsBothArchivesUnzipsAndOpensWallpapers() throws Exception {
    servePack("raw.zip", "picture.zip");
    WallpaperDownloder screen = Robolectric.buildActivity(WallpaperDownloder.class).setup().get();
    screen.findViewById(R.id.btn_download).performClick();
    File files = app.getFilesDir();
    // Waits for a file from the picture archive; by then the raw archive's video must also be on
    // disk.
    waitFor(() -> new File(files, "assets/picture/picture2.png").exists());

    assertTrue(new File(files, "rawvideo/video2.mp4").exists());
    assertEquals(View.GONE, screen.findViewById(R.id.btn_download).getVisibility());
    // pitt's private progress field must reach 100 once both archives are done.
    assertEquals(100, (int) ReflectionHelpers.getField(screen.pitt, "progress"));
    // The unzip thread schedules the wallpapers screen 2 s after it ends.
    waitFor(() -> {
      // Each round advances the looper clock by 2 s, so the delayed post fires once the background
      // thread has scheduled it.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
      return shadowOf(screen).peekNextStartedActivity() != null;
    });
    assertEquals(MainActivity.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    // The downloader finishes itself after starting MainActivity.
    assertTrue(screen.isFinishing());
  }

  @Test
  public void corruptPackArchiveIsDeletedSoRetryDownloadsItAgain() throws Exception {
    WallpaperDownloder screen = Robolectric.buildActivity(WallpaperDownloder.class).setup().get();
    File files = app.getFilesDir();
    Files.write(new File(files, "raw.zip").toPath(), media("pack/raw.zip"));
    // Three bytes are not a valid zip, so unzipping picture.zip fails.
    Files.write(new File(files, "picture.zip").toPath(), new byte[] {1, 2, 3});
    DownloadTask picture = new DownloadTask.Builder(Const.BASE_URL + "pack/picture.zip", files).build();
    // The tag tells taskEnd which archive finished.
    picture.setTag("picture");
    // Called directly on the test thread, with no network; the unzip and its toast happen later,
    // hence the waitFor.
    screen.taskEnd(picture, EndCause.COMPLETED, null);
    waitFor(() -> ShadowToast.showedToast("Please Try again"));

    // Both archives are deleted, not only the bad one, so a retry fetches both again.
    assertFalse(new File(files, "picture.zip").exists());
    assertFalse(new File(files, "raw.zip").exists());
    // raw.zip was unzipped before picture.zip failed.
    assertFalse(new File(files, "rawvideo").exists());
  }

  @Test
  public void failedPackDownloadBringsBackTheButton() throws Exception {
    // Both requests get a file that is not there, so each task fails.
    servePack("missing.zip", "missing.zip");
    WallpaperDownloder screen = Robolectric.buildActivity(WallpaperDownloder.class).setup().get();
    View button = screen.findViewById(R.id.btn_download);
    button.performClick();
    // Both serial tasks fail; the second one's start hides the button again until its own end.
    waitFor(() -> ShadowToast.shownToastCount() == 2);
    assertTrue(ShadowToast.showedToast("Please Try again"));

    assertEquals(View.VISIBLE, button.getVisibility());
  }
}
