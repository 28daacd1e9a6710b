package com.callaria.superclass.common.choosecountry.widget;

import android.content.Context;
import android.widget.Checkable;

/**
 * Extension of {@link CourseTableWrapperView} that supports {@link Checkable} views. This
 * implementation simply passes any call through to the underlying list item view. It is assumed
 * that this wrapper is used with checkable list item views.
 */
class CourseTableCheckableWrapperView extends CourseTableWrapperView implements Checkable {

    public CourseTableCheckableWrapperView(Context context) {
        super(context);
    }

    @Override
    public boolean isChecked() {
        // The cast happens on every call. An item view that is not Checkable throws
        // ClassCastException, and calling before update has set an item throws
        // NullPointerException.
        final Checkable checkableView = (Checkable) listItemView;
        return checkableView.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        final Checkable checkableView = (Checkable) listItemView;
        checkableView.setChecked(checked);
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so overriding setChecked also changes toggle.
        setChecked(!isChecked());
    }
}
