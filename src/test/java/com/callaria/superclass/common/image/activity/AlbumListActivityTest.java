/*
 * Checks the album list against a fake media store. Photos answers the images query with three
 * rows in two buckets, and the screen lists those buckets as albums. Clicking one opens the photo
 * wall and passes that album's photos by a token. The album helper singleton is cleared first so
 * it reads from this test's provider.
 */
package com.callaria.superclass.common.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.utils.BinderUtils;
import com.callaria.superclass.common.image.widget.AlbumHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {

    /** The device's media store: two photos in Camera, one in Screenshots, no thumbnails. */
    public static class Photos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row gives five values in the order of the caller's projection; any other URI,
            // such as a thumbnails query, gets an empty cursor.
            MatrixCursor rows = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // Rows 1 and 2 share bucket b1, Camera, and row 3 is alone in b2, which makes two
                // albums holding two photos and one.
                rows.addRow(new Object[] {"1", "b1", "/sdcard/DCIM/a.jpg", "a.jpg", "Camera"});
                rows.addRow(new Object[] {"2", "b1", "/sdcard/DCIM/b.jpg", "b.jpg", "Camera"});
                rows.addRow(new Object[] {"3", "b2", "/sdcard/Pictures/s.png", "s.png", "Screenshots"});
            }
            return rows;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the write methods do nothing
         * because the test only needs queries.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theDevicesAlbumsAreListedAndOneOpensItsPhotos() throws Exception {
        env = new SuperclassTestEnv();
        // Registered under MediaStore's authority, so resolver queries on media URIs reach Photos.
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        // the helper is a process-wide singleton: a test's application starts a fresh process's
        Field instance = AlbumHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field keeps the screen from reusing a helper left by an earlier test.
        instance.set(null, null);
        // as the photo wall's album button opens it
        AlbumListActivity screen = Robolectric.buildActivity(AlbumListActivity.class,
                new Intent(env.app, AlbumListActivity.class)).setup().get();

        ListView albums = screen.findViewById(R.id.album_listView);
        // Three photos in two buckets give two albums.
        assertEquals(2, albums.getAdapter().getCount());
        // the camera's album comes first
        View camera = albums.getAdapter().getView(0, null, albums);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.name)).getText().toString());

        albums.performItemClick(camera, 0, 0);

        Intent wall = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumPhotoWallActivity.class.getName(), wall.getComponent().getClassName());
        // The wall receives a token instead of the list; BinderUtils resolves it to the Camera
        // album's two images.
        assertEquals(2, BinderUtils.getImageList(wall.getStringExtra("phototoken")).size());
        // The album list finishes once it has started the wall.
        assertTrue(screen.isFinishing());
    }
}
