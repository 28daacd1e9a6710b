package com.baijiahulian.live.ui.logic.operate;

import static org.junit.Assert.assertEquals;

import com.baijiahulian.live.ui.logic.model.FlagModel;
import com.baijiahulian.live.ui.logic.model.FlagType;
import com.zenberix.livecore.models.roomresponse.LPResTimelineModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The attendance flag's ratio, as the room's flag dialog reads it from the attendance timeline. */
@RunWith(RobolectricTestRunner.class)
public class FlagOperateTest {

    @Test
    public void aLeaveStillOpenAtTheEndCountsAsOutAfterARepeatedLeave() {
        FlagOperate flag = new FlagOperate();
        flag.setupFlagModel(new FlagModel(FlagType.KeepStar, "", "", "", 90, true, 0));
        LPResTimelineModel timeline = new LPResTimelineModel();
        timeline.clazzStartTime = 1000;
        timeline.clazzEndTime = 4600;
        timeline.nowTime = 5000;
        // out at 4000, the leave repeated at 4100, no return: out from 4000 to the class end
        timeline.timeline = Arrays.asList(Collections.singletonMap("out", "4000"), Collections.singletonMap("out", "4100"));
        flag.setAttendanceTimeline(timeline);

        assertEquals(3000f / 3600, flag.calculateTotalRatio(), 1e-6f);
        assertEquals("0", flag.calculateTimelineFlagSuccess());
    }
}
