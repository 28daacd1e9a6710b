/*
 * Checks that the home tab's bottom prompt bar ends up visible when the home webpage opens and
 * closes before the bar was ever shown, and a capsule-status event for the home tab follows. The
 * prompt-bar endpoint is answered with a canned response. The bar is attached to a real activity
 * and detached in the finally block, together with the session and the environment, so nothing
 * leaks into later tests.
 */
package com.valdenix.subject.ui.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.home.event.RemindCapsuleStatusEvent;
import com.callaria.superclass.router.event.HomeWebpageShowEvent;
import com.valdenix.subject.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab's bottom prompt bar: it shows what the backend's prompt bar asks for, and hides while the home webpage shows. */
@RunWith(RobolectricTestRunner.class)
public class BottomFloatViewTest {

    @Test
    public void theBarShowsAgainOnceTheHomeWebpageOpenedWhileItWasHiddenCloses() throws Exception {
        // The canned answer has code 0 and forceShowPromptBar true, so the bar has content to show
        // once it is allowed to.
        SuperclassTestEnv env = new SuperclassTestEnv("v1/user_experience/common/promptBar",
                "{\"code\":0,\"data\":{\"promptType\":\"t\",\"forceShowPromptBar\":true,\"content\":\"去看看\"}}");
        // The session id is set for this test only and set back to null in the finally block.
        SignInUser.getInstance().setSessionId("SID-bar");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The tabFlag attribute "home_page" matches the tab name carried by the
        // RemindCapsuleStatusEvent posted below.
        BottomFloatView bar = new BottomFloatView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.styleable.BottomFloatView[R.styleable.BottomFloatView_tabFlag], "home_page").build());
        // Putting the bar into the activity gives it the parent that the finally block removes it
        // from.
        activity.setContentView(bar);
        try {
            // the home webpage opens and closes before the bar was ever shown
            EventBus.getDefault().post(new HomeWebpageShowEvent(true));
            EventBus.getDefault().post(new HomeWebpageShowEvent(false));
            // Posted after the webpage has closed; the visibility check goes through
            // SuperclassTestEnv.await with a condition rather than being read once.
            EventBus.getDefault().post(new RemindCapsuleStatusEvent(false, "home_page"));
            assertTrue(SuperclassTestEnv.await(() -> bar.getVisibility() == View.VISIBLE));
        } finally {
            ((ViewGroup) bar.getParent()).removeView(bar);
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }
}
