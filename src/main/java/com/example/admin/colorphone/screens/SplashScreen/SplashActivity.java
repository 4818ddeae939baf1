/*
 * Launch screen that, on first run only, seeds the local store from two bundled JSON assets and
 * then opens the main screen. onCreate starts a background thread that calls doFirstRun, prepares
 * the intent for MainActivity, and calls check in a finally block. check either starts that intent
 * at once, when both storage permissions are granted, or asks for a batch of permissions and opens
 * system settings pages. In that second case onRequestPermissionsResult starts the main screen
 * once the user answers. Request code 1 ties the permission request to its result handler.
 */
package com.example.admin.colorphone.screens.SplashScreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.admin.colorphone.model.Picturemodel;
import com.example.admin.colorphone.model.Videomodel;
import com.example.admin.colorphone.screens.MainScreen.MainActivity;
import com.example.admin.livewallpaper.ImageResponse;
import com.example.admin.livewallpaper.VideoResponse;
import com.zalrelin.fantasywallpaper.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class SplashActivity extends AppCompatActivity {


    /**
     * Target for the main screen; the background thread in onCreate sets it before check reads it,
     * and onRequestPermissionsResult reuses it.
     */
    Intent intent;
    Picturemodel picturemodel;
   SharedPreferences sp;

   /**
    * Runs InsertData once per install. The flag defaults to true when absent and is set to false
    * only after InsertData returns, so if seeding throws, the flag stays true and seeding is tried
    * again on the next launch.
    */
   public void doFirstRun() {

         sp = getSharedPreferences("story", Context.MODE_PRIVATE);
         if (sp.getBoolean("isFirstRun1", true)) {
             InsertData();
             SharedPreferences.Editor ed = sp.edit();
             ed.putBoolean("isFirstRun1", false);
             // commit writes synchronously and returns only when done; this call runs on the
             // background thread started in onCreate.
             ed.commit();
         }


  }
    Videomodel videomodel;
   /**
    * Parses both asset lists with Gson and saves one row per entry. String ids from the JSON
    * become ints through Integer.parseInt, so a non-numeric id throws NumberFormatException. Each
    * row starts with an empty local path, and apply and delete set to 0.
    */
   public void InsertData(){
         Gson gson = new GsonBuilder().create();
         Type listType = new TypeToken<List<VideoResponse>>() {
         }.getType();
         // false selects the video asset; the true passed below selects the wallpaper asset.
         List<VideoResponse> videoResponses = gson.fromJson(loadJSONFromAsset(false), listType);
         videomodel=new Videomodel();
         for(int i=0;i<videoResponses.size();i++){
             videomodel.setId(Integer.parseInt(videoResponses.get(i).getId()));
             videomodel.setVideourl(videoResponses.get(i).getUrl());
             videomodel.setThumburl(videoResponses.get(i).getUrl());
             videomodel.setLocalpath("");
             videomodel.setApply(0);
             videomodel.setDelete(0);
             videomodel.save();
         }
         Gson gsonImg = new GsonBuilder().create();
         Type listTypeImg = new TypeToken<List<ImageResponse>>() {
         }.getType();
         List<ImageResponse> imagemodelimage = gsonImg.fromJson(loadJSONFromAsset(true), listTypeImg);
         picturemodel=new Picturemodel();
         for(int i=0;i<imagemodelimage.size();i++){
             picturemodel.setId(Integer.parseInt(imagemodelimage.get(i).getId()));
             picturemodel.setThumburl(imagemodelimage.get(i).getThumbUrl());
             picturemodel.setOrignalurl(imagemodelimage.get(i).getUrl());
             picturemodel.setLocalpath("");
             picturemodel.setApply(0);
             picturemodel.setDelete(0);
             picturemodel.save();
         }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_caller);
        // Seeding reads assets and writes rows, so it runs off the main thread; the finally block
        // makes check run even if doFirstRun throws.
        new Thread() {

            @Override
            public void run() {
                try {
                    doFirstRun();
                    intent = new Intent(SplashActivity.this, MainActivity.class);

                } finally {
                    check();
                }
            }
        }.start();
    }

    /**
     * If either storage permission is missing, permissions are requested and the method returns,
     * so navigation waits for onRequestPermissionsResult; the settings screens opened next are
     * started while that request is pending. With both granted, the main screen opens and this one
     * finishes.
     */
    public void check() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
            addAutoStartup();
            notificationAccessPermission();
            return;
        }
        startActivity(intent);
        finish();
    }

    private void addAutoStartup() {
        try {
            // Opens a vendor auto-start settings screen only on the brand matched here; any
            // failure, such as that screen being absent, is swallowed.
            if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
                Intent autoStartIntent = new Intent();
                autoStartIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                startActivity(autoStartIntent);
            }
        } catch (Exception unused) {
        }
    }

    private void notificationAccessPermission() {
        try {
            // The secure setting lists enabled listener components; if it does not contain this
            // package name, the listener settings page opens. A null setting throws inside the try
            // and is swallowed.
            if (!Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        } catch (Exception unused) {
        }
    }

    private void requestStoragePermission() {
        // Both branches request the same nine permissions with request code 1, the code
        // onRequestPermissionsResult checks.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.PROCESS_OUTGOING_CALLS", "android.permission.MODIFY_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS", "android.permission.CAMERA", "android.permission.ACTION_MANAGE_OVERLAY_PERMISSION"}, 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.PROCESS_OUTGOING_CALLS", "android.permission.MODIFY_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS", "android.permission.CAMERA", "android.permission.ACTION_MANAGE_OVERLAY_PERMISSION"}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked, which matches WRITE_EXTERNAL_STORAGE, the first name
        // requested. On refusal the request is made again, and the main screen opens in either
        // case.
        if (requestCode != 1) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
            startActivity(intent);
            finish();
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * Dialog button callback that, on API 23 and above, opens the overlay-permission settings page
     * for this package with request code 1; on older versions it does nothing.
     */
    class OverlayPermissionCallback implements MaterialDialog.SingleButtonCallback {
        OverlayPermissionCallback() {
        }

        public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SplashActivity.this.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + SplashActivity.this.getPackageName())), 1);
            }
        }
    }
    /**
     * Reads a whole asset into one buffer sized by available() and decodes it as UTF-8; returns
     * null if opening or reading throws IOException.
     */
    public String loadJSONFromAsset(boolean img) {
        String json = null;
        try {
            InputStream is;
           if(img){
               is= getAssets().open("data/wallpaper.json");
           }else{
               is= getAssets().open("data/c_video.json");
           }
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
}
