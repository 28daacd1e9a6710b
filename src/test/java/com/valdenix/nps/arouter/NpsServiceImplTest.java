/*
 * Checks the nps module's ARouter provider and the nps_dialog deep link under Robolectric. The
 * first test shows that the route /nps/service and the NpsService type lead to the same provider
 * instance. The second test serves a questionnaire check from the local backend and sets a session
 * id. It then drives DeepLinkActionConfig.npsDialogControl with "open" and then "close" on an
 * AppCompat activity. Between the two calls it checks the main-screen intent, the shown
 * NpsPopV2Dialog and the request sent. The session id and the environment are reset in finally.
 */
package com.valdenix.nps.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.router.service.NpsService;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;
import com.valdenix.nps.dialog.NpsPopV2Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NpsServiceImplTest {

    @Test
    public void deepLinkRouteAndServiceTypeReachTheSameProvider() {
        // ARouter must be initialised with the application before any build or navigation call.
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // As DeepLinkActionConfig asks for it.
        Object byPath = ARouter.getInstance().build("/nps/service").navigation(app);
        assertTrue(String.valueOf(byPath), byPath instanceof NpsServiceImpl);
        // ARouter keeps one instance per provider, so lookup by path and lookup by interface must
        // return the very same object.
        assertSame(byPath, ARouter.getInstance().navigation(NpsService.class));
    }

    /**
     * The nps_dialog deep link (DeepLinkActionConfig.npsDialogControl): "open" goes to the Mine tab of the
     * main screen (through /scheme/intent_service) and shows the questionnaire the backend hands out for that nps
     * id; "close" takes it down again.
     */
    @Test
    public void theDeepLinkOpensTheQuestionnaireOnMineAndClosesIt() throws Exception {
        // The check document allows the questionnaire and hands out nps id "N7" with its title,
        // which the dialog must show.
        SuperclassTestEnv env = new SuperclassTestEnv("comment/course/nps/check",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"allow\":true,\"commentType\":1,"
                        + "\"npsQuestionnaire\":{\"npsId\":\"N7\",\"title\":\"课程体验\"}}}");
        // The session id is set for the whole test and cleared in finally, even when an assertion
        // fails.
        SignInUser.getInstance().setSessionId("SID-nps");
        try {
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
            // The theme is set before setup, because AppCompatActivity throws during onCreate
            // unless it runs with an AppCompat theme.
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            AppCompatActivity page = controller.setup().get();
            DeepLinkActionConfig deepLinks = new DeepLinkActionConfig();

            // Opens the questionnaire for nps id "N7", with "3" as the last argument.
            deepLinks.npsDialogControl(page, "open", "N7", "3");

            // The main-screen intent is recorded on the application, not on the page, so it is
            // read from env.app.
            Intent main = shadowOf(env.app).getNextStartedActivity();
            assertEquals("com.ixtavan.syrabex.confucianism.activity.MainActivity", main.getComponent().getClassName());
            assertEquals("mine", main.getStringExtra("forward"));
            // The dialog appears only after the backend answers, hence the wait before casting.
            assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof NpsPopV2Dialog));
            Dialog questionnaire = ShadowDialog.getLatestDialog();
            assertTrue(questionnaire.isShowing());
            // the backend's questionnaire for that nps id
            ArrayList<View> title = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring
            // case, so the count of 1 means the title appears exactly once.
            questionnaire.getWindow().getDecorView().findViewsWithText(title, "课程体验", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, title.size());
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/comment/course/nps/check")));

            // Close needs neither an id nor the third value, so both are null.
            deepLinks.npsDialogControl(page, "close", null, null);
            assertFalse(questionnaire.isShowing());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }
}
