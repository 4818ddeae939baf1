/*
 * Turns telephony broadcasts into call events: onReceive maps the extra state string to a call
 * state code, and onCallStateChanged compares it with the last seen state to pick which abstract
 * callback to fire. Outgoing-call broadcasts only save their intent, which the later offhook and
 * idle callbacks pass on. All tracking fields are static, so state is shared across receiver
 * instances within the process. Each new state is stored after dispatch, so the next broadcast is
 * compared against it.
 */
package com.example.admin.colorphone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Date;

public abstract class PhonecallReceiver extends BroadcastReceiver {

    /**
     * Starts as idle, so an idle broadcast before any ringing or offhook is dropped as no change.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Set on every ringing or offhook transition, and one of those always comes before an idle
     * event can get past the no-change check.
     */
    private static Date callStartTime;
    private static boolean isIncoming;
    /**
     * Handed to the offhook and idle callbacks; replaced by each outgoing-call broadcast and each
     * ringing event.
     */
    private static Intent savedIntent;


    @Override
    public void onReceive(Context context, Intent intent) {
        //We listen to two intents.  The new outgoing call only tells us of an outgoing call.  We use it to get the number.
        if (intent.getAction() != null && intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            if (intent.getExtras() != null) {
                try {

                    savedIntent = intent;
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } else if (intent.getExtras() != null) {
            Log.e("intent", "getExtras");
            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);

            // Starts at 0, the idle code, so a missing or unrecognized state string is treated as
            // idle.
            int state = 0;
            if (stateStr != null && stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                state = TelephonyManager.CALL_STATE_IDLE;
            } else if (stateStr != null && stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (stateStr != null && stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                state = TelephonyManager.CALL_STATE_RINGING;
            }

            onCallStateChanged(context, state, intent);
        }
    }

    //Derived classes should override these to respond to specific events of interest
    public abstract void onIncomingCallReceived(Context ctx, Intent intent, Date start);

    public abstract void onIncomingCallAnswered(Context ctx, Intent intent, Date start);

    public abstract void onIncomingCallEnded(Context ctx, Intent intent, Date start, Date end);

    public abstract void onOutgoingCallStarted(Context ctx, Intent intent, Date start);

    public abstract void onOutgoingCallEnded(Context ctx, Intent intent, Date start, Date end);

    public abstract void onMissedCall(Context ctx, Intent intent, Date start);

    //Deals with actual events
    public void onCallStateChanged(Context context, int state, Intent intent) {
        Log.e("i", state + "...");
        // Repeated broadcasts of one state, such as two ringing broadcasts for the same call, fire
        // the callback only once.
        if (lastState == state) {
            //No change, debounce extras
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedIntent = intent;
                onIncomingCallReceived(context, intent, callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook is the pickup of an incoming call
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    // Offhook without a preceding ring means a call the device placed;
                    // parseBoolean(null) yields false, marking it outgoing.
                    isIncoming = Boolean.parseBoolean(null);
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedIntent, callStartTime);

                } else {
                    // Ringing followed by offhook is a pickup, so the start time is reset to the
                    // moment of answering.
                    isIncoming = true;
                    callStartTime = new Date();
                    onIncomingCallAnswered(context, savedIntent, callStartTime);
                }

                break;
            // Idle straight after ringing is a missed call, reported with the ring time as its
            // start. Otherwise isIncoming chooses the end callback: ringing, offhook, idle gives
            // onIncomingCallEnded, while offhook, idle gives onOutgoingCallEnded.
            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup-  a miss
                    onMissedCall(context, savedIntent, callStartTime);
                } else if (isIncoming) {
                    onIncomingCallEnded(context, savedIntent, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, savedIntent, callStartTime, new Date());

                }

                break;
        }

        // Saved only after dispatch, so the branches above still see the previous state.
        lastState = state;
    }
}
