/*
 * Checks that an expansion area's album screen shows the backend's albums in a two-column grid,
 * titled with the area's name. The test signs in a user, stores the album list reply in the local
 * backend and registers two card classes with CardManager. It then builds the activity with the
 * area id and finds its album fragment in the month_theme_frame container. Finally it waits until
 * the fragment's list holds three items before reading the grid and the title.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.common_library.card.Card;
import com.ixtavan.common_library.card.CardManager;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.picturebook.ExpansionPictureBookCard;
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.video.ExpansionVideoCard;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.LocalBackend;

/**
 * An expansion area's albums, opened by the intent its route /ui/expansion/ExpansionAlbumActivity gives (the group's
 * table can't join yet) with the area (ExpansionJumpHelper.jumpToSecondAlbumActivity): the area's name and its albums
 * from the backend, two a row.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpansionAlbumActivityTest {

    @Test
    public void showsTheAreasAlbums() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000168");
        // The reply holds three albums of two content types, 32 and 33. All three must reach the
        // adapter before the wait below can end.
        backend.store("/api/feihua/v1/extendArea/albumList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"areaInfo\":{\"areaName\":\"动画专区\"},"
                + "\"list\":[{\"contentId\":1,\"contentTypeId\":32,\"contentName\":\"小猪\"},{\"contentId\":2,\"contentTypeId\":33,\"contentName\":\"绘本\"},"
                + "{\"contentId\":3,\"contentTypeId\":32,\"contentName\":\"小熊\"}]}}");
        // the cards, as the app's start registers them (CardUtil.initCardManager)
        Map<Integer, Class<? extends Card>> cards = new HashMap<>();
        cards.put(10015, ExpansionVideoCard.class);
        cards.put(10016, ExpansionPictureBookCard.class);
        // This runs before the screen is built, in the same order as at app start.
        CardManager.getInstance().initCardRecordMap(cards);

        ExpansionAlbumActivity screen = Robolectric.buildActivity(ExpansionAlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExpansionAlbumActivity.class).putExtra("expansion_jump_area_id", 3)).setup().get();
        ExpansionAlbumFragment albums = (ExpansionAlbumFragment) screen.getSupportFragmentManager().findFragmentById(R.id.month_theme_frame);
        // The fragment's list and its adapter may still be null while the request runs, so each is
        // checked before the count.
        ParentsPrepareActivityTest.await(() -> albums.getRecyclerView() != null && albums.getRecyclerView().getAdapter() != null
                && albums.getRecyclerView().getAdapter().getItemCount() == 3);
        RecyclerView list = albums.getRecyclerView();
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("动画专区", ((TextView) screen.getMyActionbar().getTitleView()).getText().toString());
    }
}
