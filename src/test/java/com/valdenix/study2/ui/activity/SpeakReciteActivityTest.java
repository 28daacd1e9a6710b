package com.valdenix.study2.ui.activity;

import static com.valdenix.study2.ui.activity.StudyBookAudioActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.study2.R;
import com.valdenix.study2.Study2Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import backend.LocalBackend;

/**
 * The book's follow-along (speak) page, opened by its route /study2/speakReciteEvaluation with the extras of the
 * learn_book_speak_recite deep link: it asks for the lesson text of the chosen paragraphs and shows its title,
 * author, each paragraph as one line, and the last score.
 */
// text measured as on a device: the lists share the screen with the texts around them
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeakReciteActivityTest {

    private static final String TEXT = "news-service/books/lessonText/resourceDetail";

    @Test
    public void showsTheLessonTextToReadAloud() throws Exception {
        LocalBackend backend = Study2Backend.start(TEXT, "{\"code\":0,\"msg\":\"\",\"data\":{\"bookId\":\"B5\",\"lastScore\":86,"
                + "\"recordDuration\":60,\"lessonTextDetail\":{\"title\":\"静夜思\",\"author\":\"李白\",\"isCenter\":true,"
                + "\"paragraphList\":[{\"contentList\":[{\"text\":\"床前明月光，\"},{\"text\":\"疑是地上霜。\"}]}]}}}");
        SpeakReciteActivity screen = open();

        View page = screen.getWindow().getDecorView();
        assertTrue(SuperclassTestEnv.await(() -> find(page, "静夜思") != null));
        assertTrue(backend.requests().get(backend.requests().size() - 1).startsWith("/" + TEXT));
        assertNotNull(find(page, "李白"));
        assertNotNull(find(page, "床前明月光，疑是地上霜。"));
        assertNotNull(find(page, screen.getString(R.string.study2_book_speak_title)));
        assertEquals(String.format(screen.getString(R.string.study2_last_score), "86"),
                ((TextView) screen.findViewById(R.id.tv_last_score)).getText().toString());
        // nothing recorded, nothing to submit: back leaves at once
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** As the learn_book_speak_recite deep link opens it (studyType 2: follow along). */
    private static SpeakReciteActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/study2/speakReciteEvaluation").withString("qrcodeId", "Q5")
                .withIntegerArrayList("paragraph", new ArrayList<>(Arrays.asList(0))).withInt("studyType", 2)
                .withInt("reciteType", 0).navigation(caller);
        Intent route = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SpeakReciteActivity.class, route).setup().get();
    }
}
