package com.callaria.superclass.homework.diagnosticexam.bean;

import android.text.Spanned;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the explanation page of a diagnostic exam shows before it starts: name, times, full score, duration, tip and
 * whether it can be started now.
 */
public interface IDiagnosticExamExplanation {
    Long getEndTime();

    Long getServerCurrentTime();

    String getName();

    Spanned getFullScoreSpanned();

    Spanned getDurationSpanned();

    String getExplanation();

    Long getStartTime();

    String getFormattedStartTimeAndEndTime();

    Boolean canStartExam();

    Boolean hasTimeout();

    Spanned getTip();

    void updateServerCurrentTime(long serverCurrentTime);
}
