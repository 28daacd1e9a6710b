package com.callaria.superclass.ui.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;


import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.account.LoginActivity;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.applaunch.R;
import com.callaria.superclass.dialogtask.DialogTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XinliNewUserListenerDialogTaskTest {

    /**
     * The home screen's dialog queue with the new-user listener task (as BaseMainActivity starts it): the backend's
     * listener (psy/listener/recommend) in a window of the screen's width, the name and words readable in
     * it; its button takes a signed-out user to login.
     */
    @Test
    public void theNewUsersListenerShowsAcrossTheScreenAndItsButtonGoesToLogin() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("psy/listener/recommend",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"isNewUser\":true,\"recommendListener\":{\"userId\":\"L1\","
                        + "\"nickname\":\"林老师\"},\"listenerMessage\":\"你好，我是林老师，有什么烦心事都可以和我说说\","
                        + "\"buttonMessage\":\"免费倾诉\"}}");
        // signed out, as a new user is (the session is kept for the JVM: an earlier test may have left one)
        SignInUser.getInstance().setSessionId(null);
        try {
            Dialog popup = GradeUpDialogTaskTest.shownAcrossTheScreen(XinliNewUserListenerDialogTask::new, "recommendDialog");
            Window window = popup.getWindow();
            TextView words = window.findViewById(R.id.desc_tv);
            assertTrue(words.getWidth() > window.getDecorView().getWidth() / 2);
            assertTrue(String.valueOf(words.getLineCount()), words.getLineCount() <= 2);

            View button = window.findViewById(R.id.bottom_tv);
            // a tap past the buttons' 600 ms guard against a second tap (the test's clock starts near 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(popup.isShowing());
            // the login opens once the one-key login's attempt has answered (its banner request goes to the backend)
            assertTrue(SuperclassTestEnv.await(() -> shadowOf(env.app).peekNextStartedActivity() != null));
            assertEquals(LoginActivity.class.getName(), shadowOf(env.app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            DialogTaskManager.INSTANCE.release();
            env.close();
        }
    }
}
