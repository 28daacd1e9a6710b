package com.valdenix.course.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.valdenix.course.util.VideoCoursePageCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import java.time.Duration;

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
            env.useToggles("videocourse", null);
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

    @Test
    public void aPromotionWithoutDescriptionStillShowsOnTheServiceCard() throws Exception {
        // a service card whose one promotion has a type but no description lines
        SuperclassTestEnv env = new SuperclassTestEnv("v2/user_experience/native/product/detail",
                "{\"code\":0,\"data\":{\"moduleList\":[{\"moduleCode\":\"pageService\",\"idx\":0,\"moduleData\":{\"promotionInfo\":{"
                        + "\"title\":\"优惠\",\"promotionDetail\":{\"promotionList\":[{\"typeName\":\"满减\",\"descList\":[]}]}}}}],"
                        + "\"extList\":[]}}");
        try {
            env.useToggles("videocourse", null);
            ARouter.getInstance().build("/courseV2/videoCourseDetail").withString("clazzId", "c100")
                    .withInt("pageType", 3).withString("pageSource", "home").navigation(env.app);
            Activity screen = Robolectric.buildActivity(VideoCourseDetailActivity.class,
                    Shadows.shadowOf(env.app).getNextStartedActivity()).setup().get();
            View list = screen.findViewById(com.valdenix.course.R.id.cms_container);
            // the card binds without crashing the screen, and the promotion's tag is shown
            assertTrue(SuperclassTestEnv.await(() -> !ChoiceAnswers.shown(list, "优惠").isEmpty()));
            assertTrue(!ChoiceAnswers.shown(list, "满减").isEmpty());
        } finally {
            env.close();
        }
    }

    @Test
    public void theSecondSpecificationIsPickedAndEnrolMovesTheDetailToItsClass() throws Exception {
        // a service card that opens the specification sheet: two norms, the version chosen by default, the term to pick
        SuperclassTestEnv env = new SuperclassTestEnv("v2/user_experience/native/product/detail",
                "{\"code\":0,\"data\":{\"moduleList\":[{\"moduleCode\":\"pageService\",\"idx\":0,\"moduleData\":{\"relevanceInfo\":{"
                        + "\"title\":\"选择版本\",\"content\":\"人教版\",\"normSkus\":["
                        + "{\"normName\":\"版本\",\"normValueModels\":[{\"normValueName\":\"人教版\",\"skuNormNumbers\":[\"n1\"],\"defaultNorm\":true}]},"
                        + "{\"normName\":\"学期\",\"normValueModels\":[{\"normValueName\":\"秋季\",\"skuNormNumbers\":[\"n1\"]}]}],"
                        + "\"relevanceSkus\":[{\"skuNormNumber\":\"n1\",\"skuNumber\":\"c200\",\"price\":9900}]}}}],\"extList\":[]}}",
                "v2/user_experience/native/product/detailButton",
                "{\"code\":0,\"data\":{\"buttonDesc\":\"确认报名\",\"bottomInfo\":{\"coreButton\":{\"status\":1,\"productType\":1,\"courseType\":1}}}}");
        try {
            env.useToggles("videocourse", null);
            ARouter.getInstance().build("/courseV2/videoCourseDetail").withString("clazzId", "c100")
                    .withInt("pageType", 3).withString("pageSource", "home").navigation(env.app);
            Activity screen = Robolectric.buildActivity(VideoCourseDetailActivity.class,
                    Shadows.shadowOf(env.app).getNextStartedActivity()).setup().get();
            View list = screen.findViewById(com.valdenix.course.R.id.cms_container);
            assertTrue(SuperclassTestEnv.await(() -> !ChoiceAnswers.shown(list, "选择版本").isEmpty()));
            View row = ChoiceAnswers.shown(list, "选择版本").get(0);
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            // the row drops a tap within 600 ms of the clock's start
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            row.performClick();
            assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog sheet = ShadowDialog.getLatestDialog();

            // the second norm's value stands in the sheet with a size, and the user picks it
            View term = ChoiceAnswers.shown(sheet.getWindow().getDecorView(), "秋季").get(0);
            assertTrue(term.getWidth() > 0 && term.getHeight() > 0);
            term.performClick();
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream()
                    .anyMatch(r -> r.startsWith("/v2/user_experience/native/product/detailButton") && r.contains("c200"))));
            assertTrue(SuperclassTestEnv.await(() -> !ChoiceAnswers.shown(sheet.getWindow().getDecorView(), "确认报名").isEmpty()));
            sheet.findViewById(com.valdenix.course.R.id.btn_right).performClick();
            // 报名 closes the sheet and moves the detail to the picked class
            assertTrue(SuperclassTestEnv.await(() -> !sheet.isShowing()));
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream()
                    .anyMatch(r -> r.startsWith("/v2/user_experience/native/product/detail ") && r.contains("\"clazzId\":\"c200\""))));
            // the class's detail arrives: it is cached, and the page shows it (the refresh's end)
            assertTrue(SuperclassTestEnv.await(() -> VideoCoursePageCacheManager.INSTANCE.get("c200") != null));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        } finally {
            env.close();
        }
    }
}
