/*
 * Shows a list of comments, each of which may have text, an image and audio, and plays the audio
 * through a shared AudioPlayer. setData copies the comments and sorts them into text, then image,
 * then audio-only order, and discards the per-position audio state. getView lazily creates the
 * player and keeps one PathAudio and one AudioControlListener per position, stored in SparseArrays
 * keyed by list position. Player callbacks arrive as IAudio, and applyToAudioItem maps each one
 * back to its position and updates that row only if it is visible in the ListView passed to
 * setListView. playingAudio records the clip that is playing so rebound rows can restore their
 * play state, and the owner must call onPause and onDestroy to pause or release the player.
 */
package com.callaria.superclass.homework.newexercise.adapter;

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
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.IInterceptMoveTouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @desc 解析 report
 */

public final class ExerciseReportAdapter extends BaseAdapter implements AudioCallback {

    @NonNull
    private Context context;

    /**
     * Set by setListView and cleared by onDestroy. While it is null, player callbacks and seek-bar
     * drags do not touch any row.
     */
    @Nullable
    private ListView listView;

    /**
     * Obtained on the first bind of a row that has audio and registered with this adapter as its
     * callback.
     */
    @Nullable
    private AudioPlayer audioPlayer;

    /**
     * The audio last reported as playing, so a rebound row can show its play state.
     */
    @Nullable
    private PathAudio playingAudio;

    @Nullable
    private List<Comment> comments;

    /**
     * Keyed by adapter position so that played and total durations survive row recycling. setData
     * clears it because sorting can move comments to other positions.
     */
    @Nullable
    private SparseArray<PathAudio> pathAudios;

    /**
     * One listener per position, reused across rebinds so its touch start time and clip stay tied
     * to that position.
     */
    @Nullable
    private SparseArray<AudioControlListener> audioControlListeners;

    /**
     * Handed to every audio seek bar on bind. Being a HashSet, a handler that is added twice is
     * kept only once.
     */
    @Nullable
    private Set<IInterceptMoveTouchEvent> interceptTouchEvents;

    public ExerciseReportAdapter(@NonNull Context pContext) {
        this.context = pContext;
    }

    public void addIInterceptMoveTouchEvent(@NonNull IInterceptMoveTouchEvent iInterceptMoveTouchEvent) {
        if (this.interceptTouchEvents == null) {
            this.interceptTouchEvents = new HashSet<>(2);
        }
        this.interceptTouchEvents.add(iInterceptMoveTouchEvent);
    }

    @Override
    public int getCount() {
        return this.comments == null ? 0 : this.comments.size();
    }

    @Nullable
    public List<Comment> getData() {
        return this.comments;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the current data give null instead of throwing.
        if (this.comments != null && position >= 0 && position < this.comments.size()) {
            return this.comments.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportViewHolder reportViewHolder;
        if (convertView != null) {
            reportViewHolder = (ReportViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_exercise_report, parent, false);
            reportViewHolder = new ReportViewHolder(convertView);
            convertView.setTag(reportViewHolder);
        }
        // If the layout lacks any expected child view, the row is returned as it is.
        if (reportViewHolder.imageView == null || reportViewHolder.textView == null
                || reportViewHolder.audioLayout == null || reportViewHolder.seekBar == null
                || reportViewHolder.playedDurationView == null || reportViewHolder.totalDurationView == null) {
            return convertView;
        }
        // All three sections are hidden first because a recycled row may have shown other content,
        // and each one is shown again below only if this comment has that content.
        reportViewHolder.imageView.setVisibility(View.GONE);
        reportViewHolder.textView.setVisibility(View.GONE);
        reportViewHolder.audioLayout.setVisibility(View.GONE);
        // An out-of-range position leaves the row with all sections hidden.
        if (this.comments == null || position < 0 || position >= this.comments.size()) {
            return convertView;
        }
        Comment comment = this.comments.get(position);
        if (comment.getImage() != null) {
            reportViewHolder.imageView.setVisibility(View.VISIBLE);
            Glide.with(this.context.getApplicationContext()).asBitmap().load(comment.getImage().getUrl())
                    .apply(new RequestOptions().centerCrop()).into(reportViewHolder.imageView);
        }
        if (!TextUtils.isEmpty(comment.getText())) {
            reportViewHolder.textView.setVisibility(View.VISIBLE);
            reportViewHolder.textView.setText(comment.getText());
        }
        // Audio with a null URL shows no audio section.
        if (comment.getAudio() != null && comment.getAudio().getUrl() != null) {
            // The singleton player is initialised with the application context once and registered
            // so its events reach this adapter's callbacks.
            if (this.audioPlayer == null) {
                this.audioPlayer = AudioPlayer.getInstance();
                this.audioPlayer.init(this.context.getApplicationContext());
                this.audioPlayer.registerCallback(this);
            }
            reportViewHolder.audioLayout.setVisibility(View.VISIBLE);
            PathAudio pathAudio;
            if (this.pathAudios == null) {
                this.pathAudios = new SparseArray<>();
            }
            pathAudio = this.pathAudios.get(position);
            // The comment's length is in seconds, so a length of 12 gives a total of 12000 ms
            // until onPrepared replaces it with the player's value.
            if (pathAudio == null) {
                pathAudio = PathAudio.obtain(comment.getAudio().getUrl());
                //秒数 * 1000ms = 时间总长
                pathAudio.setTotalDuration(comment.getAudio().getLength().intValue() * 1000);
                this.pathAudios.put(position, pathAudio);
            }

            if (this.audioControlListeners == null) {
                this.audioControlListeners = new SparseArray<>();
            }
            AudioControlListener audioControlListener = this.audioControlListeners.get(position);
            if (audioControlListener == null) {
                audioControlListener = new AudioControlListener(position, pathAudio);
                this.audioControlListeners.put(position, audioControlListener);
            }
            // The listener is set again on every bind, so a recycled seek bar controls the clip at
            // its new position.
            reportViewHolder.seekBar.setOnChangedListener(audioControlListener);
            if (this.interceptTouchEvents != null) {
                reportViewHolder.seekBar.addIInterceptMoveTouchEvent(this.interceptTouchEvents);
            }
            // This compares identity, so only the PathAudio object that onPlaying last reported
            // shows as playing.
            reportViewHolder.seekBar.setIsPlay(pathAudio == this.playingAudio);
            // The percentage is computed in long arithmetic, so 30000 ms played of 120000 ms gives
            // 25, and a total of 0 gives 0 instead of dividing by zero.
            reportViewHolder.seekBar.setProgress(pathAudio.getTotalDuration() > 0
                    ? (int) (pathAudio.getPlayedDuration() * 100L / pathAudio.getTotalDuration()) : 0);
            reportViewHolder.playedDurationView.setText(TimeTransferUtils.getTimeInMS(pathAudio.getPlayedDuration()));
            reportViewHolder.totalDurationView.setText(TimeTransferUtils.getTimeInMS(pathAudio.getTotalDuration()));
        }
        return convertView;
    }

    /**
     * Clears the comments, unregisters this callback, releases the player and drops the list view,
     * after which callbacks no longer update rows.
     */
    public void onDestroy() {
        if (this.comments != null) {
            this.comments.clear();
        }
        if (this.audioPlayer != null) {
            this.audioPlayer.unRegisterCallback(this);
            this.audioPlayer.release();
        }
        if (this.pathAudios != null) {
            this.pathAudios.clear();
        }
        this.listView = null;
    }

    /**
     * Pauses playback and forgets the playing clip so rows bound later show as stopped; visible
     * rows are not redrawn here.
     */
    public void onPause() {
        if (this.audioPlayer != null) {
            this.audioPlayer.pause();
        }
        this.playingAudio = null;
    }

    /**
     * Resets the row to 0 and stopped, and zeroes the clip's played duration so a later rebind
     * also starts at 0.
     */
    @Override
    public void onFinished(@NonNull IAudio audio) {
        HomeworkHubbleUtil.homeworkAudioFinished(context);
        this.playingAudio = null;
        this.applyToAudioItem(audio, new AudioItemFinder() {
            @Override
            public void onFind(@NonNull TextView playedDurationView, @NonNull TextView totalDurationView, @NonNull AudioSeekBar seekBar) {
                playedDurationView.setText(TimeTransferUtils.getTimeInMS(0L));
                seekBar.setIsPlay(false);
                seekBar.setProgress(0);
                ((PathAudio) audio).setPlayedDuration(0L);
            }
        });
    }

    /**
     * Shows a toast and marks the row as stopped, leaving the played duration unchanged.
     */
    @Override
    public void onPlayError(@NonNull IAudio audio, int what) {
        this.playingAudio = null;
        ToastManager.getInstance().showToast(this.context, R.string.can_not_play_audio);
        this.applyToAudioItem(audio, new AudioItemFinder() {
            @Override
            public void onFind(@NonNull TextView playedDurationView, @NonNull TextView totalDurationView, @NonNull AudioSeekBar seekBar) {
                seekBar.setIsPlay(false);
            }
        });
    }

    /**
     * Each progress tick records the playing clip and moves its seek bar, unless a user drag has
     * cleared canSetProgress. The progress value is a fraction, so 0.42 becomes 42.
     */
    @Override
    public void onPlaying(@NonNull IAudio audio, @NonNull Long playedDuration, @NonNull Float progress) {
        this.playingAudio = (PathAudio) audio;
        this.applyToAudioItem(audio, new AudioItemFinder() {
            @Override
            public void onFind(@NonNull TextView playedDurationView, @NonNull TextView totalDurationView, @NonNull AudioSeekBar seekBar) {
                if (((PathAudio) audio).canSetProgress()) {
                    seekBar.setProgress((int) (progress * 100F));
                }
            }
        });
    }

    /**
     * Records a statistics event, shows a toast and marks the row as stopped.
     */
    @Override
    public void onPrepareError(@NonNull IAudio audio, @NonNull Throwable e) {
        HomeworkHubbleUtil.homeworkAudioPrepareError(context);
        this.playingAudio = null;
        ToastManager.getInstance().showToast(this.context, R.string.can_not_play_audio);
        this.applyToAudioItem(audio, new AudioItemFinder() {
            @Override
            public void onFind(@NonNull TextView playedDurationView, @NonNull TextView totalDurationView, @NonNull AudioSeekBar seekBar) {
                seekBar.setIsPlay(false);
            }
        });
    }

    /**
     * Replaces the length-based estimate with the player's reported duration, which visible rows
     * pick up on their next bind.
     */
    @Override
    public void onPrepared(@NonNull IAudio audio, @NonNull Long totalDuration) {
        HomeworkHubbleUtil.homeworkAudioPrepared(context);
        ((PathAudio) audio).setTotalDuration(totalDuration);
    }

    /**
     * Only shows a toast, with no change to any row.
     */
    @Override
    public void onPreparing(@NonNull IAudio audio) {
        ToastManager.getInstance().showToast(this.context, R.string.trying_to_obtain_audio);
    }

    /**
     * Clears the playing clip and shows the row as stopped, keeping its played duration.
     */
    @Override
    public void onStop(@NonNull IAudio audio) {
        this.playingAudio = null;
        this.applyToAudioItem(audio, new AudioItemFinder() {
            @Override
            public void onFind(@NonNull TextView playedDurationView, @NonNull TextView totalDurationView, @NonNull AudioSeekBar seekBar) {
                seekBar.setIsPlay(false);
            }
        });
    }

    /**
     * The caches are cleared because they are keyed by position and the sort below can reorder
     * comments.
     */
    public void setData(@NonNull List<Comment> pComments) {
        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }
        this.comments.clear();
        this.comments.addAll(pComments);
        if (this.pathAudios != null) {
            this.pathAudios.clear();
        }
        if (this.audioControlListeners != null) {
            this.audioControlListeners.clear();
        }
        //排序优先级文字->图片->音频
        Collections.sort(this.comments, new Comparator<Comment>() {
            @Override
            public int compare(Comment o1, Comment o2) {
                // A comment with text ranks first, then one with an image, then the rest, and ties
                // return 0. Collections.sort is stable, so equal comments keep their input order:
                // [audio A, image B, text C] becomes [C, B, A].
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
                return 0;
            }
        });
        this.notifyDataSetChanged();
    }

    /**
     * The adapter attaches itself, and this view is later used to find the rows on screen.
     */
    public void setListView(@NonNull ListView listView) {
        this.listView = listView;
        this.listView.setAdapter(this);
    }

    /**
     * SparseArray.indexOfValue compares with ==, so the callback's audio must be the same
     * PathAudio object that getView stored.
     */
    private void applyToAudioItem(@NonNull IAudio pathAudio, @NonNull AudioItemFinder audioItemFinder) {
        if (this.pathAudios == null || this.listView == null) {
            return;
        }
        int index = this.pathAudios.indexOfValue((PathAudio) pathAudio);
        if (index < 0) {
            return;
        }
        int position = this.pathAudios.keyAt(index);
        if (position == -1) {
            return;
        }
        // The child index is the position minus the first visible position, so position 7 with 5
        // first visible is child 2. Off-screen rows give null and are skipped, and their state is
        // restored from the PathAudio on the next bind.
        View itemView = this.listView.getChildAt(position - this.listView.getFirstVisiblePosition());
        if (itemView != null) {
            audioItemFinder.onFind(
                    itemView.findViewById(R.id.text_view_played_duration),
                    itemView.findViewById(R.id.text_view_total_duration),
                    itemView.findViewById(R.id.audio_seek_bar));
        }
    }

    /**
     * Each field is null if the inflated layout has no view with the matching id.
     */
    private static final class ReportViewHolder {

        @Nullable
        private ImageView imageView;

        @Nullable
        private TextView textView;

        @Nullable
        private LinearLayout audioLayout;

        @Nullable
        private AudioSeekBar seekBar;

        @Nullable
        private TextView playedDurationView;

        @Nullable
        private TextView totalDurationView;

        public ReportViewHolder(@NonNull View itemView) {
            this.imageView = itemView.findViewById(R.id.image_view_image);
            this.textView = itemView.findViewById(R.id.text_view_text);
            this.audioLayout = itemView.findViewById(R.id.linear_layout_audio);
            this.seekBar = itemView.findViewById(R.id.audio_seek_bar);
            this.playedDurationView = itemView.findViewById(R.id.text_view_played_duration);
            this.totalDurationView = itemView.findViewById(R.id.text_view_total_duration);
        }
    }

    /**
     * Links one row's seek-bar gestures to the shared player and to the adapter's playingAudio and
     * listView fields.
     */
    private final class AudioControlListener implements AudioSeekBar.OnChangedListener {

        /**
         * A touch held longer than this counts as a drag, and a shorter one counts as a tap.
         */
        private static final long TRACKING_THRESHOLD_MS = 100L;

        private long touchStartTime;

        private int position;

        @NonNull
        private PathAudio audio;

        private AudioControlListener(int position, @NonNull PathAudio audio) {
            this.position = position;
            this.audio = audio;
        }

        /**
         * Pauses the player, forgets the playing clip and logs a statistics event.
         */
        @Override
        public void onPause(@NonNull AudioSeekBar audioSeekBar) {
            if (audioPlayer != null) {
                audioPlayer.pause();
                playingAudio = null;
                HubbleStatisticsUtils.onEvent(context, "35664608");
            }
        }

        /**
         * Starts this clip at the bar's percentage, so 40 becomes 0.4. playingAudio is set later,
         * when onPlaying fires.
         */
        @Override
        public void onPlay(@NonNull AudioSeekBar audioSeekBar) {
            if (audioPlayer != null) {
                audioPlayer.play(audio, Float.valueOf(audioSeekBar.getProgress() / 100F));
                HubbleStatisticsUtils.onEvent(context, "35664594");
            }
        }

        @Override
        public void onProgressChanged(@NonNull AudioSeekBar audioSeekBar, int progress, boolean fromUser) {
            // A user change clears canSetProgress so that onPlaying ticks do not move the bar
            // during the drag, and onStopTrackingTouch sets it again.
            this.audio.setCanSetProgress(!fromUser);
            //当拖动seek bar的时候直接通过位置设置已播放时间
            if (listView != null) {
                View itemView = listView.getChildAt(this.position - listView.getFirstVisiblePosition());
                TextView playedTextView = itemView == null ? null
                        : (TextView) itemView.findViewById(R.id.text_view_played_duration);
                if (playedTextView != null) {
                    // The label follows the drag position: a total of 90000 ms at 50 shows 45000
                    // ms.
                    playedTextView.setText(TimeTransferUtils.getTimeInMS(this.audio.getTotalDuration() * progress / 100L));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(@NonNull AudioSeekBar audioSeekBar) {
            touchStartTime = System.currentTimeMillis();
        }

        @Override
        public void onStopTrackingTouch(@NonNull AudioSeekBar audioSeekBar) {
            // A drag seeks if the clip is playing, or otherwise marks the bar as playing and
            // starts the clip from the drop point, and then logs an event. A tap only seeks, and
            // only if the clip is already playing.
            this.audio.setCanSetProgress(true);
            if (audioPlayer != null) {
                if (System.currentTimeMillis() - this.touchStartTime > TRACKING_THRESHOLD_MS) {
                    if (audioSeekBar.isPlay()) {
                        audioPlayer.seek(audioSeekBar.getProgress() / 100F);
                    } else {
                        audioSeekBar.setIsPlay(true);
                        audioPlayer.play(this.audio, Float.valueOf(audioSeekBar.getProgress() / 100F));
                    }
                    HubbleStatisticsUtils.onEvent(context, "35664619");
                } else {
                    if (audioSeekBar.isPlay()) {
                        audioPlayer.seek(audioSeekBar.getProgress() / 100F);
                    }
                }
            }
        }
    }

    private interface AudioItemFinder {

        void onFind(@NonNull TextView playedDurationView, @NonNull TextView totalDurationView, @NonNull AudioSeekBar seekBar);
    }
}
