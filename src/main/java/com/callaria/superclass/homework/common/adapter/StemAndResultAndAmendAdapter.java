/*
 * Builds the detail page for one homework question as a list adapter with a fixed set of nine
 * rows: stem, accuracy/source, this submission, my answer, the answer row, analysis, error-book
 * label, excellent explanation and submission history. The constructor copies the stem, answer,
 * analysis, tag and question-item lists out of a HomeworkQuestion. getView inflates and fills each
 * row once, then decides its visibility from the homework status, the question's own status and
 * version, the isCorrect flag and the exercise type. Every row's content goes through
 * addItemViews, which turns each item's content type into a text, image, audio, video, fill-in,
 * choice or tag view. Audio items share one SimpleAudioPlayer and a per-URL PathAudio cache, so a
 * playback position survives rebuilt views.
 */
package com.callaria.superclass.homework.common.adapter;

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
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.QuestionAnalysis;
import com.callaria.superclass.homework.bean.QuestionAnswer;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.QuestionOption;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.Video;
import com.callaria.superclass.homework.common.adapter.holder.AccuracySourceViewHolder;
import com.callaria.superclass.homework.common.adapter.holder.ExcellentExplanationViewHolder;
import com.callaria.superclass.homework.common.business.LiveParamsManager;
import com.callaria.superclass.homework.common.business.SubmitExerciseManager;
import com.callaria.superclass.homework.common.utils.HomeworkHubbleUtil;
import com.callaria.superclass.homework.common.utils.TkUtil;
import com.callaria.superclass.homework.common.widget.AccuracySourceView;
import com.callaria.superclass.homework.common.widget.InterceptMoveTouchEventViewPager;
import com.callaria.superclass.homework.common.widget.QuestionSelectView;
import com.callaria.superclass.homework.common.widget.QuestionView;
import com.callaria.superclass.homework.errorbook.bean.ErrorBookTagData;
import com.callaria.superclass.homework.errorbook.holder.ErrorBookLabelViewHolder;
import com.callaria.superclass.homework.errorbook.view.ErrorBookExcellentExplanationView;
import com.callaria.superclass.homework.errorbook.view.ErrorBookLabelView;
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
 * Each position maps to exactly one row type through typeList, so a recycled convertView handed to
 * getView always came from the same position and holds the holder class that branch expects. All
 * data is captured in the constructor and bound when a row is first inflated. Changing a field
 * later does not refresh rows that have already been built.
 */
public class StemAndResultAndAmendAdapter extends BaseAdapter {
    /**
     * Row types double as adapter view types and as the section tag passed down to addItemViews,
     * where they select analytics events and the special rendering of fill-in and choice content.
     * Every value must stay below getViewTypeCount(), which is 100.
     */
    private static final int STEM = 11;
    private static final int ANALYSIS = 12;
    private static final int STATIS_TYPE = 13;
    private static final int SUBMITHISTORY = 14;
    private static final int MY_ANSWER = 16;
    private static final int THIS_ANSWER = 17;
    private static final int ERROR_BOOK_LABEL = 18;
    private static final int ACCURACYSOURCE = 19;
    private static final int EXCELLENTEXPLANATION = 20;
    /**
     * Created lazily the first time an audio item with a non-empty URL is rendered. It stays null
     * when the question has no audio, which is why pause and release check for null.
     */
    private SimpleAudioPlayer mAudioPlayer;
    /**
     * Both scroll containers are optional. When set, each audio seek bar built afterwards
     * registers them through addIInterceptMoveTouchEvent, so they must be assigned before getView
     * first builds a row containing audio.
     */
    @Nullable
    private CustomListView mListView;
    @Nullable
    private InterceptMoveTouchEventViewPager mViewPager;
    private Context context;
    /**
     * These lists are read once from detailsBean in the constructor and are not updated
     * afterwards. Any of them may be null, and every loop over them treats null as empty.
     */
    private List<QuestionStem> questionStem;
    private List<QuestionAnalysis> questionAnalysis;
    private List<QuestionAnswer> questionAnswer;
    private HomeworkQuestion detailsBean;
    private List<ErrorBookTagData> errorBookTagDatas;
    private List<QuestionItem> questionItemList;
    /**
     * Page-level status supplied by the caller, compared against 20, 25, 30, 40, 50 and 60 when
     * choosing titles, submitted versions and visibility. detailsBean.getStatus() holds the
     * question's own status and is often combined with it.
     */
    private int mHomeWorkStatus = -1;
    /**
     * Fixed row order, filled in the constructor. getCount returns its size and getItemViewType
     * returns its entry, so reordering the adds reorders the page.
     */
    private List<Integer> typeList = new ArrayList<>();
    /**
     * Keyed by audio URL. The first render creates a PathAudio whose total duration comes from the
     * item's length. Later renders of the same URL reuse it, keeping the played position, and two
     * items with the same URL share one playback state.
     */
    @NonNull
    private Map<String, PathAudio> mPathAudioMap = new HashMap<>();
    /**
     * The submission shown in the THIS_ANSWER row. It defaults to an empty list, so a null
     * constructor argument simply hides that row.
     */
    List<SubmitItem> thisSubmitItem = new ArrayList<>();
    /**
     * Text size applied to the bold headings of the my-answer block and the comment block.
     */
    private int mTextSize = 20;

    /**
     * When true, THIS_ANSWER, MY_ANSWER, the answer row and the analysis row are hidden, and the
     * history row stays hidden in the status branches that check it.
     */
    private boolean isCorrect;

    /**
     * Question kind, only consulted through ExerciseType.isChoiceQuestion to switch
     * choice-specific titles and answer texts.
     */
    private int mHomeworkQuestionType;

    /**
     * Homework kind, tested with ExerciseType.isErrorBookOrExtendExercise. The value 4 also turns
     * the history row into the titled block built from all earlier items.
     */
    private int mHomeWorkType;

    /**
     * detailsBean must be non-null because its lists are read immediately. The row order is fixed
     * here regardless of which rows will later turn out to be empty or hidden.
     */
    public StemAndResultAndAmendAdapter(Context context, HomeworkQuestion detailsBean, List<SubmitItem> thisSubmitItem, int homeWorkStatus, boolean isCorrect, int mHomeworkQuestionType, int homeWorkType) {
        this.context = context;
        this.detailsBean = detailsBean;
        // Keeps the default empty list when null is passed, so later size checks never see null.
        if (thisSubmitItem != null) {
            this.thisSubmitItem = thisSubmitItem;
        }
        mHomeWorkStatus = homeWorkStatus;
        this.isCorrect = isCorrect;
        this.mHomeworkQuestionType = mHomeworkQuestionType;
        this.mHomeWorkType = homeWorkType;
        questionStem = detailsBean.getStemList();
        questionAnalysis = detailsBean.getAnalysisList();
        questionAnswer = detailsBean.getAnswerList();
        errorBookTagDatas = detailsBean.getmWrongBookTag();
        questionItemList = detailsBean.getItemList();
        // The order of these adds is the vertical order of the page, from the stem at the top to
        // the submission history at the bottom.
        typeList.add(STEM);
        typeList.add(ACCURACYSOURCE);
        typeList.add(THIS_ANSWER);
        typeList.add(MY_ANSWER);
        typeList.add(STATIS_TYPE);
        typeList.add(ANALYSIS);
        typeList.add(ERROR_BOOK_LABEL);
        typeList.add(EXCELLENTEXPLANATION);
        typeList.add(SUBMITHISTORY);
    }

    /**
     * Formats a millisecond duration as zero-padded mm:ss. For 125000 ms, minutes = 125000 / 1000
     * / 60 = 2 and seconds = (125000 - 120000) / 1000 = 5, giving "02:05". Minutes are not capped,
     * so an hour and a half prints as "90:00" and 100 minutes or more gives three digits.
     */
    private static String getTimeInMS(long time) {
        int minutes = (int) ((time / 1000) / 60);
        int seconds = (int) (((time - minutes * 60 * 1000) / 1000));

        StringBuilder sb = new StringBuilder();
        if (minutes < 10) {
            sb.append(0);
        }
        sb.append(minutes);
        sb.append(":");
        if (seconds < 10) {
            sb.append(0);
        }
        sb.append(seconds);
        return sb.toString();
    }

    @Override
    public int getCount() {
        // typeList is initialised at declaration and never reassigned, so this returns the nine
        // constructor entries.
        return typeList == null ? 0 : typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        return typeList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 100;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = this.getItemViewType(position);

        // The stem row is always added by addStemViews. It is shown only when the stem list is
        // non-empty, and its title, subtitle and divider are always hidden.
        if (type == STEM) {
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_question_answer_analysis, null);
                holder.line = view.findViewById(R.id.line);
                holder.llBg = view.findViewById(R.id.ll_bg);
                holder.llRoot = view.findViewById(R.id.ll_root);
                holder.rlTitle = view.findViewById(R.id.rl_title);
                holder.rlSubtitle = view.findViewById(R.id.rl_subtitle);
                holder.tvTitleLeft = view.findViewById(R.id.tv_title_left);
                holder.tvTitleRight = view.findViewById(R.id.tv_title_right);
                holder.tvSubtitleLeft = view.findViewById(R.id.tv_subtitle_left);
                holder.tvSubtitleRight = view.findViewById(R.id.tv_subtitle_right);
                holder.tvSubtitleTime = view.findViewById(R.id.tv_subtitle_time);
                holder.llContainer = view.findViewById(R.id.ll_container);

                //题干数据
                addStemViews(parent.getContext(), type, questionStem, holder.llContainer);
                view.setTag(holder);
            } else {
                view = convertView;
                ViewHolder holder = (ViewHolder) view.getTag();
            }
            ((ViewHolder) view.getTag()).line.setVisibility(View.GONE);
            // Visibility is reapplied on every call. A recycled stem row therefore still reflects
            // the current questionStem list, even though its content was built once.
            if (questionStem != null && questionStem.size() > 0) {
                ((ViewHolder) view.getTag()).llRoot.setVisibility(View.VISIBLE);
                ((ViewHolder) view.getTag()).rlTitle.setVisibility(View.GONE);
                ((ViewHolder) view.getTag()).rlSubtitle.setVisibility(View.GONE);
            } else {
                ((ViewHolder) view.getTag()).llRoot.setVisibility(View.GONE);
            }
        } else if (type == ERROR_BOOK_LABEL) {
            // The label view receives the whole question, the homework type and isCorrect when
            // inflated, and decides its own content. Recycled views keep that first binding.
            if (convertView == null) {
                ErrorBookLabelViewHolder holder = new ErrorBookLabelViewHolder();
                view = View.inflate(parent.getContext(), R.layout.view_question_errorbook_label, null);
                holder.labelView = (ErrorBookLabelView) view.findViewById(R.id.label_view_root);
                holder.labelView.setData(detailsBean, mHomeWorkType, isCorrect);
                view.setTag(holder);
            } else {
                view = convertView;
                ErrorBookLabelViewHolder holder = (ErrorBookLabelViewHolder) view.getTag();
            }
        } else if (type == STATIS_TYPE) {
            // The answer row is hidden and returned early when the answer list is empty, when the
            // answer was correct, or when it is a choice question outside error-book or extend
            // exercises. These early returns happen before setTag, so those views carry no holder.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_question_answer, null);
                holder.llRoot = view.findViewById(R.id.ll_root);
                holder.tvTitleLeft = view.findViewById(R.id.tv_title_left);
                holder.tvTitleLeft.setText(R.string.right_answer);
                if (questionAnswer == null || questionAnswer.size() == 0) {
                    holder.llRoot.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    return view;
                }
                // Worked case: isCorrect false, a choice question, and a homework type that is not
                // error-book or extend. The second test sets isFlag, so the row is hidden even
                // though answers exist.
                boolean isFlag = false;
                if (isCorrect) {
                    isFlag = true;
                } else if (ExerciseType.isChoiceQuestion(mHomeworkQuestionType) && !ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)) {
                    isFlag = true;
                } else {
                    isFlag = false;
                }
                if (isFlag) {
                    holder.llRoot.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                    return view;
                }
                // Content is rendered with addAnswerViews, which always tags items as STATIS_TYPE.
                // That tag lets fill-in and choice items show the "correct answer versus your
                // answer" text in error-book exercises.
                view.setVisibility(View.VISIBLE);
                holder.llRoot.setVisibility(View.VISIBLE);
                addAnswerViews(parent.getContext(), type, questionAnswer, holder.llRoot);
                view.setTag(holder);
            } else {
                view = convertView;
                ViewHolder holder = (ViewHolder) view.getTag();
            }
        } else if (type == ANALYSIS) {
            // The analysis content is built only on first inflation and only when analysis items
            // exist. The visibility below is recomputed on every call.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_question_answer, null);
                holder.llRoot = view.findViewById(R.id.ll_root);
                holder.tvTitleLeft = view.findViewById(R.id.tv_title_left);
                holder.tvTitleLeft.setText(R.string.analysis);
                //解析数据
                if (questionAnalysis != null && questionAnalysis.size() > 0) {
                    addAnalysisViews(parent.getContext(), type, questionAnalysis, holder.llRoot);
                }

                view.setTag(holder);
            } else {
                view = convertView;
                ViewHolder holder = (ViewHolder) view.getTag();
            }
            //答案数据
            if (questionAnswer != null && questionAnswer.size() > 0) {
                // Whether the analysis row is shown is decided by the answer list and isCorrect,
                // not by the analysis list. It is visible only when answers exist and the
                // submission was not correct, and hidden in every other case.
                boolean isFlag = false;
                if (isCorrect) {
                    isFlag = true;
                }
                if (isFlag) {
                    view.setVisibility(View.GONE);
                    ((ViewHolder) view.getTag()).llRoot.setVisibility(View.GONE);
                    return view;
                } else {
                    view.setVisibility(View.VISIBLE);
                    ((ViewHolder) view.getTag()).llRoot.setVisibility(View.VISIBLE);
                    return view;
                }
            } else {
                view.setVisibility(View.GONE);
                ((ViewHolder) view.getTag()).llRoot.setVisibility(View.GONE);
                return view;
            }
        } else if (type == SUBMITHISTORY) {
            // The history row renders the earlier question items through addItemListViews. A
            // nested table of page status, question status and version then decides whether the
            // container is shown and whether its title bar appears.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_question_answer_analysis, null);
                holder.llRoot = view.findViewById(R.id.ll_root);
                holder.rlTitle = view.findViewById(R.id.rl_title);
                holder.rlSubtitle = view.findViewById(R.id.rl_subtitle);
                holder.tvTitleLeft = view.findViewById(R.id.tv_title_left);
                holder.tvTitleRight = view.findViewById(R.id.tv_title_right);
                holder.tvSubtitleLeft = view.findViewById(R.id.tv_subtitle_left);
                holder.tvSubtitleRight = view.findViewById(R.id.tv_subtitle_right);
                holder.tvSubtitleTime = view.findViewById(R.id.tv_subtitle_time);
                holder.llContainer = view.findViewById(R.id.ll_container);

                // The status and version gates inside addItemListViews decide whether any
                // submission blocks are added at all. The visibility table below must agree with
                // them, or an empty or hidden block results.
                addItemListViews(parent.getContext(), type, questionItemList, holder.llContainer);
                // Example: page status 30, question status 25, version 3. The status 25 branch
                // requires a version above 2, so the row shows with its title when isCorrect is
                // false and hides when it is true. Version 2 with the same statuses hides it. Page
                // statuses other than 30, 50 and 25 always hide it.
                if (mHomeWorkStatus == 30) {
                    int status = detailsBean.getStatus();
                    int version = detailsBean.getVersion();
                    if (status == 30 || status == 50) {
                        if (version > 1) {
                            if (isCorrect) {
                                holder.llRoot.setVisibility(View.GONE);
                            } else {
                                holder.llRoot.setVisibility(View.VISIBLE);
                                holder.rlTitle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.llRoot.setVisibility(View.GONE);
                        }
                    } else if (status == 25 || status == 10) {
                        if (version > 2) {
                            if (isCorrect) {
                                holder.llRoot.setVisibility(View.GONE);
                            } else {
                                holder.llRoot.setVisibility(View.VISIBLE);
                                holder.rlTitle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.llRoot.setVisibility(View.GONE);
                        }
                    } else {
                        holder.llRoot.setVisibility(View.GONE);
                    }
                } else if (mHomeWorkStatus == 50) {
                    if (isCorrect) {
                        holder.llRoot.setVisibility(View.GONE);
                    } else {
                        if (detailsBean.getVersion() > 1) {
                            holder.llRoot.setVisibility(View.VISIBLE);
                            holder.rlTitle.setVisibility(View.VISIBLE);
                        } else {
                            holder.llRoot.setVisibility(View.GONE);
                        }
                    }
                } else if (mHomeWorkStatus == 25) {
                    int status = detailsBean.getStatus();
                    int version = detailsBean.getVersion();
                    if (status == 25 && version > 1) {
                        if (isCorrect) {
                            holder.llRoot.setVisibility(View.GONE);
                        } else {
                            holder.llRoot.setVisibility(View.VISIBLE);
                            holder.rlTitle.setVisibility(View.VISIBLE);
                        }
                    } else if (status == 50 && version > 1) {
                        if (isCorrect) {
                            holder.llRoot.setVisibility(View.GONE);
                        } else {
                            holder.llRoot.setVisibility(View.VISIBLE);
                            holder.rlTitle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.llRoot.setVisibility(View.GONE);
                    }
                } else {
                    holder.llRoot.setVisibility(View.GONE);
                }
                // Title text, weight and the hidden right label are set after the visibility
                // logic. They apply whatever the visibility turned out to be, and the
                // homework-type-4 branch below may replace the title.
                holder.tvTitleLeft.setText(R.string.submit_history);
                holder.tvTitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.tvTitleRight.setVisibility(View.GONE);

                // For homework type 4, required questions with at least two items discard whatever
                // addItemListViews added. All items except the last are rebuilt in ascending index
                // order under a different title, and the row is forced visible whatever isCorrect
                // is.
                if (mHomeWorkType == 4) {
                    if (detailsBean.getNonRequired() != 1) {
                        if (questionItemList != null && questionItemList.size() > 1) {
                            holder.tvTitleLeft.setText(R.string.wrong_track);
                            holder.llRoot.setVisibility(View.VISIBLE);
                            holder.rlTitle.setVisibility(View.VISIBLE);
                            holder.llContainer.removeAllViews();
                            // The loop stops at size - 2, so the last item is never shown here.
                            // With three items, indices 0 and 1 are added, and only index 0 starts
                            // expanded because setExpand is set just before each addSubmitItems
                            // call reads it.
                            for (int i = 0; i <= questionItemList.size() - 2; i++) {
                                int version = questionItemList.get(i).getVersion();
                                String submitTimeStamp = questionItemList.get(i).getSubmitTimeStamp();
                                List<SubmitItem> submitItemList = questionItemList.get(i).getSubmitItemList();
                                List<Comment> commentItemList = questionItemList.get(i).getCommentItemList();
                                setExpand(i == 0);
                                addSubmitItems(context, type, submitItemList, commentItemList, version, submitTimeStamp, holder.llContainer);
                            }
                        }
                    }
                }


                view.setTag(holder);
            } else {
                view = convertView;
                ViewHolder holder = (ViewHolder) view.getTag();
            }
        } else if (type == MY_ANSWER) {
            // The my-answer row is built by dealWithMyAnswer, which picks one submitted version
            // and its title. The row hides on a correct answer, for error-book or extend
            // exercises, and when there are no question items.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_question_answer_analysis, null);
                holder.line = view.findViewById(R.id.line);
                holder.llRoot = view.findViewById(R.id.ll_root);
                holder.rlTitle = view.findViewById(R.id.rl_title);
                holder.rlSubtitle = view.findViewById(R.id.rl_subtitle);
                holder.tvTitleLeft = view.findViewById(R.id.tv_title_left);
                holder.tvTitleRight = view.findViewById(R.id.tv_title_right);
                holder.tvSubtitleLeft = view.findViewById(R.id.tv_subtitle_left);
                holder.tvSubtitleRight = view.findViewById(R.id.tv_subtitle_right);
                holder.tvSubtitleTime = view.findViewById(R.id.tv_subtitle_time);
                holder.llContainer = view.findViewById(R.id.ll_container);
                // holder.line is passed so dealWithMyAnswer can hide the divider when the chosen
                // version has no submitted items.
                dealWithMyAnswer(parent.getContext(), type, holder.line, holder.llContainer);

                view.setTag(holder);
            } else {
                view = convertView;
                ViewHolder holder = (ViewHolder) view.getTag();
            }
            // Recomputed on every call. When shown, the row's own title and subtitle bars are
            // hidden because dealWithMyAnswer supplies its own heading inside the container.
            if (questionItemList != null && questionItemList.size() > 0 && !ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)) {
                if (isCorrect) {
                    ((ViewHolder) view.getTag()).llRoot.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) view.getTag()).llRoot.setVisibility(View.VISIBLE);
                    ((ViewHolder) view.getTag()).rlTitle.setVisibility(View.GONE);
                    ((ViewHolder) view.getTag()).rlSubtitle.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolder) view.getTag()).llRoot.setVisibility(View.GONE);
            }
        } else if (type == THIS_ANSWER) {
            // Shows the submission held in thisSubmitItem, which may include files still on the
            // device. Its content is added directly into llRoot below the title text.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_question_answer, null);
                holder.llRoot = view.findViewById(R.id.ll_root);
                holder.tvTitleLeft = view.findViewById(R.id.tv_title_left);
                holder.tvTitleLeft.setText(R.string.this_answer);
                // Items are built once here, so a thisSubmitItem list changed after the first
                // inflation is not reflected in the row.
                addThisSubmit(parent.getContext(), type, holder.llRoot);
                view.setTag(holder);
            } else {
                view = convertView;
                ViewHolder holder = (ViewHolder) view.getTag();
            }
            //答案数据
            if (thisSubmitItem != null && thisSubmitItem.size() > 0) {
                // The outer view and llRoot are both toggled, so a hidden row takes no space in
                // the list.
                if (isCorrect) {//正确
                    ((ViewHolder) view.getTag()).llRoot.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    ((ViewHolder) view.getTag()).llRoot.setVisibility(View.VISIBLE);
                }
            } else {
                ((ViewHolder) view.getTag()).llRoot.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }

        } else if (type == EXCELLENTEXPLANATION) {
            //优秀讲解
            if (convertView == null) {
                // Like the label row, the explanation view receives the question and homework type
                // once at inflation and renders itself.
                ExcellentExplanationViewHolder holder = new ExcellentExplanationViewHolder();
                view = View.inflate(parent.getContext(), R.layout.view_question_excellent_explanation, null);
                holder.excellentExplanationView = (ErrorBookExcellentExplanationView) view.findViewById(R.id.explanation_view);
                holder.excellentExplanationView.setData(detailsBean, mHomeWorkType);
                view.setTag(holder);
            } else {
                view = convertView;
                ExcellentExplanationViewHolder holder = (ExcellentExplanationViewHolder) view.getTag();
            }
        } else if (type == ACCURACYSOURCE) {
            //准确度与来源
            if (convertView == null) {
                // Bound once at inflation from the question and homework type. A recycled view is
                // returned without rebinding.
                AccuracySourceViewHolder holder = new AccuracySourceViewHolder();
                view = View.inflate(parent.getContext(), R.layout.view_question_accuracy_source, null);
                holder.accuracySourceView = (AccuracySourceView) view.findViewById(R.id.accuracy_source_view);
                holder.accuracySourceView.setData(detailsBean, mHomeWorkType);
                view.setTag(holder);
            } else {
                view = convertView;
                AccuracySourceViewHolder holder = (AccuracySourceViewHolder) view.getTag();
            }
        }

        // Every row constant in typeList has a branch, so view is assigned for each position. A
        // type added to typeList without a branch would return null here.
        return view;
    }


    /**
     * One holder class serves both layouts. Branches fill only the fields their layout uses, so a
     * field is null when that branch never looked it up.
     */
    static
    class ViewHolder {
        View line;
        LinearLayout llBg;
        LinearLayout llRoot;
        RelativeLayout rlTitle;
        RelativeLayout rlSubtitle;
        TextView tvTitleLeft;
        TextView tvTitleRight;
        TextView tvSubtitleLeft;
        TextView tvSubtitleRight;
        TextView tvSubtitleTime;
        LinearLayout llContainer;
    }

    /**
     * Each stem item is rendered through addItemViews tagged STEM. Then one more interactive
     * question view is appended, built from the question's first option, its standard answer and
     * the student's submitted answer.
     */
    private void addStemViews(Context context, int type, List<QuestionStem> stemList, LinearLayout llContainer) {
        for (int i = 0, len = stemList == null ? 0 : stemList.size(); i < len; i++) {
            QuestionStem questionStem = stemList.get(i);
            String imageUrl = (questionStem.getImage() == null) ? "" : questionStem.getImage().getUrl();
            String audioUrl = (questionStem.getAudio() == null) ? "" : questionStem.getAudio().getUrl();
            int audioLength = (questionStem.getAudio() == null) ? 0 : questionStem.getAudio().getLength();
            addItemViews(context, type, questionStem.getType(), questionStem.getText(), imageUrl, audioUrl, audioLength, questionStem.getVideo(), llContainer);
        }
        // These lists are read fresh from detailsBean rather than from the fields, though the
        // constructor filled the fields from the same getters.
        List<QuestionAnswer> answerList = detailsBean.getAnswerList();
        List<QuestionItem> questionItems = detailsBean.getItemList();
        List<QuestionOption> optionList = detailsBean.getmQuestionOptionList();
        String optionsContent = null;
        if (optionList != null && optionList.size() > 0) {
            optionsContent = optionList.get(0).getText();
        }
        String parseContent = null;
        String userAnswer = null;
        // If several answers match, the last one wins. A type 5 answer is passed through
        // TkUtil.parseJson, while type 6 or 3 answers are used as raw text. With answers [6:"B",
        // 5:json], parseContent ends as the parsed JSON.
        for (int i = 0, len = answerList == null ? 0 : answerList.size(); i < len; i++) {
            if (5 == answerList.get(i).getType()) {
                parseContent = TkUtil.parseJson(answerList.get(i).getText());
            } else if (6 == answerList.get(i).getType() || 3 == answerList.get(i).getType()) {
                parseContent = answerList.get(i).getText();
            }
        }
        // The break only leaves the inner loop. The text of the first type 6 submit item in the
        // last question item that has one becomes userAnswer.
        for (int i = 0, len = questionItems == null ? 0 : questionItems.size(); i < len; i++) {
            List<SubmitItem> submitItems = questionItems.get(i).getSubmitItemList();
            for (int j = 0, sublen = submitItems == null ? 0 : submitItems.size(); j < sublen; j++) {
                if (6 == submitItems.get(j).getType()) {
                    userAnswer = submitItems.get(j).getText();
                    break;
                }
            }
        }
        // When the first option has type 7, a QuestionSelectView is added and the method returns.
        // Otherwise the generic QuestionView below is used, with an empty stem text.
        if (optionList != null && optionList.size() > 0 && 7 == optionList.get(0).getType()) {
            View view = View.inflate(context, R.layout.item_question_errorbook_option, null);
            QuestionSelectView questionSelectView = view.findViewById(R.id.question_select_view);
            if (ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)) {
                questionSelectView.setData(detailsBean.getStatus(), detailsBean.getHomeworkQuestionType(), optionsContent, parseContent, userAnswer);
            } else {
                questionSelectView.setData(mHomeWorkStatus, detailsBean.getHomeworkQuestionType(), optionsContent, parseContent, userAnswer);
            }
            llContainer.addView(view);
            return;
        }

        // Error-book and extend exercises pass the question's own status, and other homework
        // passes the page status. The same rule is applied in the select view above and in the
        // fill-in case of addItemViews.
        View view = View.inflate(context, R.layout.item_question_tkjson, null);
        QuestionView questionView = view.findViewById(R.id.question_view);
        if (ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)) {
            questionView.setData(detailsBean.getStatus(), detailsBean.getHomeworkQuestionType(), "", optionsContent, parseContent, userAnswer);
        } else {
            questionView.setData(mHomeWorkStatus, detailsBean.getHomeworkQuestionType(), "", optionsContent, parseContent, userAnswer);
        }
        llContainer.addView(view);
    }

    /**
     * The type parameter is ignored. Items are always tagged STATIS_TYPE so addItemViews applies
     * the answer-row rendering rules to them.
     */
    private void addAnswerViews(Context context, int type, List<QuestionAnswer> answerList, LinearLayout llContainer) {
        for (int i = 0, len = answerList == null ? 0 : answerList.size(); i < len; i++) {
            QuestionAnswer questionAnswer = answerList.get(i);
            String imageUrl = (questionAnswer.getImage() == null) ? "" : questionAnswer.getImage().getUrl();
            String audioUrl = (questionAnswer.getAudio() == null) ? "" : questionAnswer.getAudio().getUrl();
            int audioLength = (questionAnswer.getAudio() == null) ? 0 : questionAnswer.getAudio().getLength();
            addItemViews(context, STATIS_TYPE, questionAnswer.getType(), questionAnswer.getText(), imageUrl, audioUrl, audioLength, questionAnswer.getVideo(), llContainer);
        }
    }

    /**
     * Adds the earlier submissions only for certain combinations. Page status 30 needs question
     * status 10 or 25 with version above 2, 30 with version above 1, or 50 at any version. Page
     * status 50 always adds them. Page status 25 needs question status 25 or 50 with version above
     * 1.
     */
    private void addItemListViews(Context context, int type, List<QuestionItem> questionItems, LinearLayout llContainer) {
        int len = questionItems == null ? 0 : questionItems.size();
        if (len <= 0) {
            return;
        }
        int thisVersion = detailsBean.getVersion();
        int status = detailsBean.getStatus();
        // Within page status 30 the three tests use different question statuses, so at most one of
        // them calls addCommonItemListView and no block is added twice.
        if (mHomeWorkStatus == 30) {
            if ((status == 10 || status == 25) && thisVersion > 2) {
                addCommonItemListView(context, questionItems, type, llContainer);
            }
            if (status == 30 && thisVersion > 1) {
                addCommonItemListView(context, questionItems, type, llContainer);
            }
            if (status == 50) {
                addCommonItemListView(context, questionItems, type, llContainer);
            }
        } else if (mHomeWorkStatus == 50) {
            addCommonItemListView(context, questionItems, type, llContainer);
        } else if (mHomeWorkStatus == 25) {
            if (status == 25) {
                if (thisVersion > 1) {
                    addCommonItemListView(context, questionItems, type, llContainer);
                }
            } else if (status == 50) {
                if (thisVersion > 1) {
                    addCommonItemListView(context, questionItems, type, llContainer);
                }
            }
        }
    }

    /**
     * Walks backwards from the second-to-last item to the first, skipping the last element. With
     * four items the order is 2, 1, 0. Every block is added collapsed, because the shared expand
     * flag is reset before each one.
     */
    private void addCommonItemListView(Context context, List<QuestionItem> questionItems, int type, LinearLayout llContainer) {
        for (int i = questionItems.size() - 2; i >= 0; i--) {
            int version = questionItems.get(i).getVersion();
            String submitTimeStamp = questionItems.get(i).getSubmitTimeStamp();
            List<SubmitItem> submitItemList = questionItems.get(i).getSubmitItemList();
            List<Comment> commentItemList = questionItems.get(i).getCommentItemList();
            setExpand(false);
            addSubmitItems(context, type, submitItemList, commentItemList, version, submitTimeStamp, llContainer);
        }
    }

    /**
     * Analysis items are passed unchanged to addItemViews, tagged with the caller's type, which
     * here is ANALYSIS.
     */
    private void addAnalysisViews(Context context, int type, List<QuestionAnalysis> analysisList, LinearLayout llContainer) {
        for (int i = 0, len = analysisList == null ? 0 : analysisList.size(); i < len; i++) {
            QuestionAnalysis analysis = analysisList.get(i);
            String imageUrl = (analysis.getImage() == null) ? "" : analysis.getImage().getUrl();
            String audioUrl = (analysis.getAudio() == null) ? "" : analysis.getAudio().getUrl();
            int audioLength = (analysis.getAudio() == null) ? 0 : analysis.getAudio().getLength();
            addItemViews(context, type, analysis.getType(), analysis.getText(), imageUrl, audioUrl, audioLength, analysis.getVideo(), llContainer);
        }
    }

    /**
     * Builds one collapsible block for a past submission: an ordinal label from the version, a
     * fixed right-hand label, a formatted time, and the submitted items plus any teacher comments.
     * The initial expanded state comes from the isExpand field, so setExpand must be called first.
     */
    private void addSubmitItems(Context context, int type, List<SubmitItem> submitItemList, List<Comment> commentItemList, int version, String submitTimeStamp, LinearLayout llContainer) {
        View view = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView tvSubtitleLeft = view.findViewById(R.id.tv_submittitle_left);
        TextView tvSubtitleRight = view.findViewById(R.id.tv_submittitle_right);
        TextView tvSubtitleTime = view.findViewById(R.id.tv_subtitle_time);
        LinearLayout llContainer2 = view.findViewById(R.id.ll_container);
        // SubmitExerciseManager.toChinese converts the version number into its Chinese numeral,
        // and the result is wrapped into an ordinal submission label.
        tvSubtitleLeft.setText("第" + SubmitExerciseManager.toChinese("" + version) + "次提交");
        tvSubtitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvSubtitleRight.setText("回答错误");
        tvSubtitleTime.setText(DateTimeUtils.getFormatTime(submitTimeStamp));

        // The content is built even when collapsed. Toggling only changes visibility and never
        // rebuilds the items.
        llContainer2.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        dealWithSubmit(context, type, submitItemList, llContainer2);
        if (commentItemList != null && commentItemList.size() > 0) {
            addCommentItems(context, type, commentItemList, llContainer2);
        }
        setTextDrawable(context, tvSubtitleRight, llContainer2.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon);

        // Each tap flips the container and swaps the up or down arrow to match. The arrow is
        // derived from the new visibility, so it cannot drift from the container state. Homework
        // type 4 also logs an analytics event.
        tvSubtitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llContainer2.setVisibility(llContainer2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                int resId = llContainer2.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon;
                setTextDrawable(context, tvSubtitleRight, resId);
                if (mHomeWorkType == 4) {
                    HubbleStatisticsUtils.onEvent(context, "40960740");
                }
            }
        });
        llContainer.addView(view);
    }

    /**
     * Picks which question item to show as the student's answer and what title to give it, by
     * checking page status, question status and version in sequence. Later matching blocks
     * overwrite both the title and the item, so order matters. Nothing is added when no block
     * selects an item.
     */
    private void dealWithMyAnswer(Context context, int type, View line, LinearLayout llContainer) {
        View view = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView tvSubtitleLeft = view.findViewById(R.id.tv_submittitle_left);
        TextView tvSubtitleRight = view.findViewById(R.id.tv_submittitle_right);
        TextView tvSubtitleTime = view.findViewById(R.id.tv_subtitle_time);
        tvSubtitleTime.setVisibility(View.GONE);
        LinearLayout llContainer2 = view.findViewById(R.id.ll_container);
        tvSubtitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvSubtitleLeft.setTextSize(mTextSize);


        // item stays null unless a branch below selects a version. getQuestionItemByVersion can
        // also return null when no item has that version.
        QuestionItem item = null;
        if (questionItemList != null && questionItemList.size() > 0) {
            int mVersion = detailsBean.getVersion();
            int mStatus = detailsBean.getStatus();
            // Example: page status 30, question status 10, version 3. No block in the first
            // status-30 group matches, because those need version 2. The second group picks
            // version 2 with the correct_check_result title. A choice question then overrides this
            // with version 3 and the check_result title.
            if (mHomeWorkStatus == 20) {
                tvSubtitleLeft.setText(R.string.my_answer);
                tvSubtitleRight.setVisibility(View.GONE);
                item = getQuestionItemByVersion(questionItemList, mVersion);
            }


            if (mHomeWorkStatus == 25) {
                if (mStatus == 20 || mStatus == 25) {
                    tvSubtitleLeft.setText(mStatus == 25 ? R.string.corrected_answer : R.string.my_answer);
                    tvSubtitleRight.setVisibility(View.GONE);
                    item = getQuestionItemByVersion(questionItemList, mVersion);
                }
                if (mStatus == 40) {
                    tvSubtitleLeft.setText(R.string.check_result);
                    item = getQuestionItemByVersion(questionItemList, mVersion);
                }
            }

            if (mHomeWorkStatus == 40 || mHomeWorkStatus == 60) {
                tvSubtitleLeft.setText(R.string.check_result);
                item = getQuestionItemByVersion(questionItemList, mVersion);
            }


            // These cases show the first submission (version 1, or version - 1 when version is 2)
            // under check_result. The following group can replace the choice for later versions.
            if (mHomeWorkStatus == 30) {
                if (mStatus == 40) {
                    tvSubtitleLeft.setText(R.string.check_result);
                    item = getQuestionItemByVersion(questionItemList, 1);
                }
                if (mVersion == 2 && mStatus == 10) {
                    tvSubtitleLeft.setText(R.string.check_result);
                    item = getQuestionItemByVersion(questionItemList, mVersion - 1);
                }
                if (mStatus == 30 && mVersion == 1) {
                    tvSubtitleLeft.setText(R.string.check_result);
                    item = getQuestionItemByVersion(questionItemList, 1);
                }
                if (mStatus == 25 && mVersion == 2) {
                    tvSubtitleLeft.setText(R.string.check_result);
                    item = getQuestionItemByVersion(questionItemList, mVersion - 1);
                }
            }

            // When a later version exists, this group switches the title to correct_check_result
            // and shows either the previous version or the current one, depending on the question
            // status.
            if (mHomeWorkStatus == 30) {
                if ((mStatus == 10 || mStatus == 25) && mVersion > 2) {
                    tvSubtitleLeft.setText(R.string.correct_check_result);
                    item = getQuestionItemByVersion(questionItemList, mVersion - 1);
                }
                if (mStatus == 30 && mVersion > 1) {
                    tvSubtitleLeft.setText(R.string.correct_check_result);
                    item = getQuestionItemByVersion(questionItemList, mVersion);
                }
                if (mStatus == 50) {
                    tvSubtitleLeft.setText(R.string.correct_check_result);
                    item = getQuestionItemByVersion(questionItemList, mVersion);
                }
            }

            if (mHomeWorkStatus == 50) {
                tvSubtitleLeft.setText(R.string.correct_check_result);
                item = getQuestionItemByVersion(questionItemList, mVersion);
            }


            // For the page statuses handled here, a non-choice question gets a fixed confirmation
            // sentence in the time field, which is otherwise hidden. The right label gets a fixed
            // color and its arrow drawable removed.
            if (mHomeWorkStatus == 40 || mHomeWorkStatus == 50 || mHomeWorkStatus == 60) {
                if (!ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {
                    tvSubtitleTime.setText("回答正确。");
                    tvSubtitleTime.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    tvSubtitleTime.setVisibility(View.VISIBLE);
                }
                tvSubtitleRight.setTextColor(Color.parseColor("#54BD75"));
                tvSubtitleRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (mHomeWorkStatus == 30) {
                if (mStatus == 40 || mStatus == 50) {
                    if (!ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {
                        tvSubtitleTime.setText("回答正确。");
                        tvSubtitleTime.setTextColor(context.getResources().getColor(R.color.common_black_color));
                        tvSubtitleTime.setVisibility(View.VISIBLE);
                    }
                    tvSubtitleRight.setTextColor(Color.parseColor("#54BD75"));
                    tvSubtitleRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                if (mStatus == 10 || mStatus == 30 || mStatus == 25) {
                    tvSubtitleRight.setTextColor(Color.parseColor("#F63232"));
                    tvSubtitleRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            if (mHomeWorkStatus == 25 && mStatus == 40) {
                if (!ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {
                    tvSubtitleTime.setText("回答正确。");
                    tvSubtitleTime.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    tvSubtitleTime.setVisibility(View.VISIBLE);
                }
                tvSubtitleRight.setTextColor(Color.parseColor("#54BD75"));
                tvSubtitleRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Applies regardless of page status, so it can replace a title set above. The item
            // chosen earlier is left unchanged.
            if ((mStatus == 10 || mStatus == 20) && mVersion > 2) {
                tvSubtitleLeft.setText(R.string.correct_check_result);
            }

            // Choice questions on page status 25 or 30 always show the current version under
            // check_result, overriding every earlier choice of title and item.
            if (ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {
                if (mHomeWorkStatus == 25 || mHomeWorkStatus == 30) {
                    tvSubtitleLeft.setText(R.string.check_result);
                    tvSubtitleRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    item = getQuestionItemByVersion(questionItemList, mVersion);
                }
            }
            // The divider is shown only when the chosen version has at least one submitted item.
            // This is set before the null check, so it also hides when nothing was chosen.
            line.setVisibility(item == null || item.getSubmitItemList() == null || item.getSubmitItemList().size() <= 0 ? View.GONE : View.VISIBLE);

            // The block is attached only when an item was found. Comments are appended inside the
            // same container after the submitted items.
            if (item != null) {
                dealWithSubmit(context, type, item.getSubmitItemList(), llContainer2);
                if (item.getCommentItemList() != null && item.getCommentItemList().size() > 0) {
                    addCommentItems(context, type, item.getCommentItemList(), llContainer2);
                }
                llContainer.addView(view);
            }
        }
    }

    /**
     * Wraps all teacher comments in one block that reuses the submission-history layout. The right
     * label and the time are hidden, the divider is shown, and the heading is a fixed bold title
     * at mTextSize.
     */
    private void addCommentItems(Context context, int type, List<Comment> commentItemList, LinearLayout llContainer) {
        View view = View.inflate(context, R.layout.item_question_submit_history, null);
        View line = view.findViewById(R.id.line);
        TextView tvSubtitleLeft = view.findViewById(R.id.tv_submittitle_left);
        TextView tvSubtitleRight = view.findViewById(R.id.tv_submittitle_right);
        TextView tvSubtitleTime = view.findViewById(R.id.tv_subtitle_time);
        LinearLayout llContainer2 = view.findViewById(R.id.ll_container);
        tvSubtitleRight.setVisibility(View.GONE);
        line.setVisibility(View.VISIBLE);
        tvSubtitleLeft.setText("老师评语");
        tvSubtitleLeft.setTextSize(mTextSize);
        tvSubtitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvSubtitleTime.setVisibility(View.GONE);
        dealWithComment(context, type, commentItemList, llContainer2);


        llContainer.addView(view);
    }

    /**
     * Renders each comment through addItemViews with a null video, so a video comment would show
     * an empty cover and a play button that only logs an event.
     */
    private void dealWithComment(Context context, int type, List<Comment> commentItemList, LinearLayout view) {
        LinearLayout llContainer2 = (LinearLayout) view;
        for (int i = 0, len = commentItemList == null ? 0 : commentItemList.size(); i < len; i++) {
            Comment comment = commentItemList.get(i);
            String imageUrl = (comment.getImage() == null) ? "" : comment.getImage().getUrl();
            String audioUrl = (comment.getAudio() == null) ? "" : comment.getAudio().getUrl();
            int audioLength = (comment.getAudio() == null) ? 0 : comment.getAudio().getLength();
            addItemViews(context, type, comment.getType(), comment.getText(), imageUrl, audioUrl, audioLength, null, llContainer2);
        }
    }

    /**
     * Renders each submitted item through addItemViews with no video. Null image or audio becomes
     * an empty URL, and a missing audio length becomes 0.
     */
    private void dealWithSubmit(Context context, int type, List<SubmitItem> submitItemList, LinearLayout view) {
        for (int i = 0, len = submitItemList == null ? 0 : submitItemList.size(); i < len; i++) {
            SubmitItem item = submitItemList.get(i);
            String imageUrl = (item.getImage() == null) ? "" : item.getImage().getUrl();
            String audioUrl = (item.getAudio() == null) ? "" : item.getAudio().getUrl();
            int audioLength = (item.getAudio() == null) ? 0 : item.getAudio().getLength();
            addItemViews(context, type, item.getType(), item.getText(), imageUrl, audioUrl, audioLength, null, view);
        }
    }

    private void addThisSubmit(Context context, int type, LinearLayout llContainer) {
        String imageUrl = "";
        String audioUrl = "";
        String text = "";
        int itemType = -1;
        int audioLength = -1;
        for (int i = 0, len = thisSubmitItem == null ? 0 : thisSubmitItem.size(); i < len; i++) {

            SubmitItem submitItem = thisSubmitItem.get(i);
            itemType = submitItem.getType();
            text = submitItem.getText();
            // For local sources imageUrl is built even when getLocalImagePath is null.
            // addItemViews reads it only for image items, so other item types ignore it.
            if (submitItem.isLocalSource()) {
                imageUrl = "file://" + submitItem.getLocalImagePath();
                audioUrl = submitItem.getLocalAudioPath();
                audioLength = submitItem.getLocalAudioLength();
            } else {
                imageUrl = submitItem.getImage() == null ? "" : submitItem.getImage().getUrl();
                audioUrl = submitItem.getAudio() == null ? "" : submitItem.getAudio().getUrl();
                audioLength = submitItem.getAudio() == null ? 0 : submitItem.getAudio().getLength();
            }
            addItemViews(context, type, itemType, text, imageUrl, audioUrl, audioLength, null, llContainer);
        }
    }

    /**
     * Sets the initial state for the next addSubmitItems call only. Blocks already built keep
     * their own state and toggle independently.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Shared across calls. The history builders set it immediately before each addSubmitItems
     * call.
     */
    private boolean isExpand = false;

    /**
     * Dispatches on the item's content type. 3, 7 and 8 are plain text, 1 is an image, 2 is audio,
     * 4 is video, 5 is a fill-in question, 6 is choice text and 18 is error-book tags. Any other
     * type adds nothing. The section type changes only analytics and the fill-in and choice texts.
     */
    private void addItemViews(final Context context, final int type, int itemType, String text, String imageUrl, String audioUrl, int audioLength, final Video video, LinearLayout llContainer) {
        int itemViewType = itemType;
        switch (itemViewType) {
            //文字
            case 3:
            // The delete icon is looked up but not configured, so whatever the layout defines for
            // it is shown.
            case 7:
            case 8:
                View view7 = null;
                {
                    view7 = View.inflate(context, R.layout.item_question_text, null);
                    TextView tvQuestionText = view7.findViewById(R.id.tv_question_text);
                    ImageView ivQuestionTextdel = view7.findViewById(R.id.iv_question_textdel);
                    tvQuestionText.setText(text);
                    llContainer.addView(view7);
                }

                break;
            //图片
            case 1:
                // Tapping the image opens the full-screen browser with the same URL and logs an
                // event chosen by the section type.
                View view0 = View.inflate(context, R.layout.item_question_image, null);
                RoundedImageView mIvImage = view0.findViewById(R.id.iv_question_image);
                RelativeLayout rlQuestion = view0.findViewById(R.id.rl_question_image);
                ImageView ivQuestionImagedel = view0.findViewById(R.id.iv_question_imagedel);
                ImageView ivLookbigpic = view0.findViewById(R.id.iv_lookbigpic);
                ImageRender.getInstance().setImage(mIvImage, imageUrl, 0);
                final String finalImageUrl1 = imageUrl;
                rlQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageBrowseActivity.navigatoToFullImageActivity(context, finalImageUrl1);
                        imageHubbleStatis(type);
                    }
                });
                llContainer.addView(view0);
                break;
            //语音
            case 2:
                View view1 = View.inflate(context, R.layout.item_question_voice, null);
                AudioSeekBar ivQuestionAudio = view1.findViewById(R.id.audio_seek_bar);
                ImageView ivQuestionVoicedel = view1.findViewById(R.id.iv_question_voicedel);
                TextView tvTimeCurrent = view1.findViewById(R.id.tv_time_current);
                TextView tvTimeTotal = view1.findViewById(R.id.tv_time_total);
                // With an empty audio URL the voice layout is still added, but the seek bar,
                // player and time labels are left unconfigured.
                if (!TextUtils.isEmpty(audioUrl)) {
                    // The singleton player is initialised with the application context, so it does
                    // not hold the activity that created the adapter.
                    if (mAudioPlayer == null) {
                        mAudioPlayer = SimpleAudioPlayer.getInstance();
                        mAudioPlayer.init(context.getApplicationContext());
                    }
                    PathAudio pathAudio = mPathAudioMap.get(audioUrl);
                    if (pathAudio == null) {
                        pathAudio = PathAudio.obtain(audioUrl);
                        pathAudio.setPlayedDuration(0L);
                        // audioLength is multiplied by 1000 to get milliseconds, for example 30
                        // gives 30000 and "00:30". onPrepared later replaces it with the player's
                        // real duration.
                        pathAudio.setTotalDuration(audioLength * 1000L);
                        mPathAudioMap.put(audioUrl, pathAudio);
                    }
                    // Registering these containers lets the seek bar claim horizontal drags, so
                    // moving the thumb does not scroll the list or swipe the pager.
                    if (mViewPager != null) {
                        ivQuestionAudio.addIInterceptMoveTouchEvent(mViewPager);
                    }
                    if (mListView != null) {
                        ivQuestionAudio.addIInterceptMoveTouchEvent(mListView);
                    }
                    // The cast assumes any listener already on this seek bar was set by this
                    // adapter. On a new view the listener is null, and one is created and reused.
                    AudioSeekBarOnChangeListener listener = (AudioSeekBarOnChangeListener) ivQuestionAudio.getOnChangedListener();
                    if (listener == null) {
                        listener = new AudioSeekBarOnChangeListener();
                        ivQuestionAudio.setOnChangedListener(listener);
                    }
                    listener.setAudio(pathAudio);
                    listener.setTextViewPlayedDuration(tvTimeCurrent);
                    tvTimeCurrent.setText(getTimeInMS(pathAudio.getPlayedDuration()));
                    tvTimeTotal.setText(getTimeInMS(pathAudio.getTotalDuration()));
                }
                llContainer.addView(view1);
                break;
            //视频
            case 4:
                // The cover comes from the video object or is left empty. The play button starts
                // playback only when a video exists, but logs its event either way.
                View view3 = View.inflate(context, R.layout.item_question_video, null);
                final RoundedImageView ivQuestionVideo = view3.findViewById(R.id.iv_question_video);
                final View ivPlayVideo = (ImageView) view3.findViewById(R.id.iv_play_video);
                String videoCoverUrl = video != null ? video.getCoverUrl() : "";
                ImageRender.getInstance().setImage(ivQuestionVideo, videoCoverUrl, 0);
                ivPlayVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (video != null) {
                            LiveParamsManager paramsManager = new LiveParamsManager(context);
                            paramsManager.requestVideoPlay(video.getVideoPlayDto());
                        }

                        HubbleStatisticsUtils.onEvent(context, "35664156");
                    }
                });
                llContainer.addView(view3);
                break;
            //填空题
            case 5:
                View view5 = null;
                {
                    view5 = View.inflate(context, R.layout.item_question_tkjson, null);
                    QuestionView questionView = view5.findViewById(R.id.question_view);
                    String answerItemText = null;
                    // The last type 5 answer supplies the standard fill-in answer. The user answer
                    // is found the same way as in addStemViews: the first type 6 submit item of
                    // the last question item that has one.
                    List<QuestionAnswer> answerList = detailsBean.getAnswerList();
                    List<QuestionItem> itemList = detailsBean.getItemList();
                    for (int i = 0, len = answerList == null ? 0 : answerList.size(); i < len; i++) {
                        if (5 == answerList.get(i).getType()) {
                            answerItemText = answerList.get(i).getText();
                        }
                    }
                    String userAnswer = null;
                    for (int i = 0, len = itemList == null ? 0 : itemList.size(); i < len; i++) {
                        List<SubmitItem> submitItems = itemList.get(i).getSubmitItemList();
                        for (int j = 0, sublen = submitItems == null ? 0 : submitItems.size(); j < sublen; j++) {
                            if (6 == submitItems.get(j).getType()) {
                                userAnswer = submitItems.get(j).getText();
                                break;
                            }
                        }
                    }
                    // Only the stem section gets the full interactive view with answers and
                    // status. Every other section shows the fill-in text alone.
                    if (type == STEM) {
                        if (ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)) {
                            questionView.setData((int) detailsBean.getStatus(), detailsBean.getHomeworkQuestionType(), text, null, answerItemText, userAnswer);
                        } else {
                            questionView.setData(mHomeWorkStatus, detailsBean.getHomeworkQuestionType(), text, null, answerItemText, userAnswer);
                        }
                    } else {
                        questionView.setData(text);
                    }

                    //错题本某些类型，结果显示 我和正确结果
                    if (type == STATIS_TYPE && ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType) && ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {
                        // In the answer row of an error-book or extend choice question, the
                        // QuestionView built above is replaced by a plain text line. The line
                        // joins the parsed correct answer and the user answer, styled by
                        // TkUtil.getCorrectResult.
                        view5 = View.inflate(context, R.layout.item_question_text, null);
                        TextView tvQuestionText = view5.findViewById(R.id.tv_question_text);
                        CharSequence content = TkUtil.getCorrectResult("正确答案是" + TkUtil.parseJson(answerItemText) + ", 你的答案是" + userAnswer + "。", TkUtil.parseJson(answerItemText), userAnswer);
                        tvQuestionText.setText(content == null ? "" : content);

                    }

                    llContainer.addView(view5);
                }

                break;
            //选择题
            case 6:
                view7 = null;
                {
                    // Choice text is shown raw except in two cases. In the my-answer row of a
                    // choice question, it is compared with the first standard answer. In the
                    // answer row of an error-book or extend choice question, it is treated as the
                    // correct answer and compared with the student's.
                    view7 = View.inflate(context, R.layout.item_question_text, null);
                    TextView tvQuestionText = view7.findViewById(R.id.tv_question_text);
                    // When the first answer has type 5, its parsed JSON is the correct answer, and
                    // the styled sentence marks it against the submitted text. With no answers at
                    // all, only the submitted text is reported.
                    if (ExerciseType.isChoiceQuestion(mHomeworkQuestionType) && type == MY_ANSWER) {
                        if (questionAnswer != null && questionAnswer.size() > 0) {
                            if (5 == questionAnswer.get(0).getType()) {//选择题
                                String parseContent = TkUtil.parseJson(questionAnswer.get(0).getText());
                                CharSequence content = TkUtil.getCorrectResult("正确答案是" + parseContent + ", 你的答案是" + text + ", ", parseContent, text);
                                tvQuestionText.setText(content == null ? "" : content);
                            } else {
                                tvQuestionText.setText(text);
                            }
                        } else {
                            tvQuestionText.setText("你的答案是" + text + "。");
                        }
                    } else if (type == STATIS_TYPE && ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType) && ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {
                        // The text passed in is the standard answer here. The student's answer is
                        // taken from the question items using the same last-item, first-type-6
                        // rule.
                        String userAnswer = null;
                        for (int i = 0, len = questionItemList == null ? 0 : questionItemList.size(); i < len; i++) {
                            List<SubmitItem> submitItems = questionItemList.get(i).getSubmitItemList();
                            for (int j = 0, sublen = submitItems == null ? 0 : submitItems.size(); j < sublen; j++) {
                                if (6 == submitItems.get(j).getType()) {
                                    userAnswer = submitItems.get(j).getText();
                                    break;
                                }
                            }
                        }
                        CharSequence content = TkUtil.getCorrectResult("正确答案是" + text + ", 你的答案是" + userAnswer + "。", text, userAnswer);
                        tvQuestionText.setText(content == null ? "" : content);
                    } else {
                        tvQuestionText.setText(text);
                    }
                    llContainer.addView(view7);
                }

                break;
            //错题本标签
            case 18:
                // The text argument is ignored. The tag view always shows the question's full
                // error-book tag list.
                View view8 = View.inflate(context, R.layout.item_question_errorbook_tags, null);
                ((ErrorBookTagsView) view8.findViewById(R.id.error_book_tag)).setData(errorBookTagDatas);
                llContainer.addView(view8);
                break;
            default:
                break;
        }
    }

    /**
     * Image taps log one event for the stem section, two for the answer and analysis sections, and
     * one for history. Images in the my-answer and this-answer rows log nothing.
     */
    private void imageHubbleStatis(int type) {
        if (type == STEM) {
            HubbleStatisticsUtils.onEvent(context, "35663562");
        } else if (type == STATIS_TYPE || type == ANALYSIS) {
            HubbleStatisticsUtils.onEvent(context, "35664036");
            HubbleStatisticsUtils.onEvent(context, "35664019");
        } else if (type == SUBMITHISTORY) {
            HubbleStatisticsUtils.onEvent(context, "35663990");
        }
    }

    /**
     * Must be set before the audio rows are inflated, because each seek bar is registered only
     * when its view is built.
     */
    public void setListView(@Nullable CustomListView listView) {
        mListView = listView;
    }

    /**
     * Same timing rule as setListView. The pager is registered once, on seek bars built after it
     * is set.
     */
    public void setViewPager(@Nullable InterceptMoveTouchEventViewPager viewPager) {
        mViewPager = viewPager;
    }

    /**
     * Pauses whatever the shared player is playing. The analytics event is logged even when no
     * audio was ever rendered.
     */
    public void pauseAudioPlayer() {
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }
        HubbleStatisticsUtils.onEvent(context, "35664608");
    }

    /**
     * Releases the shared player. The field is not cleared, so later calls still reach the same
     * released instance.
     */
    public void releaseAudioPlayer() {
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
    }

    /**
     * Returns the first non-null item whose version matches, or null when none does. The list must
     * be non-null, which every caller checks before calling.
     */
    private QuestionItem getQuestionItemByVersion(@NonNull List<QuestionItem> questionItemList, int version) {
        for (QuestionItem item : questionItemList) {
            if (item == null) {
                continue;
            }
            if (version == item.getVersion()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Created per play request, it ties player callbacks to one seek bar and its time label. It
     * also writes the played position and real duration back into the shared PathAudio.
     */
    private final class AudioListener implements AudioCallback {

        @NonNull
        private AudioSeekBar mAudioSeekBar;
        @NonNull
        private TextView mTextViewPlayedDuration;

        private AudioListener(@NonNull final AudioSeekBar audioSeekBar, @NonNull final TextView tvPlayedDuration) {
            mAudioSeekBar = audioSeekBar;
            mTextViewPlayedDuration = tvPlayedDuration;
        }

        /**
         * Resets the label, the progress and the stored position to zero, so the next play of this
         * URL starts from the beginning.
         */
        @Override
        public void onFinished(@NonNull final IAudio audio) {
            HomeworkHubbleUtil.homeworkAudioFinished(context);
            mTextViewPlayedDuration.setText(getTimeInMS(0));
            mAudioSeekBar.setIsPlay(false);
            mAudioSeekBar.setProgress(0);
            ((PathAudio) audio).setPlayedDuration(0L);
        }

        @Override
        public void onPlayError(@NonNull final IAudio audio, final int err) {
            ToastManager.getInstance().showToast(context, R.string.can_not_play_audio);
            mAudioSeekBar.setIsPlay(false);
        }

        /**
         * percent is a fraction of the whole clip. With a 30000 ms total and 0.5, the label shows
         * "00:15" and the bar 50. Updates are skipped while the PathAudio disallows setting
         * progress.
         */
        @Override
        public void onPlaying(@NonNull final IAudio audio, @NonNull final Long current, @NonNull final Float percent) {
            PathAudio pathAudio = (PathAudio) audio;
            if (pathAudio.canSetProgress()) {
                mTextViewPlayedDuration.setText(getTimeInMS((long) (pathAudio.getTotalDuration() * percent)));
                mAudioSeekBar.setProgress((int) (percent * 100f));
            }
        }

        @Override
        public void onPrepareError(@NonNull final IAudio audio, @NonNull final Throwable err) {
            HomeworkHubbleUtil.homeworkAudioPrepareError(context);

            ToastManager.getInstance().showToast(context, R.string.can_not_play_audio);
            mAudioSeekBar.setIsPlay(false);

        }

        /**
         * Replaces the total that was estimated from the item's audio length with the duration
         * reported by the player. Later label and seek math uses that value.
         */
        @Override
        public void onPrepared(@NonNull final IAudio audio, @NonNull final Long duration) {
            HomeworkHubbleUtil.homeworkAudioPrepared(context);
            ((PathAudio) audio).setTotalDuration(duration);
        }

        @Override
        public void onPreparing(@NonNull final IAudio audio) {
            ToastManager.getInstance().showToast(context, R.string.trying_to_obtain_audio);
            HubbleStatisticsUtils.onEvent(context, "35664004");
            HubbleStatisticsUtils.onEvent(context, "35664594");
        }

        @Override
        public void onStop(@NonNull final IAudio audio) {
            mAudioSeekBar.setIsPlay(false);
        }
    }

    /**
     * One instance per seek bar. The current PathAudio and time label are swapped in by setAudio
     * and setTextViewPlayedDuration whenever the bar's row is rendered again.
     */
    private final class AudioSeekBarOnChangeListener implements AudioSeekBar.OnChangedListener {

        /**
         * A touch shorter than this many milliseconds counts as a tap rather than a drag in
         * onStopTrackingTouch.
         */
        private static final long CLICK_TIME = 100L;

        @Nullable
        private PathAudio mAudio;

        @Nullable
        private TextView mTextViewPlayedDuration;

        /**
         * Start time of the current touch, recorded in onStartTrackingTouch and compared when the
         * touch ends.
         */
        private long mTime;

        @Override
        public void onPause(@NonNull final AudioSeekBar audioSeekBar) {
            if (mAudioPlayer != null) {
                mAudioPlayer.pause();
                HubbleStatisticsUtils.onEvent(context, "35664608");
            }
        }

        /**
         * Starts playback from the bar's current position, where progress 0 to 100 maps to 0.0 to
         * 1.0. Nothing happens until an audio and label have been assigned.
         */
        @Override
        public void onPlay(@NonNull final AudioSeekBar audioSeekBar) {
            if (mAudioPlayer != null && mAudio != null && mTextViewPlayedDuration != null) {
                mAudioPlayer.play(mAudio, audioSeekBar.getProgress() / 100f, new AudioListener(audioSeekBar, mTextViewPlayedDuration));
                HubbleStatisticsUtils.onEvent(context, "35664594");
            }
        }

        /**
         * Previews the time for the thumb position from the stored total. With a 30000 ms total
         * and progress 25 this is 7500 ms, shown as "00:07".
         */
        @Override
        public void onProgressChanged(@NonNull AudioSeekBar audioSeekBar, int progress, boolean fromUser) {
            if (mTextViewPlayedDuration != null && mAudio != null) {
                mTextViewPlayedDuration.setText(getTimeInMS(mAudio.getTotalDuration() * progress / 100));
            }
        }

        @Override
        public void onStartTrackingTouch(@NonNull final AudioSeekBar audioSeekBar) {
            mTime = System.currentTimeMillis();
        }

        /**
         * Progress updates are allowed again first. A drag longer than 100 ms seeks while playing,
         * or starts playback from the new position. A shorter tap seeks only if already playing.
         */
        @Override
        public void onStopTrackingTouch(@NonNull final AudioSeekBar audioSeekBar) {
            if (mAudioPlayer != null && mAudio != null && mTextViewPlayedDuration != null) {
                mAudio.setCanSetProgress(true);
                if (System.currentTimeMillis() - mTime > CLICK_TIME) {
                    if (audioSeekBar.isPlay()) {
                        mAudioPlayer.seek(audioSeekBar.getProgress() / 100f);
                    } else {
                        audioSeekBar.setIsPlay(true);
                        mAudioPlayer.play(mAudio, audioSeekBar.getProgress() / 100f, new AudioListener(audioSeekBar, mTextViewPlayedDuration));
                    }
                    HubbleStatisticsUtils.onEvent(context, "35664619");
                } else {
                    if (audioSeekBar.isPlay()) {
                        mAudioPlayer.seek(audioSeekBar.getProgress() / 100f);
                    }
                }
            }
        }

        private void setAudio(@Nullable final PathAudio audio) {
            mAudio = audio;
        }

        private void setTextViewPlayedDuration(@Nullable final TextView tvPlayedDuration) {
            mTextViewPlayedDuration = tvPlayedDuration;
        }

    }

    /**
     * Places the drawable at the end of the text with 7 dp padding, replacing any other compound
     * drawables on the view.
     */
    private void setTextDrawable(Context context, TextView tvSubtitleRight, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        tvSubtitleRight.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tvSubtitleRight.setCompoundDrawablePadding(DisplayUtils.dip2px(7.0F));
    }
}
