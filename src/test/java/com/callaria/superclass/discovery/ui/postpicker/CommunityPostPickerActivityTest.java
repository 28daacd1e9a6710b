/*
 * Robolectric tests of the community post picker, opened from the intent that the deep-link config
 * starts from a plain caller activity. The first test serves a fake media store and a stub backend
 * answering the config call. It waits for the photo grid, picks a photo, checks the bottom toolbar
 * and the preview row, and advances the clock before tapping apply. It then checks the photo
 * editor's intent and removes the pick again. The second test checks the tab labels and the
 * text-to-image entrance; each test builds its own `env`, which `stop` closes.
 */
package com.callaria.superclass.discovery.ui.postpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.discovery.R;
import com.callaria.superclass.discovery.ui.postpicker.utils.CommunityStorageHelper;
import com.callaria.superclass.schema.deeplink.DeepLinkActionConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The Robolectric runner supplies the Android framework that `shadowOf` and the activity
 * controllers below rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostPickerActivityTest {

    /** The device's media store: two photos of one album, their files on disk. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider from its class, so the test hands it the
         * photo folder this way; it must be set before `query` runs, since every `_data` path is
         * built from it.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns rows for photos 2 and 1 in the caller's projection, filling each requested
         * column by its name.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's own projection, so its column names and order match
            // exactly what the querying code asked for.
            MatrixCursor c = new MatrixCursor(projection);
            // A last segment made only of digits selects that one photo: a URI ending in "2"
            // yields just row 2. Any other segment, such as "media", gives -1 and so both rows.
            long id = uri.getLastPathSegment().matches("\\d+") ? Long.parseLong(uri.getLastPathSegment()) : -1;
            // Rows come out with id 2 first. The test expects the first grid cell to be photo 2,
            // the only photo whose file it writes to disk.
            for (long i = 2; i >= 1; i--) {
                // With an id asked for, every row but that one is skipped; with -1, no row is
                // skipped.
                if (id >= 0 && id != i) continue;
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    switch (projection[k]) {
                        case "_id": row[k] = i; break;
                        case "mime_type": row[k] = "image/png"; break;
                        case "_size": row[k] = 100L; break;
                        // Both photos share one bucket id and name, so they make up a single
                        // album.
                        case "bucket_id": row[k] = "camera"; break;
                        case "bucket_display_name": row[k] = "Camera"; break;
                        case "_data": row[k] = new File(dir, "p" + i + ".png").getPath(); break;
                        // Any other requested column gets 0, so cursor reads get a number rather
                        // than a missing value.
                        default: row[k] = 0;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        /**
         * The type and write methods are no-ops: the store can only be read.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private SuperclassTestEnv env;

    @After
    public void stop() {
        // Runs after each test, so that test's backend and app state do not carry over to the
        // next.
        env.close();
    }

    @Test
    public void theChosenPhotoGoesOnToThePhotoEditor() throws Exception {
        // The only canned answer is the config call, whose `pictureCreationGuide` the picker
        // stores for the editor (checked further down).
        env = new SuperclassTestEnv("linglong-api/common/getConfig",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"pictureCreationGuide\":\"https://m.example/guide\"}}");
        // Set before the provider is registered, so that the first query already finds the folder.
        MediaStoreProvider.dir = Files.createTempDirectory("photos").toFile();
        // Only p2.png gets a file; p1 is listed by the store but has nothing on disk.
        Files.write(new File(MediaStoreProvider.dir, "p2.png").toPath(), new byte[]{1, 2, 3});
        // Registers the provider under the "media" authority, which the platform's MediaStore URIs
        // use, so the picker's content resolver queries land here.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Marks external storage as mounted, as the picker's storage checks may expect.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Grants both read permissions: READ_MEDIA_IMAGES applies on newer Android levels and
        // READ_EXTERNAL_STORAGE on older ones.
        shadowOf(env.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Stores `false` as the new-user guide state before the picker is built, so the screen
        // reads that value when it starts.
        CommunityStorageHelper.INSTANCE.saveNewUserGuideState(false);

        // the deep link "post_photo_picker": the picker's settings, then the route with its extras
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Topic "t1", the string flag "false", circle "c1" and source "home"; the circle comes
        // back below as the editor's `circleNumber` extra.
        new DeepLinkActionConfig().communityPostPicker(caller, "t1", "false", "c1", "home");
        // The shadow records the intent the config started; `getNextStartedActivity` takes it off
        // that record.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CommunityPostPickerActivity picker = Robolectric.buildActivity(CommunityPostPickerActivity.class, intent)
                .setup().get();

        // the grid is the media fragment's, which joins once the albums have loaded (in the background,
        // maybe after the screen's start): looked up again until it shows the photos
        assertTrue(SuperclassTestEnv.await(() -> {
            RecyclerView g = picker.findViewById(R.id.recyclerview);
            // Both counts are needed: an adapter count of 2 alone does not mean the cells are laid
            // out, and `getChildAt(0)` below needs a real child.
            return g != null && g.getAdapter() != null && g.getAdapter().getItemCount() == 2 && g.getChildCount() == 2;
        }));
        // Looked up again after the wait, because the grid may not have existed when the picker
        // was first built.
        RecyclerView grid = picker.findViewById(R.id.recyclerview);
        // With nothing picked, the bottom toolbar is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.bottom_toolbar).getVisibility());

        // Taps the first cell's thumbnail, which is photo 2.
        grid.getChildAt(0).findViewById(R.id.media_thumbnail).performClick();

        assertEquals(View.VISIBLE, picker.findViewById(R.id.bottom_toolbar).getVisibility());
        // The apply label is the format string filled with the count of picked photos, here 1; the
        // button's text lives in an inner view returned by `getContextView`.
        assertEquals(picker.getString(R.string.post_picker_button_apply, 1),
                com.callaria.superclass.gtui.widget.button.GTUIButtonExtKt.getContextView(picker.findViewById(R.id.button_apply)).getText().toString());
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.rv_preview)).getAdapter().getItemCount());
        // the editor's guide address from the server is kept for the photo editor
        assertTrue(SuperclassTestEnv.await(() ->
                "https://m.example/guide".equals(CommunityStorageHelper.INSTANCE.getEditingConfig().getJumUrl())));

        // the apply button drops taps within 600 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The one-second idle just before this tap moves the clock past the 600 ms window, so the
        // tap is not dropped.
        picker.findViewById(R.id.button_apply).performClick();
        // `peek` leaves the recorded intent in place, so the next line can still take it.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(picker).peekNextStartedActivity() != null));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CommunityPhotoEditorActivity.class.getName(), next.getComponent().getClassName());
        // The path is the `_data` value the provider gave photo 2.
        assertEquals(new File(MediaStoreProvider.dir, "p2.png").getPath(), next.getStringArrayListExtra("photoPathList").get(0));
        assertEquals("c1", next.getStringExtra("circleNumber"));

        // the chosen photo's delete in the preview row is seen, and a touch takes the photo out (the toolbar with it)
        RecyclerView preview = picker.findViewById(R.id.rv_preview);
        // Each preview cell carries its own delete button.
        View delete = preview.getChildAt(0).findViewById(R.id.iv_delete);
        assertTrue(SuperclassTestEnv.seen(delete));
        SuperclassTestEnv.touch(delete);
        // After the delete, the preview row is empty and the toolbar goes back to hidden.
        assertEquals(0, preview.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.findViewById(R.id.bottom_toolbar).getVisibility());
    }

    @Test
    public void theTabsAreWordedAndTheTextToImageEntranceOpensTheTextImagePage() throws Exception {
        // No canned answers here: this test needs only the screen's own views.
        env = new SuperclassTestEnv();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new DeepLinkActionConfig().communityPostPicker(caller, "t1", "false", "c1", "home");
        CommunityPostPickerActivity picker = Robolectric.buildActivity(CommunityPostPickerActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // Checks only that each tab label is non-empty, not its wording.
        assertTrue(((TextView) picker.findViewById(R.id.tv_album_picker_tab)).getText().length() > 0);
        assertTrue(((TextView) picker.findViewById(R.id.text_image_tab)).getText().length() > 0);
        View entrance = picker.findViewById(R.id.text_to_image_ll);
        // A nonzero size shows that the entrance was laid out, not merely inflated.
        assertTrue(entrance.getWidth() > 0 && entrance.getHeight() > 0);
        // the entrance drops taps within 600 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The one-second idle on the line above takes the clock past the 600 ms window, so this
        // tap counts.
        entrance.performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CommunityPostTextImageActivity.class.getName(), next.getComponent().getClassName());
        // The circle number from the deep link is passed on to the text-image page.
        assertEquals("c1", next.getStringExtra("circleNumber"));
    }
}
