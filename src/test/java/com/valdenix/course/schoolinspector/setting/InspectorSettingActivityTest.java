package com.valdenix.course.schoolinspector.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;
import com.callaria.superclass.model.SchoolExploreInitInfo;
import com.callaria.superclass.model.SchoolExploreSettingInfo;
import com.valdenix.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The school inspector's settings, opened by the school_explore_setting deep link (its route
 * /course/ui/activity/InspectorSettingActivity with what the backend's init and current settings hold): the welcome page
 * lists what the inspector does; confirming shows the settings page with the user's schools; confirming those saves
 * them and, the save answered, goes on to the main screen. Without a target school nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectorSettingActivityTest {

    @Test
    public void welcomeThenTheUsersSchoolsThenTheSaveGoesOnToTheMainScreen() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(
                "linglong-api/school/init", "{\"code\":0,\"data\":{\"topTitle\":\"你好，我是校探\",\"descList\":[{\"title\":\"择校分析\"}]}}",
                "linglong-api/school/curQuery", "{\"code\":0,\"data\":{\"currentSchoolId\":\"s1\",\"currentSchool\":\"第一中学\","
                        + "\"currentGrade\":\"7\",\"targetSchool\":[{\"schoolId\":\"s9\",\"schoolName\":\"实验中学\"}]}}",
                "linglong-api/school/save", "{\"code\":0,\"data\":{\"jumpUrl\":\"\"}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            new DeepLinkActionConfig().toSchoolExploreSetting(caller, "true");
            assertTrue(SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null));
            InspectorSettingActivity screen = Robolectric.buildActivity(InspectorSettingActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            View root = screen.getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(shows(root, "择校分析"));
            assertTrue(shows(root, "你好，我是校探"));

            screen.findViewById(R.id.confirm_btn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, screen.findViewById(R.id.welcome_page).getVisibility());
            assertTrue(shows(root, "第一中学"));
            assertTrue(shows(root, "实验中学"));

            screen.findViewById(R.id.confirm_btn).performClick();
            assertTrue(SuperclassTestEnv.await(screen::isFinishing));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/linglong-api/school/save") && r.contains("s9")));
            Intent main = shadowOf(env.app).getNextStartedActivity();
            assertEquals("com.ixtavan.syrabex.confucianism.activity.MainActivity", main.getComponent().getClassName());
        } finally {
            env.close();
        }
    }

    @Test
    public void withoutATargetSchoolNothingIsSaved() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            SchoolExploreSettingInfo setting = new SchoolExploreSettingInfo();
            setting.setCurrentSchoolId("s1");
            setting.setCurrentSchool("第一中学");
            setting.setCurrentGrade("7");
            Intent intent = new Intent(env.app, InspectorSettingActivity.class)
                    .putExtra("showWelcomePage", false).putExtra("initInfo", new SchoolExploreInitInfo())
                    .putExtra("settingInfo", setting);
            InspectorSettingActivity screen = Robolectric.buildActivity(InspectorSettingActivity.class, intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("请选择", ((TextView) screen.findViewById(R.id.target_school)).getText().toString());

            screen.findViewById(R.id.confirm_btn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(env.backend.requests().stream().noneMatch(r -> r.startsWith("/linglong-api/school/save")));
            assertFalse(screen.isFinishing());
        } finally {
            env.close();
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
