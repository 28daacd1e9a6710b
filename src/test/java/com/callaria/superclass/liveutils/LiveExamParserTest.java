/*
 * Checks that the quiz content parser turns the nested-array JSON form of a question into a list
 * of parts, keeping each part's content and type in order.
 */
package com.callaria.superclass.liveutils;

import static org.junit.Assert.assertEquals;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.model.SuperStringHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveExamParserTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    /** A question's content in its nested-array form gives the question's parts, text and image in order. */
    @Test
    public void aQuestionInNestedArraysGivesItsParts() throws Exception {
        env = new SuperclassTestEnv();

        // The outer array holds one inner array of two parts, so the expected count of 2 means the
        // parts come out as one flat list.
        List<SuperStringHolder> parts = LiveExamParser.parserQuizContent("[[{\"content\":\"1+1=?\",\"typeEnum\":\"text\"},"
                + "{\"content\":\"https://img.example/q.png\",\"typeEnum\":\"image\"}]]");

        assertEquals(2, parts.size());
        assertEquals("1+1=?", parts.get(0).content);
        assertEquals("image", parts.get(1).textType);
    }
}
