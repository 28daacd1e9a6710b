/*
 * Exercises the order list screen, routed to /order/MyOrderListActivity. The first test lists two
 * orders and waits until every pager page shows both rows. It then checks titles, that the tabs
 * sit under the header and courses under the order time, a one-line course count, and that a
 * type=0 list request was sent. The second taps the invoicing view and checks the bottom sheet's
 * three distinct choices, and that the first opens a web page for the apply path with hide_head
 * set. The third shows that only the order named by the select-class answer offers its class
 * choice.
 */
package com.callaria.superclass.order.order_list.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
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
        // Both orders use PAY, a 19900 total with a 1000 discount, so each row has a paid amount
        // and a discount to show beside the course count.
        env = new SuperclassTestEnv("web/order/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"totalCount\":2,\"orders\":["
                + order("O-1", 2, "数学思维") + "," + order("O-2", 4, "语文阅读") + "],\"pays\":[" + PAY + "," + PAY + "]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/order/MyOrderListActivity").navigation(caller);
        // Runs posted main looper work before the caller's started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.myorder_listview);
        // rows counts only OrderItemView children, so any header or footer views are left out.
        assertTrue(SuperclassTestEnv.await(() -> rows(list).size() == 2));
        // the pager made the next tab's page beside it, which loads the same way: every page shows its rows
        ViewGroup pages = screen.findViewById(R.id.myorderlist_viewpager);
        // Looks at each page the pager holds, not only the first list found by id, and needs two
        // rows in every one.
        assertTrue(SuperclassTestEnv.await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (rows(pages.getChildAt(i).findViewById(R.id.myorder_listview)).size() != 2) {
                    return false;
                }
            }
            return true;
        }));
        // Titles come from the first non-empty text in each row's course container, in row order.
        assertEquals(List.of("数学思维", "语文阅读"), titles(rows(list)));
        // the status tabs stand under the title bar; a row's courses under its order time
        Rect bar = new Rect();
        Rect tabs = new Rect();
        screen.findViewById(R.id.header).getGlobalVisibleRect(bar);
        screen.findViewById(R.id.myorderlist_pagetitlebar).getGlobalVisibleRect(tabs);
        // Global rects let views under different parents be compared on one axis.
        assertTrue(tabs.top >= bar.bottom);
        Rect time = new Rect();
        Rect courses = new Rect();
        rows(list).get(0).findViewById(R.id.orderitem_order_time_view).getGlobalVisibleRect(time);
        rows(list).get(0).findViewById(R.id.orderitem_course_container).getGlobalVisibleRect(courses);
        // The first row's course container must start at or below the bottom of its order time.
        assertTrue(courses.top >= time.bottom);
        // with what is paid and the discount shown (both rows still in sight, above), the course count reads on one line
        TextView count = rows(list).get(0).findViewById(R.id.orderitem_course_num_view);
        // A width above zero shows the view was laid out. A line count of one means it did not
        // wrap beside the paid and discount text.
        assertTrue(count.getWidth() > 0 && count.getLineCount() == 1);
        // The list request is matched by path and by type=0 in its query.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/web/order/list ") && r.contains("type=0")));
    }

    @Test
    public void theInvoiceSheetsChoicesHaveWordsAndTheFirstOpensTheApplyPage() throws Exception {
        // No orders, and an invoice switch answer with lock 1 plus the apply and history paths
        // that the sheet's choices use.
        env = new SuperclassTestEnv("web/order/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"totalCount\":0,\"orders\":[],\"pays\":[]}}",
                "api/invoice/c/invoiceSwitch", "{\"code\":0,\"msg\":\"\",\"data\":{\"lock\":1,\"invoiceApplyUrl\":\"/invoice/apply\","
                        + "\"invoiceHistoryUrl\":\"/invoice/history\"}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/order/MyOrderListActivity").navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // the sheet's choices read the invoice switch's answer when tapped: it has come
        assertTrue(SuperclassTestEnv.await(() -> invoiceControl(screen) != null));

        View invoicing = screen.findViewById(R.id.invoicing);
        // The invoicing view must be on screen before it is tapped.
        assertTrue(SuperclassTestEnv.seen(invoicing));
        SuperclassTestEnv.touch(invoicing);
        // The latest dialog Robolectric recorded is the sheet the tap opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != null && sheet.isShowing());
        // the sheet holds its three choices, not the order list's pager
        assertNull(sheet.findViewById(R.id.myorderlist_viewpager));
        List<String> words = new ArrayList<>();
        for (int id : new int[]{R.id.electronic_invoice, R.id.invoice_history, R.id.invoice_cancel}) {
            View choice = sheet.findViewById(id);
            assertTrue(SuperclassTestEnv.seen(choice));
            assertTrue(choice instanceof TextView && ((TextView) choice).getText().length() > 0);
            words.add(((TextView) choice).getText().toString());
        }
        // Three distinct strings mean no two choices share the same words.
        assertEquals(3, words.stream().distinct().count());

        // Tapping the first choice must close the sheet and start the web page.
        SuperclassTestEnv.touch(sheet.findViewById(R.id.electronic_invoice));
        assertFalse(sheet.isShowing());
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertNotNull(web);
        // The URL extra ends with the apply path from the switch answer, and hide_head must be
        // passed as true.
        assertTrue(web.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL").endsWith("/invoice/apply"));
        assertTrue(web.getBooleanExtra("hide_head", false));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // rows at their drawn heights: both are in sight
    public void aSelectedOrderBelowTheFirstRowOffersItsClassChoice() throws Exception {
        // two paid orders; the select-class answer names only the second
        env = new SuperclassTestEnv("web/order/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"totalCount\":2,\"orders\":["
                + order("O-1", 2, "数学思维") + "," + order("O-2", 2, "语文阅读") + "],\"pays\":[" + PAY + "," + PAY + "]}}",
                "entranceClazz/needDivision/pay/list", "{\"code\":0,\"msg\":\"\",\"data\":[\"O-2\"]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/order/MyOrderListActivity").navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        MyOrderListActivity screen = Robolectric.buildActivity(MyOrderListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        ListView list = screen.findViewById(R.id.myorder_listview);
        assertTrue(SuperclassTestEnv.await(() -> rows(list).size() == 2));
        // the second order's row offers 选择班型 once the answer has come; the first's does not
        assertTrue(SuperclassTestEnv.await(() -> rows(list).size() == 2
                && rows(list).get(1).findViewById(R.id.orderitem_select_class_type_view).isShown()));
        // The first row's class choice is GONE, not just hidden, for an order missing from the
        // answer.
        assertEquals(View.GONE, rows(list).get(0).findViewById(R.id.orderitem_select_class_type_view).getVisibility());
    }

    /**
     * Reads the screen's private mInvoiceControlData by reflection. A missing or inaccessible
     * field becomes an IllegalStateException, which fails the test at the wait.
     */
    private static Object invoiceControl(MyOrderListActivity screen) {
        try {
            Field data = MyOrderListActivity.class.getDeclaredField("mInvoiceControlData");
            data.setAccessible(true);
            return data.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One pay entry, reused for each order: totalPrice 19900 and totalDisCountPrice 1000.
     */
    private static final String PAY = "{\"totalPrice\":19900,\"totalDisCountPrice\":1000}";

    /**
     * Builds one order entry with a single course; the course's order repeats the id and has price
     * equal to originalPrice, both 19900. For example, order("O-2", 4, title) gives orderId O-2
     * and status 4.
     */
    private static String order(String id, int status, String title) {
        return "{\"order\":{\"orderId\":\"" + id + "\",\"status\":" + status + ",\"price\":19900},\"courseList\":[{\"course\":{\"title\":\""
                + title + "\"},\"order\":{\"orderId\":\"" + id + "\",\"price\":19900,\"originalPrice\":19900}}]}";
    }

    /**
     * Collects the list's current child views that are OrderItemView, in on-screen order. A
     * ListView holds children only for rows laid out now, so a row out of sight is absent.
     */
    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof OrderItemView) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * One title per row: the first non-empty text found under that row's course container, or null
     * if there is none.
     */
    private static List<String> titles(List<View> rows) {
        List<String> titles = new ArrayList<>();
        for (View row : rows) {
            titles.add(firstText(row.findViewById(R.id.orderitem_course_container)));
        }
        return titles;
    }

    /**
     * Depth-first search for the first TextView with non-empty text. Empty TextViews are passed
     * over. A null view, or a tree without text, gives null.
     */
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
