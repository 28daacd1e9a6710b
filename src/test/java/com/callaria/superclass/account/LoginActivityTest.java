package com.callaria.superclass.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.account.fragment.LoginPasscodeFragment;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void routeOpensTheSmsCodePageWithoutWeChatForType6() {
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        Env.init(app, false, "http://localhost/", "", "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
        ARouter.init(app);
        // what the route /account/LoginActivity starts (its group table can't join the build yet)
        Intent intent = new Intent(app, LoginActivity.class).putExtra(LoginActivity.LOGIN_TYPE, 6);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown.add(f.getClass());
        }
        assertEquals(List.of(LoginPasscodeFragment.class), shown);
        assertEquals(View.GONE, login.findViewById(R.id.wechat_sign_in_iv).getVisibility());
    }
}
