/*
 * Carries an exercise submission: session id, lesson id, a submission kind and one SubmitItem per
 * question, built for Java serialization. SUBMIT_HALF and SUBMIT_ALL name the two kinds as 1 and
 * 2.
 */
package com.callaria.superclass.homework.bean;

import java.io.Serializable;
import java.util.List;

public class NewExercisePublishData implements Serializable {

    public static final int SUBMIT_HALF = 1;      //半提交
    public static final int SUBMIT_ALL = 2;       //提交全部
    public String sid;
    public String clazzLessonId;          //课程id
    public int submitType;                //提交类型
    public List<SubmitItem> submitItemList; //提交的问题

    /**
     * One answered question with its id, the time spent on it and its list of
     * ExerciseResultData.CustomData entries.
     */
    public static class SubmitItem implements Serializable {
        private static final long serialVersionUID = -7484048692757959546L;
        public String questionId;
        public long questionUsedTime;
        public List<ExerciseResultData.CustomData> items;
    }
}
