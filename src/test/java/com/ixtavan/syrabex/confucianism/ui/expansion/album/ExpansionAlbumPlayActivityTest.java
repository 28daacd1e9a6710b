/*
 * Tests the album player screen against a course list reply stored in the local backend. It covers
 * which episode plays first, what a tapped row plays and records, how back behaves while an
 * episode loads, and how a row lays out. Each test signs in its own user, stores the reply, and
 * builds the activity with an album id and content type 3. Waits go through await, which idles the
 * main looper between tries. Playback is read by URL from the view model's VideoRes live data, and
 * plays are recorded in the course MMKV under keys made from the user id and the course id.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.common_library.mmkv.MMKVManager;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.expansion.album.vm.ExpansionAlbumPlayViewModel;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.LocalBackend;

/**
 * An album's video player, opened with the intent of the route /ui/expansion/ExpansionAlbumPlayeActivity that the
 * expansion cards build (album id and content type; the "ui" group's table can't join yet).
 */
@RunWith(RobolectricTestRunner.class)
public class ExpansionAlbumPlayActivityTest {

    /**
     * Returns the first non-null result of check, or null once 200 calls have all returned null.
     * Between tries it sleeps 25 ms and idles the main looper, giving up after about five seconds
     * of sleeping. Callers either assert on the result or go on without it.
     */
    private static <T> T await(Callable<T> check) throws Exception {
        T value = null;
        // The call sits in the loop condition, after the count check, so no call is made once 200
        // tries are used up.
        for (int i = 0; i < 200 && (value = check.call()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value;
    }

    @Test
    public void playsTheAlbumsFirstEpisodeThenTheOneTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = SignedIn.user(app, "13800000143");
        LocalBackend backend = SignedIn.backend(app);
        backend.store("/api/feihua/v1/extendArea/album/courseList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":["
                + "{\"courseId\":501,\"courseName\":\"Colours\",\"isOpen\":true,\"isFree\":true,\"sessionVideoUrl\":\"http://v.example/501.mp4\"},"
                + "{\"courseId\":502,\"courseName\":\"Shapes\",\"isOpen\":true,\"isFree\":true,\"sessionVideoUrl\":\"http://v.example/502.mp4\"}]}}");

        ExpansionAlbumPlayActivity screen = Robolectric.buildActivity(ExpansionAlbumPlayActivity.class,
                new Intent(app, ExpansionAlbumPlayActivity.class)
                        .putExtra("expansion_jump_album_id", 77).putExtra("expansion_jump_content_type_id", 3)).setup().get();
        // The screen loads the first episode with no tap, so this only waits for the first
        // VideoRes to be posted.
        ExpansionAlbumPlayViewModel.VideoRes first = await(() -> screen.viewModel.getVideoRes().getValue());
        assertNotNull("nothing was played", first);
        assertEquals("http://v.example/501.mp4", first.getUrlSource().getUri());
        // The count in the album title comes from the two courses in the reply.
        assertEquals("共2集", ((TextView) screen.findViewById(R.id.expansionAblumTitle)).getText().toString());
        assertEquals("第一集 Colours", ((TextView) screen.findViewById(R.id.expansionAblumPlayerTitle)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.expansionAblumList);
        // The list is measured and laid out by hand into a 1000 by 2000 box so that its rows are
        // bound and holder 1 can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // This waits on the URL and not just on a non-null value, because the first episode's
        // VideoRes is already set.
        assertNotNull("the tapped episode was not played", await(() -> {
            ExpansionAlbumPlayViewModel.VideoRes res = screen.viewModel.getVideoRes().getValue();
            return res != null && "http://v.example/502.mp4".equals(res.getUrlSource().getUri()) ? res : null;
        }));
        assertEquals("第二集 Shapes", ((TextView) screen.findViewById(R.id.expansionAblumPlayerTitle)).getText().toString());
        // History keys are this prefix plus a course id. Only the tapped course, 502, should be
        // marked. The first episode, which played without a tap, should have no mark.
        String history = "expansion_album_play_history_" + user.getUserId() + "_";
        assertTrue(MMKVManager.INSTANCE.getCourseMMKV().decodeBool(history + 502));
        assertTrue(!MMKVManager.INSTANCE.getCourseMMKV().decodeBool(history + 501));
    }

    /** Tapping the player while a tapped episode loads keeps the small layout: back still closes the screen. */
    @Test
    public void backClosesAfterThePlayerIsTappedWhileAnEpisodeLoads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000146");
        SignedIn.backend(app).store("/api/feihua/v1/extendArea/album/courseList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":["
                + "{\"courseId\":504,\"courseName\":\"Colours\",\"isOpen\":true,\"isFree\":true,\"sessionVideoUrl\":\"http://v.example/504.mp4\"},"
                + "{\"courseId\":505,\"courseName\":\"Shapes\",\"isOpen\":true,\"isFree\":true,\"sessionVideoUrl\":\"http://v.example/505.mp4\"}]}}");
        ExpansionAlbumPlayActivity screen = Robolectric.buildActivity(ExpansionAlbumPlayActivity.class,
                new Intent(app, ExpansionAlbumPlayActivity.class)
                        .putExtra("expansion_jump_album_id", 79).putExtra("expansion_jump_content_type_id", 3)).setup().get();
        RecyclerView list = screen.findViewById(R.id.expansionAblumList);
        // Waits until both episode rows are in the adapter before the second row is tapped.
        await(() -> list.getAdapter().getItemCount() > 1 ? list : null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the tap's posted work so the screen is in its loading state when the cover is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // while the tapped episode loads, the player's cover shows; the user taps it
        View cover = screen.findViewById(R.id.expansionFullClickableView);
        assertEquals(View.VISIBLE, cover.getVisibility());
        cover.performClick();

        // common_back comes from the shared library's resources, hence the qualified R class.
        screen.findViewById(com.ixtavan.common_library.R.id.common_back).performClick();
        assertTrue("back in the small layout closes the screen", screen.isFinishing());
    }

    /** An episode row: the picture at its start, the title beside it, the length under the title. */
    @Test
    public void anEpisodeRowShowsItsPictureTitleAndLengthApart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.user(app, "13800000144");
        SignedIn.backend(app).store("/api/feihua/v1/extendArea/album/courseList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":["
                + "{\"courseId\":503,\"courseName\":\"Colours\",\"sessionVideoLength\":\"05:20\",\"isOpen\":true,\"isFree\":true}]}}");
        ExpansionAlbumPlayActivity screen = Robolectric.buildActivity(ExpansionAlbumPlayActivity.class,
                new Intent(app, ExpansionAlbumPlayActivity.class)
                        .putExtra("expansion_jump_album_id", 78).putExtra("expansion_jump_content_type_id", 3)).setup().get();
        RecyclerView list = screen.findViewById(R.id.expansionAblumList);
        // This reply has a single course, with a length and no video URL, so the wait is on the
        // row count alone.
        await(() -> list.getAdapter().getItemCount() > 0 ? list : null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle(); // the row sizes its picture in a posted step
        View row = list.getChildAt(0);
        // The row is measured exactly at its layout params' width and height and laid out at that
        // size. The child positions read below therefore come from a full layout pass.
        row.measure(View.MeasureSpec.makeMeasureSpec(row.getLayoutParams().width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(row.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());

        View picture = row.findViewById(R.id.itemExpansionAlbumImg);
        TextView title = row.findViewById(R.id.itemExpansionAlbumTitle);
        TextView length = row.findViewById(R.id.itemExpansionAlbumTime);
        assertEquals("05:20", length.getText().toString());
        // The picture must have a width, so an empty picture cannot pass. The title must start at
        // or past the picture's right edge.
        assertTrue(picture.getWidth() > 0 && title.getLeft() >= picture.getRight());
        assertTrue(length.getLeft() >= picture.getRight() && length.getTop() >= title.getBottom());
    }
}
