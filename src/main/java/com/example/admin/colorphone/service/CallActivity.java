/*
 * Builds the call screen from values kept in Hawk: the "url" key holds a path or URI, and "type"
 * selects a local video, a video URI, or otherwise an image file. onCreate prepares an overlay
 * dialog for the end of the call, then InitialWindowAndObjects fills the views, wires the accept
 * and decline buttons and registers CallStateListener. That listener keeps the shown number in
 * step with the static numb and records times. On the idle state it finishes the activity, shows
 * the dialog once and unregisters itself. The fields states, startTime, endTime, callTime and
 * dialogShow are shared between the button handlers and the listener.
 */
package com.example.admin.colorphone.service;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.internal.telephony.ITelephony;
import com.example.admin.colorphone.screens.IncomingCallScreen.AcceptCallActivity;
import com.example.admin.colorphone.ui.CustomVideoView;
import com.zalrelin.fantasywallpaper.R;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Full-screen incoming-call screen. It shows the chosen video or image behind the caller's number
 * and name, with accept and decline buttons, and shows an end-of-call dialog.
 */
public class CallActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener {

    /**
     * Static reference that the code here only ever sets to null, in the branches where no
     * background could be loaded or no url is stored.
     */
    public static CallActivity callActivity = null;

    Dialog dialog;
    TextView txtName, txtTime;
    /**
     * Set to the current time when the views are filled, and reset to 0 once the end-of-call
     * dialog is shown.
     */
    public long callTime = 0;
    public boolean dialogShow = false;
    /**
     * states is 0 when no call is tracked; it is set to 1 on ringing, decline or finishCall and to
     * 2 on accept, and the idle handler resets it to 0 after showing the dialog. startTime is
     * taken on off-hook, and endTime when the call ends.
     */
    public long endTime = 0, startTime = 0, states = 0;
    /**
     * Static: whatever number it holds when this screen is created is shown, and every call-state
     * callback that carries a number overwrites it.
     */
    public static String numb ="";
    TextView number, name;
    ImageView on, off, profile, imgBackground;
    public CustomVideoView videoview;
    PowerManager.WakeLock wakeLock;
    ITelephony iTelephony;
    public View mOverlay;
    public static boolean running;

    /**
     * Looks up the display name with PhoneLookup on the URI-encoded number and returns the first
     * match. An empty string comes back when the cursor is null, nothing matches or anything
     * throws, for example a SecurityException when contacts permission is missing.
     */
    public static String getContactName(final String phoneNumber, Context context) {
        try {
            String encodedNumber = Uri.encode(phoneNumber);
            Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedNumber), new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
            if (cursor == null) {
                return "";
            }
            String contactName = "";
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return contactName;
        } catch (Exception unused) {

            return "";
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Looping is set in the prepared callback, so the background video restarts by itself for
        // as long as the screen is up.
        mediaPlayer.setLooping(true);
        this.videoview.start();
    }

    /**
     * Formats a millisecond timestamp in the default time zone with English AM/PM markers; with
     * "hh:mm a", a time of 13:05 becomes "01:05 PM".
     */
    public String convertTime(long time, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(time));
    }

    /**
     * Marks the call as handled and stamps the end time before finishing. The idle handler calls
     * this, so the states check that follows there sees 1 rather than 0.
     */
    public final void finishCall(ITelephony iTelephony) {

        this.states = 1;
        this.endTime = System.currentTimeMillis();
        new CallActivity();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These flags let the screen turn the display on, show over the lock screen and keep the
        // display lit while it is up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_call);
        // The end-of-call dialog is built on the base context with an overlay window type, so it
        // can still appear after this activity has finished. requestFeature must come before
        // setContentView on its window.
        dialog = new Dialog(getBaseContext());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Android 8.0 and later accept only TYPE_APPLICATION_OVERLAY for app overlay windows;
        // older versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setContentView(R.layout.end_call_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtName = dialog.findViewById(R.id.txtName);
        txtTime = dialog.findViewById(R.id.txtTime);
        InitialWindowAndObjects();
    }

    /**
     * Replaces the activity_call layout set in onCreate with theme_call, so each findViewById
     * below resolves against theme_call.
     */
    private void InitialWindowAndObjects() {
        setContentView(R.layout.theme_call);
        number = findViewById(R.id.tv_phone);
        name = findViewById(R.id.tv_name);
        number.setText(String.valueOf(numb));
        name.setText(getContactName(numb, this));
        on = findViewById(R.id.img_accept);
        off = findViewById(R.id.img_deny);
        profile = findViewById(R.id.img_avatar);
        this.videoview = findViewById(R.id.videoview);
        imgBackground = findViewById(R.id.img_background_preview);
        this.callTime = System.currentTimeMillis();
        this.dialogShow = false;
        // With no stored url, the else branch only clears callActivity: no button handlers,
        // call-state listener or animation are set up.
        if (Hawk.get("url","").length() > 0) {
            String Url = Hawk.get("url");
            new StringBuilder().append("Url: ").append(Url);
            // Type "video" is a file path, played only if the file exists. "assets" is parsed as a
            // URI and played as is. Any other type is treated as an image file path, and the video
            // view is hidden.
            if (Hawk.get("type").equals("video")) {
                File file = new File(Url);

                if (file.exists()) {
                    videoview.setVisibility(View.VISIBLE);
                    videoview.setVideoURI(Uri.fromFile(new File(Url)));
                    videoview.start();
                    videoview.setOnPreparedListener(this);
                } else {

                    new StringBuilder().append("file video not found: ").append(Url);
                    callActivity = null;

                }
            }else if(Hawk.get("type").equals("assets")){
                videoview.setVisibility(View.VISIBLE);
                videoview.setVideoURI(Uri.parse(Url));
                videoview.start();
                videoview.setOnPreparedListener(this);
            }
            else {
                videoview.setVisibility(View.GONE);
                File file = new File(Url);

                if (file.exists()) {
                    imgBackground.setImageURI(Uri.fromFile(file));
                } else {

                    new StringBuilder().append("file image not found: ").append(Url);
                    callActivity = null;

                }
            }

            // getITelephony is a hidden method reached by reflection. If that fails, iTelephony
            // stays null; decline ends the call through TelecomManager and does not use it.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            try {
                Method method = Class.forName(telephonyManager.getClass().getName()).getDeclaredMethod("getITelephony");
                method.setAccessible(true);
                iTelephony = (ITelephony) method.invoke(telephonyManager);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Registering here makes each later call-state change refresh the views and, on idle,
            // close the screen.
            telephonyManager.listen(new CallStateListener(), PhoneStateListener.LISTEN_CALL_STATE);

            off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    declineCall(iTelephony, v);
                }
            });

            on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    acceptCall(v);
                }
            });

            // The accept button starts its animation one second after setup.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startOnRotate();
                }
            }, 1000);
        } else {

            callActivity = null;
        }
    }

    /**
     * Declines the call; acceptCall accepts it. A failure to end the call
     * is only logged, and the screen finishes regardless.
     */
    public final void declineCall(ITelephony iTelephony, View view) {
        this.states = 1;
        try {
            ((TelecomManager) getSystemService(TELECOM_SERVICE)).endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // endTime is stamped after the attempt to end the call, whether or not that attempt threw.
        this.endTime = System.currentTimeMillis();
        new CallActivity();
        finish();
    }

    /**
     * Both version branches build the same intent: AcceptCallActivity in a fresh, cleared task
     * kept out of recents. It is started from the application context, which NEW_TASK allows, and
     * this screen then finishes.
     */
    public final void acceptCall(View view) {
        this.states = 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(getApplicationContext(), AcceptCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getApplicationContext().startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), AcceptCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getApplicationContext().startActivity(intent);
        }
        finish();
    }

    public void startOnRotate() {
        this.on.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_btn_accept));
    }

    /**
     * Back is ignored, so the call screen can only be left through its buttons or when the call
     * ends.
     */
    @Override
    public void onBackPressed() {
    }

    class CallStateListener extends PhoneStateListener {
        CallStateListener() {
        }

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Each callback that carries a number overwrites numb; the views are refreshed either
            // way. Any showing dialog is dismissed first.
            if (phoneNumber != null && phoneNumber.length() > 0) {
                numb = phoneNumber;
            }
            super.onCallStateChanged(state, phoneNumber);
            number.setText(String.valueOf(numb));
            name.setText(getContactName(numb, getApplicationContext()));
            Log.e("call", state+"...new");

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Ringing sets states to 1, so an idle state after it counts as a call that took
            // place.
            if (TelephonyManager.CALL_STATE_RINGING == state) {
                states = 1;
                Log.e("ringing", "RINGING, number: " + phoneNumber);
            }
            if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
                // A call is active (dialed or answered)
                startTime = System.currentTimeMillis();
                Log.e("offhook", "OFFHOOK: " + state);
            }
            if (TelephonyManager.CALL_STATE_IDLE == state) {
                Log.e("idle", "IDLE: " + state + "   " + dialogShow + "   " + states);
                // finishCall sets states to 1, so the check just below depends on dialogShow
                // alone. dialogShow is false after setup, so the first idle state shows the
                // dialog.
                finishCall(iTelephony);
                if (!dialogShow && states != 0) {

                    endTime = System.currentTimeMillis();
                    dialogShow = true;
                    // The buttons get new listeners each time the dialog is shown; all three read
                    // numb when clicked, not when they are attached.
                    dialog.findViewById(R.id.btnCall).setOnClickListener(new CallClickListener());
                    dialog.findViewById(R.id.btnClose).setOnClickListener(new CloseListener());
                    dialog.findViewById(R.id.btnSendMessage).setOnClickListener(new SendMessageListener());
                    String txt = getContactName(numb, getBaseContext());
                    // An empty lookup, or a contact whose name is exactly "Caller", shows the
                    // number instead.
                    if (!txt.equals("")) {
                        Log.e("callactivityequals", txt + "......");
                        if (!txt.equals("Caller"))
                        {
                            Log.e("callactivity", numb + "....");
                            txtName.setText(getContactName(numb, getBaseContext()));
                        } else {
                            txtName.setText(numb);
                        }
                    } else {
                        txtName.setText(numb);
                    }
                    String txtEnd = getBaseContext().getString(R.string.end_call);
                    // The time shown is endTime, the moment the call ended.
                    String s = convertTime(endTime, "hh:mm a");
                    txtTime.setText(txtEnd + " " + s);
                    dialog.show();
                    // The timing fields and states return to zero once the dialog is up, while
                    // dialogShow stays true.
                    callTime = 0;
                    startTime = 0;
                    endTime = 0;
                    states = 0;
                }
                // The call is over, so this listener stops; the next call's screen registers its own.
                ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
            }
        }

        /**
         * Dismisses the dialog and opens an SMS composer addressed to numb; NEW_TASK is added to
         * the intent.
         */
        class SendMessageListener implements View.OnClickListener {
            SendMessageListener() {
            }

            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("address", String.valueOf(numb));
                intent.setType("vnd.android-dir/mms-sms");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        class CloseListener implements View.OnClickListener {
            CloseListener() {
            }

            public void onClick(View view) {
                dialog.dismiss();
            }
        }

        /**
         * Calls numb back only when CALL_PHONE is granted; without it the click does nothing and
         * the dialog stays open.
         */
        class CallClickListener implements View.OnClickListener {
            CallClickListener() {
            }

            public void onClick(View view) {
                String phoneNumber = String.valueOf(numb);
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    dialog.dismiss();
                    startActivity(intent);
                }
            }
        }
    }
}
