/*
 * Tests the feedback form built from a plain intent. The picture path runs the picture sheet, the
 * photo wall (fed one temp JPEG saved under the key "album"), and a return to the form's
 * AddPhotoAlbumView, which then holds two cells. The first test submits text with the picture and
 * checks that the comment request carries the upload's storage id, text and type. The second
 * submits empty text and expects no request at all. The third has the upload fail and expects the
 * form to stay open. Submitting always first advances the main-looper clock, because the submit
 * button ignores taps during the first 600 ms.
 */
package com.callaria.superclass.activity.mysuperhigh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.permission.PermissionCommon;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.image.activity.AlbumPhotoWallActivity;
import com.callaria.superclass.common.image.model.ImageItem;
import com.callaria.superclass.common.image.utils.BinderUtils;
import com.callaria.superclass.ui.widget.AddPhotoAlbumView;
import com.callaria.superclass.user.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * The feedback form, opened by the intent its route /user/FeedbackActivity gives (the route's intent, built here): a
 * picture picked on the photo wall joins the form, and submitting uploads it and sends the text, the category and
 * the picture's storage id.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Assigned in each test and closed by stop, which also clears the session set by the
     * submitting tests.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    /**
     * setup takes the activity through creation to resume, so its views and submitTextView are
     * ready.
     */
    private FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class, new Intent(env.app, FeedbackActivity.class)).setup().get();
    }

    @Test
    public void sendsTheTextWithThePictureFromTheAlbum() throws Exception {
        // The upload answers with fid "77", which must come back as storageIds=77 in the comment
        // request; the comment answers with empty data.
        env = new SuperclassTestEnv("v1/storage/upload", "{\"code\":0,\"msg\":\"\",\"data\":{\"fid\":\"77\"}}",
                "v1/feedback/user/comment", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        SignInUser.getInstance().setSessionId("s1");
        // The media-read permissions from the app's own helper are granted and external storage is
        // mounted before the form opens the album path.
        shadowOf(env.app).grantPermissions(PermissionCommon.getMediaReadPermissionsList(1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FeedbackActivity screen = open();

        AddPhotoAlbumView pictures = screen.findViewById(R.id.feedback_pic_selector);
        // With no picture yet, the view's only child is the add cell at index 0.
        pictures.getChildAt(0).performClick();
        // Running the looper lets the picture sheet dialog show before it is measured and read.
        shadowOf(Looper.getMainLooper()).idle();
        // the picture sheet spans the screen's width
        assertEquals(screen.getWindow().getDecorView().getWidth(), ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth());
        // The sheet's second item leads to the photo wall, whose intent is recorded instead of
        // launched.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent wall = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumPhotoWallActivity.class.getName(), wall.getComponent().getClassName());

        // the device's album holds one photo (handed to the wall as the album list hands it)
        ImageItem photo = new ImageItem();
        photo.imagePath = jpeg();
        // The list is saved under "album", and the same key is passed as the phototoken extra
        // below so the wall shows this list.
        BinderUtils.saveImageList("album", Collections.singletonList(photo));
        AlbumPhotoWallActivity album = Robolectric.buildActivity(AlbumPhotoWallActivity.class,
                wall.putExtra("phototoken", "album")).setup().get();
        GridView grid = album.findViewById(com.callaria.superclass.common.R.id.gridview);
        // The adapter builds cell 0's view on its own; clicking its image selects the one photo,
        // and the looper run lets the selection settle.
        grid.getAdapter().getView(0, null, grid).findViewById(com.callaria.superclass.common.R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing the wall hands the selection back, so the form shows the picture plus the add
        // cell: two children.
        album.findViewById(com.callaria.superclass.common.R.id.finish_btn).performClick();
        assertEquals(2, pictures.getChildCount());
        // the picture and the add cell stand side by side, each with a width
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pictures.getChildAt(0).getWidth() > 0 && pictures.getChildAt(1).getWidth() > 0);

        ((EditText) screen.findViewById(R.id.feedback_input)).setText("播放时闪退");
        // Goes through submit so the button's initial 600 ms guard has passed.
        submit(screen);

        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        // Takes the first comment request, or "" if there is none, so the assertion message shows
        // what was sent.
        String comment = env.backend.requests().stream().filter(r -> r.startsWith("/v1/feedback/user/comment"))
                .findFirst().orElse("");
        // storageIds=77 ties the upload's fid to the comment, content carries the typed text, and
        // type=1 is the category sent.
        assertTrue(comment, comment.contains("storageIds=77") && comment.contains("content=播放时闪退")
                && comment.contains("type=1"));
    }

    @Test
    public void sendsNothingWithoutText() throws Exception {
        // No canned answers and no session: any request the empty submission made would show in
        // requests().
        env = new SuperclassTestEnv();
        FeedbackActivity screen = open();

        submit(screen);
        // 提交 stands at the bar's right end, away from the back button at its left
        int[] at = new int[2];
        // The button's x on screen lies past half the header bar's width, so it sits in the bar's
        // right half.
        screen.submitTextView.getLocationOnScreen(at);
        assertTrue(at[0] > screen.findViewById(R.id.feedback_header_bar).getWidth() / 2);
        // Running pending work lets the empty-input handling set the hint before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = screen.findViewById(R.id.feedback_input);
        // Empty text puts the empty-input message into the hint instead of sending anything.
        assertEquals(screen.getString(R.string.str_feedback_input_empty), input.getHint().toString());
        assertTrue(env.backend.requests().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void tellsTheUserWhenThePictureUploadFails() throws Exception {
        // The upload answers with code 1, which the form treats as failure.
        env = new SuperclassTestEnv("v1/storage/upload", "{\"code\":1,\"msg\":\"上传失败\",\"data\":null}");
        SignInUser.getInstance().setSessionId("s1");
        shadowOf(env.app).grantPermissions(PermissionCommon.getMediaReadPermissionsList(1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FeedbackActivity screen = open();
        pickAPicture(screen);

        ((EditText) screen.findViewById(R.id.feedback_input)).setText("播放时闪退");
        submit(screen);

        // the failed upload ends the submission: its progress dialog goes away and the form stays
        assertTrue(SuperclassTestEnv.await(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // The screen stays open after the failure.
        assertFalse(screen.isFinishing());
    }

    /** Picks the album's one photo through the picture sheet and the photo wall. */
    private static void pickAPicture(FeedbackActivity screen) throws Exception {
        // Runs the same steps as the first test without its layout checks, ending with the picture
        // and the add cell in place.
        AddPhotoAlbumView pictures = screen.findViewById(R.id.feedback_pic_selector);
        pictures.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent wall = shadowOf(screen).getNextStartedActivity();
        ImageItem photo = new ImageItem();
        photo.imagePath = jpeg();
        BinderUtils.saveImageList("album", Collections.singletonList(photo));
        AlbumPhotoWallActivity album = Robolectric.buildActivity(AlbumPhotoWallActivity.class,
                wall.putExtra("phototoken", "album")).setup().get();
        GridView grid = album.findViewById(com.callaria.superclass.common.R.id.gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(com.callaria.superclass.common.R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        album.findViewById(com.callaria.superclass.common.R.id.finish_btn).performClick();
        assertEquals(2, pictures.getChildCount());
    }

    /** The bar's submit button (it takes a tap from 600 ms after the clock's start). */
    private static void submit(FeedbackActivity screen) {
        // Advancing the main-looper clock by a second takes the button past its 600 ms window, so
        // the click below is acted on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.submitTextView.performClick();
    }

    /**
     * Writes a 20 by 20 ARGB bitmap as JPEG at quality 90 to a new temp file and returns its
     * absolute path, so the album item points at a real image file.
     */
    private static String jpeg() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
