/*
 * Robolectric tests of the more-study page, built directly from an explicit intent to
 * StudyMoreActivity. Each test starts Study2Backend with a canned subjects answer and then builds
 * the page. The first test checks one tab per subject. The second serves one subject of pageType
 * 301 together with the page data answer, and checks the list the tab draws. The third recreates
 * the activity and counts the StudyFragment instances held. No session is opened, so there is no
 * teardown.
 */
package com.valdenix.study2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.google.android.material.tabs.TabLayout;
import com.valdenix.study2.R;
import com.valdenix.study2.Study2Backend;
import com.valdenix.study2.api.model.StudySubjectData;
import com.valdenix.study2.ui.fragment.StudyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.LocalBackend;

/**
 * The "more study" page, opened by the intent its route /study2/moreStudy gives (DeepLinkActionConfig's call; no
 * route table names the study2 group): it hosts the study page as a second-level page, which asks the backend for
 * the subjects and shows one tab a subject.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyMoreActivityTest {

    @Test
    public void showsATabForEachSubjectTheBackendGives() throws Exception {
        // Two subjects, both of pageType 1, so two tabs are expected.
        LocalBackend backend = Study2Backend.start("v2/user_experience/page/data/subjects",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"showSubjects\":true,\"subjects\":["
                        + "{\"subjectId\":3,\"name\":\"数学\",\"pageType\":1,\"url\":\"\"},"
                        + "{\"subjectId\":5,\"name\":\"英语\",\"pageType\":1,\"url\":\"\"}]}}");
        StudyMoreActivity screen = Robolectric.buildActivity(StudyMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyMoreActivity.class)).setup().get();

        TabLayout tabs = screen.findViewById(R.id.study_tab_layout);
        // Tabs are added after the subjects answer arrives, so the count is awaited rather than
        // read at once.
        assertTrue(SuperclassTestEnv.await(() -> tabs.getTabCount() == 2));
        // The subjects request appears among the recorded requests, with a leading slash.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/v2/user_experience/page/data/subjects")));
        // Each tab's tag holds the subject's StudySubjectData, whose subject name comes from the
        // answer's name field.
        assertEquals("数学", ((StudySubjectData) tabs.getTabAt(0).getTag()).getSubjectName());
        // The second tab uses a custom view from the subject module, and its unselect_text shows
        // the name.
        TextView second = tabs.getTabAt(1).getCustomView().findViewById(com.valdenix.subject.R.id.unselect_text);
        assertEquals("英语", second.getText().toString());
    }

    @Test
    public void theFlashLearnTabListsTheBackendsCourses() throws Exception {
        // start takes path and answer pairs here. The second pair answers the page data path with
        // one flash_learn_recommend_courses module holding one course.
        Study2Backend.start("v2/user_experience/page/data/subjects",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"showSubjects\":true,\"subjects\":["
                        + "{\"subjectId\":9,\"name\":\"闪学\",\"pageType\":301,\"url\":\"\"}]}}",
                "v2/user_experience/page/data",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"moduleList\":[{\"moduleCode\":\"flash_learn_recommend_courses\","
                        + "\"idx\":0,\"moduleConfig\":{\"title\":\"推荐好课\"},\"moduleData\":{\"code\":0,\"msg\":\"\",\"data\":{"
                        + "\"clazzInfoList\":[{\"clazzName\":\"数学思维课\",\"clazzNumber\":101,\"price\":\"9.9\"}],"
                        + "\"pager\":{\"hasMore\":false}}}}]}}");
        StudyMoreActivity screen = Robolectric.buildActivity(StudyMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyMoreActivity.class)).setup().get();

        // the 闪学 page's list draws the module's title, its course and its footer
        assertTrue(SuperclassTestEnv.await(() -> screen.findViewById(R.id.recycle_view) != null));
        // The list only exists once the 闪学 tab's page is attached, which is why its id was awaited
        // first.
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Three items are expected: one title, one course and one footer. Laid-out children are
        // also required, so the items are drawn and not only counted.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0));
    }

    /** The page rebuilt from its saved state, as after a turn of the device, holds one study page. */
    @Test
    public void aRecreatedPageHoldsOneStudyPage() throws Exception {
        Study2Backend.start("v2/user_experience/page/data/subjects",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"showSubjects\":true,\"subjects\":["
                        + "{\"subjectId\":3,\"name\":\"数学\",\"pageType\":1,\"url\":\"\"}]}}");
        // The page is set up once and the subjects answer is served before recreate runs.
        ActivityController<StudyMoreActivity> controller = Robolectric.buildActivity(StudyMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyMoreActivity.class)).setup();
        controller.recreate();

        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        // Exactly one StudyFragment is expected after the rebuild. A count of two would mean the
        // page added a new one on top of the restored one.
        assertEquals(1, fragments.stream().filter(f -> f instanceof StudyFragment).count());
    }
}
