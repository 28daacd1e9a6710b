package com.callaria.superclass.account.passcode;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.account.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountPasscodeActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsWhyTheCodeIsAskedFor() throws Exception {
        env = new SuperclassTestEnv("v1/user/sendPasscode", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        // what GTAccountInfoModule.riskSecondVerify starts through /account/AccountPasscodeActivity
        Intent intent = new Intent(env.app, AccountPasscodeActivity.class)
                .putExtra("phoneNumber", "13800138000").putExtra("countryCode", "+86")
                .putExtra("description", "请验证手机号").putExtra("tempSid", "sid-1").putExtra("sendType", 3);

        AccountPasscodeActivity screen = Robolectric.buildActivity(AccountPasscodeActivity.class, intent).setup().get();

        assertEquals("请验证手机号", ((TextView) screen.findViewById(R.id.account_passcode_description)).getText().toString());
    }
}
