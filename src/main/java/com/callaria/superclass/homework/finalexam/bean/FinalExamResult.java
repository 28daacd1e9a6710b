/*
 * Adds nothing to ExamResult; its constructor only passes the Parcel on to the superclass
 * constructor.
 */
package com.callaria.superclass.homework.finalexam.bean;

import android.os.Parcel;

import com.callaria.superclass.homework.bean.exam.ExamResult;

public class FinalExamResult extends ExamResult {
    protected FinalExamResult(Parcel in) {
        super(in);
    }
}
