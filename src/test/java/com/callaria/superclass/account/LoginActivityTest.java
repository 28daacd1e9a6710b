package com.callaria.superclass.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.account.fragment.LoginPasscodeFragment;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.choosecountry.ChooseCountryActivity;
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
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    @Test
    public void routeOpensTheSmsCodePageWithoutWeChatForType6AndSignsInWithTheCodeSent() throws Exception {
        env = new SuperclassTestEnv();
        SignInUser.getInstance().setSessionId(null); // signed out, whatever session an earlier test left
        // what the start's HubbleTask leaves: statistics started, the policy allowed, the device's did looked up
        shadowOf(env.app).declareComponentUnbindable(new ComponentName(env.app, UploadService.class));
        HubbleStatisticsUtils.initHubbleStatistic(env.app, 0, "test", "test", "test", "1.0", Env.getDeviceId(), null);
        HubbleStatisticsUtils.allowPolicy(Env.getDeviceId());
        HubbleStatisticsUtils.getDid(did -> { });
        assertTrue(SuperclassTestEnv.await(() -> HubbleStatisticsUtils.getDid() != null));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.lunch(caller, "", null, null, 6, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown.add(f.getClass());
        }
        assertEquals(List.of(LoginPasscodeFragment.class), shown);
        assertEquals(View.GONE, login.findViewById(R.id.wechat_sign_in_iv).getVisibility());
        // the phone field shows its country code, and a tap on it opens the country chooser
        TextView country = login.findViewById(R.id.passcode_login_phone_et).findViewById(R.id.account_choose_country_tv);
        assertTrue(country.isShown());
        assertEquals("+86", country.getText().toString());
        country.performClick();
        assertEquals(ChooseCountryActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // the terms under the form link to their three pages
        CharSequence terms = ((TextView) login.findViewById(R.id.login_agreement_tv)).getText();
        assertEquals(3, ((Spanned) terms).getSpans(0, terms.length(), ClickableSpan.class).length);

        // the phone typed, the terms accepted, the code asked for; the code the phone got typed in
        ((EditText) login.findViewById(R.id.passcode_login_phone_et).findViewById(R.id.account_enter_et)).setText("13800138000");
        login.findViewById(R.id.passcode_accept_agreement_layout).performClick();
        login.findViewById(R.id.account_sign_btn).performClick();
        assertTrue(SuperclassTestEnv.await(() -> readCode("13800138000") != null));
        ViewGroup input = login.findViewById(R.id.verification_input);
        assertTrue(SuperclassTestEnv.await(() -> input.isShown()));
        // the empty code boxes show where the digits go
        ViewGroup boxes = (ViewGroup) input.getChildAt(0);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            assertNotNull("box " + i + " can't be seen", boxes.getChildAt(i).getBackground());
        }
        ((EditText) input.getChildAt(1)).setText(readCode("13800138000"));

        assertTrue(SuperclassTestEnv.await(() -> SignInUser.getInstance().isSignIn() && login.isFinishing()));
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/v1/user/loginSms ") && r.contains("mobile=13800138000")));
        // the first sign-in's report, half a second later, asks for the leads with the source the app ships
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r ->
                r.startsWith("/v1/user_experience/source/getLeads ") && r.contains("\"sourceId\":\"xz153008678875705344z\""))));
        // the leads' answer comes back and the report goes on with them: the sign-in's registration is uploaded
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r ->
                r.startsWith("/v1/user_experience/student/registrationInfo/upload "))));
    }

    private String readCode(String phone) {
        try {
            return env.backend.codeFor(phone);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
