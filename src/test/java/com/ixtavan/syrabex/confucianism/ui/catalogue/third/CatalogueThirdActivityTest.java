package com.ixtavan.syrabex.confucianism.ui.catalogue.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.callaria.superclass.SuperclassTestEnv;
import com.ixtavan.common_library.card.Card;
import com.ixtavan.common_library.card.CardManager;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.CatalogueThirdWeekCard;
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.CatalogueThirdWeekCardView;
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.ai.CatalogueAICourseCard;
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.live.english.CatalogueLiveCourseEnglishCard;
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.review.CatalogueReviewCourseCard;
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondCourseTableCardDto;
import com.ixtavan.syrabex.confucianism.ui.config.AppConfigActivityTest;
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
 * A course table's lessons, opened by the intent its route /ui/CatalogueThirdActivity gives (the group's table can't
 * join yet) with the catalogue's course table card: the table's name; "all" and "unfinished" tabs, opened on the
 * unfinished one when the backend counts any, which lists the month's weeks, each titled over its lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueThirdActivityTest {

    @Test
    public void opensOnTheUnfinishedLessons() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000172");
        backend.store("/api/feihua/v1/course/tabForList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"firstMonth\":1,\"firstNotFinishMonth\":2,\"notFinishCount\":3}}");
        // the month's weeks, each with its lessons, and their cards as the app's start registers them
        backend.store("/api/feihua/v1/course/list", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"monthName\":\"二月\",\"weekListInfo\":["
                + "{\"weekName\":\"第一周\",\"courseInfoList\":[{\"courseId\":9,\"courseName\":\"汉字的演变\",\"cardCode\":10032,\"isOpen\":1},"
                + "{\"courseId\":10,\"courseName\":\"甲骨文\",\"cardCode\":10032,\"isOpen\":0},"
                + "{\"courseId\":11,\"courseName\":\"复习：汉字\",\"cardCode\":10033,\"isOpen\":1},"
                + "{\"courseId\":12,\"courseName\":\"直播：金文\",\"cardCode\":10034,\"isOpen\":1,\"liveSmallClassState\":3}]}]}}");
        Map<Integer, Class<? extends Card>> cards = new HashMap<>();
        cards.put(10031, CatalogueThirdWeekCard.class);
        cards.put(10032, CatalogueAICourseCard.class);
        cards.put(10033, CatalogueReviewCourseCard.class);
        cards.put(10034, CatalogueLiveCourseEnglishCard.class);
        CardManager.getInstance().initCardRecordMap(cards);
        CatalogueSecondCourseTableCardDto table = new CatalogueSecondCourseTableCardDto();
        table.setCTableId(5);
        table.setCTableShowName("国学经典");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogueThirdActivity.class)
                .putExtra("catalogue_second_course_table_dto", table);
        CatalogueThirdActivity screen = Robolectric.buildActivity(CatalogueThirdActivity.class, intent).setup().get();
        assertEquals("国学经典", ((TextView) screen.getMyActionbar().getTitleView()).getText().toString());
        ViewPager2 tabs = screen.findViewById(R.id.viewpager);
        ParentsPrepareActivityTest.await(() -> tabs.getAdapter() != null && tabs.getCurrentItem() == 1);
        assertEquals(2, tabs.getAdapter().getItemCount());

        // a week's title heads its lessons
        View page = screen.getWindow().getDecorView();
        ParentsPrepareActivityTest.await(() -> AppConfigActivityTest.find(page, CatalogueThirdWeekCardView.class) != null);
        CatalogueThirdWeekCardView week = AppConfigActivityTest.find(page, CatalogueThirdWeekCardView.class);
        assertEquals("二月第一周", week.getTitle().getText().toString());
        assertTrue(week.getTitle().getBottom() <= week.findViewById(R.id.recycler_view).getTop());

        // an open lesson shows its arrow, a closed one its lock, each a picture with a size
        ViewGroup lessons = week.findViewById(R.id.recycler_view);
        ParentsPrepareActivityTest.await(() -> lessons.getChildCount() == 4);
        View open = lessons.getChildAt(0);
        View closed = lessons.getChildAt(1);
        assertTrue(SuperclassTestEnv.seen(open.findViewById(R.id.arrow)));
        assertEquals(View.GONE, open.findViewById(R.id.lock).getVisibility());
        assertTrue(SuperclassTestEnv.seen(closed.findViewById(R.id.lock)));
        assertEquals(View.GONE, closed.findViewById(R.id.arrow).getVisibility());
        // the closed lesson's name, grayed, still reads on the page's background
        TextView closedName = closed.findViewById(R.id.name);
        assertTrue(ColorUtils.calculateContrast(closedName.getCurrentTextColor(), behind(closedName)) >= 3);
        // an open review lesson its arrow too; a live lesson about to start its countdown by its arrow
        assertTrue(picture(lessons.getChildAt(2).findViewById(R.id.arrow)));
        assertEquals(View.GONE, lessons.getChildAt(2).findViewById(R.id.lock).getVisibility());
        assertTrue(picture(lessons.getChildAt(3).findViewById(R.id.countdown)));
        assertTrue(SuperclassTestEnv.seen(lessons.getChildAt(3).findViewById(R.id.arrow)));
    }

    /** The plain colour the view is drawn on: its own or its nearest ancestor's. */
    private static int behind(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        throw new AssertionError("nothing drawn behind " + view);
    }

    /** Seen, with a picture drawn in it. */
    private static boolean picture(View view) {
        return SuperclassTestEnv.seen(view) && view instanceof ImageView && ((ImageView) view).getDrawable() != null;
    }
}
