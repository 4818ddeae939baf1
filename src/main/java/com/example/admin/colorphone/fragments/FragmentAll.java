/*
 * Shows saved and downloadable videos and pictures in a two-column grid and opens the preview
 * screen for a chosen item. onCreateView inflates the layout and creates the ad helpers and the
 * TinyDB store. onResume then rebuilds the grid from the Videomodel and Picturemodel tables,
 * wrapped in a native-ad adapter. A tap on an item that already has a local path opens the preview
 * at once. Otherwise a stored purchase flag starts the download directly, or a chain of ads runs
 * first. A finished download records the file path in TinyDB and in the model, saves the model,
 * and opens the preview.
 */
package com.example.admin.colorphone.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.example.admin.colorphone.adapters.AllAdapter;
import com.example.admin.colorphone.model.All;
import com.example.admin.colorphone.model.Background;
import com.example.admin.colorphone.model.BackgroundResponse;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.model.Videomodel;
import com.example.admin.colorphone.screens.BackgroundPreviewActivity.BackgroundPreviewActivity;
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
import com.orhanobut.hawk.Hawk;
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

public class FragmentAll extends Fragment implements MainContract.ImageSelected {
    /**
     * Holds the item last sent to the preview and is replaced by every done call.
     */
    public static All all;
    /**
     * Set only when an image-list response arrives while the fragment is attached.
     * checkInternetConnection reads it, together with the loaded flags of FragmentVideo and
     * FragmentPicture, to decide whether to fetch again.
     */
    public static boolean loadeds = false;
    /**
     * Rebuilt by openPreview to hold just the tapped item before it is put into the intent.
     */
    public static ArrayList<Background> backgrounds;
    View v;
    RecyclerView gvBackground;
    AllAdapter allAdapter;
    ProgressDialog progressDialog;
    Base_am_interstial_new base_am_interstial_new;
    Base_am_reward base_am_reward;
    Intent intent;
    /**
     * Stored by openPreview only when it must ask for permissions instead of opening the preview;
     * -1 means nothing has been stored.
     */
    int indexInJSONArray = -1;
    /**
     * Index of the item last passed to openPreview; -1 means none, and onRequestPermissionsResult
     * saves it to Hawk only when it is not -1.
     */
    int position = -1;
    MainContract.FragmentListener fragmentListener;
    public GridLayoutManager mLayoutManager;
    private boolean delete = false;
    private FrameLayout arrow;
    /**
     * Screen width in pixels, written by loadImageFromApi and 0 until that runs.
     */
    int width = 0;
    TinyDB tinyDB;
    /**
     * Static, so every instance shares it, and arraylist replaces it each time a view is created.
     */
    public static ArrayList<String> strarray;
    public String[] strings;
    Background background;

    public FragmentAll() {
    }

    public void setFragmentListener(MainContract.FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        NikUnity.initialize(getActivity());
        v = inflater.inflate(R.layout.fragment_all, container, false);

        // The ad helpers are created with the view, before any tap can reach showDialog, which
        // needs them.
        base_am_interstial_new = new Base_am_interstial_new(getActivity());
        tinyDB = new TinyDB(getActivity());

        base_am_reward = new Base_am_reward(getActivity());



        this.gvBackground = v.findViewById(R.id.gv_background);
        arraylist();

        return this.v;
    }

    public void arraylist() {
        // A fixed list of ten names that is copied into the shared strarray.
        strings = new String[]{"video1.mp4.e", "video2.mp4.e", "video3.mp4.e", "video4.mp4.e", "video5.mp4.e", "video6.mp4.e", "video7.mp4.e", "video8.mp4.e", "video9.mp4.e", "video10.mp4.e"};

        strarray = new ArrayList<String>(Arrays.asList(strings));
    }

    /**
     * Reads both tables again on every call, so the grid reflects local paths saved since the last
     * visit. Each list is reversed, so rows appear in the opposite order to the one the query
     * returns.
     */
    public void setupGrid() {


        List<Videomodel> list = SQLite.select().from(Videomodel.class).queryList();
        Collections.reverse(list);


        List<Picturemodel> listphoto = SQLite.select().from(Picturemodel.class).queryList();
        Collections.reverse(listphoto);

        allAdapter = new AllAdapter(getActivity(),FragmentAll.this, list, listphoto, FragmentAll.this);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        gvBackground.setLayoutManager(mLayoutManager);
        allAdapter.notifyDataSetChanged();

        // The list is given the wrapper rather than allAdapter, so the positions the span lookup
        // receives include the ad rows.
        NativeAdAdapter adapter = NativeAdAdapter.Builder.with(allAdapter).build();

        // With two columns, an ad row returns span 2 and fills a whole row, while each item
        // returns 1, so two items share a row. For example, items at positions 0 and 1 form one
        // row, and an ad at position 2 takes the next row alone.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The view type is asked of the wrapper, the same adapter the list uses, so
                // positions match.
                int viewType = adapter.getItemViewType(position);

                if (viewType == NativeAdAdapter.TYPE_NATIVE_ADS) {
                    return 2;
                } else
                    return 1;

            }
        });

        gvBackground.setAdapter(adapter);



    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, for example after the preview closes, so a freshly
        // downloaded item shows as local.
        setupGrid();
        if (allAdapter != null) {
            allAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While offline, shows a dialog that cannot be cancelled. Try again runs this same check
     * again, and Cancel ends the process with status 1. Online, it fetches the list if this
     * fragment has not loaded it yet, or if either the video or the picture fragment has not.
     */
    private void checkInternetConnection() {
        if (!isOnline()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                    .setCancelable(false)
                    .setMessage(R.string.no_internet_connection)
                    .setPositiveButton(R.string.trygagain, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            checkInternetConnection();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(1);
                        }
                    });

            alertDialog.show();
        } else {

            if (!loadeds) {

                loadImageFromApi();

            } else if (!FragmentVideo.loaded || !FragmentPicture.loaded) {
                loadImageFromApi();

            }
        }
    }

    /**
     * Needs the fragment attached, because it reads getActivity. A null active network counts as
     * offline, and a network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Records the screen width, then queues the request asynchronously; the result arrives in
     * BackgroundCallback.
     */
    private void loadImageFromApi() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;

        ApiBackground api = ApiClient.getClient().create(ApiBackground.class);
        api.getImageList().enqueue(new BackgroundCallback());
    }

    /**
     * Reads grantResults at indexes 0 to 2, so it expects the three permissions in the order
     * openPreview requests them. When all three are granted, a code of 1 with a stored position
     * saves that position in Hawk under "position"; the preview is not reopened here. If any is
     * denied, the request is repeated only while a storage rationale may still be shown. An empty
     * result array only logs the position.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        String[] strings = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};

        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                if (position != -1 && requestCode == 1) {
                    Hawk.put("position", Integer.valueOf(String.valueOf(position)));
                }
            } else if (shouldShowRequestPermissionRationale(strings[0]) || shouldShowRequestPermissionRationale(strings[1])) {
                // A denial asks again while the system still shows the prompt for storage, so a
                // permanent denial ends the asking.
                requestPermissions(strings, 1);
            }
        } else {
            Log.e("key hgfhffhjf", position + "...rr.");
        }

    }

    /**
     * Passes 0 as the lock index, so previews opened from this path always carry a video_lock of
     * 0.
     */
    @Override
    public void onItemClick(ArrayList<Background> imagelist, int clickLastImage, boolean delete) {

        openPreview(imagelist.get(clickLastImage), clickLastImage, delete, 0);

    }

    @Override
    public void onItemClick(Videomodel videomodel) {

        // An empty local path means the file is not on the device yet. getLocalpath must not
        // return null here, or equals throws.
        if (!videomodel.getLocalpath().equals("")) {

            done(videomodel);

        } else {

            // When the "purchased" flag is true in TinyDB, the ads are skipped and the download
            // starts at once.
            if (tinyDB.getBoolean("purchased")) {
                downloadVideoURL(videomodel);

            } else {

                showDialog(videomodel);
            }

        }

    }

    @Override
    public void onItemClick(Picturemodel picturemodel) {
        if (!picturemodel.getLocalpath().equals("")) {

            done(picturemodel);

        } else {

            if (tinyDB.getBoolean("purchased")) {
                downloadImageURL(picturemodel);

            } else {

                showDialog(picturemodel);
            }

        }
    }

    @Override
    public void onAddClick() {

    }

    /**
     * Always stores the item, index and delete flag in fields first. Only ACCESS_NETWORK_STATE, at
     * index 2, is checked before opening. If it is granted, the intent carries the index, a
     * one-item list and the lock value, and "delete" is added only when it is true. Otherwise the
     * lock index is kept and all three permissions are requested with code 1.
     */
    private void openPreview(Background background, int clickLastImage, boolean delete, int indexInJSONArray) {
        this.background = background;
        this.position = clickLastImage;
        this.delete = delete;
        String[] strings = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};

        if (ContextCompat.checkSelfPermission(getContext(), strings[2]) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(getContext(), BackgroundPreviewActivity.class);
            intent.putExtra("image_click", clickLastImage);
            backgrounds = new ArrayList<>();
            backgrounds.add(background);
            intent.putExtra("image_list", backgrounds);
            if (delete) {
                intent.putExtra("delete", true);
            }
            intent.putExtra("video_lock", indexInJSONArray);
            startActivity(intent);
            return;
        }
        this.indexInJSONArray = indexInJSONArray;
        requestPermissions(strings, 1);
    }

    /**
     * Saves pictures under caller/Image in the app's internal files directory, and mkdirs creates
     * that folder if it is missing. setPassIfAlreadyCompleted lets a file that is already fully
     * downloaded skip a new fetch. Progress callbacks come at most every 30 ms.
     */
    public void downloadImageURL(Picturemodel imagebackground) {


        String parent = getActivity().getFilesDir().getAbsolutePath();
        File file = new File(parent + "/caller/Image/");
        file.mkdirs();
        DownloadContext.Builder queue = new DownloadContext.QueueSet()
                .setParentPathFile(new File(getActivity().getFilesDir().getAbsolutePath() + "/caller/Image/"))
                .setPassIfAlreadyCompleted(true)
                .setMinIntervalMillisCallbackProcess(30)
                .commit();
        // Binds one task, for the original-size URL, so the serial run holds a single download.
        queue.bind(imagebackground.getOrignalurl());

        queue.build().startOnSerial(new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {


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
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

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
                // Only a completed task counts as done. The URL is stored as a true flag, and the
                // file path is stored under the URL plus "_".
                if (cause == EndCause.COMPLETED) {

                    tinyDB.putBoolean(task.getUrl(), true);
                    tinyDB.putString(task.getUrl() + "_", task.getFile().getAbsolutePath());
                    progressDialog.dismiss();
                    imagebackground.setLocalpath(task.getFile().getAbsolutePath());

                    // Saves the new local path to the database, so the next setupGrid and the next
                    // tap treat this picture as local.
                    imagebackground.update();

                    // The preview opens only while the fragment is still attached.
                    if (isAdded()) {
                        done(imagebackground);
                    }

                } else {

                    progressDialog.dismiss();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

            }


        });

        // The dialog is built and shown just after the download is queued. setCancelable(false)
        // keeps it open until taskEnd dismisses it, on success or failure.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Downloading...");
        progressDialog.setTextColor(android.R.color.black);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setIndeterminate(false);
        progressDialog.show();


    }


    /**
     * Wraps the picture in a new All, keeps that in the static all field, and starts the preview
     * with type "image"; the video overload sends "video" instead.
     */
    public void done(Picturemodel imagebackground) {

        all = new All();
        all.setPicturemodel(imagebackground);

        intent = new Intent(getContext(), BackgroundPreviewActivity.class);
        intent.putExtra("type", "image");
        intent.putExtra("sampleObject", all);
        startActivity(intent);
    }


    /**
     * Tries a rewarded ad first, and when it closes the download starts whether or not a reward
     * was earned. If that ad fails, an interstitial runs; if that fails too, a Unity rewarded ad
     * runs. The download starts after whichever ad closes. The reward helper is recreated after it
     * closes or fails, and the interstitial helper after it closes.
     */
    private void showDialog(final Picturemodel imagebackground) {

        Toast.makeText(getActivity().getApplicationContext(), "Please Wait.. Don't press Back Button", Toast.LENGTH_SHORT).show();
        base_am_reward.show(new RewardListner() {
            @Override
            public void onAdClosed(boolean hasreward) {

                downloadImageURL(imagebackground);
                base_am_reward = new Base_am_reward(getActivity());

            }

            @Override
            public void onAdFailed() {
                base_am_reward = new Base_am_reward(getActivity());
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdInstallClick() {

                    }

                    @Override
                    public void onAdCloseClick() {
                        downloadImageURL(imagebackground);

                        base_am_interstial_new = new Base_am_interstial_new(getActivity());

                    }

                    @Override
                    public void onAdFailedClick() {
                        // This is the last fallback, and the download starts after the Unity ad
                        // closes or finishes.
                        NikUnity.openUnityReward(getActivity(), new UnityListner() {
                            @Override
                            public void onAdCloseorFinish() {
                                downloadImageURL(imagebackground);
                            }
                        });
                    }
                });
            }

            @Override
            public void onAdopened() {

            }
        });
    }

    /**
     * Follows the same chain as the picture version, except that the last fallback is a Unity
     * interstitial rather than a rewarded ad.
     */
    private void showDialog(final Videomodel model) {

        Toast.makeText(getActivity().getApplicationContext(), "Please Wait.. Don't press Back Button", Toast.LENGTH_SHORT).show();
        base_am_reward.show(new RewardListner() {
            @Override
            public void onAdClosed(boolean hasreward) {

                downloadVideoURL(model);
                base_am_reward = new Base_am_reward(getActivity());

            }

            @Override
            public void onAdFailed() {
                base_am_reward = new Base_am_reward(getActivity());
                base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdInstallClick() {

                    }

                    @Override
                    public void onAdCloseClick() {
                        downloadVideoURL(model);

                        base_am_interstial_new = new Base_am_interstial_new(getActivity());

                    }

                    @Override
                    public void onAdFailedClick() {
                        NikUnity.openUnityInter(getActivity(), new UnityListner() {
                            @Override
                            public void onAdCloseorFinish() {
                                downloadVideoURL(model);
                            }
                        });

                    }
                });
            }

            @Override
            public void onAdopened() {

            }
        });
    }

    /**
     * Videos go under caller/video in the app-specific external files directory, whereas pictures
     * stay in internal storage. getExternalFilesDir(null) returns null when that storage is
     * unavailable, so this method needs it mounted. The queue settings match the picture download.
     */
    public void downloadVideoURL(Videomodel videofilemodle) {



        String parent = getActivity().getExternalFilesDir(null).getAbsolutePath();
        File file = new File(parent + "/caller/video/");
        file.mkdirs();
        DownloadContext.Builder queue = new DownloadContext.QueueSet()
                .setParentPathFile(new File(getActivity().getExternalFilesDir(null).getAbsolutePath() + "/caller/video/"))
                .setPassIfAlreadyCompleted(true)
                .setMinIntervalMillisCallbackProcess(30)
                .commit();
        // Binds one task, for the video URL, so the serial run holds a single download.
        queue.bind(videofilemodle.getVideourl());
        queue.build().startOnSerial(new DownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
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
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {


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

                // Same completion rule as for pictures: a completed task records the URL flag and
                // path, then saves the model and opens the preview.
                if (cause == EndCause.COMPLETED) {

                    tinyDB.putBoolean(task.getUrl(), true);
                    tinyDB.putString(task.getUrl() + "_", task.getFile().getAbsolutePath());

                    progressDialog.dismiss();
                    videofilemodle.setLocalpath(task.getFile().getAbsolutePath());

                    // Saves the path to the database, so later grid rebuilds and taps see the
                    // video as local.
                    videofilemodle.update();

                    if (isAdded()) {
                        done(videofilemodle);
                    }
                } else {

                    progressDialog.dismiss();
                    if (isAdded()) {
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // Built after the download is queued, like the picture dialog, and dismissed by either
        // outcome in taskEnd.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Downloading...");
        progressDialog.setTextColor(android.R.color.black);
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    /**
     * Wraps the video in a new All, keeps it in the static all field, and starts the preview with
     * type "video".
     */
    public void done(Videomodel videomodel) {


        all = new All();
        all.setVideomodel(videomodel);
        intent = new Intent(getContext(), BackgroundPreviewActivity.class);
        intent.putExtra("type", "video");
        intent.putExtra("sampleObject", all);
        startActivity(intent);
    }





    /**
     * Does not read the response body. It only rebuilds the layout manager and attaches allAdapter
     * directly, without the native-ad wrapper, then sets loadeds. allAdapter is created in
     * setupGrid, so that must have run first. A response that arrives after the fragment detaches
     * is ignored, and loadeds stays false.
     */
    class BackgroundCallback implements Callback<BackgroundResponse> {

        @Override
        public void onResponse(Call<BackgroundResponse> call, Response<BackgroundResponse> response) {
            if (getActivity() != null) {
                mLayoutManager = new GridLayoutManager(getActivity(), 2);
                mLayoutManager.setSpanSizeLookup(new ItemSpanSizeLookup());
                gvBackground.setLayoutManager(mLayoutManager);
                gvBackground.setHasFixedSize(true);
                allAdapter.setHasStableIds(true);
                allAdapter.notifyDataSetChanged();
                gvBackground.setAdapter(allAdapter);
                loadeds = true;
            }
        }


        /**
         * A failed request leaves loadeds false, so the next connection check fetches again.
         */
        @Override
        public void onFailure(Call<BackgroundResponse> call, Throwable t) {

        }

        /**
         * Items of view type 1 span both columns and all others take one. For example, a type-1
         * row at position 4 fills a full row, while two type-0 items share one.
         */
        class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
            @Override
            public int getSpanSize(int position) {
                return allAdapter.getItemViewType(position) == 1 ? 2 : 1;
            }
        }
    }

}
