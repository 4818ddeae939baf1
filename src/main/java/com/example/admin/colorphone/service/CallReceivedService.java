package com.example.admin.colorphone.service;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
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

public class CallReceivedService extends Service implements MediaPlayer.OnPreparedListener, View.OnClickListener {
    public static boolean running = false;
    private static String TAG = "com.eco.colorphone.service.CallReceivedService";
    public static CallReceivedService callReceivedService;
    public static String numb;
    LinearLayout adsLayout;
    public long callTime = 0L;
    TextView name;
    TextView number;
    public ImageView off;
    public ImageView on;
    public ImageView profile;
    Dialog dialog;
    private String googleId = "YOUR_AD_UNIT_ID";
    /**
     * Call progress: 0 means nothing pending, 1 means ringing or rejected, 2 means accepted
     * through the accept button.
     */
    public long states = 0L;
    public View mOverlay;
    public CustomVideoView videoview;
    public ImageView imgBackground;
    ITelephony iTelephony;
    TextView txtName;
    TextView txtTime;
    public long startTime = 0L;
    public long endTime = 0L;
    public boolean dialogShow = false;
    WindowManager.LayoutParams params;


    public static void Start(final Context context, Intent intent) {
        if (CallReceivedService.checkDrawOverlayPermission(context)) {
            // An unset "enabled" key counts as enabled; only a stored 0 turns the feature off.
            if (Hawk.contains("enabled")) {
                int enabled = Hawk.get("enabled");
                if (enabled == 0) {
                    return;
                }
            }
            // CallActivity is launched only when no service instance is registered, after a 300 ms
            // delay.
            if (callReceivedService == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.e("servicestartcallif", ".....");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent incomingCallNotification = new Intent(context, CallActivity.class);
                            // NEW_TASK is required to start an activity from a non-activity
                            // context.
                            incomingCallNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(incomingCallNotification);
                        }

                    }, 300);

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent incomingCallNotification = new Intent(context, CallActivity.class);
                            incomingCallNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(incomingCallNotification);
                        }

                    }, 300);

                }
            }
        }
    }

    public static boolean checkDrawOverlayPermission(Context context) {
        // from Marshmallow on the overlay permission decides; before it, drawing over apps is allowed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    /**
     * Returns the display name of the first matching contact, or an empty string when nothing
     * matches or the query yields no cursor.
     */
    public static String getContactName(String phoneNumber, Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String contactName = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0);
            }
            cursor.close();
        }
        return contactName;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Looping keeps the theme video playing for as long as the phone rings.
        mp.setLooping(true);
        videoview.start();
    }

    @Override
    public void onClick(View v) {
        acceptCall(v);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The static reference must be set before the overlay is built, because
        // InitialWindowAndObjects() reads it and returns at once when it is null.
        callReceivedService = CallReceivedService.this;
        InitialWindowAndObjects();
        running = true;
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // parseBoolean(null) returns false, so this clears the running flag.
        running = Boolean.parseBoolean(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding only registers the instance; returning null gives clients no binder.
        callReceivedService = CallReceivedService.this;
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A dialog shown from a service has no activity window token, so it needs an overlay window
        // type: TYPE_APPLICATION_OVERLAY from O, TYPE_SYSTEM_ALERT before it. It is built once per
        // service instance and reused for every call summary.
        dialog = new Dialog(getBaseContext());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setContentView(R.layout.end_call_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        txtName = dialog.findViewById(R.id.txtName);
        txtTime = dialog.findViewById(R.id.txtTime);
        adsLayout = dialog.findViewById(R.id.native_ad_container_main);

        // Notification id 1 keeps the service in the foreground while the overlay is up. From O the
        // notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("call_theme", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, "call_theme").setSmallIcon(R.drawable.ic_launcher).build());
    }

    private void InitialWindowAndObjects() {
        final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final CallReceivedService callReceivedService = CallReceivedService.callReceivedService;
        if (callReceivedService == null) {
            return;
        }
        final LayoutInflater inflater = (LayoutInflater) callReceivedService.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOverlay = inflater.inflate(R.layout.theme_call, null);
        this.number = this.mOverlay.findViewById(R.id.tv_phone);
        this.name = this.mOverlay.findViewById(R.id.tv_name);
        this.number.setText(String.valueOf(CallReceivedService.numb));
        this.name.setText(CallReceivedService.getContactName(CallReceivedService.numb, this));
        this.on = this.mOverlay.findViewById(R.id.img_accept);
        this.off = this.mOverlay.findViewById(R.id.img_deny);
        this.profile = this.mOverlay.findViewById(R.id.img_avatar);
        this.videoview = this.mOverlay.findViewById(R.id.videoview);
        this.imgBackground = this.mOverlay.findViewById(R.id.img_background_preview);
        this.callTime = System.currentTimeMillis();
        this.dialogShow = false;

        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND, PixelFormat.TRANSPARENT);

        // This replaces the type given to the constructor, so the overlay is added as
        // TYPE_APPLICATION_OVERLAY from O, the only overlay type allowed there, and as
        // TYPE_SYSTEM_ERROR before it.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;


        String strUrl = Hawk.get("url", "");
        // An empty or unset "url" means no theme is chosen. The static reference is then cleared,
        // no overlay is shown and no call listener is registered.
        if (strUrl.length() > 0) {
            String url = Hawk.get("url");
            File file;
            Uri uri;
            if (Hawk.get("type").equals("video")) {
                if (new File(url).exists()) {
                    videoview.setVisibility(View.VISIBLE);
                    uri = Uri.fromFile(new File(url));
                    videoview.setVideoURI(uri);
                    videoview.start();
                    videoview.setOnPreparedListener(this);

                    // The overlay is attached only when the video file exists; a missing file
                    // clears the static reference instead.
                    windowManager.addView(CallReceivedService.this.mOverlay, params);
                } else {
                    CallReceivedService.callReceivedService = null;
                }

            } else if (Hawk.get("type").equals("assets")) {
                videoview.setVisibility(View.VISIBLE);
                uri = Uri.parse(url);

                videoview.setVideoURI(uri);
                videoview.start();
                videoview.setOnPreparedListener(this);
                windowManager.addView(CallReceivedService.this.mOverlay, params);

            } else {
                videoview.setVisibility(View.GONE);
                file = new File(url);
                if (file.exists()) {
                    Uri uri1 = Uri.fromFile(file);
                    imgBackground.setImageURI(uri1);

                    // The image branch also adds the overlay only when the file exists.
                    final WindowManager windowManager1 = (WindowManager) CallReceivedService.callReceivedService.getSystemService(Context.WINDOW_SERVICE);
                    windowManager1.addView(CallReceivedService.this.mOverlay, params);
                } else {
                    CallReceivedService.callReceivedService = null;
                }
            }

            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            Class c = null;
            try {
                // getITelephony is not public, so it is reached by reflection. Any failure is only
                // logged and leaves iTelephony as it was.
                c = Class.forName(tm.getClass().getName());
                Method m = c.getDeclaredMethod("getITelephony");
                m.setAccessible(true);
                iTelephony = (ITelephony) m.invoke(tm);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            tm.listen(new PhoneStateListener() {
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);

                    // A state change overwrites the shared number only when it carries one; the
                    // IDLE event often carries an empty number.
                    if (incomingNumber != null && incomingNumber.length() > 0) {
                        CallReceivedService.numb = incomingNumber;
                    }
                    CallReceivedService.this.number.setText(String.valueOf(CallReceivedService.numb));
                    CallReceivedService.this.name.setText(CallReceivedService.getContactName(CallReceivedService.numb, getApplicationContext()));


                    // A summary still open from an earlier call is closed on any new state change.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (TelephonyManager.CALL_STATE_RINGING == state) {
                        CallReceivedService.this.states = 1;

                    }
                    if (TelephonyManager.CALL_STATE_OFFHOOK == state) { // when the user answers the call
                        CallReceivedService.this.startTime = System.currentTimeMillis();

                    }
                    if (state == TelephonyManager.CALL_STATE_IDLE) { // when the call ends


                        finishCall(iTelephony);
                        // finishCall(iTelephony) runs first, so the overlay is removed and states is
                        // set before this check; dialogShow keeps a second IDLE event from showing
                        // the summary again.
                        if (!dialogShow && CallReceivedService.this.states != 0) {
                            CallReceivedService.this.endTime = System.currentTimeMillis();
                            dialogShow = true;
                            dialog.findViewById(R.id.btnCall).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String numberPhone = String.valueOf(CallReceivedService.numb);
                                    Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numberPhone));
                                    intentCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Without CALL_PHONE the tap does nothing and the dialog stays
                                    // open.
                                    if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        dialog.dismiss();
                                        startActivity(intentCall);
                                    }
                                }
                            });
                            dialog.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.findViewById(R.id.btnSendMessage).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                    // The "address" extra pre-fills the recipient in the messaging
                                    // app.
                                    sendIntent.putExtra("address", String.valueOf(CallReceivedService.numb));
                                    sendIntent.setType("vnd.android-dir/mms-sms");
                                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(sendIntent);
                                }
                            });


                            if (!getContactName(CallReceivedService.numb, getBaseContext()).equals("")) {
                                txtName.setText(getContactName(CallReceivedService.numb, getBaseContext()));
                            } else {
                                txtName.setText(CallReceivedService.numb);
                            }


                            // This shows the end time; 14:05 becomes "02:05 PM", and Locale.ENGLISH
                            // keeps the AM/PM marker in English.
                            String msg = getBaseContext().getString(R.string.end_call) + " " + (convertTime(endTime, "hh:mm a"));
                            txtTime.setText(msg);

                            dialog.show();
                            CallReceivedService.this.callTime = 0;
                            CallReceivedService.this.startTime = 0L;
                            CallReceivedService.this.endTime = 0L;
                            // Resetting states to 0 means a later IDLE without a new ringing or
                            // answer event is ignored by the check above.
                            CallReceivedService.this.states = 0L;

                        }
                        // The call is over, so this listener stops; the next call registers its own.
                        tm.listen(this, PhoneStateListener.LISTEN_NONE);

                    }

                }
            }, PhoneStateListener.LISTEN_CALL_STATE);
            // The deny button ends the call; the accept button hands off to AcceptCallActivity.
            this.off.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    declineCall(iTelephony, v);

                }

            });
            this.on.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    acceptCall(v);

                }

            });

            // The accept button animation starts one second after the overlay is set up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startOnRotate();
                }
            }, 1000);

        } else {
            CallReceivedService.callReceivedService = null;
        }
    }

    /**
     * Rejects the ringing call and records when it ended; a failure is only logged.
     */
    public final void declineCall(ITelephony it, View v) {
        this.states = 1L;
        try {
            ((TelecomManager) getSystemService(TELECOM_SERVICE)).endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.endTime = System.currentTimeMillis();
        CallReceivedService callReceivedService = new CallReceivedService();


    }

    /**
     * Ends the call like the rejecting variant, then removes the overlay and stops the service.
     */
    public final void finishCall(ITelephony it) {
        this.states = 1L;
        try {
            ((TelecomManager) getSystemService(TELECOM_SERVICE)).endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.endTime = System.currentTimeMillis();
        CallReceivedService callReceivedService = new CallReceivedService();
        finish();


    }

    /**
     * Marks the call as accepted, opens the answer screen and then removes the overlay.
     */
    public final void acceptCall(View v) {

        this.states = 2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(getApplicationContext(), AcceptCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);

        } else {
            Intent intent = new Intent(getApplicationContext(), AcceptCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        }
        finish();
    }


    public String convertTime(long time, String timeFormat) {
        SimpleDateFormat timeFormatter = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        Date netDate = (new Date(time));
        return timeFormatter.format(netDate);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference lets the next Start() launch CallActivity again.
        callReceivedService = null;
        running = false;
        System.gc();

    }

    public void finish() {
        // A null static reference means the overlay was already removed or never added, so
        // repeated calls do nothing; clearing it below keeps later calls on that path.
        if (callReceivedService == null) {
            return;
        }
        WindowManager wm = (WindowManager) callReceivedService.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.removeViewImmediate(mOverlay);
        }
        callReceivedService = null;
        stopSelf();
    }

    public void startOnRotate() {
        Animation rotator = AnimationUtils.loadAnimation(this, R.anim.anim_btn_accept);
        on.startAnimation(rotator);
    }

}
