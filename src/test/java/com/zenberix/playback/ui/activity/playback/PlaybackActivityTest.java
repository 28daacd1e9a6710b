package com.zenberix.playback.ui.activity.playback;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.pbvm.models.enterroomparams.biz.BIZParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.GTPlaybackParams;
import com.zenberix.pbvm.models.enterroomparams.videoInfo.VideoInfoParams;
import com.zenberix.playback.playback.PlaybackView;
import com.zenberix.playback.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {

    @Test
    public void opensTheLessonTheEngineHolds() {
        GTPlaybackParams video = new GTPlaybackParams();
        video.entityType = "1";
        video.sessionId = "0";
        video.bigRoomId = "20001";
        video.userNumber = "3001";
        video.isDefPlay = true;
        BIZParams biz = new BIZParams();
        biz.title = "第一讲";
        biz.lessonId = "L1";
        biz.userNumber = "3001";
        List<IVideoInfoParams> items = new ArrayList<>();
        items.add(new IVideoInfoParams() {
            @Override public VideoInfoParams getVideoInfoParams() { return video; }
            @Override public BIZParams getBIZParams() { return biz; }
        });
        Application app = RuntimeEnvironment.getApplication();
        ZenbeRixPlayBackEngine engine = ZenbeRixPlayBackEngine.getInstance();
        engine.setDataSet(items);
        engine.setApplication(app);
        engine.load();

        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();

        PlaybackView view = activity.findViewById(R.id.wzzb_layout_playback_playbackview);
        assertNotNull(view.getVideoPlayer());
        assertTrue(view.getCurrVideoInfoParams() == items.get(0));
    }
}
