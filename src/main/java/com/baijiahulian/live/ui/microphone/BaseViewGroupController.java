package com.baijiahulian.live.ui.microphone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Fills a ViewGroup with one child view per item; subclasses build each child in bindView.
 * Written from its subclasses (QuickSendController, QuickReplySendController) and their callers.
 */
public abstract class BaseViewGroupController<T> {
    protected ViewGroup root;
    protected Context context;
    /** Rank view: items are short ranked texts (see QuickSendController.buildTextView). */
    protected boolean isRankView;
    /** Rank image: items are image URLs. */
    protected boolean isRankImage;

    public BaseViewGroupController(ViewGroup root) {
        this.root = root;
    }

    protected abstract View bindView(View rootView, ViewGroup root, T item);

    public abstract void updateAllViews(List<T> datas);

    protected String getViewTag(T item) {
        return String.valueOf(item);
    }

    public void setIsRankView(boolean isRankView) {
        this.isRankView = isRankView;
    }

    public void setIsRankImage(boolean isRankImage) {
        this.isRankImage = isRankImage;
    }

    /** Adds one child for each item, in order. */
    public void addView(List<T> datas) {
        if (root == null || datas == null) return;
        for (T item : datas) {
            View child = bindView(null, root, item);
            if (child != null) root.addView(child);
        }
    }

    public void removeAllChildViews() {
        if (root != null) root.removeAllViews();
    }

    /** Drops the children and the references to the group and its context. */
    public void recycle() {
        removeAllChildViews();
        root = null;
        context = null;
    }
}
