/*
 * Binds a list of submitted exercise answers to rows by answer type: text (type 3), image (type 1)
 * and audio (type 2). Each row has a delete button that passes the row's commentTag to
 * SubmitExerciseManager's dialog together with the DeleteListener. Audio rows share the
 * AudioPlayer singleton, which the adapter sets up on the first audio bind and listens to as its
 * AudioCallback. Player events are routed back to the visible row whose seek bar is tagged with a
 * matching PathAudio. Rows can only be found after setListView has been called, and
 * releaseAudioPlayer unregisters the adapter and frees the player.
 */
package com.callaria.superclass.homework.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.av.audio.AudioCallback;
import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.base.av.audio.IAudio;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.common.question.bean.PathAudio;
import com.callaria.superclass.common.question.widget.AudioSeekBar;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.common.business.SubmitExerciseManager;
import com.callaria.superclass.homework.common.dialog.DialogUtils;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.common.widget.SlideBottomLayout;
import com.callaria.superclass.homework.newexercise.ExerciseResultNewActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the list adapter and as the audio player's callback, so playback events and row binding
 * share the cached PathAudio objects and the seek bar tags.
 */
public class SlidListAdapter extends BaseAdapter implements AudioCallback {
    private Activity mActivity;
    private List<ExerciseResultData.ExerciseAndCommentData> mDatas;
    private DeleteListener deleteListener;

    /**
     * One PathAudio per audio path (a local path or a URL), kept for the adapter's lifetime so
     * that played and total durations survive row recycling; items with the same path share one
     * entry and its progress.
     */
    @NonNull
    private final Map<String, PathAudio> mPathAudioSet = new HashMap<>();

    /**
     * Null until setListView is called; while null, getPathAudio returns null and findAudioView
     * does nothing, so seek bar play requests and player callbacks never reach a row.
     */
    @Nullable
    private SlidBotomListView mListView;
    /**
     * Filled only when the hosting activity is an ExerciseResultNewActivity; audio seek bars
     * register it as a touch-intercept target.
     */
    @Nullable
    private InterceptMoveTouchEventViewPager mViewPager;

    @Nullable
    private SlideBottomLayout mSlideBottomLayout;

    /**
     * Stays null until the first audio row with a non-empty path is bound, so pause, play and seek
     * from a seek bar are ignored before that.
     */
    private AudioPlayer mAudioPlayer;

    /**
     * Forwarded to the text answer dialog.
     */
    private String mEventTag;

    public SlidListAdapter(Activity activity, List<ExerciseResultData.ExerciseAndCommentData> datas, DeleteListener listener, String eventTag) {
        mDatas = datas;
        mActivity = activity;
        deleteListener = listener;
        if (activity instanceof ExerciseResultNewActivity) {
            this.mViewPager = ((ExerciseResultNewActivity) activity).getExerciseViewPager();
        }
        this.mEventTag = eventTag;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read mDatas directly by position, so no item object or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The answer type doubles as the view type, so it must lie in 0..13 to stay below
        // getViewTypeCount; getView inflates a layout only for types 1, 2 and 3.
        return mDatas.get(position).submit_item.type;
    }

    @Override
    public int getViewTypeCount() {
        // Fourteen type slots, so the list can recycle views separately for any type value from 0
        // to 13.
        return 14;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView comes from a row of the same view type, so its tagged holder
        // already has the fields of that layout filled in.
        ViewHolder holder = null;
        int type = getItemViewType(position);
        if (type == 3) {  // 文字
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_question_text, null);
                holder.tvQuestionText = convertView.findViewById(R.id.tv_question_text);
                holder.ivQuestionTextdel = convertView.findViewById(R.id.iv_question_textdel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //赋值
            holder.tvQuestionText.setText(mDatas.get(position).submit_item.text);
            holder.ivQuestionTextdel.setVisibility(View.VISIBLE);
            // Click listeners are replaced on every bind so that the captured position matches the
            // item the recycled view now shows.
            holder.ivQuestionTextdel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String studentAnswerId = mDatas.get(position).submit_item.commentTag;
                    // An empty or null commentTag leaves nothing to delete, so no dialog is shown.
                    if (!TextUtils.isEmpty(studentAnswerId)) {
                        SubmitExerciseManager.getInstance().showDialog(mActivity, studentAnswerId, deleteListener);
                    }
                }
            });
            // 答案弹窗
            final ViewHolder finalHolder = holder;
            // The dialog shows the text currently displayed in the row, read through the final
            // copy of the holder that the anonymous listener can capture.
            holder.tvQuestionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.dialogExerciseText(parent.getContext(), finalHolder.tvQuestionText.getText().toString(), mEventTag);
                    HubbleStatisticsUtils.onEvent(parent.getContext(), "40766736");
                }
            });
        } else if (type == 1) {   // 图片
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_question_image, null);
                holder.ivQuestionImage = convertView.findViewById(R.id.iv_question_image);
                holder.rlQuestionImage = convertView.findViewById(R.id.rl_question_image);
                holder.ivQuestionImagedel = convertView.findViewById(R.id.iv_question_imagedel);
                holder.ivLookbigpic = convertView.findViewById(R.id.iv_lookbigpic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //赋值
            String url = "";
            if(mDatas.get(position).submit_item.isLocalSource){
                url = "file://" + mDatas.get(position).submit_item.imageLocalPath;
            }else{
                if(mDatas.get(position).submit_item.image != null){
                    url = mDatas.get(position).submit_item.image.url;
                }
            }
            ImageRender.getInstance().setImage(holder.ivQuestionImage, url, 0);
            holder.ivQuestionImagedel.setVisibility(View.VISIBLE);
            // A final copy is needed because the anonymous click listener captures the url.
            final String finalUrl = url;
            holder.rlQuestionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HubbleStatisticsUtils.onEvent(mActivity, "5604227461703680");
                    ImageBrowseActivity.navigatoToFullImageActivity(parent.getContext(), finalUrl);
                }
            });
            holder.ivQuestionImagedel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String studentAnswerId = mDatas.get(position).submit_item.commentTag;
                    if (!TextUtils.isEmpty(studentAnswerId)) {
                        HubbleStatisticsUtils.onEvent(mActivity, "5604233052579840");
                        SubmitExerciseManager.getInstance().showDialog(mActivity, studentAnswerId, deleteListener);
                    }
                }
            });
        } else if (type == 2) {  // 语音
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_question_voice, null);
                holder.ivQuestionVoicedel = convertView.findViewById(R.id.iv_question_voicedel);
                holder.audioSeekBar = convertView.findViewById(R.id.audio_seek_bar);
                holder.tvAudioTimeCurrent = convertView.findViewById(R.id.tv_time_current);
                holder.tvAudioTimeTotal = convertView.findViewById(R.id.tv_time_total);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //赋值
            holder.ivQuestionVoicedel.setVisibility(View.VISIBLE);
            holder.ivQuestionVoicedel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String studentAnswerId = mDatas.get(position).submit_item.commentTag;
                    if (!TextUtils.isEmpty(studentAnswerId)) {
                        HubbleStatisticsUtils.onEvent(mActivity, "5604259974899712");
                        SubmitExerciseManager.getInstance().showDialog(mActivity, studentAnswerId, deleteListener);
                    }
                }
            });

            String audioPath = "";
            int audioLength = 0;
            // Local items keep their path and length on submit_item, remote items on
            // submit_item.audio; audioLength is later multiplied by 1000 into milliseconds.
            if (mDatas.get(position).submit_item.isLocalSource) {
                audioPath = mDatas.get(position).submit_item.audioLocalPath;
                audioLength = mDatas.get(position).submit_item.audioLength;
            } else {
                audioPath = mDatas.get(position).submit_item.audio.url;
                audioLength = mDatas.get(position).submit_item.audio.length;
            }
            // Rows without a path keep their previous seek bar tag and time text when recycled.
            if (!TextUtils.isEmpty(audioPath)) {
                // The player is set up only once, with the application context, and the adapter
                // registers itself as its callback.
                if (mAudioPlayer == null) {
                    mAudioPlayer = AudioPlayer.getInstance();
                    mAudioPlayer.init(holder.audioSeekBar.getContext().getApplicationContext());
                    mAudioPlayer.registerCallback(SlidListAdapter.this);
                }
                // Reusing the cached PathAudio keeps progress across binds; a new entry starts at
                // 0 played with a total of length × 1000, e.g. 65 becomes 65000 ms, shown as
                // 01:05.
                PathAudio mAudio = mPathAudioSet.get(audioPath);
                if (mAudio == null) {
                    mAudio = PathAudio.obtain(audioPath);
                    mAudio.setPlayedDuration(0);
                    mAudio.setTotalDuration(audioLength * 1000L);
                    mPathAudioSet.put(audioPath, mAudio);
                }
                // The tag is how getPathAudio and findAudioView later map a row back to its
                // PathAudio.
                holder.audioSeekBar.setTag(mAudio);
                if (mViewPager != null) {
                    holder.audioSeekBar.addIInterceptMoveTouchEvent(mViewPager);
                }
                if (mSlideBottomLayout != null) {
                    holder.audioSeekBar.addIInterceptMoveTouchEvent(mSlideBottomLayout);
                }
                if (mListView != null) {
                    holder.audioSeekBar.addIInterceptMoveTouchEvent(mListView);
                }
                // Each seek bar gets one listener; a recycled bar only has its listener's position
                // updated, so the listener keeps pointing at the current row.
                if (holder.audioSeekBar.getOnChangedListener() == null) {
                    AudioSeekBarOnChangeListener listener = new AudioSeekBarOnChangeListener(
                            position);
                    holder.audioSeekBar.setOnChangedListener(listener);
                } else {
                    ((AudioSeekBarOnChangeListener) holder.audioSeekBar.getOnChangedListener())
                            .setPosition(position);
                }
                //设置音频播放进度时间
                holder.tvAudioTimeCurrent.setText(getTimeInMS(mAudio.getPlayedDuration()));
                // Both times come from the cached PathAudio, so a rebound row shows its last known
                // progress.
                holder.tvAudioTimeTotal.setText(getTimeInMS(mAudio.getTotalDuration()));
            }
        }
        return convertView;
    }

    /**
     * Holds the views of one row layout; fields that belong to the other layouts stay null.
     */
    static class ViewHolder {
        private TextView tvQuestionText;
        private ImageView ivQuestionTextdel;
        private RoundedImageView ivQuestionImage;
        private RelativeLayout rlQuestionImage;
        private ImageView ivLookbigpic;
        private AudioSeekBar audioSeekBar;
        private ImageView ivQuestionVoicedel;
        private TextView tvAudioTimeCurrent;
        private TextView tvAudioTimeTotal;
        private ImageView ivQuestionImagedel;
    }

    /**
     * Description: 给bar加的监听，bar点击进度变化事件。
     */
    private final class AudioSeekBarOnChangeListener implements
            AudioSeekBar.OnChangedListener {

        /**
         * Adapter position of the row this seek bar is bound to; it is updated on rebinding so
         * lookups hit the current row.
         */
        private int mPosition;

        private AudioSeekBarOnChangeListener(int position) {
            this.mPosition = position;
        }

        public void setPosition(int position){
            mPosition = position;
        }

        /**
         * When the current touch started, set in onStartTrackingTouch and compared in
         * onStopTrackingTouch.
         */
        private long mTime;

        /**
         * Touches up to 100 ms count as a tap; longer ones count as a drag.
         */
        private static final long CLICK_TIME = 100;

        @Nullable
        private PathAudio getPathAudio() {
            // The child index is position + header count − first visible position, e.g. position 5
            // with 1 header and first visible 3 gives child 3; rows off screen yield null.
            if (mListView != null) {
                View view = mListView
                        .getChildAt(mPosition + mListView.getHeaderViewsCount()
                                - mListView.getFirstVisiblePosition());
                if (view != null) {
                    AudioSeekBar seekBar = view.findViewById(R.id.audio_seek_bar);
                    if (seekBar != null) {
                        Object object = seekBar.getTag();
                        if (object instanceof PathAudio) {
                            return (PathAudio) object;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPause(@NonNull AudioSeekBar bar) {
            if (mAudioPlayer != null) {
                mAudioPlayer.pause();
                HubbleStatisticsUtils.onEvent(mActivity, "35664608");
            }
        }

        @Override
        public void onPlay(@NonNull AudioSeekBar bar) {
            if (mAudioPlayer != null) {
                PathAudio pathAudio = getPathAudio();
                if (pathAudio != null) {
                    // The bar's 0..100 progress is turned into a fraction for the player, e.g. 40
                    // becomes 0.4.
                    mAudioPlayer.play(pathAudio, (float) bar.getProgress()
                            / (float) 100);
                    HubbleStatisticsUtils.onEvent(mActivity, "35664594");
                }
            }
        }

        @Override
        public void onProgressChanged(@NonNull AudioSeekBar bar, int progress, boolean fromUser) {
            // 这个方法可能会被非手动移动bar的情况触发，
            // 比如bar本身播放的时候，bar内部自动更新进度，
            // 也会触发这个方法，
            // 使用fromUser这个参数标示是否用户手动click的

            PathAudio pathAudio = getPathAudio();
            if (pathAudio != null && mListView != null) {
                // During a user drag, canSetProgress is false so onPlaying does not move the thumb
                // away from the user's finger; non-user updates leave it true.
                pathAudio.setCanSetProgress(!fromUser);
                // Updates the visible played-time text directly for the same child index that
                // getPathAudio used.
                TextView view = (TextView) mListView
                        .getChildAt(mPosition + mListView.getHeaderViewsCount()
                                - mListView.getFirstVisiblePosition())
                        .findViewById(R.id.tv_time_current);
                if (view != null) {
                    // The played time is scaled from the total, e.g. a total of 65000 ms at
                    // progress 40 gives 26000 ms, shown as 00:26.
                    long playedDuration = (pathAudio.getTotalDuration() * progress)
                            / 100L;
                    view.setText(formatTime(playedDuration));
                }
            }

        }

        @Override
        public void onStartTrackingTouch(@NonNull AudioSeekBar bar) {
            mTime = System.currentTimeMillis();
        }

        @Override
        public void onStopTrackingTouch(@NonNull AudioSeekBar bar) {
            // 动作修改时，还原进度更新
            if (mAudioPlayer != null) {
                PathAudio pathAudio = getPathAudio();
                if (pathAudio != null) {
                    // Progress updates from the player are re-enabled once the touch ends,
                    // whatever kind of touch it was.
                    pathAudio.setCanSetProgress(true);

                    long clickTime = System.currentTimeMillis() - mTime;
                    // A drag seeks if the audio is playing, or otherwise marks the bar playing and
                    // starts playback from the thumb, and is logged; a short tap only seeks, and
                    // only while the audio is playing.
                    if (clickTime > CLICK_TIME) {
                        if (bar.isPlay()) {
                            mAudioPlayer.seek((float) bar.getProgress() / (float) 100);
                        } else {
                            bar.setIsPlay(true);
                            mAudioPlayer.play(pathAudio, (float) bar.getProgress()
                                    / (float) 100);
                        }
                        //hubble对拖动进度条的统计
                        HubbleStatisticsUtils.onEvent(mActivity, "35664619");
                    } else {
                        if (bar.isPlay()) {
                            mAudioPlayer.seek((float) bar.getProgress() / (float) 100);
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the played-time view, total-time view and seek bar of the visible row that matches
     * an audio.
     */
    private interface FindAudioViewCallback {
        void onFind(@NonNull TextView playTimeView,@NonNull TextView timeView, @NonNull AudioSeekBar seekBar);
    }

    /**
     * Scans every position of type 2, maps it to its on-screen child and compares the seek bar
     * tag's id with the audio's id; only the first match gets the callback, and off-screen rows
     * are skipped, their state living on in the cached PathAudio.
     */
    private void findAudioView(@NonNull IAudio audio,
                               @NonNull FindAudioViewCallback callback) {
       if (mListView != null) {
            for (int i = 0; i < getCount(); i++) {
                if (getItemViewType(i) != 2) {
                    continue;
                }
                View child = mListView.getChildAt(i + mListView.getHeaderViewsCount()
                        - mListView.getFirstVisiblePosition());
                if (child == null) {
                    continue;
                }
                AudioSeekBar bar = child
                        .findViewById(R.id.audio_seek_bar);
                if (bar == null) {
                    continue;
                }
                Object object = bar.getTag();
                if (!(object instanceof PathAudio)) {
                    continue;
                }
                PathAudio pathAudio = (PathAudio) object;
                // A null id on either side never matches.
                if (pathAudio.getId() == null || audio.getId() == null
                        || !pathAudio.getId().equals(audio.getId())) {
                    continue;
                }

                TextView playedDuration = child.findViewById(R.id.tv_time_current);
                TextView totalDuration = child.findViewById(R.id.tv_time_total);
                // A matched row that lacks its time views ends the search without a callback.
                if (playedDuration == null || totalDuration == null) {
                    return;
                }
                callback.onFind(playedDuration,totalDuration,bar);
                return;
            }
        }
    }

    @Override
    public void onFinished(@NonNull IAudio audio) {
        // Logs the finish event.
        HomeworkHubbleUtil.homeworkAudioFinished(mActivity);
        // Resets the visible row to 00:00 and clears the PathAudio's played duration, so the row
        // shows the start again when rebound.
        findAudioView(audio, new FindAudioViewCallback() {
            @Override
            public void onFind(@NonNull TextView playTimeView, @NonNull TextView timeView , @NonNull AudioSeekBar seekBar) {
                playTimeView.setText(formatTime(0));
                seekBar.setIsPlay(false);
                seekBar.setProgress(0);
                ((PathAudio) audio).setPlayedDuration(0);
            }
        });
    }

    @Override
    public void onPlayError(@NonNull IAudio audio, int errorCode) {
        // Shows a toast and stops the matching row's play state, leaving its progress where it
        // was.
        ToastManager.getInstance().showToast(mActivity, R.string.can_not_play_audio);
        findAudioView(audio, new FindAudioViewCallback() {
            @Override
            public void onFind(@NonNull TextView playedDuration,@NonNull TextView totalDuration, @NonNull AudioSeekBar seekBar) {
                seekBar.setIsPlay(false);
            }
        });
    }

    @Override
    public void onPlaying(@NonNull IAudio audio,@NonNull  final Long duration,@NonNull final  Float progress) {
        // The progress fraction drives both the text and the bar, e.g. a total of 65000 ms at 0.5
        // shows 00:32 with the bar at 50; updates are skipped while the user is dragging.
        findAudioView(audio, new FindAudioViewCallback() {
            @Override
            public void onFind(@NonNull TextView playTimeView, @NonNull TextView timeView,@NonNull  AudioSeekBar seekBar) {
                PathAudio p = (PathAudio) audio;
                if (p.canSetProgress()) {
                    playTimeView.setText(formatTime((long) (p.getTotalDuration() * progress)));
                    seekBar.setProgress((int) (progress * 100.0F));
                }
            }
        });
    }

    @Override
    public void onPrepareError(@NonNull IAudio audio, @NonNull Throwable throwable) {
        // Logs the error, shows a toast and stops the matching row's play state.
        HomeworkHubbleUtil.homeworkAudioPrepareError(mActivity);
        ToastManager.getInstance().showToast(mActivity, R.string.can_not_play_audio);
        findAudioView(audio, new FindAudioViewCallback() {
            @Override
            public void onFind(@NonNull TextView playedDuration, @NonNull TextView totalDuration, @NonNull AudioSeekBar seekBar) {
                seekBar.setIsPlay(false);
            }
        });
    }

    @Override
    public void onPrepared(@NonNull IAudio audio,@NonNull  Long duration) {
        // Logs the event and replaces the length × 1000 estimate with the duration the player
        // reports, so later progress text uses the real total.
        HomeworkHubbleUtil.homeworkAudioPrepared(mActivity);
        ((PathAudio) audio).setTotalDuration(duration);
    }

    @Override
    public void onPreparing(@NonNull IAudio audio) {
        // Only a toast is shown; the row's state is left unchanged.
        ToastManager.getInstance().showToast(mActivity, R.string.trying_to_obtain_audio);
    }

    @Override
    public void onStop(@NonNull IAudio audio) {
        // Only the play state of the matching row is cleared; its progress is kept.
        findAudioView(audio, new FindAudioViewCallback() {
            @Override
            public void onFind(@NonNull TextView playedDuration, @NonNull TextView totalDuration, @NonNull AudioSeekBar seekBar) {
                seekBar.setIsPlay(false);
            }
        });
    }

    /**
     * Package-visible wrapper over the mm:ss formatter.
     */
    static String formatTime(long time) {
        return getTimeInMS(time);
    }

    /**
     * Formats milliseconds as mm:ss, zero-padding each part to two digits with no cap on minutes,
     * e.g. 125000 gives "02:05" and 3725000 gives "62:05".
     */
    private static String getTimeInMS(long milliseconds) {
        StringBuilder time = new StringBuilder();
        int minute = (int) (milliseconds / 1000 / 60);
        int second = (int) ((milliseconds - minute * 60 * 1000) / 1000);
        if (minute < 10) {
            time.append(0);
        }
        time.append(minute);
        time.append(":");
        if (second < 10) {
            time.append(0);
        }
        time.append(second);
        return time.toString();
    }

    /*
    暂停播放
     */
    public void pauseAudioPlayer() {
        // Goes to the singleton directly, so it also works when this adapter never set up
        // mAudioPlayer.
        AudioPlayer.getInstance().pause();
    }

    /*
    释放播放资源
     */
    public void releaseAudioPlayer(){
        // Unregisters this adapter before releasing, so the player stops calling back into its
        // rows.
        AudioPlayer.getInstance().unRegisterCallback(this);
        AudioPlayer.getInstance().release();
    }

    /**
     * Must be called before audio rows can be matched by getPathAudio or findAudioView.
     */
    public void setListView(@NonNull SlidBotomListView listView) {
        this.mListView = listView;
    }

    /**
     * Seek bars add the layout as an intercept target on binds that happen after this call.
     */
    public void setSlideBottomLayout(@NonNull SlideBottomLayout slideBottomLayout){
        this.mSlideBottomLayout = slideBottomLayout;
    }

    /**
     * Receives the commentTag of the answer the user asked to delete, by way of
     * SubmitExerciseManager's dialog.
     */
    public interface DeleteListener {
        void delete(String studentAnswerId);
    }
}
