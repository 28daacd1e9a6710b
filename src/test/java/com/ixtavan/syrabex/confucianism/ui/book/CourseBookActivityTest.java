/*
 * A Robolectric test of the live-class booking screen. It registers the server-clock service in
 * ServiceManager and seeds the reservation and live-info answers with a class starting a day
 * ahead. It builds the screen straight from an intent carrying the course. It then waits for the
 * book button, confirms the booking in the dialog and checks that the booked state and cancel
 * button replace it.
 */
package com.ixtavan.syrabex.confucianism.ui.book;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.common_library.service.ServiceManager;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.impl.timer.TimerCheckAndSyncManager;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import backend.LocalBackend;

/**
 * A live class's booking, opened by the intent its route /ui/receiveCourse/CourseBookActivity gives (the group's table
 * can't join yet) with the course: a bookable class offers "book"; confirmed, the booking is made and the screen shows
 * it booked, with "cancel".
 */
@RunWith(RobolectricTestRunner.class)
public class CourseBookActivityTest {

    @Test
    public void booksTheLiveClass() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000177");
        // as the app's start registers it (CardUtil.initServiceManager): the server clock
        ServiceManager.getInstance().initServiceMap(
                Collections.singletonMap("service_timer_check_and_sync_manager", (Class) TimerCheckAndSyncManager.class),
                Collections.singleton("service_timer_check_and_sync_manager"));
        // The start is in seconds, one day after now. For example, a now of 1,000,000 s gives a
        // start of 1,086,400, a liveStartTime of 1,086,400,000 ms and a liveEndTime 1800 s later,
        // at 1,088,200,000 ms; liveNextTime and liveTime stay in seconds.
        long start = System.currentTimeMillis() / 1000 + 86400;
        backend.store("/api/feihua/v1/live/reservation/info", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"appointState\":1,"
                + "\"liveStartTime\":" + start * 1000 + ",\"liveEndTime\":" + (start + 1800) * 1000 + ",\"liveNextTime\":" + start + "}}");
        backend.store("/api/feihua/v1/live/getLiveInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"liveTime\":" + start + "}}");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseTableId(7);
        course.setCourseId(70);
        course.setCourseName("英语直播课");
        // The cast to Parcelable selects that putExtra overload for the course.
        CourseBookActivity screen = Robolectric.buildActivity(CourseBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseBookActivity.class).putExtra("course_info", (android.os.Parcelable) course))
                .setup().get();
        // The book button shows only after the answers load, so the test waits for it to be
        // present and visible.
        ParentsPrepareActivityTest.await(() -> screen.findViewById(R.id.book) != null && screen.findViewById(R.id.book).getVisibility() == View.VISIBLE);
        assertEquals("英语直播课", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        screen.findViewById(R.id.book).performClick();
        // The confirm dialog's OK button comes from the common library's layout, found through the
        // screen's view tree.
        ParentsPrepareActivityTest.await(() -> screen.findViewById(com.ixtavan.common_library.R.id.ok_button) != null);
        TextView ok = screen.findViewById(com.ixtavan.common_library.R.id.ok_button);
        assertEquals("确定预约", ok.getText().toString());
        ok.performClick();
        // After the confirmation the booked view appears; the cancel button shows and the book
        // button is gone.
        ParentsPrepareActivityTest.await(() -> screen.findViewById(R.id.booked).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cancel_book).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.book).getVisibility());
    }
}
