/*
 * A LinearLayout that inflates a tag text view plus horizontal and vertical spacer views.
 * setTagData sizes the spacers and the text from TagData values in dp and shows the unselected
 * style. A click toggles the local selected state, reports it to the listener, then restyles the
 * text. Without a listener, clicks change nothing.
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
import com.callaria.superclass.ui.utils.DisplayUtils;

/**
 * 标签view
 */
public class CommentTagView extends LinearLayout {
    private TextView tagTextView;
    private View horizontalSpacer;
    private View verticalSpacer;

    private Context hostContext;
    private String titleText;
    private boolean tagSelected;
    private int tagIndex;

    private CommentTagListView.OnTagClickListener onTagClickListener;
    /**
     * Starts as a default TagData, so the click handler has data even before setTagData is called.
     */
    private TagData tagData = new TagData();

    public CommentTagView(Context context) {
        super(context);
        initView(context);
    }

    public CommentTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on; 0 is used.
        super(context, attrs, 0);
        initView(context);
    }

    private void initView(Context context) {
        this.hostContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_comment_tag_view, this);
        tagTextView = findViewById(R.id.tag_hotword_view);
        horizontalSpacer = findViewById(R.id.horizontal_interval);
        verticalSpacer = findViewById(R.id.vertical_interval);
        tagTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTagClickListener != null) {
                    // The state is flipped before the listener call, so the listener receives the
                    // new state and the restyle matches it.
                    tagSelected = !tagSelected;
                    onTagClickListener.onTagClick(tagData, tagSelected);
                    tagTextView.setBackgroundResource(tagSelected ? tagData.selectedBackGround : tagData.unSelectedBackGround);
                    // TagData holds color resource ids, so they are resolved through getColor
                    // rather than used as color values.
                    tagTextView.setTextColor(hostContext.getResources().getColor( tagSelected? tagData.selectedTextColor : tagData.unSelectedTextColor));
                }
            }
        });
    }

    /**
     * 标签的点击回到
     *
     * @param onTagClickListener  标签的点击监听
     */
    public void setOnTagClickListener(CommentTagListView.OnTagClickListener onTagClickListener){
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * 标签的数据
     *
     * @param newTagData  标签的数据
     */
    public void setTagData(TagData newTagData){
        // A null argument is ignored, keeping the previous data and layout.
        if(newTagData == null){
            return;
        }
        this.tagData = newTagData;
        titleText = newTagData.content;
        if(tagTextView != null){
            tagTextView.setText(titleText);
        }
        // Spacer sizes are applied only when the spacer sits in LinearLayout params, and are
        // converted from dp. Example: a horizontalInterval of 8 becomes dp2px(8) pixels of width.
        if(horizontalSpacer.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams lp = (LayoutParams) horizontalSpacer.getLayoutParams();
            lp.width = DisplayUtils.dp2px(getContext(), newTagData.horizontalInterval);
            horizontalSpacer.setLayoutParams(lp);
        }

        if(verticalSpacer.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams lp = (LayoutParams) verticalSpacer.getLayoutParams();
            lp.height = DisplayUtils.dp2px(getContext(), newTagData.verticalInterval);
            verticalSpacer.setLayoutParams(lp);
        }

        if(tagTextView.getLayoutParams() instanceof LinearLayout.LayoutParams){
            LinearLayout.LayoutParams lp = (LayoutParams) tagTextView.getLayoutParams();
            lp.height = DisplayUtils.dp2px(getContext(), newTagData.textHeight);
            // The horizontal padding is applied as raw pixels, while the height above is converted
            // from dp.
            tagTextView.setPadding(newTagData.textPaddingHorizontal, 0, newTagData.textPaddingHorizontal, 0);
            tagTextView.setLayoutParams(lp);
            // Each call shows the unselected colors and background.
            tagTextView.setTextColor(hostContext.getResources().getColor(newTagData.unSelectedTextColor));
            tagTextView.setBackgroundResource(newTagData.unSelectedBackGround);
        }
    }

}
