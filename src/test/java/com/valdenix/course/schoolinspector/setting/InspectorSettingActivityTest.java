package com.valdenix.course.schoolinspector.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;
import com.callaria.superclass.model.SchoolExploreInitInfo;
import com.callaria.superclass.model.SchoolExploreSettingInfo;
import com.valdenix.course.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The school inspector's settings, opened by the school_explore_setting deep link (its route
 * /course/ui/activity/InspectorSettingActivity with what the backend's init and current settings hold): the welcome page
 * lists what the inspector does; confirming shows the settings page with the user's schools; confirming those saves
 * them and, the save answered, goes on to the main screen. Without a target school nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectorSettingActivityTest {

    /** The app shows one school popup at a time (SchoolSelectPopupManager, for the JVM): one left open stops the next test's. */
    @After
    public void closeThePopup() {
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null) {
            popup.dismiss();
        }
    }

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

            tapTheShownButton(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, screen.findViewById(R.id.welcome_page).getVisibility());
            assertTrue(shows(root, "第一中学"));
            assertTrue(shows(root, "实验中学"));

            assertEquals("探一下", ((GTUIButton) screen.findViewById(R.id.confirm_btn)).getBinding().tvContent.getText().toString());
            tapTheShownButton(screen);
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
            InspectorSettingActivity screen = openWithCurrentSchool(env);
            assertEquals("请选择", ((TextView) screen.findViewById(R.id.target_school)).getText().toString());

            screen.findViewById(R.id.confirm_btn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(env.backend.requests().stream().noneMatch(r -> r.startsWith("/linglong-api/school/save")));
            assertFalse(screen.isFinishing());
        } finally {
            env.close();
        }
    }

    // text measured as on a device: the lists share the popup with its title, search and selected schools
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTargetSchoolPopupListsTheDistrictsThenThePickedDistrictsSchools() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(
                "linglong-api/school/getCurArea", "{\"code\":0,\"data\":{\"provinceId\":\"11\",\"cityId\":\"1101\",\"districtList\":["
                        + "{\"districtId\":\"d1\",\"districtName\":\"海淀区\",\"firstLetter\":\"H\"}]}}",
                "linglong-api/school/search", "{\"code\":0,\"data\":{\"schools\":[{\"schoolId\":\"s9\",\"schoolName\":\"实验中学\",\"firstLetter\":\"S\"}]}}");
        try {
            InspectorSettingActivity screen = openWithCurrentSchool(env);
            screen.findViewById(R.id.target_school).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View popup = dialog.findViewById(R.id.target_school_cascade_view);
            RecyclerView districts = popup.findViewById(R.id.list_district).findViewById(R.id.recyclerview);
            assertTrue(SuperclassTestEnv.await(() -> districts.getChildCount() == 1));
            assertTrue(shows(districts, "海淀区"));

            // the picked district's schools slide in over the districts
            districts.getChildAt(0).performClick();
            View schools = popup.findViewById(R.id.list_school);
            assertTrue(SuperclassTestEnv.await(() -> shows(schools, "实验中学")));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, popup.findViewById(R.id.list_district).getVisibility());
            // the list fills the popup above its confirm button
            int[] list = new int[2];
            schools.getLocationOnScreen(list);
            int[] confirm = new int[2];
            dialog.findViewById(R.id.btn_confirm).getLocationOnScreen(confirm);
            assertTrue(schools.getHeight() > 100 && list[1] + schools.getHeight() <= confirm[1]);
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/linglong-api/school/search") && r.contains("d1")));

            // the picked school shows as a chip inside the chosen schools' scroll row
            pick(popup, R.id.list_school, "实验中学");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ViewGroup chips = dialog.findViewById(R.id.ll_container);
            Rect chip = new Rect();
            Rect scroll = new Rect();
            assertTrue(shows(chips, "实验中学") && chips.getChildAt(0).getGlobalVisibleRect(chip)
                    && dialog.findViewById(R.id.scroll_view).getGlobalVisibleRect(scroll) && scroll.contains(chip));
        } finally {
            env.close();
        }
    }

    // no grade yet: the target school waits for one; the grade picked on the current school's popup, the target
    // school's popup searches for it, and its close shuts it
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTargetSchoolPopupWaitsForAGradeThenSearchesForIt() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(
                "linglong-api/school/getCurArea", "{\"code\":0,\"data\":{\"provinceId\":\"11\",\"cityId\":\"1101\",\"districtList\":["
                        + "{\"districtId\":\"d2\",\"districtName\":\"朝阳区\",\"firstLetter\":\"C\"}]}}",
                "linglong-api/school/search", "{\"code\":0,\"data\":{\"schools\":[{\"schoolId\":\"s8\",\"schoolName\":\"第八中学\","
                        + "\"firstLetter\":\"D\",\"gradeIdList\":[8]}]}}");
        try {
            InspectorSettingActivity screen = open(env, new SchoolExploreSettingInfo());
            TextView grade = screen.findViewById(R.id.current_grade);
            assertEquals("请选择", grade.getText().toString());
            // the empty current-school row asks once, not 请选择请选择
            assertEquals("请选择", ((TextView) screen.findViewById(R.id.current_school)).getText().toString() + grade.getText());
            tap(screen.findViewById(R.id.target_school));
            assertNull(ShadowDialog.getLatestDialog());

            tap(grade);
            View current = ShadowDialog.getLatestDialog().findViewById(R.id.cur_school_cascade_view);
            pick(current, R.id.list_district, "朝阳区");
            pick(current, R.id.list_school, "第八中学");
            pick(current, R.id.list_grade, "初二");
            assertTrue(SuperclassTestEnv.await(() -> grade.getText().toString().equals("初二")));
            // opened again down to the school's grades, the picked grade's row carries the picked mark
            tap(grade);
            Dialog again = ShadowDialog.getLatestDialog();
            View currentAgain = again.findViewById(R.id.cur_school_cascade_view);
            pick(currentAgain, R.id.list_district, "朝阳区");
            pick(currentAgain, R.id.list_school, "第八中学");
            ViewGroup grades = currentAgain.findViewById(R.id.list_grade).findViewById(R.id.recyclerview);
            assertTrue(SuperclassTestEnv.await(() -> shows(grades, "初二") && SuperclassTestEnv.seen(grades.getChildAt(0).findViewById(R.id.iv_selected))));
            again.dismiss();
            shadowOf(Looper.getMainLooper()).idle();

            tap(screen.findViewById(R.id.target_school));
            Dialog dialog = ShadowDialog.getLatestDialog();
            pick(dialog.findViewById(R.id.target_school_cascade_view), R.id.list_district, "朝阳区");
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream()
                    .anyMatch(r -> r.startsWith("/linglong-api/school/search") && r.contains("\"gradeId\":\"8\""))));
            // its answer lists the grade's schools (the search's end, or it lands in the next test)
            View targetSchools = dialog.findViewById(R.id.target_school_cascade_view).findViewById(R.id.list_school);
            assertTrue(SuperclassTestEnv.await(() -> shows(targetSchools, "第八中学")));

            ImageView close = dialog.findViewById(R.id.iv_close);
            assertTrue(close.getWidth() > 0 && close.getHeight() > 0 && close.getDrawable() != null);
            close.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        } finally {
            env.close();
        }
    }

    /**
     * The confirm button as a user finds it: on screen with a size, the primary style's coloured background and its
     * word in a colour that shows; tapped where it is drawn (a touch at its centre, not performClick).
     */
    private static void tapTheShownButton(Activity screen) {
        GTUIButton button = screen.findViewById(R.id.confirm_btn);
        Rect shown = new Rect();
        assertTrue(button.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() > 0);
        assertTrue(Color.alpha(((GradientDrawable) button.getBackground()).getColor().getDefaultColor()) > 0);
        assertFalse(button.getBinding().tvContent.getText().toString().isBlank());
        assertTrue(Color.alpha(button.getBinding().tvContent.getCurrentTextColor()) > 0);
        View window = screen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps as a user does, a moment after the last tap: the settings view drops a tap within 800 ms (of the wall clock) of its last one. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the cascade's list (district, school or grade) that shows the name, once it is listed. */
    private static void pick(View cascade, int list, String name) throws InterruptedException {
        ViewGroup rows = cascade.findViewById(list).findViewById(R.id.recyclerview);
        assertTrue(name, SuperclassTestEnv.await(() -> shows(rows, name)));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), name)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** The settings page alone (no welcome page), the user in grade 7 of a current school, no target school yet. */
    private static InspectorSettingActivity openWithCurrentSchool(SuperclassTestEnv env) {
        SchoolExploreSettingInfo setting = new SchoolExploreSettingInfo();
        setting.setCurrentSchoolId("s1");
        setting.setCurrentSchool("第一中学");
        setting.setCurrentGrade("7");
        return open(env, setting);
    }

    private static InspectorSettingActivity open(SuperclassTestEnv env, SchoolExploreSettingInfo setting) {
        Intent intent = new Intent(env.app, InspectorSettingActivity.class)
                .putExtra("showWelcomePage", false).putExtra("initInfo", new SchoolExploreInitInfo())
                .putExtra("settingInfo", setting);
        InspectorSettingActivity screen = Robolectric.buildActivity(InspectorSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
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
