/*
 * Follows a video from a materials folder into its player. The test environment answers the folder
 * listing, the folder's video list and the video's playback parameters, and a session id is set on
 * the signed-in user. The folder screen is built and its first data row is tapped. The started
 * intent is checked for the entity number, the material mode and a subclazz number, and
 * MaterialVideoActivity is built from it. The player's PlaybackView must then hold the sign, user
 * number and partner id from the pan/file answer.
 */
package com.callaria.superclass.live.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.model.MaterialVideoData;
import com.zenberix.playback.playback.PlaybackView;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.materials.ui.activity.MaterialsSubDirActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialVideoActivityTest {

    private SuperclassTestEnv env;

    /**
     * The session id is cleared after the test so the signed-in state set here does not carry over
     * into other tests through the shared singleton.
     */
    @After
    public void stop() {
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    @Test
    public void aVideoOfTheMaterialsFolderOpensInThePlayer() throws Exception {
        String video = "{\"entityNumber\":\"E-9\",\"entityType\":100,\"name\":\"讲义视频.mp4\",\"fid\":\"F-9\",\"url\":\"https://cdn.test/e9.mp4\",\"rootNumber\":\"R9\"}";
        // Each path is paired with the answer the environment returns for it. pan/listDir gives
        // one folder row, pan/file/list gives the folder's video list, and pan/file gives the
        // playback parameters.
        env = new SuperclassTestEnv(
                "pan/listDir", "{\"code\":0,\"msg\":\"\",\"data\":{\"pager\":{\"pageNum\":1,\"hasMore\":false},\"dirList\":[" + video + "]}}",
                "pan/file/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"videoList\":[" + video + "]}}",
                "pan/file", "{\"code\":0,\"msg\":\"\",\"data\":{\"expiresIn\":\"3600\",\"isEncrypted\":0,\"lessonId\":\"L-7\",\"partnerId\":\"1001\","
                        + "\"sign\":\"S-1\",\"timestamp\":\"1700000000\",\"userNumber\":\"U-1\",\"vid\":\"V-9\"}}");
        SignInUser.getInstance().setSessionId("SID1");
        Intent dir = new Intent().putExtra("name", "第一单元").putExtra("rootNum", "R9").putExtra("parentNumber", "D1").putExtra("entityType", 1);
        MaterialsSubDirActivity folder = Robolectric.buildActivity(MaterialsSubDirActivity.class, dir).setup().get();
        ListView list = folder.findViewById(com.callaria.superclass.study.R.id.subdir_list);
        // The list counts as loaded once the adapter holds more entries than the header and footer
        // views together, that is, at least one data row from pan/listDir.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));

        // tapping the video asks for the folder's videos, then for the video's playback parameters, then opens the player
        Thread.sleep(900); // the list takes one tap in 800 ms
        // The first data row sits right after the header views, so its adapter position equals the
        // header count, which is 0 when there are no headers.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(folder).peekNextStartedActivity() != null));

        Intent screen = shadowOf(folder).getNextStartedActivity();
        assertEquals(MaterialVideoActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("E-9", screen.getStringExtra("entity_number"));
        // a folder's video plays in the mode with the folder's catalog and its next video at the end
        assertEquals(MaterialVideoActivity.TYPE_MATERIAL, screen.getIntExtra(MaterialVideoActivity.KEY_TYPE, 0));
        assertNotNull(screen.getStringExtra("subclazz_number"));
        MaterialVideoActivity player = Robolectric.buildActivity(MaterialVideoActivity.class, screen).setup().get();
        assertFalse(player.isFinishing());
        // the player's room is handed the video's playback parameters from the backend's answer
        PlaybackView room = (PlaybackView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        MaterialVideoData playing = ((MaterialVideoParamWrapper) room.getCurrVideoInfoParams()).getMaterialVideoData();
        assertEquals("S-1", playing.videoDetail.sign);
        assertEquals("U-1", playing.videoDetail.userNumber);
        // partnerId is compared through String.valueOf, so the check matches 1001 whether the
        // field is held as a number or as a string.
        assertEquals("1001", String.valueOf(playing.videoDetail.partnerId));
    }
}
