/*
 * Drives the address list screen through its launch helpers and checks what it does for each way
 * of opening it. Changing an order's address sends the picked address to the order update call.
 * Opening from the mine page posts the default address as a selection event. An intent without a
 * page type closes at once. The environment serves a two-address list, where id 1 is the default
 * and id 2 is not, plus an empty success for the order update.
 */
package com.callaria.superclass.common.address.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.event.SelectedAddressEvent;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    private SuperclassTestEnv env;

    /**
     * Records the address id of every SelectedAddressEvent posted on the default EventBus while it
     * is registered; the class and its method are public so the bus can call onPick.
     */
    public static class Picks {
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void onPick(SelectedAddressEvent event) {
            ids.add(event.addressInfo.addressId);
        }
    }

    @Before
    public void start() throws Exception {
        // Two canned responses: the list call returns addresses 1, the default, and 2, and the
        // order's address update returns code 0 with empty data.
        env = new SuperclassTestEnv(
                "user/address/v3/list", "{\"code\":0,\"data\":{\"userAddressList\":["
                        + "{\"addressId\":1,\"isDefault\":1,\"name\":\"张三\",\"mobile\":\"13800138000\",\"province\":\"北京\",\"city\":\"北京\",\"area\":\"海淀区\",\"address\":\"中关村大街1号\"},"
                        + "{\"addressId\":2,\"isDefault\":0,\"name\":\"李四\",\"mobile\":\"13900139000\",\"province\":\"上海\",\"city\":\"上海\",\"area\":\"徐汇区\",\"address\":\"漕溪北路2号\"}]}}",
                "order/v5/update/address", "{\"code\":0,\"data\":{}}");
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theOrderDetailsChangeOfAddressListsTheAddressesAndSendsThePickedOne() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper only starts an intent from the caller; the test takes that intent and builds
        // the screen from it, so the screen sees exactly the extras the helper put.
        AddressActivity.navigateToUpdateOrderAddress(caller, 1, "PAY1", true);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();

        RecyclerView list = ((SimplePullRecyclerView<?>) screen.findViewById(R.id.order_myaddress_listview)).getRecyclerView();
        // The rows arrive through the backend call after setup, so the test waits for both instead
        // of reading the adapter straight away.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 2));
        // Row 1 may not be laid out yet; scrolling to it and waiting for its holder gives a bound
        // view to read and click.
        list.scrollToPosition(1);
        assertTrue(SuperclassTestEnv.await(() -> list.findViewHolderForAdapterPosition(1) != null));
        assertEquals("李四", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_address_name)).getText().toString());
        // on a row that isn't the default, the region stands under the name and phone line
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        View area = row.findViewById(R.id.tv_address_area);
        assertTrue(SuperclassTestEnv.seen(area));
        // The area's top at or below the title block's bottom means it is placed under the name
        // line rather than beside it.
        assertTrue(area.getTop() >= row.findViewById(R.id.layout_address_title).getBottom());

        // Picking row 2 and then pressing the bottom button submits the choice; the screen
        // finishing marks the request as done.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_address_right).performClick();
        screen.findViewById(R.id.address_add_btn).performClick();

        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        // The full request log is the failure message; the match needs the update path together
        // with payNumber=PAY1 and addressId=2, the row picked.
        assertTrue(env.backend.requests().toString(), env.backend.requests().stream()
                .anyMatch(r -> r.startsWith("/order/v5/update/address ") && r.contains("payNumber=PAY1") && r.contains("addressId=2")));
    }

    @Test
    public void theAddressesOpenedFromTheMinePageSelectTheDefaultAddress() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddressActivity.navigateToMyOrderAddress(caller, true, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Picks picks = new Picks();
        // Registered before the screen is built so the event posted during its first load is
        // caught, and unregistered in finally so a failed assert leaves no subscriber on the
        // shared bus.
        EventBus.getDefault().register(picks);
        try {
            AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();

            RecyclerView list = ((SimplePullRecyclerView<?>) screen.findViewById(R.id.order_myaddress_listview)).getRecyclerView();
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 2));
            // no address id was given: the default one (张三, id 1) is the one selected
            assertTrue(picks.ids.toString(), picks.ids.contains(1));
        } finally {
            EventBus.getDefault().unregister(picks);
        }
    }

    @Test
    public void withoutAPageTypeTheScreenCloses() {
        // A bare intent with no extras gives the screen no page type, and it finishes during
        // setup.
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class,
                new Intent(env.app, AddressActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
