package com.valdenix.course.aisearch.tutor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.valdenix.course.aisearch.event.TutorHangUpEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The tutor call's foreground service, started as TutorModelFragment's agent callback starts it when the local
 * audio state changes (the speaking state's text and the mute button's name as extras): it keeps an ongoing
 * notification with that text and the mute and hang-up buttons; the hang-up button reaches the tutor page as
 * TutorHangUpEvent; stopping the service takes the notification down.
 */
@RunWith(RobolectricTestRunner.class)
public class AISearchForegroundServiceTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(TutorHangUpEvent event) {
        events.add(event);
    }

    @Test
    public void showsTheCallsStateAndHangsUpFromTheNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AISearchForegroundService.class)
                .putExtra("message", "您已静音").putExtra("muteActionName", "取消静音");
        ServiceController<AISearchForegroundService> controller =
                Robolectric.buildService(AISearchForegroundService.class, intent).create().startCommand(0, 1);

        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("您已静音", shadowOf(shown).getContentText().toString());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("取消静音", shown.actions[0].title.toString());
        assertEquals("挂断", shown.actions[1].title.toString());

        EventBus.getDefault().register(this);
        try {
            Intent hangUp = shadowOf(shown.actions[1].actionIntent).getSavedIntent();
            new AISearchNotificationReceiver().onReceive(app, hangUp);
            assertEquals(1, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        controller.destroy();
        assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
