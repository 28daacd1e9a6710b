/*
 * Response model for a lesson's list of excellent exercise results, each entry pairing a user with
 * a score.
 */
package com.callaria.superclass.homework.newexercise.bean;

import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

public class ExcellentExerciseData extends ContractBase {

  public String clazz_lesson_id;

  public List<ExcellentData> excellent_list;

  public static class ExcellentData {

    // 用户信息
    public ExerciseResultData.UserData user;
    // 得分
    public int score;
  }
}
