/*
 * Shows a difficulty rating as a row of non-clickable stars plus a text label, and hides itself
 * when there is no positive score. The star view is configured once at construction. setData then
 * scales the difficulty score by 20 before passing it on.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.ui.R;

public class DifficultyLevelTagView extends LinearLayout {

    /**
     * Multiplier from difficulty level to star score, e.g. level 3 becomes 60.
     */
    private static final int STAR_SCORE_STEP = 20;

    private StarView starView;
    private TextView difficultyText;

    public DifficultyLevelTagView(Context context) {
        super(context);
        initView(context);
    }

    public DifficultyLevelTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DifficultyLevelTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_difficulty_level_tag, this);
        starView = view.findViewById(R.id.difficulty_star_view);
        difficultyText = view.findViewById(R.id.tv_difficulty_level);
        // Passes a 2dp spacing, converted to pixels for the current display.
        starView.setStartMargin(DisplayUtils.dp2px(context, 2f));
        starView.setCanClick(false);
        starView.setShowDarkStar(false);
        starView.setStarResId(R.drawable.ic_difficulty_level_star, R.drawable.ic_difficulty_level_star_gray);
    }

    public void setData(int score) {
        // Zero or negative scores hide the whole tag and leave the star view's previous score in
        // place.
        if (score > 0) {
            setVisibility(View.VISIBLE);
            starView.setScore(score * STAR_SCORE_STEP);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setDifficultyText(String text) {
        difficultyText.setText(text);
    }
    
    /**
     * Swaps the lit star drawable while keeping the gray one.
     */
    public void setStartView()
    {
        starView.setStarResId(R.drawable.search_star, R.drawable.ic_difficulty_level_star_gray);
    }
}
