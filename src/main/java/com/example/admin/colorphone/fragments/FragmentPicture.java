/*
 * Shows the stored Picturemodel rows in a two-column grid and opens BackgroundPreviewActivity for
 * the item the user taps. setupGrid runs on every onResume. It reads all rows from the DBFlow
 * table, wraps a new PictureAdapter in a NativeAdAdapter and attaches it to the RecyclerView. A
 * tap on a picture that already has a local path opens the preview at once. Otherwise the image is
 * first downloaded with okdownload, either straight away when TinyDB holds "purchased" or after an
 * ad closes, and the saved path is written back to the row before the preview opens. Background
 * taps and onAddClick check storage and network permissions first, and onRequestPermissionsResult
 * resumes a pending Background tap once all three are granted.
 */
package com.example.admin.colorphone.fragments;

import android.Manifest;
import android.content.Context;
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
import androidx.fragment.app.FragmentActivity;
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
import com.example.admin.colorphone.adapters.PictureAdapter;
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

public class FragmentPicture extends Fragment implements MainContract.ImageSelected {
    /**
     * Set anew by each done() call to wrap the picture being previewed; being static, it outlives
     * this fragment instance.
     */
    public static All all;
    public static ArrayList<Background> backgrounds;
    /**
     * Becomes true when the background API call answers while an activity is attached, and
     * onAddClick resets it to false. checkInternetConnection calls the API only while it is false.
     */
    public static boolean loaded = false;
    /**
     * Holds the fifteen names from arraylist(); a granted Background tap replaces it with an empty
     * list.
     */
    public static ArrayList<String> strarray;
    /**
     * The item from the last Background tap, stored before any permission request so
     * onRequestPermissionsResult can read its name afterwards.
     */
    Background background;
    Base_am_interstial_new base_am_interstial_new;
    Base_am_reward base_am_reward;
    /**
     * Optional; every use checks it for null, and taps still open the preview without it.
     */
    MainContract.FragmentListener fragmentListener;
    RecyclerView gvBackground;
    Intent intent;
    GridLayoutManager mLayoutManager;
    PictureAdapter pictureAdapter;
    ProgressDialog progressDialog;
    public String[] strings;
    TinyDB tinyDB;
    View view;
    /**
     * Copied from the last Background tap and forwarded as the "delete" extra only when true.
     */
    private boolean delete = false;
    /**
     * -1 means no Background tap has been recorded; onRequestPermissionsResult opens a preview
     * only when this is not -1.
     */
    int position = -1;
    /**
     * Filled with the display width in pixels by loadImageFromApi, just before the API request is
     * queued.
     */
    int width = 0;

    public void setFragmentListener(MainContract.FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ad helpers and TinyDB are built before the view so that they already exist when the
        // first tap arrives. The grid itself is filled later by setupGrid in onResume, which the
        // lifecycle always runs after onCreateView.
        NikUnity.initialize(getActivity());
        this.tinyDB = new TinyDB(getActivity());
        this.base_am_reward = new Base_am_reward(getActivity());
        this.base_am_interstial_new = new Base_am_interstial_new(getActivity());
        this.view = inflater.inflate(R.layout.fragment_picture, container, false);
        this.gvBackground = this.view.findViewById(R.id.gv_background);
        arraylist();
        return this.view;
    }

    /**
     * Fills strings with the fifteen names "1.jpg.e" to "15.jpg.e". It copies them into a new
     * ArrayList, because the list from Arrays.asList alone is fixed-size. It runs on every
     * onCreateView and so resets the static list.
     */
    public void arraylist() {
        this.strings = new String[]{"1.jpg.e", "2.jpg.e", "3.jpg.e", "4.jpg.e", "5.jpg.e", "6.jpg.e", "7.jpg.e", "8.jpg.e", "9.jpg.e", "10.jpg.e", "11.jpg.e", "12.jpg.e", "13.jpg.e", "14.jpg.e", "15.jpg.e"};
        strarray = new ArrayList<>(Arrays.asList(this.strings));
    }

    public void setupGrid() {
        // Every row in the table is loaded, and the reverse puts the last row returned by the
        // query in the first cell. An empty table gives an empty grid with no error.
        List<Picturemodel> pictures = SQLite.select().from(Picturemodel.class).queryList();
        Collections.reverse(pictures);
        this.pictureAdapter = new PictureAdapter(getActivity(), this, pictures, this);
        this.mLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.gvBackground.setLayoutManager(this.mLayoutManager);
        this.pictureAdapter.notifyDataSetChanged();
        // The RecyclerView is bound to this wrapper, not to pictureAdapter. For that reason the
        // span lookup below asks the wrapper for view types at the positions the grid actually
        // lays out.
        final NativeAdAdapter adapter = NativeAdAdapter.Builder.with(this.pictureAdapter).build();
        this.mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows (view type 900) take the full width of the grid
                if (adapter.getItemViewType(position) != NativeAdAdapter.TYPE_NATIVE_ADS) {
                    return 1;
                }
                return 2;
            }
        });
        this.gvBackground.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter and layout manager are rebuilt on each resume, so rows added or updated
        // while another screen was open appear on return.
        setupGrid();
        if (this.pictureAdapter != null) {
            this.pictureAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code MainActivity.Refest_activity refreshes the grid. pictureAdapter has
        // already been set by setupGrid in onResume. Picker results from onAddClick do not arrive
        // here, because that picker is started through the activity.
        if (resultCode == MainActivity.Refest_activity) {
            this.pictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * While offline, the dialog loops: it cannot be cancelled, "try again" re-runs this check, and
     * cancel ends the whole process with System.exit(1). Once online, the API is called only while
     * loaded is false.
     */
    private void checkInternetConnection() {
        if (!isOnline()) {
            new AlertDialog.Builder(getActivity()).setCancelable(false).setMessage(R.string.no_internet_connection).setPositiveButton(R.string.trygagain, (dialog, which) -> checkInternetConnection()).setNegativeButton(android.R.string.cancel, (dialog, which) -> System.exit(1)).show();
        } else if (!loaded) {
            loadImageFromApi();
        }
    }

    public boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no network. A connection that is still
        // being set up already counts as online. The fragment must be attached, since
        // getActivity() is dereferenced.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void loadImageFromApi() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.width = displayMetrics.widthPixels;
        // enqueue returns at once. BackgroundCallback runs later, on the main thread as Retrofit
        // does on Android.
        ApiClient.getClient().create(ApiBackground.class).getImageList().enqueue(new BackgroundCallback());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The order matters: grantResults follows the order of the permissions in the request, so
        // indices 0, 1 and 2 map to these three entries.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
        if (grantResults.length > 0) {
            // PERMISSION_GRANTED is 0. Any denial, or a request code other than 1, asks for all
            // three permissions again while the system still shows the prompt for storage, so a
            // permanent denial ends the asking.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED || grantResults[2] != PackageManager.PERMISSION_GRANTED || requestCode != 1) {
                if (shouldShowRequestPermissionRationale(perms[0]) || shouldShowRequestPermissionRationale(perms[1])) {
                    requestPermissions(perms, 1);
                }
            } else if (this.position != -1) {
                if (this.fragmentListener != null) {
                    this.fragmentListener.onItemClick("Fragment Picture", this.position);
                }
                Intent intent = new Intent(getContext(), BackgroundPreviewActivity.class);
                intent.putExtra("image_click", this.position);
                intent.putExtra("picture", true);
                ArrayList<String> names = new ArrayList<>();
                names.add(this.background.getName());
                intent.putExtra("image_list", names);
                if (this.delete) {
                    intent.putExtra("delete", true);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(ArrayList<Background> backgroundList, int position, boolean delete) {
        // The tapped item, its index and the flag are stored before the permission check, so a
        // later grant can resume the same tap. An index outside the list throws
        // IndexOutOfBoundsException here.
        this.background = backgroundList.get(position);
        this.position = position;
        this.delete = delete;
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
        // If any one of the three is missing, all three are requested with code 1 and the preview
        // waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), perms[0]) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), perms[1]) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), perms[2]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(perms, 1);
        } else {
            if (this.fragmentListener != null) {
                this.fragmentListener.onItemClick("Fragment Picture", position);
            }
            this.intent = new Intent(getContext(), BackgroundPreviewActivity.class);
            this.intent.putExtra("image_click", position);
            this.intent.putExtra("picture", true);
            Background clickedBackground = backgroundList.get(position);
            // The static name list is emptied on every granted tap.
            strarray = new ArrayList<>();
            // The static list is replaced by the tapped list, so the preview gets the list the
            // click index points into.
            backgrounds = backgroundList;
            this.intent.putExtra("image_list", backgrounds);
            Log.e("openpreviewwpicture", "strAA   fgdyhfujgf   " + backgrounds.size() + "    " + clickedBackground.getFileUrl() + "    hgjg  " + clickedBackground.getThumbUrl() + ".....");
            if (delete) {
                this.intent.putExtra("delete", true);
            }
            startActivity(this.intent);
        }
    }

    @Override
    public void onItemClick(@NonNull final Picturemodel picturemodel) {
        // A non-empty local path means the image was downloaded before, so no ad or download is
        // needed. getLocalpath() must not return null here, or equals throws.
        if (!picturemodel.getLocalpath().equals("")) {
            done(picturemodel);
        } else if (this.tinyDB.getBoolean("purchased")) {
            downloadImageURL(picturemodel);
        } else {
            showDialog(picturemodel);
        }
    }

    public void downloadImageURL(final Picturemodel picturemodel) {
        // Both the mkdirs call and the queue's parent path point at the same caller/Image folder
        // inside the app's internal files directory. mkdirs ensures the folder exists and its
        // result is ignored.
        File file = new File(getActivity().getFilesDir().getAbsolutePath() + "/caller/Image/");
        file.mkdirs();
        // setPassIfAlreadyCompleted(true) lets okdownload skip a file it has already finished
        // rather than fetch it again.
        DownloadContext.Builder queue = new DownloadContext.QueueSet().setParentPathFile(new File(getActivity().getFilesDir().getAbsolutePath() + "/caller/Image/")).setPassIfAlreadyCompleted(true).setMinIntervalMillisCallbackProcess(30).commit();
        queue.bind(picturemodel.getOrignalurl());
        // startOnSerial runs the queue's tasks one after another, and here exactly one task is
        // bound. Of the listener's methods, only taskEnd does any work.
        queue.build().startOnSerial(new DownloadListener() {
            @Override
            public void fetchStart(@NonNull DownloadTask downloadTask, int blockIndex, long contentLength) {
            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask downloadTask, @NonNull BreakpointInfo breakpointInfo, @NonNull ResumeFailedCause resumeFailedCause) {
            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask downloadTask, @NonNull BreakpointInfo breakpointInfo) {
            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask downloadTask, @NonNull Map<String, List<String>> requestHeaderFields) {
            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask downloadTask, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
            }

            @Override
            public void connectStart(@NonNull DownloadTask downloadTask, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
            }

            @Override
            public void connectEnd(@NonNull DownloadTask downloadTask, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
            }

            @Override
            public void fetchProgress(@NonNull DownloadTask downloadTask, int blockIndex, long increaseBytes) {
            }

            @Override
            public void fetchEnd(@NonNull DownloadTask downloadTask, int blockIndex, long contentLength) {
            }

            @Override
            public void taskStart(@NonNull DownloadTask downloadTask) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask downloadTask, @NonNull EndCause endCause, @Nullable Exception realCause) {
                // Only a completed task counts as success. On success the flag is stored under the
                // URL and the path under the URL plus "_".
                if (endCause == EndCause.COMPLETED) {
                    FragmentPicture.this.tinyDB.putBoolean(downloadTask.getUrl(), true);
                    FragmentPicture.this.tinyDB.putString(downloadTask.getUrl() + "_", downloadTask.getFile().getAbsolutePath());
                    // Dismisses the dialog stored at the end of downloadImageURL, which is set
                    // right after the queue starts.
                    FragmentPicture.this.progressDialog.dismiss();
                    picturemodel.setLocalpath(downloadTask.getFile().getAbsolutePath());
                    // The path is persisted so that the next tap on this row goes straight to
                    // done(). The preview opens only while the fragment is still attached.
                    picturemodel.update();
                    if (FragmentPicture.this.isAdded()) {
                        FragmentPicture.this.done(picturemodel);
                    }
                    return;
                }
                // Any end cause other than COMPLETED, such as an error or a cancel, lands here.
                // The row keeps its empty path, so the next tap goes through the download or ad
                // path again.
                FragmentPicture.this.progressDialog.dismiss();
                if (FragmentPicture.this.isAdded()) {
                    Toast.makeText(FragmentPicture.this.getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The dialog cannot be cancelled, so back does not close it; only taskEnd dismisses it.
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setMessage("Downloading...");
        this.progressDialog.setTextColor(android.R.color.black);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMax(100);
        this.progressDialog.setProgress(0);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.show();
    }

    /**
     * Each call builds a new All around the picture and stores it in the static all field. It then
     * passes the object as "sampleObject" with "type" set to "image", so the preview gets the
     * single picture rather than a list.
     */
    public void done(Picturemodel picturemodel) {
        ArrayList arrayList = new ArrayList();
        all = new All();
        all.setPicturemodel(picturemodel);
        this.intent = new Intent(getContext(), BackgroundPreviewActivity.class);
        this.intent.putExtra("type", "image");
        this.intent.putExtra("sampleObject", all);
        startActivity(this.intent);
    }

    private void showDialog(final Picturemodel picturemodel) {
        // The toast is shown before any ad is requested, whichever ad ends up showing.
        Toast.makeText(getActivity().getApplicationContext(), "Please Wait.. Don't press Back Button", Toast.LENGTH_SHORT).show();
        // Rewarded ad first, then an interstitial, then a Unity reward as the last fallback
        this.base_am_reward.show(new RewardListner() {
            @Override
            public void onAdClosed(boolean rewarded) {
                // The download starts when the ad closes, whether rewarded is true or false. A
                // fresh Base_am_reward is then built for the next tap.
                FragmentPicture.this.downloadImageURL(picturemodel);
                FragmentPicture.this.base_am_reward = new Base_am_reward(FragmentPicture.this.getActivity());
            }

            @Override
            public void onAdFailed() {
                // On failure the reward helper is rebuilt first, and the interstitial becomes the
                // next step of the chain.
                FragmentPicture.this.base_am_reward = new Base_am_reward(FragmentPicture.this.getActivity());
                FragmentPicture.this.base_am_interstial_new.ShowInterstial(new InterstialListner() {
                    @Override
                    public void onAdCloseClick() {
                        // Once the interstitial closes, the download starts and the interstitial
                        // helper is rebuilt for later use.
                        FragmentPicture.this.downloadImageURL(picturemodel);
                        FragmentPicture.this.base_am_interstial_new = new Base_am_interstial_new(FragmentPicture.this.getActivity());
                    }

                    @Override
                    public void onAdFailedClick() {
                        // If the interstitial also fails, NikUnity.openUnityReward is tried, and
                        // its close-or-finish callback starts the download.
                        NikUnity.openUnityReward(FragmentPicture.this.getActivity(), new UnityListner() {
                            @Override
                            public void onAdCloseorFinish() {
                                FragmentPicture.this.downloadImageURL(picturemodel);
                            }
                        });
                    }

                    @Override
                    public void onAdInstallClick() {
                    }
                });
            }

            @Override
            public void onAdopened() {
            }
        });
    }

    /**
     * onResponse runs for any HTTP reply, error status included, and never reads the body. Its
     * only work is to swap the grid's layout and adapter and to set loaded.
     */
    class BackgroundCallback implements Callback<BackgroundResponse> {
        BackgroundCallback() {
        }

        @Override
        public void onResponse(Call<BackgroundResponse> call, Response<BackgroundResponse> response) {
            // With no activity the fragment is detached, so nothing is touched and loaded stays
            // false; a later check then calls the API again.
            if (FragmentPicture.this.getActivity() != null) {
                FragmentPicture.this.mLayoutManager = new GridLayoutManager(FragmentPicture.this.getActivity(), 2);
                FragmentPicture.this.mLayoutManager.setSpanSizeLookup(new BackgroundSpanSizeLookup());
                FragmentPicture.this.gvBackground.setLayoutManager(FragmentPicture.this.mLayoutManager);
                // pictureAdapter must already exist; setupGrid creates it in onResume before any
                // reply can arrive.
                FragmentPicture.this.pictureAdapter.notifyDataSetChanged();
                // This replaces the ad-wrapped adapter and its span lookup from setupGrid with
                // the bare pictureAdapter.
                FragmentPicture.this.gvBackground.setAdapter(FragmentPicture.this.pictureAdapter);
                FragmentPicture.loaded = true;
            }
        }

        @Override
        public void onFailure(Call<BackgroundResponse> call, Throwable t) {
        }

        class BackgroundSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
            BackgroundSpanSizeLookup() {
            }

            /**
             * Uses pictureAdapter's own positions, since after onResponse that adapter is bound
             * directly. Items of view type 1 take both columns, and every other type takes one.
             */
            @Override
            public int getSpanSize(int position) {
                if (FragmentPicture.this.pictureAdapter.getItemViewType(position) != 1) {
                    return 1;
                }
                return 2;
            }
        }
    }

    @Override
    public void onAddClick() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE};
        // Storage is checked first and the network permission second. Each miss requests all three
        // with code 1 and returns, so the user has to tap add again after granting.
        if (ContextCompat.checkSelfPermission(getContext(), perms[0]) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), perms[1]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(perms, 1);
            return;
        }
        Log.e("add", ContextCompat.checkSelfPermission(getContext(), perms[0]) + "...");
        if (ContextCompat.checkSelfPermission(getContext(), perms[2]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(perms, 1);
            return;
        }
        Log.e("add", (ContextCompat.checkSelfPermission(getContext(), perms[2]) == PackageManager.PERMISSION_GRANTED) + "...");
        // Clearing loaded lets the next checkInternetConnection call the API again.
        loaded = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            FragmentActivity activity = FragmentPicture.this.getActivity();
            // getClass() throws NullPointerException when the fragment has no activity, so the
            // picker is never started on a null activity.
            activity.getClass();
            // The picker is started through the activity, so the PICK_PHOTO_REQUEST result goes to
            // the activity's onActivityResult, not to this fragment's.
            activity.startActivityForResult(intent, MainActivity.PICK_PHOTO_REQUEST);
            return;
        }
        Intent intent = new Intent();
        // The read and write URI grant flags go on the GET_CONTENT intent that the chooser wraps.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent chooserIntent = Intent.createChooser(intent, "Select or take a new Picture");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        FragmentActivity activity = FragmentPicture.this.getActivity();
        activity.getClass();
        activity.startActivityForResult(chooserIntent, MainActivity.PICK_PHOTO_REQUEST);
    }

    /**
     * Video taps are part of MainContract.ImageSelected, but this picture screen ignores them.
     */
    @Override
    public void onItemClick(Videomodel videomodel) {
    }
}
