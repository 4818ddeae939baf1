/*
 * Runs the main flow from SplashActivity into MainActivity and its three tabs, all, video and
 * picture, each showing a RecyclerView grid. Every test starts through openFromSplash, which lets
 * the splash seed the database and checks that it hands off to MainActivity. The tests cover grid
 * contents and ad rows, downloading a theme with okdownload from the local MediaServer before
 * BackgroundPreviewActivity opens, failed and late downloads, permission prompts, picking one's
 * own video or picture, and the menu actions. setUp grants storage and network permissions and
 * makes every MediaPlayer report the length held in duration.
 */
package com.example.admin.colorphone.screens.MainScreen;

import static com.example.admin.colorphone.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.admin.colorphone.TestSupport;
import com.example.admin.colorphone.analystic.AnalyticsManager;
import com.example.admin.colorphone.analystic.Event;
import com.example.admin.colorphone.model.All;
import com.example.admin.colorphone.model.Background;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.model.Videomodel;
import com.example.admin.colorphone.model.Videomodel_Table;
import com.example.admin.colorphone.screens.BackgroundPreviewActivity.BackgroundPreviewActivity;
import com.example.admin.colorphone.screens.SplashScreen.SplashActivity;
import com.example.admin.colorphone.util.Const;
import com.liulishuo.okdownload.OkDownload;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zalrelin.fantasywallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubs.media.MediaServer;

/** The call-theme splash, the three tabs, getting a theme and adding one's own. */
@RunWith(RobolectricTestRunner.class)
public class ColorphoneThemesTest {
    /**
     * Milliseconds reported for any media. 30000 is under the one-minute limit for own videos, and
     * one test raises it to 61000 to go over.
     */
    private int duration = 30000;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        // The lambda reads the duration field at each call, so changing duration mid-test changes
        // what the next media reports.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    private MainActivity openFromSplash() throws Exception {
        // The splash starts MainActivity by itself after seeding. await polls until that intent
        // appears, and the intent is passed on as it is.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // setup() makes the tab fragments create their views, which grid() then reads through
        // main.video, main.picture and main.all.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static RecyclerView grid(Fragment tab) throws Exception {
        RecyclerView grid = tab.getView().findViewById(R.id.gv_background);
        // Waits until adapter position 1 is bound, meaning the rows have loaded. In the video and
        // picture tabs that position is the add tile.
        await(() -> grid.findViewHolderForAdapterPosition(1));
        return grid;
    }

    private static void click(RecyclerView grid, int position) {
        // Clicks the img_background child rather than the item view, then idles the main looper so
        // work posted by the click runs before the caller checks.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashSeedsOnceAndTabsShowRowsWithAddTileAndAdRows() throws Exception {
        openFromSplash();
        // Opening the splash a second time must not seed again, so the counts stay at 4 videos and
        // 8 pictures.
        MainActivity main = openFromSplash();
        assertEquals(4, SQLite.select().from(Videomodel.class).queryList().size());
        assertEquals(8, SQLite.select().from(Picturemodel.class).queryList().size());

        RecyclerView videos = grid(main.video);
        RecyclerView pictures = grid(main.picture);
        RecyclerView all = grid(main.all);
        // 4 videos + add tile, 8 pictures + add tile, 12 rows: one ad row after every 4 items.
        assertEquals(6, videos.getAdapter().getItemCount());
        // Worked example: 8 pictures plus the tile make 9 items, with ads after items 4 and 8, so
        // 9 + 2 = 11 and the ads sit at positions 4 and 9. Videos give 5 + 1 = 6 with the ad at 4,
        // and all gives 12 + 3 = 15 with the last ad at 14.
        assertEquals(11, pictures.getAdapter().getItemCount());
        assertEquals(15, all.getAdapter().getItemCount());
        // View type 2 is the add tile and 900 is an ad row. The all tab has no add tile, so its
        // position 1 is an ordinary row of type 0.
        assertEquals(2, videos.getAdapter().getItemViewType(1));
        assertEquals(2, pictures.getAdapter().getItemViewType(1));
        assertEquals(900, videos.getAdapter().getItemViewType(4));
        assertEquals(900, pictures.getAdapter().getItemViewType(9));
        assertEquals(900, all.getAdapter().getItemViewType(14));
        assertEquals(0, all.getAdapter().getItemViewType(1));
    }

    @Test
    public void tapDownloadsAfterTheAdChainThenOpensPreviewAtOnce() throws Exception {
        MediaServer.start();
        // okdownload keeps one instance per process; this test's app gets a new one.
        ReflectionHelpers.setStaticField(OkDownload.class, "singleton", null);
        // Robolectric's StatFs reports no free space unless told; okdownload checks it.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1024, 1024, 1024);
        MainActivity main = openFromSplash();
        RecyclerView videos = grid(main.video);
        // Tapping position 0 of the video grid starts the download, and the preview is only
        // started once that finishes.
        click(videos, 0);

        // await polls because the preview appears only after the asynchronous download.
        Intent preview = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(BackgroundPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("video", preview.getStringExtra("type"));
        // The tapped row arrives as an All in sampleObject, and its localpath names the downloaded
        // file.
        Videomodel shown = ((All) preview.getSerializableExtra("sampleObject")).getVideomodel();
        // Newest first: the last seeded video is the first tile.
        assertTrue(shown.getVideourl().endsWith("/call/4.mp4"));
        // Compares the downloaded file byte for byte with the stub file, read relative to the
        // working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/media/call/4.mp4")),
                Files.readAllBytes(Paths.get(shown.getLocalpath())));
        // The same localpath is also written to the stored row with that videourl.
        Videomodel stored = SQLite.select().from(Videomodel.class)
                .where(Videomodel_Table.videourl.eq(shown.getVideourl())).queryList().get(0);
        assertEquals(shown.getLocalpath(), stored.getLocalpath());

        // A second tap on the now downloaded tile starts the preview straight away, so the result
        // is read without await.
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_background).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void failedDownloadSavesNothingOpensNoPreviewAndClosesItsDialog() throws Exception {
        MediaServer.start();
        ReflectionHelpers.setStaticField(OkDownload.class, "singleton", null);
        MainActivity main = openFromSplash();
        // These rows are changed in memory only; the stored rows keep their seeded urls.
        Videomodel video = SQLite.select().from(Videomodel.class).queryList().get(0);
        Picturemodel picture = SQLite.select().from(Picturemodel.class).queryList().get(0);
        // Paths the media server does not hold.
        video.setVideourl(Const.BASE_URL + "call/none.mp4");
        picture.setOrignalurl(Const.BASE_URL + "wallpaper/none.jpg");
        // Each tab's download method gets the missing file in turn: the all tab tries both kinds,
        // and the video and picture tabs one each.
        Runnable[] downloads = {() -> main.all.downloadVideoURL(video), () -> main.all.downloadImageURL(picture),
                () -> main.video.downloadVideoURL(video), () -> main.picture.downloadImageURL(picture)};
        for (Runnable download : downloads) {
            // The toast count is taken before each run so await can tell a new toast from earlier
            // ones. await also stops if an activity starts, which the next assertion then rejects.
            int toasts = ShadowToast.shownToastCount();
            download.run();
            await(() -> ShadowToast.shownToastCount() > toasts || shadowOf(main).peekNextStartedActivity() != null);
            assertNull(shadowOf(main).peekNextStartedActivity());
            // The latest dialog, the one shown for this download, must be closed again after the
            // failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // localpath keeps the empty string given at seeding, so no failed download wrote a path.
        assertEquals("", video.getLocalpath());
        assertEquals("", picture.getLocalpath());
    }

    @Test
    public void downloadEndingAfterTheScreenIsGoneStillSavesTheFile() throws Exception {
        MediaServer.start();
        ReflectionHelpers.setStaticField(OkDownload.class, "singleton", null);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 1024, 1024, 1024);
        openFromSplash();
        // A second MainActivity built without the splash intent, on the database openFromSplash
        // already seeded.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        Videomodel video = SQLite.select().from(Videomodel.class).queryList().get(0);
        screen.get().all.downloadVideoURL(video);
        // The screen is destroyed before the download ends. The check then passes only if
        // completion still sets localpath on the very Videomodel object passed in.
        screen.pause().stop().destroy();
        // Polls the in-memory object, not the table.
        await(() -> !video.getLocalpath().isEmpty());
    }

    @Test
    public void tapOnAListedBackgroundAsksOnceAndPreviewGetsTheTappedOne() throws Exception {
        MainActivity main = openFromSplash();
        ShadowActivity shadow = shadowOf(main);
        // Position 1 of this list is the background built with b.
        ArrayList<Background> list = new ArrayList<>(List.of(new Background("video", "a", "", ""),
                new Background("video", "b", "", "")));
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE};
        // Denying these in the shadow app makes each tab request them again on a tap.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        // Drops activities started so far, so later reads see only what the taps start.
        shadow.clearNextStartedActivities();
        // A permanent denial is not asked again.
        for (MainContract.ImageSelected tab : new MainContract.ImageSelected[]{main.all, main.video, main.picture}) {
            // The shadow records the permission request as an activity started for a result, which
            // answer() then replies to.
            tab.onItemClick(list, 1, false);
            answer(shadow, PackageManager.PERMISSION_DENIED);
            // After the denial, neither a preview nor another request was started.
            assertNull(shadow.peekNextStartedActivityForResult());
        }
        // Granting opens the preview with the tapped background.
        for (MainContract.ImageSelected tab : new MainContract.ImageSelected[]{main.video, main.picture}) {
            tab.onItemClick(list, 1, false);
            answer(shadow, PackageManager.PERMISSION_GRANTED);
            // image_list holds just b, the value the tapped background was built with.
            assertEquals(List.of("b"), shadow.getNextStartedActivity().getSerializableExtra("image_list"));
        }
        // With the permissions already granted, taps start the preview without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        main.picture.onItemClick(list, 1, false);
        main.picture.onItemClick(list, 0, false);
        // The preview from the tap at position 1 is dropped, and the next one, from position 0,
        // carries the whole Background list.
        shadow.getNextStartedActivity();
        assertEquals(list, shadow.getNextStartedActivity().getSerializableExtra("image_list"));
    }

    /** Answers the screen's pending permission request with the same result for each permission. */
    private static void answer(ShadowActivity shadow, int result) {
        // The pending request is the next activity started for a result, and its intent carries
        // the requested names.
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every requested permission gets the same answer; for example, three names denied give
        // {denied, denied, denied}.
        Arrays.fill(results, result);
        // Delivered as RESULT_OK with the names extra and the results array under its literal key,
        // so the activity's permission callback runs.
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void pickedVideoUpToAMinuteAndPickedPictureAreStoredAsDeletable() throws Exception {
        MainActivity main = openFromSplash();
        ShadowActivity shadow = shadowOf(main);
        // An empty file is enough as the picked clip, because its length comes from duration, not
        // from the file.
        File clip = new File(main.getFilesDir(), "own.mp4");
        new FileOutputStream(clip).close();

        // Position 1 of the video grid is the add tile, and tapping it starts a picker for a
        // result with code 123; the picture picker uses 321.
        click(grid(main.video), 1);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(123, pick.requestCode);
        // At 30000 ms the first pick is accepted and stored as an own video.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        duration = 61000;
        // At 61000 ms the same pick shows the time_duration toast and is not stored, so exactly
        // one own row remains.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertEquals(main.getString(R.string.time_duration), ShadowToast.getTextOfLatestToast());
        // Own rows are those with a delete flag of 1, while seeded rows carry 0.
        List<Videomodel> own = SQLite.select().from(Videomodel.class).queryList().stream()
                .filter(v -> v.getDelete() == 1).collect(Collectors.toList());
        assertEquals(1, own.size());
        assertEquals(clip.getPath(), own.get(0).getLocalpath());

        // The picked picture's uri belongs to the media authority, which TestSupport.provide sets
        // up with a document_id and a _data value. The stored localpath must equal that _data
        // value.
        TestSupport.provide("media", new String[]{"document_id", "_data"}, "image:7", "/sdcard/DCIM/own.jpg");
        click(grid(main.picture), 1);
        pick = shadow.getNextStartedActivityForResult();
        assertEquals(321, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        List<Picturemodel> pictures = SQLite.select().from(Picturemodel.class).queryList().stream()
                .filter(p -> p.getDelete() == 1).collect(Collectors.toList());
        assertEquals(1, pictures.size());
        assertEquals("/sdcard/DCIM/own.jpg", pictures.get(0).getLocalpath());
    }

    @Test
    public void pickedVideoOrPictureWithoutAFileIsNotStored() throws Exception {
        MainActivity main = openFromSplash();
        ShadowActivity shadow = shadowOf(main);
        click(grid(main.video), 1);
        // No provider is set for the nowhere authority, so the picked video resolves to no file
        // and is not stored.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://nowhere/video/1")));
        // A cloud picture: its provider answers, but it is not among the device's images.
        TestSupport.provide("cloud", new String[]{"document_id"}, "doc:9");
        click(grid(main.picture), 1);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://cloud/document/9")));
        // Only seeded rows, with a delete flag of 0, remain in both tables.
        assertTrue(SQLite.select().from(Videomodel.class).queryList().stream().noneMatch(v -> v.getDelete() == 1));
        assertTrue(SQLite.select().from(Picturemodel.class).queryList().stream().noneMatch(p -> p.getDelete() == 1));
    }

    @Test
    public void videoReviewOpensTheVideo() throws Exception {
        MainActivity main = openFromSplash();
        // null is passed as the clicked View, and the handler works without it.
        main.onVideoReviewClick(null);
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/watch?v=ZX71l8jDcwY", view.getDataString());
    }

    @Test
    public void feedbackSharesStoreLinkAndMenuActionsAreTracked() throws Exception {
        MainActivity main = openFromSplash();
        List<String> events = new ArrayList<>();
        // Collects, in order, the names of analytics events emitted from here on.
        AnalyticsManager.getInstance().eventsStream().subscribe((Event e) -> events.add(e.name));

        main.onFeedbackClick(null);
        // The static toggle with false logs SETTING_TOGGLE_OFF and stores false under
        // status_on_off.
        MainActivity.onToggleStatus(false);

        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the store link for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.zalrelin.fantasywallpaper",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(List.of(Const.SETTING_FEEDBACK, Const.SETTING_TOGGLE_OFF), events);
        assertEquals(false, Hawk.get("status_on_off"));
    }
}
