package com.callaria.superclass.common.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aDeviceWithoutPhotosListsNoAlbumsAndBackCloses() throws Exception {
        env = new SuperclassTestEnv();
        // as the photo wall's album button opens it
        AlbumListActivity screen = Robolectric.buildActivity(AlbumListActivity.class,
                new Intent(env.app, AlbumListActivity.class)).setup().get();

        ListView albums = screen.findViewById(R.id.album_listView);
        assertTrue(SuperclassTestEnv.await(() -> albums.getAdapter() != null));
        assertEquals(0, albums.getAdapter().getCount() - albums.getHeaderViewsCount() - albums.getFooterViewsCount());

        screen.findViewById(R.id.header_back_container).performClick();
        assertTrue(screen.isFinishing());
    }
}
