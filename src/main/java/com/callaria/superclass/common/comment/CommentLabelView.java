/*
 * Inflates a single text label and forwards clicks on it to an OnLabelClickListener, passing the
 * TagData last given to setTagData. Clicks made before a listener is set are ignored.
 */
package com.callaria.superclass.common.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.comment.R;
import com.callaria.superclass.common.comment.bean.TagData;

/**
 * 标签的view
 */
public class CommentLabelView extends LinearLayout {
    private TextView labelTextView;
    private String labelContent;
    private OnLabelClickListener onLabelClickListener;
    private TagData tagData;

    public CommentLabelView(Context context) {
        super(context);
        initView();
    }

    public CommentLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The given defStyleAttr is not passed to the superclass; 0 is used instead.
        super(context, attrs, 0);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_comment_label, this);
        labelTextView = findViewById(R.id.tv_label);
        labelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLabelClickListener != null){
                    // tagData is still null here if setTagData was never called, so the listener
                    // can receive null.
                    onLabelClickListener.onLabelClick(tagData);
                }
            }
        });
    }

    public interface OnLabelClickListener{
        void onLabelClick(TagData tagData);
    }

    /**
     * 标签的点击的实现
     *
     * @param onLabelClickListener  监听事件
     */
    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    /**
     * 设置标签数据
     *
     * @param tagData  标签数据
     */
    public void setTagData(TagData tagData) {
        this.tagData = tagData;
        if(labelTextView != null){
            // tagData must be non-null, since its content is read directly; the data is stored
            // before the text is set.
            labelTextView.setText(tagData.content);
        }
    }
}
