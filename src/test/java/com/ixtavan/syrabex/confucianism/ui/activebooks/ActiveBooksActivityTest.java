package com.ixtavan.syrabex.confucianism.ui.activebooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ixtavan.app_resource.dto.CourseInfoDto;
import com.ixtavan.common_library.widget.picturepreview.ImagePreviewActivity;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.syrabex.confucianism.ui.activebooks.ninePic.NineGridImageViewHolder;
import com.ixtavan.syrabex.course.data.Phase;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import backend.LocalBackend;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * The activity book, opened by its route /app/active_books_activity as the course screen opens it (course_info,
 * course_phase_status): handed in, it shows the pages sent from the backend, read-only; still open, picking pages
 * enables the hand-in and deleting the last disables it again; handing in uploads the pages (the storage's token asked
 * of the backend) and, with no storage reachable here, says the upload failed and keeps the pages for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveBooksActivityTest {

    /**
     * Course table 7 and course 70 go in fixed. Only homeworkState varies: these tests pass 1 for
     * a handed-in book and 0 for one still open.
     */
    private ActiveBooksActivity open(int homeworkState) {
        CourseInfoDto course = new CourseInfoDto();
        course.setCourseTableId(7);
        course.setCourseId(70);
        // The phase's displayName is the text the first test expects as the screen's title.
        Phase phase = new Gson().fromJson("{\"id\":\"97\",\"name\":\"活动用书\",\"phaseStatus\":{\"name\":\"活动用书\","
                + "\"displayName\":\"我的活动用书\",\"homeworkState\":" + homeworkState + ",\"homeworkDetail\":\"描红\"}}", Phase.class);
        Activity courseScreen = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/app/active_books_activity")
                .withParcelable("course_info", course).withParcelable("course_phase_status", phase).navigation(courseScreen);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(courseScreen).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(ActiveBooksActivity.class, intent).setup().get();
    }

    /**
     * RecyclerView creates view holders only for laid-out positions. Measuring at exactly
     * 1080×1920 and laying out makes findViewHolderForAdapterPosition return holders. Tests call
     * it again after a deletion so that positions match the changed adapter.
     */
    private static RecyclerView laidOut(ActiveBooksActivity screen) {
        RecyclerView pages = screen.findViewById(R.id.recyclerView);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        return pages;
    }

    @Test
    public void handedInShowsTheSentPagesReadOnly() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000166");
        // The stored homework answer lists two page images; the test later expects both, in this
        // order, in the preview intent.
        backend.store("/api/feihua//v1/course/homework/res", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"homeworkDetail\":\"描红第一页\","
                + "\"homeworks\":[\"https://img.example/h1.png\",\"https://img.example/h2.png\"]}}");
        ActiveBooksActivity screen = open(1);
        assertEquals("我的活动用书", ((TextView) screen.getMyActionbar().getTitleView()).getText().toString());
        TextView commit = screen.findViewById(R.id.commit);
        // In the handed-in state the button shows its pending label and is disabled.
        assertEquals("待批改", commit.getText().toString());
        assertFalse(commit.isEnabled());
        // Nothing can be added to a handed-in book, so the add-picture container is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.add_pic_container).getVisibility());

        RecyclerView pages = screen.findViewById(R.id.recyclerView);
        // The pages load asynchronously, so the test waits until both reach the adapter before
        // laying out.
        ParentsPrepareActivityTest.await(() -> pages.getAdapter().getItemCount() == 2);
        laidOut(screen);
        NineGridImageViewHolder second = (NineGridImageViewHolder) pages.findViewHolderForAdapterPosition(1);
        // The read-only grid hides each page's delete icon.
        assertEquals(View.GONE, second.getDeleteIcon().getVisibility());
        // Tapping the second page opens the preview at index 1 with the full list, so the other
        // page can still be swiped to.
        second.getImageView().performClick();
        Intent big = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("index", -1));
        assertEquals(Arrays.asList("https://img.example/h1.png", "https://img.example/h2.png"), big.getStringArrayListExtra("picList"));
    }

    @Test
    public void stillOpenHandInNeedsAPickedPage() throws Exception {
        SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000166");
        ActiveBooksActivity screen = open(0);
        TextView commit = screen.findViewById(R.id.commit);
        assertEquals("提交", commit.getText().toString());
        // The button starts out disabled because no page has been picked yet.
        assertFalse(commit.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_pic_container).getVisibility());

        // the gallery hands back two pages (as GalleryFinal answers the picker opened with request code 2)
        PhotoInfo a = new PhotoInfo();
        a.setPhotoPath("/sdcard/a.jpg");
        PhotoInfo b = new PhotoInfo();
        b.setPhotoPath("/sdcard/b.jpg");
        // Request code 2 is the one the picker is opened with; the two PhotoInfo paths become the
        // selected pages.
        screen.onHanlderSuccess(2, Arrays.asList(a, b));
        assertTrue(commit.isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.add_pic_container).getVisibility());
        RecyclerView pages = laidOut(screen);
        // Two picked pages give an adapter count of 3, one item more than the pages.
        assertEquals(3, pages.getAdapter().getItemCount());

        // deleting both from the grid leaves nothing to hand in
        ((NineGridImageViewHolder) pages.findViewHolderForAdapterPosition(1)).getDeleteIcon().performClick();
        laidOut(screen);
        ((NineGridImageViewHolder) pages.findViewHolderForAdapterPosition(0)).getDeleteIcon().performClick();
        // With both pages deleted, the selected list is empty, the button is disabled again and
        // the add-picture container comes back.
        assertEquals(Arrays.asList(), screen.getSelectedList());
        assertFalse(commit.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_pic_container).getVisibility());
    }

    @Test
    public void handingInTriesTheUploadAndKeepsThePagesWhenItFails() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000168");
        ActiveBooksActivity screen = open(0);
        PhotoInfo page = new PhotoInfo();
        // The page path points at a real temporary file, while the grid test used paths that need
        // not exist.
        page.setPhotoPath(Files.createTempFile("page", ".jpg").toString());
        screen.onHanlderSuccess(2, Arrays.asList(page));

        // The click starts the hand-in, which first asks the backend for the storage token.
        screen.findViewById(R.id.commit).performClick();
        // (the app's dialogs are views over the screen)
        ArrayList<View> said = new ArrayList<>();
        // findViewsWithText appends to said, so any view showing the failure message leaves the
        // list non-empty and ends the wait.
        ParentsPrepareActivityTest.await(() -> {
            screen.getWindow().getDecorView().findViewsWithText(said, "上传失败，可以重新提交重试。", View.FIND_VIEWS_WITH_TEXT);
            return !said.isEmpty();
        });
        // The token request reached the local backend.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/api/feihua/v1/oss/token")));
        // The failed upload means the hand-in is never reported.
        assertTrue(backend.requests().stream().noneMatch(r -> r.contains("homework/report")));
        // The picked page stays selected and the button stays enabled, so the user can try again.
        assertEquals(Arrays.asList(page.getPhotoPath()), screen.getSelectedList());
        assertTrue(screen.findViewById(R.id.commit).isEnabled());
    }
}
