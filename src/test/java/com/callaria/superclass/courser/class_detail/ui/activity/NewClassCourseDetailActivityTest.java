/*
 * Drives the native course detail page against stubbed answers. Each test runs the course check
 * with a jump answer of type 1, builds the detail activity from the captured intent and waits for
 * its data. The tests cover the introduction and lecture count, enrolling a class set through the
 * choice sheet and grade dialog into the pay page, and promotion rows. They also cover the set's
 * saving text, the set mark switching to the course alone, refilling the chapter outline, and the
 * used-up exam dialog. Each test that sets a session id or a grade restores it in finally, along
 * with closing the env.
 */
package com.callaria.superclass.courser.class_detail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.account.UserPrefHelper;
import com.callaria.superclass.common.course.dialog.SelectGradeDialog;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.adapter.ExpandableChapterAdapter;
import com.callaria.superclass.courser.common.network.bean.CourseChapter;
import com.callaria.superclass.courser.homepage.util.CourseCheckUtil;
import com.callaria.superclass.homework.layerexam.StratifiedExamResultActivityKt;
import com.callaria.superclass.order.preview.ui.activity.GoodsPayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewClassCourseDetailActivityTest {

    @Test
    public void aNativeCourseOpensTheDetailAndShowsItsIntroduction() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(
                "course/groupon/jump", "{\"action\":{\"type\":1}}",
                "course/v7/detail", "{\"course_id\":\"C7\",\"course_type\":2,\"title\":\"暑期数学班\","
                        + "\"introduction\":\"十讲学完分数\",\"lecture_desc\":\"10讲\"}");
        try {
            // As the course lists open a course: the server's jump answer decides the native page (type 1).
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseCheckUtil.checkAndJumpCourseDetail(caller, "C7", 2, 3, null, false, null, null, "home");
            // The check starts the page only once the jump request is answered, so the test waits
            // on the caller's started intents. Peeking leaves the intent in place for the next
            // line to take.
            SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            assertEquals(NewClassCourseDetailActivity.class.getName(), intent.getComponent().getClassName());

            NewClassCourseDetailActivity page = Robolectric.buildActivity(NewClassCourseDetailActivity.class, intent).setup().get();
            TextView intro = page.findViewById(R.id.classcoursedetailactivity_introduction);
            // The wait's result is unchecked; if the introduction never fills, the equality below
            // reports the mismatch.
            SuperclassTestEnv.await(() -> intro.getText().length() > 0);

            assertEquals("十讲学完分数", intro.getText().toString());
            // The stubbed lecture_desc 10讲 appears as 共10讲, so the page adds a prefix rather than
            // copying the field.
            assertEquals("共10讲", ((TextView) page.findViewById(R.id.discoveritemview_lecture_desc)).getText().toString());
            String title = ((TextView) page.findViewById(R.id.classcoursedetailactivity_title)).getText().toString();
            // Only containment is checked, so extra text the view shows around the course title
            // does not fail the test.
            assertTrue(title, title.contains("暑期数学班"));
        } finally {
            env.close();
        }
    }

    @Test
    public void enrollOnACourseWithAClassSetOrdersTheSetFromTheChoiceSheet() throws Exception {
        // Besides the detail, which has one grade section of three grades and one class set A1 at
        // 199, each pre-pay check answers code 0 with empty data. The flow can then go on to the
        // grade dialog and the pay page.
        SuperclassTestEnv env = new SuperclassTestEnv(
                "course/groupon/jump", "{\"action\":{\"type\":1}}",
                "course/v7/detail", "{\"course_id\":\"C7\",\"course_type\":2,\"title\":\"暑期数学班\",\"lecture_list\":[],"
                        + "\"openTopic\":true,\"extensionValue\":[{\"sectionName\":\"小学\",\"filterItemList\":["
                        + "{\"index\":1,\"name\":\"一年级\"},{\"index\":2,\"name\":\"二年级\"},{\"index\":3,\"name\":\"三年级\"}]}],"
                        + "\"clazz_set_list\":[{\"activity_number\":\"A1\",\"price\":\"199\",\"discount_price\":\"0\","
                        + "\"activity_price\":\"199\",\"sub_clazz_list\":[{\"clazz_number\":\"C7\"}]}]}",
                "api/order/judgeIsNeedExamBeforePay", "{\"code\":0,\"msg\":\"\",\"data\":{}}",
                "course/mic/lecturesTimeConflict", "{\"code\":0,\"msg\":\"\",\"data\":{}}",
                "promotion/a/fullGive/validate", "{\"code\":0,\"msg\":\"\",\"data\":{}}",
                "web/order/canCreateOrderNoCreate", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        SignInUser.getInstance().setSessionId("SID1");
        // The stored grade id is read first and written back in finally, so a grade picked here
        // does not carry into later tests.
        int gradeBefore = UserPrefHelper.getInstance(env.app).getGradeId();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseCheckUtil.checkAndJumpCourseDetail(caller, "C7", 2, 3, null, false, null, null, "home");
            SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
            NewClassCourseDetailActivity page = Robolectric.buildActivity(NewClassCourseDetailActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            // Waits for the class set to be parsed before enroll is tapped, since the sheet under
            // test offers that set.
            assertTrue(SuperclassTestEnv.await(() -> page.getClazzSetData() != null));

            // 立即报名 opens the sheet choosing between the course and its class set, the set's price shown
            page.findViewById(R.id.tv_enroll).performClick();
            // The latest dialog counts only once it holds followdialog_follow_wechat_view, which
            // tells the choice sheet apart from any dialog shown before it.
            assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.followdialog_follow_wechat_view) != null));
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            TextView price = sheet.findViewById(R.id.classcoursedetailactivity_price);
            assertEquals("199", price.getText().toString());
            View enroll = sheet.findViewById(R.id.classcoursedetailactivity_enroll);
            // Waits for the sheet's layout pass, so the enroll button has been measured before it
            // is clicked.
            assertTrue(SuperclassTestEnv.await(() -> enroll.getWidth() > 0 && enroll.getHeight() > 0));

            // enrolling the sheet's default choice, the set, of a course for a grade asks for the grade first:
            // the course's grades listed, one picked by a touch, 确定 opens the pay page for the set at its own price
            enroll.performClick();
            // Matched by its class, as SelectGradeDialog is its own Dialog subclass, rather than
            // by a view id.
            assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof SelectGradeDialog));
            Dialog grades = ShadowDialog.getLatestDialog();
            // The grade dialog's views belong to the common module, so their ids are taken from
            // that module's R by full name.
            RecyclerView list = grades.findViewById(com.callaria.superclass.common.R.id.dialog_select_grade_list);
            // Four children are one section header plus the three stubbed grades of 小学. So child 0
            // is the header, and child 2 is the second grade, 二年级.
            assertTrue(SuperclassTestEnv.await(() -> list.getChildCount() == 4));
            assertEquals("小学", ((TextView) list.getChildAt(0).findViewById(com.callaria.superclass.common.R.id.item_section)).getText().toString());
            TextView second = list.getChildAt(2).findViewById(com.callaria.superclass.common.R.id.item_grade);
            assertEquals("二年级", second.getText().toString());
            assertTrue(SuperclassTestEnv.seen(second));
            SuperclassTestEnv.touch(second);
            View confirm = grades.findViewById(com.callaria.superclass.common.R.id.dialog_select_grade_confirm);
            assertTrue(SuperclassTestEnv.seen(confirm));
            SuperclassTestEnv.touch(confirm);
            assertTrue(SuperclassTestEnv.await(() -> shadowOf(page).peekNextStartedActivity() != null));
            assertFalse(grades.isShowing());
            Intent pay = shadowOf(page).getNextStartedActivity();
            assertEquals(GoodsPayActivity.class.getName(), pay.getComponent().getClassName());
            // productId is the set's activity_number A1, not the course id C7, which shows that
            // the set was ordered rather than the course.
            assertEquals("A1", pay.getStringExtra("productId"));
            // The set's price string 199 arrives as an int extra; -1 is only the fallback for a
            // missing extra.
            assertEquals(199, pay.getIntExtra("course_price", -1));
            // grade_id 2 is the index of 二年级 in the stubbed list, the grade touched above.
            assertEquals(2, pay.getIntExtra("grade_id", -1));
            // The fallback false makes a missing extra fail the check, so only an extra set to
            // true passes.
            assertTrue(pay.getBooleanExtra("isSpecialCourse", false));
        } finally {
            // Restored in finally, so a failed assertion still hands the next test the stored
            // grade, the signed-out session and a closed env.
            UserPrefHelper.getInstance(env.app).saveGradeId(gradeBefore);
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }

    @Test
    public void aGiftPromotionWithoutTitlesLeavesTheOtherPromotionListed() throws Exception {
        // The promotion detail answers with a type 3 gift entry whose descList is empty, and a
        // type 0 reduction with one description.
        SuperclassTestEnv env = new SuperclassTestEnv(
                "course/groupon/jump", "{\"action\":{\"type\":1}}",
                "course/v7/detail", "{\"course_id\":\"C7\",\"course_type\":2,\"title\":\"暑期数学班\"}",
                "course/mic/promotion/v2/detail", "{\"code\":0,\"msg\":\"\",\"data\":{\"promotionList\":["
                        + "{\"type\":3,\"typeName\":\"满赠\",\"descList\":[]},"
                        + "{\"type\":0,\"typeName\":\"满减\",\"descList\":[\"满100减20\"]}]}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseCheckUtil.checkAndJumpCourseDetail(caller, "C7", 2, 3, null, false, null, null, "home");
            SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
            NewClassCourseDetailActivity page = Robolectric.buildActivity(NewClassCourseDetailActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();

            // the gift promotion has no title to show, so only the reduction's row is listed
            View discounts = page.findViewById(R.id.discount_container);
            ViewGroup rows = discounts.findViewById(R.id.classcoursedetail_discount_container);
            // A count of exactly 1 shows the empty gift entry added no row at all, not even a
            // blank one.
            assertTrue(SuperclassTestEnv.await(() -> rows.getChildCount() == 1));
            assertEquals(View.VISIBLE, discounts.getVisibility());
            ArrayList<View> title = new ArrayList<>();
            rows.getChildAt(0).findViewsWithText(title, "满100减20", View.FIND_VIEWS_WITH_TEXT);
            // The single row holds the reduction's description, so the row that stayed is the
            // reduction's.
            assertEquals(1, title.size());
        } finally {
            env.close();
        }
    }

    @Test
    public void theChoiceSheetShowsAClassSetsSavingWithItsFraction() throws Exception {
        // The stubbed set is consistent: 199 less the activity_price 189.1 is 9.9, its
        // discount_price. So the saving shown is 9.9 whichever field the page uses.
        SuperclassTestEnv env = new SuperclassTestEnv(
                "course/groupon/jump", "{\"action\":{\"type\":1}}",
                "course/v7/detail", "{\"course_id\":\"C7\",\"course_type\":2,\"title\":\"暑期数学班\",\"lecture_list\":[],"
                        + "\"clazz_set_list\":[{\"activity_number\":\"A1\",\"price\":\"199\",\"discount_price\":\"9.9\","
                        + "\"activity_price\":\"189.1\",\"sub_clazz_list\":[{\"clazz_number\":\"C7\"}]}]}");
        SignInUser.getInstance().setSessionId("SID1");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseCheckUtil.checkAndJumpCourseDetail(caller, "C7", 2, 3, null, false, null, null, "home");
            SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
            NewClassCourseDetailActivity page = Robolectric.buildActivity(NewClassCourseDetailActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            assertTrue(SuperclassTestEnv.await(() -> page.getClazzSetData() != null));

            // the set saves 9.9 yuan: the sheet's price area and the set's row both say so
            page.findViewById(R.id.tv_enroll).performClick();
            assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.followdialog_follow_wechat_view) != null));
            Dialog sheet = ShadowDialog.getLatestDialog();
            // The saving keeps its fraction, 9.9 rather than a rounded 9 or 10, in the sheet's
            // summary text.
            assertEquals("联报优惠，已省¥9.9元", ((TextView) sheet.findViewById(R.id.classcoursedetail_enroll_num_view)).getText().toString());
            // the set's row as the list draws it, under the course's (the list has a header)
            ListView rows = sheet.findViewById(R.id.dialogcommoncourseview_listview);
            // Asking the adapter for position 2 builds the row directly, without the ListView
            // having to lay it out.
            View setRow = rows.getAdapter().getView(2, null, rows);
            assertEquals(View.VISIBLE, setRow.findViewById(R.id.commoncourseitemview_favourable_container).getVisibility());
            // The row repeats the summary's 9.9, fraction kept, in its own wording.
            assertEquals("一起报名，立省¥9.9", ((TextView) setRow.findViewById(R.id.commoncourseitemview_favourable_view)).getText().toString());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }

    @Test
    public void oneTapOnTheSetsMarkInTheChoiceSheetChoosesTheCourseAlone() throws Exception {
        // The set costs 199 with no discount, while its single sub-class C7 carries a
        // promotion_price of 99, the figure the sheet shows once the course alone is chosen.
        SuperclassTestEnv env = new SuperclassTestEnv(
                "course/groupon/jump", "{\"action\":{\"type\":1}}",
                "course/v7/detail", "{\"course_id\":\"C7\",\"course_type\":2,\"title\":\"暑期数学班\",\"lecture_list\":[],"
                        + "\"clazz_set_list\":[{\"activity_number\":\"A1\",\"price\":\"199\",\"discount_price\":\"0\","
                        + "\"activity_price\":\"199\",\"sub_clazz_list\":[{\"clazz_number\":\"C7\",\"promotion_price\":99}]}]}");
        SignInUser.getInstance().setSessionId("SID1");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseCheckUtil.checkAndJumpCourseDetail(caller, "C7", 2, 3, null, false, null, null, "home");
            SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
            NewClassCourseDetailActivity page = Robolectric.buildActivity(NewClassCourseDetailActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            assertTrue(SuperclassTestEnv.await(() -> page.getClazzSetData() != null));
            page.findViewById(R.id.tv_enroll).performClick();
            assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.followdialog_follow_wechat_view) != null));
            Dialog sheet = ShadowDialog.getLatestDialog();
            TextView price = sheet.findViewById(R.id.classcoursedetailactivity_price);
            assertEquals("199", price.getText().toString());

            // the set is chosen at first; one tap on its mark (on the set's row, under the course's; the list has a
            // header) chooses the course alone, at its price
            ListView rows = sheet.findViewById(R.id.dialogcommoncourseview_listview);
            // The click goes to a row view built straight from the adapter, yet the sheet's shared
            // price view changes. So the row's click handler updates the sheet's state, not just
            // the row.
            rows.getAdapter().getView(2, null, rows).findViewById(R.id.image_container).performClick();
            // 99 is the sub-class's promotion_price, which replaces the set's 199.
            assertEquals("99", price.getText().toString());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }

    @Test
    public void aJointCoursesOutlineFilledAgainShowsTheNewChaptersInsteadOfAddingThemToTheOld() throws Exception {
        // course_type 23 is passed to the check as well, and the detail carries two chapters of
        // one lecture each under chapter_infos.
        SuperclassTestEnv env = new SuperclassTestEnv(
                "course/groupon/jump", "{\"action\":{\"type\":1}}",
                "course/v7/detail", "{\"course_id\":\"C7\",\"course_type\":23,\"title\":\"暑期联报班\",\"chapter_infos\":["
                        + "{\"chapter_name\":\"第一章\",\"lecture_list\":[{\"lecture_title\":\"第一讲\"}]},"
                        + "{\"chapter_name\":\"第二章\",\"lecture_list\":[{\"lecture_title\":\"第二讲\"}]}]}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseCheckUtil.checkAndJumpCourseDetail(caller, "C7", 23, 3, null, false, null, null, "home");
            SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
            NewClassCourseDetailActivity page = Robolectric.buildActivity(NewClassCourseDetailActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            // the outline lists the two chapters, folded
            RecyclerView outline = page.findViewById(R.id.classcoursedetailview_recyclerview);
            assertTrue(SuperclassTestEnv.await(() -> outline.getAdapter() != null && outline.getAdapter().getItemCount() == 2));
            // The cast relies on the outline using ExpandableChapterAdapter for this course;
            // otherwise the test stops here with a ClassCastException.
            ExpandableChapterAdapter adapter = (ExpandableChapterAdapter) outline.getAdapter();

            // filled again with an outline of one chapter: only that chapter is listed
            List<CourseChapter> again = new Gson().fromJson("[{\"chapter_name\":\"新的一章\",\"lecture_list\":[{\"lecture_title\":\"新的一讲\"}]}]",
                    new TypeToken<List<CourseChapter>>() { }.getType());
            // The new outline is parsed with a TypeToken so Gson keeps the CourseChapter element
            // type. setData replaces the old chapters: the count becomes 1, the new chapter alone,
            // not 3 (the old 2 plus 1).
            adapter.setData(again);
            assertEquals(1, adapter.getItemCount());
            // Level 0 is the top level, the chapter row itself, shown folded.
            assertEquals(0, adapter.getItem(0).getLevel());
            adapter.expand(0);
            // Expanding chapter 0 adds its one lecture below it, so 1 plus 1 gives 2.
            assertEquals(2, adapter.getItemCount());
        } finally {
            env.close();
        }
    }

    @Test
    public void enrollWithoutAnExamChanceOffersAnotherClassWhoseButtonOpensTheExamsMatchResult() throws Exception {
        // The pay check answers with exam number E1, no exam chance and a class suggestion. That
        // answer leads to the offer dialog instead of the pay page.
        SuperclassTestEnv env = new SuperclassTestEnv(
                "course/groupon/jump", "{\"action\":{\"type\":1}}",
                "course/v7/detail", "{\"course_id\":\"C7\",\"course_type\":2,\"title\":\"暑期数学班\",\"lecture_list\":[]}",
                "api/order/judgeIsNeedExamBeforePay", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"E1\","
                        + "\"hasExamChance\":false,\"clazzSuggestion\":\"建议报名秋季班\"}}");
        SignInUser.getInstance().setSessionId("SID1");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseCheckUtil.checkAndJumpCourseDetail(caller, "C7", 2, 3, null, false, null, null, "home");
            SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
            NewClassCourseDetailActivity page = Robolectric.buildActivity(NewClassCourseDetailActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            // Waits for the detail itself, as no class set is stubbed in this test.
            assertTrue(SuperclassTestEnv.await(() -> page.getClassCourseDetailData() != null));

            // 立即报名: the server finds the exam used up, so the dialog suggests another class
            page.findViewById(R.id.tv_enroll).performClick();
            // The dialog is told apart by customer_dialog_ok from the ui module, whose R is named
            // in full because this file imports the courser module's R.
            assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(com.callaria.superclass.ui.R.id.customer_dialog_ok) != null));
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView other = dialog.findViewById(com.callaria.superclass.ui.R.id.customer_dialog_ok);
            // The label is compared to the page's own string resource, so rewording the resource
            // does not break the test.
            assertEquals(page.getString(R.string.place_order_layer_exam_dialog_enroll_other), other.getText().toString());
            assertTrue(SuperclassTestEnv.seen(other));

            // its button opens the exam's match result, which names the other classes; no exam is entered
            SuperclassTestEnv.touch(other);
            assertTrue(SuperclassTestEnv.await(() -> shadowOf(page).peekNextStartedActivity() != null));
            Intent next = shadowOf(page).getNextStartedActivity();
            // The started class must be StratifiedExamResultActivityKt, and the exam number from
            // the pay check's answer arrives as LAYER_EXTRA_EXAM_NUMBER.
            assertEquals(StratifiedExamResultActivityKt.class.getName(), next.getComponent().getClassName());
            assertEquals("E1", next.getStringExtra("LAYER_EXTRA_EXAM_NUMBER"));
            // Reads every request the backend recorded; any one beginning with the getJumpUrl path
            // fails the check.
            assertFalse(env.backend.requests().stream().anyMatch(r -> r.startsWith("/content/student/getJumpUrl")));
        } finally {
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }
}
