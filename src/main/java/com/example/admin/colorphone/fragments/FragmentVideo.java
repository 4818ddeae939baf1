/*
 * Shows the user's saved videos in a two-column grid and opens a preview screen when one is
 * tapped. Each resume reads the Videomodel rows from SQLite, newest first, and wraps the
 * VideoAdapter in a NativeAdAdapter so ad rows span both columns. A tapped video that already has
 * a local path opens at once. Otherwise it is downloaded first, directly when the "purchased" flag
 * is set in TinyDB, or after a reward, interstitial or Unity ad closes. The fields background,
 * position and delete hold a pending preview so the permission callback can open it after the user
 * grants access.
 */
package com.example.admin.colorphone.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.admin.analogclock.ad.Base_am_interstial_new;
import com.example.admin.analogclock.ad.Base_am_reward;
import com.example.admin.analogclock.ad.InterstialListner;
import com.example.admin.analogclock.ad.NativeAdAdapter;
import com.example.admin.analogclock.ad.NikUnity;
import com.example.admin.analogclock.ad.RewardListner;
import com.example.admin.analogclock.ad.UnityListner;
import com.example.admin.analogclock.utils.TinyDB;
import com.example.admin.colorphone.adapters.VideoAdapter;
import com.example.admin.colorphone.model.All;
import com.example.admin.colorphone.model.Background;
import com.example.admin.colorphone.model.BackgroundResponse;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.model.Videomodel;
import com.example.admin.colorphone.screens.BackgroundPreviewActivity.BackgroundPreviewActivity;
import com.example.admin.colorphone.screens.MainScreen.MainActivity;
import com.example.admin.colorphone.screens.MainScreen.MainContract;
import com.example.admin.colorphone.util.ApiBackground;
import com.example.admin.colorphone.util.ApiClient;
import com.zalrelin.fantasywallpaper.R;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.lmntrx.android.library.livin.missme.ProgressDialog;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentVideo extends Fragment implements MainContract.ImageSelected {

    TinyDB tinyDB;
    public String[] strings;
    /**
     * Static, so it is shared by every instance of this fragment; BackgroundCallback sets it to
     * true once the remote list is shown, and onAddClick resets it to false.
     */
    public static boolean loaded;
    MainContract.FragmentListener fragmentListener;
    /**
     * The background, position and delete fields are written by openPreview and read later by
     * onRequestPermissionsResult when permission was not yet granted at click time.
     */
    private boolean delete = false;
    public GridLayoutManager mLayoutManager;
    View v;
    public static All all;
    public static ArrayList<Background> backgrounds;
    public static ArrayList<String> strarray;
    int width = 0;
    ProgressDialog progressDialog;
    Background background;
    /**
     * Starts at -1 and is not reassigned anywhere in this class; the openPreview parameter of the
     * same name shadows it.
     */
    int indexInJSONArray = -1;
    RecyclerView gvBackground;
    /**
     * -1 means no preview is pending; onRequestPermissionsResult opens nothing while it holds this
     * value.
     */
    int position = -1;
    Base_am_interstial_new base_am_interstial_new;
    Base_am_reward base_am_reward;
    Intent intent;
    VideoAdapter videoAdapter;

    public FragmentVideo() {
    }
    public void setFragmentListener(MainContract.FragmentListener listener) {
        this.fragmentListener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The ad helpers are built again each time the view is created, so every new view gets
        // fresh reward and interstitial instances.
        NikUnity.initialize(getActivity());
        base_am_reward = new Base_am_reward(getActivity());
        base_am_interstial_new = new Base_am_interstial_new(getActivity());
        tinyDB = new TinyDB(getActivity());
        v = inflater.inflate(R.layout.fragment_video, container, false);
        gvBackground = v.findViewById(R.id.gv_background);
        // Only fills the name lists; the grid itself is filled later, in onResume through
        // setupvideo.
        arraylist();


        return v;
    }

    public void arraylist() {
        strings = new String[]{"video1.mp4.e", "video2.mp4.e", "video3.mp4.e", "video4.mp4.e", "video5.mp4.e", "video6.mp4.e", "video7.mp4.e", "video8.mp4.e", "video9.mp4.e", "video10.mp4.e"};
        strarray = new ArrayList<String>(Arrays.asList(strings));


    }

    public void setupvideo() {
        List<Videomodel> videos = SQLite.select().from(Videomodel.class).queryList();//query saved videos from sqlite database
        Collections.reverse(videos);//reversing the order to show the latest added video first in the grid
        videoAdapter = new VideoAdapter(getActivity(), this, videos, this);

        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        gvBackground.setLayoutManager(mLayoutManager);
        // The wrapper inserts native ad rows among the video items, so positions seen by the grid
        // are adapter positions of the wrapper, not indexes into videos.
        final NativeAdAdapter build = NativeAdAdapter.Builder.with(videoAdapter).build();
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // With a span count of 2, an ad row takes both columns and a video takes one; for
                // example, four videos followed by an ad give two rows of two videos and then one
                // full-width ad row.
                return build.getItemViewType(position) != NativeAdAdapter.TYPE_NATIVE_ADS ? 1 : 2;

            }
        });

        gvBackground.setAdapter(build);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume, so videos added or downloaded while another
        // screen was on top appear when the user returns.
        setupvideo();
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the MainActivity.Refest_activity result code triggers a redraw; any other result
        // code leaves the grid unchanged.
        if (resultCode == MainActivity.Refest_activity) {
            videoAdapter.notifyDataSetChanged();
        }


    }

    private void checkInternetConnection() {
        if (isOnline() == false) {
            new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(R.string.no_internet_connection)
                    .setPositiveButton(R.string.trygagain, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Try again runs the whole check again, which can show this same
                            // dialog again while there is still no connection.
                            checkInternetConnection();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel ends the whole process with status 1, not just this screen.
                            System.exit(1);
                        }
                    })
                    .show();
        } else {
            // The remote list is requested only while loaded is false, so a list already shown is
            // not fetched again.
            if (loaded == false) {
                loadImageFromApi();
            }
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline here.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void loadImageFromApi() {
        // The screen width is read before the request so BackgroundCallback can hand it to
        // VideoAdapter.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        ApiBackground apiBackgrounds = ApiClient.getClient().create(ApiBackground.class);
        Call<BackgroundResponse> call = apiBackgrounds.getImageList();
        // enqueue runs the request off the main thread, and BackgroundCallback receives the result
        // later.
        call.enqueue(new BackgroundCallback());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String[] perm = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
        if (grantResults.length > 0) {
            // All three permissions must be granted and the request code must be 1 before the
            // pending preview is opened.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && requestCode == 1) {
                // Unlike openPreview, this path sends the stored position unchanged and a list
                // holding only the stored background's name.
                if (position != -1) {
                    Intent intent = new Intent(getContext(), BackgroundPreviewActivity.class);
                    intent.putExtra("image_click", position);
                    intent.putExtra("video", true);
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(background.getName());
                    intent.putExtra("image_list", strings);
                    // Sends the field indexInJSONArray, not the value that was passed to
                    // openPreview.
                    intent.putExtra("video_lock", indexInJSONArray);
                    if (delete) {
                        intent.putExtra("delete", true);
                    }
                    startActivity(intent);
                }
            }else if (shouldShowRequestPermissionRationale(perm[0]) || shouldShowRequestPermissionRationale(perm[1])) {
                // Any denial, or another request code, asks again with code 1 while the system
                // still shows the prompt for storage, so a permanent denial ends the asking.
                requestPermissions(perm, 1);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull ArrayList<Background> backgrounds, int position, boolean delete) {
        // Passes 0 as the lock index, so every preview opened from this callback sends video_lock
        // 0 when permission is already granted.
        openPreview(backgrounds.get(position), position, delete, 0);
    }

    @Override
    public void onItemClick(Picturemodel picturemodel) {

    }

    @Override
    public void onItemClick(Videomodel videomodel) {
        // A non-empty local path means the file was downloaded earlier, so the preview can open
        // without going to the network.
        if(!videomodel.getLocalpath().equals("")){
            //all is model to transfer data on background preview Activity
            done(videomodel);
        } else if(tinyDB.getBoolean("purchased")){
            // Users with the purchased flag skip the ad step and download at once.
            downloadVideoURL(videomodel);
        }else
        {
            showDialog(videomodel);
        }
    }

    /**
     * Stores background, position and delete so onRequestPermissionsResult can reopen the preview
     * once permissions are granted.
     */
    private void openPreview(Background background, int position, boolean delete, int indexInJSONArray) {
        // Saved before the permission check so the permission callback can rebuild the same intent
        // if the system prompt is needed.
        this.background = background;
        this.position = position;
        this.delete = delete;
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
        if (ContextCompat.checkSelfPermission(getContext(), perms[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), perms[1]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), perms[2]) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(getContext(), BackgroundPreviewActivity.class);
            //position 0 is shifted to 1, other positions are passed unchanged
            intent.putExtra("image_click", position == 0 ? position + 1 : position);

            //true mean it contains videos, not images only
            intent.putExtra("video", true);
            strarray = new ArrayList<>();
            // The intent carries the static backgrounds list, not the single background argument.
            intent.putExtra("image_list", backgrounds);
            if (delete) {
                intent.putExtra("delete", true);
            }
            intent.putExtra("video_lock", indexInJSONArray);
            startActivity(intent);
        } else {
            // Request code 1 is the only code that onRequestPermissionsResult accepts for opening
            // a preview.
            requestPermissions(perms, 1);

        }

    }

    @Override
    public void onAddClick() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
        if (ContextCompat.checkSelfPermission(getContext(), perms[0]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), perms[1]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), perms[2]) == PackageManager.PERMISSION_GRANTED) {
            // Clearing loaded lets checkInternetConnection request the remote list again.
            loaded = false;
            int version = Build.VERSION.SDK_INT;
            Log.e("versionvideo", version + "......");
            // Before Android O the system video picker is used; from O on, a chooser offers
            // content pickers plus the camera.
            if (version < Build.VERSION_CODES.O) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                getActivity().startActivityForResult(intent, MainActivity.PICK_VIDEO_REQUEST);
            } else {

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setType("video/*");
                // setType and setAction both return the same Intent, so this log call already sets
                // the type and the action before the intent is printed.
                Log.e("addclick", intent.setType("video/*") + "...." + intent.setAction(Intent.ACTION_GET_CONTENT));
                intent.setAction(Intent.ACTION_GET_CONTENT);
                Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

                Intent chooserIntent = Intent.createChooser(intent, "Open camera or select a new video");
                // EXTRA_INITIAL_INTENTS puts the camera capture option at the top of the chooser,
                // next to the apps that match GET_CONTENT.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
                // Started through the activity, so the picked video is delivered to the host
                // activity's onActivityResult under PICK_VIDEO_REQUEST, not to this fragment.
                getActivity().startActivityForResult(chooserIntent, MainActivity.PICK_VIDEO_REQUEST);


            }
        } else {
            // Same request code as openPreview, so a grant here also reopens a pending preview
            // when position is not -1.
            requestPermissions(perms, 1);
        }

    }

    private void showDialog(final Videomodel videomodel) {
        Toast.makeText(getActivity().getApplicationContext(), "Please Wait.. Don't press Back Button", Toast.LENGTH_SHORT).show();
        // The download waits for the ad chain: reward ad first, then an interstitial if that
        // fails, then a Unity reward ad if the interstitial fails too.
        base_am_reward.show(new RewardListner() {
            @Override
            public void onAdClosed(boolean rewarded) {
                // The rewarded flag is not checked, so closing the ad starts the download whether
                // or not the reward was earned.
                downloadVideoURL(videomodel);
                // A shown ad instance is replaced by a new one so the next tap has an ad to load
                // and show.
                base_am_reward = new Base_am_reward(getActivity());
            }

            @Override
            public void onAdopened() {
            }

            @Override
            public void onAdFailed() {
                base_am_reward = new Base_am_reward(getActivity());
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        downloadVideoURL(videomodel);
                        base_am_interstial_new=new Base_am_interstial_new(getActivity());
                    }
                    @Override
                    public void onAdInstallClick() {
                    }
                    @Override
                    public void onAdFailedClick() {
                        // When both other ads fail, the download starts only after the Unity ad
                        // closes or finishes.
                        NikUnity.openUnityReward(getActivity(), new UnityListner() {
                            @Override
                            public void onAdCloseorFinish() {
                                downloadVideoURL(videomodel);
                            }
                        });
                        // Exceptions from the toast are swallowed, so a failure to show it does
                        // not interrupt the Unity fallback.
                        try {
                            Toast.makeText(getActivity(), "Please Turn on Internet Connectivity", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }

                });
            }

        });
    }

    public void downloadVideoURL(final Videomodel videomodel) {

        // create folder if not exist
        String root = getActivity().getExternalFilesDir(null).getAbsolutePath();
        File myDir = new File(root + "/caller/video/");
        // mkdirs creates every missing parent and does nothing when the folder already exists, so
        // repeated downloads reuse one folder.
        myDir.mkdirs();

        DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet();
        String pathToSaveVideo = getActivity().getExternalFilesDir(null).getAbsolutePath() + "/caller/video/";
        // Every task bound to this builder saves its file under the caller/video folder inside the
        // app's external files directory.
        DownloadContext.Builder builder = queueSet.setParentPathFile(new File(pathToSaveVideo))
                .setPassIfAlreadyCompleted(true)
                .setMinIntervalMillisCallbackProcess(30)
                .commit();
        // One task is bound, for the video's URL; the file name is left for okdownload to choose.
        builder.bind(videomodel.getVideourl());
        // startOnSerial runs the bound tasks one after another; every callback except taskEnd is
        // left empty here.
        builder.build().startOnSerial(new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaders) {

            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaders) {

            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaders) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaders) {

            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                // Success is judged only by the task having completed.
                if (cause == EndCause.COMPLETED) {
                    // remember the downloaded file and open the preview
                    tinyDB.putBoolean(task.getUrl(), true);
                    // The URL itself is the key for the downloaded flag, and the URL followed by
                    // an underscore is the key for the file path; a URL u gives the keys u and u_.
                    tinyDB.putString(task.getUrl() + "_", task.getFile().getAbsolutePath());
                    progressDialog.dismiss();
                    videomodel.setLocalpath(task.getFile().getAbsolutePath());
                    // update writes the new local path back to the Videomodel row, so the next tap
                    // finds a non-empty path and skips the download.
                    videomodel.update();
                    // The preview opens only while the fragment is still attached.
                    if (isAdded()) {
                        // Checked so that startActivity in done is not called when the fragment
                        // has been detached during the download.
                        done(videomodel);
                    }

                } else {
                    progressDialog.dismiss();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // taskEnd dismisses the dialog held in this field, so the field must hold a dialog before
        // the task ends; it is assigned right after the download is started.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Downloading...");
        progressDialog.setTextColor(android.R.color.black);
        progressDialog.setCancelable(false);
        // A range of 0 to 100 is set, but the empty fetchProgress callback never moves it.
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    public void done(Videomodel videomodel) {
        // Kept in a static field as well as passed in the intent, so the last opened video stays
        // reachable through FragmentVideo.all.
        all = new All();
        all.setVideomodel(videomodel);
        intent = new Intent(getContext(), BackgroundPreviewActivity.class);
        // The type "video" and the sampleObject extra form the data that BackgroundPreviewActivity
        // receives from this path.
        intent.putExtra("type", "video");

        intent.putExtra("sampleObject", all);


        startActivity(intent);

    }

    class BackgroundCallback implements Callback<BackgroundResponse> {

        @Override
        public void onResponse(Call<BackgroundResponse> call, Response<BackgroundResponse> response) {
            // Reads the result list from the parsed body; all of it is handed to a new
            // VideoAdapter.
            ArrayList<Background> all_backgrounds = response.body().getResult();
            for (int i = 0; i < all_backgrounds.size(); i++) {
            }
            // getActivity is null once the fragment is detached, and then the grid is not touched
            // and loaded stays false.
            if (getActivity() != null) {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
                // The measured screen width is passed to this adapter, unlike the adapter built in
                // setupvideo.
                videoAdapter = new VideoAdapter(getActivity(), all_backgrounds, width, FragmentVideo.this);
                mLayoutManager.setSpanSizeLookup(new VideoSpanSizeLookup());
                gvBackground.setLayoutManager(mLayoutManager);
                videoAdapter.notifyDataSetChanged();

                gvBackground.setAdapter(videoAdapter);
                // Set only after the adapter is attached, so a failed or detached response leaves
                // loaded false.
                loaded = true;
            }
        }

        @Override
        public void onFailure(Call<BackgroundResponse> call, Throwable t) {

        }

        class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
            @Override
            public int getSpanSize(int position) {
                // View type 1 fills both columns of the two-span grid, and every other type takes
                // one column.
                if (videoAdapter.getItemViewType(position) == 1) {
                    return 2;
                } else return 1;
            }
        }

    }


}
