package com.callaria.superclass.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.account.fragment.LoginPasscodeFragment;
import com.callaria.superclass.account.fragment.LoginVerificationCodeFragment;
import com.callaria.superclass.account.passcode.VerificationCodeInputView;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.valravia.hubble.sdk.service.UploadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void signsInWithTheSmsCodeAndReportsTheFirstSignIn() throws Exception {
        env = new SuperclassTestEnv("v1/user/loginSms", "{\"code\":0,\"msg\":\"\",\"data\":{\"mobile\":\"13800000025\","
                + "\"userId\":\"u-25\",\"sessionId\":\"s-25\",\"name\":\"小明\"}}");
        // what the start's HubbleTask leaves: statistics started, the policy allowed, the device's did looked up
        shadowOf(env.app).declareComponentUnbindable(new ComponentName(env.app, UploadService.class));
        HubbleStatisticsUtils.initHubbleStatistic(env.app, 0, "test", "test", "test", "1.0", Env.getDeviceId(), null);
        HubbleStatisticsUtils.allowPolicy(Env.getDeviceId());
        HubbleStatisticsUtils.getDid(did -> { });
        assertTrue(SuperclassTestEnv.await(() -> HubbleStatisticsUtils.getDid() != null));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/account/LoginActivity").withInt(LoginActivity.LOGIN_TYPE, 6).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals(List.of(LoginPasscodeFragment.class), shown(login));
        assertEquals(View.GONE, login.findViewById(R.id.wechat_sign_in_iv).getVisibility());

        ((EditText) login.findViewById(R.id.passcode_login_phone_et).findViewById(R.id.account_enter_et)).setText("13800000025");
        login.findViewById(R.id.passcode_accept_agreement_layout).performClick();
        login.findViewById(R.id.account_sign_btn).performClick();
        assertTrue(SuperclassTestEnv.await(() -> shown(login).contains(LoginVerificationCodeFragment.class)));

        String code = env.backend.codeFor("13800000025");
        VerificationCodeInputView input = login.findViewById(R.id.verification_input);
        find(input, EditText.class).setText(code);
        assertTrue(SuperclassTestEnv.await(() -> SignInUser.getInstance().isSignIn()));
        assertEquals("s-25", SignInUser.getInstance().getSessionId());
        // the first sign-in's report, half a second later, asks for the leads with the source the app ships
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r ->
                r.startsWith("/v1/user_experience/source/getLeads ") && r.contains("\"sourceId\":\"xz153008678875705344z\""))));
    }

    private static List<Class<?>> shown(LoginActivity login) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown.add(f.getClass());
        }
        return shown;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
