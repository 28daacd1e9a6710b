/*
 * A Robolectric test of the marked activity-book screen. It seeds the backend's homework answer
 * with two marked pages and routes to the screen through ARouter with a course and a phase in
 * state 2. It builds the activity from the recorded intent and checks the title taken from the
 * phase's displayName. It then waits for the pages to load, lays out the grid and taps the first
 * page to check that the preview receives the whole list.
 */
package com.ixtavan.syrabex.confucianism.ui.activebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.common_library.widget.picturepreview.ImagePreviewActivity;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic.NineGridImageViewHolder;
import com.ixtavan.syrabex.course.data.Phase;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.LocalBackend;

/**
 * The marked activity book, opened by its route /app/active_books_result_activity as the course screen opens it for a
 * handed-in book (course_info, course_phase_status): the teacher's marked pages from the backend; a page opens big, among the others.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveBooksResultActivityTest {

    @Test
    public void showsTheMarkedPagesAndOpensOne() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000166");
        // The answer puts the pages under markResult; the test expects exactly these two URLs, in
        // this order, in the preview intent.
        backend.store("/api/feihua//v1/course/homework/res", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"homeworkDetail\":\"描红第一页\","
                + "\"markResult\":[\"https://img.example/p1.png\",\"https://img.example/p2.png\"]}}");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseTableId(7);
        course.setCourseId(70);
        // homeworkState 2 and an empty homeworkDetail are the phase handed to this route.
        Phase phase = new Gson().fromJson("{\"id\":\"97\",\"name\":\"活动用书\",\"phaseStatus\":{\"name\":\"活动用书\","
                + "\"displayName\":\"我的活动用书\",\"homeworkState\":2,\"homeworkDetail\":\"\"}}", Phase.class);
        Activity courseScreen = Robolectric.buildActivity(Activity.class).setup().get();
        // Routed from a plain Activity, so the intent is recorded on that activity's shadow and
        // used to build the screen.
        ARouter.getInstance().build("/app/active_books_result_activity")
                .withParcelable("course_info", course).withParcelable("course_phase_status", phase).navigation(courseScreen);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(courseScreen).getNextStartedActivity();
        assertNotNull(intent);
        ActiveBooksResultActivity screen = Robolectric.buildActivity(ActiveBooksResultActivity.class, intent).setup().get();
        assertEquals("我的活动用书", ((android.widget.TextView) screen.getMyActionbar().getTitleView()).getText().toString());

        RecyclerView pages = screen.findViewById(R.id.recyclerView);
        // The pages arrive asynchronously; the test waits until the adapter holds both.
        ParentsPrepareActivityTest.await(() -> pages.getAdapter().getItemCount() == 2);
        // Holders exist only for laid-out positions, so the grid is measured and laid out at
        // exactly 1080×1920 before the tap.
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        ((NineGridImageViewHolder) pages.findViewHolderForAdapterPosition(0)).getImageView().performClick();
        Intent big = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), big.getComponent().getClassName());
        // Tapping position 0 opens the preview at index 0 with both marked pages.
        assertEquals(0, big.getIntExtra("index", -1));
        assertEquals(Arrays.asList("https://img.example/p1.png", "https://img.example/p2.png"), big.getStringArrayListExtra("picList"));
    }
}
