/*
 * Gson model of a quiz: ids for the quiz, item, lesson, interactive session and courseware record,
 * plus an answer type, a class type and an end flag. getItemIds turns the URL-encoded JSON array
 * in itemIdArr into a list, and getItemIdsStr joins that list with commas. getQuizIdByType picks
 * which id names the quiz, based on the answer type.
 */
package com.callaria.superclass.quiz.model;

import android.text.TextUtils;

import com.callaria.superclass.commonlog.MultipleLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class QuizInfo {

    /**
     * Answer-type values that getQuizIdByType compares against answerType; only survey and
     * interactiveQuiz change which id it returns.
     */
    public static final String ANSWER_TYPE_INTERACTIVE = "interactiveQuiz";
    public static final String ANSWER_TYPE_PRE_QUIZ = "preClassQuiz";
    public static final String ANSWER_TYPE_SURVEY = "survey";

    @SerializedName("quizId")
    private String mQuizId;
    @SerializedName("itemIdArr")
    private String mItemIdsByEncode;
    @SerializedName("quizItemId")
    private String mQuizItemId;
    @SerializedName("lessonId")
    private String mLessonId;
    @SerializedName("answerType")
    private String mAnswerType;

    @SerializedName("interactiveId")
    private String mInteractiveId;
    @SerializedName("coursewareOpenRecordNumber")
    private String mCoursewareOpenRecordNumber;

    @SerializedName("isEnd")
    private boolean isEnd;

    @SerializedName("curClassType")
    private String mClassType;

    public String getAnswerType() {
        return mAnswerType;
    }

    public String getClassType() {
        return mClassType;
    }

    public String getCoursewareOpenRecordNumber() {
        return mCoursewareOpenRecordNumber;
    }

    public String getInteractiveId() {
        return mInteractiveId;
    }

    /**
     * ItemIdArr如果empty那么取QuizItemId
     */
    public List<String> getItemIds() {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(mItemIdsByEncode)) {
            list.add(mQuizItemId);
            return list;
        }

        // The field holds a URL-encoded JSON array of strings; for example,
        // %5B%22a%22%2C%22b%22%5D decodes to ["a","b"] and yields the list [a, b].
        try {
            String itemIds = URLDecoder.decode(mItemIdsByEncode, "UTF-8");

            JsonArray array = new JsonParser().parse(itemIds).getAsJsonArray();
            if (array == null) {
                return list;
            }

            // JSON nulls are skipped, while a nested array or object makes getAsString throw,
            // which lands in the catch below.
            for (JsonElement itemElement : array) {
                if (itemElement == null || itemElement.isJsonNull()) {
                    continue;
                }

                list.add(itemElement.getAsString());
            }
        } catch (UnsupportedEncodingException | RuntimeException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }

        return list;
    }

    /**
     * Joins with commas and no spaces: [a, b] gives "a,b" and an empty list gives "". A null id
     * from the fallback path is appended as "null".
     */
    public String getItemIdsStr() {
        List<String> itemIdsList = getItemIds();
        StringBuilder idsStr = new StringBuilder();
        int count = itemIdsList.size();
        for (int i = 0; i < count; i++) {
            idsStr.append(itemIdsList.get(i));
            if (i < count - 1) {
                idsStr.append(",");
            }
        }
        return idsStr.toString();
    }

    public String getLessonId() {
        return mLessonId;
    }

    public String getQuizId() {
        return mQuizId;
    }

    /**
     * survey returns quizItemId and interactiveQuiz returns coursewareOpenRecordNumber. Anything
     * else, including preClassQuiz and a null answerType, returns quizId; the constants receive
     * equals, so a null type does not throw.
     */
    public String getQuizIdByType() {
        if (ANSWER_TYPE_SURVEY.equals(mAnswerType)) {
            return getQuizItemId();
        } else if (ANSWER_TYPE_INTERACTIVE.equals(mAnswerType)) {
            return getCoursewareOpenRecordNumber();
        } else {
            return getQuizId();
        }
    }

    public String getQuizItemId() {
        return mQuizItemId;
    }

    public boolean isEnd() {
        return isEnd;
    }
}
