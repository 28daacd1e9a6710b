package com.callaria.superclass.ui.widget.list;

/**
 * An item of an expandable list that keeps its own expanded flag; subclasses give the sub items
 * and the level.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    protected boolean mExpandable = false;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    /** True when the item has at least one sub item. */
    public boolean hasSubItem() {
        return getSubItems() != null && getSubItems().size() > 0;
    }
}
