/*
 * Adds nothing to ExamResult: its only constructor passes the Parcel straight to the parent
 * constructor.
 */
package com.callaria.superclass.homework.diagnosticexam.bean;

import android.os.Parcel;

import com.callaria.superclass.homework.bean.exam.ExamResult;

public class DiagnosticExamResult extends ExamResult {
    protected DiagnosticExamResult(Parcel in) {
        super(in);
    }
}
