package com.callaria.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.shortvideo.comment.fragment.CommentDetailBottomSheetFragment;
import com.callaria.shortvideo.comment.ui.CommentDetailAdapter;
import com.callaria.shortvideo.comment.ui.CommentItemUIState;
import com.callaria.shortvideo.comment.ui.dialog.CommentInputDialog;
import com.callaria.shortvideo.comment.ui.item.CommentLevel2Item;
import com.callaria.shortvideo.comment.ui.item.FoldingItem;
import com.callaria.shortvideo.manage.VideoRepoManage;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.router.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {

    private static final String DETAIL = "{\"code\":0,\"msg\":\"\",\"data\":{\"cardCode\":\"moment\",\"cardData\":{\"momentVO\":"
            + "{\"momentDetail\":{\"momentNumber\":9001,\"contentType\":2,\"title\":\"春天的课\",\"content\":\"带孩子看花\","
            + "\"posterInfo\":{\"name\":\"王老师\",\"posterNumber\":\"77\"},\"dataDetail\":{\"like\":12,\"comment\":3},"
            + "\"video\":{\"url\":\"http://localhost/v.mp4\",\"width\":1080,\"height\":1920,\"length\":30}}}}}}";

    private SuperclassTestEnv env;
    private ActivityController<ShortVideoActivity> screen;

    @After
    public void stop() throws Exception {
        env.close();
    }

    /** Opens the screen on Wi-Fi with the extras GTRouterPlugin puts on the /short_video/SVMainActivity route. */
    private ShortVideoActivity open(String... docs) throws Exception {
        env = new SuperclassTestEnv(docs);
        // the screens' video and comment repos live as long as the process: an earlier test's comments are not this one's
        VideoRepoManage.INSTANCE.clearRepo();
        // the player reads the toggle service's flags when it is made
        env.useToggles("shortvideo", null);
        // on Wi-Fi (on a cellular network the screen first warns that it plays over mobile data)
        ConnectivityManager cm = env.app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        Intent intent = new Intent(env.app, ShortVideoActivity.class)
                .putExtra("momentPageType", 3)
                .putExtra("videoPosition", 0L)
                .putExtra("momentNumber", "9001")
                .putExtra("forceShowCommentDialog", false)
                .putExtra("pageFrom", "Noah");

        screen = Robolectric.buildActivity(ShortVideoActivity.class, intent).setup();
        return screen.get();
    }

    @Test
    public void showsTheMomentTheServerSends() throws Exception {
        ShortVideoActivity activity = open("linglong-api/moment/detailV2", DETAIL);

        RecyclerView feed = activity.findViewById(R.id.rc_video);
        assertTrue(SuperclassTestEnv.await(() -> feed.getChildCount() > 0));
        TextView name = feed.getChildAt(0).findViewById(R.id.tv_name);
        TextView content = feed.getChildAt(0).findViewById(R.id.tv_content);
        TextView likes = feed.getChildAt(0).findViewById(R.id.tv_like);
        assertEquals("王老师", name.getText().toString());
        assertTrue(content.getText().toString().startsWith("春天的课 带孩子看花"));
        assertEquals("12", likes.getText().toString());
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/linglong-api/moment/detailV2")
                && r.contains("momentNumber=9001") && r.contains("momentPageType=3")));
    }

    @Test
    public void aRecalledMomentLeavesTheFeed() throws Exception {
        ShortVideoActivity activity = open("linglong-api/moment/detailV2", DETAIL,
                "linglong-api/moment/checkRecall", "{\"code\":0,\"msg\":\"\",\"data\":{\"checkRecallMap\":{\"9001\":false}}}");

        RecyclerView feed = activity.findViewById(R.id.rc_video);
        // the app's toast: its own view, or a plain text toast
        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.showedToast("视频不见了") || tipShown("视频不见了")));
        // the feed's ListAdapter diffs the new list off the main thread, so its count can follow the toast
        assertTrue(SuperclassTestEnv.await(() -> feed.getAdapter().getItemCount() == 0));
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/linglong-api/moment/checkRecall")));
    }

    @Test
    public void theCommentButtonOpensThePanelWithTheCommentsLaidOut() throws Exception {
        ShortVideoActivity activity = open("linglong-api/moment/detailV2", DETAIL,
                "linglong-api/comment/momentCommentQueryNewV2", "{\"code\":0,\"msg\":\"\",\"data\":{\"canComment\":true,"
                        + "\"list\":[{\"commentDetail\":{\"commentNumber\":\"c1\",\"content\":\"讲得真好\",\"posterInfo\":{\"name\":\"小明妈妈\"}}},"
                        + "{\"commentDetail\":{\"commentNumber\":\"c2\",\"content\":\"孩子很喜欢\",\"posterInfo\":{\"name\":\"乐乐爸爸\"}}}]}}");

        RecyclerView feed = activity.findViewById(R.id.rc_video);
        assertTrue(SuperclassTestEnv.await(() -> feed.getChildCount() > 0));
        // a second on the card (its buttons take no second tap within 600 ms of the clock's start), then its comment button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        feed.getChildAt(0).findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the panel opens, holding the comments, and its list lays their rows out: the first one's text is on screen
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CommentDetailBottomSheetFragment.TAG);
        RecyclerView comments = panel.getDialog().findViewById(R.id.recycle_view);
        assertTrue(SuperclassTestEnv.await(() -> comments.getAdapter().getItemCount() > 0));
        assertTrue(SuperclassTestEnv.await(() -> comments.getChildCount() > 0));
        TextView text = comments.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("讲得真好", text.getText().toString());
        assertTrue(text.isShown() && text.getHeight() > 0);
        // the count heads the panel, the list under it, the input bar at its foot
        View count = panel.getDialog().findViewById(R.id.comment_number_tv);
        View input = panel.getDialog().findViewById(R.id.chat_input);
        assertTrue(ChoiceAnswers.top(count) + count.getHeight() <= ChoiceAnswers.top(comments));
        assertTrue(ChoiceAnswers.top(comments) + comments.getHeight() <= ChoiceAnswers.top(input));
        assertEquals(((View) input.getParent()).getHeight(), input.getBottom());
        // a row: the avatar at its start, the name over the text beside it, the like at its end
        View row = comments.getChildAt(0);
        View avatar = row.findViewById(R.id.iv_avatar);
        View name = row.findViewById(R.id.tv_nickname);
        View like = row.findViewById(R.id.lav_like);
        assertEquals(row.getPaddingLeft(), avatar.getLeft());
        assertTrue(name.getLeft() >= avatar.getRight() && text.getLeft() >= avatar.getRight() && text.getTop() >= name.getBottom());
        assertTrue(like.getRight() == row.getWidth() - row.getPaddingRight() && like.getLeft() > name.getRight());
    }

    /** A reply to a reply, written in the input that the reply's row opens, joins the thread of the comment above it. */
    @Test
    public void aReplyToAReplyJoinsItsThread() throws Exception {
        ShortVideoActivity activity = open("linglong-api/moment/detailV2", DETAIL,
                "linglong-api/comment/momentCommentQueryNewV2", "{\"code\":0,\"msg\":\"\",\"data\":{\"canComment\":true,"
                        + "\"list\":[{\"commentDetail\":{\"commentNumber\":\"c1\",\"content\":\"讲得真好\",\"posterInfo\":{\"name\":\"小明妈妈\"}},"
                        + "\"replies\":[{\"commentDetail\":{\"commentNumber\":\"r1\",\"content\":\"同感\",\"posterInfo\":{\"name\":\"乐乐爸爸\"}}}]}]}}",
                "linglong-api/comment/reply", "{\"code\":0,\"msg\":\"\",\"data\":{\"commentDetail\":{\"commentNumber\":\"r2\","
                        + "\"content\":\"谢谢鼓励\",\"posterInfo\":{\"name\":\"小明妈妈\"}}}}");
        RecyclerView comments = commentPanel(activity);
        assertTrue(SuperclassTestEnv.await(() -> shows(comments, "同感")));
        SignInUser.getInstance().setSessionId("SID-reply");
        try {
            View reply = null;
            for (int i = 0; i < comments.getChildCount(); i++) {
                if (comments.getChildAt(i) instanceof CommentLevel2Item) {
                    reply = comments.getChildAt(i);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            reply.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog input = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CommentInputDialog.TAG)).getDialog();
            ((TextView) input.findViewById(R.id.tv_chat_text)).setText("谢谢鼓励");
            shadowOf(Looper.getMainLooper()).idle();
            input.findViewById(R.id.iv_chat_send).performClick();

            // sent as an answer to that reply, and shown in the thread
            assertTrue(SuperclassTestEnv.await(() -> shows(comments, "谢谢鼓励")));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/linglong-api/comment/reply")
                    && r.contains("\"commentNumber\":\"r1\"")));
        } finally {
            SignInUser.getInstance().setSessionId(null);
        }
    }

    /** A comment's folded replies, once the last of them is loaded, leave no row offering to expand them again. */
    @Test
    public void expandingTheLastRepliesTakesTheExpandRowAway() throws Exception {
        ShortVideoActivity activity = open("linglong-api/moment/detailV2", DETAIL,
                "linglong-api/comment/momentCommentQueryNewV2", "{\"code\":0,\"msg\":\"\",\"data\":{\"canComment\":true,"
                        + "\"list\":[{\"commentDetail\":{\"commentNumber\":\"c1\",\"content\":\"讲得真好\",\"posterInfo\":{\"name\":\"小明妈妈\"}},"
                        + "\"totalReplies\":2}]}}",
                "linglong-api/comment/moreReplies", "{\"code\":0,\"msg\":\"\",\"data\":{\"hasMore\":false,\"lastId\":\"r2\",\"replies\":["
                        + "{\"commentDetail\":{\"commentNumber\":\"r1\",\"content\":\"同感\",\"posterInfo\":{\"name\":\"乐乐爸爸\"}}},"
                        + "{\"commentDetail\":{\"commentNumber\":\"r2\",\"content\":\"孩子也爱听\",\"posterInfo\":{\"name\":\"豆豆妈妈\"}}}]}}");
        RecyclerView comments = commentPanel(activity);
        CommentDetailAdapter rows = (CommentDetailAdapter) comments.getAdapter();
        assertTrue(SuperclassTestEnv.await(() -> shows(comments, "展开2条回复")));
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (comments.getChildAt(i) instanceof FoldingItem) {
                comments.getChildAt(i).performClick();
            }
        }

        // both replies join the panel's rows, and no row is left offering to expand them
        assertTrue(SuperclassTestEnv.await(() -> rows.getCurrentList().stream().anyMatch(row -> row.getCommentNumber().equals("r2"))));
        assertFalse(rows.getCurrentList().stream().anyMatch(row -> row instanceof CommentItemUIState.Folding));
    }

    /**
     * Leaving the video by its back button asks the backend whether to offer the comment sheet (moment_comment_dialog,
     * commentType 37); it opens on the screen below, as wide as the screen at its foot, its scores have a width, a touch
     * on one picks it and the confirm submits that score.
     */
    @Test
    public void leavingOffersTheCommentSheetAndItsConfirmSubmitsTheScore() throws Exception {
        boolean routerBefore = Router.hasInit;
        try {
            ShortVideoActivity activity = open("linglong-api/moment/detailV2", DETAIL,
                    "linglong-api/teenager/comment/check", "{\"code\":0,\"msg\":\"\",\"data\":{\"needComment\":true,\"commentTime\":5}}",
                    "courseComment/module/distribute", "{\"code\":0,\"msg\":\"\",\"data\":{\"title\":\"这节课怎么样\","
                            + "\"commentScoreEmojiVOList\":[{\"score\":1,\"text\":\"不满意\",\"showTextBox\":false},"
                            + "{\"score\":5,\"text\":\"很满意\",\"showTextBox\":false}]}}",
                    "courseComment/lesson/submit/v2", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
            Router.init(env.app);
            SuperclassTestEnv.touch(activity.findViewById(R.id.iv_back));
            // the video closes and the screen below comes back
            screen.pause().stop();
            FragmentActivity below = Robolectric.buildActivity(FragmentActivity.class).setup().get();

            assertTrue(SuperclassTestEnv.await(() -> below.getSupportFragmentManager().findFragmentByTag("CourseCommentDialog") != null));
            Window window = ((DialogFragment) below.getSupportFragmentManager().findFragmentByTag("CourseCommentDialog")).getDialog().getWindow();
            assertEquals(below.getWindow().getDecorView().getWidth(), window.getDecorView().getWidth());
            assertEquals(Gravity.BOTTOM, window.getAttributes().gravity);
            RecyclerView scores = window.findViewById(com.callaria.superclass.comment.R.id.score_recycler_view);
            assertTrue(SuperclassTestEnv.await(() -> scores.getChildCount() > 1 && scores.getChildAt(1).getWidth() > 0));
            SuperclassTestEnv.touch(scores.getChildAt(1));
            SuperclassTestEnv.touch(window.findViewById(com.callaria.superclass.comment.R.id.tv_confirm));
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/courseComment/lesson/submit/v2")
                    && r.contains("\"score\":5") && r.contains("\"commentType\":37"))));
            // the submit's answer comes back to the screen below: its thanks
            assertTrue(SuperclassTestEnv.await(() -> tipShown("提交成功")));
        } finally {
            Router.hasInit = routerBefore;
        }
    }

    /** Opens the comment panel by the card's comment button; its list once it lays rows out. */
    private static RecyclerView commentPanel(ShortVideoActivity activity) throws InterruptedException {
        RecyclerView feed = activity.findViewById(R.id.rc_video);
        assertTrue(SuperclassTestEnv.await(() -> feed.getChildCount() > 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        feed.getChildAt(0).findViewById(R.id.tv_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CommentDetailBottomSheetFragment.TAG);
        RecyclerView comments = panel.getDialog().findViewById(R.id.recycle_view);
        assertTrue(SuperclassTestEnv.await(() -> comments.getChildCount() > 0));
        return comments;
    }

    /** Whether a shown row of the list holds the text. */
    private static boolean shows(View list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Whether a toast of the app's own view (its tip text) said the text. */
    private boolean tipShown(String text) {
        return shadowOf(env.app).getShownToasts().stream().filter(t -> t.getView() != null)
                .map(t -> (TextView) t.getView().findViewById(com.callaria.superclass.ui.R.id.toast_tip_text))
                .anyMatch(tip -> tip != null && text.contentEquals(tip.getText()));
    }
}
