package com.baijiahulian.live.ui.newlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.consult.activity.ConsultRoomActivityTest;
import com.baijiahulian.live.ui.newlive.LiveRoomView;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.model.LiveRoomInfoModel;
import com.google.gson.JsonParser;
import com.valravia.hubble.sdk.service.UploadService;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPJsonModel;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The standard live room, entered as the classroom's PlayLiveHandler enters a room without a flow layout
 * (LiveSDKWithUI's enterRoom): the entry starts the room screen, which shows its room view and asks the live
 * platform's web host for the room; no live platform is reachable here, so the room shows its error page naming it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    /** Student 1001 enters room 2002 by the entry; the room screen's intent it starts. */
    private static Intent enter(SuperclassTestEnv env) {
        // the statistics process (":hubble") can't be reached here, as in HubbleStatisticsSDKTest
        shadowOf(env.app).declareComponentUnbindable(new ComponentName(env.app, UploadService.class));
        LiveSDKWithUI.LiveRoomUserModel student = new LiveSDKWithUI.LiveRoomUserModel("学生", "", "1001", LPConstants.LPUserType.Student);
        LiveSDKWithUI.LPRoomParam roomParam = new LiveSDKWithUI.LPRoomParam();
        roomParam.partnerId = "p1";
        LiveSDKWithUI.enterRoom(env.app, 2002L, "sign", student, roomParam, new ConsultRoomActivityTest.NoListener());
        return shadowOf(env.app).getNextStartedActivity();
    }

    @Test
    public void enteringALiveRoomStartsTheRoomScreen() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            Intent intent = enter(env);
            assertEquals(LiveRoomActivity.class.getName(), intent.getComponent().getClassName());
            LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
            assertFalse(room.isFinishing());
            assertNotNull(room.findViewById(R.id.activity_new_live_room_view));
            // the video area fills the room: navigateToMain computes every area from its size
            assertEquals(room.findViewById(R.id.activity_new_live_room_view).getHeight(), room.findViewById(R.id.live_view_remote_fl).getHeight());
            assertTrue(ConsultRoomActivityTest.showsEnterFailure(room));
        } finally {
            env.close();
        }
    }

    /**
     * A PK signal ("live_pk") reaching the room: the room view hands it to the business listener that the room
     * loaded (LiveBusinessListenerImpl, registered for ServiceLoader), whose PK flavour adds the PK bar into the
     * room's own view (the room must hold the bar's container).
     */
    @Test
    public void aPkSignalShowsThePkBarInTheRoom() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            Intent intent = enter(env);
            LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();

            LPJsonModel signal = new LPJsonModel();
            signal.data = JsonParser.parseString("{\"key\":\"live_pk\",\"value\":{\"operation\":\"open\",\"data\":{}}}").getAsJsonObject();
            ((LiveRoomView) room.findViewById(R.id.activity_new_live_room_view)).iFrameOperation(signal);
            shadowOf(Looper.getMainLooper()).idle();

            Fragment bar = room.getSupportFragmentManager().findFragmentByTag("LivePkFragment");
            assertNotNull(bar);
            assertTrue(bar.isAdded());
            assertNotNull(bar.getView().getParent());
            // a bar at the room's start, not a cover over the room's top
            assertTrue(bar.getView().getWidth() < room.findViewById(R.id.activity_new_live_room_view).getWidth());
        } finally {
            env.close();
        }
    }

    /**
     * A group PK room (its room info's useGroup, handed over in the saved map as PlayLiveHandler does): a tap on the PK
     * bar opens the group board at the room's end; without the backend's document its error view shows, a tap on it
     * asks again, and the rows come with their names whole in the board's width (the teacher area's, a quarter of
     * the live area: 161 px on this phone held sideways).
     */
    @Test
    @Config(qualifiers = "w800dp-h360dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // names measured as drawn, so a cut one shows as its ellipsis
    public void theGroupPkBoardsErrorViewAsksAgainAndItsRowsShowTheirNames() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            Intent intent = enter(env);
            LiveRoomInfoModel info = new LiveRoomInfoModel();
            info.useGroup = true;
            info.login_info = new LiveRoomInfoModel.LoginInfo();
            info.login_info.user_number = "1001";
            ((LiveSDKWithUI.LPRoomParam) intent.getSerializableExtra("room_param")).savedMap = new HashMap<>(Collections.singletonMap("liveRoomInfoModel", info));
            LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
            LPJsonModel signal = new LPJsonModel();
            signal.data = JsonParser.parseString("{\"key\":\"live_pk\",\"value\":{\"operation\":\"open\",\"data\":{}}}").getAsJsonObject();
            ((LiveRoomView) room.findViewById(R.id.activity_new_live_room_view)).iFrameOperation(signal);
            shadowOf(Looper.getMainLooper()).idle();
            room.getSupportFragmentManager().findFragmentByTag("LiveGroupPKFragment").getView().performClick();

            View[] error = new View[1];
            assertTrue(SuperclassTestEnv.await(() -> (error[0] = room.findViewById(com.callaria.superclass.live.R.id.live_group_rank_no_error)) != null
                    && error[0].isShown()));
            String path = "/live/student/query/pkRankListInfo";
            long asked = env.backend.requests().stream().filter(r -> r.startsWith(path)).count();
            env.backend.store(path, "{\"code\":0,\"data\":{\"contributorList\":[{\"userName\":\"小明同学\",\"rankOrder\":1,\"isMvp\":true,\"contribution\":120}]}}");
            Rect shown = new Rect();
            assertTrue(error[0].getGlobalVisibleRect(shown));
            View window = room.getWindow().getDecorView();
            long now = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
            TextView[] name = new TextView[1];
            assertTrue(SuperclassTestEnv.await(() -> (name[0] = room.findViewById(com.callaria.superclass.live.R.id.board_name_text)) != null
                    && name[0].isShown()));
            assertTrue(env.backend.requests().stream().filter(r -> r.startsWith(path)).count() > asked);
            // the name whole, not cut to its ellipsis
            assertEquals(0, name[0].getLayout().getEllipsisCount(0));
        } finally {
            env.close();
        }
    }

    /**
     * A praise of the class ("iframe_operation_praise", type 3) reaching the room: its flavour asks for the student's
     * praise and shows it over the room; the praise message and the coins come in as its animation plays on.
     */
    @Test
    public void aPraiseShowsItsMessageAndCoinsAsItsAnimationPlays() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("praise/student/submit", "{\"code\":0,\"data\":{\"showMsg\":\"真棒\",\"coin\":5}}");
        try {
            LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, enter(env)).setup().get();

            LPJsonModel signal = new LPJsonModel();
            signal.data = JsonParser.parseString("{\"key\":\"iframe_operation_praise\",\"value\":{\"operation\":\"open\","
                    + "\"groupId\":0,\"data\":{\"praiseType\":3,\"praiseNumber\":\"p1\"}}}").getAsJsonObject();
            ((LiveRoomView) room.findViewById(R.id.activity_new_live_room_view)).iFrameOperation(signal);

            assertTrue(SuperclassTestEnv.await(() -> room.findViewById(R.id.text_view_message) != null
                    && room.findViewById(R.id.text_view_message).isShown()));
            assertEquals("真棒", ((TextView) room.findViewById(R.id.text_view_message)).getText().toString());
            assertTrue(room.findViewById(R.id.linear_layout_coin).isShown());
        } finally {
            env.close();
        }
    }

    /**
     * A picture the room is asked to save whose bytes are no picture (a broken snapshot): the room says that saving
     * failed and stays open.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bytes decoded as a phone decodes them: no picture comes of them
    public void savingBytesThatAreNoPictureSaysSavingFailed() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, enter(env)).setup().get();
            ((LiveRoomView) room.findViewById(R.id.activity_new_live_room_view)).realSaveBmpToFile(new byte[]{1, 2, 3});
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.showedCustomToast("保存失败", com.valravia.android.zenberix_basesdk.R.id.toast_textview));
            assertFalse(room.isFinishing());
        } finally {
            env.close();
        }
    }

    /** An intent without the user (e.g. one not made by the entry) closes the room before it enters. */
    @Test
    public void aRoomWithoutItsUserClosesWithoutEntering() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            Intent intent = enter(env);
            intent.removeExtra("user");

            LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).create().get();
            assertTrue(room.isFinishing());
        } finally {
            env.close();
        }
    }
}
