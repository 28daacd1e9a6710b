/*
 * Drives the month-theme screen in Robolectric. A local backend is primed with canned course
 * responses, and the screen is launched through ARouter from a plain host activity. The route's
 * intent is taken from the host's shadow and the screen is built from it. The test then waits
 * until the course name and its open-date label are visible in the list container. It finally
 * checks that the request log holds a v4 home request starting at index 0.
 */
package com.ixtavan.syrabex.confucianism.ui.monththeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.card.CardUtil;
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/**
 * The month themes, opened by their route /ui/MonthThemeActivity with the study page's course page, as the study
 * page's header (StudyFragmentHeaderV2) opens them: the screen asks the backend for the course page and lists its
 * cards.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthThemeActivityTest {

    @Test
    public void asksForTheCoursePageAndListsItsCards() throws Exception {
        // The backend is kept in a local so its request log can be read after the screen has
        // loaded.
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000171");
        backend.store("/api/feihua/v1/course/homeInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isBuy\":true}}");
        // The home response carries cTableId 7, the same table id the page below passes in. Its
        // single group holds one course, whose name and group date label are the texts waited for.
        backend.store("/api/feihua/v4/course/home", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"cTableId\":7,\"hasNext\":false,"
                + "\"list\":[{\"openTimeShowStr\":\"3月1日\",\"courseInfoList\":[{\"cardCode\":10001,\"courseId\":31,"
                + "\"courseIndex\":1,\"courseName\":\"识字启蒙\",\"courseTypeName\":\"直播课\"}]}]}}");
        CardUtil.INSTANCE.initCardManager();
        CoursePageInfo page = new CoursePageInfo();
        // Only the table id is set on the page handed to the screen through the route extra.
        page.setCTableId(7);
        Activity study = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/ui/MonthThemeActivity")
                .withSerializable("activity_month_theme_course_page_info", page).navigation(study);
        // Robolectric records the router's start instead of launching it, and
        // getNextStartedActivity pops that intent so the screen can be built from exactly what the
        // route produced.
        Intent intent = shadowOf(study).getNextStartedActivity();
        MonthThemeActivity screen = Robolectric.buildActivity(MonthThemeActivity.class, intent).setup().get();
        assertEquals("切换月主题", ((TextView) screen.getMyActionbar().getTitleView()).getText().toString());
        View list = screen.findViewById(R.id.month_theme_frame);
        // Polls until both texts are found, because the cards appear only after the backend's
        // response has been handled.
        assertTrue(SuperclassTestEnv.await(() -> shows(list, "识字启蒙") && shows(list, "3月1日")));
        // The failure message is the whole request log, so a missing or mis-parameterised request
        // shows what was asked instead.
        assertTrue(backend.requests().toString(), backend.requests().stream()
                .anyMatch(r -> r.startsWith("/api/feihua/v4/course/home") && r.contains("startIndexId=0")));
    }

    /**
     * Depth-first search for a visible TextView whose text contains the given string. An invisible
     * view returns false without visiting its children, so text anywhere in a hidden subtree never
     * counts. For example, "3月1日" inside a GONE group is not found even though the TextView itself
     * is VISIBLE. The match is a substring match, not equality.
     */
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
