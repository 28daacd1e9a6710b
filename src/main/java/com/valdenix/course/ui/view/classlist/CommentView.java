/*
 * A strip showing one user comment with the user's avatar, inflated from view_comment into this
 * LinearLayout. renderTags creates a new one for each binding and calls showUserAvatar, then
 * showComment.
 */
package com.valdenix.course.ui.view.classlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valdenix.course.R;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;

public class CommentView extends LinearLayout {
    private CircularImage avatarView;
    private TextView contentView;
    private Context context;


    public CommentView(Context context) {
        this(context,null);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Runs from the three-argument constructor, which the other two reach, so the child views
     * exist whichever constructor is used.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_comment, this);
        avatarView = findViewById(R.id.view_comment_user_avatar);
        contentView = findViewById(R.id.view_comment_content);
    }

    public void showComment(String comment) {
        contentView.setText(comment);
    }

    public void showUserAvatar(String avatarUrl) {
        // An empty URL skips the image request, so the avatar keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageRender.getInstance().setImage(avatarView, avatarUrl, R.drawable.defaultavatar_default);
        }
    }
}
