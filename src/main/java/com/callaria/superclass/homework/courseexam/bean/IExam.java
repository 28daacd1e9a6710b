package com.callaria.superclass.homework.courseexam.bean;

import android.text.Spanned;

/** One exam of the course's exam list, as the list's rows show it. */
public interface IExam {

    String getId();

    String getName();

    /** e.g. the end time and how many took it */
    String getFormattedEndTimeExaminationCount();

    Integer getStatus();

    Spanned getStatusDescription();

    int getStatusDrawableResId();
}
