/*
 * Checks EvaluationInitActivity, which the login screen opens by route for a result, against
 * LocalBackend answers for joinInfo and questionnaireInfo. Setup signs in, registers
 * EvaluationTaskManager in ServiceManager under its service key and initialises ARouter. open()
 * stores the answers, navigates with request code 1, builds the screen and polls until it finishes
 * or starts something. The tests check three joinInfo outcomes: success leads to
 * EvaluationHelloActivity at task index 0 with RESULT_OK; code U0001 closes with RESULT_CANCELED;
 * and code 5 keeps the screen on its error view, whose retry re-requests and then succeeds.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.common_library.base.loading.DynamicLoadingView;
import com.ixtavan.common_library.service.ServiceManager;
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationTaskManager;

import java.util.Collections;
import com.ixtavan.syrabex.confucianism.ui.evaluation.hello.EvaluationHelloActivity;
import com.ixtavan.user.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/** Opened by its route after the SMS login (for a result); it starts the evaluation flow that the account calls for. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationInitActivityTest {

    /**
     * A one-question questionnaire, single choice with two answers, served as questionnaireInfo on
     * every open().
     */
    static final String QUESTIONNAIRE = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"questionList\":["
            + "{\"uiType\":1,\"questionId\":1,\"title\":\"选择阶段\",\"stemText\":\"宝贝在哪个阶段？\",\"isSingle\":true,"
            + "\"answers\":[{\"answerId\":11,\"text\":\"幼儿园\"},{\"answerId\":12,\"text\":\"小学\"}]}]}}";

    private LocalBackend backend;
    private Activity login;

    @Before
    public void signIn() throws Exception {
        backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000041");
        // as the app's start registers it (CardUtil.initServiceManager, which needs the live-course part): one manager
        ServiceManager.getInstance().initServiceMap(
                Collections.singletonMap("service_evaluation_task_manager", (Class) EvaluationTaskManager.class),
                Collections.singleton("service_evaluation_task_manager"));
        // Initialised here so the route used by open() resolves in this test's application.
        ARouter.init(RuntimeEnvironment.getApplication());
        login = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private EvaluationInitActivity open(String joinInfo) throws Exception {
        backend.store("/api/feihua/user/joinInfo", joinInfo);
        backend.store("/api/feihua/user/questionnaireInfo", QUESTIONNAIRE);
        // Request code 1 makes this a start for result, so the screen's result can be read through
        // its shadow's getResultCode.
        ARouter.getInstance().build("/app/EvaluationInitActivity").navigation(login, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(EvaluationInitActivity.class.getName(), intent.getComponent().getClassName());
        EvaluationInitActivity screen = Robolectric.buildActivity(EvaluationInitActivity.class, intent).setup().get();
        // Up to 100 rounds of 50 ms while the screen neither finishes nor starts another activity;
        // peek keeps any started intent for the test to read.
        for (int i = 0; i < 100 && !screen.isFinishing() && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra sleep and idle let callbacks queued just after the loop's exit condition run
        // before the test asserts.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aNewUserIsSentToTheQuestionnairesGreetingAndLoginGetsOk() throws Exception {
        // isAttendCamp true with isQuestion false is the new-user case, sent to the
        // questionnaire's greeting at task index 0.
        EvaluationInitActivity screen = open("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isAttendCamp\":true,\"isQuestion\":false}}");
        Intent hello = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the flow's first screen", hello);
        assertEquals(EvaluationHelloActivity.class.getName(), hello.getComponent().getClassName());
        assertEquals(0, hello.getIntExtra("EVALUATION_TASK_INDEX", -1));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void anInvalidUserClosesWithoutOkAndOtherErrorsOfferRetry() throws Exception {
        EvaluationInitActivity invalid = open("{\"code\":\"U0001\",\"msg\":\"invalid\",\"data\":null}");
        assertTrue(invalid.isFinishing());
        // The screen finishes without setting OK, so the result stays at Android's default
        // RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(invalid).getResultCode());

        EvaluationInitActivity failing = open("{\"code\":\"5\",\"msg\":\"busy\",\"data\":null}");
        // Code 5 keeps the screen open, with loading stopped and the error view shown.
        assertFalse(failing.isFinishing());
        DynamicLoadingView loading = failing.findViewById(com.ixtavan.syrabex.confucianism.R.id.loadingView);
        assertFalse(loading.isLoading());
        assertEquals(View.VISIBLE, loading.getErrorView().getVisibility());

        // retry: the account is fine now
        backend.store("/api/feihua/user/joinInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"isAttendCamp\":true,\"isQuestion\":true}}");
        // The retry button on the error view requests joinInfo again, which now answers with
        // isQuestion true; the poll below waits for the finish.
        loading.getErrorView().findViewById(com.ixtavan.common_library.R.id.error_btn).performClick();
        for (int i = 0; i < 100 && !failing.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(failing.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(failing).getResultCode());
    }
}
