/*
 * Opens FlowPlaybackActivity after the ZenbeRixPlayBackEngine singleton is given one lesson, its
 * application and a load call. The activity is built with no intent, so it finds the lesson only
 * through the engine, and the engine is prepared first. The test checks that the view holds that
 * lesson and that the title bar shows the lesson's title once the player reports started. It also
 * checks that a back press raises the exit question, and that the activity finishes only after OK
 * is clicked and the looper drained.
 */
package com.zenberix.playback.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.GTPlaybackParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.R;
import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The flow-class playback screen: the SDK's engine holds the lesson and the player, then the screen opens. */
@RunWith(RobolectricTestRunner.class)
public class FlowPlaybackActivityTest {

    @Test
    public void playsTheEnginesLessonAndAsksBeforeLeaving() {
        GTPlaybackParams video = new GTPlaybackParams();
        // isDefPlay marks this one lesson as the one to play; the other fields are passed as
        // strings as they stand.
        video.entityType = "3";
        video.sessionId = "0";
        video.bigRoomId = "30001";
        video.userNumber = "3001";
        video.isDefPlay = true;
        BIZParams biz = new BIZParams();
        biz.title = "流式课第一讲";
        biz.lessonId = "30001";
        biz.userNumber = "3001";
        List<IVideoInfoParams> lessons = new ArrayList<>();
        // An anonymous IVideoInfoParams pairs the video parameters with the business parameters
        // whose title the screen shows later.
        lessons.add(new IVideoInfoParams() {
            @Override public VideoInfoParams getVideoInfoParams() { return video; }
            @Override public BIZParams getBIZParams() { return biz; }
        });
        ZenbeRixPlayBackEngine engine = ZenbeRixPlayBackEngine.getInstance();
        engine.setDataSet(lessons);
        engine.setApplication(RuntimeEnvironment.getApplication());
        engine.load();

        FlowPlaybackActivity activity = Robolectric.buildActivity(FlowPlaybackActivity.class).setup().get();

        // The flow screen's PlaybackView is reached as the first child of the content root rather
        // than by an id.
        PlaybackView view = (PlaybackView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The same instance, not an equal one: the view holds the engine's lesson object.
        assertSame(lessons.get(0), view.getCurrVideoInfoParams());
        // once the player has started, the top bar shows the lesson's title
        view.getComponentContainer().dispatchPlayEvent(-99031, BundlePool.obtain(PlayerStatus.STATE_STARTED));
        assertEquals("流式课第一讲", ((TextView) activity.findViewById(R.id.flow_tv_title)).getText().toString());

        // A back press alone only shows the question; the activity must still be open afterwards.
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(activity.getString(R.string.live_str_exit_inquiry),
                ((TextView) ask.findViewById(R.id.custom_dialog_message)).getText().toString());
        assertFalse(activity.isFinishing());

        ask.findViewById(R.id.customer_dialog_ok).performClick();
        // The finish that follows OK is checked only after the main looper has been drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
