package com.example.admin.colorphone.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.example.admin.colorphone.service.CallReceivedService;
import com.orhanobut.hawk.Hawk;

import java.util.Date;

/**
 * Acts only on a new incoming ring. Every other call event is accepted and ignored.
 */
public class CallReceiver extends PhonecallReceiver {

    @Override
    public void onIncomingCallReceived(Context ctx, Intent intent, Date start) {
        startCallScreen(ctx,intent,start);
    }

    @Override
    public void onIncomingCallAnswered(Context ctx, Intent intent, Date start) {
    }

    @Override
    public void onIncomingCallEnded(Context ctx, Intent intent, Date start, Date end) {
    }

    @Override
    public void onOutgoingCallStarted(Context ctx, Intent intent, Date start) {
    }

    @Override
    public void onOutgoingCallEnded(Context ctx, Intent intent, Date start, Date end) {
    }

    @Override
    public void onMissedCall(Context ctx, Intent intent, Date start) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    /**
     * Starts the call screen only when the stored "enabled" value exists and is nonzero, the app
     * may draw over other apps, and "status_on_off" is true. An absent "status_on_off" counts as
     * false.
     */
    public void startCallScreen(Context context, Intent intent, Date date) {
            if (Hawk.contains("enabled")) {
                int ringMode =  Hawk.get("enabled");
                if (ringMode != 0 && checkDrawOverlayPermission(context)) {
                    if (Hawk.get("status_on_off",false)) {
                        CallReceivedService.Start(context, intent);
                    }
                }
                new StringBuilder().append("").append(ringMode);
            }



    }
    /**
     * From Marshmallow on, returns whether the app may draw over other apps; before it, true.
     */
    public boolean checkDrawOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        /* return true if android version < Marshmallow */
        else return true;
    }

}
