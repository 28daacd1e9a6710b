/*
 * Follows an order's delivery address from the detail request to the edit form and on to the
 * modify request. AddressRequestHelper fetches the detail for order T2024001 and starts the form.
 * The test builds the form from that intent, waits for the name to fill in from the detail's
 * address, changes only the name and confirms. The served detail has deliveryStatus 1, and the
 * modify call returns code 0.
 */
package com.callaria.superclass.common.address.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.api.AddressRequestHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifyAddressActivityTest {

    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv(
                "v1/delivery/address/detail", "{\"code\":0,\"data\":{\"orderNo\":\"T2024001\",\"deliveryStatus\":1,"
                        + "\"course\":{\"title\":\"数学课\"},\"address\":{\"name\":\"张三\",\"mobile\":\"13800138000\","
                        + "\"province\":\"北京\",\"city\":\"北京市\",\"area\":\"海淀区\",\"address\":\"中关村大街1号\"}}}",
                "v1/delivery/address/modify", "{\"code\":0,\"data\":{}}");
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theOrdersAddressIsShownChangedAndSaved() throws Exception {
        // the express message's "change address": an unconfirmed delivery opens the form for its order
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new AddressRequestHelper().requestDeliveryAddressData("T2024001", caller, "M7");
        // The detail arrives asynchronously, so the form's intent only appears after the response;
        // peek waits without consuming it, and the next line takes it.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null));
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ModifyAddressActivity screen = Robolectric.buildActivity(ModifyAddressActivity.class, intent).setup().get();

        EditText name = screen.findViewById(R.id.order_address_name);
        // The field is filled from the detail after setup, so its text is awaited rather than read
        // at once.
        assertTrue(SuperclassTestEnv.await(() -> "张三".equals(name.getText().toString())));
        name.setText("王五");
        screen.findViewById(R.id.order_address_confirm).performClick();

        // The screen finishes after the modify call, and only then is the request log searched.
        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        // Takes the first modify request, or an empty string so that the assert below fails with
        // that string as its message instead of throwing.
        String sent = env.backend.requests().stream().filter(r -> r.startsWith("/v1/delivery/address/modify ")).findFirst().orElse("");
        // The edited name goes out with the unedited street from the detail, and the order number
        // ties the change to its order.
        assertTrue(sent, sent.contains("orderNumber=T2024001") && sent.contains("name=王五") && sent.contains("address=中关村大街1号"));
    }
}
