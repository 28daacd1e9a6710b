/*
 * Checks that NotificationService cancels a notification from another app as it is posted only
 * while its static allow flag is set. Each run builds a fresh service, adds one active
 * notification through the Robolectric shadow, posts it back through onNotificationPosted and
 * counts what is left. tearDown clears the flag.
 */
package com.valravia.android.zenberix_basesdk.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.service.notification.StatusBarNotification;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @After
    public void tearDown() {
        // The flag is set through a static setter and would outlive the test, so it is cleared
        // after each one.
        NotificationService.setIsAllowNotification(false);
    }

    /**
     * Returns how many active notifications remain: 0 means the posted one was cancelled.
     */
    private int remainingAfterPost(boolean doNotDisturb) {
        // The playback screen's do-not-disturb switch sets this flag (PBControllerComponent.setIsOpenNotification).
        NotificationService.setIsAllowNotification(doNotDisturb);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        ShadowNotificationListenerService shadow = shadowOf(service);
        // The notification is given id 7 and a foreign package, so the service sees a notification
        // from another app.
        shadow.addActiveNotification("com.other.app", 7,
                new Notification.Builder(RuntimeEnvironment.getApplication(), "c").build());
        StatusBarNotification posted = service.getActiveNotifications()[0];
        service.onNotificationPosted(posted);
        return service.getActiveNotifications().length;
    }

    @Test
    public void postedNotificationIsCancelledOnlyWhileDoNotDisturbIsOn() {
        // With the flag true the notification is cancelled; with it false the notification stays.
        assertEquals(0, remainingAfterPost(true));
        assertEquals(1, remainingAfterPost(false));
    }
}
