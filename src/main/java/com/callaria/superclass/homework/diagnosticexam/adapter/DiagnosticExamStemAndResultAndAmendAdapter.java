/*
 * Renders one exam question as a fixed list of six collapsible sections: stem, the answer being
 * submitted now, the learner's graded answer, correct answer with analysis, error-book tags and
 * earlier submissions. getView inflates one shared row layout per section and fills its container
 * once through the add*Section helpers, which pass every content element to addItemView; that
 * method picks a layout by content type. Each later bind only recomputes visibility from mode, the
 * question's status and version, readOnly and exerciseType. Audio elements share a lazily created
 * player, a per-URL PathAudio map and the AudioProgressListener/PlaybackCallback pair. Hosts
 * should call setViewPager and setListView before rows are built, and pauseAudioPlayer or
 * releaseAudioPlayer when leaving.
 */
package com.callaria.superclass.homework.diagnosticexam.adapter;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * Row content is added to a container only when that row is first inflated, so changing the
 * question data afterwards does not change rows already built; rebinding a recycled row only
 * toggles visibility and, for the answer and history rows, labels and listeners.
 */
public final class DiagnosticExamStemAndResultAndAmendAdapter extends BaseAdapter {
    // 列表项类型
    private static final int QUESTION_ANALYSIS = 11;
    /**
     * Not one of the list's row types; addAnswerSection passes it to addItemView so correct-answer
     * content can be told apart in the type 5 and 6 branches and in reportStatisticsEvent.
     */
    private static final int QUESTION_CORRECT_ANSWER = 13;
    private static final int QUESTION_SUBMITTED_HISTORY = 14;
    private static final int QUESTION_CORRECT_ANSWER_AND_ANALYSIS = 15;
    private static final int QUESTION_SUBMIT_MY_ANSWER = 16;
    private static final int QUESTION_SUBMIT_CURRENT_ANSWER = 17;
    /**
     * Also used as a content type in addItemView's switch (see addTagSection), so it must not
     * collide with the element types 1 to 8 handled there.
     */
    private static final int QUESTION_ERROR_BOOK_TAG = 18;

    /**
     * Kept for statistics events, toasts and the history rebuild in getView; the rows themselves
     * inflate with the parent's context.
     */
    private Context context;

    /**
     * These lists are read once from the question in the constructor and any of them may be null;
     * every reader checks for null or empty before use.
     */
    private final List<QuestionStem> stemList;
    private final List<QuestionAnalysis> analysisList;
    private final List<QuestionAnswer> answerList;
    private final List<ErrorBookTagData> wrongBookTags;
    private final List<QuestionItem> itemList;
    /**
     * Compared against 20, 25, 30, 40, 50 and 60 to choose headings and which submission version
     * is shown; any other value makes most mode-dependent sections stay empty or hidden.
     */
    private int mode = -1;

    //试题是否只读
    private boolean readOnly;
    /**
     * Answer content currently being submitted, read by the current-answer row; the constructor
     * keeps the caller's list by reference and leaves this empty list when given null.
     */
    List<SubmitItem> submitItems = new ArrayList<>();
    /**
     * Maps list position to row type; the constructor fills it in display order and nothing
     * removes entries, so rows hide themselves instead of being dropped.
     */
    private List<Integer> itemViewTypes = new ArrayList<>();
    /**
     * Checked with ExerciseType.isChoiceQuestion to pick between the choice-answer comparison text
     * and the generic result text.
     */
    private int questionType;
    private ExamQuestion examQuestion;

    /**
     * Compared with 4 for the tag row, the history rebuild and the history toggle event, and
     * passed to ExerciseType.isErrorBookOrExtendExercise to switch which value feeds the question
     * widgets.
     */
    private int exerciseType;

    /**
     * Keyed by audio URL, so every audio element with the same URL shares one PathAudio and its
     * played and total durations survive when a row's views are rebuilt.
     */
    @NonNull
    private Map<String, PathAudio> pathAudioMap = new HashMap<>();
    /**
     * Stays null until the first audio element with a non-empty URL is built, which is why pause
     * and release check for null.
     */
    private SimpleAudioPlayer audioPlayer;
    /**
     * When set, audio seek bars built afterwards register it so dragging a seek bar is not taken
     * as a page swipe.
     */
    @Nullable
    private InterceptMoveTouchEventViewPager viewPager;

    /**
     * Each getView branch fills only the fields it uses: lineView only for the stem and my-answer
     * rows, bgLayout only for the stem row, so other rows leave them null. Recycling by view type
     * keeps a holder with the branch that created it.
     */
    static class AnalysisViewHolder {
        LinearLayout rootLayout;
        LinearLayout bgLayout;
        RelativeLayout titleLayout;
        RelativeLayout subtitleLayout;
        TextView titleLeftView;
        TextView titleRightView;
        TextView subtitleLeftView;
        TextView subtitleRightView;
        TextView subtitleTimeView;
        LinearLayout containerLayout;
        View lineView;
    }

    /**
     * examQuestion must be non-null since its lists are read at once. The six row types are always
     * added in the same order, whatever the data; each row decides in getView whether to show.
     */
    public DiagnosticExamStemAndResultAndAmendAdapter(Context context, ExamQuestion examQuestion,
                                                      List<SubmitItem> submitItems, int mode, boolean readOnly,
                                                      int questionType, int exerciseType) {
        this.context = context;
        this.examQuestion = examQuestion;
        if (submitItems != null) {
            this.submitItems = submitItems;
        }
        this.mode = mode;
        this.readOnly = readOnly;
        this.questionType = questionType;
        this.exerciseType = exerciseType;
        stemList = examQuestion.getStemList();
        analysisList = examQuestion.getAnalysisList();
        answerList = examQuestion.getAnswerList();
        wrongBookTags = examQuestion.getmWrongBookTag();
        itemList = examQuestion.getItemList();
        itemViewTypes.add(QUESTION_ANALYSIS);
        itemViewTypes.add(QUESTION_SUBMIT_CURRENT_ANSWER);
        itemViewTypes.add(QUESTION_SUBMIT_MY_ANSWER);
        itemViewTypes.add(QUESTION_CORRECT_ANSWER_AND_ANALYSIS);

        itemViewTypes.add(QUESTION_ERROR_BOOK_TAG);
        itemViewTypes.add(QUESTION_SUBMITTED_HISTORY); //历史提交+批改
    }


    @Override
    public int getCount() {
        // After construction this is always 6; visibility, not the count, decides what the learner
        // sees.
        return itemViewTypes == null ? 0 : itemViewTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; getView reads the adapter's fields directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw constants 11 to 18, which only works because getViewTypeCount reports
        // 100 and the platform requires every type to be below that count.
        return itemViewTypes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every branch inflates the same layout. Content is built only when convertView is null,
        // then visibility is recomputed on each call from the current fields.
        int viewType = getItemViewType(position);
        if (viewType == QUESTION_ANALYSIS) {
            AnalysisViewHolder holder = null;
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                holder = new AnalysisViewHolder();
                holder.lineView = convertView.findViewById(R.id.line);
                holder.bgLayout = convertView.findViewById(R.id.ll_bg);
                holder.rootLayout = convertView.findViewById(R.id.ll_root);
                holder.titleLayout = convertView.findViewById(R.id.rl_title);
                holder.subtitleLayout = convertView.findViewById(R.id.rl_subtitle);
                holder.titleLeftView = convertView.findViewById(R.id.tv_title_left);
                holder.titleRightView = convertView.findViewById(R.id.tv_title_right);
                holder.subtitleLeftView = convertView.findViewById(R.id.tv_subtitle_left);
                holder.subtitleRightView = convertView.findViewById(R.id.tv_subtitle_right);
                holder.subtitleTimeView = convertView.findViewById(R.id.tv_subtitle_time);
                holder.containerLayout = convertView.findViewById(R.id.ll_container);
                // Stem content and the question widget are appended once here and the holder is
                // stored as the tag so a recycled row skips rebuilding.
                addStemSection(parent.getContext(), viewType, stemList, holder.containerLayout);
                convertView.setTag(holder);
            } else {
                holder = (AnalysisViewHolder) convertView.getTag();
            }
            holder.lineView.setVisibility(View.GONE);
            // Shown only when the question has stem elements; the title and subtitle bars are
            // hidden so just the container's content appears.
            if (stemList != null && stemList.size() > 0) {
                holder.rootLayout.setVisibility(View.VISIBLE);
                holder.titleLayout.setVisibility(View.GONE);
                holder.subtitleLayout.setVisibility(View.GONE);
            } else {
                holder.rootLayout.setVisibility(View.GONE);
            }

        } else if (viewType == QUESTION_SUBMIT_CURRENT_ANSWER) {
            AnalysisViewHolder holder = null;
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                holder = new AnalysisViewHolder();
                holder.rootLayout = convertView.findViewById(R.id.ll_root);
                holder.titleLayout = convertView.findViewById(R.id.rl_title);
                holder.subtitleLayout = convertView.findViewById(R.id.rl_subtitle);
                holder.titleLeftView = convertView.findViewById(R.id.tv_title_left);
                holder.titleRightView = convertView.findViewById(R.id.tv_title_right);
                holder.subtitleLeftView = convertView.findViewById(R.id.tv_subtitle_left);
                holder.subtitleRightView = convertView.findViewById(R.id.tv_subtitle_right);
                holder.subtitleTimeView = convertView.findViewById(R.id.tv_subtitle_time);
                holder.containerLayout = convertView.findViewById(R.id.ll_container);
                addCurrentAnswerSection(parent.getContext(), viewType, holder.containerLayout);
                convertView.setTag(holder);
            } else {
                holder = (AnalysisViewHolder) convertView.getTag();
            }
            // Shown only when there is local answer content and the question is editable; both the
            // root layout and the row view itself are hidden otherwise, so the row takes no space.
            if ((submitItems != null && submitItems.size() > 0)) {
                if (readOnly) {
                    holder.rootLayout.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {

                    convertView.setVisibility(View.VISIBLE);
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.subtitleLayout.setVisibility(View.GONE);
                }
            } else {
                holder.rootLayout.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }

        } else if (viewType == QUESTION_SUBMIT_MY_ANSWER) {
            AnalysisViewHolder holder = null;
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                holder = new AnalysisViewHolder();
                holder.lineView = convertView.findViewById(R.id.line);
                holder.rootLayout = convertView.findViewById(R.id.ll_root);
                holder.titleLayout = convertView.findViewById(R.id.rl_title);
                holder.subtitleLayout = convertView.findViewById(R.id.rl_subtitle);
                holder.titleLeftView = convertView.findViewById(R.id.tv_title_left);
                holder.titleRightView = convertView.findViewById(R.id.tv_title_right);
                holder.subtitleLeftView = convertView.findViewById(R.id.tv_subtitle_left);
                holder.subtitleRightView = convertView.findViewById(R.id.tv_subtitle_right);
                holder.subtitleTimeView = convertView.findViewById(R.id.tv_subtitle_time);
                holder.containerLayout = convertView.findViewById(R.id.ll_container);
                addMyAnswerSection(parent.getContext(), viewType, holder.lineView, holder.containerLayout);
                convertView.setTag(holder);
            } else {
                holder = (AnalysisViewHolder) convertView.getTag();
            }

            // 错题本或同步题时不显示用户答案
            if (this.itemList != null && this.itemList.size() > 0 && !ExerciseType.isErrorBookOrExtendExercise(exerciseType)) {
                // Read-only questions hide this row even when a submission exists.
                if (readOnly) {
                    holder.rootLayout.setVisibility(View.GONE);
                } else {
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.subtitleLayout.setVisibility(View.GONE);
                }
            } else {
                holder.rootLayout.setVisibility(View.GONE);
            }

        } else if (viewType == QUESTION_ERROR_BOOK_TAG) {
            AnalysisViewHolder holder = null;
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                holder = new AnalysisViewHolder();
                holder.rootLayout = convertView.findViewById(R.id.ll_root);
                holder.titleLayout = convertView.findViewById(R.id.rl_title);
                holder.subtitleLayout = convertView.findViewById(R.id.rl_subtitle);
                holder.titleLeftView = convertView.findViewById(R.id.tv_title_left);
                holder.titleRightView = convertView.findViewById(R.id.tv_title_right);
                holder.subtitleLeftView = convertView.findViewById(R.id.tv_subtitle_left);
                holder.subtitleRightView = convertView.findViewById(R.id.tv_subtitle_right);
                holder.subtitleTimeView = convertView.findViewById(R.id.tv_subtitle_time);
                holder.containerLayout = convertView.findViewById(R.id.ll_container);
                addTagSection(parent.getContext(), viewType, holder.containerLayout);
                convertView.setTag(holder);
            } else {
                holder = (AnalysisViewHolder) convertView.getTag();
            }
            // Requires tags, exerciseType equal to 4 and an editable question; otherwise the root
            // layout and the row view are both hidden.
            if (wrongBookTags != null && wrongBookTags.size() > 0 && exerciseType == 4) {
                if (readOnly) {
                    holder.rootLayout.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.titleLayout.setVisibility(View.GONE);
                    holder.subtitleLayout.setVisibility(View.GONE);
                }
            } else {
                holder.rootLayout.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }

        } else if (viewType == QUESTION_CORRECT_ANSWER_AND_ANALYSIS) {
            AnalysisViewHolder holder = null;
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                holder = new AnalysisViewHolder();
                holder.rootLayout = convertView.findViewById(R.id.ll_root);
                holder.titleLayout = convertView.findViewById(R.id.rl_title);
                holder.subtitleLayout = convertView.findViewById(R.id.rl_subtitle);
                holder.titleLeftView = convertView.findViewById(R.id.tv_title_left);
                holder.titleRightView = convertView.findViewById(R.id.tv_title_right);
                holder.subtitleLeftView = convertView.findViewById(R.id.tv_subtitle_left);
                holder.subtitleRightView = convertView.findViewById(R.id.tv_subtitle_right);
                holder.subtitleTimeView = convertView.findViewById(R.id.tv_subtitle_time);
                holder.containerLayout = convertView.findViewById(R.id.ll_container);
                // Answer elements come first; the divider, heading and analysis elements are
                // appended only when there is analysis content.
                addAnswerSection(parent.getContext(), viewType, answerList, holder.containerLayout);
                if (analysisList != null && analysisList.size() > 0) {
                    addAnalysisSection(parent.getContext(), viewType, analysisList, holder.containerLayout);
                }
                convertView.setTag(holder);
            } else {
                holder = (AnalysisViewHolder) convertView.getTag();
            }

            // An empty answer list hides the row whatever readOnly is; with answers, readOnly
            // hides it and otherwise the title bar is made visible.
            if (answerList != null && answerList.size() > 0) {
                if (readOnly) {
                    holder.rootLayout.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.titleLayout.setVisibility(View.VISIBLE);
                }

            } else {
                holder.rootLayout.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
            // Labels are set on every bind, so a recycled row always carries the same heading,
            // subtitle and styling.
            holder.titleLeftView.setText("答案与解析");
            holder.titleLeftView.setVisibility(View.GONE);
            holder.titleRightView.setVisibility(View.GONE);
            holder.titleLeftView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.titleRightView.setText("展开");
            holder.subtitleLeftView.setText("正确答案");
            holder.subtitleLeftView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.subtitleLeftView.setTextSize(22);
            holder.subtitleTimeView.setVisibility(View.GONE);
            holder.subtitleLayout.setVisibility(View.VISIBLE);
            holder.subtitleRightView.setVisibility(View.GONE);

            // The toggle's label ("收起" collapse / "展开" expand) and arrow are derived from the
            // container's present visibility, so a recycled row keeps the open or closed state the
            // learner left it in.
            final LinearLayout container = holder.containerLayout;
            final TextView toggleView = holder.titleRightView;

            toggleView.setText(container.getVisibility() == View.VISIBLE ? "收起" : "展开");
            int resId = container.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon;
            setArrowIcon(parent.getContext(), toggleView, resId);
            // A new listener replaces the old one on each bind; it flips the container and then
            // refreshes the label and arrow from the new visibility.
            holder.titleRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    container.setVisibility(container.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
                    toggleView.setText(container.getVisibility() == View.VISIBLE ? "收起" : "展开");
                    int resId = container.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon;
                    setArrowIcon(parent.getContext(), toggleView, resId);
                }
            });

        } else if (viewType == QUESTION_SUBMITTED_HISTORY) {
            //历史提交 + 老师批改
            AnalysisViewHolder holder = null;
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                holder = new AnalysisViewHolder();
                holder.rootLayout = convertView.findViewById(R.id.ll_root);
                holder.titleLayout = convertView.findViewById(R.id.rl_title);
                holder.subtitleLayout = convertView.findViewById(R.id.rl_subtitle);
                holder.titleLeftView = convertView.findViewById(R.id.tv_title_left);
                holder.titleRightView = convertView.findViewById(R.id.tv_title_right);
                holder.subtitleLeftView = convertView.findViewById(R.id.tv_subtitle_left);
                holder.subtitleRightView = convertView.findViewById(R.id.tv_subtitle_right);
                holder.subtitleTimeView = convertView.findViewById(R.id.tv_subtitle_time);
                holder.containerLayout = convertView.findViewById(R.id.ll_container);
                addSubmitHistory(parent.getContext(), viewType, itemList, holder.containerLayout);
                convertView.setTag(holder);
            } else {
                holder = (AnalysisViewHolder) convertView.getTag();
            }
            // Example for mode 30: status 25 with version 2 hides the row, but status 30 with
            // version 2 shows it, since statuses 10 and 25 need version above 2 while 30 and 50
            // need version above 1. readOnly hides the row in every shown case.
            if (mode == 30) {
                int status = examQuestion.getStatus();
                int version = examQuestion.getVersion();
                if (status == 30 || status == 50) {
                    if (version > 1) {
                        if (readOnly) {
                            holder.rootLayout.setVisibility(View.GONE);
                        } else {
                            holder.rootLayout.setVisibility(View.VISIBLE);
                            holder.titleLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.rootLayout.setVisibility(View.GONE);
                    }
                } else if (status == 25 || status == 10) {
                    if (version > 2) {
                        if (readOnly) {
                            holder.rootLayout.setVisibility(View.GONE);
                        } else {
                            holder.rootLayout.setVisibility(View.VISIBLE);
                            holder.titleLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.rootLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.rootLayout.setVisibility(View.GONE);
                }
            } else if (mode == 50) {
                if (readOnly) {
                    holder.rootLayout.setVisibility(View.GONE);
                } else {
                    if (examQuestion.getVersion() > 1) {
                        holder.rootLayout.setVisibility(View.VISIBLE);
                        holder.titleLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.rootLayout.setVisibility(View.GONE);
                    }
                }
            } else if (mode == 25) {
                int status = examQuestion.getStatus();
                int version = examQuestion.getVersion();
                if (status == 25 && version > 1) {
                    if (readOnly) {
                        holder.rootLayout.setVisibility(View.GONE);
                    } else {
                        holder.rootLayout.setVisibility(View.VISIBLE);
                        holder.titleLayout.setVisibility(View.VISIBLE);
                    }
                } else if (status == 50 && version > 1) {
                    if (readOnly) {
                        holder.rootLayout.setVisibility(View.GONE);
                    } else {
                        holder.rootLayout.setVisibility(View.VISIBLE);
                        holder.titleLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.rootLayout.setVisibility(View.GONE);
                }
            } else {
                holder.rootLayout.setVisibility(View.GONE);
            }

            holder.titleLeftView.setText("提交历史");
            holder.titleLeftView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.titleRightView.setVisibility(View.GONE);
            // 测评的必答题要读取历史提交数据
            if (exerciseType == 4 && examQuestion.getNonRequired() != 1) {
                if (itemList != null && itemList.size() > 1) {
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.containerLayout.removeAllViews();
                    // Walking down from size - 2 skips the final entry; with one submission the
                    // loop never runs.
                    for (int i = itemList.size() - 2; i >= 0; i--) {
                        int version = itemList.get(i).getVersion();
                        String time = itemList.get(i).getSubmitTimeStamp();
                        // This local list shadows the submitItems field for the rest of the loop
                        // body.
                        List<SubmitItem> submitItems = itemList.get(i).getSubmitItemList();
                        String systemTime = itemList.get(i).getSubmitTimeStamp();
                        List<Comment> commentItem = itemList.get(i).getCommentItemList();
                        String correctTime = itemList.get(i).getSubmitTimeStamp();
                        // Uses the adapter's stored context rather than the parent's, unlike the
                        // first build of this row.
                        addSubmitHistoryItem(context, viewType, submitItems, commentItem, version, time, holder.containerLayout);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Builds the current-answer content from the submitItems field; each element goes to
     * addItemView with no video.
     */
    private void addLocalSubmitItems(Context context, int itemViewType, LinearLayout containerLayout) {
        for (int i = 0; i < (submitItems == null ? 0 : submitItems.size()); i++) {
            SubmitItem item = submitItems.get(i);
            int type = item.getType();
            String text = item.getText();
            String imageUrl = "";
            String audioUrl = "";
            int duration = 0;
            if (item.isLocalSource()) { // 本地优先
                imageUrl = "file://" + item.getLocalImagePath();
                audioUrl = item.getLocalAudioPath();
                duration = item.getLocalAudioLength();
            } else {
                // Remote elements fall back to an empty URL and zero duration when the image or
                // audio part is missing.
                imageUrl = item.getImage() == null ? "" : item.getImage().getUrl();
                audioUrl = item.getAudio() == null ? "" : item.getAudio().getUrl();
                duration = item.getAudio() == null ? 0 : item.getAudio().getLength();
            }
            addItemView(context, itemViewType, type, text, imageUrl, audioUrl, duration, null, containerLayout);
        }
    }

    /**
     * Appends every stem element, then always appends one question widget fed with the first
     * option text, the correct answer and the learner's answer, even when the stem list is empty.
     */
    private void addStemSection(Context context, int itemViewType, List<QuestionStem> stemList, LinearLayout containerLayout) {
        for (int i = 0; i < (stemList == null ? 0 : stemList.size()); i++) {
            QuestionStem stem = stemList.get(i);
            addItemView(context, itemViewType, stem.getType(), stem.getText(),
                    stem.getImage() == null ? "" : stem.getImage().getUrl(),
                    stem.getAudio() == null ? "" : stem.getAudio().getUrl(),
                    stem.getAudio() == null ? 0 : stem.getAudio().getLength(), stem.getVideo(), containerLayout);
        }


        List<QuestionAnswer> answerList = examQuestion.getAnswerList();
        List<QuestionItem> questionItems = examQuestion.getItemList();

        // Only the first option's text is used; it stays null when there are no options.
        String option = null;
        List<QuestionOption> questionOptions = examQuestion.getmQuestionOptionList();
        if (questionOptions != null && questionOptions.size() > 0) {
            option = questionOptions.get(0).getText();
        }
        // 正确答案
        String correctanswer = null;

        // No break, so the last answer of type 5, 6 or 3 wins; type 5 text goes through
        // TkUtil.parseJson first, while 6 and 3 are used as stored.
        for (int i = 0; i < (answerList == null ? 0 : answerList.size()); i++) {
            // 类型 5 的答案需解析 json，类型 6、3 直接取文本
            if (5 == answerList.get(i).getType()) {
                correctanswer = TkUtil.parseJson(answerList.get(i).getText());
            } else if (6 == answerList.get(i).getType() || 3 == answerList.get(i).getType()) {
                correctanswer = answerList.get(i).getText();
            }
        }
        //用户回答的答案
        String user = null;
        // The break leaves only the inner loop, so each later submission with a type-6 element
        // overwrites the value. Example: version 1 answered "A" and version 2 answered "B", so
        // user becomes "B".
        for (int i = 0; i < (questionItems == null ? 0 : questionItems.size()); i++) {
            List<SubmitItem> submitItems = questionItems.get(i).getSubmitItemList();
            for (int j = 0; j < (submitItems == null ? 0 : submitItems.size()); j++) {
                //用户提交的答案类型   6--选择题答案
                if (6 == submitItems.get(j).getType()) {
                    user = submitItems.get(j).getText();
                    break;
                }
            }
        }

        View convertView;
        // The option widget is used only when the first option has type 7; every other case,
        // including no options, gets the JSON question widget.
        if (questionOptions != null && questionOptions.size() > 0 && 7 == questionOptions.get(0).getType()) {
            convertView = View.inflate(context, R.layout.item_question_errorbook_option, null);
            QuestionSelectView selectView = convertView.findViewById(R.id.question_select_view);
            // Error-book and extend exercises pass the question's status where other exercises
            // pass mode as the first argument.
            if (ExerciseType.isErrorBookOrExtendExercise(exerciseType)) {
                selectView.setData(examQuestion.getStatus(), examQuestion.getExamQuestionType(), option, correctanswer, user);
            } else {
                selectView.setData(mode, examQuestion.getExamQuestionType(), option, correctanswer, user);
            }
            containerLayout.addView(convertView);
        } else {
            convertView = View.inflate(context, R.layout.item_question_tkjson, null);
            QuestionView questionView = convertView.findViewById(R.id.question_view);
            if (ExerciseType.isErrorBookOrExtendExercise(exerciseType)) {
                questionView.setData(examQuestion.getStatus(), examQuestion.getExamQuestionType(), "", option, correctanswer, user);
            } else {
                questionView.setData(mode, examQuestion.getExamQuestionType(), "", option, correctanswer, user);
            }
            containerLayout.addView(convertView);
        }

    }

    /**
     * Builds elements from submitted server data only, never local paths, with empty URL and zero
     * duration for missing parts and no video.
     */
    private void addSubmitItems(Context context, int itemViewType, List<SubmitItem> submitItems, LinearLayout containerLayout) {
        for (int i = 0; i < (submitItems == null ? 0 : submitItems.size()); i++) {
            SubmitItem item = submitItems.get(i);
            addItemView(context, itemViewType, item.getType(), item.getText(),
                    item.getImage() == null ? "" : item.getImage().getUrl(),
                    item.getAudio() == null ? "" : item.getAudio().getUrl(),
                    item.getAudio() == null ? 0 : item.getAudio().getLength(), null, containerLayout);
        }
    }

    /**
     * Wraps the learner's current answer in a nested block whose heading is "本次回答" (this answer),
     * with time and toggle hidden; the content comes from addLocalSubmitItems.
     */
    private void addCurrentAnswerSection(Context context, int itemViewType, LinearLayout containerLayout) {
        View convertView = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView left = convertView.findViewById(R.id.tv_submittitle_left);
        View right = convertView.findViewById(R.id.tv_submittitle_right);
        TextView time = convertView.findViewById(R.id.tv_subtitle_time);
        time.setVisibility(View.GONE);
        LinearLayout ll_conainer = convertView.findViewById(R.id.ll_container);
        left.setText("本次回答");
        left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        left.setTextSize(22);
        right.setVisibility(View.GONE);
        addLocalSubmitItems(context, itemViewType, ll_conainer);
        containerLayout.addView(convertView);
    }

    /**
     * Every element is tagged QUESTION_CORRECT_ANSWER instead of the row type, which switches
     * addItemView's type 5 and 6 branches to the correct-answer comparison for error-book choice
     * questions and selects the matching image-click events.
     */
    private void addAnswerSection(Context context, int itemViewType, List<QuestionAnswer> answerList, LinearLayout containerLayout) {
        for (int i = 0; i < (answerList == null ? 0 : answerList.size()); i++) {
            QuestionAnswer answer = answerList.get(i);
            addItemView(context, QUESTION_CORRECT_ANSWER, answer.getType(), answer.getText(),
                    answer.getImage() == null ? "" : answer.getImage().getUrl(),
                    answer.getAudio() == null ? "" : answer.getAudio().getUrl(),
                    answer.getAudio() == null ? 0 : answer.getAudio().getLength(), answer.getVideo(), containerLayout);
        }
    }

    /**
     * Adds a one-pixel divider and the bold "解析" (analysis) heading, then the analysis elements,
     * all in the answer container so they collapse together with it.
     */
    private void addAnalysisSection(Context context, int itemViewType, List<QuestionAnalysis> analysisList, LinearLayout containerLayout) {
        View lineView = new View(context);
        lineView.setBackgroundColor(context.getResources().getColor(R.color.line_exercise));
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        lineView.setPadding(0, DisplayUtils.dpToPx(context, 12), 0, DisplayUtils.dpToPx(context, 12));
        containerLayout.addView(lineView);
        TextView textView = new TextView(context);
        textView.setText("解析");
        textView.setPadding(DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 12), 0, 0);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(22);
        textView.setTextColor(Color.parseColor("#333333"));
        containerLayout.addView(textView);
        for (int i = 0; i < (analysisList == null ? 0 : analysisList.size()); i++) {
            QuestionAnalysis analysis = analysisList.get(i);
            addItemView(context, itemViewType, analysis.getType(), analysis.getText(),
                    analysis.getImage() == null ? "" : analysis.getImage().getUrl(),
                    analysis.getAudio() == null ? "" : analysis.getAudio().getUrl(),
                    analysis.getAudio() == null ? 0 : analysis.getAudio().getLength(), analysis.getVideo(), containerLayout);
        }
    }

    /**
     * Nested block headed "老师评语" (teacher comment) with its divider shown, holding the comment
     * elements; used by both the my-answer section and each history entry.
     */
    private void addCommentSection(Context context, int itemViewType, List<Comment> commentList, LinearLayout containerLayout) {
        View convertView = View.inflate(context, R.layout.item_question_submit_history, null);
        View lineView = convertView.findViewById(R.id.line);
        TextView left = convertView.findViewById(R.id.tv_submittitle_left);
        View right = convertView.findViewById(R.id.tv_submittitle_right);
        TextView time = convertView.findViewById(R.id.tv_subtitle_time);
        LinearLayout ll_conainer = convertView.findViewById(R.id.ll_container);
        right.setVisibility(View.GONE);
        lineView.setVisibility(View.VISIBLE);
        left.setText("老师评语");
        left.setTextSize(22);
        left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        time.setVisibility(View.GONE);
        addCommentItems(context, itemViewType, commentList, ll_conainer);
        containerLayout.addView(convertView);
    }

    /**
     * Comments are turned into elements like submissions, with no video and empty URL and zero
     * duration for missing parts.
     */
    private void addCommentItems(Context context, int itemViewType, List<Comment> commentList, LinearLayout containerLayout) {
        for (int i = 0; i < (commentList == null ? 0 : commentList.size()); i++) {
            Comment comment = commentList.get(i);
            addItemView(context, itemViewType, comment.getType(), comment.getText(),
                    comment.getImage() == null ? "" : comment.getImage().getUrl(),
                    comment.getAudio() == null ? "" : comment.getAudio().getUrl(),
                    comment.getAudio() == null ? 0 : comment.getAudio().getLength(), null, containerLayout);
        }
    }

    /**
     * Nested block headed "标签" (tags) whose only content is the tag view produced by addItemView
     * for content type QUESTION_ERROR_BOOK_TAG.
     */
    private void addTagSection(Context context, int itemViewType, LinearLayout containerLayout) {
        View convertView = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView left = convertView.findViewById(R.id.tv_submittitle_left);
        View right = convertView.findViewById(R.id.tv_submittitle_right);
        TextView time = convertView.findViewById(R.id.tv_subtitle_time);
        time.setVisibility(View.GONE);
        LinearLayout ll_conainer = convertView.findViewById(R.id.ll_container);
        left.setText("标签");
        left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        left.setTextSize(22);
        right.setVisibility(View.GONE);
        // 列表项类型同时作为内容类型，生成错题本标签布局
        addItemView(context, itemViewType, itemViewType, "", "", "", 0, null, ll_conainer);
        containerLayout.addView(convertView);
    }

    /**
     * Chooses which submission version to show and its heading from mode, status and version. The
     * blocks run in order and later ones overwrite the heading and questionItem, so the last match
     * wins. Example: mode 30, status 10, version 3 selects version 2 under correct_check_result;
     * for a choice question the final block then switches to check_result with version 3. Nothing
     * is added when no version matches.
     */
    private void addMyAnswerSection(Context context, int itemViewType, View view, LinearLayout containerLayout) {
        View convertView = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView left = convertView.findViewById(R.id.tv_submittitle_left);
        TextView right = convertView.findViewById(R.id.tv_submittitle_right);
        TextView time = convertView.findViewById(R.id.tv_subtitle_time);
        time.setVisibility(View.GONE);
        LinearLayout ll_conainer = convertView.findViewById(R.id.ll_container);
        left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        left.setTextSize(22);
        if (this.itemList != null && this.itemList.size() > 0) {
            QuestionItem questionItem = null;
            int version = examQuestion.getVersion();
            int status = examQuestion.getStatus();
            // Mode 20 shows the submission whose version equals the question's current version.
            if (mode == 20) {
                left.setText("我的回答");
                right.setVisibility(View.GONE);
                for (QuestionItem sub_item : itemList) {
                    if (version == sub_item.getVersion()) {
                        questionItem = sub_item;
                        break;
                    }
                }
            }
            // Status 25 gets the correction heading, status 20 the plain one; status 40 switches
            // to check_result, each matching the current version.
            if (mode == 25) {
                if (status == 20 || status == 25) {
                    left.setText(status == 25 ? "订正回答" : "我的回答");
                    right.setVisibility(View.GONE);
                    for (QuestionItem sub_item : itemList) {
                        if (version == sub_item.getVersion()) {
                            questionItem = sub_item;
                            break;
                        }
                    }
                }
                if (status == 40) {
                    left.setText(R.string.check_result);
                    for (QuestionItem sub_item : itemList) {
                        if (version == sub_item.getVersion()) {
                            questionItem = sub_item;
                            break;
                        }
                    }
                }
            }

            if (mode == 40 || mode == 60) {
                left.setText(R.string.check_result);
                for (QuestionItem sub_item : itemList) {
                    if (version == sub_item.getVersion()) {
                        questionItem = sub_item;
                        break;
                    }
                }
            }
            // In mode 30 these blocks pick earlier submissions: status 40 shows version 1, version
            // 2 with status 10 or 25 shows version 1, and status 30 on the first version shows
            // version 1.
            if (mode == 30) {
                if (status == 40) {
                    left.setText(R.string.check_result);
                    for (QuestionItem sub_item : itemList) {
                        if (1 == sub_item.getVersion()) {
                            questionItem = sub_item;
                            break;
                        }
                    }
                }
                if (version == 2 && status == 10) {
                    left.setText(R.string.check_result);
                    for (QuestionItem sub_item : itemList) {
                        if (version - 1 == sub_item.getVersion()) {
                            questionItem = sub_item;
                            break;
                        }
                    }
                }
                // 首次提交时显示第一次的结果
                if (status == 30 && version == 1) {
                    left.setText(R.string.check_result);
                    for (QuestionItem sub_item : itemList) {
                        if (1 == sub_item.getVersion()) {
                            questionItem = sub_item;
                            break;
                        }
                    }
                }
                if (status == 25 && version == 2) {
                    left.setText(R.string.check_result);
                    for (QuestionItem sub_item : itemList) {
                        if (version - 1 == sub_item.getVersion()) {
                            questionItem = sub_item;
                            break;
                        }
                    }
                }
            }

            // Later mode 30 blocks can replace the choice above: statuses 10 or 25 beyond version
            // 2 show the previous version, and status 30 beyond version 1 or status 50 show the
            // current one.
            if (mode == 30) {
                if ((status == 10 || status == 25) && version > 2) {
                    //订正回答结果
                    left.setText(R.string.correct_check_result);
                    for (QuestionItem sub_item : itemList) {
                        if (version - 1 == sub_item.getVersion()) {
                            questionItem = sub_item;
                            break;
                        }
                    }
                }
                if (status == 30 && version > 1) {
                    //订正回答结果
                    left.setText(R.string.correct_check_result);
                    for (QuestionItem sub_item : itemList) {
                        if (version == sub_item.getVersion()) {
                            questionItem = sub_item;
                            break;
                        }
                    }
                }
                if (status == 50) {
                    left.setText(R.string.correct_check_result);
                    for (QuestionItem sub_item : itemList) {
                        if (version == sub_item.getVersion()) {
                            questionItem = sub_item;
                            break;
                        }
                    }
                }
            }
            if (mode == 50) {
                left.setText(R.string.correct_check_result);
                for (QuestionItem sub_item : itemList) {
                    if (version == sub_item.getVersion()) {
                        questionItem = sub_item;
                        break;
                    }
                }
            }

            // For these modes non-choice questions show the fixed text "回答正确。" (answered
            // correctly) in the time view; the right label gets a fixed color and loses its arrow.
            if (mode == 40 || mode == 50 || mode == 60) {
                //选择题正常显示【我的回答：xx】,其他题型显示：回答正确。
                if (!ExerciseType.isChoiceQuestion(questionType)) {
                    time.setText("回答正确。");
                    time.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    time.setVisibility(View.VISIBLE);
                }
                right.setTextColor(Color.parseColor("#54BD75"));
                right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (mode == 30) {
                if (status == 40 || status == 50) {

                    if (!ExerciseType.isChoiceQuestion(questionType)) {
                        time.setText("回答正确。");
                        time.setTextColor(context.getResources().getColor(R.color.common_black_color));
                        time.setVisibility(View.VISIBLE);
                    }
                    right.setTextColor(Color.parseColor("#54BD75"));
                    right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // Statuses 10, 30 and 25 give the right label a different fixed color than
                // statuses 40 and 50, again without an arrow.
                if (status == 10 || status == 30 || status == 25) {
                    right.setTextColor(Color.parseColor("#F63232"));
                    right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

            }

            if (mode == 25 && status == 40) {
                if (!ExerciseType.isChoiceQuestion(questionType)) {
                    time.setText("回答正确。");
                    time.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    time.setVisibility(View.VISIBLE);
                }
                right.setTextColor(Color.parseColor("#54BD75"));
                right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Not limited by mode: any status 10 or 20 beyond version 2 ends with the correction
            // heading unless the choice-question block below overrides it.
            if ((status == 10 || status == 20) && version > 2) {
                //订正回答结果
                left.setText(R.string.correct_check_result);
            }


            // Runs last, so for choice questions in modes 25 and 30 it overrides every earlier
            // heading and selection with check_result and the current version.
            if (ExerciseType.isChoiceQuestion(questionType)) {
                if (mode == 25 || mode == 30) {
                    left.setText(R.string.check_result);
                    right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    for (QuestionItem sub_item : itemList) {
                        if (version == sub_item.getVersion()) {
                            questionItem = sub_item;
                            break;
                        }
                    }
                }

            }

            // The row's own divider, passed in as view, is shown only when the chosen submission
            // has elements.
            view.setVisibility(questionItem != null && questionItem.getSubmitItemList() != null
                    && questionItem.getSubmitItemList().size() > 0 ? View.VISIBLE : View.GONE);

            if (questionItem != null) {

                //我的回答数据
                List<SubmitItem> todaySubmitItemList = questionItem.getSubmitItemList();
                // The submission's elements come first, then its teacher comments if any, all
                // inside the nested block.
                addSubmitItems(context, itemViewType, todaySubmitItemList, ll_conainer);
                //我的回答时显示老师点评
                if (questionItem.getCommentItemList() != null && questionItem.getCommentItemList().size() > 0) {
                    addCommentSection(context, itemViewType, questionItem.getCommentItemList(), ll_conainer);
                }

                containerLayout.addView(convertView);

            }
        }
    }

    /**
     * Adds earlier submissions newest first, always skipping the last entry, under mode and status
     * rules close to the history row's visibility rules. Example: mode 30, status 50, version 1
     * with two entries adds entry 0 here, yet the row stays hidden because getView needs version
     * above 1 for that status.
     */
    private void addSubmitHistory(Context context, int itemViewType, final List<QuestionItem> itemList, LinearLayout containerLayout) {

        int size = itemList == null ? 0 : itemList.size();
        // No submissions means no history entries at all.
        if (size <= 0) {
            return;
        }
        int version = examQuestion.getVersion();
        int status = examQuestion.getStatus();


        if (mode == 30) {
            if ((status == 10 || status == 25) && version > 2) {
                for (int i = itemList.size() - 2; i >= 0; i--) {
                    int version0 = itemList.get(i).getVersion();
                    String time0 = itemList.get(i).getSubmitTimeStamp();
                    List<SubmitItem> submitItems0 = itemList.get(i).getSubmitItemList();
                    String systemTime0 = itemList.get(i).getSubmitTimeStamp();
                    List<Comment> commentItem0 = itemList.get(i).getCommentItemList();
                    String correctTime0 = itemList.get(i).getSubmitTimeStamp();
                    addSubmitHistoryItem(context, itemViewType, submitItems0, commentItem0, version0, time0, containerLayout);
                }
            }
            if (status == 30 && version > 1) {
                for (int i = itemList.size() - 2; i >= 0; i--) {
                    int version1 = itemList.get(i).getVersion();
                    String time1 = itemList.get(i).getSubmitTimeStamp();
                    List<SubmitItem> submitItems1 = itemList.get(i).getSubmitItemList();
                    String systemTime1 = itemList.get(i).getSubmitTimeStamp();
                    List<Comment> commentItem1 = itemList.get(i).getCommentItemList();
                    String correctTime1 = itemList.get(i).getSubmitTimeStamp();
                    addSubmitHistoryItem(context, itemViewType, submitItems1, commentItem1, version1, time1, containerLayout);
                }
            }

            if (status == 50) {
                for (int i = itemList.size() - 2; i >= 0; i--) {
                    int version2 = itemList.get(i).getVersion();
                    String time2 = itemList.get(i).getSubmitTimeStamp();
                    List<SubmitItem> submitItems2 = itemList.get(i).getSubmitItemList();
                    String systemTime2 = itemList.get(i).getSubmitTimeStamp();
                    List<Comment> commentItem2 = itemList.get(i).getCommentItemList();
                    String correctTime2 = itemList.get(i).getSubmitTimeStamp();
                    addSubmitHistoryItem(context, itemViewType, submitItems2, commentItem2, version2, time2, containerLayout);
                }
            }
        }
        // Mode 50 adds history without checking status or version.
        if (mode == 50) {
            for (int i = itemList.size() - 2; i >= 0; i--) {
                int version2 = itemList.get(i).getVersion();
                String time2 = itemList.get(i).getSubmitTimeStamp();
                List<SubmitItem> submitItems2 = itemList.get(i).getSubmitItemList();
                String systemTime2 = itemList.get(i).getSubmitTimeStamp();
                List<Comment> commentItem2 = itemList.get(i).getCommentItemList();
                String correctTime2 = itemList.get(i).getSubmitTimeStamp();
                addSubmitHistoryItem(context, itemViewType, submitItems2, commentItem2, version2, time2, containerLayout);
            }
        }

        if (mode == 25) {
            // && binds tighter than ||, so this reads as (status 25 and version > 1) or (status 50
            // and version > 1).
            if (status == 25 && version > 1 || status == 50 && version > 1) {
                for (int i = itemList.size() - 2; i >= 0; i--) {
                    int version2 = itemList.get(i).getVersion();
                    String time2 = itemList.get(i).getSubmitTimeStamp();
                    List<SubmitItem> submitItems2 = itemList.get(i).getSubmitItemList();
                    String systemTime2 = itemList.get(i).getSubmitTimeStamp();
                    List<Comment> commentItem2 = itemList.get(i).getCommentItemList();
                    String correctTime2 = itemList.get(i).getSubmitTimeStamp();
                    addSubmitHistoryItem(context, itemViewType, submitItems2, commentItem2, version2, time2, containerLayout);
                }
            }
        }

    }

    /**
     * Inflates one layout per content type and appends it: 3, 7 and 8 as plain text, 1 image, 2
     * audio, 4 video, 5 JSON question, 6 choice answer, and QUESTION_ERROR_BOOK_TAG the tag view.
     * Any other type adds nothing. itemViewType says which section the element belongs to and
     * changes behavior for types 1, 5 and 6.
     */
    private void addItemView(Context context, int itemViewType, int type, String text, String uri, String audio,
                             int duration, final Video v, LinearLayout containerLayout) {
        final String imageUrl = uri;
        String tips = "";
        View convertView;
        switch (type) {
            case 3:
            case 7:
            case 8:
                convertView = View.inflate(context, R.layout.item_question_text, null);
                TextView textView = convertView.findViewById(R.id.tv_question_text);
                ImageView text_del = convertView.findViewById(R.id.iv_question_textdel);
                textView.setText(text);
                containerLayout.addView(convertView);
                break;

            case 1:
                convertView = View.inflate(context, R.layout.item_question_image, null);
                RoundedImageView imageView = convertView.findViewById(R.id.iv_question_image);
                RelativeLayout image_len = convertView.findViewById(R.id.rl_question_image);
                ImageView image_del = convertView.findViewById(R.id.iv_question_imagedel);
                ImageView img_big = convertView.findViewById(R.id.iv_lookbigpic);
                ImageRender.getInstance().setImage(imageView, imageUrl, 0);
                // Opens the image full screen and reports a statistics event chosen by the
                // section; sections without a mapping report nothing.
                image_len.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageBrowseActivity.navigatoToFullImageActivity(context, imageUrl);
                        reportStatisticsEvent(itemViewType);
                    }
                });
                containerLayout.addView(convertView);
                break;

            case 2: {
                convertView = View.inflate(context, R.layout.item_question_voice, null);
                AudioSeekBar audioSeekBar = convertView.findViewById(R.id.audio_seek_bar);
                ImageView voice_image_del = convertView.findViewById(R.id.iv_question_voicedel);
                TextView currentTv = convertView.findViewById(R.id.tv_time_current);
                TextView totalTv = convertView.findViewById(R.id.tv_time_total);
                String musicurl = audio;
                // With an empty URL the audio layout is still added but left unwired, so it shows
                // no times and has no listener.
                if (!TextUtils.isEmpty(musicurl)) {
                    // Created on first need with the application context, so the player does not
                    // hold on to an activity.
                    if (audioPlayer == null) {
                        audioPlayer = SimpleAudioPlayer.getInstance();
                        audioPlayer.init(context.getApplicationContext());
                    }
                    // The item's length is treated as seconds and stored in milliseconds. Example:
                    // a length of 75 becomes 75000 ms, shown as "01:15". An existing entry keeps
                    // its stored durations and played position.
                    PathAudio pathAudio = pathAudioMap.get(musicurl);
                    if (pathAudio == null) {
                        pathAudio = PathAudio.obtain(musicurl);
                        pathAudio.setPlayedDuration(0L);
                        pathAudio.setTotalDuration((long) duration * 1000);
                        pathAudioMap.put(musicurl, pathAudio);
                    }
                    // Only the pager and list set at build time are registered; setting them later
                    // does not reach seek bars already built.
                    if (viewPager != null) {
                        audioSeekBar.addIInterceptMoveTouchEvent(viewPager);
                    }
                    if (listView != null) {
                        audioSeekBar.addIInterceptMoveTouchEvent(listView);
                    }
                    // An existing listener on the seek bar is reused and assumed to be an
                    // AudioProgressListener; either way it is pointed at this element's audio and
                    // time view.
                    AudioProgressListener listener = (AudioProgressListener) audioSeekBar.getOnChangedListener();
                    if (listener == null) {
                        listener = new AudioProgressListener();
                        audioSeekBar.setOnChangedListener(listener);
                    }
                    listener.setAudio(pathAudio);
                    listener.setTimeView(currentTv);
                    currentTv.setText(formatDuration(pathAudio.getPlayedDuration()));
                    totalTv.setText(formatDuration(pathAudio.getTotalDuration()));
                }
                containerLayout.addView(convertView);
                break;
            }
            case 4:
                convertView = View.inflate(context, R.layout.item_question_video, null);
                RoundedImageView imageView1 = convertView.findViewById(R.id.iv_question_video);
                ImageView playVideo = convertView.findViewById(R.id.iv_play_video);
                // Without a video object the cover URL is the empty tips string.
                String imageUrl1 = (null != v) ? v.getCoverUrl() : tips;
                ImageRender.getInstance().setImage(imageView1, imageUrl1, 0);
                playVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        // Playback is requested only when there is a video, but the statistics
                        // event fires on every tap.
                        if (null != v) {
                            new LiveParamsManager(context).requestVideoPlay(v.getVideoPlayDto());
                        }
                        HubbleStatisticsUtils.onEvent(context, "35664156");
                    }
                });
                containerLayout.addView(convertView);
                break;
            case 5: {
                convertView = View.inflate(context, R.layout.item_question_tkjson, null);
                QuestionView questionView = convertView.findViewById(R.id.question_view);
                List<QuestionAnswer> questionAnswerList = examQuestion.getAnswerList();
                List<QuestionItem> questionItems = examQuestion.getItemList();
                //正确答案
                String correctanswer = null;
                // Unlike addStemSection, the last type-5 answer is kept as raw text here; the
                // comparison below parses it when needed.
                for (int i = 0; i < (questionAnswerList == null ? 0 : questionAnswerList.size()); i++) {
                    if (5 == questionAnswerList.get(i).getType()) {
                        correctanswer = questionAnswerList.get(i).getText();
                    }
                }
                //用户回答的答案
                String user = null;
                // Same scan as in addStemSection: the last submission containing a type-6 element
                // supplies the learner's answer.
                for (int i = 0; i < (questionItems == null ? 0 : questionItems.size()); i++) {
                    List<SubmitItem> submitItems = questionItems.get(i).getSubmitItemList();
                    for (int j = 0; j < (submitItems == null ? 0 : submitItems.size()); j++) {
                        //用户提交的答案类型   6--选择题答案
                        if (6 == submitItems.get(j).getType()) {
                            user = submitItems.get(j).getText();
                            break;
                        }
                    }
                }
                // Only the stem section gets the full widget state with mode or status and both
                // answers; other sections show just the text.
                if (itemViewType == QUESTION_ANALYSIS) {
                    if (ExerciseType.isErrorBookOrExtendExercise(exerciseType)) {
                        questionView.setData(examQuestion.getStatus(), examQuestion.getExamQuestionType(), text, null, correctanswer, user);
                    } else {
                        questionView.setData(mode, examQuestion.getExamQuestionType(), text, null, correctanswer, user);
                    }
                } else {
                    questionView.setData(text);
                }
                // For correct-answer content of error-book or extend choice questions, the JSON
                // widget is dropped and a text view comparing the parsed correct answer with the
                // learner's answer is added instead.
                if (itemViewType == QUESTION_CORRECT_ANSWER && ExerciseType.isErrorBookOrExtendExercise(exerciseType)
                        && ExerciseType.isChoiceQuestion(questionType)) {
                    //展示老师批改正确错误信息
                    convertView = View.inflate(context, R.layout.item_question_text, null);
                    TextView textViewupdata = convertView.findViewById(R.id.tv_question_text);
                    CharSequence spannableString = TkUtil.getCorrectResult("正确答案是" + TkUtil.parseJson(correctanswer)
                            + ", 你的答案是" + user + "。", TkUtil.parseJson(correctanswer), user);
                    textViewupdata.setText(spannableString == null ? "" : spannableString);
                }

                containerLayout.addView(convertView);
                break;
            }
            case 6:
                convertView = View.inflate(context, R.layout.item_question_text, null);
                TextView textView_1 = convertView.findViewById(R.id.tv_question_text);

                // In the my-answer section of a choice question, a type-5 first answer yields a
                // correct-versus-yours comparison; any other first answer shows the raw text, and
                // no answers at all gives "你的答案是" (your answer is) followed by the text.
                if (ExerciseType.isChoiceQuestion(questionType) && itemViewType == QUESTION_SUBMIT_MY_ANSWER) {

                    if (answerList != null && answerList.size() > 0) {
                        QuestionAnswer answer = answerList.get(0);
                        if (5 == answer.getType()) {
                            String correctAnswer = TkUtil.parseJson(answer.getText());
                            CharSequence result = TkUtil.getCorrectResult("正确答案是" + correctAnswer + ", 你的答案是" + text + "。", correctAnswer, text);
                            textView_1.setText(result == null ? "" : result);
                        } else {
                            textView_1.setText(text);
                        }
                    } else {
                        text = "你的答案是" + text + "。";
                        textView_1.setText(text);
                    }


                } else if (itemViewType == QUESTION_CORRECT_ANSWER && ExerciseType.isErrorBookOrExtendExercise(exerciseType)
                        && ExerciseType.isChoiceQuestion(questionType)) {
                    //展示老师批改正确错误信息
                    // 用户回答的答案
                    String user = null;
                    // Here the text is the correct answer, so the learner's answer is looked up
                    // again, with the same last-submission-wins rule as elsewhere.
                    for (int i = 0; i < (itemList == null ? 0 : itemList.size()); i++) {
                        List<SubmitItem> submitItems = itemList.get(i).getSubmitItemList();
                        for (int j = 0; j < (submitItems == null ? 0 : submitItems.size()); j++) {
                            // 用户提交的答案类型   6--选择题答案
                            if (6 == submitItems.get(j).getType()) {
                                user = submitItems.get(j).getText();
                                break;
                            }
                        }
                    }
                    CharSequence spannableString = TkUtil.getCorrectResult("正确答案是" + text + ", 你的答案是" + user + "。", text, user);
                    textView_1.setText(spannableString == null ? "" : spannableString);
                } else {
                    textView_1.setText(text);
                }
                containerLayout.addView(convertView);
                break;

            // Content type 18 comes only from addTagSection and shows the question's error-book
            // tags.
            case QUESTION_ERROR_BOOK_TAG:
                convertView = View.inflate(context, R.layout.item_question_errorbook_tags, null);
                ErrorBookTagsView tagsView = convertView.findViewById(R.id.error_book_tag);
                tagsView.setData(wrongBookTags);
                containerLayout.addView(convertView);

                break;
            default:
                break;

        }
    }

    /**
     * Builds one collapsed history entry: heading "第N次提交" with the version passed through
     * SubmitExerciseManager.toChinese, a fixed "回答错误" (wrong answer) label as the toggle, the
     * formatted submit time, then the submission's elements and any teacher comments.
     */
    private void addSubmitHistoryItem(final Context context, final int itemViewType, final List<SubmitItem> versionItems,
                                      final List<Comment> comments, int version, String time, LinearLayout containerLayout) {
        View convertView = View.inflate(context, R.layout.item_question_submit_history, null);
        final TextView left = convertView.findViewById(R.id.tv_submittitle_left);
        final TextView right = convertView.findViewById(R.id.tv_submittitle_right);
        TextView subtitle = convertView.findViewById(R.id.tv_subtitle_time);
        final LinearLayout ll_conainer = convertView.findViewById(R.id.ll_container);
        left.setText("第" + SubmitExerciseManager.toChinese("" + version) + "次提交");
        left.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        right.setText("回答错误");
        subtitle.setText(DateTimeUtils.getFormatTime(time));
        // The entry starts hidden, so the arrow computed below is always the down arrow at first.
        ll_conainer.setVisibility(View.GONE);
        addSubmitItems(context, itemViewType, versionItems, ll_conainer);
        if (comments != null && comments.size() > 0) {
            addCommentSection(context, itemViewType, comments, ll_conainer);
        }
        int icId = ll_conainer.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon;
        setArrowIcon(context, right, icId);
        // Toggling flips the entry open or shut and swaps the arrow; the statistics event is sent
        // only when exerciseType is 4.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_conainer.setVisibility(ll_conainer.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
                int id = ll_conainer.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon
                        : R.drawable.coupon_arrowdown_icon;
                setArrowIcon(context, right, id);
                if (exerciseType == 4) {
                    HubbleStatisticsUtils.onEvent(context, "40960740");
                }
            }
        });

        containerLayout.addView(convertView);
    }

    /**
     * Puts the given drawable on the right side of the text view with 7 dp padding, replacing any
     * other compound drawables it had.
     */
    private void setArrowIcon(Context context, TextView textView, int tvRight) {
        //获取Resources
        Resources res = context.getResources();
        //获取Drawable
        Drawable drawable = res.getDrawable(tvRight);
        //调用setCompoundDrawablesWithIntrinsicBounds方法
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        //调用setCompoundDrawablePadding
        textView.setCompoundDrawablePadding(DisplayUtils.dip2px(7.0F));
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest row type constant (18), because the platform requires
        // getItemViewType to return values from 0 up to this count minus one.
        return 100;
    }

    /**
     * Image taps in the stem, answer and history sections send their events; the correct-answer
     * constants share two events, and taps in the current-answer, my-answer and tag sections send
     * none.
     */
    private void reportStatisticsEvent(int type) {
        if (type == QUESTION_ANALYSIS) {
            HubbleStatisticsUtils.onEvent(context, "35663562");
        } else if (type == QUESTION_CORRECT_ANSWER_AND_ANALYSIS || type == QUESTION_CORRECT_ANSWER) {
            HubbleStatisticsUtils.onEvent(context, "35664036");
            HubbleStatisticsUtils.onEvent(context, "35664019");
        } else if (type == QUESTION_SUBMITTED_HISTORY) {
            HubbleStatisticsUtils.onEvent(context, "35663990");
        }
    }

    @Nullable
    private CustomListView listView;

    /**
     * Call before the adapter builds its rows, since only audio rows created afterwards pick up
     * the list.
     */
    public void setListView(@Nullable CustomListView listView) {
        this.listView = listView;
    }

    /**
     * A new callback is created for each play call, bound to the seek bar and time label that
     * started playback, and updates only those views.
     */
    private final class PlaybackCallback implements AudioCallback {
        @NonNull
        private AudioSeekBar seekBar;
        @NonNull
        private TextView timeView;

        private PlaybackCallback(@NonNull AudioSeekBar seekBar, @NonNull TextView timeView) {
            this.seekBar = seekBar;
            this.timeView = timeView;
        }

        @Override
        public void onPreparing(@NonNull IAudio audio) {
            // Shows a "fetching audio" toast and sends two statistics events while the player
            // prepares.
            ToastManager.getInstance().showToast(context, R.string.trying_to_obtain_audio);
            HubbleStatisticsUtils.onEvent(context, "35664004");
            HubbleStatisticsUtils.onEvent(context, "35664594");
        }

        @Override
        public void onPlaying(@NonNull IAudio audio, @NonNull Long position, @NonNull Float progress) {
            // Assumes the player hands back the PathAudio passed to play. Example: a total of
            // 75000 ms at progress 0.4 shows "00:30" and sets the seek bar to 40.
            PathAudio pathAudio = (PathAudio) audio;
            // While the audio reports it cannot take progress, playback updates leave the seek bar
            // and label alone.
            if (!pathAudio.canSetProgress()) {
                return;
            }
            timeView.setText(formatDuration((long) (pathAudio.getTotalDuration() * progress)));
            seekBar.setProgress((int) (progress * 100));
        }

        @Override
        public void onPrepared(@NonNull IAudio audio, @NonNull Long duration) {
            HomeworkHubbleUtil.homeworkAudioPrepared(context);
            PathAudio pathAudio = (PathAudio) audio;
            // The duration from the player replaces the estimate taken from the element's stored
            // length.
            pathAudio.setTotalDuration(duration);
        }

        @Override
        public void onFinished(@NonNull IAudio audio) {
            // Resets the label, bar and stored played position to zero, so the next play and any
            // rebuilt row start from the beginning.
            HomeworkHubbleUtil.homeworkAudioFinished(context);
            timeView.setText(formatDuration(0L));
            seekBar.setIsPlay(false);
            seekBar.setProgress(0);
            PathAudio pathAudio = (PathAudio) audio;
            pathAudio.setPlayedDuration(0L);
        }

        @Override
        public void onStop(@NonNull IAudio audio) {
            seekBar.setIsPlay(false);
        }

        @Override
        public void onPrepareError(@NonNull IAudio audio, @NonNull Throwable throwable) {
            // Reports the failure, shows a toast and returns the seek bar to its not-playing
            // state.
            HomeworkHubbleUtil.homeworkAudioPrepareError(context);
            ToastManager.getInstance().showToast(context, R.string.can_not_play_audio);
            seekBar.setIsPlay(false);
        }

        @Override
        public void onPlayError(@NonNull IAudio audio, int error) {
            ToastManager.getInstance().showToast(context, R.string.can_not_play_audio);
            seekBar.setIsPlay(false);
        }
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds, dropping leftover milliseconds.
     * Example: 65432 ms gives 1 minute and (65432 - 60000) / 1000 = 5 seconds, so "01:05"; minutes
     * are not capped, so 125 minutes gives "125:00".
     */
    private static String formatDuration(long milliseconds) {
        int minutes = (int) (milliseconds / 1000 / 60);
        int second = (int) ((milliseconds - minutes * 60 * 1000) / 1000);
        StringBuilder sb = new StringBuilder();
        if (minutes < 10) {
            sb.append(0);
        }
        sb.append(minutes);
        sb.append(":");
        if (second < 10) {
            sb.append(0);
        }
        sb.append(second);
        return sb.toString();
    }

    /**
     * Links one seek bar to its PathAudio and time label; addItemView updates both fields when a
     * row is built, and every play call creates a fresh PlaybackCallback for the same views.
     */
    private final class AudioProgressListener implements AudioSeekBar.OnChangedListener {
        // 按住超过该时长视为拖动，未在播放时自动开始播放
        private static final long PROGRESS_TAP_THRESHOLD_MS = 100L;

        @Nullable
        private PathAudio pathAudio;

        @Nullable
        private TextView timeView;

        private long touchDownTime;

        private AudioProgressListener() {
        }

        private void setAudio(@Nullable PathAudio pathAudio) {
            this.pathAudio = pathAudio;
        }

        private void setTimeView(@Nullable TextView timeView) {
            this.timeView = timeView;
        }

        @Override
        public void onPlay(@NonNull AudioSeekBar seekBar) {
            // Starts from the seek bar's position as a fraction from 0 to 1; for example progress
            // 40 starts at 0.4 of the track. Nothing happens until the audio and time view have
            // been set.
            if (audioPlayer != null && pathAudio != null && timeView != null) {
                audioPlayer.play(pathAudio, seekBar.getProgress() / 100.0f, new PlaybackCallback(seekBar, timeView));
                HubbleStatisticsUtils.onEvent(context, "35664594");
            }
        }

        @Override
        public void onPause(@NonNull AudioSeekBar seekBar) {
            if (audioPlayer != null) {
                audioPlayer.pause();
                HubbleStatisticsUtils.onEvent(context, "35664608");
            }
        }

        @Override
        public void onStartTrackingTouch(@NonNull AudioSeekBar seekBar) {
            // Records the press time so onStopTrackingTouch can tell a tap from a drag.
            touchDownTime = System.currentTimeMillis();
        }

        @Override
        public void onProgressChanged(@NonNull AudioSeekBar seekBar, int progress, boolean fromUser) {
            // Updates the label for any progress change, whether from the learner or from
            // playback. Example: a total of 75000 ms at progress 40 gives 75000 * 40 / 100 = 30000
            // ms, shown as "00:30".
            if (null != timeView && pathAudio != null) {
                timeView.setText(formatDuration(pathAudio.getTotalDuration() * progress / 100));
            }
        }

        @Override
        public void onStopTrackingTouch(@NonNull AudioSeekBar seekBar) {
            // Allows playback to move the bar again. A press longer than 100 ms is a drag: it
            // seeks while playing or starts playback from that point; a shorter tap only seeks
            // while playing. The statistics event fires in every case.
            if (audioPlayer != null && pathAudio != null && timeView != null) {
                pathAudio.setCanSetProgress(true);
                if (System.currentTimeMillis() - touchDownTime > PROGRESS_TAP_THRESHOLD_MS) {
                    // 拖动操作
                    if (seekBar.isPlay()) {
                        audioPlayer.seek(seekBar.getProgress() / 100.0f);
                    } else {
                        seekBar.setIsPlay(true);
                        audioPlayer.play(pathAudio, seekBar.getProgress() / 100.0f, new PlaybackCallback(seekBar, timeView));
                    }
                } else {
                    // 点击操作
                    if (seekBar.isPlay()) {
                        audioPlayer.seek(seekBar.getProgress() / 100.0f);
                    }
                }
            }
            HubbleStatisticsUtils.onEvent(context, "35664619");
        }
    }

    /**
     * Call before the adapter builds its rows, since only audio rows created afterwards pick up
     * the pager.
     */
    public void setViewPager(@Nullable InterceptMoveTouchEventViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Pauses playback if a player was created; the statistics event is sent in either case.
     */
    public void pauseAudioPlayer() {
        if (null != audioPlayer) {
            audioPlayer.pause();
        }
        HubbleStatisticsUtils.onEvent(context, "35664608");
    }

    /**
     * Releases the player if one was created; meant for when the host is done with this question's
     * audio.
     */
    public void releaseAudioPlayer() {
        if (null != audioPlayer) {
            audioPlayer.release();
        }
    }

}
