/*
 * Shows one exam question as six fixed list rows: stem, current submission, my answer, standard
 * answer with analysis, error-book tags and submission history. The constructor pulls every
 * content list out of the ExamQuestion once. getView builds each row's content only when it first
 * inflates that row, and recomputes visibility on every call from homework status, question
 * status, version and isCorrect. All content pieces go through addItemViews, which picks a layout
 * by item sub-type. Audio items share one SimpleAudioPlayer and a URL-keyed PathAudio cache,
 * driven by the two inner listener classes.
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
 * @Desc: 考试题目的题干，结果和订正题目适配器
 */
public final class ExamStemAndResultAndAmendAdapter extends BaseAdapter {
    //整题布局类型
    private static final int TYPE_STEM = 11;//题干
    /**
     * Row constants double as ListView view types, so each must stay below the 100 returned by
     * getViewTypeCount. TYPE_STEM_AND_ANALYSIS is never added as a row; it is only passed as the
     * row type for answer items, so addItemViews and imageHubbleStatis can tell answer items apart
     * from analysis items.
     */
    private static final int TYPE_STEM_AND_ANALYSIS = 13; //题干和解析
    private static final int TYPE_STEM_AND_SUBMIT = 14; //题干和提交历史
    private static final int TYPE_STEM_AND_ANSWER = 15;  //题干和答案与解析
    private static final int TYPE_STEM_AND_MYANSWER = 16;//题干和我的回答
    private static final int TYPE_STEM_AND_THISSUBMIT = 17;//题干和本次提交
    private static final int TYPE_ERROR_BOOK_TAGS = 18;//错题本标签
    private Context context;
    /**
     * Fixed row order built in the constructor. Position i shows the row type typeList.get(i), so
     * reordering the adds reorders the screen.
     */
    private List<Integer> typeList = new ArrayList<>();
    /**
     * Created lazily by the first audio item with a non-empty URL. It stays null when no audio is
     * shown, which is why each use checks it first.
     */
    private SimpleAudioPlayer mAudioPlayer;
    /**
     * These five lists are read once from the question in the constructor and never reloaded, so
     * the adapter shows a snapshot. Any of them may be null, and most readers check for null or
     * size before use.
     */
    private final List<QuestionAnalysis> questionAnalysis;//题干解析列表
    private final List<QuestionStem> questionStem;//题干列表
    private final List<QuestionAnswer> questionAnswer;//题干答案列表
    private final List<ErrorBookTagData> errorBookTagDatas;//错题本标签
    private final List<QuestionItem> questionItemList;//提交内容列表
    /**
     * Holds one PathAudio per audio URL for the adapter's whole life, so played position and total
     * duration survive when a row is rebuilt. Two items with the same URL share one entry and
     * therefore one progress state.
     */
    private @NonNull
    Map<String, PathAudio> mPathAudioMap = new HashMap<>();
    /**
     * Read only while an audio item is being built. setListView and setViewPager therefore have to
     * be called before the list lays out rows that contain audio, or those seek bars are never
     * given the list or pager.
     */
    @Nullable
    private CustomListView mListView;
    @Nullable
    private InterceptMoveTouchEventViewPager mViewPager;
    /**
     * Kept for bind-time reads as well: status, version, nonRequired, the option list and the
     * answer and item lists are fetched from it again inside getView and the builders.
     */
    private ExamQuestion detailsBean;
    /**
     * Homework status from the caller. It is compared with the literal codes 20, 25, 30, 40, 50
     * and 60 below, and paired with detailsBean.getStatus() and getVersion() to decide which rows
     * and which submissions appear.
     */
    private int mHomeWorkStatus = -1;
    /**
     * Replaced by the constructor argument only when that argument is non-null, so it is never
     * null afterwards, and an absent submission gives an empty, hidden row.
     */
    List<SubmitItem> thisSubmitItem = new ArrayList<>();//本次回答
    private int mHomeworkQuestionType; //题型
    /**
     * When true, every row except the stem is hidden. The one exception is the history row for
     * exam type 4, whose rebuild block in getView forces it visible.
     */
    private boolean isCorrect;//是否做对
    /**
     * The value 4 turns on the history rebuild, the tags row and the history toggle event.
     * ExerciseType.isErrorBookOrExtendExercise on this value hides the my-answer row and makes the
     * question widgets use the question's own status instead of mHomeWorkStatus.
     */
    private int mHomeWorkType;  //作业类型

    /**
     * detailsBean must be non-null, because its lists are read immediately. The six rows are
     * always added in the same order; which of them actually show is decided later in getView, not
     * here.
     */
    public ExamStemAndResultAndAmendAdapter(Context context, ExamQuestion detailsBean,
                                            List<SubmitItem> thisSubmitItem,
                                            int homeWorkStatus, boolean isCorrect, int subType,
                                            int homeWorkType) {
        this.context = context;
        this.detailsBean = detailsBean;
        if (null != thisSubmitItem) {
            this.thisSubmitItem = thisSubmitItem;
        }
        this.mHomeWorkStatus = homeWorkStatus;
        this.isCorrect = isCorrect;
        mHomeworkQuestionType = subType;
        mHomeWorkType = homeWorkType;
        questionStem = detailsBean.getStemList();
        questionAnalysis = detailsBean.getAnalysisList();
        questionAnswer = detailsBean.getAnswerList();
        errorBookTagDatas = detailsBean.getmWrongBookTag();
        questionItemList = detailsBean.getItemList();
        typeList.add(TYPE_STEM);
        typeList.add(TYPE_STEM_AND_THISSUBMIT);
        typeList.add(TYPE_STEM_AND_MYANSWER);
        typeList.add(TYPE_STEM_AND_ANSWER);
        typeList.add(TYPE_ERROR_BOOK_TAGS);
        typeList.add(TYPE_STEM_AND_SUBMIT);
    }

    /**
     * typeList is never null after construction, so this returns six.
     */
    @Override
    public int getCount() {
        return typeList == null ? 0 : typeList.size();
    }

    /**
     * Rows carry no data object. Code that needs a row's content must read the adapter's own
     * lists.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Must be larger than any value getItemViewType returns (currently at most 18), because
     * ListView keeps recycled views per view type.
     */
    @Override
    public int getViewTypeCount() {
        return 100;
    }

    /**
     * Returns the row constant itself. ListView therefore only hands a row a convertView that was
     * built for the same type, so each branch of getView can cast the tag to a ViewHolder it
     * filled itself.
     */
    @Override
    public int getItemViewType(int position) {
        return typeList.get(position).intValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //每种样式单独布局和绑定视图
        int type = getItemViewType(position);
        // Each branch follows the same pattern. When convertView is null it inflates the shared
        // layout, fills a ViewHolder and builds the row content once; on reuse it only takes the
        // holder from the tag. Content therefore reflects the data at first build, and only
        // visibility and the exam-history rebuild are recomputed on each call.
        ViewHolder viewHolder;
        if (type == TYPE_STEM) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                // Only this branch and the my-answer branch look up line. The other branches leave
                // ViewHolder.line null and must not touch it.
                viewHolder.line = convertView.findViewById(R.id.line);
                viewHolder.llBg = convertView.findViewById(R.id.ll_bg);
                viewHolder.llRoot = convertView.findViewById(R.id.ll_root);
                viewHolder.rlTitle = convertView.findViewById(R.id.rl_title);
                viewHolder.rlSubtitle = convertView.findViewById(R.id.rl_subtitle);
                viewHolder.tvTitleLeft = convertView.findViewById(R.id.tv_title_left);
                viewHolder.tvTitleRight = convertView.findViewById(R.id.tv_title_right);
                viewHolder.tvSubtitleLeft = convertView.findViewById(R.id.tv_subtitle_left);
                viewHolder.tvSubtitleRight = convertView.findViewById(R.id.tv_subtitle_right);
                viewHolder.tvSubtitleTime = convertView.findViewById(R.id.tv_subtitle_time);
                viewHolder.llContainer = convertView.findViewById(R.id.ll_container);
                //绑定题干视图
                addStemViews(parent.getContext(), type, questionStem, viewHolder.llContainer);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //显示  区域显示
            viewHolder.line.setVisibility(View.GONE);
            // Titles are hidden, so the stem row shows content only. With no stem items the whole
            // root is hidden, even though addStemViews still appended the question widget.
            if (questionStem != null && questionStem.size() > 0) {
                viewHolder.llRoot.setVisibility(View.VISIBLE);
                viewHolder.rlTitle.setVisibility(View.GONE);
                viewHolder.rlSubtitle.setVisibility(View.GONE);
            } else {
                viewHolder.llRoot.setVisibility(View.GONE);
            }
        } else if (type == TYPE_STEM_AND_THISSUBMIT) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.llRoot = convertView.findViewById(R.id.ll_root);
                viewHolder.rlTitle = convertView.findViewById(R.id.rl_title);
                viewHolder.rlSubtitle = convertView.findViewById(R.id.rl_subtitle);
                viewHolder.tvTitleLeft = convertView.findViewById(R.id.tv_title_left);
                viewHolder.tvTitleRight = convertView.findViewById(R.id.tv_title_right);
                viewHolder.tvSubtitleLeft = convertView.findViewById(R.id.tv_subtitle_left);
                viewHolder.tvSubtitleRight = convertView.findViewById(R.id.tv_subtitle_right);
                viewHolder.tvSubtitleTime = convertView.findViewById(R.id.tv_subtitle_time);
                viewHolder.llContainer = convertView.findViewById(R.id.ll_container);
                //绑定本次提交视图
                dealWithThisSubmit(parent.getContext(), type, viewHolder.llContainer);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Both llRoot and the row view itself are hidden. The shown case sets the row view
            // back to VISIBLE so that a reused view does not stay gone.
            if (thisSubmitItem != null && thisSubmitItem.size() > 0) {
                //回答正确不显示
                if (isCorrect) {
                    viewHolder.llRoot.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    //显示  区域显示
                    viewHolder.llRoot.setVisibility(View.VISIBLE);
                    viewHolder.rlTitle.setVisibility(View.GONE);
                    viewHolder.rlSubtitle.setVisibility(View.GONE);
                }
            } else {
                viewHolder.llRoot.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
        } else if (type == TYPE_STEM_AND_MYANSWER) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.line = convertView.findViewById(R.id.line);
                viewHolder.llRoot = convertView.findViewById(R.id.ll_root);
                viewHolder.rlTitle = convertView.findViewById(R.id.rl_title);
                viewHolder.rlSubtitle = convertView.findViewById(R.id.rl_subtitle);
                viewHolder.tvTitleLeft = convertView.findViewById(R.id.tv_title_left);
                viewHolder.tvTitleRight = convertView.findViewById(R.id.tv_title_right);
                viewHolder.tvSubtitleLeft = convertView.findViewById(R.id.tv_subtitle_left);
                viewHolder.tvSubtitleRight = convertView.findViewById(R.id.tv_subtitle_right);
                viewHolder.tvSubtitleTime = convertView.findViewById(R.id.tv_subtitle_time);
                viewHolder.llContainer = convertView.findViewById(R.id.ll_container);
                //绑定我的回答视图
                dealWithMyAnswer(parent.getContext(), type, viewHolder.line, viewHolder.llContainer);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Hidden for error-book and extend exercises, and also when the question has no
            // submissions; otherwise hidden only on a correct answer.
            if (questionItemList != null && questionItemList.size() > 0 && !ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)) {
                //回答正确不显示
                if (isCorrect) {
                    viewHolder.llRoot.setVisibility(View.GONE);
                } else {
                    //显示  区域显示
                    viewHolder.llRoot.setVisibility(View.VISIBLE);
                    viewHolder.rlTitle.setVisibility(View.GONE);
                    viewHolder.rlSubtitle.setVisibility(View.GONE);
                }
            } else {
                viewHolder.llRoot.setVisibility(View.GONE);
            }
        } else if (type == TYPE_STEM_AND_ANSWER) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.llRoot = convertView.findViewById(R.id.ll_root);
                viewHolder.rlTitle = convertView.findViewById(R.id.rl_title);
                viewHolder.rlSubtitle = convertView.findViewById(R.id.rl_subtitle);
                viewHolder.tvTitleLeft = convertView.findViewById(R.id.tv_title_left);
                viewHolder.tvTitleRight = convertView.findViewById(R.id.tv_title_right);
                viewHolder.tvSubtitleLeft = convertView.findViewById(R.id.tv_subtitle_left);
                viewHolder.tvSubtitleRight = convertView.findViewById(R.id.tv_subtitle_right);
                viewHolder.tvSubtitleTime = convertView.findViewById(R.id.tv_subtitle_time);
                viewHolder.llContainer = convertView.findViewById(R.id.ll_container);
                //绑定标准答案视图
                addAnswerViews(parent.getContext(), type, questionAnswer, viewHolder.llContainer);
                //绑定解析视图
                if (null != questionAnalysis && questionAnalysis.size() > 0) {
                    addAnalysisViews(parent.getContext(), type, questionAnalysis, viewHolder.llContainer);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //显示 区域根据实际情况显示
            if (questionAnswer != null && questionAnswer.size() > 0) {
                //回答正确不显示
                if (isCorrect) {
                    viewHolder.llRoot.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    //显示  区域显示
                    viewHolder.llRoot.setVisibility(View.VISIBLE);
                    viewHolder.rlTitle.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.llRoot.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
            // Header texts and styles are reapplied on every bind, including on reuse. Both title
            // labels end up hidden, while the subtitle row with the bold 22sp "正确答案" label stays
            // visible.
            viewHolder.tvTitleLeft.setText("答案与解析");
            viewHolder.tvTitleLeft.setVisibility(View.GONE);
            viewHolder.tvTitleRight.setVisibility(View.GONE);
            viewHolder.tvTitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.tvTitleRight.setText("展开");
            viewHolder.tvSubtitleLeft.setText("正确答案");
            viewHolder.tvSubtitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.tvSubtitleLeft.setTextSize(22f);
            viewHolder.tvSubtitleTime.setVisibility(View.GONE);
            viewHolder.rlSubtitle.setVisibility(View.VISIBLE);
            viewHolder.tvSubtitleRight.setVisibility(View.GONE);
            // Final copies captured by the listener below. The listener is replaced on every bind,
            // so it always acts on this row's own container and label.
            final LinearLayout finalLlContainer = viewHolder.llContainer;
            final TextView finalTvTitleRight = viewHolder.tvTitleRight;
            // Arrow and label are derived from the container's current visibility rather than from
            // a stored flag, so a reused row keeps whatever expanded or collapsed state it was
            // left in.
            int draw=finalLlContainer.getVisibility() == View.VISIBLE ? R.drawable.coupon_arrowup_icon :
                    R.drawable.coupon_arrowdown_icon;
            finalTvTitleRight.setText(finalLlContainer.getVisibility() == View.VISIBLE ? "收起" : "展开");
            setTextDrawable(parent.getContext(), finalTvTitleRight,draw);
            viewHolder.tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the container, then recomputes label and arrow from the new
                    // visibility, so all three always agree.
                    finalLlContainer.setVisibility(finalLlContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    finalTvTitleRight.setText(finalLlContainer.getVisibility() == View.VISIBLE ? "收起" : "展开");
                    int draw=finalLlContainer.getVisibility() == View.VISIBLE ?
                            R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon;
                    setTextDrawable(parent.getContext(), finalTvTitleRight,draw);
                }
            });
        } else if (type == TYPE_STEM_AND_SUBMIT) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.llRoot = convertView.findViewById(R.id.ll_root);
                viewHolder.rlTitle = convertView.findViewById(R.id.rl_title);
                viewHolder.rlSubtitle = convertView.findViewById(R.id.rl_subtitle);
                viewHolder.tvTitleLeft = convertView.findViewById(R.id.tv_title_left);
                viewHolder.tvTitleRight = convertView.findViewById(R.id.tv_title_right);
                viewHolder.tvSubtitleLeft = convertView.findViewById(R.id.tv_subtitle_left);
                viewHolder.tvSubtitleRight = convertView.findViewById(R.id.tv_subtitle_right);
                viewHolder.tvSubtitleTime = convertView.findViewById(R.id.tv_subtitle_time);
                viewHolder.llContainer = convertView.findViewById(R.id.ll_container);
                addItemListViews(parent.getContext(), type, questionItemList, viewHolder.llContainer);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // History row visibility, by homework status then question status and version.
            // Homework 30 shows it for status 10 or 25 from version 3, and for status 30 or 50
            // from version 2. Homework 50 shows it from version 2, and homework 25 for status 25
            // or 50 from version 2. Any other case hides it, as does a correct answer. For
            // example, homework 30, status 25, version 2 fails version > 2 and hides the row.
            if (mHomeWorkStatus == 30) {
                int status = detailsBean.getStatus();
                int version = detailsBean.getVersion();
                if (status == 25 || status == 10) {
                    if (version > 2) {
                        //回答正确不显示
                        if (isCorrect) {
                            viewHolder.llRoot.setVisibility(View.GONE);
                        } else {
                            viewHolder.llRoot.setVisibility(View.VISIBLE);
                            viewHolder.rlTitle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.llRoot.setVisibility(View.GONE);
                    }
                } else if (status == 30 || status == 50) {
                    if (version > 1) {
                        //回答正确不显示
                        if (isCorrect) {
                            viewHolder.llRoot.setVisibility(View.GONE);
                        } else {
                            viewHolder.llRoot.setVisibility(View.VISIBLE);
                            viewHolder.rlTitle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.llRoot.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.llRoot.setVisibility(View.GONE);
                }
            } else if (mHomeWorkStatus == 50) {
                //回答正确不显示
                if (isCorrect) {
                    viewHolder.llRoot.setVisibility(View.GONE);
                } else {
                    if (detailsBean.getVersion() > 1) {
                        viewHolder.llRoot.setVisibility(View.VISIBLE);
                        viewHolder.rlTitle.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.llRoot.setVisibility(View.GONE);
                    }
                }
            } else if (mHomeWorkStatus == 25) {
                int status = detailsBean.getStatus();
                int version = detailsBean.getVersion();
                if (status == 25 && version > 1) {
                    //回答正确不显示
                    if (isCorrect) {
                        viewHolder.llRoot.setVisibility(View.GONE);
                    } else {
                        viewHolder.llRoot.setVisibility(View.VISIBLE);
                        viewHolder.rlTitle.setVisibility(View.VISIBLE);
                    }
                } else if (status == 50 && version > 1) {
                    //回答正确不显示
                    if (isCorrect) {
                        viewHolder.llRoot.setVisibility(View.GONE);
                    } else {
                        viewHolder.llRoot.setVisibility(View.VISIBLE);
                        viewHolder.rlTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.llRoot.setVisibility(View.GONE);
                }
            } else {
                viewHolder.llRoot.setVisibility(View.GONE);
            }
            // The header text and style are set on every bind; the right label, with no arrow, is
            // always hidden in this row.
            viewHolder.tvTitleLeft.setText("提交历史");
            viewHolder.tvTitleLeft.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.tvTitleRight.setVisibility(View.GONE);
            //考试类型：重新绑定提交历史
            if (mHomeWorkType == 4 && detailsBean.getNonRequired() != 1) {
                if (null != questionItemList && questionItemList.size() > 1) {
                    viewHolder.llRoot.setVisibility(View.VISIBLE);
                    viewHolder.rlTitle.setVisibility(View.VISIBLE);
                    //清除数据重新绑定视图
                    viewHolder.llContainer.removeAllViews();
                    // Walks from the second-to-last submission back to the first, so the last list
                    // entry is left out and newer submissions appear above older ones. With three
                    // items, indexes 1 and then 0 are shown.
                    for (int i = questionItemList.size() - 2; i >= 0; i--) {
                        int version = questionItemList.get(i).getVersion();
                        String time = questionItemList.get(i).getSubmitTimeStamp();
                        List<SubmitItem> submitItemList = questionItemList.get(i).getSubmitItemList();
                        questionItemList.get(i).getSubmitTimeStamp();
                        List<Comment> commentItemList = questionItemList.get(i).getCommentItemList();
                        questionItemList.get(i).getSubmitTimeStamp();
                        addSubmitItems(context, type, submitItemList, commentItemList, version, time, viewHolder.llContainer);
                    }
                }
            }
        } else if (type == TYPE_ERROR_BOOK_TAGS) {
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.item_exam_question_answer_analysis, null);
                viewHolder.llRoot = convertView.findViewById(R.id.ll_root);
                viewHolder.rlTitle = convertView.findViewById(R.id.rl_title);
                viewHolder.rlSubtitle = convertView.findViewById(R.id.rl_subtitle);
                viewHolder.tvTitleLeft = convertView.findViewById(R.id.tv_title_left);
                viewHolder.tvTitleRight = convertView.findViewById(R.id.tv_title_right);
                viewHolder.tvSubtitleLeft = convertView.findViewById(R.id.tv_subtitle_left);
                viewHolder.tvSubtitleRight = convertView.findViewById(R.id.tv_subtitle_right);
                viewHolder.tvSubtitleTime = convertView.findViewById(R.id.tv_subtitle_time);
                viewHolder.llContainer = convertView.findViewById(R.id.ll_container);
                dealWithErrorBookTags(parent.getContext(), type, viewHolder.llContainer);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The tags row exists only for exam type 4 with at least one tag and a wrong answer;
            // in every other case both root and row view are hidden.
            if (errorBookTagDatas != null && errorBookTagDatas.size() > 0 && mHomeWorkType == 4) {
                //回答正确不显示
                if (isCorrect) {
                    viewHolder.llRoot.setVisibility(View.GONE);
                    convertView.setVisibility(View.GONE);
                } else {
                    convertView.setVisibility(View.VISIBLE);
                    viewHolder.llRoot.setVisibility(View.VISIBLE);
                    viewHolder.rlTitle.setVisibility(View.GONE);
                    viewHolder.rlSubtitle.setVisibility(View.GONE);
                }
            } else {
                viewHolder.llRoot.setVisibility(View.GONE);
                convertView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds one row's views. Every branch fills the same fields except line and llBg, which only
     * some branches look up.
     */
    static class ViewHolder {
        View line;
        LinearLayout llRoot;
        RelativeLayout rlTitle;
        RelativeLayout rlSubtitle;
        TextView tvTitleLeft;
        TextView tvTitleRight;
        TextView tvSubtitleLeft;
        TextView tvSubtitleRight;
        TextView tvSubtitleTime;
        LinearLayout llContainer;
        LinearLayout llBg;
    }

    /**
     * Puts the drawable on the right of the text at its intrinsic size, with 7dp of padding.
     * Callers pick the up or down arrow from the container's visibility before calling.
     */
    private void setTextDrawable(Context context, TextView textView,int draw) {
        Drawable drawable = context.getResources().getDrawable(draw);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setCompoundDrawablePadding(DisplayUtils.dip2px(7f));
    }

    /**
     * 显示本次提交数据
     */
    private void addThisSubmit(Context context, int type, LinearLayout llContainer) {
        int size = thisSubmitItem == null ? 0 : thisSubmitItem.size();
        for (int i = 0; i < size; i++) {
            SubmitItem submitItem = thisSubmitItem.get(i);
            int subType = submitItem.getType();
            String text = submitItem.getText();
            String imgUrl = "";
            String audioUrl = "";
            int audioLength = 0;
            if (submitItem.isLocalSource()) {//本地资源
                imgUrl = "file://" + submitItem.getLocalImagePath();
                audioUrl = submitItem.getLocalAudioPath();
                audioLength = submitItem.getLocalAudioLength();
            } else {
                imgUrl = submitItem.getImage() == null ? "" : submitItem.getImage().getUrl();
                audioUrl = submitItem.getAudio() == null ? "" : submitItem.getAudio().getUrl();
                audioLength = submitItem.getAudio() == null ? 0 : submitItem.getAudio().getLength();
            }
            addItemViews(context, type, subType, text, imgUrl, audioUrl, audioLength, null, llContainer);
        }
    }

    /**
     * 本次回答栏
     */
    private void dealWithThisSubmit(Context context, int type, LinearLayout llContainer) {
        // Wraps the current submission in one history-style block titled "本次回答", with the time and
        // right label hidden. Unlike addSubmitItems, the inner container is not collapsed, so the
        // answer shows at once.
        View view = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView tv_submittitle_left = view.findViewById(R.id.tv_submittitle_left);
        TextView tv_submittitle_right = view.findViewById(R.id.tv_submittitle_right);
        TextView tv_subtitle_time = view.findViewById(R.id.tv_subtitle_time);
        tv_subtitle_time.setVisibility(View.GONE);
        LinearLayout ll_container = view.findViewById(R.id.ll_container);

        tv_submittitle_left.setText("本次回答");
        tv_submittitle_left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_submittitle_left.setTextSize(22f);
        tv_submittitle_right.setVisibility(View.GONE);
        addThisSubmit(context, type, ll_container);
        llContainer.addView(view);
    }

    /**
     * 显示提交历史数据
     */
    private void addItemListViews(Context context, int type, List<QuestionItem> itemList, LinearLayout llContainer) {
        // A null or empty history builds nothing, leaving the container empty.
        int size = itemList == null ? 0 : itemList.size();
        if (size <= 0) {
            return;
        }
        int version = detailsBean.getVersion();
        int status = detailsBean.getStatus();
        // Builds the history blocks under the same homework-status rules as getView's visibility
        // table, except that homework 30 with status 50 adds them at any version. The three status
        // checks are separate ifs but test different values, so at most one loop runs.
        if (mHomeWorkStatus == 30) {
            if (status == 10 || status == 25) {
                if (version > 2) {//第三次及以上的提交
                    //显示自己的历史提交，过滤本次提交
                    for (int i = itemList.size() - 2; i >= 0; i--) {
                        int version2 = itemList.get(i).getVersion();
                        String time = itemList.get(i).getSubmitTimeStamp();
                        List<SubmitItem> submitItemList = itemList.get(i).getSubmitItemList();
                        itemList.get(i).getSubmitTimeStamp();
                        List<Comment> commentItemList = itemList.get(i).getCommentItemList();
                        itemList.get(i).getSubmitTimeStamp();
                        addSubmitItems(context, type, submitItemList, commentItemList, version2, time, llContainer);
                    }
                }
            }
            if (status == 30) {
                if (version > 1) {
                    //显示自己的历史提交，过滤本次提交
                    for (int i = itemList.size() - 2; i >= 0; i--) {
                        int version2 = itemList.get(i).getVersion();
                        String time = itemList.get(i).getSubmitTimeStamp();
                        List<SubmitItem> submitItemList = itemList.get(i).getSubmitItemList();
                        itemList.get(i).getSubmitTimeStamp();
                        List<Comment> commentItemList = itemList.get(i).getCommentItemList();
                        itemList.get(i).getSubmitTimeStamp();
                        addSubmitItems(context, type, submitItemList, commentItemList, version2, time, llContainer);
                    }
                }
            }
            if (status == 50) {
                //显示自己的历史提交，过滤本次提交
                for (int i = itemList.size() - 2; i >= 0; i--) {
                    int version2 = itemList.get(i).getVersion();
                    String time = itemList.get(i).getSubmitTimeStamp();
                    List<SubmitItem> submitItemList = itemList.get(i).getSubmitItemList();
                    itemList.get(i).getSubmitTimeStamp();
                    List<Comment> commentItemList = itemList.get(i).getCommentItemList();
                    itemList.get(i).getSubmitTimeStamp();
                    addSubmitItems(context, type, submitItemList, commentItemList, version2, time, llContainer);
                }
            }
        }
        if (mHomeWorkStatus == 50) {
            //显示自己的历史提交，过滤本次提交
            for (int i = itemList.size() - 2; i >= 0; i--) {
                int version2 = itemList.get(i).getVersion();
                String time = itemList.get(i).getSubmitTimeStamp();
                List<SubmitItem> submitItemList = itemList.get(i).getSubmitItemList();
                itemList.get(i).getSubmitTimeStamp();
                List<Comment> commentItemList = itemList.get(i).getCommentItemList();
                itemList.get(i).getSubmitTimeStamp();
                addSubmitItems(context, type, submitItemList, commentItemList, version2, time, llContainer);
            }
        }
        if (mHomeWorkStatus == 25) {
            if (status == 25 && version > 1) {
                //显示自己的历史提交，过滤本次提交
                for (int i = itemList.size() - 2; i >= 0; i--) {
                    int version2 = itemList.get(i).getVersion();
                    String time = itemList.get(i).getSubmitTimeStamp();
                    List<SubmitItem> submitItemList = itemList.get(i).getSubmitItemList();
                    itemList.get(i).getSubmitTimeStamp();
                    List<Comment> commentItemList = itemList.get(i).getCommentItemList();
                    itemList.get(i).getSubmitTimeStamp();
                    addSubmitItems(context, type, submitItemList, commentItemList, version2, time, llContainer);
                }
            } else if (status == 50 && version > 1) {
                //显示自己的历史提交，过滤本次提交
                for (int i = itemList.size() - 2; i >= 0; i--) {
                    int version2 = itemList.get(i).getVersion();
                    String time = itemList.get(i).getSubmitTimeStamp();
                    List<SubmitItem> submitItemList = itemList.get(i).getSubmitItemList();
                    itemList.get(i).getSubmitTimeStamp();
                    List<Comment> commentItemList = itemList.get(i).getCommentItemList();
                    itemList.get(i).getSubmitTimeStamp();
                    addSubmitItems(context, type, submitItemList, commentItemList, version2, time, llContainer);
                }
            }
        }
    }

    private void addStemViews(
            Context context,
            int type,
            List<QuestionStem> stemList,
            LinearLayout container
    ) {
        // Each stem item is rendered under the caller's row type, so image taps here report the
        // stem event.
        int size = stemList == null ? 0 : stemList.size();
        for (int i = 0; i < size; i++) {
            QuestionStem questionStem = stemList.get(i);
            int subType = questionStem.getType();
            String text = questionStem.getText();
            String imgUrl = (questionStem.getImage() == null) ? ("") : questionStem.getImage().getUrl();
            String audioUrl = questionStem.getAudio() == null ? "" : questionStem.getAudio().getUrl();
            int audioLength = questionStem.getAudio() == null ? 0 : questionStem.getAudio().getLength();
            Video video = questionStem.getVideo();
            addItemViews(context, type, subType, text, imgUrl, audioUrl, audioLength, video, container);
        }
        //选择题选项存在addStems下
        List<QuestionAnswer> answerList = detailsBean.getAnswerList();
        List<QuestionItem> questionItemList = detailsBean.getItemList();
        List<QuestionOption> questionOptionList = detailsBean.getmQuestionOptionList();
        String stemDescribe = null;
        if (null != questionOptionList && questionOptionList.size() > 0) {
            stemDescribe = questionOptionList.get(0).getText();
        }
        String answer = null;
        String myAnswer = null;
        // Later matches overwrite earlier ones, so the last answer item of type 5, 6 or 3 wins.
        // Type 5 text goes through TkUtil.parseJson; types 6 and 3 are used raw. For answers [type
        // 3, type 5] the parsed type-5 text is used.
        int answerSize = answerList == null ? 0 : answerList.size();   //题目答案
        for (int j = 0; j < answerSize; j++) {
            if (5 == answerList.get(j).getType()) {
                answer = TkUtil.parseJson(answerList.get(j).getText());
            } else if (6 == answerList.get(j).getType()
                    || 3 == answerList.get(j).getType()) {
                answer = answerList.get(j).getText();
            }
        }
        int questionItemSize = questionItemList == null ? 0 : questionItemList.size();
        // Takes the first type-6 item of each submission. Later submissions overwrite earlier
        // ones, so the result comes from the last submission that has such an item, or stays null.
        for (int i = 0; i < questionItemSize; i++) {
            List<SubmitItem> submitItems = questionItemList.get(i).getSubmitItemList();
            int size2 = submitItems == null ? 0 : submitItems.size();
            for (int j = 0; j < size2; j++) {//我的回答
                if (6 == submitItems.get(j).getType()) {
                    myAnswer = submitItems.get(j).getText();
                    break;
                }
            }
        }

        // A first option of type 7 selects the select-view layout. Anything else, including having
        // no options, gets the generic QuestionView with empty text.
        if (null != questionOptionList && questionOptionList.size() > 0
                && 7 == questionOptionList.get(0).getType()) {//选择题
            View view = View.inflate(context, R.layout.item_question_errorbook_option, null);
            QuestionSelectView questionSelectView = view.findViewById(R.id.question_select_view);
            // Error-book and extend exercises pass the question's own status; other homework
            // passes mHomeWorkStatus.
            if (ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)) {
                questionSelectView.setData(detailsBean.getStatus(), detailsBean.getExamQuestionType(), stemDescribe, answer, myAnswer);
            } else {
                questionSelectView.setData(mHomeWorkStatus, detailsBean.getExamQuestionType(), stemDescribe, answer, myAnswer);
            }
            container.addView(view);
        } else {//其他题型
            View view = View.inflate(context, R.layout.item_question_tkjson, null);
            QuestionView question_view = view.findViewById(R.id.question_view);
            if (ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)) {
                question_view.setData(detailsBean.getStatus(), detailsBean.getExamQuestionType(), "", stemDescribe, answer, myAnswer);
            } else {
                question_view.setData(mHomeWorkStatus, detailsBean.getExamQuestionType(), "", stemDescribe, answer, myAnswer);
            }
            container.addView(view);
        }
    }

    private void addAnswerViews(Context context, int type, List<QuestionAnswer> answerList, LinearLayout llContainer) {
        // Each answer item keeps its own image, audio and video. Missing media become empty URL
        // strings and zero length, the same null rules the stem uses.
        int size = answerList == null ? 0 : answerList.size();
        for (int i = 0; i < size; i++) {
            QuestionAnswer questionAnswer = answerList.get(i);
            int subType = questionAnswer.getType();
            String text = questionAnswer.getText();
            String imgUrl = questionAnswer.getImage() == null ? "" : questionAnswer.getImage().getUrl();
            String audioUrl = questionAnswer.getAudio() == null ? "" : questionAnswer.getAudio().getUrl();
            int audioLength = questionAnswer.getAudio() == null ? 0 : questionAnswer.getAudio().getLength();
            Video video = questionAnswer.getVideo();
            addItemViews(context, TYPE_STEM_AND_ANALYSIS, subType, text, imgUrl, audioUrl, audioLength, video, llContainer);
        }
    }

    private void addAnalysisViews(Context context, int type, List<QuestionAnalysis> analysis, LinearLayout llContainer) {
        // Adds a 1px full-width divider in the line_exercise colour and a bold 22sp "解析" title
        // before the analysis items, in the same container as the answers. getView calls this only
        // for a non-empty list, so the title never appears alone.
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.line_exercise));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(layoutParams);
        view.setPadding(0, DisplayUtils.dpToPx(context, 12), 0, DisplayUtils.dpToPx(context, 12));
        llContainer.addView(view);
        TextView tvAnalysisTitle = new TextView(context);
        tvAnalysisTitle.setText("解析");
        tvAnalysisTitle.setPadding(DisplayUtils.dpToPx(context, 5), DisplayUtils.dpToPx(context, 12), 0, 0);
        tvAnalysisTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvAnalysisTitle.setTextSize(22f);
        tvAnalysisTitle.setTextColor(Color.parseColor("#333333"));
        llContainer.addView(tvAnalysisTitle);
        int size = analysis == null ? 0 : analysis.size();
        for (int i = 0; i < size; i++) {
            QuestionAnalysis questionAnalysis = analysis.get(i);
            int subType = questionAnalysis.getType();
            String text = questionAnalysis.getText();
            String imgUrl = questionAnalysis.getImage() == null ? "" : questionAnalysis.getImage().getUrl();
            String audioUrl = questionAnalysis.getAudio() == null ? "" : questionAnalysis.getAudio().getUrl();
            int audioLength = questionAnalysis.getAudio() == null ? 0 : questionAnalysis.getAudio().getLength();
            Video video = questionAnalysis.getVideo();
            addItemViews(context, type, subType, text, imgUrl, audioUrl, audioLength, video, llContainer);
        }
    }

    /**
     * 按内容类型添加子视图
     */
    private void addItemViews(final Context context, final int icurType, int subType, String text, String imgUrl, final String audioUrl, int length, final Video videoBean, LinearLayout llContainer) {
        // dealWithErrorBookTags passes TYPE_ERROR_BOOK_TAGS as the subtype. The text and URLs are
        // ignored; the tags always come from errorBookTagDatas.
        if (subType == TYPE_ERROR_BOOK_TAGS) {//错题本标签
            View view = View.inflate(context, R.layout.item_question_errorbook_tags, null);
            ErrorBookTagsView error_book_tag = view.findViewById(R.id.error_book_tag);
            //设置错题本标签界面
            error_book_tag.setData(errorBookTagDatas);
            llContainer.addView(view);
            return;
        }
        // Sub-types: 1 image, 2 audio, 3, 7 and 8 plain text, 6 answer text, 5 tkjson and 4 video.
        // Any other value adds nothing.
        switch (subType) {
            case 1:          //图片
                //初始化并绑定视图
                View view = View.inflate(context, R.layout.item_question_image, null);
                final RoundedImageView iv_question_image = view.findViewById(R.id.iv_question_image);
                RelativeLayout rl_question_image = view.findViewById(R.id.rl_question_image);
                ImageView iv_question_imagedel = view.findViewById(R.id.iv_question_imagedel);
                ImageView iv_lookbigpic = view.findViewById(R.id.iv_lookbigpic);
                //加载图片
                ImageRender.getInstance().setImage(iv_question_image, imgUrl, 0);
                final String finalImgUrl = imgUrl;
                rl_question_image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ImageBrowseActivity.navigatoToFullImageActivity(context, finalImgUrl);
                        imageHubbleStatis(icurType);
                    }
                });
                llContainer.addView(view);
                break;
            case 2:          //音频布局
                //初始化并绑定视图
                View voice_view = View.inflate(context, R.layout.item_question_voice, null);
                AudioSeekBar audio_seek_bar = voice_view.findViewById(R.id.audio_seek_bar);
                ImageView iv_question_voicedel = voice_view.findViewById(R.id.iv_question_voicedel);
                TextView tv_time_current = voice_view.findViewById(R.id.tv_time_current);
                TextView tv_time_total = voice_view.findViewById(R.id.tv_time_total);
                //控件加载音频
                if (!TextUtils.isEmpty(audioUrl)) {
                    if (mAudioPlayer == null) {
                        mAudioPlayer = SimpleAudioPlayer.getInstance();
                        mAudioPlayer.init(context.getApplicationContext());
                    }
                    // Reuses the PathAudio cached for this URL, so a rebuilt row resumes the same
                    // played position. A new entry starts at zero, with a total of length times
                    // 1000, in the milliseconds getTimeInMS expects; for example, 65 becomes 65000
                    // and shows as 01:05. onPrepared later replaces this total with the reported
                    // duration.
                    PathAudio pathAudio = mPathAudioMap.get(audioUrl);
                    if (null == pathAudio) {
                        pathAudio = PathAudio.obtain(audioUrl);
                        pathAudio.setPlayedDuration(0);
                        pathAudio.setTotalDuration(length * 1000L);
                        mPathAudioMap.put(audioUrl, pathAudio);
                    }
                    //绑定进度条支持viewpager和listview
                    if (null != mViewPager) {
                        audio_seek_bar.addIInterceptMoveTouchEvent(mViewPager);
                    }
                    if (null != mListView) {
                        audio_seek_bar.addIInterceptMoveTouchEvent(mListView);
                    }
                    //绑定进度监听器
                    AudioSeekBarOnChangeListener audioSeekBarOnChangeListener = (AudioSeekBarOnChangeListener) audio_seek_bar.getOnChangedListener();
                    if (null == audioSeekBarOnChangeListener) {
                        audioSeekBarOnChangeListener = new AudioSeekBarOnChangeListener();
                        audio_seek_bar.setOnChangedListener(audioSeekBarOnChangeListener);
                    }
                    audioSeekBarOnChangeListener.setAudio(pathAudio);
                    audioSeekBarOnChangeListener.setTextViewPlayedDuration(tv_time_current);

                    tv_time_current.setText(getTimeInMS(pathAudio.getPlayedDuration()));
                    tv_time_total.setText(getTimeInMS(pathAudio.getTotalDuration()));
                }
                llContainer.addView(voice_view);
                break;
            case 3:          //文本
            case 7:
            case 8:
                // Text sub-types 3, 7 and 8 show the raw text with no formatting.
                view = View.inflate(context, R.layout.item_question_text, null);
                TextView tv_question_text = view.findViewById(R.id.tv_question_text);
                ImageView iv_question_textdel = view.findViewById(R.id.iv_question_textdel);
                tv_question_text.setText(text);
                llContainer.addView(view);
                break;
            case 6:
                view = View.inflate(context, R.layout.item_question_text, null);
                tv_question_text = view.findViewById(R.id.tv_question_text);
                //选择题我的回答
                if (ExerciseType.isChoiceQuestion(mHomeworkQuestionType) && icurType == TYPE_STEM_AND_MYANSWER) {
                    if (null != questionAnswer && questionAnswer.size() > 0) {
                        int type = questionAnswer.get(0).getType();
                        if (5 == type) {
                            String answer = TkUtil.parseJson(questionAnswer.get(0).getText());
                            CharSequence correctResult = TkUtil.getCorrectResult("正确答案是" + answer
                                    + ", 你的答案是" + text + "。", answer, text);
                            tv_question_text.setText(correctResult == null ? "" : correctResult);
                        } else {
                            tv_question_text.setText(text);
                        }
                    } else {
                        tv_question_text.setText("你的答案是" + text + "。");
                    }
                } else if (icurType == TYPE_STEM_AND_ANALYSIS && ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)
                        && ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {//错题本选择题
                    int size = questionItemList == null ? 0 : questionItemList.size();
                    String myAnswer = null;
                    for (int i = 0; i < size; i++) {
                        List<SubmitItem> submitItems = questionItemList.get(i).getSubmitItemList();
                        int size2 = submitItems == null ? 0 : submitItems.size();
                        for (int j = 0; j < size2; j++) {//我的回答
                            if (6 == submitItems.get(j).getType()) {
                                myAnswer = submitItems.get(j).getText();
                                break;
                            }
                        }
                    }
                    CharSequence correctResult = TkUtil.getCorrectResult("正确答案是" +
                            text + ", 你的答案是" + myAnswer + "。", text, myAnswer);
                    tv_question_text.setText(correctResult == null ? "" : correctResult);
                } else {
                    tv_question_text.setText(text);
                }
                llContainer.addView(view);
                break;
            case 5:          //tkjson
                view = View.inflate(context, R.layout.item_question_tkjson, null);
                QuestionView question_view = view.findViewById(R.id.question_view);
                // Here the last type-5 answer text is kept raw and passed as-is to
                // QuestionView.setData for the stem. It is parsed only for the comparison sentence
                // further down.
                List<QuestionAnswer> questionAnswerList = detailsBean.getAnswerList();                    //标准答案或者正确答案
                List<QuestionItem> questionItemList = detailsBean.getItemList();                  //提交历史，本次提交
                int size = questionAnswerList == null ? 0 : questionAnswerList.size();
                String answer = null;
                String myAnswer = null;
                for (int j = 0; j < size; j++) {
                    int anaType = questionAnswerList.get(j).getType();
                    if (5 == anaType) {
                        answer = questionAnswerList.get(j).getText();
                    }
                }
                int size2 = questionItemList == null ? 0 : questionItemList.size();
                for (int i = 0; i < size2; i++) {
                    List<SubmitItem> submitItems = questionItemList.get(i).getSubmitItemList();
                    int size3 = submitItems == null ? 0 : submitItems.size();
                    for (int j = 0; j < size3; j++) {//我的回答
                        if (6 == submitItems.get(j).getType()) {
                            myAnswer = submitItems.get(j).getText();
                            break;
                        }
                    }
                }
                // Only stem items get the full setData with status, question type and both
                // answers; items in other rows render their text alone.
                if (icurType == TYPE_STEM) {//tkjson 题干
                    if (ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)) {
                        question_view.setData(detailsBean.getStatus(), detailsBean.getExamQuestionType(), text, null, answer, myAnswer);
                    } else {
                        question_view.setData(mHomeWorkStatus, detailsBean.getExamQuestionType(), text, null, answer, myAnswer);
                    }
                } else {
                    question_view.setData(text);
                }
                // For error-book choice questions in the answer area, view is replaced by a text
                // row. The QuestionView built above is then dropped, and only the comparison
                // sentence is added.
                if (icurType == TYPE_STEM_AND_ANALYSIS && ExerciseType.isErrorBookOrExtendExercise(mHomeWorkType)
                        && ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {//错题本选择题
                    view = View.inflate(context, R.layout.item_question_text, null);
                    TextView tv_question_text2 = view.findViewById(R.id.tv_question_text);
                    CharSequence correctResult = TkUtil.getCorrectResult("正确答案是" +
                            TkUtil.parseJson(answer) + ", 你的答案是" + myAnswer + "。", TkUtil.parseJson(answer), myAnswer);
                    tv_question_text2.setText(correctResult == null ? "" : correctResult);
                }
                llContainer.addView(view);
                break;
            case 4:           //视频
                view = View.inflate(context, R.layout.item_question_video, null);
                final RoundedImageView iv_question_video = view.findViewById(R.id.iv_question_video);
                final ImageView iv_play_video = view.findViewById(R.id.iv_play_video);
                //加载图片
                ImageRender.getInstance().setImage(iv_question_video, videoBean != null ? videoBean.getCoverUrl() : "", 0);
                iv_play_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null video still records the click event but starts nothing.
                        // addThisSubmit, dealWithSubmit and dealWithComment always pass null.
                        if (null != videoBean) {
                            LiveParamsManager liveParamsManager = new LiveParamsManager(context);
                            liveParamsManager.requestVideoPlay(videoBean.getVideoPlayDto());
                        }
                        HubbleStatisticsUtils.onEvent(context, "35664156");
                    }
                });
                llContainer.addView(view);
                break;
            default:
                break;
        }
    }

    /**
     * 一级视图：单次提交记录
     */
    private void addSubmitItems(Context context, int icurType, List<SubmitItem> questionItemList, List<Comment> commentItemList, int version, String time, LinearLayout llContainer) {
        // Builds one collapsible history block. The header is built from the version through
        // SubmitExerciseManager.toChinese, the right label always reads "回答错误", and the time is
        // formatted by DateTimeUtils.getFormatTime.
        View view;
        view = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView tv_submittitle_left = view.findViewById(R.id.tv_submittitle_left);
        TextView tv_submittitle_right = view.findViewById(R.id.tv_submittitle_right);
        TextView tv_subtitle_time = view.findViewById(R.id.tv_subtitle_time);
        final LinearLayout ll_container = view.findViewById(R.id.ll_container);

        tv_submittitle_left.setText("第" + SubmitExerciseManager.toChinese(version + "") + "次提交");
        tv_submittitle_left.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_submittitle_right.setText("回答错误");
        tv_subtitle_time.setText(DateTimeUtils.getFormatTime(time));
        final TextView finalTvSubmittitleRight = tv_submittitle_right;
        // Starts collapsed, so the first arrow is always the down arrow. Tapping the right label
        // toggles the submission content and the teacher comments together, because both live in
        // ll_container.
        ll_container.setVisibility(View.GONE);
        //绑定提交内容
        dealWithSubmit(context, icurType, questionItemList, ll_container);
        //绑定老师评语
        if (null != commentItemList && commentItemList.size() > 0) {
            addCommentItems(context, icurType, commentItemList, ll_container);
        }
        int draw= ll_container.getVisibility() == View.VISIBLE ?
                R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon;
        setTextDrawable(context, finalTvSubmittitleRight,draw);
        tv_submittitle_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_container.setVisibility(ll_container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                int draw= ll_container.getVisibility() == View.VISIBLE ?
                        R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon;
                setTextDrawable(context, finalTvSubmittitleRight,draw);
                // The toggle event is recorded only for exam-type homework.
                if (mHomeWorkType == 4) {
                    HubbleStatisticsUtils.onEvent(context, "40960740");
                }
            }
        });
        llContainer.addView(view);

    }

    /**
     * 二级视图
     */
    private void dealWithSubmit(Context context, int icurType, List<SubmitItem> submitItemList, LinearLayout llContainer) {
        // Submission items are passed with no video, and missing image or audio fall back to empty
        // URLs and zero length.
        int size = submitItemList == null ? 0 : submitItemList.size();
        for (int i = 0; i < size; i++) {
            SubmitItem submitItem = submitItemList.get(i);
            int subType = submitItem.getType();
            String text = submitItem.getText();
            String imgUrl = submitItem.getImage() == null ? "" : submitItem.getImage().getUrl();
            String audioUrl = submitItem.getAudio() == null ? "" : submitItem.getAudio().getUrl();
            int audioLength = submitItem.getAudio() == null ? 0 : submitItem.getAudio().getLength();
            addItemViews(context, icurType, subType, text, imgUrl, audioUrl, audioLength, null, llContainer);
        }
    }

    /**
     * 一级视图：老师评语
     */
    private void addCommentItems(Context context, int icurType, List<Comment> commentItemList, LinearLayout llContainer) {
        // Reuses the history layout as a fixed teacher-comment section: right label and time
        // hidden, divider shown, and no toggle. The comment items are rendered under the caller's
        // row type.
        View view = View.inflate(context, R.layout.item_question_submit_history, null);
        View line = view.findViewById(R.id.line);
        TextView tv_submittitle_left = view.findViewById(R.id.tv_submittitle_left);
        TextView tv_submittitle_right = view.findViewById(R.id.tv_submittitle_right);
        TextView tv_subtitle_time = view.findViewById(R.id.tv_subtitle_time);
        LinearLayout ll_container = view.findViewById(R.id.ll_container);

        tv_submittitle_right.setVisibility(View.GONE);
        line.setVisibility(View.VISIBLE);
        tv_submittitle_left.setText("老师评语");
        tv_submittitle_left.setTextSize(22f);
        tv_submittitle_left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_subtitle_time.setVisibility(View.GONE);
        dealWithComment(context, icurType, commentItemList, ll_container);
        llContainer.addView(view);
    }

    /**
     * 二级视图
     */
    private void dealWithComment(Context context, int icurType, List<Comment> commentItemList, LinearLayout llContainer) {
        int size = commentItemList == null ? 0 : commentItemList.size();
        for (int i = 0; i < size; i++) {
            Comment comment = commentItemList.get(i);
            int subType = comment.getType();
            String text = comment.getText();
            String imgUrl = comment.getImage() == null ? "" : comment.getImage().getUrl();
            String audioUrl = comment.getAudio() == null ? "" : comment.getAudio().getUrl();
            int audioLength = comment.getAudio() == null ? 0 : comment.getAudio().getLength();
            addItemViews(context, icurType, subType, text, imgUrl, audioUrl, audioLength, null, llContainer);
        }
    }

    /**
     * 绑定我的回答数据（提交内容、老师评语）
     */
    private void dealWithMyAnswer(Context context, int icurType, View line, LinearLayout llContainer) {
        // Picks at most one submission to show, plus a header label, by homework status and then
        // by question status and version. The blocks run in order, and a later match overwrites
        // both the label and the chosen item, so their order matters.
        View view = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView tv_submittitle_left = view.findViewById(R.id.tv_submittitle_left);
        TextView tv_submittitle_right = view.findViewById(R.id.tv_submittitle_right);
        TextView tv_subtitle_time = view.findViewById(R.id.tv_subtitle_time);
        tv_subtitle_time.setVisibility(View.GONE);
        final LinearLayout ll_container = view.findViewById(R.id.ll_container);

        tv_submittitle_left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_submittitle_left.setTextSize(22f);
        // With no submissions, nothing is added to the row at all.
        if (null != questionItemList && questionItemList.size() > 0) {
            QuestionItem questionItem = null;
            int version = detailsBean.getVersion();
            int status = detailsBean.getStatus();
            // Homework 20 shows the submission whose version equals the question's current
            // version.
            if (mHomeWorkStatus == 20) {
                tv_submittitle_left.setText("我的回答");
                tv_submittitle_right.setVisibility(View.GONE);
                for (QuestionItem item : questionItemList) {
                    if (version == item.getVersion()) {
                        questionItem = item;
                        break;
                    }
                }
            }
            if (mHomeWorkStatus == 25) {
                //根据第几次提交显示我的回答内容
                if (status == 20 || status == 25) {
                    if (status == 25) {
                        tv_submittitle_left.setText("订正回答");
                    } else {
                        tv_submittitle_left.setText("我的回答");
                    }
                    tv_submittitle_right.setVisibility(View.GONE);
                    for (QuestionItem item : questionItemList) {
                        if (version == item.getVersion()) {
                            questionItem = item;
                            break;
                        }
                    }
                }
                if (status == 40) {
                    tv_submittitle_left.setText(R.string.check_result);
                    for (QuestionItem item : questionItemList) {
                        if (version == item.getVersion()) {
                            questionItem = item;
                            break;
                        }
                    }
                }
            }
            if (mHomeWorkStatus == 40 || mHomeWorkStatus == 60) {
                tv_submittitle_left.setText(R.string.check_result);
                for (QuestionItem item : questionItemList) {
                    if (version == item.getVersion()) {
                        questionItem = item;
                        break;
                    }
                }
            }
            // First homework-30 rules, all labelled check_result. Status 40 and status 30 at
            // version 1 pick submission 1; status 10 or 25 at version 2 pick version - 1. For
            // example, status 10 at version 2 picks submission 1.
            if (mHomeWorkStatus == 30) {
                if (status == 40) {
                    tv_submittitle_left.setText(R.string.check_result);
                    for (QuestionItem item : questionItemList) {
                        if (1 == item.getVersion()) {
                            questionItem = item;
                            break;
                        }
                    }
                }
                if (version == 2 && status == 10) {
                    tv_submittitle_left.setText(R.string.check_result);
                    for (QuestionItem item : questionItemList) {
                        if (version - 1 == item.getVersion()) {
                            questionItem = item;
                            break;
                        }
                    }
                }

                if (status == 30 && version == 1) {
                    tv_submittitle_left.setText(R.string.check_result);
                    for (QuestionItem item : questionItemList) {
                        if (1 == item.getVersion()) {
                            questionItem = item;
                            break;
                        }
                    }
                }
                if (status == 25 && version == 2) {
                    tv_submittitle_left.setText(R.string.check_result);
                    for (QuestionItem item : questionItemList) {
                        if (version - 1 == item.getVersion()) {
                            questionItem = item;
                            break;
                        }
                    }
                }
            }
            // Later homework-30 rules switch the label to correct_check_result. For example,
            // status 25 at version 3 picks submission 2, while status 30 at version 2 and status
            // 50 pick the current version itself.
            if (mHomeWorkStatus == 30) {
                if ((status == 10 || status == 25) && version > 2) {
                    tv_submittitle_left.setText(R.string.correct_check_result);
                    for (QuestionItem item : questionItemList) {
                        if (version - 1 == item.getVersion()) {
                            questionItem = item;
                            break;
                        }
                    }
                }
                if (status == 30 && version > 1) {
                    tv_submittitle_left.setText(R.string.correct_check_result);
                    for (QuestionItem item : questionItemList) {
                        if (version == item.getVersion()) {
                            questionItem = item;
                            break;
                        }
                    }
                }

                if (status == 50) {
                    tv_submittitle_left.setText(R.string.correct_check_result);
                    for (QuestionItem item : questionItemList) {
                        if (version == item.getVersion()) {
                            questionItem = item;
                            break;
                        }
                    }
                }
            }
            if (mHomeWorkStatus == 50) {
                tv_submittitle_left.setText(R.string.correct_check_result);
                for (QuestionItem item : questionItemList) {
                    if (version == item.getVersion()) {
                        questionItem = item;
                        break;
                    }
                }
            }
            // Homework 40, 50 or 60 colours the right label green and drops its arrow. Non-choice
            // questions also show "回答正确。" in the time view, which was hidden above.
            if (mHomeWorkStatus == 40 || mHomeWorkStatus == 50 || mHomeWorkStatus == 60) {
                //非选择题显示回答正确
                if (!ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {
                    tv_subtitle_time.setText("回答正确。");
                    tv_subtitle_time.setTextColor(context.getResources().getColor(R.color.common_black_color));
                    tv_subtitle_time.setVisibility(View.VISIBLE);
                }
                tv_submittitle_right.setTextColor(Color.parseColor("#54BD75"));
                tv_submittitle_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (mHomeWorkStatus == 30) {
                if (status == 40 || status == 50) {
                    //非选择题显示回答正确
                    if (!ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {
                        tv_subtitle_time.setText("回答正确。");
                        tv_subtitle_time.setTextColor(context.getResources().getColor(R.color.common_black_color));
                        tv_subtitle_time.setVisibility(View.VISIBLE);
                    }
                    tv_submittitle_right.setTextColor(Color.parseColor("#54BD75"));
                    tv_submittitle_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // Homework 30 with status 10, 30 or 25 colours the right label red, with no arrow.
                if (status == 10 || status == 30 || status == 25) {
                    tv_submittitle_right.setTextColor(Color.parseColor("#F63232"));
                    tv_submittitle_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            if (mHomeWorkStatus == 25) {
                if (status == 40) {
                    //非选择题显示回答正确
                    if (!ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {
                        tv_subtitle_time.setText("回答正确。");
                        tv_subtitle_time.setTextColor(context.getResources().getColor(R.color.common_black_color));
                        tv_subtitle_time.setVisibility(View.VISIBLE);
                    }
                    tv_submittitle_right.setTextColor(Color.parseColor("#54BD75"));
                    tv_submittitle_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // Status 10 or 20 from version 3 relabels the header to correct_check_result at any
            // homework status, but leaves the chosen submission unchanged.
            if (status == 10 || status == 20) {
                if (version > 2) {
                    tv_submittitle_left.setText(R.string.correct_check_result);
                }
            }
            // For choice questions, homework 25 or 30 overrides all the rules above: the label
            // becomes check_result and the submission matching the current version is chosen.
            // Example: homework 30, status 10, version 2 first selects submission 1, then this
            // block switches it to submission 2.
            if (ExerciseType.isChoiceQuestion(mHomeworkQuestionType)) {
                if (mHomeWorkStatus == 25 || mHomeWorkStatus == 30) {
                    tv_submittitle_left.setText(R.string.check_result);
                    tv_submittitle_right.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    for (QuestionItem item : questionItemList) {
                        if (version == item.getVersion()) {
                            questionItem = item;
                            break;
                        }
                    }
                }
            }
            // line is the outer row's divider, passed in from getView. It shows only when the
            // chosen submission has at least one item.
            if (null == questionItem || null == questionItem.getSubmitItemList() || questionItem.getSubmitItemList().size() <= 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // When no submission was chosen, the block is never added and the row's container
            // stays empty.
            if (null != questionItem) {
                dealWithSubmit(context, icurType, questionItem.getSubmitItemList(), ll_container);
                if (null != questionItem.getCommentItemList() && questionItem.getCommentItemList().size() > 0) {
                    addCommentItems(context, icurType, questionItem.getCommentItemList(), ll_container);
                }
                llContainer.addView(view);
            }
        }
    }

    /**
     * 错题本标签栏
     */
    private void dealWithErrorBookTags(Context context, int type, LinearLayout llContainer) {
        // Uses the history layout with the bold 22sp "标签" title and no time or right label; the
        // tags view itself is appended by addItemViews.
        View view = View.inflate(context, R.layout.item_question_submit_history, null);
        TextView tv_submittitle_left = view.findViewById(R.id.tv_submittitle_left);
        TextView tv_submittitle_right = view.findViewById(R.id.tv_submittitle_right);
        TextView tv_subtitle_time = view.findViewById(R.id.tv_subtitle_time);
        tv_subtitle_time.setVisibility(View.GONE);
        LinearLayout ll_container = view.findViewById(R.id.ll_container);

        tv_submittitle_left.setText("标签");
        tv_submittitle_left.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_submittitle_left.setTextSize(22f);
        tv_submittitle_right.setVisibility(View.GONE);
        //绑定错题本标签
        addItemViews(context, type, type, "", "", "", 0, null, ll_container);
        llContainer.addView(view);
    }


    //查看大图埋点
    private void imageHubbleStatis(int icurType) {
        // Only stem images, analysis images (tagged TYPE_STEM_AND_ANSWER) and history images
        // report an event; the answer-row constant sends two. Images in answer items, the current
        // submission and the my-answer row send nothing.
        if (icurType == TYPE_STEM) {
            HubbleStatisticsUtils.onEvent(context, "35663562");
        } else if (icurType == TYPE_STEM_AND_ANSWER) {
            HubbleStatisticsUtils.onEvent(context, "35664036");
            HubbleStatisticsUtils.onEvent(context, "35664019");
        } else if (icurType == TYPE_STEM_AND_SUBMIT) {
            HubbleStatisticsUtils.onEvent(context, "35663990");
        }
    }

    /**
     * Connects one seek bar to the shared player. It notes when a touch starts, updates the time
     * label while the thumb moves, and on release seeks or starts playback at progress / 100, with
     * progress running from 0 to 100.
     */
    private final class AudioSeekBarOnChangeListener implements AudioSeekBar.OnChangedListener {
        /**
         * Touches of up to 100 ms count as taps; longer ones count as drags.
         */
        private static final long CLICK_TIME = 100L;
        private long mTime;
        private @Nullable
        PathAudio mAudio;
        private @Nullable
        TextView mTextViewPlayedDuration;

        private void setAudio(@Nullable PathAudio audio) {
            mAudio = audio;
        }

        private void setTextViewPlayedDuration(@Nullable TextView textView) {
            mTextViewPlayedDuration = textView;
        }

        @Override
        public void onStartTrackingTouch(@NonNull AudioSeekBar audioSeekBar) {
            mTime = System.currentTimeMillis();
        }

        @Override
        public void onProgressChanged(@NonNull AudioSeekBar audioSeekBar, int progress, boolean fromUser) {
            if (null != mTextViewPlayedDuration && null != mAudio) {
                // Shows the time at the thumb position: a total of 90000 ms at progress 50 gives
                // 45000 ms, which shows as 00:45.
                mTextViewPlayedDuration.setText(getTimeInMS(mAudio.getTotalDuration() * progress / 100L));
            }
        }

        @Override
        public void onStopTrackingTouch(@NonNull AudioSeekBar audioSeekBar) {
            // A null player means no audio item has set one up. The event is still recorded before
            // returning.
            if (null == mAudioPlayer) {
                HubbleStatisticsUtils.onEvent(context, "35664619");
                return;
            }
            if (null != mAudio && null != mTextViewPlayedDuration) {
                // Lets AudioListener.onPlaying move the bar and label again.
                mAudio.setCanSetProgress(true);
                long used = System.currentTimeMillis() - mTime;
                // A drag seeks if audio is already playing; otherwise it marks the bar as playing
                // and starts from the dropped position. A tap only seeks, and only while playing.
                // Progress 40 gives a fraction of 0.4.
                if (used > CLICK_TIME) {
                    if (audioSeekBar.isPlay()) {
                        mAudioPlayer.seek(audioSeekBar.getProgress() / 100.0f);
                    } else {
                        audioSeekBar.setIsPlay(true);
                        mAudioPlayer.play(mAudio, audioSeekBar.getProgress() / 100.0f, new AudioListener(audioSeekBar, mTextViewPlayedDuration));
                    }
                } else {
                    if (audioSeekBar.isPlay()) {
                        mAudioPlayer.seek(audioSeekBar.getProgress() / 100.0f);
                    }
                }
            }
            HubbleStatisticsUtils.onEvent(context, "35664619");
        }

        @Override
        public void onPause(@NonNull AudioSeekBar audioSeekBar) {
            if (null != mAudioPlayer) {
                mAudioPlayer.pause();
                HubbleStatisticsUtils.onEvent(context, "35664608");
            }
        }

        @Override
        public void onPlay(@NonNull AudioSeekBar audioSeekBar) {
            // Starts from the bar's current progress with a fresh AudioListener, so callbacks
            // update this bar and label.
            if (null != mAudioPlayer && null != mAudio && null != mTextViewPlayedDuration) {
                mAudioPlayer.play(mAudio, audioSeekBar.getProgress() / 100.0f, new AudioListener(audioSeekBar, mTextViewPlayedDuration));
                HubbleStatisticsUtils.onEvent(context, "35664594");
            }
        }
    }

    /**
     * Mirrors player callbacks onto one seek bar and time label. A new instance is made for each
     * play call, bound to the bar that started it.
     */
    private final class AudioListener implements AudioCallback {

        private @NonNull
        AudioSeekBar mAudioSeekBar;
        private @NonNull
        TextView mTextViewPlayedDuration;

        private AudioListener(@NonNull AudioSeekBar audioSeekBar, @NonNull TextView textViewPlayedDuration) {
            mAudioSeekBar = audioSeekBar;
            mTextViewPlayedDuration = textViewPlayedDuration;
        }

        @Override
        public void onStop(@NonNull IAudio audio) {
            mAudioSeekBar.setIsPlay(false);
        }

        @Override
        public void onPreparing(@NonNull IAudio audio) {
            ToastManager.getInstance().showToast(context, R.string.trying_to_obtain_audio);
            HubbleStatisticsUtils.onEvent(context, "35664004");
            HubbleStatisticsUtils.onEvent(context, "35664594");
        }

        @Override
        public void onPrepared(@NonNull IAudio audio, @NonNull Long duration) {
            // Stores the reported duration on the PathAudio, replacing the length-based estimate,
            // so later labels use it. The cast relies on play only ever receiving PathAudio
            // instances.
            HomeworkHubbleUtil.homeworkAudioPrepared(context);
            ((PathAudio) audio).setTotalDuration(duration);
        }

        @Override
        public void onPlaying(@NonNull IAudio audio, @NonNull Long playedDuration, @NonNull Float playedPercent) {
            PathAudio pathAudio = (PathAudio) audio;
            // Skips updates while canSetProgress is off. Example: a total of 80000 ms at 0.25
            // shows 00:20 and sets progress to 25.
            if (pathAudio.canSetProgress()) {
                mTextViewPlayedDuration.setText(getTimeInMS((long) (pathAudio.getTotalDuration() * playedPercent)));
                mAudioSeekBar.setProgress((int) (playedPercent * 100.0f));
            }
        }

        @Override
        public void onFinished(@NonNull IAudio audio) {
            // Resets the label, the play state, the bar and the cached played duration to zero, so
            // replaying starts from the beginning.
            HomeworkHubbleUtil.homeworkAudioFinished(context);
            mTextViewPlayedDuration.setText(getTimeInMS(0));
            mAudioSeekBar.setIsPlay(false);
            mAudioSeekBar.setProgress(0);
            ((PathAudio) audio).setPlayedDuration(0);
        }

        @Override
        public void onPrepareError(@NonNull IAudio audio, @NonNull Throwable throwable) {
            // A preparation failure shows the cannot-play toast and returns the bar to its
            // not-playing state so it can be tapped again.
            HomeworkHubbleUtil.homeworkAudioPrepareError(context);
            ToastManager.getInstance().showToast(context, R.string.can_not_play_audio);
            mAudioSeekBar.setIsPlay(false);
        }

        @Override
        public void onPlayError(@NonNull IAudio audio, int errorCode) {
            // A play error is handled like a preparation failure, but records no event.
            ToastManager.getInstance().showToast(context, R.string.can_not_play_audio);
            mAudioSeekBar.setIsPlay(false);
        }
    }

    private static String getTimeInMS(long milliseconds) {
        // Whole minutes, then the remaining whole seconds, each padded to two digits: 125000 ms
        // gives minute 2 and second 5, so "02:05". Minutes above 99 print with three digits.
        int minute = (int) (milliseconds / 1000L / 60L);
        int second = (int) ((milliseconds - minute * 60 * 1000) / 1000L);
        StringBuilder stringBuilder = new StringBuilder();
        if (minute < 10) {
            stringBuilder.append(0);
        }
        stringBuilder.append(minute);
        stringBuilder.append(":");
        if (second < 10) {
            stringBuilder.append(0);
        }
        stringBuilder.append(second);
        return stringBuilder.toString();
    }

    /**
     * 释放资源
     */
    public void releaseAudioPlayer() {
        // Releases the shared player only if an audio item ever created it.
        if (null != mAudioPlayer) {
            mAudioPlayer.release();
        }
    }

    /**
     * 暂停
     */
    public void pauseAudioPlayer() {
        if (null != mAudioPlayer) {
            mAudioPlayer.pause();
        }
        // The pause event is recorded even when no player exists.
        HubbleStatisticsUtils.onEvent(context, "35664608");
    }

    /**
     * 设置列表视图
     */
    public void setListView(@Nullable CustomListView listView) {
        mListView = listView;
    }

    /**
     * Only stores the pager; it reaches seek bars built after this call, not ones already on
     * screen.
     */
    public void setViewPager(@Nullable InterceptMoveTouchEventViewPager viewPager) {
        mViewPager = viewPager;
    }
}
