package com.valdenix.course.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import android.content.Intent;

/**
 * The video course detail, opened by its route /courseV2/videoCourseDetail with the clazz id: it asks the backend
 * for the product's detail page and puts the page's templates (here the teacher team) and its footer in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCourseDetailActivityTest {

    @Test
    public void listsTheTemplatesOfTheDetailPage() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v2/user_experience/native/product/detail",
                "{\"code\":0,\"data\":{\"moduleList\":[{\"moduleCode\":\"masterTeacher\",\"idx\":0,\"title\":\"名师团队\","
                        + "\"moduleData\":{\"masterTeacher\":[{\"teacherName\":\"王老师\",\"teacherNumber\":\"t1\","
                        + "\"description\":\"十年教龄\"}]}}],\"extList\":[]}}");
        // the page's video statistics read the toggle service's flags when the answer arrives
        try {
            env.useToggles("h33", null);
            ARouter.getInstance().build("/courseV2/videoCourseDetail").withString("clazzId", "c100")
                    .withInt("pageType", 3).withString("pageSource", "home").navigation(env.app);
            Intent started = Shadows.shadowOf(env.app).getNextStartedActivity();
            assertTrue(started.getComponent().getClassName().endsWith("VideoCourseDetailActivity"));
            Activity screen = Robolectric.buildActivity(VideoCourseDetailActivity.class, started).setup().get();
            androidx.recyclerview.widget.RecyclerView list = screen.findViewById(com.valdenix.course.R.id.cms_container);
            // the answer's teacher team, then the footer the page adds to a non-empty page
            assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
            // and its rows are laid out on the screen
            assertTrue(SuperclassTestEnv.await(() -> list.getChildCount() > 0));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/v2/user_experience/native/product/detail")));
        } finally {
            env.close();
        }
    }
}
