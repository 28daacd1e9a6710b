package com.callaria.superclass.ui.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.applaunch.R;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.dialogtask.DialogTask;
import com.callaria.superclass.dialogtask.DialogTaskManager;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.logic.GradeUpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class GradeUpDialogTaskTest {

    /**
     * The home screen's dialog queue with the grade-up task (as BaseMainActivity starts it), signed in: the backend's
     * grade-up popup (v1/user_experience/common/gradePopup) in a window of the screen's width, both buttons'
     * words whole; the grade-up button closes it and keeps this year's popup as shown.
     */
    @Test
    public void theGradeUpPopupShowsAcrossTheScreenWithItsButtonsWordsWhole() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/user_experience/common/gradePopup",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"showPopup\":true,\"popupCode\":\"gradeUp\",\"popupData\":{"
                        + "\"content\":\"新学年到了，升入五年级吧\",\"buttonDescLeft\":\"修改年级\","
                        + "\"buttonDescRight\":\"升入五年级\",\"gradeUpTarget\":5,\"currentYear\":2025}}}");
        SignInUser.getInstance().setSessionId("SID-grade");
        try {
            Dialog popup = shownAcrossTheScreen(GradeUpDialogTask::new, "GradeUpDialog");
            Window window = popup.getWindow();
            for (int id : new int[]{R.id.left_button, R.id.right_button}) {
                GTUIButton button = window.findViewById(id);
                assertEquals(0, button.getBinding().tvContent.getLayout().getEllipsisCount(0));
            }

            // a tap past the buttons' 600 ms guard against a second tap (the test's clock starts near 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            window.findViewById(R.id.right_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(popup.isShowing());
            assertTrue(Storage.INSTANCE.commonPrefs().getString(GradeUpHelper.localKey, "").contains("2025"));
        } finally {
            DialogTaskManager.INSTANCE.release();
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }

    /**
     * Starts the home screen's dialog queue afresh with the task (as the main screen starts it at a sign-in: a main
     * screen of an earlier test left its own) and gives the task's dialog once shown, after checking its window is
     * as wide as the screen.
     */
    static Dialog shownAcrossTheScreen(Function<FragmentActivity, DialogTask> task, String tag) throws InterruptedException {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity home = controller.setup().get();
        DialogTaskManager.INSTANCE.release();
        DialogTaskManager.INSTANCE.startShow();
        DialogTaskManager.INSTANCE.startTask(task.apply(home), home);

        assertTrue(SuperclassTestEnv.await(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, popup.getWindow().getAttributes().width);
        assertEquals(home.getWindow().getDecorView().getWidth(), popup.getWindow().getDecorView().getWidth());
        return popup;
    }
}
