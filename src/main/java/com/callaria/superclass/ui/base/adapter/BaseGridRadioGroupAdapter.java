/*
 * Abstract item source for a grid radio group: subclasses supply the item count, and a view, item
 * object and id for each index.
 */
package com.callaria.superclass.ui.base.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseGridRadioGroupAdapter {
    public abstract int getCount();

    public abstract View createItemView(int index, View convertView, ViewGroup parent);
    
    public abstract Object getItem(int index);
    
    public abstract long getItemId(int index);
}
