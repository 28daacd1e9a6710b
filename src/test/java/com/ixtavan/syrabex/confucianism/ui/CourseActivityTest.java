/*
 * Drives CourseActivity against a LocalBackend with stored answers and a course package written to
 * a temp folder, registered with CourseManagerV3 under the name CourseInfoUtil derives from the
 * course. The first two tests navigate by route from a plain caller, build the screen from the
 * started intent, wait until courseRv shows the phases, and click rows found by their visible
 * text. A closed phase must start nothing and show a toast. The live phase must start
 * LiveCourseActivity with the room id from getLiveInfo, and that activity must initialise. The
 * last test round-trips a CourseInfoDto through a Parcel.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.common_library.app.ResFilePathConstants;
import com.ixtavan.common_library.app.StartedApp;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.course.data.CourseInfoUtil;
import com.ixtavan.syrabex.course.manager.CourseManagerV3;
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity;
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.LocalBackend;

/**
 * The course screen, opened by its route /ui/CourseActivity as the study page's course card opens it (the course):
 * with the course's package already on the device, it lists the phases the backend's verifySession allows, in its
 * order, and a phase that is not open yet only says so; the live phase, its class on, opens the live room of its
 * version (1) with the backend's live info, and the room loads the course.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityTest {

    @Test
    public void listsTheVerifiedPhasesAndKeepsALockedOneShut() throws Exception {
        Application app = StartedApp.init();
        LocalBackend backend = SignedIn.backend(app);
        SignedIn.user(app, "13800000352");
        // verifySession decides what is listed: phaseOrder gives the order and phaseList gives
        // each phase's isOpen flag, so phase 1 is open and phase 2, with isOpen 0, is the locked
        // one clicked below.
        backend.store("/api/feihua/v3/course/session/verifySession", "{\"code\":\"0\",\"msg\":\"\",\"data\":{"
                + "\"phaseOrder\":[\"1\",\"2\"],\"phaseList\":{\"1\":{\"isOpen\":1,\"name\":\"热身\"},\"2\":{\"isOpen\":0,\"name\":\"练习\"}}}}");
        // Stored so the theme list request gets a successful, empty answer.
        backend.store("/api/v1/upgradeLogicAPI/guoxueSessionTheme/list", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"themeList\":[]}}");

        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(352);
        course.setCourseName("Reading");
        course.setCourseTableId(7);
        // the course's package, downloaded and unpacked before (version 0 and its folder recorded)
        String name = CourseInfoUtil.INSTANCE.getCourseBaseInfo(course).getName();
        File dir = Files.createTempDirectory("course").toFile();
        // The phase ids 1 and 2 here match those in the verifySession answer above, so each listed
        // phase has its entry in the package.
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":352,\"courseInfoList\":["
                + "{\"id\":\"1\",\"name\":\"热身\",\"sessionList\":[]},{\"id\":\"2\",\"name\":\"练习\",\"sessionList\":[]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), "{\"courseId\":352,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        CourseManagerV3.INSTANCE.setCoursePath(name, dir.getPath());
        CourseManagerV3.INSTANCE.setCourseVersion(name, 0L);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/ui/CourseActivity").withParcelable("course_info", course).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        CourseActivity screen = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();

        RecyclerView phases = screen.findViewById(R.id.courseRv);
        // Waiting for the text as well as the count means the locked row is bound to a view, not
        // just counted by the adapter.
        ParentsPrepareActivityTest.await(() -> phases.getAdapter().getItemCount() == 2 && find(phases, "练习") != null);
        assertNotNull(find(phases, "热身"));

        View locked = find(phases, "练习");
        // Climbs from the label to its nearest clickable ancestor, which is the view the row's
        // click is set on.
        while (!locked.isClickable()) {
            locked = (View) locked.getParent();
        }
        locked.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A locked phase starts no activity; the toast checked next is its only response.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The toast's text is read from its view through text(), the first TextView found inside
        // it.
        assertEquals("不要急，先学习前面的内容吧~", text(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void theLivePhaseOpensTheLiveRoomOfItsVersion() throws Exception {
        Application app = StartedApp.init();
        LocalBackend backend = SignedIn.backend(app);
        SignedIn.user(app, "13800000353");
        // Phase 85 is open, carries liveRoomVersion 1 and liveInfo state 3; the getLiveInfo answer
        // supplies the room id the started intent must carry.
        backend.store("/api/feihua/v3/course/session/verifySession", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"phaseOrder\":[\"85\"],"
                + "\"phaseList\":{\"85\":{\"isOpen\":1,\"name\":\"直播\",\"liveRoomVersion\":1,\"liveInfo\":{\"liveSmallClassState\":3}}}}}");
        backend.store("/api/v1/upgradeLogicAPI/guoxueSessionTheme/list", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"themeList\":[]}}");
        backend.store("/api/feihua/v1/live/smallclass/getLiveInfo", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"roomId\":\"room-353\","
                + "\"liveSmallClassState\":3,\"liveStartTime\":1,\"rtcUid\":\"1\"}}");
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(353);
        course.setCourseName("Live");
        course.setCourseTableId(8);
        String name = CourseInfoUtil.INSTANCE.getCourseBaseInfo(course).getName();
        File dir = Files.createTempDirectory("course").toFile();
        // The phase id 85 matches verifySession; its single session has sessionType 34 and no
        // questions.
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":353,\"courseInfoList\":[{\"id\":\"85\",\"name\":\"直播\","
                + "\"sessionList\":[{\"sessionId\":1,\"sessionType\":34,\"questionList\":[]}]}]}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), "{\"courseId\":353,\"fileList\":[]}".getBytes(StandardCharsets.UTF_8));
        CourseManagerV3.INSTANCE.setCoursePath(name, dir.getPath());
        CourseManagerV3.INSTANCE.setCourseVersion(name, 0L);
        // the web question pages the app's start unpacks, and the camera and microphone the class asks for
        File index = new File(ResFilePathConstants.INSTANCE.getWebQuestionRootPath(), "gx_web_question/spineTopic-pages/index.html");
        index.getParentFile().mkdirs();
        Files.write(index.toPath(), "<html></html>".getBytes(StandardCharsets.UTF_8));
        // Granted before the click, so opening the live phase does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/ui/CourseActivity").withParcelable("course_info", course).navigation(caller);
        CourseActivity screen = Robolectric.buildActivity(CourseActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView phases = screen.findViewById(R.id.courseRv);
        ParentsPrepareActivityTest.await(() -> find(phases, "直播") != null);
        View live = find(phases, "直播");
        while (!live.isClickable()) {
            live = (View) live.getParent();
        }
        live.performClick();

        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it once the wait ends.
        ParentsPrepareActivityTest.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveCourseActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room-353", ((LiveCourseInfoDto) room.getSerializableExtra("course_small_living_info")).getRoomId());
        // create() alone is enough to check isInitSuccess, so the room is neither started nor
        // resumed.
        LiveCourseActivity opened = Robolectric.buildActivity(LiveCourseActivity.class, room).create().get();
        assertTrue(opened.getDataWrapper().isInitSuccess());
    }

    /**
     * Depth-first search returning the text of the first TextView in child order, or null if there
     * is none.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals compares against the CharSequence without converting it. It returns null when
     * absent, which the await conditions treat as keep waiting.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aGroupClassCourseKeepsItsClassAndLessonNumbersAsAnExtra() {
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseId(42);
        course.setClazzNumber("C1001");
        course.setClazzLessonNumber("L3");
        // Writes and reads through the same Parcel: setDataPosition(0) rewinds before reading, and
        // recycle in finally returns the parcel even when an assertion fails.
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(course, 0);
            parcel.setDataPosition(0);
            CourseInfoDto got = parcel.readParcelable(CourseInfoDto.class.getClassLoader());
            // Checks that clazzNumber and clazzLessonNumber survive alongside courseId, since the
            // route passes the course as a Parcelable.
            assertEquals(42, got.getCourseId());
            assertEquals("C1001", got.getClazzNumber());
            assertEquals("L3", got.getClazzLessonNumber());
        } finally {
            parcel.recycle();
        }
    }
}
