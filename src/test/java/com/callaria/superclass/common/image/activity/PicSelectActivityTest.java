/*
 * Chains the picker page and the photo wall by hand. The limit button's request for a result is
 * captured, a three-photo album is stored under a token, and the wall is built from that same
 * request intent. Two cells are tapped and finish is pressed, and the wall's result is fed back to
 * the picker through receiveResult. The picker's adapter must then list the two picked paths in
 * order.
 */
package com.callaria.superclass.common.image.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.model.ImageItem;
import com.callaria.superclass.common.image.utils.BinderUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The picture picker's page (no caller opens it: by its intent): the pictures picked on the photo wall are shown. */
@RunWith(RobolectricTestRunner.class)
public class PicSelectActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsThePicturesPickedOnThePhotoWall() throws Exception {
        env = new SuperclassTestEnv();
        PicSelectActivity screen = Robolectric.buildActivity(PicSelectActivity.class,
                new Intent(env.app, PicSelectActivity.class)).setup().get();

        screen.findViewById(R.id.btn_limit).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The picker asks for at most 9 pictures. The request intent is reused to build the wall,
        // so the wall gets this same limit.
        assertEquals(9, request.intent.getIntExtra("maxselectphotonum", 0));

        List<ImageItem> album = new ArrayList<>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg"}) {
            ImageItem item = new ImageItem();
            item.imagePath = path;
            album.add(item);
        }
        // the device's album, handed to the wall as the album list hands it
        BinderUtils.saveImageList("album", album);
        AlbumPhotoWallActivity wall = Robolectric.buildActivity(AlbumPhotoWallActivity.class,
                new Intent(request.intent).putExtra("phototoken", "album")).setup().get();
        GridView grid = wall.findViewById(R.id.gridview);
        // Cells are built directly with getView and their image is clicked. This selects indexes 0
        // and 2, which are a.jpg and c.jpg.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.image).performClick();
        // Idling the main looper runs any tasks the clicks posted before finish reads the
        // selection.
        shadowOf(Looper.getMainLooper()).idle();
        wall.findViewById(R.id.finish_btn).performClick();

        // Passing request.intent back lets the picker match the result to the request it made.
        shadowOf(screen).receiveResult(request.intent, shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        RecyclerView shown = screen.findViewById(R.id.rv_image);
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"), ((ImageAdapter) shown.getAdapter()).getImages());
    }
}
