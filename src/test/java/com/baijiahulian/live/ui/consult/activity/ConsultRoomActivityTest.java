package com.baijiahulian.live.ui.consult.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.error.ErrorFragment;
import com.baijiahulian.live.ui.study.chat.ChatView;
import com.baijiahulian.live.ui.study.control.ControlView;
import com.callaria.superclass.SuperclassTestEnv;
import com.valravia.hubble.sdk.service.UploadService;
import com.zenberix.livecore.context.LPConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The 1v1 consult room, entered as the classroom's PlayLiveHandler enters a room of type 5 (LiveSDKWithUI's
 * enter1v1ConsultClass with the student and the room's parameters): the entry starts the room screen, which shows
 * its consult view and enters the room: its loading steps reach the course information, asked of the live platform's
 * web host, which is not reachable here.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultRoomActivityTest {

    @Test
    public void enteringAConsultClassStartsTheConsultRoom() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        // the statistics process (":hubble") can't be reached here, as in HubbleStatisticsSDKTest
        shadowOf(env.app).declareComponentUnbindable(new ComponentName(env.app, UploadService.class));
        try {
            LiveSDKWithUI.LiveRoomUserModel student = new LiveSDKWithUI.LiveRoomUserModel("学生", "", "1001", LPConstants.LPUserType.Student);
            LiveSDKWithUI.LPRoomParam roomParam = new LiveSDKWithUI.LPRoomParam();
            roomParam.partnerId = "p1";
            LiveSDKWithUI.enter1v1ConsultClass(env.app, 2001L, "sign", student, roomParam, new NoListener());

            Intent intent = shadowOf(env.app).getNextStartedActivity();
            assertEquals(ConsultRoomActivity.class.getName(), intent.getComponent().getClassName());
            ConsultRoomActivity room = Robolectric.buildActivity(ConsultRoomActivity.class, intent).setup().get();
            assertFalse(room.isFinishing());
            assertNotNull(room.findViewById(R.id.activity_consult_room_view));
            assertTrue(SuperclassTestEnv.await(() -> shows(room, "获取课程信息") && shows(room, LPConstants.HOSTS_WEB[2].split("/")[2])));
            // the room's chat column, built as the entered room builds it: its list and its input row
            ChatView chat = new ChatView(room);
            assertNotNull(chat.findViewById(R.id.fragment_chat_recycler));
            assertNotNull(chat.findViewById(R.id.fragment_chat_control_tv));
            // the room's control bar, built as the entered room builds it: its switch-camera button has a size to tap
            View camera = new ControlView(room, false).findViewById(R.id.layout_control_bottom_turn_camera);
            camera.measure(0, 0);
            assertTrue(camera.getMeasuredWidth() > 0 && camera.getMeasuredHeight() > 0 && camera.hasOnClickListeners());
        } finally {
            env.close();
        }
    }

    /** The classroom's exit listener decides: cancel() keeps the room open, exit() closes it and lets the listener go. */
    @Test
    public void anExitListenerDecidesWhetherTheRoomCloses() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        shadowOf(env.app).declareComponentUnbindable(new ComponentName(env.app, UploadService.class));
        try {
            final LiveSDKWithUI.LPRoomExitCallback[] asked = new LiveSDKWithUI.LPRoomExitCallback[1];
            LiveSDKWithUI.setRoomExitListener(new LiveSDKWithUI.LPRoomExitListener() {
                @Override
                public void onRoomExit(Context context, LiveSDKWithUI.LPRoomExitCallback callback) {
                    asked[0] = callback;
                }

                @Override
                public void initInstance(Context context, HashMap<String, Serializable> instance) {
                }
            });
            LiveSDKWithUI.LiveRoomUserModel student = new LiveSDKWithUI.LiveRoomUserModel("学生", "", "1001", LPConstants.LPUserType.Student);
            LiveSDKWithUI.LPRoomParam roomParam = new LiveSDKWithUI.LPRoomParam();
            roomParam.partnerId = "p1";
            LiveSDKWithUI.enter1v1ConsultClass(env.app, 2001L, "sign", student, roomParam, new NoListener());
            ConsultRoomActivity room = Robolectric.buildActivity(ConsultRoomActivity.class,
                    shadowOf(env.app).getNextStartedActivity()).setup().get();

            room.finish();
            asked[0].cancel();
            assertFalse(room.isFinishing());
            room.finish();
            asked[0].exit();
            assertTrue(room.isFinishing());
            assertNull(LiveSDKWithUI.exitListener);
        } finally {
            LiveSDKWithUI.setRoomExitListener(null);
            env.close();
        }
    }

    private static boolean shows(Activity room, String text) {
        ArrayList<View> views = new ArrayList<>();
        room.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.stream().anyMatch(View::isShown);
    }

    /** The room's error page (its enter request failed) is up and names the live platform's host it couldn't reach. */
    public static boolean showsEnterFailure(FragmentActivity room) throws InterruptedException {
        return SuperclassTestEnv.await(() -> room.getSupportFragmentManager().findFragmentByTag(ErrorFragment.TAG) != null
                && shows(room, LPConstants.HOSTS_WEB[2].split("/")[2]));
    }

    public static class NoListener implements LiveSDKWithUI.LiveSDKEnterRoomListener {
        @Override
        public void onError(String tip) {
            throw new AssertionError(tip);
        }

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoadingError(int stringId, String msg) {
        }

        @Override
        public void onLoadingComplete() {
        }
    }
}
