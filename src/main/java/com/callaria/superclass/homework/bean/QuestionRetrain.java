package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps a list of retrain items with the id of their parent question and parcels both. The id is
 * written first as an int, then the list through writeTypedList. The constructor reads them back
 * in that order, using QueRetrainItemBean.CREATOR for each element.
 */
public class QuestionRetrain implements Parcelable {

    @SerializedName("queRetrainList")
    private List<QueRetrainItemBean> queRetrainList;

    private int qParenQuestiontId;

    protected QuestionRetrain(Parcel in) {
        qParenQuestiontId = in.readInt();
        queRetrainList = in.createTypedArrayList(QueRetrainItemBean.CREATOR);
    }

    public static final Creator<QuestionRetrain> CREATOR = new Creator<QuestionRetrain>() {
        @Override
        public QuestionRetrain createFromParcel(Parcel in) {
            return new QuestionRetrain(in);
        }

        @Override
        public QuestionRetrain[] newArray(int size) {
            return new QuestionRetrain[size];
        }
    };

    public List<QueRetrainItemBean> getQueRetrainList() {
        return queRetrainList;
    }

    public int getqParenQuestiontId() {
        return qParenQuestiontId;
    }

    public void setQueRetrainList(List<QueRetrainItemBean> queRetrainList) {
        this.queRetrainList = queRetrainList;
    }

    public void setqParenQuestiontId(int qParenQuestiontId) {
        this.qParenQuestiontId = qParenQuestiontId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(qParenQuestiontId);
        dest.writeTypedList(queRetrainList);
    }
}
