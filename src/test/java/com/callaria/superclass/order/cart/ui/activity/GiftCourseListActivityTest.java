/*
 * Drives the gift course list screen under Robolectric. Each test builds a SuperclassTestEnv with
 * JSON bodies for the present list, present validation and chooseGift paths. It then opens the
 * screen through the /cart/GiftCourseListActivity route from a blank caller activity, waits for
 * the stop-gift tip and presses confirm. Afterwards it checks that the success screen is started
 * next, and that the chooseGift request recorded by the env's backend carries the order id given
 * as order_id. The env field is set per test and closed after it.
 */
package com.callaria.superclass.order.cart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GiftCourseListActivityTest {

    /**
     * Set by each test as its first step. JUnit makes a fresh instance per test method, so it is
     * null until that line runs.
     */
    private SuperclassTestEnv env;

    /**
     * Runs after each test, pass or fail, to close the env that test made.
     */
    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheGiftStockTipAndAChosenPresentIsSentForTheOrder() throws Exception {
        // The present list holds one promotion P1 that needs one choice, with present G1 and its
        // single joinable class C9. Validation and chooseGift both answer code 0.
        env = new SuperclassTestEnv("promotion/a/presentList", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":0,"
                + "\"stopGiftTip\":\"部分赠品已赠完\",\"promotionList\":[{\"promotionNumber\":\"P1\",\"objNumber\":\"O1\","
                + "\"name\":\"满赠\",\"needChoiceProductCount\":1,\"presentList\":[{\"productNumber\":\"G1\",\"productName\":\"阅读课\","
                + "\"productType\":1,\"canJoin\":true,\"clazzList\":[{\"clazzNumber\":\"C9\",\"name\":\"周六班\",\"canJoin\":true}]}]}]}}",
                "promotion/a/present/validate", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":0}}",
                "web/order/batch/chooseGift", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        // As CartProvider.startGiftCourseList opens it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Routing only asks the caller to start an activity. Robolectric records that intent
        // instead of launching it, so it is read back below.
        ARouter.getInstance().build("/cart/GiftCourseListActivity")
                .withParcelableArrayList("KEY_GIFT_OBJ_LIST", new ArrayList<>())
                .withString("last_page", "选择赠课")
                .withString("order_id", "PAY-1")
                .navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        // setup drives the screen through create, start and resume with the routed intent and its
        // extras.
        GiftCourseListActivity screen = Robolectric.buildActivity(GiftCourseListActivity.class, intent).setup().get();

        TextView tip = screen.findViewById(R.id.tv_tip);
        // The tip text can only match once the present list answer has been handled, so it is
        // checked through await rather than read once.
        assertTrue(SuperclassTestEnv.await(() -> tip.getText().toString().equals("部分赠品已赠完")));

        // the present ticked, confirmed: validated, chosen for the order (its first open class), the success page opened
        ListView list = screen.findViewById(R.id.gifcourse_listview);
        // Position getHeaderViewsCount() skips any header rows to reach the first present row,
        // here G1, and its select icon is clicked to tick it.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_select).performClick();
        screen.findViewById(R.id.btn_confirm).performClick();
        // peek leaves the started intent in place, so the next line can still take it with
        // getNextStartedActivity.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(GiftCourseSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Requests are matched by the path followed by a space. If chooseGift was never sent,
        // chosen is empty and the next assertion fails with that empty message.
        String chosen = env.backend.requests().stream().filter(r -> r.startsWith("/web/order/batch/chooseGift ")).findFirst().orElse("");
        // The request must name order PAY-1, promotion P1 and class C9, which is the only open
        // class of the ticked present.
        assertTrue(chosen, chosen.contains("\"payNumber\":\"PAY-1\"") && chosen.contains("\"promotionNumber\":\"P1\"") && chosen.contains("\"clazzNumber\":\"C9\""));
        // After starting the success screen the list screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void confirmingWithNoGiftToChooseStillChoosesForTheOrder() throws Exception {
        // Same answers as the first test except needChoiceProductCount is 0, so the promotion asks
        // for no present to be picked.
        env = new SuperclassTestEnv("promotion/a/presentList", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":0,"
                + "\"stopGiftTip\":\"部分赠品已赠完\",\"promotionList\":[{\"promotionNumber\":\"P1\",\"objNumber\":\"O1\","
                + "\"name\":\"满赠\",\"needChoiceProductCount\":0,\"presentList\":[{\"productNumber\":\"G1\",\"productName\":\"阅读课\","
                + "\"productType\":1,\"canJoin\":true,\"clazzList\":[{\"clazzNumber\":\"C9\",\"name\":\"周六班\",\"canJoin\":true}]}]}]}}",
                "promotion/a/present/validate", "{\"code\":0,\"msg\":\"\",\"data\":{\"type\":0}}",
                "web/order/batch/chooseGift", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/cart/GiftCourseListActivity")
                .withParcelableArrayList("KEY_GIFT_OBJ_LIST", new ArrayList<>())
                .withString("last_page", "选择赠课")
                .withString("order_id", "PAY-1")
                .navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        GiftCourseListActivity screen = Robolectric.buildActivity(GiftCourseListActivity.class, intent).setup().get();
        TextView tip = screen.findViewById(R.id.tv_tip);
        assertTrue(SuperclassTestEnv.await(() -> tip.getText().toString().equals("部分赠品已赠完")));

        // nothing to choose in the promotion, nothing ticked: confirm goes on to choose for the order
        screen.findViewById(R.id.btn_confirm).performClick();
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(GiftCourseSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        String chosen = env.backend.requests().stream().filter(r -> r.startsWith("/web/order/batch/chooseGift ")).findFirst().orElse("");
        // Only the order id is checked, since no present or class was ticked.
        assertTrue(chosen, chosen.contains("\"payNumber\":\"PAY-1\""));
    }
}
