/*
 * Builds the read-only review screen for one exam question as a ListView adapter with seven rows
 * in a fixed order: stem (11), current answer (17), unanswered or expired notice (21), correctness
 * card (16), correct answer with analysis (15), tags (18) and submission history (14). Each row
 * inflates its layout once and fills its container through the add* helpers, which all send every
 * typed piece of content to addQuestionView. On later binds a row only recomputes visibility and
 * titles from answerState, the question's status and version, exerciseType and answersHidden.
 * Audio pieces share one player, a per-URL PathAudio cache and the AudioSeekListener and
 * AudioPlaybackCallback pair, which keep each seek bar and time label in step with playback. The
 * pager and list view must be set before rows are first built, and the owner pauses or releases
 * the player through the public methods.
 */
package com.callaria.superclass.homework.finalexam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.av.audio.AudioCallback;
import com.callaria.superclass.base.av.audio.IAudio;
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.common.question.bean.PathAudio;
import com.callaria.superclass.common.question.widget.AudioSeekBar;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.Comment;
import com.callaria.superclass.homework.bean.Image;
import com.callaria.superclass.homework.bean.QuestionAnalysis;
import com.callaria.superclass.homework.bean.QuestionAnswer;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.QuestionOption;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.Video;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.common.business.LiveParamsManager;
import com.callaria.superclass.homework.common.business.SubmitExerciseManager;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.utils.TkUtil;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.common.widget.QuestionSelectView;
import com.callaria.superclass.homework.common.widget.QuestionView;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookTagData;
import com.callaria.superclass.homework.errorbook.view.ErrorBookTagsView;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CustomListView;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FinalExamLookAnalysisResultAdapter extends BaseAdapter {

    /**
     * Source of every content list below and of the status, version, question type and nonRequired
     * values read while rows are built; it is dereferenced in the constructor, so it must not be
     * null, and only the constructor assigns it.
     */
    private ExamQuestion examQuestion;
    /**
     * Exercise category passed to the ExerciseType checks; the value 4 also enables the tag row,
     * the per-bind rebuild of the history row and the event recorded when a history card is
     * expanded.
     */
    private int exerciseType;

    /**
     * Lists taken from examQuestion once in the constructor; each may be null, and the getView
     * visibility checks treat null the same as empty.
     */
    private final List<QuestionStem> stems;
    private final List<QuestionAnalysis> analyses;
    private final List<QuestionAnswer> answers;
    private final List<ErrorBookTagData> wrongBookTags;
    private final List<QuestionItem> items;

    /**
     * Used by addSubmitRecord's click handler, the history rebuild and the audio and statistics
     * callbacks; the other builders use the parent's context instead.
     */
    private Context context;
    /**
     * Answer state chosen by the caller. The -1 default is always replaced in the constructor; the
     * history and visibility logic branches on the values 20, 25, 30, 40, 50 and 60.
     */
    private int answerState = -1;
    /**
     * Row plan for the list: position i shows the section coded viewTypes.get(i), so the values
     * added in the constructor fix both the row count and the order of sections on screen.
     */
    private List<Integer> viewTypes = new ArrayList<>();
    /**
     * Obtained lazily the first time an audio piece with a non-empty URL is built; it stays null
     * when no such piece is shown, and then the pause and release methods touch no player.
     */
    private SimpleAudioPlayer audioPlayer;
    /**
     * Keyed by audio URL, so a clip's PathAudio, with its played and total durations, is created
     * once and shared by every section that shows the same URL.
     */
    @NonNull
    private Map<String, PathAudio> audioCache = new HashMap<>();
    /**
     * Registered with each audio seek bar built while it is set; bars built before the setter was
     * called never receive it.
     */
    @Nullable
    private InterceptMoveTouchEventViewPager viewPager;
    /**
     * Registered with audio seek bars in the same way as viewPager and under the same timing rule.
     */
    @Nullable
    private CustomListView listView;
    /**
     * Fed to ExerciseType.isChoiceQuestion to switch choice questions to the "correct answer vs.
     * your answer" wording and to the check-result title in the correctness card.
     */
    private int questionKind;
    /**
     * The current submission listed in the 17 row. A null constructor argument keeps this empty
     * list, so the size checks in getView and addSubmittedAnswers hide the row instead of
     * dereferencing null.
     */
    List<SubmitItem> submitItems = new ArrayList<>();
    /**
     * When true, rows 17, 16, 15, 18 and 14 are hidden whatever the other state says; rows 11 and
     * 21 ignore it.
     */
    private boolean answersHidden;

    /**
     * Stores the caller's state and reads each content list from examQuestion once. The view-type
     * sequence added at the end decides both getCount and the top-to-bottom order of sections.
     */
    public FinalExamLookAnalysisResultAdapter(Context context, ExamQuestion examQuestion, List<SubmitItem> submitItems, int answerState, boolean answersHidden, int questionKind, int exerciseType) {
        this.context = context;
        this.examQuestion = examQuestion;
        // A null list keeps the empty default, so later size() calls stay valid.
        if (submitItems != null) {
            this.submitItems = submitItems;
        }
        this.answerState = answerState;
        this.answersHidden = answersHidden;
        this.questionKind = questionKind;
        this.exerciseType = exerciseType;
        this.stems = examQuestion.getStemList();
        this.analyses = examQuestion.getAnalysisList();
        this.answers = examQuestion.getAnswerList();
        this.wrongBookTags = examQuestion.getmWrongBookTag();
        this.items = examQuestion.getItemList();
        // ListView asks for rows by position, so this exact sequence is the on-screen order:
        // position 0 is the stem and position 6 the submission history.
        viewTypes.add(11);
        viewTypes.add(17);
        viewTypes.add(21);
        viewTypes.add(16);
        viewTypes.add(15);
        viewTypes.add(18);
        viewTypes.add(14);
    }

    /**
     * ListView requires every value from getItemViewType to be below this count. 100 is above the
     * largest code used (21), so the raw section codes can serve directly as view type ids without
     * remapping.
     */
    @Override
    public int getViewTypeCount() {
        return 100;
    }

    /**
     * Returns the section code itself, not an index: with the fixed list, position 3 yields 16 and
     * position 6 yields 14.
     */
    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    /**
     * Always 7 with the shown code, because only the constructor adds to viewTypes and nothing
     * removes from it.
     */
    @Override
    public int getCount() {
        return viewTypes == null ? 0 : viewTypes.size();
    }

    /**
     * There are no backing items; every row draws its content from examQuestion and the adapter's
     * fields, so there is nothing to return here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Each branch follows one pattern. A fresh row inflates its layout, caches the children in an
     * AnalysisViewHolder and fills the container once. A recycled row of the same type reuses the
     * holder without rebuilding content, since the content depends only on constructor state. Only
     * visibility, titles and listeners are recomputed on every bind. A code not handled here would
     * return null, but each of the seven codes in viewTypes has a branch.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int viewType = getItemViewType(position);

        // Stem row: the stem pieces plus one question or option view are added on first inflation.
        // The row is visible only when the stem list is non-empty, and its title and subtitle
        // areas are always hidden.
        if (viewType == 11) {
            AnalysisViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new AnalysisViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.divider = view.findViewById(R.id.line);
                viewHolder.bgLayout = view.findViewById(R.id.ll_bg);
                viewHolder.rootLayout = view.findViewById(R.id.ll_root);
                viewHolder.titleLayout = view.findViewById(R.id.rl_title);
                viewHolder.subtitleLayout = view.findViewById(R.id.rl_subtitle);
                viewHolder.titleLeft = (TextView) view.findViewById(R.id.tv_title_left);
                viewHolder.titleRight = view.findViewById(R.id.tv_title_right);
                viewHolder.subtitleLeft = view.findViewById(R.id.tv_subtitle_left);
                viewHolder.subtitleRight = view.findViewById(R.id.tv_subtitle_right);
                viewHolder.subtitleTime = view.findViewById(R.id.tv_subtitle_time);
                viewHolder.containerLayout = view.findViewById(R.id.ll_container);
                // Built only when the row is first inflated, so nothing is removed beforehand; a
                // recycled stem row keeps these children.
                addStemSection(parent.getContext(), viewType, stems, viewHolder.containerLayout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (AnalysisViewHolder) convertView.getTag();
                view = convertView;
            }
            // Only this branch and the 16 branch look up the divider; here it is hidden on every
            // bind.
            viewHolder.divider.setVisibility(View.GONE);
            if (stems != null && stems.size() > 0) {   //题干区
                viewHolder.rootLayout.setVisibility(View.VISIBLE);
                viewHolder.titleLayout.setVisibility(View.GONE);
                viewHolder.subtitleLayout.setVisibility(View.GONE);
            } else {
                viewHolder.rootLayout.setVisibility(View.GONE);
            }

        } else if (viewType == 17) {  //提交的答案
            // Current-answer row: filled once from the submitItems field and shown only when that
            // list is non-empty and answers are not hidden.
            AnalysisViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new AnalysisViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.rootLayout = view.findViewById(R.id.ll_root);
                viewHolder.titleLayout = view.findViewById(R.id.rl_title);
                viewHolder.subtitleLayout = view.findViewById(R.id.rl_subtitle);
                viewHolder.titleLeft = (TextView) view.findViewById(R.id.tv_title_left);
                viewHolder.titleRight = view.findViewById(R.id.tv_title_right);
                viewHolder.subtitleLeft = view.findViewById(R.id.tv_subtitle_left);
                viewHolder.subtitleRight = view.findViewById(R.id.tv_subtitle_right);
                viewHolder.subtitleTime = view.findViewById(R.id.tv_subtitle_time);
                viewHolder.containerLayout = view.findViewById(R.id.ll_container);
                addCurrentAnswerSection(parent.getContext(), viewType, viewHolder.containerLayout);
                view.setTag(viewHolder);
                // convertView is reassigned so the visibility calls below work for both fresh and
                // recycled rows; without it a fresh row would call setVisibility on null.
                convertView = view;
            } else {
                viewHolder = (AnalysisViewHolder) convertView.getTag();
                view = convertView;
            }
            if (submitItems != null && submitItems.size() > 0) {
                if (answersHidden) {
                    viewHolder.rootLayout.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    viewHolder.rootLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleLayout.setVisibility(View.GONE);
                    viewHolder.subtitleLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.rootLayout.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }

        } else if (viewType == 16) {  //正误提交历史
            // Correctness row: shown only when the question has submitted items, the exercise is
            // not error-book or extend type, and answers are not hidden.
            AnalysisViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new AnalysisViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.divider = view.findViewById(R.id.line);
                viewHolder.rootLayout = view.findViewById(R.id.ll_root);
                viewHolder.titleLayout = view.findViewById(R.id.rl_title);
                viewHolder.subtitleLayout = view.findViewById(R.id.rl_subtitle);
                viewHolder.titleLeft = (TextView) view.findViewById(R.id.tv_title_left);
                viewHolder.titleRight = view.findViewById(R.id.tv_title_right);
                viewHolder.subtitleLeft = view.findViewById(R.id.tv_subtitle_left);
                viewHolder.subtitleRight = view.findViewById(R.id.tv_subtitle_right);
                viewHolder.subtitleTime = view.findViewById(R.id.tv_subtitle_time);
                viewHolder.containerLayout = view.findViewById(R.id.ll_container);
                // The divider is handed over so addCorrectnessHistory can show it only when a
                // matching submission with pieces is found.
                addCorrectnessHistory(parent.getContext(), viewType, viewHolder.divider, viewHolder.containerLayout);
                view.setTag(viewHolder);
                convertView = view;
            } else {
                viewHolder = (AnalysisViewHolder) convertView.getTag();
                view = convertView;
            }
            if (items != null && items.size() > 0 && !ExerciseType.isErrorBookOrExtendExercise(exerciseType)) {
                if (answersHidden) {
                    viewHolder.rootLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.rootLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleLayout.setVisibility(View.GONE);
                    viewHolder.subtitleLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.rootLayout.setVisibility(View.GONE);
            }
        } else if (viewType == 15) {  //正确答案与解析
            // Correct-answer row. Answer pieces are rendered with row code 13 by addAnswerSection,
            // then the analysis rule, heading and pieces are appended to the same container when
            // analyses exist.
            AnalysisViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new AnalysisViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.rootLayout = view.findViewById(R.id.ll_root);
                viewHolder.titleLayout = view.findViewById(R.id.rl_title);
                viewHolder.subtitleLayout = view.findViewById(R.id.rl_subtitle);
                viewHolder.titleLeft = (TextView) view.findViewById(R.id.tv_title_left);
                viewHolder.titleRight = view.findViewById(R.id.tv_title_right);
                viewHolder.subtitleLeft = view.findViewById(R.id.tv_subtitle_left);
                viewHolder.subtitleRight = view.findViewById(R.id.tv_subtitle_right);
                viewHolder.subtitleTime = view.findViewById(R.id.tv_subtitle_time);
                viewHolder.containerLayout = view.findViewById(R.id.ll_container);
                addAnswerSection(parent.getContext(), viewType, answers, viewHolder.containerLayout);
                // With no analyses only the answer pieces fill the container.
                if (analyses != null && analyses.size() > 0) {
                    addAnalysisSection(parent.getContext(), viewType, analyses, viewHolder.containerLayout);
                }
                view.setTag(viewHolder);
                convertView = view;
            } else {
                viewHolder = (AnalysisViewHolder) convertView.getTag();
                view = convertView;
            }
            if (answers != null && answers.size() > 0) {
                // Hidden when answers are hidden or when the question has no answers, even if an
                // analysis exists.
                if (answersHidden) {
                    viewHolder.rootLayout.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    viewHolder.rootLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.rootLayout.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
            // Titles are set on every bind. The title texts stay hidden, while the subtitle row is
            // forced visible and acts as the 正确答案 heading for the block.
            viewHolder.titleLeft.setText("答案与解析");
            viewHolder.titleLeft.setVisibility(View.GONE);
            viewHolder.titleRight.setVisibility(View.GONE);
            viewHolder.titleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.titleRight.setText("展开");
            viewHolder.subtitleLeft.setText("正确答案");
            viewHolder.subtitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.subtitleLeft.setTextSize(22f);
            viewHolder.subtitleTime.setVisibility(View.GONE);
            viewHolder.subtitleLayout.setVisibility(View.VISIBLE);
            viewHolder.subtitleRight.setVisibility(View.GONE);

            // Final copies let the click listener reach this row's own container and label. Label
            // and arrow mirror the container's current state: visible shows 收起 with the up arrow,
            // gone shows 展开 with the down arrow.
            final LinearLayout containerLayout = viewHolder.containerLayout;
            final TextView titleRight = viewHolder.titleRight;
            titleRight.setText(containerLayout.getVisibility() == View.VISIBLE ? "收起" : "展开");
            int arrowDown = containerLayout.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon
                    : R.drawable.coupon_arrowdown_icon;
            setArrowDrawable(parent.getContext(), titleRight, arrowDown);
            // Setting the listener again on each bind replaces the previous one. Each tap flips
            // the container, then recomputes the label and the arrow from the new state.
            titleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    containerLayout.setVisibility(containerLayout.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
                    titleRight.setText(containerLayout.getVisibility() == View.VISIBLE ? "收起" : "展开");
                    int arrowDown = containerLayout.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon
                            : R.drawable.coupon_arrowdown_icon;
                    setArrowDrawable(parent.getContext(), titleRight, arrowDown);
                }
            });
        } else if (viewType == 14) {  //提交历史
            // History row. Visibility depends on answerState, the question's status and version,
            // and answersHidden. For answerState 30, status 10 or 25 needs a version above 2, and
            // status 30 or 50 needs a version above 1. answerState 50 needs a version above 1.
            // answerState 25 needs status 25 or 50 with a version above 1. Every other answerState
            // hides the row.
            AnalysisViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new AnalysisViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.rootLayout = view.findViewById(R.id.ll_root);
                viewHolder.titleLayout = view.findViewById(R.id.rl_title);
                viewHolder.subtitleLayout = view.findViewById(R.id.rl_subtitle);
                viewHolder.titleLeft = (TextView) view.findViewById(R.id.tv_title_left);
                viewHolder.titleRight = view.findViewById(R.id.tv_title_right);
                viewHolder.subtitleLeft = view.findViewById(R.id.tv_subtitle_left);
                viewHolder.subtitleRight = view.findViewById(R.id.tv_subtitle_right);
                viewHolder.subtitleTime = view.findViewById(R.id.tv_subtitle_time);
                viewHolder.containerLayout = view.findViewById(R.id.ll_container);
                // Records are added only on first inflation, under addHistoryItems' own checks.
                // Those checks are looser in places: answerState 50, or answerState 30 with status
                // 50, adds records at any version. So the container can be filled while this row
                // stays hidden.
                addHistoryItems(parent.getContext(), viewType, items, viewHolder.containerLayout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (AnalysisViewHolder) convertView.getTag();
                view = convertView;
            }
            if (answerState == 30) {
                int status = examQuestion.getStatus();
                int version = examQuestion.getVersion();
                // Example: answerState 30 with status 25 and version 3 shows the row and its
                // title, while the same status at version 2 hides it.
                if (status == 10 || status == 25) {
                    if (version > 2) {
                        if (answersHidden) {
                            viewHolder.rootLayout.setVisibility(View.GONE);
                        } else {
                            viewHolder.rootLayout.setVisibility(View.VISIBLE);
                            viewHolder.titleLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.rootLayout.setVisibility(View.GONE);
                    }
                } else if (status == 30 || status == 50) {
                    if (version > 1) {
                        if (answersHidden) {
                            viewHolder.rootLayout.setVisibility(View.GONE);
                        } else {
                            viewHolder.rootLayout.setVisibility(View.VISIBLE);
                            viewHolder.titleLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.rootLayout.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.rootLayout.setVisibility(View.GONE);
                }
            } else if (answerState == 50) {
                if (answersHidden) {
                    viewHolder.rootLayout.setVisibility(View.GONE);
                } else {
                    if (examQuestion.getVersion() > 1) {
                        viewHolder.rootLayout.setVisibility(View.VISIBLE);
                        viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rootLayout.setVisibility(View.GONE);
                    }
                }
            } else if (answerState == 25) {
                int status = examQuestion.getStatus();
                int version = examQuestion.getVersion();
                if (status == 25) {
                    if (version > 1) {
                        if (answersHidden) {
                            viewHolder.rootLayout.setVisibility(View.GONE);
                        } else {
                            viewHolder.rootLayout.setVisibility(View.VISIBLE);
                            viewHolder.titleLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.rootLayout.setVisibility(View.GONE);
                    }
                } else if (status == 50) {
                    if (version > 1) {
                        if (answersHidden) {
                            viewHolder.rootLayout.setVisibility(View.GONE);
                        } else {
                            viewHolder.rootLayout.setVisibility(View.VISIBLE);
                            viewHolder.titleLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.rootLayout.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.rootLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.rootLayout.setVisibility(View.GONE);
            }
            // The title is set on every bind; the right-hand toggle is never shown for this row.
            viewHolder.titleLeft.setText("提交历史");
            viewHolder.titleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.titleRight.setVisibility(View.GONE);
            // For exerciseType 4 with getNonRequired() other than 1 and answers not hidden, the
            // record list is rebuilt on every bind. It is forced visible whenever there are at
            // least two items, which overrides the answerState checks above.
            if (exerciseType == 4 && examQuestion.getNonRequired() != 1 && !answersHidden) {
                // At least two items are needed because the loop skips the last one; with exactly
                // one item nothing would be listed.
                if (items != null && items.size() > 1) {
                    viewHolder.rootLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    // The container already holds records from inflation and from any earlier
                    // bind, so clearing it first keeps each record from appearing more than once.
                    viewHolder.containerLayout.removeAllViews();
                    // Walks backwards from size - 2: with three items it adds index 1, then index
                    // 0.
                    for (int i = items.size() - 2; i >= 0; i--) {
                        int currentVersion = items.get(i).getVersion();
                        String submitTimeStamp = items.get(i).getSubmitTimeStamp();
                        List<SubmitItem> submitItemList = items.get(i).getSubmitItemList();
                        String submitTimeStamp1 = items.get(i).getSubmitTimeStamp();
                        List<Comment> commentItemList = items.get(i).getCommentItemList();
                        String submitTimeStamp2 = items.get(i).getSubmitTimeStamp();
                        addSubmitRecord(context, viewType, submitItemList, commentItemList, currentVersion,
                                submitTimeStamp, viewHolder.containerLayout);
                    }
                }
            }
        } else if (viewType == 18) {
            // Tag row: built once through addTagSection and shown only for exerciseType 4 with at
            // least one tag and answers not hidden.
            AnalysisViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new AnalysisViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.rootLayout = view.findViewById(R.id.ll_root);
                viewHolder.titleLayout = view.findViewById(R.id.rl_title);
                viewHolder.subtitleLayout = view.findViewById(R.id.rl_subtitle);
                viewHolder.titleLeft = (TextView) view.findViewById(R.id.tv_title_left);
                viewHolder.titleRight = view.findViewById(R.id.tv_title_right);
                viewHolder.subtitleLeft = view.findViewById(R.id.tv_subtitle_left);
                viewHolder.subtitleRight = view.findViewById(R.id.tv_subtitle_right);
                viewHolder.subtitleTime = view.findViewById(R.id.tv_subtitle_time);
                viewHolder.containerLayout = view.findViewById(R.id.ll_container);
                addTagSection(parent.getContext(), viewType, viewHolder.containerLayout);
                view.setTag(viewHolder);
                convertView = view;
            } else {
                viewHolder = (AnalysisViewHolder) convertView.getTag();
                view = convertView;
            }
            if (wrongBookTags != null && wrongBookTags.size() > 0 && exerciseType == 4) {
                if (answersHidden) {
                    viewHolder.rootLayout.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    viewHolder.rootLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleLayout.setVisibility(View.GONE);
                    viewHolder.subtitleLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.rootLayout.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }

        } else if (viewType == 21) {
            // Notice row with its own layout and no container content; it is shown only while
            // ExerciseType.isFinalExamUnSubmittedOrExpired holds for answerState.
            AnalysisViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new AnalysisViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_final_exam_unanswered_expired_my_answer, null);
                viewHolder.rootLayout = view.findViewById(R.id.ll_my_answer_root);
                viewHolder.subtitleLeft = view.findViewById(R.id.tv_title_left);
                viewHolder.titleLeft = (TextView) view.findViewById(R.id.tv_subtitle_left);
                view.setTag(viewHolder);
            } else {
                viewHolder = (AnalysisViewHolder) convertView.getTag();
                view = convertView;
            }
            if (ExerciseType.isFinalExamUnSubmittedOrExpired(this.answerState)) {
                view.setVisibility(View.VISIBLE);
                viewHolder.rootLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.rootLayout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        }
        return view;
    }


    /**
     * Cached children of one row. Fields that a branch does not look up stay null: divider is set
     * only in the 11 and 16 branches, bgLayout only in 11, and the 21 row fills only rootLayout,
     * titleLeft and subtitleLeft.
     */
    static class AnalysisViewHolder {
        View divider;
        LinearLayout bgLayout;
        LinearLayout rootLayout;
        RelativeLayout titleLayout;
        RelativeLayout subtitleLayout;
        TextView titleLeft;
        TextView titleRight;
        TextView subtitleLeft;
        TextView subtitleRight;
        TextView subtitleTime;
        LinearLayout containerLayout;
    }

    //题干区
    private void addStemSection(Context context, int viewType, List<QuestionStem> stemList, LinearLayout containerLayout) {
        // Adds each stem piece, then one interactive question view. The option text comes from the
        // first option. answerJson comes from the matching answers, and selectAns is the student's
        // choice found among the submitted items.
        int stemCount = stemList == null ? 0 : stemList.size();

        for (int i = 0; i < stemCount; i++) {
            QuestionStem questionStem = stemList.get(i);
            addQuestionView(context,
                    viewType,
                    questionStem.getType(),
                    questionStem.getText(),
                    questionStem.getImage() == null ? "" : questionStem.getImage().getUrl(),
                    questionStem.getAudio() == null ? "" : questionStem.getAudio().getUrl(),
                    questionStem.getAudio() == null ? 0 : questionStem.getAudio().getLength(),
                    questionStem.getVideo(),
                    containerLayout);
        }
        List<QuestionAnswer> answers = examQuestion.getAnswerList();
        List<QuestionItem> items = examQuestion.getItemList();
        List<QuestionOption> optionList = examQuestion.getmQuestionOptionList();
        // Only the first option's text is used, and only when options exist; otherwise text stays
        // null.
        String text = null;
        if (optionList != null && optionList.size() > 0) {   //选择题题干
            text = optionList.get(0).getText();
        }
        String answerJson = null;
        int answerCount = answers == null ? 0 : answers.size();
        // No break: if several answers have type 5, 6 or 3, the last one wins. Only type 5 is
        // passed through TkUtil.parseJson; types 6 and 3 keep their raw text.
        for (int i = 0; i < answerCount; i++) {
            if (5 == answers.get(i).getType()) {
                answerJson = answers.get(i).getText();
                answerJson = TkUtil.parseJson(answerJson);
            } else if (6 == answers.get(i).getType() || 3 == answers.get(i).getType()) {
                answerJson = answers.get(i).getText();
            }
        }
        String selectAns = null;
        int itemscount = items == null ? 0 : items.size();
        // The break leaves only the inner loop. With items A and B that both hold a type-6 entry,
        // selectAns ends as B's text.
        for (int i = 0; i < itemscount; i++) {
            List<SubmitItem> submitItems = items.get(i).getSubmitItemList();
            int submitItemCount = submitItems == null ? 0 : submitItems.size();
            for (int j = 0; j < submitItemCount; j++) {
                if (6 == submitItems.get(j).getType()) {
                    selectAns = submitItems.get(j).getText();
                    break;
                }
            }
        }
        // A first option of type 7 selects the option view. Anything else, including an empty
        // option list, falls back to the JSON question view.
        if (optionList != null && optionList.size() > 0 && 7 == optionList.get(0).getType()) {   //选项
            View questionSelectView = View.inflate(context, R.layout.item_question_errorbook_option, null);
            QuestionSelectView qestionSelect = questionSelectView.findViewById(R.id.question_select_view);
            // Error-book and extend exercises pass the question's own status. Unsubmitted or
            // expired final exams pass answerState with an empty selection. All other cases pass
            // answerState with the student's selection.
            if (ExerciseType.isErrorBookOrExtendExercise(exerciseType)) {
                qestionSelect.setData(examQuestion.getStatus(), examQuestion.getExamQuestionType(), text, answerJson, selectAns);
            } else if (ExerciseType.isFinalExamUnSubmittedOrExpired(answerState)) {
                qestionSelect.setFinalExamQuestionData(answerState, examQuestion.getExamQuestionType(), text, answerJson, "");
            } else {
                qestionSelect.setData(answerState, examQuestion.getExamQuestionType(), text, answerJson, selectAns);
            }
            containerLayout.addView(questionSelectView);
        } else {
            View questionTKView = View.inflate(context, R.layout.item_question_tkjson, null);
            QuestionView questionView = questionTKView.findViewById(R.id.question_view);
            // Same three-way choice as the option view above, with an empty string as the extra
            // leading text argument.
            if (ExerciseType.isErrorBookOrExtendExercise(exerciseType)) {
                questionView.setData(examQuestion.getStatus(), examQuestion.getExamQuestionType(), "", text, answerJson, selectAns);
            } else if (ExerciseType.isFinalExamUnSubmittedOrExpired(answerState)) {
                questionView.setFinalExamQuestionData(answerState, examQuestion.getExamQuestionType(), "", text, answerJson, "");
            } else {
                questionView.setData(answerState, examQuestion.getExamQuestionType(), "", text, answerJson, selectAns);
            }
            containerLayout.addView(questionTKView);
        }
    }

    /**
     * 提交历史: 第i次提交
     */
    private void addSubmitRecord(Context context, int viewType, List<SubmitItem> submitItems, List<Comment> commentItems, int time, String submitTime,
                                 LinearLayout containerLayout) {
        // Builds one collapsible past-submission card. The title converts time (the item's
        // version) with SubmitExerciseManager.toChinese, the right label always reads 回答错误, and
        // the body lists the submitted pieces followed by a teacher-comment card when comments
        // exist.
        View item = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView submitTitleLeft = item.findViewById(R.id.tv_submittitle_left);
        TextView submitTitleRight = item.findViewById(R.id.tv_submittitle_right);
        TextView subtitleTime = item.findViewById(R.id.tv_subtitle_time);
        LinearLayout containerLayout1 = item.findViewById(R.id.ll_container);
        submitTitleLeft.setText("第" + SubmitExerciseManager.toChinese(time + "") + "次提交");
        submitTitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        submitTitleRight.setText("回答错误");
        subtitleTime.setText(DateTimeUtils.getFormatTime(submitTime));
        // The body starts collapsed, so the arrow chosen just below is always the down arrow when
        // the card is created.
        containerLayout1.setVisibility(View.GONE);
        addSubmitItems(context, viewType, submitItems, containerLayout1);
        if (commentItems != null && commentItems.size() > 0) {
            addCommentSection(context, viewType, commentItems, containerLayout1);
        }
        int arrowDown = containerLayout1.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon
                : R.drawable.coupon_arrowdown_icon;
        setArrowDrawable(context, submitTitleRight, arrowDown);
        // Each tap flips only this card's body and swaps the arrow to match; for exerciseType 4 it
        // also records an event.
        submitTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerLayout1.setVisibility(containerLayout1.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
                int arrowDown = containerLayout1.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon
                        : R.drawable.coupon_arrowdown_icon;
                setArrowDrawable(context, submitTitleRight, arrowDown);
                // The event is recorded on every tap, whether the body opens or closes.
                if (exerciseType == 4) {
                    HubbleStatisticsUtils.onEvent(context, "40960740");
                }
            }
        });
        containerLayout.addView(item);
    }

    /**
     * Renders each submitted piece from its remote URLs. It never passes a video, so a type 4
     * piece gets an empty cover and a play button that only records an event.
     */
    private void addSubmitItems(Context context, int viewType, List<SubmitItem> submitItems, LinearLayout containerLayout) {
        int submitItemCount = submitItems == null ? 0 : submitItems.size();
        for (int j = 0; j < submitItemCount; j++) {
            SubmitItem submitItem = submitItems.get(j);
            addQuestionView(context,
                    viewType,
                    submitItem.getType(),
                    submitItem.getText(),
                    submitItem.getImage() == null ? "" : submitItem.getImage().getUrl(),
                    submitItem.getAudio() == null ? "" : submitItem.getAudio().getUrl(),
                    submitItem.getAudio() == null ? 0 : submitItem.getAudio().getLength(),
                    null,
                    containerLayout);
        }
    }

    //提交历史: 老师评语 图片、文字和语音
    private void addCommentSection(Context context, int viewType, List<Comment> commentList, LinearLayout containerLayout) {
        // Wraps the comments in a card with a bold 老师评语 title and its top line shown, with no
        // toggle and no time; this method never hides the card's body.
        View item = View.inflate(context, R.layout.item_question_submit_history, null);
        View line = item.findViewById(R.id.line);
        TextView submitTitleLeft = item.findViewById(R.id.tv_submittitle_left);
        TextView submitTitleRight = item.findViewById(R.id.tv_submittitle_right);
        TextView subtitleTime = item.findViewById(R.id.tv_subtitle_time);
        LinearLayout containerLayout1 = item.findViewById(R.id.ll_container);
        submitTitleRight.setVisibility(View.GONE);
        line.setVisibility(View.VISIBLE);
        submitTitleLeft.setText("老师评语");
        submitTitleLeft.setTextSize(22f);
        submitTitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        subtitleTime.setVisibility(View.GONE);

        addCommentItems(context, viewType, commentList, containerLayout1);
        containerLayout.addView(item);
    }

    //老师评语 图片、文字和语音
    private void addCommentItems(Context context, int viewType, List<Comment> comments, LinearLayout containerLayout) {
        // Maps each comment's type, text, image and audio the same way addSubmitItems maps
        // submitted pieces, without a video.
        int submitItemCount = comments == null ? 0 : comments.size();
        for (int i = 0; i < submitItemCount; i++) {
            Comment comment = comments.get(i);
            addQuestionView(context,
                    viewType,
                    comment.getType(),
                    comment.getText(),
                    comment.getImage() == null ? "" : comment.getImage().getUrl(),
                    comment.getAudio() == null ? "" : comment.getAudio().getUrl(),
                    comment.getAudio() == null ? 0 : comment.getAudio().getLength(),
                    null,
                    containerLayout);
        }
    }

    //标签
    private void addTagSection(Context context, int viewType, LinearLayout containerLayout) {
        // Builds a bold 标签 card with no time and no toggle. The row code is passed as the piece
        // type, so for the 18 row it reaches addQuestionView's type 18 branch and shows
        // wrongBookTags; the empty text and URLs play no part there.
        View item = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView submitTitleLeft = item.findViewById(R.id.tv_submittitle_left);
        TextView submitTitleRight = item.findViewById(R.id.tv_submittitle_right);
        TextView subtitleTime = item.findViewById(R.id.tv_subtitle_time);
        subtitleTime.setVisibility(View.GONE);
        LinearLayout containerLayout1 = item.findViewById(R.id.ll_container);
        submitTitleLeft.setText("标签");
        submitTitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        submitTitleLeft.setTextSize(22f);
        submitTitleRight.setVisibility(View.GONE);
        addQuestionView(context,
                viewType,
                viewType,
                "",
                "",
                "",
                0,
                null,
                containerLayout1);
        containerLayout.addView(item);
    }

    /**
     * Central renderer: picks a layout by the piece type, fills it and appends it to
     * containerLayout. viewType is the calling row's code (13 for answer pieces) and changes how
     * JSON and choice text are shown and which event an image tap records. A type that matches no
     * branch adds nothing.
     */
    private void addQuestionView(Context context, int viewType, int type, String text, String image, String audio, int audioDuration,
                                 Video video, LinearLayout containerLayout) {
        View view = null;
        // Types 3, 7 and 8 all render as the same plain text view.
        if (type == 3 || type == 7 || type == 8) { // 文本
            view = View.inflate(context, R.layout.item_question_text, null);
            TextView questionText = view.findViewById(R.id.tv_question_text);
            ImageView delQuestionText = view.findViewById(R.id.iv_question_textdel);
            questionText.setText(text);
            containerLayout.addView(view);
        } else if (type == 1) {  //图片
            view = View.inflate(context, R.layout.item_question_image, null);
            RoundedImageView questionImage = view.findViewById(R.id.iv_question_image);
            final RelativeLayout questionImageRL = view.findViewById(R.id.rl_question_image);
            ImageView delQuestionImage = view.findViewById(R.id.iv_question_imagedel);
            ImageView lookBigPic = view.findViewById(R.id.iv_lookbigpic);
            ImageRender.getInstance().setImage(questionImage, image, 0);
            final String finalImage = image;
            // A tap opens the image at full size, then records the event chosen by the row code.
            questionImageRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageBrowseActivity.navigatoToFullImageActivity(context, finalImage);
                    trackTypeEvent(viewType);
                }
            });
            containerLayout.addView(view);
        } else if (type == 2) { //音频
            view = View.inflate(context, R.layout.item_question_voice, null);
            AudioSeekBar audioSeekBar = view.findViewById(R.id.audio_seek_bar);
            ImageView delVoice = view.findViewById(R.id.iv_question_voicedel);
            TextView currentDuration = view.findViewById(R.id.tv_time_current);
            TextView totalDuration = view.findViewById(R.id.tv_time_total);

            // With an empty URL the voice layout is still added, but without a listener, player or
            // time labels.
            if (!TextUtils.isEmpty(audio)) {
                if (audioPlayer == null) {
                    audioPlayer = SimpleAudioPlayer.getInstance();
                    audioPlayer.init(context.getApplicationContext());
                }

                // Reusing the cached PathAudio keeps the played position and total shared by every
                // view of this URL. audioDuration is multiplied by 1000 to match the millisecond
                // values formatDuration expects: 30 becomes 30000, shown as 00:30.
                PathAudio obtainAudio = audioCache.get(audio);
                if (obtainAudio == null) {
                    obtainAudio = PathAudio.obtain(audio);
                    obtainAudio.setPlayedDuration(0L);
                    obtainAudio.setTotalDuration(audioDuration * 1000L);
                    audioCache.put(audio, obtainAudio);
                }
                // Only containers set before this piece is built are registered with its seek bar.
                if (viewPager != null) {
                    audioSeekBar.addIInterceptMoveTouchEvent(viewPager);
                }
                if (listView != null) {
                    audioSeekBar.addIInterceptMoveTouchEvent(listView);
                }

                // Reuses a listener already on the bar, so the cast requires any existing listener
                // to be an AudioSeekListener; a freshly inflated bar gets a new one. The listener
                // is then pointed at this clip and time label.
                AudioSeekListener seekListener = (AudioSeekListener) audioSeekBar.getOnChangedListener();
                if (seekListener == null) {
                    seekListener = new AudioSeekListener();
                    audioSeekBar.setOnChangedListener(seekListener);
                }
                seekListener.setAudio(obtainAudio);
                seekListener.setTimeView(currentDuration);

                // Labels start from the cached PathAudio, so a clip already partly played shows
                // its stored position.
                currentDuration.setText(formatDuration(obtainAudio.getPlayedDuration()));
                totalDuration.setText(formatDuration(obtainAudio.getTotalDuration()));
            }
            containerLayout.addView(view);
        } else if (type == 4) { //视频
            view = View.inflate(context, R.layout.item_question_video, null);
            RoundedImageView questionImage = view.findViewById(R.id.iv_question_video);
            final ImageView delQuestionImage = view.findViewById(R.id.iv_play_video);
            // Without a video the cover URL is empty, and the play tap only records the event.
            ImageRender.getInstance().setImage(questionImage, video != null ? video.getCoverUrl() : "", 0);
            delQuestionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (video != null) {
                        new LiveParamsManager(context).requestVideoPlay(video.getVideoPlayDto());
                    }
                    HubbleStatisticsUtils.onEvent(context, "35664156");
                }
            });
            containerLayout.addView(view);
        } else if (type == 5) {  //json
            //答案json 和 提交答案json
            view = View.inflate(context, R.layout.item_question_tkjson, null);
            // JSON piece. answerJson is the raw text of the last type-5 answer, not parsed here,
            // unlike in addStemSection. selectAns is the type-6 selection found the same way as in
            // addStemSection, with the last item's choice winning.
            QuestionView questionView = view.findViewById(R.id.question_view);
            List<QuestionAnswer> answers = examQuestion.getAnswerList();
            List<QuestionItem> items = examQuestion.getItemList();
            String answerJson = null;
            int answerCount = answers == null ? 0 : answers.size();
            for (int i = 0; i < answerCount; i++) {
                if (5 == answers.get(i).getType()) {
                    answerJson = answers.get(i).getText();
                }
            }
            String selectAns = null;
            int itemscount = items == null ? 0 : items.size();
            for (int i = 0; i < itemscount; i++) {
                List<SubmitItem> submitItems = items.get(i).getSubmitItemList();
                int submitItemCount = submitItems == null ? 0 : submitItems.size();
                for (int j = 0; j < submitItemCount; j++) {
                    if (6 == submitItems.get(j).getType()) {
                        selectAns = submitItems.get(j).getText();
                        break;
                    }
                }
            }
            // Only the stem row passes status, answer and selection to the view; every other row
            // shows just the JSON text.
            if (viewType == 11) {
                if (ExerciseType.isErrorBookOrExtendExercise(exerciseType)) {
                    questionView.setData(examQuestion.getStatus(), examQuestion.getExamQuestionType(), text, null, answerJson, selectAns);
                } else if (ExerciseType.isFinalExamUnSubmittedOrExpired(answerState)) {
                    questionView.setFinalExamQuestionData(answerState, examQuestion.getExamQuestionType(), text, null, answerJson, "");
                } else {
                    questionView.setData(answerState, examQuestion.getExamQuestionType(), text, null, answerJson, selectAns);
                }
            } else {
                questionView.setData(text);
            }

            if (viewType == 13 && ExerciseType.isErrorBookOrExtendExercise(exerciseType) && ExerciseType.isChoiceQuestion(questionKind)) {
                //选择题--》选择 正误与答案
                view = View.inflate(context, R.layout.item_question_text, null);
                TextView questionText = view.findViewById(R.id.tv_question_text);
                CharSequence spannableString = TkUtil.getCorrectResult("正确答案是" + TkUtil.parseJson(answerJson) + ", 你的答案是" + selectAns + "。",
                        TkUtil.parseJson(answerJson),
                        selectAns);
                questionText.setText(spannableString == null ? "" : spannableString);
            }
            containerLayout.addView(view);
        } else if (type == 6) {
            view = View.inflate(context, R.layout.item_question_text, null);
            TextView questionText = view.findViewById(R.id.tv_question_text);

            // Correctness row of a choice question. If the first answer is type 5, its parsed JSON
            // is the correct answer shown beside the choice. If the first answer has another type,
            // the choice is shown bare, and with no answers it is wrapped as 你的答案是…。.
            if (ExerciseType.isChoiceQuestion(questionKind) && 16 == viewType) {
                //选择题
                if (answers != null && answers.size() > 0) {
                    if (5 == answers.get(0).getType()) {
                        String answerJson = answers.get(0).getText();
                        answerJson = TkUtil.parseJson(answerJson);
                        CharSequence spannableString = TkUtil.getCorrectResult("正确答案是" + answerJson + ", 你的答案是" + text + "。", answerJson, text);
                        questionText.setText(spannableString == null ? "" : spannableString);
                    } else {
                        questionText.setText(text);
                    }
                } else {
                    questionText.setText("你的答案是" + text + "。");
                }
            } else if (viewType == 13 && ExerciseType.isErrorBookOrExtendExercise(exerciseType) && ExerciseType.isChoiceQuestion(questionKind)) {
                //选择题--》选择 正误与答案
                String selectAns = null;
                // Answer block of an error-book or extend choice question: the student's selection
                // is looked up from the items as in addStemSection, and the last item's type-6
                // entry wins.
                int itemscount = items == null ? 0 : items.size();
                for (int i = 0; i < itemscount; i++) {
                    List<SubmitItem> submitItems = items.get(i).getSubmitItemList();
                    int submitItemCount = submitItems == null ? 0 : submitItems.size();
                    for (int j = 0; j < submitItemCount; j++) {
                        if (6 == submitItems.get(j).getType()) {
                            selectAns = submitItems.get(j).getText();
                            break;
                        }
                    }
                }
                CharSequence spannableString = TkUtil.getCorrectResult("正确答案是" + text + ", 你的答案是" + selectAns + "。", text, selectAns);
                questionText.setText(spannableString == null ? "" : spannableString);

            } else {
                questionText.setText(text);
            }
            containerLayout.addView(view);
        } else if (type == 18) {  //标签
            // Shows the whole wrongBookTags list; the text and URLs passed with the piece are not
            // used.
            view = View.inflate(context, R.layout.item_question_errorbook_tags, null);
            ((ErrorBookTagsView) view.findViewById(R.id.error_book_tag)).setData(wrongBookTags);
            containerLayout.addView(view);
        }
    }

    /**
     * Connects one seek bar to the shared player. It tracks how long a touch lasted, previews the
     * time while the bar is dragged, and starts, seeks or pauses playback for its single
     * PathAudio. The adapter sets the audio and time label right after attaching it.
     */
    private final class AudioSeekListener implements AudioSeekBar.OnChangedListener {

        /**
         * A touch held longer than this counts as a drag that may start or move playback; a
         * shorter touch only seeks when the clip is already playing.
         */
        private static final long THRESHOLD_MS = 100;

        private long touchDownTime;
        @Nullable
        private PathAudio audio;
        @Nullable
        private TextView timeView;

        private void setAudio(@Nullable PathAudio pathAudio) {
            audio = pathAudio;
        }

        private void setTimeView(@Nullable TextView textView) {
            timeView = textView;
        }

        /**
         * Marks when the touch began so onStopTrackingTouch can tell a drag from a tap.
         */
        @Override
        public void onStartTrackingTouch(@NonNull AudioSeekBar seekBar) {
            touchDownTime = System.currentTimeMillis();
        }

        @Override
        public void onProgressChanged(@NonNull AudioSeekBar seekBar, int progress, boolean fromUser) {
            if (timeView != null && audio != null) {
                // progress is a percentage of the total: a total of 60000 ms at progress 25 gives
                // 15000 ms, shown as 00:15.
                timeView.setText(formatDuration(audio.getTotalDuration() * progress / 100));
            }
        }

        @Override
        public void onStopTrackingTouch(@NonNull AudioSeekBar seekBar) {
            // Does nothing to playback until both the audio and the label are set and a player
            // exists.
            if (audioPlayer != null && audio != null && timeView != null) {
                // Lets AudioPlaybackCallback.onPlaying move the bar and the label again.
                audio.setCanSetProgress(true);
                if (System.currentTimeMillis() - touchDownTime > THRESHOLD_MS) {
                    if (seekBar.isPlay()) {
                        // The progress is divided by 100 before seeking, so progress 40 becomes
                        // 0.4.
                        audioPlayer.seek((float) seekBar.getProgress() / 100);
                    } else {
                        // A long touch on a stopped bar marks it playing and starts from the
                        // dragged position, with a fresh callback bound to this bar and label.
                        seekBar.setIsPlay(true);
                        audioPlayer.play(audio, (float) seekBar.getProgress() / 100,
                                new AudioPlaybackCallback(seekBar, timeView));
                    }
                } else if (seekBar.isPlay()) {
                    // A short tap on a playing bar still seeks; on a stopped bar it leaves
                    // playback alone.
                    audioPlayer.seek((float) seekBar.getProgress() / 100);

                }
            }
            // Recorded on every release, even when no player exists and nothing was played.
            HubbleStatisticsUtils.onEvent(context, "35664619");
        }

        /**
         * Pauses the shared player, and records the pause event only when that player exists.
         */
        @Override
        public void onPause(@NonNull AudioSeekBar seekBar) {
            if (audioPlayer != null) {
                audioPlayer.pause();
                HubbleStatisticsUtils.onEvent(context, "35664608");
            }
        }

        /**
         * Starts playback from the bar's current position; it is skipped when no player, audio or
         * label is set.
         */
        @Override
        public void onPlay(@NonNull AudioSeekBar seekBar) {
            if (audioPlayer != null && audio != null && timeView != null) {
                audioPlayer.play(audio, (float) seekBar.getProgress() / 100,
                        new AudioPlaybackCallback(seekBar, timeView));
                HubbleStatisticsUtils.onEvent(context, "35664594");
            }
        }
    }

    /**
     * Receives player events for one clip and mirrors them on the seek bar and label that started
     * playback. A new callback is created on every play or drag-start, so each session updates its
     * own views.
     */
    private final class AudioPlaybackCallback implements AudioCallback {

        @NonNull
        private AudioSeekBar seekBar;
        @NonNull
        private TextView timeView;

        private AudioPlaybackCallback(@NonNull AudioSeekBar seekBar, @NonNull TextView timeView) {
            this.seekBar = seekBar;
            this.timeView = timeView;
        }

        /**
         * Shows a toast while the clip is being fetched, and records two events.
         */
        @Override
        public void onPreparing(@NonNull IAudio iAudio) {
            ToastManager.getInstance().showToast(context, R.string.trying_to_obtain_audio);
            HubbleStatisticsUtils.onEvent(context, "35664004");
            HubbleStatisticsUtils.onEvent(context, "35664594");
        }

        @Override
        public void onPrepared(@NonNull IAudio iAudio, @NonNull Long totalDuration) {
            // Replaces the total taken from the piece's length with the player's own value, so
            // later previews and progress text use the player's figure.
            HomeworkHubbleUtil.homeworkAudioPrepared(context);
            ((PathAudio) iAudio).setTotalDuration(totalDuration);
        }

        /**
         * Clears the playing flag so the bar returns to its stopped look after a failed load.
         */
        @Override
        public void onPrepareError(@NonNull IAudio iAudio, @NonNull Throwable tr) {
            HomeworkHubbleUtil.homeworkAudioPrepareError(context);
            ToastManager.getInstance().showToast(context, R.string.can_not_play_audio);
            seekBar.setIsPlay(false);
        }

        @Override
        public void onPlaying(@NonNull IAudio iAudio, @NonNull Long totalDuration,
                              @NonNull Float percentPlayed) {
            // percentPlayed is a 0..1 fraction: a total of 90000 ms at 0.5 shows 00:45 and sets
            // the bar to 50. Updates are skipped while canSetProgress is false.
            PathAudio pathAudio = (PathAudio) iAudio;
            if (pathAudio.canSetProgress()) {
                timeView.setText(formatDuration((long) (pathAudio.getTotalDuration() * percentPlayed)));
                seekBar.setProgress((int) (percentPlayed * 100));
            }
        }

        @Override
        public void onStop(@NonNull IAudio iAudio) {
            seekBar.setIsPlay(false);
        }

        /**
         * Resets the label, the bar and the stored position to zero so the next play starts from
         * the beginning.
         */
        @Override
        public void onFinished(@NonNull IAudio iAudio) {
            HomeworkHubbleUtil.homeworkAudioFinished(context);
            timeView.setText(formatDuration(0L));
            seekBar.setIsPlay(false);
            seekBar.setProgress(0);
            ((PathAudio) iAudio).setPlayedDuration(0L);
        }

        @Override
        public void onPlayError(@NonNull IAudio iAudio, int type) {
            ToastManager.getInstance().showToast(context, R.string.can_not_play_audio);
            seekBar.setIsPlay(false);
        }
    }

    /**
     * Formats a millisecond count as two zero-padded parts separated by a colon: seconds receives
     * the whole minutes and milliseconds the remaining whole seconds. For example 125000 gives 2
     * and 5, so 02:05, and 0 gives 00:00. At 100 minutes or more the first part prints three
     * digits.
     */
    private static String formatDuration(long duration) {
        int seconds = (int) (duration / 1000 / 60);
        int milliseconds =
                (int) ((duration - seconds * 60 * 1000) / 1000
                );
        StringBuilder builder = new StringBuilder();
        if (seconds < 10) {
            builder.append(0);
        }
        builder.append(seconds).append(':');
        if (milliseconds < 10) {
            builder.append(0);
        }
        builder.append(milliseconds);
        return builder.toString();
    }

    /**
     * Pauses audio play.
     */
    public void pauseAudioPlayer() {
        // The pause event is recorded even when no player was ever obtained.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        HubbleStatisticsUtils.onEvent(context, "35664608");
    }

    /***
     * Releases audio play resource.
     */
    public void releaseAudioPlayer() {
        // Releases the instance obtained through SimpleAudioPlayer.getInstance(), if any; the
        // field keeps the reference afterwards.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    public void setViewPager(@Nullable InterceptMoveTouchEventViewPager pager) {
        // Only audio seek bars built after this call register the pager.
        viewPager = pager;
    }

    public void setListView(@Nullable CustomListView lv) {
        // Same timing rule as setViewPager: only bars built afterwards register this list.
        this.listView = lv;
    }

    private void trackTypeEvent(int viewType) {
        // Picks the image-tap event by row code: 11 records one event, 15 records two and 14
        // records one. Other codes record none, including 13 for answer pieces, 16 for the
        // correctness card and 17 for the current answer.
        if (viewType == 11) {
            HubbleStatisticsUtils.onEvent(context, "35663562");
        } else if (viewType == 15) {
            HubbleStatisticsUtils.onEvent(context, "35664036");
            HubbleStatisticsUtils.onEvent(context, "35664019");
        } else if (viewType == 14) {
            HubbleStatisticsUtils.onEvent(context, "35663990");
        }
    }

    /**
     * 正误提交历史
     */
    private void addCorrectnessHistory(Context context, int viewType, View divider, LinearLayout containerLayout) {
        // Picks the single submission shown as the student's answer or check result, and titles
        // and colours the card. Each block below is a separate if, so a later match overwrites the
        // title and the chosen item set earlier, and the last match wins. The card is added only
        // when an item is found. With no items, nothing is added and the divider is left
        // untouched.
        View cHistory = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView history_left = cHistory.findViewById(R.id.tv_submittitle_left);
        TextView history_right = cHistory.findViewById(R.id.tv_submittitle_right);
        TextView subtitleTime = cHistory.findViewById(R.id.tv_subtitle_time);
        subtitleTime.setVisibility(View.GONE);
        LinearLayout containerLayout1 = cHistory.findViewById(R.id.ll_container);
        history_left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        history_left.setTextSize(22f);

        QuestionItem correctionItem = null;
        int status;
        int version;
        if (items != null && items.size() > 0) {
            version = examQuestion.getVersion();
            status = examQuestion.getStatus();
            // answerState 20 shows the submission whose version equals the question's version,
            // titled 我的回答.
            if (answerState == 20) {
                history_left.setText("我的回答");
                history_right.setVisibility(View.GONE);
                for (QuestionItem mItem : items) {  //找出对应有效版本测试题目
                    if (version == mItem.getVersion()) {
                        correctionItem = mItem;
                        break;
                    }
                }
            }
            // answerState 25 shows the current version. Status 20 or 25 titles it as an answer,
            // and status 25 uses 订正回答. Status 40 titles the same version as a check result.
            if (answerState == 25) {
                if (status == 20 || status == 25) {
                    String titleLeft = "我的回答";
                    if (status == 25) {
                        titleLeft = "订正回答";
                    }
                    history_left.setText(titleLeft);
                    history_right.setVisibility(View.GONE);
                    for (QuestionItem mItem : items) {
                        if (version == mItem.getVersion()) {
                            correctionItem = mItem;
                            break;
                        }
                    }
                }
                if (status == 40) {
                    history_left.setText(R.string.check_result);
                    for (QuestionItem mItem : items) {  //找出对应有效版本测试题目
                        if (version == mItem.getVersion()) {
                            correctionItem = mItem;
                            break;
                        }
                    }
                }
            }

            // Finished states 40 and 60 show the current version as the check result.
            if (answerState == 40 || answerState == 60) {
                history_left.setText(R.string.check_result);
                for (QuestionItem mItem : items) {
                    if (version == mItem.getVersion()) {
                        correctionItem = mItem;
                        break;
                    }
                }
            }

            // answerState 30: status 40, or status 30 at version 1, shows the first submission
            // (version 1). Version 2 with status 10 or 25 shows the previous version, which is
            // also version 1.
            if (answerState == 30) {
                if (status == 40) {
                    history_left.setText(R.string.check_result);
                    for (QuestionItem mItem : items) {
                        if (1 == mItem.getVersion()) {
                            correctionItem = mItem;
                            break;
                        }
                    }
                }
                if (version == 2 && status == 10) {
                    history_left.setText(R.string.check_result);
                    for (QuestionItem mItem : items) {  //找出对应有效版本测试题目
                        if (version - 1 == mItem.getVersion()) {
                            correctionItem = mItem;
                            break;
                        }
                    }
                }
                if (status == 30 && version == 1) {
                    history_left.setText(R.string.check_result);
                    for (QuestionItem mItem : items) {
                        if (1 == mItem.getVersion()) {
                            correctionItem = mItem;
                            break;
                        }
                    }
                }
                if (status == 25 && version == 2) {
                    history_left.setText(R.string.check_result);
                    for (QuestionItem mItem : items) {
                        if (version - 1 == mItem.getVersion()) {
                            correctionItem = mItem;
                            break;
                        }
                    }
                }
            }

            // Still answerState 30; these run after the blocks above and win over them. Status 30
            // at version 3 picks version 3 with the correct_check_result title, and status 50
            // picks the current version at any version.
            if (answerState == 30) {
                if ((status == 10 || status == 25)
                        && version > 2) {
                    history_left.setText(R.string.correct_check_result);
                    for (QuestionItem mItem : items) {
                        if (version - 1 == mItem.getVersion()) {
                            correctionItem = mItem;
                            break;
                        }
                    }
                }
                if (status == 30 && version > 1) {
                    history_left.setText(R.string.correct_check_result);
                    for (QuestionItem mItem : items) {
                        if (version == mItem.getVersion()) {
                            correctionItem = mItem;
                            break;
                        }
                    }
                }
                if (status == 50) {
                    history_left.setText(R.string.correct_check_result);
                    for (QuestionItem mItem : items) {
                        if (version == mItem.getVersion()) {
                            correctionItem = mItem;
                            break;
                        }
                    }
                }
            }

            // answerState 50 always shows the current version with the correct_check_result title.
            if (answerState == 50) {
                history_left.setText(R.string.correct_check_result);
                for (QuestionItem mItem : items) {
                    if (version == mItem.getVersion()) {
                        correctionItem = mItem;
                        break;
                    }
                }
            }

            // Correct outcomes: non-choice questions get a black 回答正确。 line in the subtitle slot,
            // and the right label turns green with its drawables cleared.
            if (answerState == 40 || answerState == 50 || answerState == 60) {
                if (!ExerciseType.isChoiceQuestion(questionKind)) {
                    subtitleTime.setText("回答正确。");
                    subtitleTime.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    subtitleTime.setVisibility(View.VISIBLE);
                }
                history_right.setTextColor(Color.parseColor("#54BD75"));
                history_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Under answerState 30, status 40 or 50 is styled as correct, and status 10, 25 or 30
            // turns the right label red.
            if (answerState == 30) {
                if (status == 40 || status == 50) {
                    if (!ExerciseType.isChoiceQuestion(questionKind)) {
                        subtitleTime.setText("回答正确。");
                        subtitleTime.setTextColor(context.getResources().getColor(R.color.common_black_color));
                        subtitleTime.setVisibility(View.VISIBLE);
                    }
                    history_right.setTextColor(Color.parseColor("#54BD75"));
                    history_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                if (status == 10 || status == 30 || status == 25) {
                    history_right.setTextColor(Color.parseColor("#F63232"));
                    history_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            if (answerState == 25 && status == 40) {
                if (!ExerciseType.isChoiceQuestion(questionKind)) {
                    subtitleTime.setText("回答正确。");
                    subtitleTime.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    subtitleTime.setVisibility(View.VISIBLE);
                }
                history_right.setTextColor(Color.parseColor("#54BD75"));
                history_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // Applies under any answerState: status 10 or 20 beyond version 2 overrides the title
            // with correct_check_result.
            if ((status == 10 || status == 20) && version > 2) {
                history_left.setText(R.string.correct_check_result);
            }
            // Runs last, so choice questions in states 25 and 30 always end on the current version
            // with the check_result title. Example: answerState 30, status 25, version 2 first
            // picks version 1 in the status-25 block above, and this block then replaces it with
            // version 2.
            if (ExerciseType.isChoiceQuestion(questionKind) && (answerState == 25 || answerState == 30)) {
                history_left.setText(R.string.check_result);
                history_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                for (QuestionItem mItem : items) {  //找出对应有效版本测试题目
                    if (version == mItem.getVersion()) {
                        correctionItem = mItem;
                        break;
                    }
                }
            }
            // The divider appears only when the chosen submission has pieces to show.
            int visibility = correctionItem != null && correctionItem.getSubmitItemList() != null && correctionItem.getSubmitItemList().size() > 0 ? View.VISIBLE : View.GONE;
            divider.setVisibility(visibility);
            if (correctionItem != null) {
                // The chosen item's pieces come first, followed by its teacher comments in their
                // own card.
                addSubmitItems(context, viewType, correctionItem.getSubmitItemList(), containerLayout1);
                if (correctionItem.getCommentItemList() != null && correctionItem.getCommentItemList().size() > 0) {  //老师评语
                    addCommentSection(context, viewType, correctionItem.getCommentItemList(), containerLayout1);
                }
                containerLayout.addView(cHistory);
            }
        }
    }

    /**
     * 提交历史
     */
    private void addHistoryItems(Context context, int viewType, List<QuestionItem> itemList, LinearLayout containerLayout) {
        // With no items there is nothing to list.
        if ((itemList == null ? 0 : itemList.size()) <= 0) {
            return;
        }
        // showHistory holds for answerState 30 with status 10 or 25 above version 2, status 30
        // above version 1, or status 50 at any version. It also holds for answerState 50 at any
        // version, and for answerState 25 with status 25 or 50 above version 1.
        int version = examQuestion.getVersion();
        int status = examQuestion.getStatus();
        boolean showHistory = false;
        if (answerState == 30) {
            if ((status == 10 || status == 25) && version > 2) {
                showHistory = true;
            }
            if (status == 30 && version > 1) {
                showHistory = true;
            }
            if (status == 50) {
                showHistory = true;
            }
        }
        if (answerState == 50) {
            showHistory = true;
        }
        if (answerState == 25) {
            if ((status == 25 || status == 50) && version > 1) {
                showHistory = true;
            }
        }
        if (showHistory) {
            // 从倒数第二次提交起倒序展示
            for (int i = itemList.size() - 2; i >= 0; i--) {
                // With four items this adds indices 2, 1, 0; a single item adds nothing.
                QuestionItem historyItem = itemList.get(i);
                addSubmitRecord(context, viewType, historyItem.getSubmitItemList(), historyItem.getCommentItemList(),
                        historyItem.getVersion(), historyItem.getSubmitTimeStamp(), containerLayout);
            }
        }
    }

    /**
     * 本次回答
     */
    private void addCurrentAnswerSection(Context context, int viewType, LinearLayout containerLayout) {
        // Builds a card with a bold 本次回答 title and no toggle or time; its body lists the
        // submitItems field through addSubmittedAnswers.
        View currentAnswer = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView current_left = currentAnswer.findViewById(R.id.tv_submittitle_left);
        TextView current_right = currentAnswer.findViewById(R.id.tv_submittitle_right);
        TextView subtitleTime = currentAnswer.findViewById(R.id.tv_subtitle_time);
        subtitleTime.setVisibility(View.GONE);
        LinearLayout containerLayout1 = currentAnswer.findViewById(R.id.ll_container);
        current_left.setText("本次回答");
        current_left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        current_left.setTextSize(22f);

        current_right.setVisibility(View.GONE);
        addSubmittedAnswers(context, viewType, containerLayout1);
        containerLayout.addView(currentAnswer);
    }

    /**
     * 本次回答的提交内容
     */
    private void addSubmittedAnswers(Context context, int viewType, LinearLayout currentAnswerLayout) {
        // Unlike addSubmitItems, this reads local paths when a piece is local, and it never passes
        // a video.
        int size = submitItems == null ? 0 : submitItems.size();
        for (int i = 0; i < size; i++) {
            SubmitItem submitItem = submitItems.get(i);
            int type = submitItem.getType();
            String text = submitItem.getText();
            String imagePath = "";
            String audioPath = "";
            int localAudioLength = 0;
            if (submitItem.isLocalSource()) {//本地
                imagePath = "file://" + submitItem.getLocalImagePath();
                audioPath = submitItem.getLocalAudioPath();
                localAudioLength = submitItem.getLocalAudioLength();
            } else {
                // Remote pieces use their URLs, with empty strings and a length of 0 when the
                // image or audio is absent.
                Image itemImage = submitItem.getImage();
                imagePath = itemImage == null ? "" : submitItem.getImage().getUrl();
                audioPath = submitItem.getAudio() == null ? "" : submitItem.getAudio().getUrl();
                localAudioLength = submitItem.getAudio() == null ? 0 : submitItem.getAudio().getLength();
            }
            addQuestionView(context,
                    viewType,
                    type,
                    text,
                    imagePath,
                    audioPath,
                    localAudioLength,
                    null,
                    currentAnswerLayout);
        }
    }

    /**
     * Puts the drawable on the right of the text with 7 dp spacing; the other compound drawable
     * slots are cleared because nulls are passed for them.
     */
    private void setArrowDrawable(Context ctx, TextView view, int resId) {
        Drawable right = ctx.getResources().getDrawable(resId);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        int paddingLeft = DisplayUtils.dip2px(7);
        view.setCompoundDrawablePadding(paddingLeft);
    }

    /**
     * 解析
     */
    private void addAnalysisSection(Context context, int viewType, List<QuestionAnalysis> analyses, LinearLayout containerLayout) {
        //解析区
        View line = new View(context);
        // A 1 px full-width rule separates the answer pieces from the analysis heading.
        line.setBackgroundColor(context.getResources().getColor(R.color.line_exercise));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        line.setPadding(0, DisplayUtils.dpToPx(context, 12), 0, DisplayUtils.dpToPx(context, 12));
        containerLayout.addView(line);

        // Heading styled like the other bold 22 sp section titles in this adapter.
        TextView questionText = new TextView(context);
        questionText.setText("解析");
        questionText.setPadding(DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 12), 0, 0);
        questionText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        questionText.setTextSize(22f);
        questionText.setTextColor(Color.parseColor("#333333"));
        containerLayout.addView(questionText);

        // Analysis pieces keep the caller's row code (15), so an image tap here records the two 15
        // events, and videos are passed through.
        int analysisCount = analyses == null ? 0 : analyses.size();
        for (int i = 0; i < analysisCount; i++) {
            QuestionAnalysis questionAnalysis = analyses.get(i);
            addQuestionView(context,
                    viewType,
                    questionAnalysis.getType(),
                    questionAnalysis.getText(),
                    questionAnalysis.getImage() == null ? "" : questionAnalysis.getImage().getUrl(),
                    questionAnalysis.getAudio() == null ? "" : questionAnalysis.getAudio().getUrl(),
                    questionAnalysis.getAudio() == null ? 0 : questionAnalysis.getAudio().getLength(),
                    questionAnalysis.getVideo(),
                    containerLayout);
        }
    }

    //答案
    private void addAnswerSection(Context context, int viewType, List<QuestionAnswer> questionAnswers, LinearLayout
            containerLayout) {
        // Every answer piece is rendered with row code 13 instead of the caller's viewType. That
        // enables the 13-only branches for types 5 and 6 in addQuestionView, and it means an image
        // tap records no event.
        int answerCount = questionAnswers == null ? 0 : questionAnswers.size();
        for (int i = 0; i < answerCount; i++) {
            QuestionAnswer questionAnswer = questionAnswers.get(i);
            addQuestionView(context,
                    13,
                    questionAnswer.getType(),
                    questionAnswer.getText(),
                    questionAnswer.getImage() == null ? "" : questionAnswer.getImage().getUrl(),
                    questionAnswer.getAudio() == null ? "" : questionAnswer.getAudio().getUrl(),
                    questionAnswer.getAudio() == null ? 0 : questionAnswer.getAudio().getLength(),
                    questionAnswer.getVideo(),
                    containerLayout);
        }
    }
}
