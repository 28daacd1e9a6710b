/*
 * Shows one entry of a teacher's comment as an image, a link-aware text block or a voice clip,
 * chosen by the item's type code, and hides the other two. Children are bound in onFinishInflate,
 * then setData styles the backgrounds and fills the chosen child. Opened links are recorded by
 * list position in GlobalData so the text turns gray on later binds, and the notify listener lets
 * the owner refresh. Voice entries are wrapped in a PostAudioInfo and handed to the embedded
 * PostVoiceView, which does all playback.
 */
package com.callaria.superclass.homework.oldexercisev2.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callaria.superclass.bean.PostAudioInfo;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.homework.GlobalData;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.HttpTextView;

import java.util.List;

public class TeacherCommentItemView extends LinearLayout {

    private View container, imageContainer;
    private PostVoiceView postVoiceView;
    private HttpTextView contentView;
    private ImageView imageView;
    private OnNotifyChangedListener notifyChangedListener;
    private PostVoiceView.OnVoicePlayListener listener;
    /**
     * Url of the image currently shown, null for other types; tapping the image opens the
     * full-screen viewer only when it is set.
     */
    private String path;
    /**
     * Index used as the key into GlobalData's list of clicked links.
     */
    private int position;

    public TeacherCommentItemView(Context context) {
        super(context);
    }

    public TeacherCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeacherCommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        container = findViewById(R.id.teachercommentview_container);
        contentView = findViewById(R.id.teachercomment_content_view);
        postVoiceView = findViewById(R.id.teachercomment_voice_view);
        // Default bubble background, replaced in setData when type is 1 or 2.
        postVoiceView.setBackgroundResourceId(R.drawable.review_voice_bg);

        imageContainer = findViewById(R.id.newexerciseitem_image_container);
        imageView = findViewById(R.id.newexerciseitem_image_view);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(path)) {
                    ImageBrowseActivity.navigatoToFullImageActivity(getContext(), path, 0);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setOnNotifyChangedListener(OnNotifyChangedListener notifyChangedListener) {
        this.notifyChangedListener = notifyChangedListener;
    }

    /**
     * The type argument only styles the view: 1 and 2 both give a white container and a grey
     * bubble, and other values keep the current backgrounds. item.type picks the content: 1 image,
     * 3 text, 2 audio, and anything else hides all three.
     */
    public void setData(ExerciseResultData.CustomData item, int position, int type) {
        if (item == null) {
            return;
        }
        if (type == 1) {
            container.setBackgroundColor(getResources().getColor(R.color.white));
            postVoiceView.setBackgroundResourceId(R.drawable.grey_bg);
            postVoiceView.setContainerBackground(R.color.white);

        } else if (type == 2) {//全部白色
            container.setBackgroundColor(getResources().getColor(R.color.white));
            postVoiceView.setBackgroundResourceId(R.drawable.grey_bg);
            postVoiceView.setContainerBackground(R.color.white);
        }
        this.position = position;
        if (item.type == 1) {//图片
            imageContainer.setVisibility(VISIBLE);
            postVoiceView.setVisibility(GONE);
            contentView.setVisibility(GONE);
            // Reset so that a rebound view does not keep the previous entry's image url.
            path = null;
            if (item.image != null) {
                path = item.image.url;
            }
            // A missing image falls back to the default_pic placeholder.
            ImageRender.getInstance().setImage(imageView, item.image == null ? null : item.image.url, R.drawable.default_pic);

        } else if (item.type == 3) {//文本

            imageContainer.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            postVoiceView.setVisibility(GONE);
            contentView.setUrlText(item.text);
            List<Integer> clickList = GlobalData.getInstance().getUrlClickList();
            // Links render gray when this position is already in the clicked list.
            if (clickList != null && clickList.size() > 0 && clickList.contains(this.position)) {
                contentView.seturlTextColorGray(true);
            } else {
                contentView.seturlTextColorGray(false);
            }
            // Replaced on each bind; it reads the position field at click time, so it follows the
            // most recent bind.
            contentView.setOnClickUrlListener(new HttpTextView.OnclickUrlListener() {
                @Override
                public void onclickUrl(String url) {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            // The position is recorded before the owner is notified, so its
                            // refresh draws the link gray; any failure to launch the viewer, such
                            // as no activity for the uri, is caught and printed.
                            GlobalData.getInstance().addUrlPosition(TeacherCommentItemView.this.position);
                            if (notifyChangedListener != null) {
                                notifyChangedListener.notifyChanged();
                            }
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (item.type == 2) {//音频
            postVoiceView.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
            imageContainer.setVisibility(GONE);

            // The bean has no tag or local path, so its path comes from GlobalData's url cache and
            // its length text never gets the played colour.
            PostAudioInfo audioInfo = new PostAudioInfo();
            audioInfo.audio_length = item.audio.length;
            audioInfo.url = item.audio.url;
            postVoiceView.setData(audioInfo);

        } else {
            imageContainer.setVisibility(GONE);
            contentView.setVisibility(GONE);
            postVoiceView.setVisibility(GONE);
        }
    }

    public interface OnNotifyChangedListener {
        void notifyChanged();
    }

    /**
     * Forwarded to the voice view only if it is already bound; before inflation the listener is
     * kept in the field alone.
     */
    public void setOnVoicePlayListener(PostVoiceView.OnVoicePlayListener listener) {
        this.listener = listener;
        if (postVoiceView != null) {
            postVoiceView.setOnVoicePlayListener(listener);
        }
    }
}
