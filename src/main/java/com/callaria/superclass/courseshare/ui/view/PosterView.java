/*
 * Builds a share poster card by inflating a fixed layout into itself and filling its text and
 * image views from a PosterData. Every constructor runs init, so the child views are looked up
 * before bind can use them. bind copies the title, two motivational sentences, date and study
 * count. It then starts two asynchronous image loads, one for the user avatar and one for the app
 * image, and each falls back to ImageRender when the first loader hands back no drawable.
 */
package com.callaria.superclass.courseshare.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courseshare.bean.PosterData;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;

public class PosterView extends RelativeLayout {

    private CircularImage ivUserIcon;
    private TextView tvTitle;
    private TextView tvEnglish;
    private TextView tvChinese;
    private TextView tvTime;
    private TextView tvCount;
    private ImageView ivCode;
    private TextView tvWechat;

    public PosterView(Context context) {
        super(context);
        init();
    }

    public PosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this view as the root attaches the layout's children directly under this
        // RelativeLayout, which is why findViewById on this view can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_share_poster_layout, this);
        tvTitle = findViewById(R.id.tv_title);
        tvEnglish = findViewById(R.id.tv_english);
        tvChinese = findViewById(R.id.tv_chinese);
        ivUserIcon = findViewById(R.id.iv_user_icon);
        tvTime = findViewById(R.id.tv_time);
        tvCount = findViewById(R.id.tv_count);
        ivCode = findViewById(R.id.iv_code);
        tvWechat = findViewById(R.id.tv_wechat);
    }

    public void bind(PosterData data) {
        // A null PosterData leaves whatever the views showed before unchanged.
        if (data == null) {
            return;
        }
        String title = data.getMaterialDisplayName();
        tvTitle.setText(title);
        String english = data.getMotivationalSentencesEnglish();
        tvEnglish.setText(english);

        String chinese = data.getMotivationalSentencesChinese();
        tvChinese.setText(chinese);

        // The drawable arrives through a callback, so the avatar can change after bind returns. A
        // null resource sends the same URL through ImageRender, with default_pic as its default
        // image.
        CommonDataUtils.getLoadImageDrawable(getContext(), data.getUserImgUrl(), new CommonDataUtils.GlideLoadDrawableCallback() {
            @Override
            public void getDrawableCallback(Drawable resource) {
                if (resource != null) {
                    ivUserIcon.setImageDrawable(resource);
                } else {
                    ImageRender.getInstance().setImage(ivUserIcon, data.getUserImgUrl(), R.drawable.default_pic);
                }
            }
        });

        String time = data.getDate();
        tvTime.setText(time);

        String count = data.getStudyCount();
        tvCount.setText(count);

        // The caption fills the app_name string into this format. It is used only when
        // getAttendDesc is null or empty, because TextUtils.isEmpty treats both the same.
        String wechatDefault = String.format("关注%s公众号", tvWechat.getContext().getString(R.string.app_name));
        tvWechat.setText(!TextUtils.isEmpty(data.getAttendDesc()) ? data.getAttendDesc() : wechatDefault);

        // The app image uses the same load-then-fallback pattern as the avatar, applied to the app
        // URL and the code ImageView.
        CommonDataUtils.getLoadImageDrawable(getContext(), data.getAppUrl(), new CommonDataUtils.GlideLoadDrawableCallback() {
            @Override
            public void getDrawableCallback(Drawable resource) {
                if (resource != null) {
                    ivCode.setImageDrawable(resource);
                } else {
                    ImageRender.getInstance().setImage(ivCode, data.getAppUrl(), R.drawable.default_pic);
                }
            }
        });
    }
}
