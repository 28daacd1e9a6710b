package com.callaria.superclass.homework.courseexam.bean;

import android.text.Spanned;

/** An exam's explanation page: what it is, when it runs, and whether it can be started now. */
public interface IExamExplanation {

    /** the server's clock at the answer's time, against which start and end are judged */
    void updateServerCurrentTime(long serverCurrentTime);

    Long getServerCurrentTime();

    Long getStartTime();

    Long getEndTime();

    Boolean canStartExam();

    Boolean hasTimeout();

    String getName();

    String getExplanation();

    String getFormattedStartTimeAndEndTime();

    Spanned getFullScoreSpanned();

    Spanned getDurationSpanned();

    /** the tip shown for the exam of the given type */
    Spanned getTip(int status);
}
