/*
 * A FlowLayout that turns each Tag into a CommentTagView, with a TagData carrying the configured
 * background and text-color resources, and keeps a matching list of the Tag objects. Each child
 * view is tagged with its Tag, so removeTag can find it with findViewWithTag. The click listener
 * and style resources are read when each view is created, so set them before adding tags; views
 * created earlier keep the old values. setTags clears every view and the list before adding;
 * addTags only appends.
 */
package com.callaria.superclass.common.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.callaria.superclass.common.comment.bean.TagData;
import com.callaria.superclass.ui.widget.FlowLayout;
import com.callaria.superclass.ui.widget.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表
 */
public class CommentTagListView extends FlowLayout {
    private OnTagClickListener onTagClickListener;
    private OnTagCheckedChangedListener onTagCheckedChangedListener;

    private int selectedBackgroundRes;
    private int unselectedBackgroundRes;

    private int selectedTextColorRes;
    private int unselectedTextColorRes;

    private final List<Tag> tags = new ArrayList<>();

    public CommentTagListView(Context context) {
        super(context);
        init();
    }

    public CommentTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentTagListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Copies the title and id, then overrides each TagData resource default only when the
     * configured value is nonzero, so 0 means not configured. Example: if only
     * setTagViewBackgroundRes was called, the text colors keep TagData's defaults.
     */
    private TagData toTagData(Tag newTag){
        TagData tagData = new TagData();
        tagData.content = newTag.getTitle();
        tagData.id = newTag.getId();
        if(this.selectedBackgroundRes != 0){
            tagData.selectedBackGround = this.selectedBackgroundRes;
        }
        if(this.unselectedBackgroundRes != 0){
            tagData.unSelectedBackGround = this.unselectedBackgroundRes;
        }

        if(this.selectedTextColorRes != 0){
            tagData.selectedTextColor =this.selectedTextColorRes;
        }

        if(this.unselectedTextColorRes != 0){
            tagData.unSelectedTextColor = this.unselectedTextColorRes;
        }
        return tagData;
    }

    private void inflateTagView(Tag newTag, boolean selected, int position) {
        View child = new CommentTagView(getContext());
        CommentTagView tagView = (CommentTagView) child;
        tagView.setTagData(toTagData(newTag));
        tagView.setOnTagClickListener(onTagClickListener);
        // Tagging the view with its Tag lets getViewByTag find it later; findViewWithTag matches
        // using equals.
        child.setTag(newTag);
        addView(child);
    }

    /**
     * 初始化标签列表
     */
    private void init() {

    }

    public void addTag(Tag newTag, int position, boolean select) {
        tags.add(newTag);
        inflateTagView(newTag, select, position);
    }

    /**
     * Appends to the existing tags without clearing them, with positions starting at 0 for this
     * batch.
     */
    public void addTags(List<Tag> newTags, boolean select) {
        for (int i = 0; i < newTags.size(); i++) {
            addTag(newTags.get(i), i, select);
        }
    }

    public View getViewByTag(Tag target) {
        return findViewWithTag(target);
    }
    /**
     * Removes the first equal Tag from the list and the child view whose tag matches it.
     */
    public void removeTag(Tag newTag){
        tags.remove(newTag);
        View v = getViewByTag(newTag);
        removeView(v);
    }

    /**
     * 标签的点击接口
     */
    public interface OnTagClickListener {
        void onTagClick(TagData tagData, boolean selected);
    }

    public interface OnTagCheckedChangedListener {
        void onTagCheckedChanged(CommentTagView commentTagView, Tag tag);
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener onTagCheckedChangedListener) {
        this.onTagCheckedChangedListener = onTagCheckedChangedListener;
    }

    /**
     * Only views created after this call receive the listener, because it is copied into each
     * CommentTagView in inflateTagView.
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }


    /**
     * 设置标签选中的背景色，未选中的背景色
     *
     * @param selectedBackgroundRes     选中的背景色
     * @param unselectedBackgroundRes   未选中的背景色
     */
    public void setTagViewBackgroundRes(int selectedBackgroundRes, int unselectedBackgroundRes) {
        // Applies only to tags added afterwards, because toTagData reads these values as each view
        // is created.
        this.selectedBackgroundRes = selectedBackgroundRes;
        this.unselectedBackgroundRes = unselectedBackgroundRes;
    }

    /**
     * 标签选中的字体颜色色，未选中的字体色
     *
     * @param selectedTextColorRes   选中的字体颜色
     * @param unselectedTextColorRes 未选中的字体颜色
     */
    public void setTagViewTextColorRes(int selectedTextColorRes, int unselectedTextColorRes) {
        this.selectedTextColorRes = selectedTextColorRes;
        this.unselectedTextColorRes = unselectedTextColorRes;

    }

    /**
     * 设置标签列表
     *
     * @param newTags         添加新的标签列表
     */
    public void setTags(List<? extends Tag> newTags) {
        setTags(newTags, false);
    }

    /**
     * 设置标签列表
     *
     * @param newTags         添加标签列表
     * @param selectAllByDef  是否默认选中
     */
    public void setTags(List<? extends Tag> newTags, boolean selectAllByDef) {
        // Clearing both the views and the list first keeps them in step, so setTags replaces
        // rather than appends.
        removeAllViews();
        tags.clear();
        for (int i = 0; i < newTags.size(); ++i) {
            addTag(newTags.get(i), i, selectAllByDef);
        }
    }
}
