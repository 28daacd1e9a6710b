/*
 * Serializable holder for one exam submission: class and exam numbers, the submitted items, a
 * submit type code and time used, with no behavior of its own.
 */
package com.callaria.superclass.homework.bean.exam;

import com.callaria.superclass.homework.bean.NewExercisePublishData;

import java.io.Serializable;
import java.util.List;

public final class ExamSubmitData implements Serializable {
    private static final long serialVersionUID = -8235002629607619668L;

    public static final int SUBMIT_CHOICE_CORRECT = 3;
    public String clazzNumber;
    public String examNumber;
    public List<NewExercisePublishData.SubmitItem> submitItemList;
    public int submitType;
    public long usedTime;
}
