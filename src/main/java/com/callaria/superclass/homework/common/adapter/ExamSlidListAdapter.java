/*
 * Shows a list of submitted answer items as text, image or voice rows, each with a delete button
 * that hands the item's commentTag and deleteListener to SubmitExamManager's dialog. Voice rows
 * share the AudioPlayer singleton, and the adapter registers itself as that player's callback.
 * Each audio path maps to one PathAudio, so played and total durations survive row recycling.
 * Player callbacks find the on-screen row whose seek bar tag matches the playing audio and update
 * its time text and progress. Seek bar touches go back through AudioSeekBarOnChangeListener to
 * play, pause or seek. setListView must be called first, because row lookups return early while
 * the list view is null.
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
import com.callaria.superclass.homework.common.business.SubmitExamManager;
import com.callaria.superclass.homework.common.dialog.DialogUtils;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.common.widget.SlideBottomLayout;
import com.callaria.superclass.homework.courseexam.ui.DoExamActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the list's data adapter and the AudioCallback for every voice row it binds.
 */
public final class ExamSlidListAdapter extends BaseAdapter implements AudioCallback {

    /**
     * Touch interceptor handed to each voice row's seek bar; set only when the host activity is a
     * DoExamActivity.
     */
    @Nullable
    private InterceptMoveTouchEventViewPager mViewPager;
    @Nullable
    private SlidBotomListView mListView;
    /**
     * Set through setSlideBottomLayout; when null, seek bars get no interceptor for it.
     */
    @Nullable
    private SlideBottomLayout mSlideBottomLayout;
    private DeleteListener deleteListener;
    /**
     * Used for the delete dialog, toasts and statistics events.
     */
    private Activity mActivity;
    /**
     * Passed to the text detail dialog when a text row is tapped.
     */
    private String mEventTag;
    @NonNull
    private final Map<String, PathAudio> mPathAudioSet = new HashMap<>();
    /**
     * The caller's list is stored without a copy, so getView and the click handlers always read
     * its current contents.
     */
    private List<ExerciseResultData.ExerciseAndCommentData>  mDatas;
    /**
     * Set lazily by the first voice row with a non-empty path. Until then, play, pause and seek
     * from the seek bars do nothing.
     */
    private AudioPlayer mAudioPlayer;

    public interface DeleteListener {
        void delete(String id);
    }

    /**
     * Only a DoExamActivity host provides a view pager; any other Activity leaves mViewPager null.
     */
    public ExamSlidListAdapter(Activity context, List<ExerciseResultData.ExerciseAndCommentData> datas,DeleteListener deleteListener,String tag){
        this.mDatas = datas;
        this.mActivity = context;
        this.deleteListener = deleteListener;
        if (mActivity instanceof DoExamActivity) {
            mViewPager = ((DoExamActivity) context).getExamViewPager();
        }
        this.mEventTag = tag;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public int getViewTypeCount() {
        // ListView requires every getItemViewType result to lie in 0 to 13 here, so
        // submit_item.type must stay below 14. Only types 1, 2 and 3 are rendered.
        return 14;
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).submit_item.type;//type:1代表图片，2代表语音,3代表文本
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Each branch follows the same pattern: inflate and cache views in a ViewHolder tag, or reuse
     * the recycled holder. Because view types keep recycling per type, a reused holder always has
     * the fields of its own layout set.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);
        if (type == 3) {//3,文本
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_question_text, null);
                holder.tvQuestionText = convertView.findViewById(R.id.tv_question_text);
                holder.ivQuestionTextdel = convertView.findViewById(R.id.iv_question_textdel);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            /**文本**/
            final ViewHolder finalHolder = holder;
            // Listeners are set again on every bind, so they always capture the position this row
            // is now showing.
            holder.tvQuestionText.setText(mDatas.get(position).submit_item.text);
            holder.ivQuestionTextdel.setVisibility(View.VISIBLE);
            /**删除文本**/
            holder.ivQuestionTextdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GTHomeworkLog.INSTANCE.log("删除文本");
                    String commentTag= "";
                    // The position is checked again at click time because the list may have shrunk
                    // since this row was bound. An empty commentTag means no dialog is opened.
                    if (mDatas != null && position>=0 && mDatas.size()>position) {
                        commentTag = mDatas.get(position).submit_item.commentTag;
                    }
                    if (!TextUtils.isEmpty(commentTag)) {
                        SubmitExamManager.getInstance().showDialog(mActivity , commentTag, deleteListener);
                    }
                }
            });
            /**查看文本**/
            finalHolder.tvQuestionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows whatever text the row currently displays, which is the text bound most
                    // recently.
                    DialogUtils.dialogExerciseText(parent.getContext(),finalHolder.tvQuestionText.getText().toString(), mEventTag);
                    HubbleStatisticsUtils.onEvent(parent.getContext(), "40766736");
                }
            });
        } else if (type == 1) {//1,图片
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

            /**图片**/
            String pic_url = "";
            if (mDatas.get(position).submit_item.isLocalSource) {//本地路径
                pic_url = "file://"+ mDatas.get(position).submit_item.imageLocalPath;
            } else {//网络路径
                pic_url = mDatas.get(position).submit_item.image != null ? mDatas.get(position).submit_item.image.url : "";
            }
            ImageRender.getInstance().setImage(holder.ivQuestionImage, pic_url, 0);
            holder.ivQuestionImagedel.setVisibility(View.VISIBLE);
            /**查看大图**/
            final String url = pic_url;
            // Opens the full-size viewer with the URL resolved at bind time.
            holder.rlQuestionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBrowseActivity.navigatoToFullImageActivity(parent.getContext(), url);
                    GTHomeworkLog.INSTANCE.log("查看大图");

                }
            });
            /**删除图片**/
            holder.ivQuestionImagedel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GTHomeworkLog.INSTANCE.log("删除图片");
                    String commentTag= "";
                    if (mDatas != null && position>=0 && mDatas.size()>position) {
                        commentTag = mDatas.get(position).submit_item.commentTag;
                    }
                    if (!TextUtils.isEmpty(commentTag)) {
                        SubmitExamManager.getInstance().showDialog(mActivity , commentTag, deleteListener);
                    }
                }
            });

        } else if (type == 2) {//2,语音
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

            /**删除录音**/
            holder.ivQuestionVoicedel.setVisibility(View.VISIBLE);
            /**删除录音**/
            holder.ivQuestionVoicedel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GTHomeworkLog.INSTANCE.log("删除录音");
                    String commentTag= "";
                    if (mDatas != null && position>=0 && mDatas.size()>position) {
                        commentTag = mDatas.get(position).submit_item.commentTag;
                    }
                    if (!TextUtils.isEmpty(commentTag)) {
                        SubmitExamManager.getInstance().showDialog(mActivity , commentTag, deleteListener);
                    }
                }
            });

            /**录音**/
            String localAudioPath = "";
            // For remote audio, the URL serves as both the map key and the playable path.
            String aurl = "";
            // Seconds, since it is multiplied by 1000 before being stored as total milliseconds.
            int duration = 0;
            if (mDatas.get(position).submit_item.isLocalSource) {//本地路径
                localAudioPath = mDatas.get(position).submit_item.audioLocalPath;
                duration = mDatas.get(position).submit_item.audioLength;

            } else {//网络路径
                aurl =  mDatas.get(position).submit_item.audio.url;
                localAudioPath = aurl;
                duration = mDatas.get(position).submit_item.audio.length;
            }

            // With an empty path, the row keeps its delete button but gets no player setup, tag or
            // listener.
            if (!TextUtils.isEmpty(localAudioPath)) {
                // The player is initialised once, with the application context, and this adapter
                // is registered for all of its callbacks.
                if (mAudioPlayer == null) {
                    mAudioPlayer = AudioPlayer.getInstance();
                    mAudioPlayer.init(holder.audioSeekBar.getContext().getApplicationContext());
                    mAudioPlayer.registerCallback(this);
                }

                // Reusing the stored PathAudio lets a recycled row show the progress that was
                // saved for that path.
                PathAudio pathAudio = mPathAudioSet.get(localAudioPath);
                if (pathAudio == null) {
                    pathAudio = PathAudio.obtain(localAudioPath);
                    pathAudio.setPlayedDuration(0L);
                    // For example, 75 seconds becomes 75000 ms and shows "01:15" until onPrepared
                    // replaces it with the player's own total.
                    pathAudio.setTotalDuration(duration * 1000L);
                    mPathAudioSet.put(localAudioPath, pathAudio);
                }
                // This tag is how findAudioView and getPathAudio map a seek bar back to its audio.
                holder.audioSeekBar.setTag(pathAudio);
                if (mViewPager != null) {
                    holder.audioSeekBar.addIInterceptMoveTouchEvent(mViewPager);
                }
                if (mSlideBottomLayout != null) {
                    holder.audioSeekBar.addIInterceptMoveTouchEvent(mSlideBottomLayout);
                }
                if (mListView != null) {
                    holder.audioSeekBar.addIInterceptMoveTouchEvent(mListView);
                }
                // Each seek bar gets one listener, created only once. On recycle, its mPosition is
                // updated instead, so lookups target the row now bound. The cast relies on this
                // adapter being the only code that sets these listeners.
                if (holder.audioSeekBar.getOnChangedListener() == null) {
                    holder.audioSeekBar.setOnChangedListener(new AudioSeekBarOnChangeListener(position));
                } else {
                    ((AudioSeekBarOnChangeListener) holder.audioSeekBar.getOnChangedListener()).mPosition = position;
                }
                // Times come from PathAudio rather than the item, so they reflect the last
                // playback state.
                holder.tvAudioTimeCurrent.setText(getTimeInMS(pathAudio.getPlayedDuration()));
                holder.tvAudioTimeTotal.setText(getTimeInMS(pathAudio.getTotalDuration()));
            }
        } else {
            return null;
        }
        return convertView;
    }
    /**
     * Calls the singleton directly, so it works even before mAudioPlayer has been set.
     */
    public void pauseAudioPlayer() {
        AudioPlayer.getInstance().pause();
    }

    /**
     * Unregistering first stops this adapter from receiving further callbacks from the shared
     * player.
     */
    public void releaseAudioPlayer(){
        AudioPlayer.getInstance().unRegisterCallback(this);
        AudioPlayer.getInstance().release();
    }
    /**
     * One holder class serves all three layouts; only the fields belonging to the inflated layout
     * are set.
     */
    static class ViewHolder {
        private RoundedImageView ivQuestionImage;//我的作答图片
        private ImageView ivQuestionImagedel;//删除我的图片
        private ImageView ivLookbigpic;//放大镜按钮，查看大图
        private TextView tvQuestionText;//文本
        private  ImageView ivQuestionTextdel;//删除文本
        private  AudioSeekBar audioSeekBar;//播放录音
        private  ImageView  ivQuestionVoicedel;//删除我的录音
        private  TextView tvAudioTimeCurrent;//播放时间
        private  TextView tvAudioTimeTotal;//总共时间
        private RelativeLayout rlQuestionImage;
    }

    @Override
    public void onPreparing(@NonNull IAudio audio) {
        ToastManager.getInstance().showToast(mActivity,R.string.trying_to_obtain_audio);
    }

    @Override
    public void onPrepared(@NonNull IAudio audio, @NonNull Long totalDuration) {
        HomeworkHubbleUtil.homeworkAudioPrepared(mActivity);
        PathAudio pathAudio = (PathAudio) audio;
        // The player's measured total overwrites the estimate from the item's stored length. The
        // cast holds because play is only ever given PathAudio objects here.
        pathAudio.setTotalDuration(totalDuration);//语音总时长
    }

    @Override
    public void onPrepareError(@NonNull IAudio audio, @NonNull Throwable throwable) {
        HomeworkHubbleUtil.homeworkAudioPrepareError(mActivity);
        ToastManager.getInstance().showToast(mActivity,R.string.can_not_play_audio);
        // Resets the matching row's play state so its button stops showing playing.
        findAudioView(audio, (tvTimeCurrent, tvTimeTotal, audioSeekBar) -> audioSeekBar.setIsPlay(false));
    }

    @Override
    public void onPlaying(@NonNull IAudio audio, @NonNull Long currentDuration, @NonNull Float percent) {
        // percent is a 0 to 1 fraction. With a 60000 ms total and 0.25, the time shows "00:15" and
        // progress is set to 25.
        findAudioView(audio, (tvTimeCurrent, tvTimeTotal, audioSeekBar) -> {//playing
            PathAudio pathAudio = (PathAudio) audio;
            // This is false while the user drags the bar, so playback updates do not fight the
            // finger.
            if (pathAudio.canSetProgress()) {
                tvTimeCurrent.setText(getTimeInMS((long) (pathAudio.getTotalDuration() * percent)));//播放时间
                audioSeekBar.setProgress((int) (percent*100));//进度条
            }
        });
    }

    @Override
    public void onFinished(@NonNull IAudio audio) {
        HomeworkHubbleUtil.homeworkAudioFinished(mActivity);
        // Resets the row's time and progress, and clears the stored played duration so a rebind
        // also shows zero.
        findAudioView(audio, (tvTimeCurrent, tvTimeTotal, audioSeekBar) -> {//finished
            tvTimeCurrent.setText(getTimeInMS(0L));//播放时间
            audioSeekBar.setIsPlay(false);
            audioSeekBar.setProgress(0);//进度条
            ((PathAudio) audio).setPlayedDuration(0L);
        });
    }

    @Override
    public void onPlayError(@NonNull IAudio audio, int errorCode) {
        ToastManager.getInstance().showToast(mActivity,R.string.can_not_play_audio);
        findAudioView(audio, (tvTimeCurrent, tvTimeTotal, audioSeekBar) -> audioSeekBar.setIsPlay(false));
    }

    @Override
    public void onStop(@NonNull IAudio audio) {
        findAudioView(audio, (tvTimeCurrent, tvTimeTotal, audioSeekBar) -> audioSeekBar.setIsPlay(false));
    }

    /**
     * Receives the time views and seek bar of the row matching an audio.
     */
    private interface FindAudioViewCallback {
        void onFind(@NonNull TextView tvTimeCurrent,
                    @NonNull TextView tvTimeTotal,
                    @NonNull AudioSeekBar audioSeekBar);
    }

    /**
     * Only voice rows on screen can match. The data index becomes a child index as index plus
     * header count minus first visible position; for example, index 5 with 1 header and first
     * visible 3 gives child 3. Off-screen rows give null and are skipped, so their views are not
     * updated. The search stops at the first row whose PathAudio id equals the audio's id. If that
     * row lacks its time views, it returns without calling back.
     */
    private void findAudioView(@NonNull IAudio audio, @NonNull FindAudioViewCallback callback) {
        if (mListView == null) {
            return;
        }
        for (int index = 0; index < getCount(); ++index) {
            if (getItemViewType(index) != 2) {
                continue;
            }
            View view = mListView.getChildAt(index + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition());
            if (null == view) {
                continue;
            }
            AudioSeekBar audioSeekBar = view.findViewById(R.id.audio_seek_bar);
            if (null == audioSeekBar || !(audioSeekBar.getTag() instanceof PathAudio)) {
                continue;
            }
            PathAudio pathAudio = (PathAudio) audioSeekBar.getTag();
            if (pathAudio.getId() == null || audio.getId() == null || !pathAudio.getId().equals(audio.getId())) {
                continue;
            }

            TextView tvTimeCurrent = view.findViewById(R.id.tv_time_current);
            TextView tvTimeTotal = view.findViewById(R.id.tv_time_total);
            if (null == tvTimeCurrent || null == tvTimeTotal) {
                return;
            }
            callback.onFind(tvTimeCurrent, tvTimeTotal, audioSeekBar);
            return;
        }

    }

    private final class AudioSeekBarOnChangeListener implements AudioSeekBar.OnChangedListener {

        /**
         * A release within 100 ms of touch-down counts as a tap rather than a drag.
         */
        private static final long CLICK_TIME = 100L;

        /**
         * Rewritten by getView when the seek bar is rebound to another position.
         */
        private int mPosition;
        private long mTime;

        private AudioSeekBarOnChangeListener(int position) {
            mPosition = position;
        }

        /**
         * Resolves the PathAudio of the row at mPosition using the same child-index arithmetic as
         * findAudioView. It returns null when the row is off screen or untagged.
         */
        @Nullable
        private PathAudio getPathAudio() {
            if (mListView == null) {
                return null;
            }
            View view = mListView.getChildAt(mPosition + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition());
            if (null == view) {
                return null;
            }
            AudioSeekBar audioSeekBar = view.findViewById(R.id.audio_seek_bar);
            if (null == audioSeekBar || !(audioSeekBar.getTag() instanceof PathAudio)) {
                return null;
            }
            return (PathAudio) audioSeekBar.getTag();
        }

        @Override
        public void onProgressChanged(@NonNull AudioSeekBar seekBar, int progress, boolean fromUser) {
            PathAudio pathAudio = getPathAudio();
            if (null == pathAudio || mListView == null) {
                return;
            }
            // User drags block onPlaying progress updates until onStopTrackingTouch turns them
            // back on.
            pathAudio.setCanSetProgress(!fromUser);
            // The child is not null-checked here because getPathAudio just found it at the same
            // index.
            TextView textView = (TextView) mListView.getChildAt(mPosition + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition()).findViewById(R.id.tv_time_current);
            if (textView == null) {
                return;
            }
            // For example, a 90000 ms total at progress 40 gives 36000 ms, shown as "00:36".
            textView.setText(getTimeInMS(pathAudio.getTotalDuration() * progress / 100));
        }

        @Override
        public void onStartTrackingTouch(@NonNull AudioSeekBar seekBar) {
            mTime = System.currentTimeMillis();
        }

        @Override
        public void onPlay(@NonNull AudioSeekBar seekBar) {
            if (null == mAudioPlayer) {
                return;
            }
            PathAudio pathAudio = getPathAudio();
            if (null == pathAudio) {
                return;
            }
            // Progress 0 to 100 is passed as a fraction, so 50 starts playback halfway through.
            mAudioPlayer.play(pathAudio, seekBar.getProgress() / 100f);
            HubbleStatisticsUtils.onEvent(mActivity, "35664594");
        }

        @Override
        public void onPause(@NonNull AudioSeekBar seekBar) {
            if (null == mAudioPlayer) {
                return;
            }
            mAudioPlayer.pause();
            HubbleStatisticsUtils.onEvent(mActivity, "35664608");
        }

        @Override
        public void onStopTrackingTouch(@NonNull AudioSeekBar seekBar) {
            if (mAudioPlayer == null) {
                return;
            }
            PathAudio pathAudio = getPathAudio();
            if (null == pathAudio) {
                return;
            }
            // Lets onPlaying drive the bar and time again after the drag ends.
            pathAudio.setCanSetProgress(true);
            // After a drag, playback seeks if already playing, or otherwise starts from the
            // dropped position and marks the bar as playing. A short tap only seeks when already
            // playing.
            if (System.currentTimeMillis() - mTime > CLICK_TIME) {
                if (seekBar.isPlay()) {
                    mAudioPlayer.seek(seekBar.getProgress() / 100f);
                } else {
                    seekBar.setIsPlay(true);
                    mAudioPlayer.play(pathAudio, seekBar.getProgress() / 100f);
                }
                HubbleStatisticsUtils.onEvent(mActivity, "35664619");
            } else if (seekBar.isPlay()) {
                mAudioPlayer.seek(seekBar.getProgress() / 100f);
            }
        }

    }
    //将毫秒数转化为分秒形式
    //mm:ss
    private static String getTimeInMS(long mss) {
        // Whole minutes, then the leftover seconds. For example, 125000 ms gives min 2 and sec 5,
        // shown as "02:05". Minutes are not capped, so 6000000 ms gives "100:00".
        int min = (int) (mss / 1000 / 60);
        int sec = (int) ((mss - min * 60 * 1000) / 1000);
        StringBuilder stringBuilder = new StringBuilder();
        if (min < 10) {
            stringBuilder.append(0);
        }
        stringBuilder.append(min).append(":");
        if (sec < 10) {
            stringBuilder.append(0);
        }
        stringBuilder.append(sec);
        return stringBuilder.toString();
    }


    /**
     * Without this call, voice rows cannot be found or controlled, because findAudioView and
     * getPathAudio return early.
     */
    public void setListView(@NonNull SlidBotomListView listView) {
        mListView = listView;
    }

    /**
     * Only rows bound after this call get the layout added as a seek bar interceptor.
     */
    public void setSlideBottomLayout(@NonNull SlideBottomLayout slideBottomLayout) {
        mSlideBottomLayout = slideBottomLayout;
    }
}
