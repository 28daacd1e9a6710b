/*
 * Wraps a list of HomeworkQuestion objects so it can travel through a Parcel. The list is written
 * as a typed list and rebuilt with HomeworkQuestion.CREATOR.
 */
package com.callaria.superclass.homework.errorbook.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.callaria.superclass.homework.bean.HomeworkQuestion;

import java.util.List;

public class ErrorBookWrongQuestionData implements Parcelable {
    /**
     * This is the only constructor shown. A new instance is built from a Parcel, and the list can
     * be replaced afterwards through the setter or the public field.
     */
    protected ErrorBookWrongQuestionData(Parcel in) {
        questionList = in.createTypedArrayList(HomeworkQuestion.CREATOR);
    }

    public List<HomeworkQuestion> questionList;

    public static final Creator<ErrorBookWrongQuestionData> CREATOR = new Creator<ErrorBookWrongQuestionData>() {
        @Override
        public ErrorBookWrongQuestionData createFromParcel(Parcel in) {
            return new ErrorBookWrongQuestionData(in);
        }

        @Override
        public ErrorBookWrongQuestionData[] newArray(int size) {
            return new ErrorBookWrongQuestionData[size];
        }
    };

    public List<HomeworkQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<HomeworkQuestion> questionList) {
        this.questionList = questionList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 length, so createTypedArrayList on the reading side
        // restores it as null rather than empty.
        dest.writeTypedList(questionList);
    }
}
