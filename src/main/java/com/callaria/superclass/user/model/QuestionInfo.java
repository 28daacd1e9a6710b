/*
 * Models one quiz question and builds it from JSON. parseQuestionInfo reads the id, level, type,
 * two images, the reference answers and the option count, and returns null when the object cannot
 * be used. getType combines question_type with a TestStatus to pick one of the COURSE_QUESTION_*
 * view codes. The user's answers, the assistant answer, the local image path and the discarded
 * flag are not read from JSON here and keep their defaults.
 */
package com.callaria.superclass.user.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionInfo {

    /**
     * View codes for getType, which returns only 0 to 3, so 4 and 5 are declared here but never
     * returned by it.
     */
    public static final int COURSE_QUESTION_CHOICE_INIT_TYPE = 0;
    public static final int COURSE_QUESTION_AND_QUESTION_INIT_TYPE = 1;
    public static final int COURSE_QUESTION_CHOICE_SUBMIT_TYPE = 2;
    public static final int COURSE_QUESTION_AND_QUESTION_SUBMIT_TYPE = 3;
    public static final int COURSE_QUESTION_SUBMIT_TYPE = 4;
    public static final int COURSE_QUESTION_ANALYSIS_TYPE = 5;

    //题目ID
    public int question_id;

    //题目等级
    public int question_level;

    //题目类型
    public int question_type;

    /**
     * The question_type values that getType recognizes: 1 and 2 share the choice codes, and 3 uses
     * the answer codes.
     */
    public static final int QUESTION_TYPE_CHOICE = 1;

    public static final int QUESTION_TYPE_MULTIPLE_CHOICE = 2;

    public static final int QUESTION_TYPE_ANSWER = 3;

    //可选答案数量
    public int optional_count;

    //内容图片
    public ImageInfo content_image;

    //题目解析
    public ImageInfo question_analysis;

    //参考答案
    public List<String> question_answer;

    //用户答案图片
    public ImageInfo user_answer_image;

    //标助答案
    public ImageInfo assistant_answer;

    public List<String> user_answer;

    //本地图片文件路径
    @Expose
    public String localImagePath;

    public boolean isDiscarded;

    /**
     * Type 3 with Submit gives 3, and type 2 with null gives 0, because both branches treat a null
     * status as Init. A null question or any other question_type falls to the final return, where
     * only Init gives 0 and every other status, null included, gives 2.
     */
    public static int getType(QuestionInfo question, TestStatus status) {
        if (question != null) {
            if (question.question_type == QuestionInfo.QUESTION_TYPE_CHOICE ||
                    question.question_type == QuestionInfo.QUESTION_TYPE_MULTIPLE_CHOICE) {
                // 选择题， 没有status, 默认没有答案的提交
                return status == null || status == TestStatus.Init ? COURSE_QUESTION_CHOICE_INIT_TYPE :
                        COURSE_QUESTION_CHOICE_SUBMIT_TYPE;
            } else if (question.question_type == QuestionInfo.QUESTION_TYPE_ANSWER) {
                // 问答题
                return status == null || status == TestStatus.Init ? COURSE_QUESTION_AND_QUESTION_INIT_TYPE :
                        COURSE_QUESTION_AND_QUESTION_SUBMIT_TYPE;
            }
        }

        // 这里主要是定义为 choice
        return status == TestStatus.Init ? COURSE_QUESTION_CHOICE_INIT_TYPE :
                COURSE_QUESTION_CHOICE_SUBMIT_TYPE;
    }

    public static QuestionInfo parseQuestionInfo(JSONObject questionJsonObject) {
        try {
            // getInt throws when question_id is missing or not a number. The catch below turns
            // that, or any later failure, into a null result, and an id of 0 or less also gives
            // null.
            if (questionJsonObject != null && questionJsonObject.getInt("question_id") > 0) {
                QuestionInfo questionInfo = new QuestionInfo();
                questionInfo.question_id = questionJsonObject.optInt("question_id");
                questionInfo.question_level = questionJsonObject.optInt("question_level");
                questionInfo.question_type = questionJsonObject.optInt("question_type");
                JSONObject contentImageJsonObject = questionJsonObject.optJSONObject("content_image");
                if (contentImageJsonObject != null) {
                    // Only url, width and height are copied, so image_id, checksum and thumbnail
                    // keep their defaults.
                    questionInfo.content_image = new ImageInfo();
                    questionInfo.content_image.url = contentImageJsonObject.optString("url");
                    questionInfo.content_image.width = contentImageJsonObject.optInt("width");
                    questionInfo.content_image.height = contentImageJsonObject.optInt("height");
                }

                JSONObject questionAnalysisJsonObject = questionJsonObject.optJSONObject("question_analysis");
                if (questionAnalysisJsonObject != null) {
                    questionInfo.question_analysis = new ImageInfo();
                    questionInfo.question_analysis.url = questionAnalysisJsonObject.optString("url");
                    questionInfo.question_analysis.width = questionAnalysisJsonObject.optInt("width");
                    questionInfo.question_analysis.height = questionAnalysisJsonObject.optInt("height");
                }

                JSONArray questionAnswerJsonArray = questionJsonObject.optJSONArray("question_answer");
                // question_answer stays null, not empty, when the array is absent.
                if (questionAnswerJsonArray != null) {
                    questionInfo.question_answer = new ArrayList<>();
                    for (int i = 0; i < questionAnswerJsonArray.length(); ++i) {
                        questionInfo.question_answer.add(questionAnswerJsonArray.getString(i));
                    }
                }

                questionInfo.optional_count = questionJsonObject.optInt("optional_count");
                return questionInfo;
            }

        } catch (Exception e) {
        }
        // Reached for null input, a non-positive or unreadable id, or any exception during
        // parsing.
        return null;
    }

}
