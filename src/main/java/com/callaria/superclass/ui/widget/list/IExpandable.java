/*
 * Item that holds sub-items, an expanded flag and a nesting level.
 */
package com.callaria.superclass.ui.widget.list;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();

}
