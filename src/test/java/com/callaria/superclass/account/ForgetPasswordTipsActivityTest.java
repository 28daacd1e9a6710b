package com.callaria.superclass.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.network.RequestManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.LocalBackend;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTipsActivityTest {

    private LocalBackend backend;

    @After
    public void stop() {
        backend.shutdown();
    }

    @Test
    public void showsTheTipsTheServerSends() throws Exception {
        File data = Files.createTempDirectory("backend").toFile();
        new File(data, "v1/user/notice").mkdirs();
        Files.write(new File(data, "v1/user/notice/forget.json").toPath(),
                ("{\"code\":0,\"msg\":\"\",\"data\":{\"content\":\"请联系客服 400-000\",\"actionList\":"
                        + "[{\"content\":\"400-000\",\"action\":\"call\"}]}}").getBytes(StandardCharsets.UTF_8));
        backend = new LocalBackend(data);
        backend.start();
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        Env.init(app, false, backend.url() + "/", "", "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
        RequestManager.init(app, null);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ForgetPasswordTipsActivity.Companion.lunch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ForgetPasswordTipsActivity tips = Robolectric.buildActivity(ForgetPasswordTipsActivity.class, intent).setup().get();
        TextView text = tips.findViewById(R.id.password_forget_tips_tv);
        for (int i = 0; i < 50 && !text.getText().toString().startsWith("请联系"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("请联系客服 400-000", text.getText().toString());
    }
}
