/*
 * Builds and checks answer text for choice questions. getChoiceOptions joins selected options, and
 * getOptionResult compares that join with the question's stored answer, decoding structured JSON
 * answers through parseJson. getCorrectResult builds a colored message showing the correct answer
 * and the given answer.
 */
package com.callaria.superclass.homework.common.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.callaria.superclass.common.question.bean.ExerciseSelectData;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.QuestionAnswer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class TkUtil {

    /**
     * Concatenates with no separator, so ["A","C"] gives "AC" and ["C","A"] gives "CA"; order
     * matters for comparison. A null or empty list gives "".
     */
    public static String getChoiceOptions(List<String> list) {
        StringBuilder options = new StringBuilder();
        if (null != list && list.size() > 0) {
            for (String s : list) {
                options.append(s);
            }
        }
        return options.toString();
    }

    /**
     * In the built text, option appears as the correct answer and rightAnswer as the given answer.
     * The span offsets depend on the fixed five-character prefix and the seven characters ", "
     * plus "你的答案是" before the second value.
     */
    public static SpannableString getCorrectResult(String text, String option, String rightAnswer) {
        try {
            if (null == option) {
                // A null option is shown as the literal text "null".
                option = "null";
            }
            if (null == rightAnswer) {
                rightAnswer = "";
            }
            // Empty given answer: only the correct answer is colored green, for example characters
            // 5 to 7 when option is "AB".
            if (TextUtils.isEmpty(rightAnswer)) {
                String result = "正确答案是" + option + ", 你未作答。";
                SpannableString spannableString = new SpannableString(result);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#54BD75")),
                        5, 5 + option.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
            if (option.equals(rightAnswer)) {
                // Example: option and rightAnswer both "AB" give green at 5..7 and at 14..16 (7 +
                // 2 + 5 = 14).
                String result = "正确答案是" + option + ", 你的答案是" + rightAnswer + ", 回答正确。";
                SpannableString spannableString = new SpannableString(result);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#54BD75")),
                        5, 5 + option.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(option.equals(rightAnswer) ? "#54BD75" : "#FF5C5C")),
                        7 + option.length() + 5, 7 + option.length() + 5 + rightAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            } else {
                // Uses the caller's text instead of building it. The spans assume text starts with
                // the same layout as above, and a shorter text makes setSpan throw, which returns
                // null. The ternary chooses red in this branch.
                text = text + "回答错误。";
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#54BD75")),
                        5, 5 + option.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(option.equals(rightAnswer) ? "#54BD75" : "#FF5C5C")),
                        7 + option.length() + 5, 7 + option.length() + 5 + rightAnswer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception ends here, so callers must handle a null result.
        return null;
    }

    /**
     * Returns 1 only when the joined user choice equals the stored answer, and 0 on empty values
     * or any exception. Example: choices ["A","B"] and a type 3 answer "AB" give 1.
     */
    public static int getOptionResult(HomeworkQuestion itemData, List<String> userChoice) {
        try {
            String myAnswer = getChoiceOptions(userChoice);
            List<QuestionAnswer> elements = itemData.getAnswerList();
            String questionAnswer = null;
            for (int i = 0; i < (elements == null ? 0 : elements.size()); i++) {
                // A type 5 answer is decoded from JSON, while types 6 and 3 are taken as stored.
                // Later matching elements overwrite earlier ones, so the last one wins.
                if (5 == elements.get(i).getType().intValue()) {
                    questionAnswer = parseJson(elements.get(i).getText());
                } else if (6 == elements.get(i).getType().intValue() || 3 == elements.get(i).getType().intValue()) {
                    questionAnswer = elements.get(i).getText();
                }
            }
            if (TextUtils.isEmpty(myAnswer) || TextUtils.isEmpty(questionAnswer)) {
                return 0;
            } else {
                return myAnswer.equals(questionAnswer) ? 1 : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Flattens a JSON array of ExerciseSelectData into text: text content as is, image, html,
     * table and latex content in brackets, br as a newline, other kinds dropped. Example: text
     * "A", br, latex "x^2" gives "A\n[x^2]".
     */
    public static String parseJson(String text) {
        StringBuilder result = new StringBuilder();
        List<ExerciseSelectData> exerciseSelectDataList = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // Invalid JSON or a non-array throws before anything is appended, so the result is "".
            JsonArray jsonArray = new JsonParser().parse(text).getAsJsonArray();
            for (JsonElement json : jsonArray) {
                ExerciseSelectData data = gson.fromJson(json, ExerciseSelectData.class);
                exerciseSelectDataList.add(data);
            }
            if (exerciseSelectDataList.size() > 0) {
                for (int i = 0; i < exerciseSelectDataList.size(); i++) {
                    int type;
                    // A switch on a null typeEnum throws. The catch keeps the parts already
                    // appended and drops the rest.
                    switch (exerciseSelectDataList.get(i).typeEnum) {
                        case "text":
                            type = 0;
                            break;
                        case "image":
                            type = 1;
                            break;
                        case "html":
                            type = 2;
                            break;
                        case "table":
                            type = 3;
                            break;
                        case "latex":
                            type = 4;
                            break;
                        case "br":
                            type = 5;
                            break;
                        default:
                            type = -1;
                    }
                    switch (type) {
                        case 0:
                            result.append(exerciseSelectDataList.get(i).content);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            result.append("[").append(exerciseSelectDataList.get(i).content).append("]");
                            break;
                        case 5:
                            result.append("\n");
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result.toString();
    }

}
