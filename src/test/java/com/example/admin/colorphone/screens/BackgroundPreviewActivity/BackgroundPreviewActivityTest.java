/*
 * Drives BackgroundPreviewActivity for a user-added picture theme. setUp writes an empty file in
 * the app's files dir, saves a Picturemodel row for it and opens the preview with that row wrapped
 * in All. The tests then cover loading a picture from the local media server, a failed download,
 * applying the theme once overlay permission is granted, and deleting the row. Applying stores
 * url, type, CURRENT_URL and enabled in Hawk, the same keys IncomingCallTest sets before a call
 * rings.
 */
package com.example.admin.colorphone.screens.BackgroundPreviewActivity;

import static com.example.admin.colorphone.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.admin.colorphone.model.All;
import com.example.admin.colorphone.model.Picturemodel;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zalrelin.fantasywallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.media.MediaServer;

/** Applying an own picture theme through the overlay permission, and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPreviewActivityTest {
    private String path;
    private BackgroundPreviewActivity preview;

    @Before
    public void setUp() throws Exception {
        // Both storage permissions are granted before any screen opens, since the theme is read
        // from a file path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "own.png");
        // An empty file is enough here, because the tests use its path and never its pixels.
        new FileOutputStream(file).close();
        path = file.getPath();
        preview = open(path);
    }

    /**
     * Each call saves a new row, so the web tests add a second row next to the one from setUp.
     */
    private BackgroundPreviewActivity open(String path) {
        Picturemodel row = new Picturemodel(path, 0, 1);
        // The same path fills thumburl, orignalurl and localpath, so the preview finds it
        // whichever field it loads.
        row.setOrignalurl(path);
        row.setLocalpath(path);
        row.save();
        All all = new All();
        all.setPicturemodel(row);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundPreviewActivity.class)
                .putExtra("type", "image").putExtra("sampleObject", all);
        // setup() runs create, start and resume, so loading has already begun when the test body
        // runs.
        return Robolectric.buildActivity(BackgroundPreviewActivity.class, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureAtAWebAddressIsDownloadedAndShown() throws Exception {
        MediaServer.start();
        // The port is read from the http.proxyPort system property after MediaServer.start(), and
        // the path names a file the server holds.
        BackgroundPreviewActivity web = open("http://127.0.0.1:" + Integer.getInteger("http.proxyPort") + "/wallpaper/full/1.jpg");
        // NATIVE graphics mode lets the downloaded JPEG decode into a real drawable, and await
        // polls until one is set.
        await(() -> web.imgBackgroundPreview.getDrawable());
        // The progress layout is hidden once the picture is shown.
        assertEquals(View.GONE, web.layoutProgressbar.getVisibility());
    }

    @Test
    public void failedPictureDownloadIsToldNotCrashed() throws Exception {
        // Nothing listens on loopback port 1, so the download fails, and the screen must report
        // download_fail as a toast instead of crashing.
        BackgroundPreviewActivity web = open("http://127.0.0.1:1/none.jpg");
        assertEquals(web.getString(R.string.download_fail), await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void applyLeadsToOverlaySettingsThenStoresThemeAndShowsApplied() {
        // This first tap happens without overlay permission, so nothing is stored and a
        // MaterialDialog asks for the permission.
        preview.tvApply.performClick();
        assertFalse(Hawk.contains("CURRENT_URL"));
        // Filtering by type skips any other dialog the screen may have shown.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MaterialDialog).findFirst().get();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button starts the overlay settings screen for a result, addressed to the
        // app's package.
        ShadowActivity.IntentForResult settings = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        assertEquals("package:com.zalrelin.fantasywallpaper", settings.intent.getDataString());

        // The permission is granted in the shadow first, then the settings result is delivered, so
        // the second Apply tap goes through.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(preview).receiveResult(settings.intent, Activity.RESULT_OK, null);
        preview.tvApply.performClick();

        // Both url and CURRENT_URL receive the file path, type becomes image and enabled becomes
        // 1.
        assertEquals(path, Hawk.get("url"));
        assertEquals("image", Hawk.get("type"));
        assertEquals(path, Hawk.get("CURRENT_URL"));
        assertEquals(1, (int) Hawk.get("enabled"));
        // After applying, the button reads applied and is disabled.
        assertEquals(preview.getString(R.string.applied), preview.tvApply.getText().toString());
        assertFalse(preview.tvApply.isEnabled());
        preview.imgBack.performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void deleteRemovesTheRowAndCloses() throws Exception {
        // The delete button is visible for this row.
        assertEquals(View.VISIBLE, preview.imgDelete.getVisibility());
        preview.imgDelete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btn_yes confirms in the custom dialog. The row is removed asynchronously, so the table
        // is polled until empty before the finish check.
        confirm.findViewById(R.id.btn_yes).performClick();
        await(() -> SQLite.select().from(Picturemodel.class).queryList().isEmpty());
        assertTrue(preview.isFinishing());
    }
}
