/*
 * Shows a full-screen preview of one background, either a muted looping video or an image, taken
 * from the serialized All object in the launching intent, and lets the user apply it or delete it.
 * Applying goes through permission(). Once storage access is granted and the media is ready, it
 * writes the selection to Hawk keys such as Const.CURRENT_URL, "url" and "position_selected". On
 * API 23 and later this also needs the persisted "canDraw" flag, which onActivityResult sets after
 * the overlay settings screen returns with the permission held. The fields downloaded, url and
 * fileName are set by the show and download paths and read when applying.
 */
package com.example.admin.colorphone.screens.BackgroundPreviewActivity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.admin.colorphone.analystic.AnalyticsManager;
import com.example.admin.colorphone.fragments.FragmentAll;
import com.example.admin.colorphone.fragments.FragmentPicture;
import com.example.admin.colorphone.fragments.FragmentVideo;
import com.example.admin.colorphone.model.All;
import com.example.admin.colorphone.model.Background;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.model.Picturemodel_Table;
import com.example.admin.colorphone.model.Videomodel;
import com.example.admin.colorphone.model.Videomodel_Table;
import com.example.admin.colorphone.ui.CustomVideoView;
import com.example.admin.colorphone.util.Const;
import com.example.admin.colorphone.util.ManagerEvents;
import com.zalrelin.fantasywallpaper.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The activity is its own MediaPlayer prepared listener for the video view. Its ProgressCallback
 * and FutureCallback methods do nothing, because downloads pass anonymous callbacks instead.
 */
public class BackgroundPreviewActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, ProgressCallback, FutureCallback<File> {
    /**
     * The item being previewed, read from the "sampleObject" extra. onCreate dereferences it at
     * once, so the intent must carry it.
     */
    All alls;
    /**
     * Holds "video" or "image". It defaults to "video" when extras exist but lack the key, and
     * stays "" when there are no extras, in which case neither preview branch in onCreate runs.
     */
    String type = "";
    Background background;
    /**
     * Becomes true once the media is shown from a local path or a download completes. permission()
     * only stores the selection while this is true.
     */
    boolean downloaded = false;
    /**
     * Absolute path or URI of the media now shown; it is saved under the "url" key when applying.
     */
    String url;
    /**
     * Reused for two values: first the stored Const.CURRENT_URL, and later a downloaded file's
     * name with its last four characters removed.
     */
    String fileName = "";
    Typeface font1;
    Typeface font2;
    /**
     * Nothing in this class assigns it, so it keeps its default of 0 and applying stores
     * "position_selected" 0 and "enabled" 1.
     */
    int position;
    /**
     * Receives download progress as messages whose bundle holds the integer percentage under
     * "per".
     */
    Handler handler = new ProgressHandler();
    ProgressDialog loadingDialog;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_background_preview)
    ImageView imgBackgroundPreview;
    @BindView(R.id.videoview)
    CustomVideoView videoview;
    @BindView(R.id.layout_progressbar)
    RelativeLayout layoutProgressbar;
    @BindView(R.id.tv_name_scene)
    TextView tvNameScene;
    @BindView(R.id.img_accept)
    ImageView imgAccept;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.img_deny)
    ImageView imgDeny;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_phone)
    TextView txtLoading;
    @BindView(R.id.txtPhone)
    TextView txtPhone;
    @BindView(R.id.progress_bar_download)
    ProgressBar progressBarDownload;
    @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.tv_apply)
    TextView tvApply;

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    /**
     * Mutes and loops the player before starting it, so the preview plays silently and repeats.
     * This runs for every video path, because each one registers this activity as the prepared
     * listener.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setVolume(0f, 0f);
        mp.setLooping(true);
        videoview.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_preview);
        ButterKnife.bind(this);
        font1 = Typeface.createFromAsset(this.getAssets(), "fonts/font1.ttf");
        font2 = Typeface.createFromAsset(this.getAssets(), "fonts/font2.ttf");
        background = new Background();
        txtName.setTypeface(font2);
        txtPhone.setTypeface(font1);
        tvNameScene.setTypeface(font1);

        Intent intent = getIntent();
        alls = (All) intent.getSerializableExtra("sampleObject");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            type = extras.getString("type", "video");
        }

        // When the stored current URL equals this item's local path, the item is already applied,
        // so the apply button is disabled and relabelled.
        if (type.toString().equals("video")) {
            playVideo(alls.getVideomodel().getLocalpath());
            fileName = Hawk.get(Const.CURRENT_URL, "");
            // Overwriting thumburl with the local path makes permission() store the same value
            // that this comparison checks the next time the item opens.
            alls.setThumburl(alls.getVideomodel().getLocalpath());
            if (fileName.equals(alls.getVideomodel().getLocalpath())) {
                tvApply.setEnabled(false);
                tvApply.setText(R.string.applied);
                tvApply.setBackgroundResource(R.drawable.disable);
            }
        } else if (type.toString().equals("image")) {
            String path = alls.getPicturemodel().getLocalpath();
            showImage(path);
            fileName = Hawk.get(Const.CURRENT_URL, "");
            alls.setThumburl(alls.getPicturemodel().getLocalpath());
            if (fileName.equals(alls.getPicturemodel().getLocalpath())) {
                tvApply.setEnabled(false);
                tvApply.setText(R.string.applied);
                tvApply.setBackgroundResource(R.drawable.disable);
            }
            Log.e("pathpicture", path + "....");
        }

        // A delete value of 0 hides the delete icon; any other value shows it.
        if (alls.getDelete() == 0) {
            imgDelete.setVisibility(View.GONE);
        } else
            imgDelete.setVisibility(View.VISIBLE);
        Animation animationAccept = AnimationUtils.loadAnimation(BackgroundPreviewActivity.this, R.anim.anim_btn_accept);
        imgAccept.startAnimation(animationAccept);

        videoview.setOnPreparedListener(BackgroundPreviewActivity.this);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteDialog();

            }
        });

        // Exceptions from play() are only printed, so a failure during apply does not close the
        // screen.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    play();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The dialog cannot be cancelled from outside, so the user must press one of its two buttons.
     */
    public void DeleteDialog() {
        final Dialog dialog = new Dialog(BackgroundPreviewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dilog_delete_image);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
        Button btnNo = dialog.findViewById(R.id.btn_no);
        Button btnYes = dialog.findViewById(R.id.btn_yes);


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type.toString().equals("video")) {
                    // Video rows are matched by videourl and picture rows by thumburl. The DBFlow
                    // delete runs asynchronously, so finish() can return before the row is gone.
                    // Clearing the fragments' static loaded flags makes them reload their lists.
                    SQLite.delete().from(Videomodel.class).where(Videomodel_Table.videourl.eq(alls.getVideomodel().getVideourl())).async().execute();
                    FragmentVideo.loaded = false;
                } else {
                    SQLite.delete().from(Picturemodel.class).where(Picturemodel_Table.thumburl.eq(alls.getPicturemodel().getThumburl())).async().execute();
                    FragmentPicture.loaded = false;

                }
                FragmentAll.loadeds = false;
                dialog.dismiss();
                finish();

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The "assets" type treats the string as a URI. Any other type treats it as a filesystem path,
     * which is the branch onCreate reaches with type "video". downloaded is set at once because
     * the file is already local.
     */
    private void playVideo(String videoUrl) {
        url = videoUrl;
        layoutProgressbar.setVisibility(View.GONE);
        imgBackgroundPreview.setVisibility(View.GONE);
        videoview.setVisibility(View.VISIBLE);
        if (type.equals("assets")) {
            videoview.setVideoURI(Uri.parse(videoUrl));
        } else {
            videoview.setVideoURI(Uri.fromFile(new File(videoUrl)));
        }
        videoview.setOnPreparedListener(BackgroundPreviewActivity.this);
        videoview.start();
        downloaded = true;
    }

    /**
     * Records the preview-back analytics event before closing the screen.
     */
    public final void onBackClicked(Object o) throws Exception {
        AnalyticsManager.getInstance().trackEvent(ManagerEvents.previewBack());
        finish();
    }

    /**
     * Applying is entirely the permission and flag check in permission().
     */
    public void play() throws Exception {
        permission();
    }

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * Acts only when the app is not exempt from battery optimization. It shows a message built
     * from the app name, and its button opens the battery optimization settings list. If that
     * screen cannot be started, the exception is caught and the dialog is still dismissed.
     */
    private void battryOptimize() {
        PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
        boolean isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(this.getPackageName());
        if (!isIgnoringBatteryOptimizations) {
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.battery_optimize);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.setCancelable(false);
            dialog.show();
            TextView msg = dialog.findViewById(R.id.msg);
            Button btn = dialog.findViewById(R.id.ok_btn);
            msg.setText("Find " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.battery_optimize_msg));

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        startActivity(intent);
                        dialog.dismiss();
                    } catch (Exception e) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * On one device brand, matched without regard to case, this opens the vendor's auto-start
     * management screen by explicit component. On other brands it does nothing.
     */
    private void addAutoStartup() {
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            startActivity(intent);
        }
    }


    /**
     * Request code 0 branches on the results; any other code opens the auto-start, battery and
     * notification setup screens. permission() requests with code 1, so its results take the
     * default branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Reads indices 0 to 4, so this branch expects at least five results. The setup
                // screens open only when all five are denied.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED && grantResults[2] != PackageManager.PERMISSION_GRANTED && grantResults[3] != PackageManager.PERMISSION_GRANTED && grantResults[4] != PackageManager.PERMISSION_GRANTED) {
                    addAutoStartup();
                    battryOptimize();
                    notificationAccessPermission();
                } else if (downloaded) {
                    Toast.makeText(this, R.string.err_permission, Toast.LENGTH_SHORT).show();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Hawk.put("url_image", fileName);
                    Hawk.put("url", url);
                    Hawk.put(Const.CURRENT_URL, alls.getThumburl());
                    Hawk.put("position_selected", position);
                    Hawk.put("enabled", position + 1);
                    downloaded = false;
                } else if (Hawk.get("canDraw", false)) {
                    Hawk.put("url_image", fileName);
                    Hawk.put("url", url);
                    Hawk.put(Const.CURRENT_URL, alls.getThumburl());
                    Hawk.put("position_selected", position);
                    Hawk.put("enabled", position + 1);
                    downloaded = false;
                } else
                    checkDrawOverlayPermission();
                break;
            default:
                addAutoStartup();
                battryOptimize();
                notificationAccessPermission();
                break;
        }

    }

    /**
     * Shows the overlay dialog only on API 23 and later, and only when the permission is not
     * already held.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showDrawOverlayPermissionDialog();
            }
        }
    }


    /**
     * Only the first two entries, write and read external storage, decide whether to apply. If
     * either is missing, the whole array is requested with code 1.
     */
    private void permission() {
        String[] permission = {
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE",
                "android.permission.PROCESS_OUTGOING_CALLS",
                "android.permission.MODIFY_PHONE_STATE",
                "android.permission.CALL_PHONE",
                "android.permission.READ_CONTACTS",
                "android.permission.CAMERA",
                "android.permission.ACTION_MANAGE_OVERLAY_PERMISSION"};


        if (ContextCompat.checkSelfPermission(this,
                permission[0])
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                permission[1])
                == PackageManager.PERMISSION_GRANTED) {

            // With storage granted but nothing downloaded yet, the click has no effect.
            if (downloaded) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Hawk.put("url_image", fileName);
                    Hawk.put("url", url);
                    Hawk.put("type", type);
                    // This second put to "url" replaces the path written two lines above, so "url"
                    // ends up holding the thumburl.
                    Hawk.put("url", alls.getThumburl());
                    Hawk.put(Const.CURRENT_URL, alls.getThumburl());
                    Hawk.put("position_selected", position);
                    Hawk.put("enabled", position + 1);
                    // fileName is read back from the key just written, so the button switches to
                    // the applied state.
                    fileName = Hawk.get(Const.CURRENT_URL, "");
                    if (fileName.equals(alls.getThumburl())) {
                        Log.e("apply", fileName + "...if..." + alls.getThumburl() + ".....");
                        tvApply.setEnabled(false);
                        tvApply.setText(R.string.applied);
                        tvApply.setBackgroundResource(R.drawable.disable);
                    }
                } else if (Hawk.get("canDraw", false)) {
                    Hawk.put("url_image", fileName);
                    Hawk.put("url", url);
                    Hawk.put("type", type);
                    Hawk.put("url", alls.getThumburl());
                    Hawk.put(Const.CURRENT_URL, alls.getThumburl());
                    Hawk.put("position_selected", position);
                    Hawk.put("enabled", position + 1);
                    fileName = Hawk.get(Const.CURRENT_URL, "");
                    if (fileName.equals(alls.getThumburl())) {
                        tvApply.setEnabled(false);
                        tvApply.setText(R.string.applied);
                        tvApply.setBackgroundResource(R.drawable.disable);
                    }
                } else {
                    addAutoStartup();
                    notificationAccessPermission();
                    showDrawOverlayPermissionDialog();
                    battryOptimize();
                }

            }
        } else {
            ActivityCompat.requestPermissions(this, permission, 1);

        }

    }

    /**
     * The secure setting lists enabled notification listeners. The settings screen opens when that
     * list is null or does not contain this package name as a substring.
     */
    private void notificationAccessPermission() {
        String enabledNotificationListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        String packageName = getApplicationContext().getPackageName();
        if (enabledNotificationListeners == null || !enabledNotificationListeners.contains(packageName)) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Allow hands off to OverlayPermissionListener; Cancel only closes the dialog.
     */
    public void showDrawOverlayPermissionDialog() {
        new MaterialDialog.Builder(BackgroundPreviewActivity.this)
                .title(R.string.draw_overlay_permission_dialog_title)
                .content(R.string.draw_overlay_permission_dialog_content)
                .negativeText(R.string.cancel)
                .positiveText(R.string.allow)
                .positiveColorRes(R.color.colorAccent)
                .negativeColorRes(R.color.colorAccent)
                .onPositive(new OverlayPermissionListener())
                .show();

        // Refreshes fileName from the stored current URL after the dialog is shown.
        fileName = Hawk.get(Const.CURRENT_URL, "");

    }

    /**
     * Request code 1 comes from the overlay settings screen. The code checks the permission
     * directly rather than resultCode. When it is held, the selection is stored and "canDraw" is
     * persisted, so later applies skip the overlay step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (Settings.canDrawOverlays(BackgroundPreviewActivity.this)) {
                        Hawk.put("data type", type);
                        Hawk.put("canDraw", true);
                        Hawk.put("url_image", fileName);
                        Hawk.put("url", url);
                        Hawk.put("type", type);
                        Hawk.put(Const.CURRENT_URL, alls.getThumburl());
                        Hawk.put("position_selected", position);
                        Hawk.put("enabled", position + 1);
                    }
                }
                break;


        }
    }

    /**
     * A plain Handler with no overrides. It is created with the activity and uses the looper of
     * that thread.
     */
    class ProgressHandler extends Handler {
    }

    /**
     * Opens the overlay permission screen scoped to this package through a "package:" URI. Request
     * code 1 matches the case handled in onActivityResult.
     */
    public class OverlayPermissionListener implements MaterialDialog.SingleButtonCallback {

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String packageName = getPackageName();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + packageName));
                startActivityForResult(intent, 1);
            }
        }
    }

    private void showImage(String url) {
        if (url.contains("http://")) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "ColorPhone" + File.separator + "Pictures" + File.separator);
            // The current millisecond makes each download's file name unique, so an older image is
            // not overwritten.
            long time = System.currentTimeMillis();
            File myFile = new File(file, "Color_phone_image_" + time + ".png");
            // Any existing file is removed, then the parent folders and an empty file are created
            // before Ion writes into it. A second create is tried if the first reports the file
            // already exists.
            if (myFile.exists())
                myFile.delete();
            if (!myFile.exists()) {
                myFile.getParentFile().mkdirs();
                try {
                    if (!myFile.createNewFile()) {
                        myFile.delete();
                        myFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Ion.with(this)
                        .load(url)
                        .progress(new ProgressCallback() {
                            @Override
                            public void onProgress(long downloaded, long total) {
                                // Example: 512 of 2048 bytes gives 0.25 × 100 = 25. The float cast
                                // avoids integer division, which would give 0 until the download
                                // ends.
                                long percent = (long) ((downloaded / (float) total) * 100);
                                Bundle bundle = new Bundle();
                                bundle.putInt("per", (int) percent);
                                Message msg = new Message();
                                msg.setData(bundle);
                                if ((int) percent == 100) {
                                    // The lambda parameter named downloaded hides the field, so
                                    // the field is reached through the outer instance. Reaching
                                    // 100 percent marks the image as ready.
                                    BackgroundPreviewActivity.this.downloaded = true;

                                }
                                handler.sendMessage(msg);
                            }
                        })
                        .write(myFile)
                        .setCallback(new FutureCallback<File>() {

                            @Override
                            public void onCompleted(Exception e, File result) {
                                onImageDownloaded(e, result);
                            }
                        });
            }
        } else {
            // A local image needs no download, so it is shown at once, its path becomes url and it
            // is marked ready.
            imgBackgroundPreview.setImageURI(Uri.parse(url));
            this.url = url;
            downloaded = true;
            if (downloaded) {
                layoutProgressbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Computes the same percentage as the inline callback in showImage but leaves downloaded
     * unchanged.
     */
    public final void onImageProgress(long downloadedBytes, long total) {
        long percent = (long) ((downloadedBytes / (float) total) * 100);
        Bundle bundle = new Bundle();
        bundle.putInt("per", (int) percent);
        Message msg = new Message();
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * On success the view switches from video to image and url becomes the absolute path. On
     * failure only a toast is shown, and the views and downloaded stay as they were.
     */
    public final void onImageDownloaded(Exception e, File file) {
        if (e == null) {
            layoutProgressbar.setVisibility(View.GONE);
            videoview.setVisibility(View.GONE);
            imgBackgroundPreview.setVisibility(View.VISIBLE);
            imgBackgroundPreview.setImageURI(Uri.fromFile(file));
            fileName = file.getName();
            // Removes the last four characters, for example "Color_phone_image_42.png" becomes
            // "Color_phone_image_42". The name must be at least four characters long.
            fileName = fileName.substring(0, fileName.length() - 4);
            url = file.getAbsolutePath();
            downloaded = true;

        } else {
            Toast.makeText(this, R.string.download_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null stream is taken as success and plays the file; a non-null stream hides the video and
     * shows the failure toast.
     */
    public final void onVideoDownloaded(File directory, InputStream stream, File file) {
        if (stream == null) {
            fileName = file.getPath();
            // Any path containing "06" anywhere triggers the asset copy, not only the scene's own
            // file name.
            if (fileName.contains("06")) {
                // scene 06 is shipped in the assets and copied out next to the download
                // Both streams are closed when the copy ends or fails.
                try (InputStream input = getAssets().open("s.avi");
                     FileOutputStream output = new FileOutputStream(directory.getAbsolutePath() + "/Scene_06.mp4")) {
                    // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = input.read(buffer)) != -1) {
                        output.write(buffer, 0, read);
                    }
                    output.flush();
                    output.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            layoutProgressbar.setVisibility(View.GONE);
            imgBackgroundPreview.setVisibility(View.GONE);
            videoview.setVisibility(View.VISIBLE);
            // fileName still holds the full path here. It is cut down to the bare name only after
            // playback starts.
            videoview.setVideoPath(fileName);
            videoview.setOnPreparedListener(BackgroundPreviewActivity.this);
            videoview.start();
            fileName = file.getName();
            // For example "Scene_06.mp4" becomes "Scene_06".
            fileName = fileName.substring(0, fileName.length() - 4);
            url = file.getAbsolutePath();
            downloaded = true;
        } else {
            videoview.setVisibility(View.GONE);
            Toast.makeText(this, R.string.download_fail, Toast.LENGTH_SHORT).show();
        }
    }

    public final void onVideoProgress(long downloadedBytes, long total) {
    }

    /**
     * Required by FutureCallback<File>; completion is handled by the anonymous callback in
     * showImage.
     */
    @Override
    public void onCompleted(Exception e, File file) {
    }

    /**
     * Required by ProgressCallback; progress is reported through the anonymous callback in
     * showImage.
     */
    @Override
    public void onProgress(long downloaded, long total) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The home button closes the screen. The call still falls through to the superclass,
            // whose result is returned.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
