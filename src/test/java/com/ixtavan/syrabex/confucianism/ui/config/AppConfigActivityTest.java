package com.ixtavan.syrabex.confucianism.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.common_library.service.ServiceManager;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.impl.timer.TimerCheckAndSyncManager;
import com.ixtavan.syrabex.confucianism.ui.config.framework.AppFrameworkConfigActivity;
import com.ixtavan.syrabex.confucianism.ui.config.live.LiveCourseConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The developer's config screen: only the hidden key view (AppConfigJumpView) opens it, by its route, once more than
 * ten quick taps have shown the key buttons and the key 1433223 is tapped. Its rows open the framework and the
 * live-course config screens by their routes ("commit" ends the process, so it is not tapped here).
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigActivityTest {

    /** Opens the config screen as the key view does, from the given host screen. */
    public static AppConfigActivity open(Activity host) {
        AppConfigJumpView jump = jumpView(host);
        assertEquals(View.INVISIBLE, jump.findViewById(R.id.one).getVisibility());
        for (int i = 0; i < 12; i++) {
            jump.performClick();
        }
        assertEquals(View.VISIBLE, jump.findViewById(R.id.one).getVisibility());
        tap(jump, "1433223");
        Intent config = shadowOf(host).getNextStartedActivity();
        assertNotNull(config);
        assertEquals(AppConfigActivity.class.getName(), config.getComponent().getClassName());
        return Robolectric.buildActivity(AppConfigActivity.class, config).setup().get();
    }

    private static AppConfigJumpView jumpView(Activity host) {
        // as the app's start registers it (CardUtil.initServiceManager): the clock the taps are timed with
        ServiceManager.getInstance().initServiceMap(
                Collections.singletonMap("service_timer_check_and_sync_manager", (Class) TimerCheckAndSyncManager.class),
                Collections.singleton("service_timer_check_and_sync_manager"));
        AppConfigJumpView jump = new AppConfigJumpView(host);
        host.setContentView(jump);
        return jump;
    }

    private static void tap(AppConfigJumpView jump, String keys) {
        for (char key : keys.toCharArray()) {
            int id = key == '1' ? R.id.one : key == '2' ? R.id.two : key == '3' ? R.id.three : R.id.four;
            jump.findViewById(id).performClick();
        }
    }

    /** The first view of the given type in the screen. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theKeyOpensItAndItsRowsOpenTheConfigScreens() {
        StartedApp.init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfigActivity screen = open(host);

        screen.findViewById(R.id.framework_config).performClick();
        assertEquals(AppFrameworkConfigActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.live_course_config).performClick();
        assertEquals(LiveCourseConfigActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void elevenTapsKeepTheKeysHiddenAndOnlyTheLastSevenKeysCount() {
        StartedApp.init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfigJumpView jump = jumpView(host);
        for (int i = 0; i < 11; i++) {
            jump.performClick();
        }
        assertEquals(View.INVISIBLE, jump.findViewById(R.id.one).getVisibility());
        jump.performClick();
        assertEquals(View.VISIBLE, jump.findViewById(R.id.four).getVisibility());

        tap(jump, "1433222");
        assertNull(shadowOf(host).getNextStartedActivity());
        tap(jump, "1433223");
        assertEquals(AppConfigActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
