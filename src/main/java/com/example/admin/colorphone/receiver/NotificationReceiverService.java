/*
 * Subclasses the platform notification listener service without overriding any callback.
 */
package com.example.admin.colorphone.receiver;

import android.service.notification.NotificationListenerService;

public class NotificationReceiverService extends NotificationListenerService {
}
