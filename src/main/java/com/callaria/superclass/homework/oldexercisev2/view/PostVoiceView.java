/*
 * Shows a voice clip as a tappable bubble whose width grows with the clip length, and plays it
 * through the shared VoicePlayClickListener singleton. setData works out a local path, either from
 * the bean or from GlobalData's url cache, then refreshes the icon, the length text and the played
 * or unplayed colour. A tap does one of three things: it stops this clip if it is playing, it
 * plays the local file if one exists, or it starts MyDownloadService. After a download it waits on
 * EventBus for a DownloadEvent whose key matches, then caches the file and plays it on the main
 * thread. Child views are bound in onFinishInflate, so the view must be inflated from a layout
 * holding those ids; detaching stops playback and unregisters from EventBus.
 */
package com.callaria.superclass.homework.oldexercisev2.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.base.VoicePlayCompletedEvent;
import com.callaria.superclass.base.av.VoicePlayClickListener;
import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.bean.PostAudioInfo;
import com.callaria.superclass.homework.GlobalData;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.download.MyDownloadService;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.ui.widget.ImageProgressBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放音频
 */
@SuppressWarnings("unused")
public class PostVoiceView extends RelativeLayout {

    /**
     * Receives true when a tap stopped playback and false when a new playback started; cleared on
     * detach.
     */
    private OnVoicePlayListener listener;
    private ImageProgressBar loadingProgressBar;
    /**
     * Its tag holds the local path of the clip this view last played, and the shared player is
     * asked about that tag to decide whether this view's clip is the one playing.
     */
    private ImageView voicePlayingView;//播放的view
    private TextView voiceLengthView;
    private View container;
    private View voiceContainer;
    private PostAudioInfo audioInfo;
    /**
     * Where the clip is, or is expected to be, on disk; set in updateViews and replaced by the
     * path carried in a matching download event.
     */
    private String localFilePath;
    /**
     * Timestamp string made fresh for each download request; joined with the url it forms the key
     * a DownloadEvent must carry, so events for other views or older requests are ignored.
     */
    private String audioTag;

    public PostVoiceView(Context context) {
        super(context);
    }

    public PostVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        container = findViewById(R.id.voice_container);
        voiceContainer = findViewById(R.id.post_voice_container);

        voicePlayingView = findViewById(R.id.post_voice_playing);//播放控制
        voiceLengthView = findViewById(R.id.post_voice_length);//语音时长
        loadingProgressBar = findViewById(R.id.post_voice_loading_view);//下载进度条
        voiceContainer.setOnClickListener(onClickListener);
    }

    /**
     * 获取语音长度显示
     */
    protected String formatVoiceLength(int time) {
        // Any formatting failure gives an empty length label instead of an exception.
        try {
            return DateTimeUtils.formatSeconds(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 更新语音长度占位view的宽度
     *
     * @param view            最外层容器view
     * @param voiceLengthTime 语音播放时长
     */
    private void updatedVoiceWidth(View view, int voiceLengthTime) {
        // The cast and addRule below require the view's parent to be a RelativeLayout.
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        int minWidth = DisplayUtils.dpToPx(getContext(), 66);//最小宽度
        int maxWidth = DisplayUtils.dpToPx(getContext(), 250);//最大宽度

        // Linear from 66 dp to 250 dp over lengths 0 to 300, computed in pixels with integer
        // division; for length 150 it gives (250-66)*150/300+66 = 158 dp. Lengths over 300 are
        // clamped to the maximum and negative ones to the minimum.
        int sWidth = ((maxWidth - minWidth) * voiceLengthTime / 300 + minWidth);
        if (sWidth < minWidth) {
            sWidth = minWidth;
        } else if (sWidth > maxWidth) {
            sWidth = maxWidth;
        }
        lp.width = sWidth;
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        view.requestLayout();
    }

    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Nothing can be played until setData has supplied a bean.
            if (audioInfo == null) {
                return;
            }
            if (v.getId() == R.id.post_voice_container) {
                // If this view's clip is already playing, the tap acts as stop and the listener
                // gets true.
                if (VoicePlayClickListener.getInstance().isPlaying(voicePlayingView.getTag())) {
                    VoicePlayClickListener.getInstance().stopPlayVoice();
                    if (listener != null) {
                        listener.onVoicePlayChanged(true);
                    }
                    return;
                }
                // Unregistering first keeps repeated taps from registering twice, which greenrobot
                // EventBus rejects; registration is what delivers the download and completion
                // events here.
                EventBus.getDefault().unregister(PostVoiceView.this);
                EventBus.getDefault().register(PostVoiceView.this);
                // The tag is set before playing so that later isPlaying(tag) checks recognise this
                // clip.
                if (FileUtil.isFileExists(localFilePath)) {//已经下载过那么直接播放本地文件
                    loadingProgressBar.setVisibility(View.GONE);
                    voicePlayingView.setTag(localFilePath);
                    playVoice(localFilePath);
                    return;
                } else {//没下载过，那么下载
                    String url = audioInfo.url;
                    // With no url nothing can be fetched, so the tap ends after registering.
                    if (!TextUtils.isEmpty(url)) {
                        loadingProgressBar.setVisibility(View.VISIBLE);
                        Intent intentService = new Intent(getContext(), MyDownloadService.class);
                        intentService.putExtra("downUrl", url);
                        intentService.putExtra("BUNDLE_KEY_SAVAPATH", FilePathManager.getAudioPath());
                        audioTag = String.valueOf(System.currentTimeMillis());
                        intentService.putExtra("audio_tag", audioTag);
                        ServiceCompat.startService(getContext(), intentService);
                    }
                }
            }
        }
    };

    /**
     * Stops whatever the shared player is playing, which may belong to another view, before
     * starting this file, then reports false to the listener.
     */
    private void playVoice(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (VoicePlayClickListener.getInstance().isPlaying()) {
            VoicePlayClickListener.getInstance().stopPlayVoice();
        }
        VoicePlayClickListener.getInstance().playVoice(filePath);
        if (listener != null) {
            listener.onVoicePlayChanged(false);
        }
    }

    public void setBackgroundResourceId(int resId) {
        if (voiceContainer != null) {
            voiceContainer.setBackgroundResource(resId);
        }
    }

    public void setContainerBackground(int colorId) {
        if (container != null) {
            container.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    /**
     * A null bean hides the whole view.
     */
    public void setData(PostAudioInfo audioInfo) {
        this.audioInfo = audioInfo;
        updateViews();
    }

    private void updateViews() {
        if (this.audioInfo == null) {
            setVisibility(View.GONE);
            return;
        }
        // Path priority is the bean's own local path, then the path GlobalData cached for the url,
        // else null, so that a later tap downloads the clip.
        if (!TextUtils.isEmpty(audioInfo.localFilePath)) {
            localFilePath = audioInfo.localFilePath;
        } else if (!TextUtils.isEmpty(audioInfo.url)) {
            localFilePath = GlobalData.getInstance().getAudioPath(audioInfo.url);
        } else {
            localFilePath = null;
        }


        // Hides any spinner left from a download started for earlier data.
        loadingProgressBar.setVisibility(View.GONE);

        // When rebinding during playback of this clip, the bean's tag is recorded as played and
        // the animated icon is shown; otherwise any animation is stopped and the static play icon
        // is shown.
        if (VoicePlayClickListener.getInstance().isPlaying(voicePlayingView.getTag())) {//正在播放
            if (!TextUtils.isEmpty(audioInfo.tag)) {
                GlobalData.getInstance().addVoicePlayed(audioInfo.tag);//记录为已播放
            }
            voicePlayingView.setImageResource(R.drawable.voice_from_icon);
            // The cast requires voice_from_icon to be an animation drawable.
            AnimationDrawable animationDrawable = (AnimationDrawable) voicePlayingView.getDrawable();
            animationDrawable.start();
        } else {//未播放
            if (voicePlayingView.getDrawable() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) voicePlayingView.getDrawable();
                animationDrawable.stop();
            }
            voicePlayingView.setImageResource(R.drawable.exercise_icon_play3);
        }
        setVisibility(View.VISIBLE);
        voiceLengthView.setText(formatVoiceLength((int) audioInfo.audio_length));
        updatedVoiceWidth(voiceContainer, (int) audioInfo.audio_length);
        // Tags already in the played list get the gray length text; all others get gray-black.
        List<String> playList = GlobalData.getInstance().getVoicePlayedList();
        if (playList != null && playList.size() > 0 && !TextUtils.isEmpty(audioInfo.tag) && playList.contains(audioInfo.tag)) {
            voiceLengthView.setTextColor(getResources().getColor(R.color.common_gray_color));
        } else {
            voiceLengthView.setTextColor(getResources().getColor(R.color.common_gray_black_color));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setOnVoicePlayListener(OnVoicePlayListener listener) {
        this.listener = listener;
    }

    public interface OnVoicePlayListener {
        void onVoicePlayChanged(boolean isStopped);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the shared player whichever clip it is playing, then drops the listener and the
        // EventBus subscription.
        if (VoicePlayClickListener.getInstance().isPlaying()) {
            VoicePlayClickListener.getInstance().stopPlayVoice();
        }
        listener = null;
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * POSTING delivers on the poster's thread, which need not be the main thread; that is why the
     * UI work below is posted to the main looper.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadEvent event) {
        if (event == null) {
            return;
        }
        // Only status 8 is acted on; events with any other status are ignored.
        if (event.getStatus() == 8) {
            if (TextUtils.isEmpty(event.getFilePath()) || TextUtils.isEmpty(event.getEventKey())) {
                return;
            }
            if (audioInfo == null || audioInfo.url == null) {
                return;
            }
            // The key must equal the tag made at tap time plus the url, so only this view's latest
            // request triggers playback.
            if (event.getEventKey() == null || !event.getEventKey().equals(audioTag + audioInfo.url)) {
                return;
            }
            localFilePath = event.getFilePath();
            // Caching the url-to-file mapping lets a later setData for the same url find the file
            // without a download.
            GlobalData.getInstance().cacheAudioFile(audioInfo.url, localFilePath);//缓存话音文件
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    voicePlayingView.setTag(localFilePath);
                    loadingProgressBar.setVisibility(View.GONE);
                    playVoice(localFilePath);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(VoicePlayCompletedEvent event) {
        // Only a completion whose key equals this view's local path resets its icon.
        if (event == null || event.getEventKey() == null || audioInfo == null || TextUtils.isEmpty(localFilePath) ||
                !event.getEventKey().equals(localFilePath)) {
            return;
        }
        if (event.getEventKey() == null || !event.getEventKey().equals(localFilePath)) {
            return;
        }
        // The animation is stopped before the drawable is swapped for the static play icon.
        if (voicePlayingView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) voicePlayingView.getDrawable();
            animationDrawable.stop();
        }
        voicePlayingView.setImageResource(R.drawable.exercise_icon_play3);
    }
}
