/*
 * Lays out course tags in a flowing arrangement, one CourseTagView per Tag. mTags mirrors the
 * child views: addTag appends to both, setTags clears both and refills them, and removeTag drops
 * one from each. Each child carries its Tag object as its view tag, which is how getViewByTag and
 * removeTag find it again. The click listener is copied into each tag view when the view is
 * created, so it must be set before the tags are added.
 */
package com.callaria.superclass.courser.class_detail.ui.view.tagView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.callaria.superclass.ui.widget.FlowLayout;
import com.callaria.superclass.ui.widget.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 标签布局【多个tag】
 */
public class CourseTagListView extends FlowLayout {
    /**
     * Holds the tags in insertion order, the same order as the child views.
     */
    private final List<Tag> mTags = new ArrayList<>();
    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;
    private OnTagClickListener mOnTagClickListener;
    private int mTagViewBackgroundResId;
    private int mTagViewTextColorResId;

    public CourseTagListView(Context context) {
        super(context);
        init();
    }

    public CourseTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    private void inflateTagView(Tag tag, boolean selectable, int position) {
        CourseTagView tagView = new CourseTagView(getContext());
        tagView.setTagData(tag.getTitle(), position);
        // Copies the current listener; a later setOnTagClickListener call does not reach views
        // already added.
        tagView.setOnTagClickListener(mOnTagClickListener);
        // Stored as the view tag so that findViewWithTag can locate this view from its Tag.
        tagView.setTag(tag);
        addView(tagView);
    }

    public void addTag(Tag tag, int position, boolean selectable) {
        mTags.add(tag);
        inflateTagView(tag, selectable, position);
    }

    /**
     * Appends without clearing. Positions restart at 0 on each call, so tags from two calls can
     * share a position.
     */
    public void addTags(List<Tag> tags, boolean selectable) {

        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), i, selectable);
        }
    }

    public View getViewByTag(Tag tag) {
        // findViewWithTag matches with equals, so an equal but distinct Tag also matches; it
        // returns null when nothing matches.
        return this.findViewWithTag(tag);
    }

    public void removeTag(Tag tag) {
        mTags.remove(tag);
        // Removes the first equal entry from the list and the child view found for it.
        removeView(getViewByTag(tag));
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener) {
        this.mOnTagCheckedChangedListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.mOnTagClickListener = listener;
    }

    public void setTagViewBackgroundRes(int resId) {
        mTagViewBackgroundResId = resId;
    }

    public void setTagViewTextColorRes(int resId) {
        mTagViewTextColorResId = resId;
    }

    public void setTags(List<? extends Tag> tags) {
        setTags(tags, false);
    }

    public void setTags(List<? extends Tag> tags, boolean selectable) {
        // Clears views and list together so both start empty before refilling with positions 0 to
        // n-1.
        removeAllViews();
        mTags.clear();
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i), i, selectable);
        }
    }


    public interface OnTagCheckedChangedListener {
        void onTagCheckedChanged(CourseTagView view, Tag tag);
    }

    public interface OnTagClickListener {
        void onTagClick(String tagTitle);
    }
}
