/*
 * A Robolectric test of the course catalogue. It seeds the menu answer with two course tables in
 * different learn states and registers the two card classes the list is built from in CardManager.
 * It then builds the screen with a plain intent and polls until the list has items. Finally it
 * lays the list out and checks the order: each state's heading followed by its table, with the
 * in-progress group first. The text helper reads a view inside the holder at a laid-out position.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtavan.common_library.card.Card;
import com.ixtavan.common_library.card.CardManager;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.second.coursetable.CatalogueSecondCourseTableCard;
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.second.title.CatalogueSecondTitleCard;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.LocalBackend;

/** The course catalogue, opened by its route (the study tab's "all courses"): the user's course tables, grouped by state. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueSecondActivityTest {

    @Test
    public void listsTheCourseTablesInProgressThenEnded() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000101");
        // Table 7 has learnState 2 and table 5 has learnState 1. The list shows table 5 under the
        // first heading and table 7 under the second.
        backend.store("/api/feihua/v1/course/menu", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"list\":["
                + "{\"cTableId\":7,\"cTableShowName\":\"英语启蒙\",\"subject\":2,\"learnState\":2},"
                + "{\"cTableId\":5,\"cTableShowName\":\"国学经典\",\"subject\":1,\"learnState\":1}]}}");
        // the catalogue's cards, as the app's start registers them (CardUtil.initCardManager)
        Map<Integer, Class<? extends Card>> cards = new HashMap<>();
        cards.put(10030, CatalogueSecondTitleCard.class);
        cards.put(10029, CatalogueSecondCourseTableCard.class);
        // The card classes have to be registered before the screen builds its list.
        CardManager.getInstance().initCardRecordMap(cards);

        // the route /ui/CatalogueSecondActivity can't be found yet: the "ui" group's table also names CourseActivity and
        // ExpansionAlbumPlayActivity, which don't compile; the screen gets the intent that route builds (no extras)
        CatalogueSecondActivity catalogue = Robolectric.buildActivity(CatalogueSecondActivity.class).setup().get();
        assertEquals("学习目录", ((TextView) catalogue.getMyActionbar().getTitleView()).getText().toString());

        // Polls up to 200 times, sleeping 25 ms and idling the main looper, until the list exists
        // and its adapter has at least one item.
        RecyclerView list = null;
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            list = catalogue.findViewById(R.id.recycler_view);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
        }
        assertNotNull(list);
        // Holders exist only for laid-out positions, so the list is measured and laid out at
        // exactly 1080×1920 before text is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Four items: a heading and one table for each of the two states.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("进行中", text(list, 0, R.id.title));
        assertEquals("国学经典", text(list, 1, R.id.name));
        assertEquals("已结束", text(list, 2, R.id.title));
        assertEquals("英语启蒙", text(list, 3, R.id.name));
        // a course table's card: its subject's icon with the name beside it
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        // The icon's right edge must not pass the name's left edge, which places the icon beside
        // the name.
        assertTrue(card.findViewById(R.id.icon).getRight() <= card.findViewById(R.id.name).getLeft());
    }

    /**
     * Reads a TextView inside the holder at a position; the position must be laid out, or
     * findViewHolderForAdapterPosition returns null.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
