/*
 * Covers what happens when the phone rings with a theme applied. PHONE_STATE_CHANGED broadcasts
 * lead to CallActivity, CallReceivedService draws the same theme as an overlay, and the tests
 * cover accepting, declining and the end-of-call summary dialog. A final test checks how
 * PhonecallReceiver turns sequences of call states into call events. setUp stores a video theme
 * and switches in Hawk, makes contact lookups answer Alice and grants overlay permission, and
 * single tests change these. RecordingTelecom counts endCall and acceptRingingCall instead of
 * running them.
 */
package com.example.admin.colorphone.service;

import static com.example.admin.colorphone.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.admin.colorphone.TestSupport;
import com.example.admin.colorphone.receiver.PhonecallReceiver;
import com.example.admin.colorphone.screens.IncomingCallScreen.AcceptCallActivity;
import com.orhanobut.hawk.Hawk;
import com.zalrelin.fantasywallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The incoming-call screen and overlay with the applied theme, and the call states. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IncomingCallTest.RecordingTelecom.class)
public class IncomingCallTest {
    /**
     * Short names for the TelephonyManager call-state constants used throughout.
     */
    private static final int RINGING = TelephonyManager.CALL_STATE_RINGING;
    private static final int OFFHOOK = TelephonyManager.CALL_STATE_OFFHOOK;
    private static final int IDLE = TelephonyManager.CALL_STATE_IDLE;

    @Implements(TelecomManager.class)
    public static class RecordingTelecom extends ShadowTelecomManager {
        static int ended;
        static int accepted;

        @Implementation
        public boolean endCall() {
            ended++;
            return true;
        }

        @Implementation
        protected void acceptRingingCall() {
            accepted++;
        }
    }

    /**
     * Field initializers run for each test instance, so events starts empty in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    /**
     * Records each callback by name. Outgoing starts append the intent's n extra, so the test can
     * see which intent reached the callback.
     */
    private final PhonecallReceiver recorder = new PhonecallReceiver() {
        public void onIncomingCallReceived(Context c, Intent i, Date s) { events.add("received"); }
        public void onIncomingCallAnswered(Context c, Intent i, Date s) { events.add("answered"); }
        public void onIncomingCallEnded(Context c, Intent i, Date s, Date e) { events.add("incomingEnded"); }
        public void onOutgoingCallStarted(Context c, Intent i, Date s) { events.add("outgoing:" + i.getStringExtra("n")); }
        public void onOutgoingCallEnded(Context c, Intent i, Date s, Date e) { events.add("outgoingEnded"); }
        public void onMissedCall(Context c, Intent i, Date s) { events.add("missed"); }
    };
    private String theme;

    @Before
    public void setUp() throws Exception {
        // The counters are static and would carry over between tests without this reset.
        RecordingTelecom.ended = RecordingTelecom.accepted = 0;
        // The static service field is cleared so no test sees an instance left by another.
        CallReceivedService.callReceivedService = null;
        // Feeding IDLE returns the shared state to idle before the events list is cleared.
        recorder.onCallStateChanged(app, IDLE, new Intent()); // the receivers share their last state
        events.clear();
        File file = new File(app.getFilesDir(), "theme.mp4");
        new FileOutputStream(file).close();
        // The video view is expected to receive this file uri string, while Hawk stores the plain
        // path.
        theme = Uri.fromFile(file).toString();
        Hawk.put("url", file.getPath());
        Hawk.put("type", "video");
        Hawk.put("enabled", 1);
        Hawk.put("status_on_off", true);
        // Contact lookups answer with the display_name Alice.
        TestSupport.provide("com.android.contacts", new String[]{"display_name"}, "Alice");
        ShadowSettings.setCanDrawOverlays(true);
    }

    private CallActivity ringing(Intent intent) {
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class, intent);
        // The ringing state and number are set on the shadow before setup(), so the screen created
        // by setup finds the phone already ringing from 5551234.
        shadowOf(controller.get().getSystemService(TelephonyManager.class)).setCallState(RINGING, "5551234");
        return controller.setup().get();
    }

    @Test
    public void ringingBroadcastOpensThemedCallScreenAndAcceptAnswers() throws Exception {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // The broadcast is handled asynchronously, so await polls for the started activity, whose
        // intent then builds the CallActivity.
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        CallActivity call = ringing(started);
        assertEquals("5551234", ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("Alice", ((TextView) call.findViewById(R.id.tv_name)).getText().toString());
        // The number comes from the telephony shadow, the name from the contacts provider, and the
        // video view gets the theme uri.
        assertEquals(theme, shadowOf(call.videoview).getVideoURIString());

        // Accept starts AcceptCallActivity, which calls acceptRingingCall and finishes at once;
        // the call screen finishes as well.
        call.findViewById(R.id.img_accept).performClick();
        Intent accept = shadowOf(app).getNextStartedActivity();
        assertEquals(AcceptCallActivity.class.getName(), accept.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(AcceptCallActivity.class, accept).setup().get().isFinishing());
        assertEquals(1, RecordingTelecom.accepted);
        assertTrue(call.isFinishing());
        // Returns the shared receiver state to idle for the next test.
        recorder.onCallStateChanged(app, IDLE, new Intent());
    }

    @Test
    public void ringingWithoutOverlayPermissionOpensNoCallScreen() {
        ShadowSettings.setCanDrawOverlays(false);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        // Advances the main looper by a second so any delayed start would have happened; with
        // overlays not allowed, nothing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
        recorder.onCallStateChanged(app, IDLE, new Intent());
    }

    @Test
    public void idleShowsTheEndOfCallDialogAndTheScreenStopsListening() {
        CallActivity ended = ringing(new Intent());
        ShadowTelephonyManager phone = shadowOf(ended.getSystemService(TelephonyManager.class));
        // Going idle shows the end-of-call dialog.
        phone.setCallState(IDLE, "");
        assertTrue(ended.dialog.isShowing());
        // A later ring from another number leaves tv_phone unchanged, showing the screen no longer
        // listens.
        phone.setCallState(RINGING, "5550000");
        assertEquals("5551234", ((TextView) ended.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void declineEndsTheCallAndIdleFillsTheEndOfCallDialog() {
        CallActivity declined = ringing(new Intent());
        // Decline ends the call through endCall and closes the screen.
        declined.findViewById(R.id.img_deny).performClick();
        assertEquals(1, RecordingTelecom.ended);
        assertTrue(declined.isFinishing());

        // A fresh screen for the idle path, with the number given again on idle.
        CallActivity ended = ringing(new Intent());
        shadowOf(ended.getSystemService(TelephonyManager.class)).setCallState(IDLE, "5551234");
        assertEquals("Alice", ((TextView) ended.dialog.findViewById(R.id.txtName)).getText().toString());
        // Expects the end_call label followed by a 12-hour time with two-digit fields, such as
        // 03:07 PM.
        assertTrue(((TextView) ended.dialog.findViewById(R.id.txtTime)).getText().toString()
                .matches(ended.getString(R.string.end_call) + " \\d\\d:\\d\\d [AP]M"));
        // The screen finishes once the call has gone idle.
        assertTrue(ended.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ringingWithAnImageThemeShowsThePictureUnderNativeGraphics() throws Exception {
        File picture = new File(app.getFilesDir(), "theme.jpg");
        // A real JPEG is copied in so NATIVE graphics can decode it into a drawable.
        Files.copy(Paths.get("stubs/media/wallpaper/full/1.jpg"), picture.toPath());
        Hawk.put("url", picture.getPath());
        Hawk.put("type", "image");
        CallActivity call = ringing(new Intent());
        // An image theme hides the video view and shows the picture instead.
        assertEquals(View.GONE, call.videoview.getVisibility());
        assertNotNull(call.imgBackground.getDrawable());
    }

    @Test
    public void startedServiceShowsTheSameThemeInItsOverlay() {
        ServiceController<CallReceivedService> controller = Robolectric.buildService(CallReceivedService.class);
        // The call state is set before create() and a single start command, so the service finds a
        // ringing call from 5551234.
        shadowOf(controller.get().getSystemService(TelephonyManager.class)).setCallState(RINGING, "5551234");
        CallReceivedService service = controller.create().startCommand(0, 1).get();
        // The start command has attached the overlay view to a window.
        assertTrue(service.mOverlay.isAttachedToWindow());
        assertEquals(theme, shadowOf(service.videoview).getVideoURIString());
        assertEquals("5551234", ((TextView) service.mOverlay.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("Alice", ((TextView) service.mOverlay.findViewById(R.id.tv_name)).getText().toString());
        controller.destroy();
    }

    @Test
    public void assetThemeOverlayAndSummaryUseOverlayWindowsInAForegroundChannel() {
        // An asset theme, which still produces an attached overlay.
        Hawk.put("type", "assets");
        ServiceController<CallReceivedService> controller = Robolectric.buildService(CallReceivedService.class);
        shadowOf(controller.get().getSystemService(TelephonyManager.class)).setCallState(RINGING, "5551234");
        CallReceivedService service = controller.create().startCommand(0, 1).get();
        assertTrue(service.mOverlay.isAttachedToWindow());
        // Both the overlay view and the summary dialog's window use TYPE_APPLICATION_OVERLAY.
        int overlay = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        assertEquals(overlay, ((WindowManager.LayoutParams) service.mOverlay.getLayoutParams()).type);
        assertEquals(overlay, service.dialog.getWindow().getAttributes().type);
        // The foreground notification's channel must already be registered with
        // NotificationManager.
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(channel));
    }

    @Test
    public void serviceSummaryKeepsTheNumberOfAnUnknownCallerAndStopsListening() {
        TestSupport.provide("com.android.contacts", new String[]{"display_name"}, ""); // no contact name
        ServiceController<CallReceivedService> controller = Robolectric.buildService(CallReceivedService.class);
        ShadowTelephonyManager phone = shadowOf(controller.get().getSystemService(TelephonyManager.class));
        phone.setCallState(RINGING, "5551234");
        CallReceivedService service = controller.create().startCommand(0, 1).get();
        // After idle, the summary shows the number in both the name field and the number field,
        // because no contact name was found.
        phone.setCallState(IDLE, "");
        assertTrue(service.dialog.isShowing());
        assertEquals("5551234", service.txtName.getText().toString());
        assertEquals("5551234", service.number.getText().toString());
        // A later ring from another number leaves the summary unchanged.
        phone.setCallState(RINGING, "5550000");
        assertEquals("5551234", service.number.getText().toString());
    }

    @Test
    public void phoneStatesBecomeCallEvents() {
        // Worked example: RINGING, then a repeated RINGING that adds nothing, gives received.
        // OFFHOOK then gives answered and IDLE gives incomingEnded. RINGING then IDLE with no
        // OFFHOOK gives received and missed.
        for (int state : new int[]{RINGING, RINGING, OFFHOOK, IDLE, RINGING, IDLE}) {
            recorder.onCallStateChanged(app, state, new Intent());
        }
        // The recorded outgoing:42 carries this broadcast's n extra.
        recorder.onReceive(app, new Intent("android.intent.action.NEW_OUTGOING_CALL").putExtra("n", "42"));
        // OFFHOOK then IDLE ends the outgoing call, and the repeated IDLE records nothing.
        for (int state : new int[]{OFFHOOK, IDLE, IDLE}) {
            recorder.onCallStateChanged(app, state, new Intent());
        }
        assertEquals(List.of("received", "answered", "incomingEnded", "received", "missed",
                "outgoing:42", "outgoingEnded"), events);
    }
}
