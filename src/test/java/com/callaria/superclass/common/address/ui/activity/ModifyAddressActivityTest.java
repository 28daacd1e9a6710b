package com.callaria.superclass.common.address.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.ui.fragment.ModifyAddressFragment;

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
        env = new SuperclassTestEnv();
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void opensTheAddressFormForTheOrder() {
        // as AddressRequestHelper.navigateToModifyAddress starts it
        Intent intent = new Intent(env.app, ModifyAddressActivity.class)
                .putExtra("trade_no", "T2024001").putExtra("message_id", "M7");

        ModifyAddressActivity screen = Robolectric.buildActivity(ModifyAddressActivity.class, intent).setup().get();

        Fragment form = screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue("form: " + form, form instanceof ModifyAddressFragment);
        assertEquals("T2024001", form.requireArguments().getString(ModifyAddressActivity.TRADE_NUM));
    }
}
