package com.callaria.superclass.order.order_list.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.order_list.ui.view.OrderItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: the price line's words take their real widths
    public void theFirstTabListsTheUsersOrders() throws Exception {
        env = new SuperclassTestEnv("web/order/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"totalCount\":2,\"orders\":["
                + order("O-1", 2, "数学思维") + "," + order("O-2", 4, "语文阅读") + "],\"pays\":[" + PAY + "," + PAY + "]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/order/MyOrderListActivity").navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.myorder_listview);
        assertTrue(SuperclassTestEnv.await(() -> rows(list).size() == 2));
        assertEquals(List.of("数学思维", "语文阅读"), titles(rows(list)));
        // the status tabs stand under the title bar; a row's courses under its order time
        Rect bar = new Rect();
        Rect tabs = new Rect();
        screen.findViewById(R.id.header).getGlobalVisibleRect(bar);
        screen.findViewById(R.id.myorderlist_pagetitlebar).getGlobalVisibleRect(tabs);
        assertTrue(tabs.top >= bar.bottom);
        Rect time = new Rect();
        Rect courses = new Rect();
        rows(list).get(0).findViewById(R.id.orderitem_order_time_view).getGlobalVisibleRect(time);
        rows(list).get(0).findViewById(R.id.orderitem_course_container).getGlobalVisibleRect(courses);
        assertTrue(courses.top >= time.bottom);
        // with what is paid and the discount shown (both rows still in sight, above), the course count reads on one line
        TextView count = rows(list).get(0).findViewById(R.id.orderitem_course_num_view);
        assertTrue(count.getWidth() > 0 && count.getLineCount() == 1);
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/web/order/list ") && r.contains("type=0")));
    }

    private static final String PAY = "{\"totalPrice\":19900,\"totalDisCountPrice\":1000}";

    private static String order(String id, int status, String title) {
        return "{\"order\":{\"orderId\":\"" + id + "\",\"status\":" + status + ",\"price\":19900},\"courseList\":[{\"course\":{\"title\":\""
                + title + "\"},\"order\":{\"orderId\":\"" + id + "\",\"price\":19900,\"originalPrice\":19900}}]}";
    }

    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof OrderItemView) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> titles(List<View> rows) {
        List<String> titles = new ArrayList<>();
        for (View row : rows) {
            titles.add(firstText(row.findViewById(R.id.orderitem_course_container)));
        }
        return titles;
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
