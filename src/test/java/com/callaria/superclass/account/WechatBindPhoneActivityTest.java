package com.callaria.superclass.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WechatBindPhoneActivityTest {

    @Test
    public void asksForThePhoneToBindAndFillsTheKnownOne() {
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        Env.init(app, false, "http://localhost/", "", "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
        ARouter.init(app);
        // what LoginUtils.navigateAfterLoginFail starts through /account/WechatBindPhoneActivity (its group
        // table can't join the build yet)
        Intent intent = new Intent(app, WechatBindPhoneActivity.class)
                .putExtra("phoneNumber", "13800138000").putExtra("shanyanData", "")
                .putExtra("isShanYanInitSuccess", true).putExtra("canChangePhone", true)
                .putExtra("wechatCode", "wx-code");

        WechatBindPhoneActivity bind = Robolectric.buildActivity(WechatBindPhoneActivity.class, intent).setup().get();

        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.postion_seccurity_detection_tv)).getText().toString());
        assertEquals("13800138000",
                ((LoginEditTextView) bind.findViewById(R.id.seccurity_detection_phone_et)).getText().replace(" ", ""));
    }
}
