/*
 * Wraps a single QuestionRetrain so that it can be passed through a Parcel; the parcel holds only
 * that one nested Parcelable.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseRetrainResult implements Parcelable {
    public static final Parcelable.Creator<ExerciseRetrainResult> CREATOR = new Parcelable.Creator<ExerciseRetrainResult>() {
        @Override
        public ExerciseRetrainResult createFromParcel(Parcel in) {
            return new ExerciseRetrainResult(in);
        }

        @Override
        public ExerciseRetrainResult[] newArray(int size) {
            return new ExerciseRetrainResult[size];
        }
    };
    /**
     * The class has no public constructor, so outside this class instances are created only
     * through CREATOR or reflection.
     */
    private QuestionRetrain questionRetrain;


    public QuestionRetrain getQuestionRetrain() {
        return questionRetrain;
    }

    public void setQuestionRetrain(QuestionRetrain questionRetrain) {
        this.questionRetrain = questionRetrain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.questionRetrain, flags);
    }
    /**
     * Reads back the one value that writeToParcel wrote, using QuestionRetrain's class loader to
     * resolve the nested class. A null that was written comes back as null.
     */
    protected ExerciseRetrainResult(Parcel in) {
        questionRetrain = in.readParcelable(QuestionRetrain.class.getClassLoader());
    }
}
