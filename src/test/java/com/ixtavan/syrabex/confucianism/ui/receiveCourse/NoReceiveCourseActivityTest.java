package com.ixtavan.syrabex.confucianism.ui.receiveCourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixtavan.login.LoginActivity;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationFlow;
import com.ixtavan.user.UserConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "no course yet" step of the sign-in flow, for an account whose camp is open but which bought nothing: the flow
 * (EvaluationInitActivity) makes it its first step and opens it by its route /ui/NoReceiveCourse/... with that step's
 * index. Its button goes on: the flow signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class NoReceiveCourseActivityTest {

    @Test
    public void itsButtonEndsTheFlowWithALogout() throws Exception {
        EvaluationFlow flow = new EvaluationFlow("13800000167");
        flow.backend.store("/api/feihua/user/joinInfo",
                "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isOpen\":true,\"isHasExp\":false,\"isHasVip\":false,\"isQuestion\":true}}");

        NoReceiveCourseActivity screen = EvaluationFlow.open(flow.start(), NoReceiveCourseActivity.class);
        // the page's picture over its no-course line
        assertTrue(screen.findViewById(R.id.icon).getWidth() > 0);
        screen.findViewById(R.id.btn).performClick();
        assertEquals("", UserConstants.Companion.getUserInfo().getUid());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
