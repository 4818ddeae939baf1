/*
 * Checks through the package manager that the system can find and bind the app's notification
 * listener. An intent for NotificationListenerService's interface, limited to the app's own
 * package, must resolve to exactly one service. That service must be NotificationReceiverService,
 * guarded by the bind-notification-listener permission.
 */
package com.example.admin.colorphone.receiver;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.notification.NotificationListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The system finds the app's notification listener and binds it only with its permission. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverServiceTest {

    @Test
    public void listenerIsRegisteredForTheSystemToBind() {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        // A second declared listener or a missing intent filter would both fail this count.
        assertEquals(1, found.size());
        assertEquals(NotificationReceiverService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, found.get(0).serviceInfo.permission);
    }
}
