/*
 * Binds a list of teacher comments to ListView rows, where each row can show an image, text and an
 * audio clip with a seek bar, and the first row also shows the teacher's avatar and name.
 * setListView attaches the adapter, and setData copies and sorts the comments and then refreshes
 * the list. Rows with audio get a PathAudio and a seek-bar listener cached by list position, and
 * the adapter registers itself with the shared AudioPlayer. Player callbacks find the on-screen
 * row for a clip through a reverse lookup in the position map and update its seek bar and time
 * labels. onPause and onDestroy must be forwarded from the host to pause or release the player.
 */
package com.callaria.superclass.homework.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.base.av.audio.AudioCallback;
import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.base.av.audio.IAudio;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.question.bean.PathAudio;
import com.callaria.superclass.common.question.utils.TimeTransferUtils;
import com.callaria.superclass.common.question.widget.AudioSeekBar;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.Comment;
import com.callaria.superclass.homework.bean.Teacher;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.IInterceptMoveTouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ExamReportCommentAdapter extends BaseAdapter implements AudioCallback {
    @NonNull
    private Context mContext;

    @Nullable
    private List<Comment> mDataList;

    @Nullable
    private Teacher mTeacherData;

    @Nullable
    private AudioPlayer mAudioPlayer;

    @Nullable
    private ListView mListView;

    /**
     * Maps list position to that row's PathAudio so playback state survives view recycling;
     * findAudioView also searches it in reverse to map a clip back to a row.
     */
    @Nullable
    private SparseArray<PathAudio> mPathAudiArray;

    /**
     * Listener per list position, reused on every bind so each seek bar controls the clip of the
     * row it currently shows.
     */
    @Nullable
    private SparseArray<AudioSeekBarOnChangeListener> mAudioSeekBarListenerArray;

    /**
     * Touch-interception handlers handed to every audio seek bar as it is bound.
     */
    @Nullable
    private Set<IInterceptMoveTouchEvent> mIInterceptMoveTouchEventSet;

    public ExamReportCommentAdapter(@NonNull Context context) {
        mContext = context;
    }

    /**
     * The set is created on first use, and adding the same handler twice keeps one entry.
     */
    public void addIInterceptMoveTouchEvent(@NonNull IInterceptMoveTouchEvent iInterceptMoveTouchEvent) {
        if (mIInterceptMoveTouchEventSet == null) {
            mIInterceptMoveTouchEventSet = new HashSet<>(2);
        }

        mIInterceptMoveTouchEventSet.add(iInterceptMoveTouchEvent);
    }

    @Override
    public int getCount() {
        if (mDataList == null) {
            return 0;
        }

        return mDataList.size();
    }

    @Nullable
    public List<Comment> getData() {
        return mDataList;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range or negative positions yield null instead of throwing.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        } else {
            return mDataList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled row already carries its ViewHolder as a tag, so lookups by id happen only
        // once per inflated row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exam_report_comment, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // If the layout lacks any expected child, the row is returned without binding so the later
        // calls cannot dereference null.
        if (viewHolder.getImageViewImage() == null || viewHolder.getTextViewText() == null || viewHolder.getIvTeacherAvatar() == null
                || viewHolder.getTvTeacherName() == null || viewHolder.getLinearLayoutAudio() == null
                || viewHolder.getAudioSeekBar() == null
                || viewHolder.getTextViewPlayedDuration() == null
                || viewHolder.getTextViewTotalDuration() == null) {
            return convertView;
        }

        // Everything starts hidden because a recycled row may still show the previous comment's
        // image, text, audio or teacher info.
        viewHolder.getImageViewImage().setVisibility(View.GONE);
        viewHolder.getTextViewText().setVisibility(View.GONE);
        viewHolder.getLinearLayoutAudio().setVisibility(View.GONE);
        viewHolder.getIvTeacherAvatar().setVisibility(View.INVISIBLE);
        viewHolder.getTvTeacherName().setVisibility(View.INVISIBLE);

        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return convertView;
        }

        // Runs before the null-comment check, so row 0 still shows the teacher even when its
        // comment is null.
        setTeacherData(viewHolder, mTeacherData, position);// set teacher's data

        Comment comment = mDataList.get(position);
        if (comment == null) {
            return convertView;
        }

        if (comment.getImage() != null) {
            viewHolder.getImageViewImage().setVisibility(View.VISIBLE);
            // Loads through the application context so the request is not tied to the lifecycle of
            // mContext.
            Glide.with(mContext.getApplicationContext()).asBitmap()
                    .load(comment.getImage().getUrl())
                    .apply(new RequestOptions().centerCrop())
                    .into(viewHolder.getImageViewImage());
        }

        if (!TextUtils.isEmpty(comment.getText())) {
            viewHolder.getTextViewText().setVisibility(View.VISIBLE);
            viewHolder.getTextViewText().setText(comment.getText());
        }

        // Only rows whose comment has an audio URL become visible and wired; the others keep the
        // audio area hidden from the reset above.
        setAudioData(viewHolder, comment, position);

        return convertView;
    }

    /**
     * Clears the data but does not call notifyDataSetChanged, and dropping mListView makes later
     * player callbacks find no row to update.
     */
    public void onDestroy() {
        if (mDataList != null) {
            mDataList.clear();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.unRegisterCallback(this);
            mAudioPlayer.release();
        }

        if (mPathAudiArray != null) {
            mPathAudiArray.clear();
        }

        mListView = null;
    }

    @Override
    public void onFinished(@NonNull IAudio audio) {
        HomeworkHubbleUtil.homeworkAudioFinished(mContext);
        findAudioView(audio, new FindAudioViewCallback() {
            @Override
            public void onFind(@NonNull TextView textViewPlayedDuration, @NonNull TextView textViewTotalDuration, @NonNull AudioSeekBar audioSeekBar) {
                // Resetting the stored played duration as well as the label means a row rebound
                // later also starts from zero.
                textViewPlayedDuration.setText(TimeTransferUtils.getTimeInMS(0L));
                audioSeekBar.setIsPlay(false);
                audioSeekBar.setProgress(0);
                ((PathAudio) audio).setPlayedDuration(0L);
            }
        });
    }

    public void onPause() {
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }
    }

    @Override
    public void onPlayError(@NonNull IAudio audio, int errorCode) {
        ToastManager.getInstance().showToast(mContext, R.string.can_not_play_audio);
        findAudioView(audio, new FindAudioViewCallback() {
            @Override
            public void onFind(@NonNull TextView textViewPlayedDuration, @NonNull TextView textViewTotalDuration, @NonNull AudioSeekBar audioSeekBar) {
                audioSeekBar.setIsPlay(false);
            }
        });
    }

    @Override
    public void onPlaying(@NonNull IAudio audio, @NonNull Long currentTime, @NonNull Float progress) {
        findAudioView(audio, new FindAudioViewCallback() {
            @Override
            public void onFind(@NonNull TextView textViewPlayedDuration, @NonNull TextView textViewTotalDuration, @NonNull AudioSeekBar audioSeekBar) {
                PathAudio pathAudio = (PathAudio) audio;

                // canSetProgress is false while the user drags, so player updates do not pull the
                // thumb away from the finger.
                if (pathAudio.canSetProgress()) {
                    // Scales the player's fraction to the seek bar's 0 to 100 range, e.g. 0.37
                    // becomes 37.
                    audioSeekBar.setProgress((int) (progress * 100));
                }
            }
        });
    }

    @Override
    public void onPrepareError(@NonNull IAudio audio, @NonNull Throwable e) {
        HomeworkHubbleUtil.homeworkAudioPrepareError(mContext);
        ToastManager.getInstance().showToast(mContext, R.string.can_not_play_audio);
        findAudioView(audio, new FindAudioViewCallback() {
            @Override
            public void onFind(@NonNull TextView textViewPlayedDuration, @NonNull TextView textViewTotalDuration, @NonNull AudioSeekBar audioSeekBar) {
                audioSeekBar.setIsPlay(false);
            }
        });
    }

    @Override
    public void onPrepared(@NonNull IAudio audio, @NonNull Long totalDuration) {
        // The duration reported by the player replaces the estimate set from the comment's length,
        // but the total label updates only when the row is next bound.
        HomeworkHubbleUtil.homeworkAudioPrepared(mContext);
        ((PathAudio) audio).setTotalDuration(totalDuration);
    }

    @Override
    public void onPreparing(@NonNull IAudio audio) {
        ToastManager.getInstance().showToast(mContext, R.string.trying_to_obtain_audio);
    }

    @Override
    public void onStop(@NonNull IAudio audio) {
        findAudioView(audio, new FindAudioViewCallback() {
            @Override
            public void onFind(@NonNull TextView textViewPlayedDuration, @NonNull TextView textViewTotalDuration, @NonNull AudioSeekBar audioSeekBar) {
                audioSeekBar.setIsPlay(false);
            }
        });
    }

    /**
     * Copies the comments into an adapter-owned list, so sorting does not reorder the caller's
     * list. Clearing both position maps drops clips and listeners that belonged to the old
     * positions.
     */
    public void setData(@NonNull List<Comment> dataList, Teacher teacherData) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        mDataList.clear();
        mDataList.addAll(dataList);
        mTeacherData = teacherData;
        if (mPathAudiArray != null) {
            mPathAudiArray.clear();
        }
        if (mAudioSeekBarListenerArray != null) {
            mAudioSeekBarListenerArray.clear();
        }

        // comments with text come first, then those with an image
        Collections.sort(mDataList, new Comparator<Comment>() {
            @Override
            public int compare(Comment o1, Comment o2) {
                if (o1.getText() != null && o2.getText() == null) {
                    return -1;
                }

                if (o2.getText() != null && o1.getText() == null) {
                    return 1;
                }

                if (o1.getImage() != null && o2.getImage() == null) {
                    return -1;
                }

                if (o2.getImage() != null && o1.getImage() == null) {
                    return 1;
                }

                // Ties return 0, and since Collections.sort is stable, comments in the same group
                // keep their incoming order, e.g. [image-only A, text-only B, image-only C]
                // becomes [B, A, C].
                return 0;
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Must be called for player callbacks to reach rows, because findAudioView reads the visible
     * children from this ListView.
     */
    public void setListView(@NonNull ListView listView) {
        mListView = listView;
        mListView.setAdapter(this);
    }

    /**
     * Updates a clip's row only while that row is on screen. Rows off screen are skipped and take
     * their state from the PathAudio when getView binds them again.
     */
    private void findAudioView(@NonNull final IAudio audio, @NonNull FindAudioViewCallback callback) {
        if (mPathAudiArray == null || mListView == null) {
            return;
        }

        // This is a linear search that compares by reference, so only the exact PathAudio instance
        // stored for a row is found.
        int indexOfValue = mPathAudiArray.indexOfValue((PathAudio) audio);
        if (indexOfValue < 0) {
            return;
        }

        int findedPosition = mPathAudiArray.keyAt(indexOfValue);
        if (findedPosition == -1) {
            return;
        }

        // Converts a list position to a child index, e.g. position 7 with position 5 first visible
        // gives child 2; an index outside the visible children returns null.
        View findedView = mListView.getChildAt(findedPosition - mListView.getFirstVisiblePosition());
        if (findedView != null) {
            callback.onFind((TextView) findedView.findViewById(R.id.exam_report_comment_tv_played_duration),
                    (TextView) findedView.findViewById(R.id.exam_report_comment_tv_total_duration),
                    (AudioSeekBar) findedView.findViewById(R.id.exam_report_comment_audio_seek_bar));
        }
    }

    private void setAudioData(ViewHolder viewHolder, Comment comment, int position) {
        if (comment.getAudio() == null || comment.getAudio().getUrl() == null) {
            return;
        }

        // Fetches the shared player, initialises it and registers this adapter only on the first
        // row with audio.
        if (mAudioPlayer == null) {
            mAudioPlayer = AudioPlayer.getInstance();
            mAudioPlayer.init(mContext.getApplicationContext());
            mAudioPlayer.registerCallback(this);
        }

        viewHolder.getLinearLayoutAudio().setVisibility(View.VISIBLE);

        if (mPathAudiArray == null) {
            mPathAudiArray = new SparseArray<>();
        }

        // Reusing the cached clip keeps the played and total durations when a row scrolls away and
        // comes back.
        PathAudio pathAudio = mPathAudiArray.get(position);
        if (pathAudio == null) {
            pathAudio = PathAudio.obtain(comment.getAudio().getUrl());
            // Multiplies the comment's length by 1000 as the starting total, e.g. 12 becomes
            // 12000, until onPrepared reports the real duration.
            pathAudio.setTotalDuration(comment.getAudio().getLength().intValue() * 1000);
            mPathAudiArray.put(position, pathAudio);
        }

        if (mAudioSeekBarListenerArray == null) {
            mAudioSeekBarListenerArray = new SparseArray<>();
        }

        AudioSeekBarOnChangeListener audioSeekBarOnChangeListener = mAudioSeekBarListenerArray.get(position);
        if (audioSeekBarOnChangeListener == null) {
            audioSeekBarOnChangeListener = new AudioSeekBarOnChangeListener(position, pathAudio);
            mAudioSeekBarListenerArray.put(position, audioSeekBarOnChangeListener);
        }

        // Set on every bind because a recycled seek bar may still hold the listener of the row it
        // showed before.
        viewHolder.getAudioSeekBar().setOnChangedListener(audioSeekBarOnChangeListener);

        if (mIInterceptMoveTouchEventSet != null) {
            viewHolder.getAudioSeekBar().addIInterceptMoveTouchEvent(mIInterceptMoveTouchEventSet);
        }

        // Labels are rebuilt from the cached clip, so a recycled row shows this clip's progress
        // rather than its previous one's.
        viewHolder.getTextViewPlayedDuration().setText(TimeTransferUtils.getTimeInMS(pathAudio.getPlayedDuration()));
        viewHolder.getTextViewTotalDuration().setText(TimeTransferUtils.getTimeInMS(pathAudio.getTotalDuration()));
    }

    /**
     * Only position 0 shows teacher info. On other rows the avatar is INVISIBLE and keeps its
     * space while the name is GONE; with a null teacher, row 0 keeps the INVISIBLE state set in
     * getView.
     */
    private void setTeacherData(ViewHolder viewHolder, Teacher teacherData, int position) {
        if (position == 0) {
            if (teacherData != null) {
                viewHolder.getIvTeacherAvatar().setVisibility(View.VISIBLE);
                viewHolder.getTvTeacherName().setVisibility(View.VISIBLE);
                ImageRender.getInstance().setImage(
                        viewHolder.getIvTeacherAvatar(),
                        teacherData.getIcon(),
                        R.drawable.default_teacher_image);
                viewHolder.getTvTeacherName().setText(teacherData.getName());
            }
        } else {
            viewHolder.getIvTeacherAvatar().setVisibility(View.INVISIBLE);
            viewHolder.getTvTeacherName().setVisibility(View.GONE);
        }
    }

    /**
     * Receives the three audio views of a row that findAudioView located.
     */
    private interface FindAudioViewCallback {
        void onFind(@NonNull TextView textViewPlayedDuration, @NonNull TextView textViewTotalDuration, @NonNull AudioSeekBar audioSeekBar);
    }

    /**
     * Caches a row's child views; each field is null if the inflated layout has no view with that
     * id.
     */
    private static final class ViewHolder {
        @Nullable
        private ImageView mImageViewImage;

        @Nullable
        private TextView mTextViewText;

        @Nullable
        private LinearLayout mLinearLayoutAudio;

        @Nullable
        private AudioSeekBar mAudioSeekBar;

        @Nullable
        private TextView mTextViewPlayedDuration;

        @Nullable
        private TextView mTextViewTotalDuration;

        @Nullable
        private ImageView mIvTeacherAvatar;

        @Nullable
        private TextView mTvTeacherName;

        public ViewHolder(@NonNull View view) {
            mImageViewImage = view.findViewById(R.id.exam_report_comment_iv_image);
            mTextViewText = view.findViewById(R.id.exam_report_comment_tv_text);
            mLinearLayoutAudio = view.findViewById(R.id.exam_report_comment_linear_layout_audio);
            mAudioSeekBar = view.findViewById(R.id.exam_report_comment_audio_seek_bar);
            mTextViewPlayedDuration = view.findViewById(R.id.exam_report_comment_tv_played_duration);
            mTextViewTotalDuration = view.findViewById(R.id.exam_report_comment_tv_total_duration);
            mIvTeacherAvatar = view.findViewById(R.id.exam_report_comment_iv_teacher_avatar);
            mTvTeacherName = view.findViewById(R.id.exam_report_comment_tv_teacher_name);
        }

        @Nullable
        AudioSeekBar getAudioSeekBar() {
            return mAudioSeekBar;
        }

        @Nullable
        ImageView getImageViewImage() {
            return mImageViewImage;
        }

        @Nullable
        ImageView getIvTeacherAvatar() {
            return mIvTeacherAvatar;
        }

        @Nullable
        LinearLayout getLinearLayoutAudio() {
            return mLinearLayoutAudio;
        }

        @Nullable
        TextView getTextViewPlayedDuration() {
            return mTextViewPlayedDuration;
        }

        @Nullable
        TextView getTextViewText() {
            return mTextViewText;
        }

        @Nullable
        TextView getTextViewTotalDuration() {
            return mTextViewTotalDuration;
        }

        @Nullable
        TextView getTvTeacherName() {
            return mTvTeacherName;
        }
    }

    /**
     * Handles one row's seek bar, tied to the list position and clip it was created for in
     * setAudioData.
     */
    private final class AudioSeekBarOnChangeListener implements AudioSeekBar.OnChangedListener {
        /**
         * Touches held up to this many milliseconds count as a tap rather than a drag in
         * onStopTrackingTouch.
         */
        private static final long CLICK_TIME = 100;

        private int mPosition;

        @NonNull
        private PathAudio mAudio;

        /**
         * Time the current touch began, set in onStartTrackingTouch.
         */
        private long mTime;

        private AudioSeekBarOnChangeListener(int position, @NonNull PathAudio pathAudio) {
            mPosition = position;
            mAudio = pathAudio;
        }

        @Override
        public void onPause(@NonNull AudioSeekBar audioSeekBar) {
            if (mAudioPlayer != null) {
                mAudioPlayer.pause();
                HubbleStatisticsUtils.onEvent(mContext, "35664608");
            }
        }

        @Override
        public void onPlay(@NonNull AudioSeekBar audioSeekBar) {
            if (mAudioPlayer != null) {
                // Starts from the thumb position as a fraction, e.g. progress 40 plays from 0.4.
                mAudioPlayer.play(mAudio, audioSeekBar.getProgress() / 100.0f);
                HubbleStatisticsUtils.onEvent(mContext, "35664594");
            }
        }

        @Override
        public void onProgressChanged(@NonNull AudioSeekBar audioSeekBar, int progress, boolean fromUser) {
            // A user drag blocks player-driven updates from onPlaying until onStopTrackingTouch
            // turns them back on.
            mAudio.setCanSetProgress(!fromUser);

            if (mListView != null) {
                TextView textViewPlayedDuration = mListView.getChildAt(mPosition - mListView.getFirstVisiblePosition())
                        .findViewById(R.id.exam_report_comment_tv_played_duration);
                if (textViewPlayedDuration != null) {
                    // Shows the time under the thumb as total times progress over 100, e.g. 60000
                    // at 25 gives 15000.
                    textViewPlayedDuration.setText(TimeTransferUtils.getTimeInMS(mAudio.getTotalDuration() * progress / 100L));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(@NonNull AudioSeekBar audioSeekBar) {
            mTime = System.currentTimeMillis();
        }

        @Override
        public void onStopTrackingTouch(@NonNull AudioSeekBar audioSeekBar) {
            // Re-enables player-driven thumb updates now that the touch has ended.
            mAudio.setCanSetProgress(true);

            if (mAudioPlayer != null) {
                // A touch longer than CLICK_TIME seeks when playing or starts playback from the
                // thumb when paused, e.g. 250ms on a paused bar at 30 plays from 0.3.
                if (System.currentTimeMillis() - mTime > CLICK_TIME) {
                    if (audioSeekBar.isPlay()) {
                        mAudioPlayer.seek(audioSeekBar.getProgress() / 100.0f);
                    } else {
                        audioSeekBar.setIsPlay(true);
                        mAudioPlayer.play(mAudio, audioSeekBar.getProgress() / 100.0f);
                    }

                    HubbleStatisticsUtils.onEvent(mContext, "35664619");
                } else {
                    // A short tap only seeks, and only while the clip is already playing.
                    if (audioSeekBar.isPlay()) {
                        mAudioPlayer.seek(audioSeekBar.getProgress() / 100.0f);
                    }
                }
            }
        }
    }
}
