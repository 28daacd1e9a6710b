package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One item of the class filter grids (date, grade, subject) of the class-change screens: its id (of type T),
 * name and kind, and where the grid placed it (row, span, section).
 */
public interface ICourseClassFilter<T> {

    @Nullable
    T getFilterId();

    @NonNull
    String getFilterName();

    int getFilterType();

    int getRow();

    int getSectionIndex();

    int getSpanSize();

    boolean isInFirstRow();

    boolean isInLastRow();
}
