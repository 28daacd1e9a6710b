/*
 * Turns question data into display-ready pieces. It classifies question type codes, takes the
 * first entry of a right-answer list, groups a question's analysis content into text blocks and
 * audio blocks, maps type codes to localized names, and builds a colored, bold-marked sentence
 * comparing the learner's answer with the correct one. All methods are static and share no state,
 * though getAnswerResult writes default values back into the bean it receives.
 */
package com.callaria.superclass.common.question.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.question.bean.AnswerResultInfo;
import com.callaria.superclass.common.question.bean.AudioBean;
import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo;
import com.callaria.superclass.common.question.bean.ExerciseSelectData;
import com.callaria.superclass.common.question.bean.QuestionTypeBean;
import com.callaria.superclass.common.question.bean.UserAnswerInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName QuestionParseUtil
 */
public class QuestionParseUtil {

    /**
     * Walks the questions in order and stops at the first null entry rather than skipping it; a
     * null input list yields a new empty list, never null.
     */
    public static List<CommonSingleQuestionInfo> getQuestionLists(List<CommonSingleQuestionInfo> questionInfos, List<UserAnswerInfoBean> mUserAnswerInfoBeans) {
        List<CommonSingleQuestionInfo> mMoreQuestionInfoBeans = new ArrayList<>();
        if (questionInfos != null) {
            for (int i = 0; i < questionInfos.size(); i++) {
                CommonSingleQuestionInfo questionInfo = questionInfos.get(i);
                if (questionInfo == null) {
                    break;
                }
                if (QuestionParseUtil.isChoiceQuestion(questionInfo.questionType)) {//选择题
                } else if (QuestionParseUtil.isCompoundQuestion(questionInfo.questionType)) {//复合题
                }
            }
        }
        return mMoreQuestionInfoBeans;
    }


    public static boolean isChoiceQuestion(int questionType) {//是否是选择题 单选（1），多选（2），不定项选择（3）

        return questionType == 1 || questionType == 2 || questionType == 3;
    }

    public static boolean isCompoundQuestion(int questionType) {//是否是复合题（10）

        return questionType == 10;
    }


    /**
     * 解析正确答案
     */
    public static String pareRightAnswer(List<ExerciseSelectData> mRightAnswerList) {

        // Only the first entry's content is used and any further entries are ignored; a null or
        // empty list gives an empty string.
        if (mRightAnswerList != null && !mRightAnswerList.isEmpty()) {
            return mRightAnswerList.get(0).content;
        }

        return "";
    }


    /*列表数据分类*/
    public static List<QuestionTypeBean> parseAnalysis(List<ExerciseSelectData> mAnalysisList) {

        // Null or empty input returns null, not an empty list, so callers must check for null.
        if (mAnalysisList != null && mAnalysisList.size() != 0) {
            // Holds the text group being built; consecutive text-like items accumulate in it until
            // an audio item or the end of the list closes it.
            QuestionTypeBean questionTypeBean = null;
            List<QuestionTypeBean> questionTypeBeans = new ArrayList<>();

            int size = mAnalysisList.size();
            for (int i = 0; i < size; i++) {
                ExerciseSelectData data = mAnalysisList.get(i);
                if (data != null) {
                    switch (data.typeEnum) {
                        case "text":
                        case "image":
                        case "latex":
                        case "br":
                        case "html":
                        case "table":
                            // Text, image, latex, line-break, html and table items all go into the
                            // same pending group, tagged type 9. Example: [text, image, audio,
                            // text] becomes [type 9 {text, image}, type 2 {audio}, type 9 {text}].
                            if (questionTypeBean == null) {
                                questionTypeBean = new QuestionTypeBean(-1, new ArrayList<>(), null, null);
                            }
                            questionTypeBean.setType(9);
                            questionTypeBean.getDataList().add(data);
                            break;
                        case "audio":
                            // An audio item first closes any pending text group, so the output
                            // keeps the original order of the content.
                            if (questionTypeBean != null) {
                                questionTypeBeans.add(questionTypeBean);
                                questionTypeBean = null;
                            }
                            // Audio with empty content is dropped, but it has already split the
                            // surrounding text into separate groups.
                            if (!TextUtils.isEmpty(data.content)) {
                                questionTypeBean = new QuestionTypeBean(-1, new ArrayList<>(), null, null);
                                questionTypeBean.setType(2);
                                ExerciseSelectData.StyleData style = data.style;
                                // Without style data the type-2 bean is still added, only with no
                                // AudioBean attached.
                                if (style != null) {
                                    questionTypeBean.setAudio(new AudioBean(data.content, style.duration));
                                }
                                questionTypeBeans.add(questionTypeBean);
                                questionTypeBean = null;
                            }

                            break;
                        // Unknown types are ignored and do not close the current text group.
                        default:
                            break;
                    }
                } else {
                    // A null item ends the scan and everything after it is discarded, while the
                    // pending group is still added below.
                    break;
                }
            }
            // Adds the last text group, which no audio item closed.
            if (questionTypeBean != null) {
                questionTypeBeans.add(questionTypeBean);
            }
            return questionTypeBeans;
        }

        return null;
    }


    /**
     * Returns an empty string for a null context or for any code outside 1 to 12.
     */
    public static String getQuestionTypeName(Context context, int questionType) {
        if (context == null) {
            return "";
        }
        String typeName = "";
        switch (questionType) {
            case 1:
                typeName = context.getResources().getString(R.string.single_choice_question);
                break;
            case 2:
                typeName = context.getResources().getString(R.string.multiple_choice_question);
                break;
            case 3:
                typeName = context.getResources().getString(R.string.indefinite_choice_question);
                break;
            case 4:
                typeName = context.getResources().getString(R.string.completion_question);
                break;
            case 5:
                typeName = context.getResources().getString(R.string.answer_question);
                break;
            case 6:
                typeName = context.getResources().getString(R.string.audio_question);
                break;
            case 7:
                typeName = context.getResources().getString(R.string.writing_question);
                break;
            case 8:
                typeName = context.getResources().getString(R.string.judge_question);
                break;
            case 9:
                typeName = context.getResources().getString(R.string.cloze_question);
                break;
            case 10:
                typeName = context.getResources().getString(R.string.compound_question);
                break;
            case 11:
                typeName = context.getResources().getString(R.string.multiple_choice_multiple_question);
                break;
            case 12:
                typeName = context.getResources().getString(R.string.video_question);
                break;

        }

        return typeName;
    }

    /**
     * 答案解析
     */
    public static SpannableString getAnswerResult(@NonNull AnswerResultInfo bean) {

        // Any exception while building the spans is caught and printed, and the method then
        // returns null.
        try {

            // Missing values are written back into the bean itself, so after this call the caller
            // sees rightAnswer as the literal text "null" and myAnswer as empty.
            if (bean.rightAnswer == null){

                bean.rightAnswer = "null";
            }

            if (bean.myAnswer == null){

                bean.myAnswer = "";
            }

            String answer = bean.myAnswer;
            String rightAnswer = bean.rightAnswer;
            SpannableString spannableString;
            // Span offsets rely on the fixed prefix: "正确答案是 " is six characters, so the answer
            // text starts at index 6; the color span starts at 5 to include the space, while bold
            // starts at 6.
            if (TextUtils.isEmpty(answer)) {
                spannableString = new SpannableString("正确答案是 " + rightAnswer + "，你未作答。");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#01D693")), 5, rightAnswer.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, rightAnswer.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (rightAnswer.equals(answer)) {
                    spannableString = new SpannableString("你的答案是 " + answer + "，回答正确。");
                    // Both answers are equal here, so rightAnswer.length() also measures the
                    // learner's answer, which sits at index 6.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#01D693")), 5, rightAnswer.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, rightAnswer.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString = new SpannableString("正确答案是 " + rightAnswer + "，你的答案是 " + answer + "，回答错误。");
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, rightAnswer.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#01D693")), 5, rightAnswer.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The learner's answer starts after the right answer plus the seven characters
                    // of "，你的答案是 ". Example: right "A" and mine "B" give "正确答案是 A，你的答案是 B，回答错误。";
                    // A spans 6 to 7 in green and bold, B spans 14 to 15 in red and bold.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF382E")), rightAnswer.length() + 6 + 7, rightAnswer.length() + 6 + 7 + answer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), rightAnswer.length() + 6 + 7, rightAnswer.length() + 6 + 7 + answer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return spannableString;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }
}
