/*
 * Base for filter items placed in a grid. Each item holds an id, a display name and layout data
 * (span size, row, section index and a last-row flag), all written through setters by the code
 * that lays out the grid. It answers the ICourseClassFilter queries from those stored values.
 */
package com.callaria.superclass.order.pay.network.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseCourseClassFilter<T> implements ICourseClassFilter<T> {
    private @Nullable T mId;
    private @NonNull String mName;
    private int mSpanSize;
    private boolean mIsLast;
    private int mFilterType;
    private int mRow;
    private int mSectionIndex;

    /**
     * Defaults are span 1, row -1 (unplaced until setRow is called) and filter type 2.
     * mSectionIndex starts at 0 and mIsLast at false.
     */
    public BaseCourseClassFilter(@NonNull String name) {
        mName = name;
        mSpanSize = 1;
        mRow = -1;
        setFilterType(2);
    }

    @Nullable
    @Override
    public T getFilterId() {
        return mId;
    }

    @NonNull
    @Override
    public String getFilterName() {
        return mName;
    }

    @Override
    public int getFilterType() {
        return mFilterType;
    }

    @Override
    public int getRow() {
        return mRow;
    }

    @Override
    public int getSectionIndex() {
        return mSectionIndex;
    }

    @Override
    public int getSpanSize() {
        return mSpanSize;
    }

    /**
     * With the -1 default, an item that was never placed is not in the first row; setRow(0) puts
     * it there.
     */
    @Override
    public boolean isInFirstRow() {
        return getRow() == 0;
    }

    /**
     * Not derived from mRow; it returns whatever setIsLast last stored, or false if it was never
     * called.
     */
    @Override
    public boolean isInLastRow() {
        return mIsLast;
    }

    public void setFilterType(int filterType) {
        mFilterType = filterType;
    }

    public void setId(@Nullable T id) {
        mId = id;
    }

    public void setIsLast(boolean isLast) {
        mIsLast = isLast;
    }

    public void setName(@NonNull String name) {
        mName = name;
    }

    public void setRow(int row) {
        mRow = row;
    }

    public void setSectionIndex(int sectionIndex) {
        mSectionIndex = sectionIndex;
    }

    public void setSpanSize(int spanSize) {
        mSpanSize = spanSize;
    }
}
