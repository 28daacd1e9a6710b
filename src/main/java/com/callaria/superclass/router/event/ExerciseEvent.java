/*
 * Event carrying an exercise type and a subject id, both set through setters after construction.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class ExerciseEvent extends BaseEvent {
    /**
     * Static but not final, so any code can reassign this shared value.
     */
    public static String TYPE_SELECT_TAB = "select_tab";
    /**
     * Stays 0 until setExerciseType is called, and mSubjectId stays null until setSubjectId is
     * called.
     */
    private int mExerciseType;
    private String mSubjectId;

    public int getExerciseType() {
        return mExerciseType;
    }

    public String getSubjectId() {
        return mSubjectId;
    }

    public void setExerciseType(int type) {
        mExerciseType = type;
    }

    public void setSubjectId(String subjectId){
        mSubjectId = subjectId;
    }
}
