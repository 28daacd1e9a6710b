/*
 * Routes to the video material screen with ARouter against a local backend. The backend's folder
 * answer embeds a chosen video list, and the screen is built from the started Intent. One test
 * fills the folder with two videos and checks the title, update status, list size and layout. It
 * then collects the folder and checks the button and the backend's stored folder. The other test
 * gives an empty list and waits for the state layer. The session id set in open() is cleared after
 * each test.
 */
package com.valdenix.cmstemplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.valdenix.cmstemplate.R;
import com.valdenix.study2.Study2Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.LocalBackend;

/**
 * A video material folder, opened by its route /cms/materialVideoDetail with the folderNumber and cmsCategoryIds
 * the learn_material_detail deep link gives. It shows the folder's title, progress and videos from the backend;
 * collecting it is kept by the backend and shown on the collect button. A folder with no videos shows the
 * off-shelf state.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMaterialDetailActivityTest {

    /**
     * Folder answer template whose %s takes the JSON array of videos. updateToNumber 2 is what the
     * status line shows, and hasCollect starts false so collecting can be seen flipping it.
     */
    private static final String FOLDER = "{\"code\":0,\"data\":{\"folderMaterialInfo\":{\"folderNumber\":\"V33\","
            + "\"name\":\"概率论精讲\",\"allCount\":12,\"updateStatus\":1,\"updateToNumber\":2,\"hasCollect\":false,"
            + "\"tagList\":[{\"tagName\":\"考研\"}]},\"pager\":{\"total\":2},\"list\":%s}}";
    /**
     * Two entries, so the list is expected to hold 2 items.
     */
    private static final String VIDEOS = "[{\"id\":331,\"materialId\":9331,\"fileName\":\"随机事件\",\"fileType\":1,"
            + "\"fileUrl\":\"http://localhost/v/331.mp4\",\"sortNumber\":1,\"status\":1,\"timeLength\":600},"
            + "{\"id\":332,\"materialId\":9332,\"fileName\":\"条件概率\",\"fileType\":1,"
            + "\"fileUrl\":\"http://localhost/v/332.mp4\",\"sortNumber\":2,\"status\":1,\"timeLength\":600}]";

    private LocalBackend backend;

    /**
     * Each call starts a new backend, so each test sees only the folder it stored.
     */
    private VideoMaterialDetailActivity open(String videos) throws Exception {
        backend = Study2Backend.start();
        backend.store("/news-service/material/h5/detailList", String.format(FOLDER, videos));
        SignInUser.getInstance().setSessionId("s33");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The route carries the folder number and the category ids 5 and 6 as an Integer
        // ArrayList.
        ARouter.getInstance().build("/cms/materialVideoDetail").withString("folderNumber", "V33")
                .withIntegerArrayList("cmsCategoryIds", new ArrayList<>(Arrays.asList(5, 6))).navigation(caller);
        Intent route = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(VideoMaterialDetailActivity.class, route).setup().get();
    }

    @After
    public void signOut() {
        SignInUser.getInstance().setSessionId(null);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theFolderIsShownAndCollectingItIsKept() throws Exception {
        VideoMaterialDetailActivity screen = open(VIDEOS);
        // A non-empty title shows that the folder answer has been applied before anything else is
        // read.
        assertTrue(SuperclassTestEnv.await(() -> !text(screen, R.id.cms_tv_video_title).isEmpty()));
        // past the buttons' click guard (a tap within 600 ms of the clock's start is dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("概率论精讲", text(screen, R.id.cms_tv_video_title));
        // The status text is built from updateToNumber 2.
        assertEquals("更新至第2讲", text(screen, R.id.cms_tv_video_status));
        RecyclerView videos = screen.findViewById(R.id.cms_rv_video_material);
        assertEquals(2, videos.getAdapter().getItemCount());
        // the player at the top, the list of videos under it down to the page's bottom
        assertTrue(videos.getTop() >= screen.findViewById(R.id.cms_video_player).getBottom());
        // The list's bottom equals its parent's height, so it reaches the parent's lower edge.
        assertEquals(((View) videos.getParent()).getHeight(), videos.getBottom());
        // Before collecting, the button shows the uncollected text, matching hasCollect false.
        assertEquals(screen.getString(R.string.cms_learn_material_uncollect), text(screen, R.id.cms_tv_collect));

        screen.findViewById(R.id.cms_tv_collect).performClick();

        // The button text is waited on, since it changes after the backend answers.
        assertTrue(SuperclassTestEnv.await(() ->
                screen.getString(R.string.cms_learn_material_collected).equals(text(screen, R.id.cms_tv_collect))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cms_iv_notification).getVisibility());
        // The backend's stored folder now has hasCollect true, so the collect was sent and kept.
        assertTrue(backend.document("news-service/material/h5/detailList").contains("\"hasCollect\":true"));
    }

    @Test
    public void aFolderWithNoVideosShowsTheOffShelfState() throws Exception {
        // An empty list stands for a folder with nothing on shelf.
        VideoMaterialDetailActivity screen = open("[]");

        // The state group is shown with the play-fail text in its masked text view.
        assertTrue(SuperclassTestEnv.await(() -> screen.findViewById(R.id.state_gp).getVisibility() == View.VISIBLE
                && screen.getString(R.string.cms_video_play_fail).equals(text(screen, R.id.masked_tv))));
    }
}
