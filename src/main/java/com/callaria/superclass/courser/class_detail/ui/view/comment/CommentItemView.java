/*
 * Renders one course review row: the one-argument constructor inflates the layout and caches the
 * child views, then setData fills them from a single CommentData. Construction sets up a
 * display-only star bar with small icons and 2dp spacing. setData then loads the avatar, using the
 * current user's default avatar as fallback, joins grade and area into one label, replaces the
 * star score with the review's marking and hides the self marker.
 */
package com.callaria.superclass.courser.class_detail.ui.view.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.CourseCommentDetailData;
import com.callaria.superclass.ui.utils.AvatarUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.StarView;

public class CommentItemView extends LinearLayout {
    private CircularImage avatarView;
    private TextView nameView;
    private TextView gradeView;
    private TextView commentContentView;
    private TextView timeView;
    private StarView starView;
    private View isYourSelfView;

    public CommentItemView(Context context) {
        super(context);
        initViews();
    }

    public CommentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before setData, which uses every cached view without a null check; the one-argument
     * constructor is the one that calls it.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_comment_comment_itemview, this);
        avatarView = findViewById(R.id.commentitemview_avatar_view);
        nameView = findViewById(R.id.commentitemview_name_view);
        gradeView = findViewById(R.id.commentitemview_grade_and_school_view);
        timeView = findViewById(R.id.commentitemview_time_view);
        commentContentView = findViewById(R.id.commentitemview_comment_content_view);
        starView = findViewById(R.id.commentitemview_starview);
        starView.setStarResId(R.drawable.ic_small_select, R.drawable.ic_small_unselect);
        isYourSelfView = findViewById(R.id.commentitemview_isyourself_view);

        // 100 is only a starting score; setData overwrites it with the review's marking.
        starView.setScore(100);
        starView.setStartMargin(DisplayUtils.dp2px(getContext(), 2.0f));
        // With clicks disabled, the bar only shows a rating and users cannot change it.
        starView.setCanClick(false);
    }

    /**
     * A space follows the grade only when a grade is present. For example, grade G and area A give
     * "G A"; a grade alone gives "G " with a trailing space; neither gives an empty label.
     */
    private void setGradeViews(CourseCommentDetailData.CommentData data) {
        StringBuilder gradeAndSchool = new StringBuilder();
        if (!TextUtils.isEmpty(data.grade)) {
            gradeAndSchool.append(data.grade);
            gradeAndSchool.append(" ");
        }
        if (!TextUtils.isEmpty(data.area)) {
            gradeAndSchool.append(data.area);
        }
        if (gradeView != null) {
            gradeView.setText(gradeAndSchool.toString());
        }
    }

    public void setData(CourseCommentDetailData.CommentData data) {
        // A null item leaves every child view showing what it showed before.
        if (data != null) {
            ImageRender.getInstance().setImage(avatarView, data.headImgUrl, AvatarUtils.getMyDefaultAvatar());
            nameView.setText(data.name);
            setGradeViews(data);
            commentContentView.setText(data.content);
            starView.setScore(data.marking);

            timeView.setText(data.date);
            // The self marker is hidden for every review, whatever the data holds.
            isYourSelfView.setVisibility(GONE);
        }
    }
}
