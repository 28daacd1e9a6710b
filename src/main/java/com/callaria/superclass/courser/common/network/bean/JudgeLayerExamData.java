package com.callaria.superclass.courser.common.network.bean;

/**
 * Booleans are false and strings are null when the keys are absent.
 */
public class JudgeLayerExamData {

    public boolean hasExamChance; //true 表示可以去测试，false 表示不可以
    public boolean hasMoreThanOneExam; //true 表示可以点击进入， false表示不可以
    public String clazzNumber; //班级号码
    public String clazzSuggestion;
    public String examNumber;
}
