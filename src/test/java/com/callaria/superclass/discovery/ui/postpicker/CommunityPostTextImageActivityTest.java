package com.callaria.superclass.discovery.ui.postpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.discovery.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommunityPostTextImageActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theTextTurnsIntoPictureLayoutsFromTheAiAnswerAndThePictureIsPostedToThePublishPage() throws Exception {
        env = new SuperclassTestEnv("linglong-api/moment/upsert/ai-content", "{\"code\":0,\"msg\":\"\",\"data\":"
                + "{\"contentDTO\":{\"emotionType\":\"开心\",\"recommendedEmoji\":[],\"highlightWords\":[\"天气\"],"
                + "\"lineBreak\":[\"今天天气真好\"]}}}",
                "v1/storage/upload", "{\"code\":0,\"data\":{\"url\":\"https://example.org/img/w1.png\"}}",
                "linglong-api/common/cache", "{\"code\":0,\"data\":\"SC2\"}");
        // the picker's text-image entrance: the route with the picker page's extras
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("circleNumber", "c1");
        extras.putString("topicNumber", "t1");
        extras.putString("pageSource", "home");
        extras.putBoolean("redirectTopicDetial", false);
        ARouter.getInstance().build("/community/communityImagetextActivity").with(extras).navigation(picker);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        CommunityPostTextImageActivity screen = Robolectric.buildActivity(CommunityPostTextImageActivity.class, intent)
                .setup().get();

        View main = screen.findViewById(R.id.community_main_view);
        View edit = main.findViewWithTag("edit");
        View image = main.findViewWithTag("image");
        assertEquals(View.VISIBLE, edit.getVisibility());
        ((EditText) edit.findViewById(R.id.tv_edit)).setText("今天天气真好");
        // the button drops taps within 600 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit.findViewById(R.id.bt_confirm_bottom).performClick();

        assertTrue(SuperclassTestEnv.await(() -> image.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, edit.getVisibility());
        assertTrue(env.backend.requests().get(0).startsWith("/linglong-api/moment/upsert/ai-content"));
        // the layouts drawn from the answer's lines are offered in the preview row
        assertTrue(((RecyclerView) image.findViewById(R.id.preview_rv)).getAdapter().getItemCount() > 0);

        // "next": the drawn picture is uploaded and cached as a text-image post; the publish page opens with it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the layout was drawn at the card's size: the text takes its size from the card's width
        assertTrue(((TextView) image.findViewById(R.id.content_view).findViewById(R.id.tv_title)).getTextSize() > 0);
        // the preview row stands under the card, on the page above the tab bar (the card's fixed height put it below the screen)
        View card = image.findViewById(R.id.content_view);
        View previews = image.findViewById(R.id.preview_rv);
        assertTrue(previews.getTop() >= card.getBottom() && previews.getBottom() <= image.getHeight());
        image.findViewById(R.id.bt_confirm).performClick();
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        // the picture sent is the card (343:457) drawn 720 wide
        byte[] png = Files.readAllBytes(new File(screen.getFilesDir(), CommunityPostTextImageFragment.FILE_NAME).toPath());
        Bitmap posted = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(posted);
        assertEquals(720, posted.getWidth());
        assertEquals(457f / 343, posted.getHeight() / 720f, 0.01f);
        String cached = env.backend.requests().stream().filter(r -> r.startsWith("/linglong-api/common/cache ")).findFirst().orElse("");
        assertTrue(cached, cached.contains("\"pictures\":[\"https://example.org/img/w1.png\"]") && cached.contains("wordmap"));
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL").contains("shareContentId=SC2"));
    }
}
