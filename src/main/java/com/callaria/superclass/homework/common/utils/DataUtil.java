/*
 * Converts server question data into an ExtendExerciseResult holding HomeworkQuestion items.
 * processData copies each retrain item into a HomeworkQuestion through a Gson JSON round trip,
 * then stamps it with status 10, the caller's comeFrom value and the parent question id.
 * processWrongQuestionData sets status 10 on the error-book questions it receives. Both catch any
 * exception, print it, and still return the result object, which then has no list set.
 */
package com.callaria.superclass.homework.common.utils;

import com.callaria.superclass.homework.bean.ExerciseRetrainResult;
import com.callaria.superclass.homework.bean.ExtendExerciseResult;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.QueRetrainItemBean;
import com.callaria.superclass.homework.bean.QuestionRetrain;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookWrongQuestionData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {



    public static ExtendExerciseResult processData(ExerciseRetrainResult result,int comeFrom) {
        ExtendExerciseResult extendExerciseResult = new ExtendExerciseResult();

        List<HomeworkQuestion> result1 = new ArrayList<>();
        try {
            QuestionRetrain retrain = result.getQuestionRetrain();
            // A null result, retrain or list throws here and falls to the catch, leaving the
            // result without a list.
            List<QueRetrainItemBean> list = retrain.getQueRetrainList();

            for (QueRetrainItemBean i : list) {
                Gson gson1 = new Gson();
                // The round trip copies only fields whose JSON names match HomeworkQuestion's; id
                // and question type are then set explicitly from the item.
                HomeworkQuestion homeworkQuestion = gson1.fromJson(gson1.toJson(i), HomeworkQuestion.class);
                homeworkQuestion.setId(i.getId());
                homeworkQuestion.setHomeworkQuestionType(i.getHomeworkQuestionType());
                homeworkQuestion.setStatus(10);
                homeworkQuestion.setComeFrom(comeFrom);
                // Every question from one call gets the same parent id, taken from the retrain
                // object rather than the item.
                homeworkQuestion.setQparentId(retrain.getqParenQuestiontId());
                result1.add(homeworkQuestion);
            }
            extendExerciseResult.setHomeworkQuestionDetailList(result1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extendExerciseResult;
    }

    public static ExtendExerciseResult processWrongQuestionData(ErrorBookWrongQuestionData result){
        ExtendExerciseResult extendExerciseResult = new ExtendExerciseResult();

        List<HomeworkQuestion> result1;
        try {
            result1 = result.getQuestionList();
            // Each question is changed in place, and the same list reference is then stored in the
            // result.
            for (int i = 0; i < result1.size() ; i++) {
                result1.get(i).setStatus(10);
            }
            extendExerciseResult.setHomeworkQuestionDetailList(result1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extendExerciseResult;
    }
}
