/*
 * Builds wheel item views that show text: each view is inflated from itemResourceId, or is a new
 * TextView when that id is 0, and subclasses supply the text through getItemText. getTextView
 * finds where the text goes, either the itemTextResourceId child or the item itself. Plain
 * TextView items and empty slots are styled from textColor and textSize, while inflated layouts
 * keep their own styling. The observer bookkeeping is inherited from AbstractWheelAdapter.
 */
package com.callaria.superclass.ui.widget.spinnerwheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An adapter whose items are texts: each item is the itemResource layout (or a plain TextView
 * when it is 0) with getItemText written into the itemTextResource view, or into the item itself
 * when that is a TextView.
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {

    /**
     * ARGB colour int; it applies only to plain TextView items and empty slots.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /**
     * Passed to TextView.setTextSize(float), so it is in sp.
     */
    public static final int DEFAULT_TEXT_SIZE = 18;

    protected final Context context;
    protected final LayoutInflater inflater;

    /**
     * A value of 0 means no layout: a plain TextView is created instead.
     */
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Defaults to 0, so empty slots are blank styled TextViews unless a layout is set.
     */
    protected int emptyItemResourceId;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    /** The text of item index; null leaves the item's text as it is. */
    protected abstract CharSequence getItemText(int index);

    public int getItemResource() {
        return itemResourceId;
    }

    /**
     * AbstractWheel asks for items with a null convertView, so each rebuild makes new views and
     * picks up this and the other settings below.
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public int getItemTextResource() {
        return itemTextResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public int getEmptyItemResource() {
        return emptyItemResourceId;
    }

    public void setEmptyItemResource(int emptyItemResourceId) {
        this.emptyItemResourceId = emptyItemResourceId;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give no view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text leaves whatever the layout or reused view already shows.
            if (text != null) {
                textView.setText(text);
            }
            // Only the plain TextView is styled here; an inflated layout keeps its own text
            // attributes.
            if (itemResourceId == 0) {
                configureTextView(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(emptyItemResourceId, parent);
        }
        // The instanceof check covers an inflated empty layout whose root is not a TextView, which
        // is left unstyled.
        if (emptyItemResourceId == 0 && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    /** Style of the plain TextView items. */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
    }

    /**
     * Falls back to the view itself when there is no id or the id does not name a TextView; when
     * neither holds, the result is null and getItem returns the view without text.
     */
    private TextView getTextView(View view, int textResource) {
        if (textResource != 0) {
            View found = view.findViewById(textResource);
            if (found instanceof TextView) {
                return (TextView) found;
            }
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    private View getView(int resource, ViewGroup parent) {
        if (resource == 0) {
            return new TextView(context);
        }
        // Inflating against the parent gives the view its layout params; attachToRoot is false
        // because the wheel adds the view itself.
        return inflater.inflate(resource, parent, false);
    }
}
