package com.callaria.superclass.homework.common.listener;

/**
 * A report's result view asks its screen to open the answers: isAll for the whole exam/exercise
 * (from the first question), else the question at position.
 */
public interface LookDetailListener {
    void lookDetail(boolean isAll, int position);
}
