package com.callaria.superclass.quiz;

/**
 * What the quiz's option views tell their screen: a changed choice, the submit click, the views
 * loaded; and what they ask it (whether the answer is already submitted).
 */
public interface IOptionsHandleCallback {
    void onOptionSelectedChanged();

    void onSubmitClick();

    void onViewLoadFinished();

    boolean isSubmitted();
}
