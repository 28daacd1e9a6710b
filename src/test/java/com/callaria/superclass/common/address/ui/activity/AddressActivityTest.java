package com.callaria.superclass.common.address.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.ui.fragment.MyAddressFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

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
    public void myAddressesOpenTheAddressListWithItsArguments() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddressActivity.navigateToMyOrderAddress(caller, true, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();

        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue("page: " + page, page instanceof MyAddressFragment);
        assertTrue(page.requireArguments().getBundle(AddressActivity.EXTRA_ARGUMENT).getBoolean("OPEN_CONFIRM_DIALOG"));
    }

    @Test
    public void withoutAPageTypeTheScreenCloses() {
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class,
                new Intent(env.app, AddressActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
