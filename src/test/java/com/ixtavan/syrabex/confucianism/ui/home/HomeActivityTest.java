/*
 * Checks the home screen end to end, plus one behaviour of its bottom navigation. The first test
 * stores replies for the course tabs, the day's courses, the home info, the expansion index and
 * the user center, and registers the app's cards. It resolves the home route through ARouter from
 * a plain activity and builds HomeActivity from the intent that produces. It then switches tabs by
 * clicking the navigation's children, waits for each page's texts, and posts a logout event that
 * must finish the screen. Text checks go through texts, which gathers only views that are shown.
 */
package com.ixtavan.syrabex.confucianism.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.common_library.widget.navigation.MyBottomNavigationView;
import com.ixtavan.common_library.widget.navigation.MyBottomNavigationViewItemDto;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.arouter.RouterPath;
import com.ixtavan.network.http.respone.LoginOutEvent;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.syrabex.confucianism.ui.card.CardUtil;
import com.ixtavan.user.SignedIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.LocalBackend;

/**
 * The home screen, opened by the home route for a signed-in user: its three tabs, each opened through the bottom
 * navigation, show the backend's study course, expansion cards and the user's counts; a logout closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void opensForTheUserShowsEachTabAndClosesOnLogout() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000111");
        backend.store("/api/feihua/v3/course/tabs", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"courseHomeTabs\":"
                + "[{\"showName\":\"识字\",\"type\":1,\"isShow\":true}]}}");
        backend.store("/api/feihua/v4/course/home", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"hasNext\":false,\"list\":"
                + "[{\"openTimeShowStr\":\"今天\",\"courseInfoList\":[{\"courseId\":7,\"courseName\":\"春晓\",\"cardCode\":10001,\"courseIndex\":1}]}]}}");
        backend.store("/api/feihua/v1/course/homeInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isBuy\":true}}");
        backend.store("/api/feihua/v1/extendArea/index", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"recommendAreaList\":"
                + "[{\"areaId\":5,\"areaName\":\"绘本馆\",\"contentTypeId\":33,\"contentList\":[{\"contentId\":11,\"contentTypeId\":33,"
                + "\"contentName\":\"小蝌蚪\"},{\"contentId\":12,\"contentTypeId\":33,\"contentName\":\"找妈妈\"}]}]}}");
        backend.store("/api/feihua/v1/user/centerInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"buyNum\":3,\"learnDays\":12}}");
        // the cards, as the app's start registers them (InitManager.init)
        CardUtil.INSTANCE.initCardManager();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, starting an activity only records the intent. The test therefore
        // reads the intent from the caller's shadow and builds HomeActivity from it itself.
        ARouter.getInstance().build(RouterPath.INSTANCE.getHomePath()).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Lets the screen's posted work run before the first tab is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        // its tabs: study (the backend's course of the day), expansion, mine
        ViewPager2 pages = home.findViewById(R.id.viewpager);
        assertEquals(0, pages.getCurrentItem());
        // Only shown views give texts here, so texts on hidden views do not count toward the wait.
        ParentsPrepareActivityTest.await(() -> texts(pages).contains("春晓"));

        MyBottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // The click must move the pager at once; that is checked before the wait for the page's
        // texts.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pages.getCurrentItem());
        ParentsPrepareActivityTest.await(() -> texts(pages).containsAll(List.of("绘本馆", "小蝌蚪", "找妈妈")));

        tabs.getChildAt(2).performClick();
        assertEquals(2, pages.getCurrentItem());
        // the user's owned courses and study days
        ParentsPrepareActivityTest.await(() -> "3".equals(text(home, R.id.my_course_count_text))
                && "12".equals(text(home, R.id.my_day_count_text)));

        // The screen is expected to finish within the post call itself, with no looper idling in
        // between.
        EventBus.getDefault().post(new LoginOutEvent());
        assertTrue(home.isFinishing());
    }

    /**
     * After tab 1 is selected, binding items with a new middle name must leave only the new text
     * on that tab.
     */
    @Test
    public void newTabTextsShowOnTheSelectedTabToo() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MyBottomNavigationView tabs = new MyBottomNavigationView(screen);
        screen.setContentView(tabs);
        tabs.bindData(items("学习", "拓展", "我的"));
        tabs.getChildAt(1).performClick();

        tabs.bindData(items("学习", "绘本", "我的"));
        assertEquals(List.of("绘本"), texts(tabs.getChildAt(1)));
    }

    /**
     * Every item gets the same selected animation paths; only the text differs.
     */
    private static List<MyBottomNavigationViewItemDto> items(String... names) {
        List<MyBottomNavigationViewItemDto> out = new ArrayList<>();
        for (String name : names) {
            MyBottomNavigationViewItemDto item = new MyBottomNavigationViewItemDto();
            item.setText(name);
            item.setSelectedLottieAnimePath("home/learn/data.json");
            item.setSelectedLottieAssetFolderPath("home/learn/images");
            out.add(item);
        }
        return out;
    }

    /**
     * Returns null when the id is not in the layout, so waits can poll before a tab's views exist.
     */
    private static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The texts shown under this view. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view gives an empty list. Its children cannot be shown either, since isShown
        // requires every ancestor to be visible.
        if (!view.isShown()) {
            return out;
        }
        // Texts come out depth first in child order; a view that is neither a TextView nor a group
        // adds nothing.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
