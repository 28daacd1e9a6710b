package com.callaria.superclass.homework.finalexam.bean;

import android.text.Spanned;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the explanation page of a final exam shows before it starts: name, times, full score, duration, tip and
 * whether it can be started now.
 */
public interface IFinalExamExplanation {
    @NonNull
    Boolean canStartExam();

    Spanned getDurationSpanned();

    Long getEndTime();

    String getExplanation();

    String getFormattedStartTimeAndEndTime();

    Spanned getFullScoreSpanned();

    String getName();

    Long getServerCurrentTime();

    Long getStartTime();

    Spanned getTip();

    Boolean hasTimeout();

    void updateServerCurrentTime(long currentServerTime);
}
