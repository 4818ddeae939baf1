/*
 * Downloads two archives into the app's files directory one after the other with OkDownload, with
 * this activity as the listener for both tasks. fetchStart and fetchProgress add up the bytes of
 * the current task, updateProgress turns them into a percentage, and handler draws it on pitt on
 * the main thread. When the task not tagged "rawvideo" completes, a worker thread unpacks raw.zip
 * and picture.zip and, on success, opens MainActivity after two seconds. A failed download or
 * unzip shows the button again, and a failed unzip also deletes the archives and extracted videos
 * and clears both TinyDB flags.
 */
package com.example.admin.livewallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.admin.analogclock.utils.TinyDB;
import com.zalrelin.fantasywallpaper.R;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.pitt.library.fresh.FreshDownloadView;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;
import java.util.List;
import java.util.Map;

public class WallpaperDownloder extends AppCompatActivity implements DownloadListener {


    public FreshDownloadView pitt;
    private Button btnDownload;

    /**
     * A message with this what value makes the handler switch pitt to its error state.
     */
    private final int FLAG_SHOW_ERROR = 11;
    private final int FLAG_SHOW_OK = 10;
    /**
     * The first message carrying 100 only sets this flag and is not drawn; every later message,
     * 100 included, updates pitt.
     */
    boolean hundredReached = false;
    /**
     * Bytes received for the current task, reset by taskStart; with totalbytes it gives the
     * percentage.
     */
    long downloadedbytes = 0;
    TinyDB tinyDB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tinyDB = new TinyDB(this);
        setContentView(R.layout.activity_wallpaper_downloder);
        initView();
    }

    private void initView() {
        pitt = findViewById(R.id.pitt);

        btnDownload = findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet();
                DownloadContext.Builder builder = queueSet.setParentPathFile(getFilesDir())
                        .setPassIfAlreadyCompleted(true).setMinIntervalMillisCallbackProcess(30)
                        .commit();
                // The tag lets taskEnd tell the two downloads apart.
                builder.bind("https://drive.google.com/uc?export=download&id=1q2PQ0YWcnSmZl1myF3lRVz093nx9T_Qw").setTag("rawvideo");
                builder.bind("https://drive.google.com/uc?export=download&id=1ukjfN-g9L19mA5hQT4jUOE4Mz5NP5N30").setTag("picture");
                // Runs the tasks one at a time, reporting every stage to this activity's
                // DownloadListener methods.
                builder.build().startOnSerial(WallpaperDownloder.this);
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the thread creating the activity, the main thread,
     * so pitt is only touched there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            try {
                // Error messages carry no progress value
                int value = msg.obj == null ? 0 : (int) msg.obj;
                if (!hundredReached && value == 100) {
                    hundredReached = true;
                } else {
                    pitt.upDateProgress(value);
                    if (msg.what == FLAG_SHOW_ERROR) {
                        pitt.showDownloadError();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    };
    long totalbytes = 0;

    private void updateProgress() {
        // E.g. 2,500,000 of 10,000,000 bytes gives 25. Float division means a zero totalbytes
        // throws nothing: 0/0 is NaN, which casts to 0. The int cast already truncates, so the
        // later floor changes nothing.
        final float progress = (int) (downloadedbytes * 100.0F / totalbytes);
        Log.e("progress", progress + " updateProgress: " + (int) Math.floor(progress));
        Message message = Message.obtain();
        message.obj = (int) Math.floor(progress);
        handler.sendMessage(message);
    }

    @Override
    public void taskStart(DownloadTask task) {
        // Hiding the button keeps a second queue from starting while this one runs.
        btnDownload.setVisibility(View.GONE);
        pitt.reset();
        Message message = Message.obtain();
        message.obj = 0;
        handler.sendMessage(message);
        // Totals restart for each task, so the percentage covers one file, not both.
        totalbytes = 0;
        downloadedbytes = 0;
        Log.e("DownloadTask", "taskStart: " + task.toString());
    }

    @Override
    public void connectTrialStart(DownloadTask task,
                                  Map<String, List<String>> requestHeaderFields) {
        Log.e("DownloadTask", "connectTrialStart: ");

    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode,
                                Map<String, List<String>> responseHeaderFields) {
        Log.e("DownloadTask", "connectTrialEnd: " + responseCode);

    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info,
                                      ResumeFailedCause cause) {
        Log.e("DownloadTask", "downloadFromBeginning: ");

    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        Log.e("DownloadTask", "downloadFromBreakpoint: ");

    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex,
                             Map<String, List<String>> requestHeaderFields) {
        Log.e("DownloadTask", "connectStart: " + blockIndex);
    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode,
                           Map<String, List<String>> responseHeaderFields) {
        Log.e("DownloadTask", "connectEnd: " + blockIndex + " " + responseCode);
    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
        Log.e("DownloadTask", "fetchStart: " + blockIndex + " " + contentLength);

        // Called once per block, so multi-block downloads add up every block's length.
        totalbytes += contentLength;
    }

    @Override
    public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        Log.e("DownloadTask", "fetchProgress: " + blockIndex + " " + increaseBytes);
        downloadedbytes += increaseBytes;
        updateProgress();
    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
        Log.e("DownloadTask", "fetchEnd: " + blockIndex + " " + contentLength);
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        Log.e("DownloadTask", "taskEnd: " + cause + " " + realCause);
        // Any end other than COMPLETED, such as an error or cancel, restores the button; the error
        // state is drawn two seconds after pitt.reset.
        if (cause != EndCause.COMPLETED) {
            btnDownload.setVisibility(View.VISIBLE);
            pitt.reset();
            Message message = Message.obtain();
            message.what = FLAG_SHOW_ERROR;
            handler.sendMessageDelayed(message, 2000);
            Toast.makeText(this, "Please Try again", Toast.LENGTH_LONG).show();
        } else {
            // Completing the "rawvideo" task does nothing here; only the other task's completion
            // sends 100, sets the flag and starts unzipping.
            if (!task.getTag().equals("rawvideo")) {
                Message message = Message.obtain();
                message.obj = 100;
                handler.sendMessage(message);
                tinyDB.putBoolean("rawvideo_downloaded", true);

                // Unzipping blocks, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startUnzipping();
                    }
                }).start();
            }

        }
    }

    private void startUnzipping() {
        // Proceeds only if taskEnd recorded a completed download.
        if (tinyDB.getBoolean("rawvideo_downloaded")) {
            try {
                ZipArchive zipArchive = new ZipArchive();

                File root = new File(getFilesDir() + "/rawvideo");
                if (!root.exists())
                    root.mkdirs();
                File assetRoot = new File(getFilesDir() + "/assets/picture");
                if (!assetRoot.exists())
                    assetRoot.mkdirs();
                Log.e("startUnzipping", "startUnzipping: ");

                zipArchive.unzip(getFilesDir() + "/raw.zip", getFilesDir() + "/rawvideo", "");
                zipArchive.unzip(getFilesDir() + "/picture.zip", getFilesDir() + "/assets/picture", "");
                Log.e("stopUnzipping", "stopUnzipping: ");

                tinyDB.putBoolean("rawvideo_unzipping", true);

                // Posting to the main looper runs the activity switch on the UI thread, two
                // seconds after extraction ends.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(WallpaperDownloder.this, MainActivity.class));
                        finish();

                    }
                }, 2000);

            } catch (Exception e) {
                // Each cleanup step has its own try, so a failure deleting the archives does not
                // skip clearing the extracted folder.
                try {
                    File file = new File(getFilesDir() + "/raw.zip");
                    file.delete();
                    new File(getFilesDir() + "/picture.zip").delete();
                } catch (Exception ignored) {
                }
                try {
                    File file = new File(getFilesDir() + "/rawvideo");
                    // listFiles returns null if the folder is missing; the resulting
                    // NullPointerException is caught below. Only direct children are deleted.
                    for (File child : file.listFiles())
                        child.delete();
                    file.delete();
                } catch (Exception ignored) {
                }
                // Clearing both flags makes the guard in startUnzipping fail until a later
                // download completes.
                tinyDB.putBoolean("rawvideo_unzipping", false);
                tinyDB.putBoolean("rawvideo_downloaded", false);
                // This runs on the worker thread, so the button and toast are handed to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnDownload.setVisibility(View.VISIBLE);
                        Toast.makeText(WallpaperDownloder.this, "Please Try again", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }
    }
}
