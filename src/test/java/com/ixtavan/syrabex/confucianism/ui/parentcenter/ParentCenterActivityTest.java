/*
 * Two Robolectric cases on the parent center screen. The first signs a user in and opens the
 * account dialog, reads its text, and closes it. It then confirms the logout dialog while an
 * EventBus subscriber collects LoginOutEvent, and checks that the screen finishes, exactly one
 * event arrives, the stored uid is emptied and the login screen is started. The second shows a
 * CommonDialog on the screen and checks that its positive button reports dismissal once. Dialogs
 * are found by looking up common-library view ids through the screen, polled with the shared await
 * helper.
 */
package com.ixtavan.syrabex.confucianism.ui.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixtavan.common_library.widget.dialog.CommonDialog;
import com.ixtavan.login.LoginActivity;
import com.ixtavan.network.http.respone.LoginOutEvent;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserConstants;
import com.ixtavan.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The parents' centre, opened by the intent its route /ui/ParentCenterActivity gives (the group's table can't join
 * yet): the account's phone and number; logging out forgets the user, tells the app and opens the login.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterActivityTest {

    public static class Logouts {
        final List<LoginOutEvent> got = new ArrayList<>();

        @Subscribe
        public void on(LoginOutEvent event) {
            got.add(event);
        }
    }

    @Test
    public void showsTheAccountAndLogsOut() throws Exception {
        UserInfo user = SignedIn.user(RuntimeEnvironment.getApplication(), "13800000163");
        ParentCenterActivity screen = Robolectric.buildActivity(ParentCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentCenterActivity.class)).setup().get();
        screen.findViewById(R.id.parent_center_account).performClick();
        // The dialog's views are looked up through the screen, so waiting for the content view
        // means the dialog is showing.
        ParentsPrepareActivityTest.await(() -> screen.findViewById(com.ixtavan.common_library.R.id.content_text_view) != null);
        // The expected text is two lines: the signed-in phone number, then the same user's id.
        assertEquals("账号：13800000163\n学号：" + user.getUserId(),
                ((TextView) screen.findViewById(com.ixtavan.common_library.R.id.content_text_view)).getText().toString());
        screen.findViewById(com.ixtavan.common_library.R.id.cancel_button).performClick();
        // Waits for the account dialog's ok button to disappear, so the later wait for ok_button
        // cannot be satisfied by this dialog.
        ParentsPrepareActivityTest.await(() -> screen.findViewById(com.ixtavan.common_library.R.id.ok_button) == null);

        Logouts logouts = new Logouts();
        // Registered only now, so nothing posted during the account step is counted.
        EventBus.getDefault().register(logouts);
        screen.findViewById(R.id.parent_center_logout).performClick();
        ParentsPrepareActivityTest.await(() -> screen.findViewById(com.ixtavan.common_library.R.id.ok_button) != null);
        screen.findViewById(com.ixtavan.common_library.R.id.ok_button).performClick();
        // Unregistered before the assertions, so a failing assertion does not leave this
        // subscriber on the default bus for later tests.
        EventBus.getDefault().unregister(logouts);
        assertTrue(screen.isFinishing());
        assertEquals(1, logouts.got.size());
        // An empty uid in the stored user info shows the logout cleared the signed-in user.
        assertEquals("", UserConstants.Companion.getUserInfo().getUid());
        // The login start is read from the application's shadow, not the screen's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aDialogClosedByItsButtonTellsItsDismissListenerOnce() throws Exception {
        ParentCenterActivity screen = Robolectric.buildActivity(ParentCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentCenterActivity.class)).setup().get();
        List<String> dismissed = new ArrayList<>();
        // The positive button is given a null click handler; tapping it must still close the
        // dialog and fire the dismiss listener.
        new CommonDialog.Builder(screen).setMessage("设置已保存").setPositiveButton("确定", null)
                .setDismissListener(() -> dismissed.add("dismissed")).show();
        ParentsPrepareActivityTest.await(() -> screen.findViewById(com.ixtavan.common_library.R.id.ok_button) != null);
        screen.findViewById(com.ixtavan.common_library.R.id.ok_button).performClick();
        ParentsPrepareActivityTest.await(() -> screen.findViewById(com.ixtavan.common_library.R.id.ok_button) == null);
        // Exactly one, so a dismissal reported twice, for example once by the button and once by
        // the dialog, fails.
        assertEquals(1, dismissed.size());
    }
}
