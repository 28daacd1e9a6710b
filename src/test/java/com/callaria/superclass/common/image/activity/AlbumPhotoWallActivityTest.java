/*
 * Drives the photo wall screen under Robolectric. Two photos are stored with BinderUtils under a
 * token, and the wall is opened with that token in its intent. The test checks that the grid has
 * one cell per stored photo, and that the albums button starts AlbumListActivity and finishes the
 * wall. The environment is created inside the test body and closed in stop afterwards.
 */
package com.callaria.superclass.common.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.model.ImageItem;
import com.callaria.superclass.common.image.utils.BinderUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumPhotoWallActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    private static ImageItem photo(String path) {
        ImageItem item = new ImageItem();
        item.imagePath = path;
        return item;
    }

    @Test
    public void showsThePickedAlbumsPhotosAndGoesBackToTheAlbums() throws Exception {
        env = new SuperclassTestEnv();
        List<ImageItem> album = new ArrayList<>();
        album.add(photo("/sdcard/DCIM/a.jpg"));
        album.add(photo("/sdcard/DCIM/b.jpg"));
        // as the album list opens it for the tapped album
        BinderUtils.saveImageList("t1", album);
        // The phototoken extra must equal the key passed to saveImageList, because that key is how
        // the wall finds the stored list.
        Intent intent = new Intent(env.app, AlbumPhotoWallActivity.class)
                .putExtra("phototoken", "t1")
                .putExtra("jumpfrominternal", true);
        AlbumPhotoWallActivity screen = Robolectric.buildActivity(AlbumPhotoWallActivity.class, intent).setup().get();

        assertEquals(2, ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getCount());

        screen.findViewById(R.id.navigate_to_albums_btn).performClick();
        // The wall goes back by starting the album list and finishing itself, so the test checks
        // both the next started activity and isFinishing.
        assertEquals(AlbumListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
