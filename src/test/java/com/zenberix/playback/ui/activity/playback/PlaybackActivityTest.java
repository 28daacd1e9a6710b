/*
 * Exercises PlaybackActivity while the engine singleton holds two lessons, loaded before each
 * test. The second lesson is marked to play first, and the view starts on it. Its title appears
 * once the player reports started, and the lesson list opened from the bottom control marks row 1
 * as playing. The other tests cover leaving and components. A back press asks through a
 * MaterialDialog and finishes only on its positive button, while exit(true) finishes with no
 * dialog. Destroying the activity closes an open question, and a replaced error component is found
 * under its key.
 */
package com.zenberix.playback.ui.activity.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.GTPlaybackParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;
import com.zenberix.playback.error.PBErrorComponent;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.segment.SegmentListFragment;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.ComponentContainer;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The playback SDK's screen: the SDK's engine holds the lessons and the player, then the screen opens. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {

    private final List<IVideoInfoParams> lessons = new ArrayList<>();

    /**
     * The room id also serves as video id and lesson id; playFirst sets isDefPlay, which picks the
     * starting lesson.
     */
    private static IVideoInfoParams lesson(String room, String title, boolean playFirst) {
        GTPlaybackParams video = new GTPlaybackParams();
        video.entityType = "1";
        video.sessionId = "0";
        video.bigRoomId = room;
        video.videoId = room;
        video.userNumber = "3001";
        video.isDefPlay = playFirst;
        BIZParams biz = new BIZParams();
        biz.title = title;
        biz.lessonId = room;
        biz.userNumber = "3001";
        return new IVideoInfoParams() {
            @Override public VideoInfoParams getVideoInfoParams() { return video; }
            @Override public BIZParams getBIZParams() { return biz; }
        };
    }

    @Before
    public void engineHoldsTwoLessons() {
        lessons.add(lesson("20001", "第一讲", false));
        // Only this lesson has isDefPlay set, which is why the first test expects index 1 and the
        // title of the second lesson.
        lessons.add(lesson("20002", "第二讲", true));
        ZenbeRixPlayBackEngine engine = ZenbeRixPlayBackEngine.getInstance();
        engine.setDataSet(lessons);
        engine.setApplication(RuntimeEnvironment.getApplication());
        // Done before any activity is built, since the screen is opened without an intent and
        // takes its lessons from this engine.
        engine.load();
    }

    @Test
    public void playsTheChosenLessonAndAsksBeforeLeaving() {
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();

        PlaybackView view = activity.findViewById(R.id.wzzb_layout_playback_playbackview);
        assertSame(lessons.get(1), view.getCurrVideoInfoParams());
        // once the player has started, the controller shows the lesson's title
        view.getComponentContainer().dispatchPlayEvent(-99031, BundlePool.obtain(PlayerStatus.STATE_STARTED));
        assertEquals("第二讲", ((TextView) activity.findViewById(R.id.liveback_title)).getText().toString());

        // 切换 lists the lessons, the playing one with its running mark
        activity.findViewById(R.id.layout_liveback_bottom_control_classType).performClick();
        // Draining the looper lets the fragment transaction commit before the fragment manager is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Stays null if no SegmentListFragment was added, and the next line then fails with a
        // NullPointerException.
        SegmentListFragment list = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SegmentListFragment) list = (SegmentListFragment) f;
        }
        ListView rows = list.getView().findViewById(R.id.fragment_liveback_catalog_listview);
        // Asks the adapter for row 1, the playing lesson, directly instead of relying on the
        // ListView to lay out its rows.
        View playing = rows.getAdapter().getView(1, null, rows);
        assertEquals(View.VISIBLE, playing.findViewById(R.id.catalog_item_playing_sign).getVisibility());
        // Dismissed with state loss allowed and the looper drained, so the list is gone before the
        // back press.
        list.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        // The cast fails if the latest dialog is not a MaterialDialog.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("确定要退出教室吗？", ((TextView) ask.findViewById(com.afollestad.materialdialogs.R.id.md_content)).getText().toString());
        assertFalse(activity.isFinishing());

        ask.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExitThatSkipsTheQuestionLeavesAtOnce() {
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();

        // true skips the question, so no dialog is ever shown and getLatestDialog stays null.
        activity.exit(true);

        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theExitQuestionClosesWithTheScreen() {
        ActivityController<PlaybackActivity> screen = Robolectric.buildActivity(PlaybackActivity.class).setup();
        screen.get().onBackPressed();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());

        // Pause, stop and destroy are run in order, as the system would; once destroy has run, the
        // question must no longer be showing.
        screen.pause().stop().destroy();

        assertFalse(ask.isShowing());
    }

    @Test
    public void aReplacedComponentIsFoundUnderItsKey() {
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        ComponentContainer components = ((PlaybackView) activity.findViewById(R.id.wzzb_layout_playback_playbackview)).getComponentContainer();
        // the default components hold one error layer; a new one takes its place
        PBErrorComponent fresh = new PBErrorComponent(activity);

        // Replacement goes by key: the new component must be the one returned for ERROR_COMPONENT.
        components.replaceComponent(fresh);

        assertSame(fresh, components.getComponentByKey(ComponentKey.ERROR_COMPONENT));
    }
}
