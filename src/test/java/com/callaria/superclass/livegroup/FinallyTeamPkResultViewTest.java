package com.callaria.superclass.livegroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callaria.superclass.live.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The final team PK result, over the courseware as the final result flavour lays it. */
@RunWith(RobolectricTestRunner.class)
public class FinallyTeamPkResultViewTest {

    @Test
    public void aResultChangedAfterTheLevelUpStartsOverWithBothTeams() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout courseware = new FrameLayout(room);
        room.setContentView(courseware);
        FinallyTeamPkResultView result = new FinallyTeamPkResultView(room);
        courseware.addView(result, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PkFinallyResultAdapter adapter = new PkFinallyResultAdapter(room, null);
        // the final result as the server gives it: our team won and went up a level
        adapter.setPkResult(new Gson().fromJson("{\"pkResult\":1,"
                + "\"myGroupInfo\":{\"groupName\":\"A\",\"groupRank\":1,\"groupStar\":2},"
                + "\"pkGroupInfo\":{\"groupName\":\"B\",\"groupRank\":1,\"groupStar\":1},"
                + "\"currentMyGroupInfo\":{\"groupName\":\"A\",\"groupRank\":2,\"groupStar\":0}}", FinallyPkResult.class));
        result.setAdapter(adapter);
        // the first showing has gone on to our team's level up, the opponent put away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, result.findViewById(R.id.finally_pk_team_opponent).getVisibility());

        adapter.notifyDataSetChanged();

        assertEquals(View.VISIBLE, result.findViewById(R.id.finally_pk_result_title).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.finally_pk_team_opponent).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.finally_pk_icon_vs).getVisibility());
    }
}
