/*
 * Checks the study tab's page, StudyCenterFragment3, signed in, against the shared study2 backend.
 * The backend serves one default category and one study_plan module whose selected day holds two
 * tasks. The session id is set before the fragment is added with commitNow, and the tab-selected
 * event is posted afterwards. The test then waits for TodayPlanModuleView in the tree and for its
 * task list to be filled and laid out. The @After method clears the session so later tests start
 * signed out.
 */
package com.valdenix.study2.newhomepage;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.router.event.TabEvent;
import com.callaria.superclass.study.R;
import com.ixtavan.syrabex.confucianism.ui.config.AppConfigActivityTest;
import com.valdenix.study2.Study2Backend;
import com.valdenix.study2.newhomepage.view.plan.TodayPlanModuleView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The study tab's page (StudyCenterFragment3), signed in: the backend's study plan module shows the selected day's
 * tasks as rows.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyCenterFragment3Test {

    /**
     * Runs after the test even when it fails, so the session id set there never reaches another
     * test.
     */
    @After
    public void signOut() {
        SignInUser.getInstance().setSessionId(null);
    }

    @Test
    public void thePlanShowsTheSelectedDaysTasks() throws Exception {
        // The category list has one default category (7), and the page data has one study_plan
        // module whose anchor and today anchor both point at the day with the two tasks.
        Study2Backend.start(
                "studyPlatform/v1/page/categoryList",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"categoryList\":[{\"categoryId\":7,\"categoryName\":\"数学\",\"isDefault\":true}]}}",
                "studyPlatform/v1/page/data",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"moduleList\":[{\"moduleCode\":\"study_plan\",\"idx\":1,"
                        + "\"moduleConfig\":{\"title\":\"今日计划\",\"firstPageSize\":3},\"moduleData\":{"
                        + "\"anchor\":{\"stageIdx\":0,\"weekIdx\":0,\"dayOfWeekIdx\":1},"
                        + "\"todayAnchor\":{\"stageIdx\":0,\"weekIdx\":0,\"dayOfWeekIdx\":1},"
                        + "\"studyPlan\":{\"weekInfoList\":[{\"weekIdx\":0,\"weekDesc\":\"第1周\",\"dayInfoList\":["
                        + "{\"weekIdx\":0,\"dayOfWeekIdx\":1,\"dayOfWeekDesc\":\"周二\",\"monthDesc\":\"12月15日\","
                        + "\"date\":\"2026-12-15\",\"hasTask\":true,\"isLoadTaskList\":true,\"taskList\":["
                        + "{\"taskId\":\"T1\",\"title\":\"数学 第3讲\"},{\"taskId\":\"T2\",\"title\":\"英语 单词\"}]}]}]}}}]}}");
        // Set before the fragment is added, so the page starts in the signed-in state.
        SignInUser.getInstance().setSessionId("SID1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so it exists when the tab event is posted.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StudyCenterFragment3.Companion.newInstance()).commitNow();
        // what the main screen posts when its study tab is selected
        EventBus.getDefault().post(new TabEvent(TabEvent.TYPE_SELECTED, StudyCenterFragment3.class.getName(), "study"));

        View root = host.findViewById(android.R.id.content);
        // The plan module is searched for by its class in the content view with
        // AppConfigActivityTest's find, and the test waits for it to appear.
        assertTrue(SuperclassTestEnv.await(() -> AppConfigActivityTest.find(root, TodayPlanModuleView.class) != null));
        RecyclerView tasks = AppConfigActivityTest.find(root, TodayPlanModuleView.class).findViewById(R.id.rv_task_list);
        // the two tasks and the list's closing row are drawn
        assertTrue(SuperclassTestEnv.await(() -> tasks.getAdapter().getItemCount() == 3 && tasks.getChildCount() > 0));
    }
}
