/*
 * Keeps the quiz data apart from the view that draws it, in the manner of Android list adapters.
 * Subclasses answer questions about each position, and the DataSetObservable passes a change
 * signal to every registered observer.
 */
package com.callaria.superclass.quiz;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.model.QuizOptions;

import java.util.List;

/**
 * The data behind OptionsControlView: the quiz's questions, their options and the submit state.
 * notifyDataSetChanged tells the registered observers (the control view) to redraw.
 */
public abstract class IOptionsAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract QuizDetail getQuizDetail(int viewPosition);

    public abstract List<QuizOptions> getOptions(int viewPosition);

    public abstract boolean hasDown(int viewPosition);

    public abstract boolean hasUp(int viewPosition);

    public abstract boolean isSubmitted();

    public abstract boolean canSubmit();

    public abstract QuizDetail.OptionType getOptionType(int viewPosition);

    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    /**
     * Calls onChanged on each registered observer right away, on the calling thread. Update the
     * data before calling this.
     */
    public void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
