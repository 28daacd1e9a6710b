/*
 * Shows one question image in a rounded image view inflated from a layout, and hides itself when
 * given no URL. setData loads the URL through ImageRender and puts a click listener on the whole
 * view. The listener opens ImageBrowseActivity with the same URL to show the full-size picture.
 * Each call replaces the previous listener, so a click opens the URL from the latest non-empty
 * call.
 */
package com.callaria.superclass.common.question.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public class QuestionImageTypeView extends ConstraintLayout {
    private static final String TAG = "QuestionImageTypeView";
    private ImageView mIvLookBigPic;
    private RoundedImageView mIvTypeImage;

    public QuestionImageTypeView(Context context) {
        this(context, null);
    }

    public QuestionImageTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public QuestionImageTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the lookups below find its own children.
        inflate(context, R.layout.item_question_image_type_view, this);
        mIvLookBigPic = findViewById(R.id.iv_look_big_pic);
        mIvTypeImage = findViewById(R.id.iv_question_type_image);
    }

    public void setData(final String imageUrl) {
        // A null or empty URL hides the view and returns before any listener is set, so a listener
        // from an earlier non-empty call stays attached to the hidden view.
        if (TextUtils.isEmpty(imageUrl)) {
            setVisibility(GONE);
            GTLoganUtil.w(TAG, "QuestionImageTypeView image url is empty");
            return;
        }
        setVisibility(VISIBLE);

        ImageRender.getInstance().setImage(mIvTypeImage, imageUrl,0);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GTLoganUtil.w(TAG, "QuestionImageTypeView click look big pic");
                // The URL is the one captured by this setData call, not read again at click time.
                ImageBrowseActivity.navigatoToFullImageActivity(mIvTypeImage.getContext(), imageUrl);
            }
        });
    }
}
