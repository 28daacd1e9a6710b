/*
 * Gson model of one page of a quiz list. It holds the quiz details for that page, the page number,
 * the total size, a hasNext flag telling whether more pages follow, and a delay time. Only
 * deserialization fills the fields, and the getters return them unchanged.
 */
package com.callaria.superclass.quiz.model;

import com.callaria.superclass.live.model.QuizDetail;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllQuizzes {
    @SerializedName("delayTime")
    private long mDelayTime;
    @SerializedName("detailList")
    private List<QuizDetail> mQuizDetails;
    @SerializedName("totalSize")
    private int mTotalSize;
    @SerializedName("pageNo")
    private int mPageNo;
    @SerializedName("hasNext")
    private boolean hasMore;

    public long getDelayTime() {
        return mDelayTime;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public List<QuizDetail> getQuizDetails() {
        return mQuizDetails;
    }

    public int getTotalSize() {
        return mTotalSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
