/*
 * Shows one exercise: a stem with a type tag and, for choice types, option rows parsed from a JSON
 * array of arrays, where the user can toggle option letters. Each setData variant stores the stem,
 * option JSON, answers and type. It then sets the selection and answer flags, parses the stem and
 * options and passes them to ExerciseSelectAdapter. A tap on an option row goes through the click
 * listener set in initViews, which updates selectDataList, sorts it, reports it to the
 * OnSelectListener and hands it back to the adapter. setTitleItemStatus and
 * setUserForAnswerQuestion only take effect if called before the status-based setData.
 */
package com.callaria.superclass.homework.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.question.bean.ExerciseSelectData;
import com.callaria.superclass.common.question.widget.SuperImageTextView;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.adapter.ExerciseSelectAdapter;
import com.callaria.superclass.homework.common.listener.OnSelectListener;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.errorbook.ui.ExerciseDetailActivity;
import com.callaria.superclass.ui.widget.InScrollListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class QuestionView extends LinearLayout {
    // 题目类型
    public static final int QUESTION_TYPE_SINGLE = 1;             //单选题
    public static final int QUESTION_TYPE_MULTIPLE = 2;           //多选题
    public static final int QUESTION_TYPE_INDEFINITE = 3;         //不定项题
    public static final int QUESTION_TYPE_SUBJECT = 4;            //解答题
    private ExerciseSelectAdapter adapter;
    private SuperImageTextView contentView;
    private InScrollListView selectListView;
    private List<ExerciseSelectData> questionSelectItemList;
    private String questionContent;
    private boolean isShowRightAnswer;
    private boolean isCanNotSelect;
    private boolean isShowOptionBg = true; // 默认显示background
    /**
     * Chosen option letters, such as ["A","C"]; the click handler, setData and
     * parseQuestionSelectContent all read and replace it.
     */
    private List<String> selectDataList = new ArrayList<>();
    private String questionSelectContent;
    private String rightAnswer;
    private String myAnswer;
    private int questionType = 0;
    private SpannableString spannableString;
    private float questionContentSize;
    private float questionOptionContentSize;
    private List<List<ExerciseSelectData>> questionSelectList = new ArrayList<>();
    /**
     * Earlier status, read only by the status rules in setData.
     */
    private int mTitleItemStatus;
    private boolean isUserForAnswerQuestion;
    private ArrayList<ExerciseSelectData> questionContentList = new ArrayList<>();
    //errorExercise 解题入口处解题
    private List<String> errorExerciseIdList;
    private String errorExerciseId;
    private int subjectId;
    private OnSelectListener listener;
    /**
     * When true, option taps are ignored entirely, including the jump to the detail page.
     */
    private boolean isPdfStatus = false;

    public QuestionView(Context context) {
        super(context);
        initViews(context, null);
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Only index 0 can set the result, and only when it is a "text" part with non-empty content;
     * otherwise null is returned. For example, first part {typeEnum "text", content "B. 3"} gives
     * "B".
     */
    public static String getOptionString(List<ExerciseSelectData> selectDatas) {
        String option = null;
        if (selectDatas != null && selectDatas.size() > 0) {
            for (int j = 0; j < selectDatas.size(); j++) {
                if (j == 0 && selectDatas.get(j) != null && selectDatas.get(j).typeEnum.equals("text") && !TextUtils.isEmpty(selectDatas.get(j).content)) {
                    // 取选项字母
                    option = selectDatas.get(j).content.substring(0, 1);
                }
            }
        }
        return option;
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Without attrs, both text sizes keep their field default of 0 and isShowOptionBg stays
        // true.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QuestionView);
            isShowOptionBg = ta.getBoolean(R.styleable.QuestionView_isShowOptionBg, true);
            // The fallback 15 is used as given whenever the attribute is not set in XML.
            questionContentSize = ta.getDimension(R.styleable.QuestionView_questionContentSize, 15);
            questionOptionContentSize = ta.getDimension(R.styleable.QuestionView_questionOptionSize, 15);

            ta.recycle();
        }
        // Inflating into this view must come before the findViewById calls below, which look up
        // views from the inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_exercise_qustionview, this);
        contentView = findViewById(R.id.questionview_content_view);
        contentView.setTextSize(questionContentSize);
        selectListView = findViewById(R.id.questionview_listview);
        // Sizes and background flag are passed once here; the adapter is never rebuilt, so later
        // field changes do not reach it.
        adapter = new ExerciseSelectAdapter(getContext(), questionOptionContentSize, isShowOptionBg);
        selectListView.setAdapter(adapter);
        selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isPdfStatus) {
                    return;
                }
                //解题入口处解题跳转到解析页
                if (errorExerciseIdList != null && errorExerciseIdList.size() > 0 && !TextUtils.isEmpty(errorExerciseId)) {
                    // 跳转到ExerciseDetailActivity
                    if (getContext() != null && getContext() instanceof Activity) {
                        // This runs before the isCanNotSelect check, so the detail page opens even
                        // in read-only states, and selection still proceeds if it is allowed. The
                        // cast needs errorExerciseIdList to be an ArrayList.
                        ExerciseDetailActivity.start((Activity)getContext(), (ArrayList<String>)errorExerciseIdList, errorExerciseId, subjectId);
                    }
                }
                if (isCanNotSelect) {
                    return;
                }
                String selectData;
                // Each adapter item is one option's list of parts; its letter comes from
                // getOptionString.
                Object itemObj = parent.getItemAtPosition(position);
                if (adapter != null && itemObj != null) {
                    selectData = getOptionString((List<ExerciseSelectData>)itemObj);
                    if (selectDataList == null) {
                        selectDataList = new ArrayList<>();
                        selectDataList.add(selectData);
                    } else {
                        // 选中和取消选中
                        if (selectDataList.size() == 0) {
                            selectDataList.add(selectData);
                        } else if (selectDataList.contains(selectData)) {
                            // Tapping a letter that is already chosen deselects it and records a
                            // statistics event.
                            selectDataList.remove(selectData);
                            HubbleStatisticsUtils.onEvent(QuestionView.this.getContext(), "40766866");

                        } else {
                            // Single choice clears the list before adding, so it holds at most one
                            // letter. The other types accumulate letters.
                            if (questionType == QUESTION_TYPE_SINGLE) {
                                selectDataList.clear();
                            }
                            selectDataList.add(selectData);
                        }
                    }
                    if (listener != null) {
                        // 选项排序
                        if (selectDataList.size() > 1) {
                            // Sorting happens only when a listener is set, for example ["C","A"]
                            // becomes ["A","C"]; without a listener the adapter gets the list in
                            // tap order.
                            selectDataList = sortList(selectDataList);
                        }
                        listener.onSelectData(selectDataList);
                    }
                    // The adapter always receives the current list so it can redraw the
                    // highlighted rows.
                    adapter.setSelectDataList(selectDataList);

                }
            }
        });
    }

    /**
     * Types 1–3 get a bracketed tag before the stem; a subjective or unknown type gets an empty
     * tag. An empty stem hides the stem view and logs instead.
     */
    private void parseQuestionContent(String questionContent) {
        String title = "";
        if (!TextUtils.isEmpty(questionContent)) {

            if (questionType == QUESTION_TYPE_SINGLE) {
                title = "【单选】";
            } else if (questionType == QUESTION_TYPE_MULTIPLE) {
                title = "【多选】";
            } else if (questionType == QUESTION_TYPE_INDEFINITE) {
                title = "【不定项】";
            }
            contentView.setSuperText(title, questionContent);
            contentView.setVisibility(VISIBLE);
        } else {
            GTHomeworkLog.INSTANCE.log("解析题干数据串为空");
            contentView.setVisibility(GONE);
        }

    }

    /**
     * Expects a JSON array whose elements are arrays; each inner array is one option's parts,
     * deserialized into ExerciseSelectData. Empty inner arrays are dropped, so [[a],[],[b]] yields
     * two options. Any parse failure, such as a non-array element, is caught and logged, leaving
     * list visibility as it was.
     */
    private void parseQuestionSelectContent(String questionSelectContent) {
        try {
            if (!TextUtils.isEmpty(questionSelectContent)) {
                Log.e("question_debug", "replace---->" + questionSelectContent);
                JsonArray outerElement = new JsonParser().parse(questionSelectContent).getAsJsonArray();
                Gson gson = new Gson();
                // Rebuilt on each call so options from an earlier question are replaced, not
                // appended.
                questionSelectList = new ArrayList<>();
                for (JsonElement jsonElement : outerElement) {
                    JsonArray innerElement = jsonElement.getAsJsonArray();
                    // This field ends up holding only the last option's parts.
                    questionSelectItemList = new ArrayList<ExerciseSelectData>();
                    if (innerElement != null) {
                        for (JsonElement elementItem : innerElement) {
                            ExerciseSelectData selectItem = gson.fromJson(elementItem, ExerciseSelectData.class);
                            questionSelectItemList.add(selectItem);
                        }
                        if (questionSelectItemList != null && questionSelectItemList.size() > 0) {
                            questionSelectList.add(questionSelectItemList);
                        }
                    }
                }
                if (questionSelectList != null && questionSelectList.size() > 0) {
                    selectListView.setVisibility(VISIBLE);
                    adapter.setData(questionSelectList, isShowRightAnswer, rightAnswer, myAnswer);
                    // Re-applies a selection restored from myAnswer by setData, so saved answers
                    // show as chosen and, when a listener is set, are reported sorted.
                    if (selectDataList != null && selectDataList.size() > 0) {
                        if (listener != null) {
                            // 选项排序
                            if (selectDataList.size() > 1) {
                                selectDataList = sortList(selectDataList);
                            }
                            listener.onSelectData(selectDataList);
                        }
                        adapter.setSelectDataList(selectDataList);
                    }
                } else {
                    GTHomeworkLog.INSTANCE.log("解析选择题选项列表数据为空");
                    selectListView.setVisibility(GONE);
                }
            } else {
                GTHomeworkLog.INSTANCE.log("解析选择题选项数据串为空");
                selectListView.setVisibility(GONE);
            }
        } catch (Exception e) {
            GTHomeworkLog.INSTANCE.loge("解析选择题信息异常");
            e.printStackTrace();
        }
    }

    /**
     * 选项字母排序
     *
     */
    private List<String> sortList(List<String> selectData) {
        // Joins the entries into one string, sorts its characters by char code, then splits the
        // result back into one-character strings. For example ["C","A","B"] gives "CAB", then
        // "ABC", then ["A","B","C"]. Input of size 0 or 1 yields an empty list, so callers only
        // pass lists larger than 1.
        String data = "";
        char[] ch;
        List<String> sortList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        if (selectData != null && selectData.size() > 1) {
            for (int i = 0; i < selectData.size(); i++) {
                sb.append(selectData.get(i));
            }
        }
        data = sb.toString();
        ch = data.toCharArray();
        char temp;
        // Exchange sort: after pass i, ch[i] holds the smallest of the remaining characters.
        for (int i = 0; i < ch.length; i++) {
            int j = i + 1;
            for (; j < ch.length; j++) {
                if (ch[i] > ch[j]) {
                    temp = ch[i];
                    ch[i] = ch[j];
                    ch[j] = temp;
                }
            }
        }
        data = new String(ch);
        for (int k = 0; k < data.length(); k++) {
            sortList.add(data.substring(k, k + 1));
        }
        return sortList;
    }



    /**
     * 设置数据
     *  @param titleItemStatus
     *                 状态
     * @param questionType
     *            题目类型
     * @param question
     *            题干，
     * @param selectItems
     *            选择题选项,
     * @param rightAnswer
     *            正确答案
     * @param myAnswer
     *            我的答案
     */
    public void setData(int titleItemStatus, int questionType, String question, String selectItems, String rightAnswer, String myAnswer) {
        questionContent = question;
        questionSelectContent = selectItems;
        this.rightAnswer = rightAnswer;
        this.myAnswer = myAnswer;
        this.questionType = questionType;
        // 用户作答并且未上交
        if (titleItemStatus == 10
                || (titleItemStatus == 30 && mTitleItemStatus == 10)
                || (titleItemStatus == 35)
                || (titleItemStatus == 20)) {
            // For statuses 10, 20 and 35, or 30 when the earlier status was 10, the saved answer
            // is split into letters, for example "AC" becomes ["A","C"]. An empty myAnswer keeps
            // the previous selection.
            if (!TextUtils.isEmpty(myAnswer)) {
                if (selectDataList == null) {
                    selectDataList = new ArrayList<>();
                } else {
                    selectDataList.clear();
                }
                for (int i = 0; i < myAnswer.length(); i++) {
                    selectDataList.add(myAnswer.substring(i, i + 1));
                }
            }
        }
        // Taps may change the selection only for status 10, status 35, or status 30 with
        // isUserForAnswerQuestion set. Status 20, for example, restores letters but blocks taps.
        isCanNotSelect = titleItemStatus != 10
                && !(titleItemStatus == 30 && isUserForAnswerQuestion)
                && (titleItemStatus != 35);
        // The right answer is shown for statuses 25, 40, 50, 60 and 70, and for 30 when the user
        // is not answering, but only if rightAnswer is non-empty.
        isShowRightAnswer = (titleItemStatus == 25 || titleItemStatus == 40
                || (titleItemStatus == 30 && !isUserForAnswerQuestion)
                || titleItemStatus == 60 || titleItemStatus == 70
                || titleItemStatus == 50) && !TextUtils.isEmpty(rightAnswer);
        parseQuestionContent(questionContent);
        // Options are parsed only for the three choice types with non-empty option JSON; a
        // subjective question hides the list.
        if ((questionType == QUESTION_TYPE_SINGLE || questionType == QUESTION_TYPE_MULTIPLE || questionType == QUESTION_TYPE_INDEFINITE)
                && !TextUtils.isEmpty(questionSelectContent)) {
            selectListView.setVisibility(VISIBLE);
            parseQuestionSelectContent(questionSelectContent);
        } else {
            selectListView.setVisibility(GONE);
        }
    }

    /**
     * 设置错题详情页的入参数据
     *
     * @param questionList
     *            错题id列表
     */
    public void setErrorExerciseDatas(List<String> questionList, String selectUuid, int subjectId) {
        // With a non-empty list and id, every option tap outside PDF mode opens the detail page;
        // passing null or an empty list turns this off.
        errorExerciseIdList = questionList;
        errorExerciseId = selectUuid;
        this.subjectId = subjectId;
    }

    /**
     * 期末考试--查看答案
     *
     * @param titleItemStatus
     *                 状态
     * @param questionType
     *            题目类型
     * @param question
     *            题干，
     * @param selectItems
     *            选择题选项,
     * @param rightAnswer
     *            正确答案
     * @param myAnswer
     *            我的答案
     */
    public void setFinalExamQuestionData(int titleItemStatus, int questionType, String question, String selectItems, String rightAnswer, String myAnswer) {
        // 题干
        questionContent = question;
        questionSelectContent = selectItems;
        this.rightAnswer = rightAnswer;
        this.myAnswer = myAnswer;
        this.questionType = questionType;

        // Always read-only with the answer shown; selectDataList is not rebuilt from myAnswer, so
        // any earlier selection is still passed to the adapter.
        isCanNotSelect = true;
        isShowRightAnswer = true;

        parseQuestionContent(questionContent);
        if ((questionType == QUESTION_TYPE_SINGLE || questionType == QUESTION_TYPE_MULTIPLE || questionType == QUESTION_TYPE_INDEFINITE)
                && !TextUtils.isEmpty(questionSelectContent)) {
            selectListView.setVisibility(VISIBLE);
            parseQuestionSelectContent(questionSelectContent);
        } else {
            selectListView.setVisibility(GONE);
        }
    }

    /**
     * 只设置题干数据不显示选项
     *
     */
    public void setData(String content) {
        questionContent = content;
        // An empty stem skips parsing, so the stem view keeps its previous text and visibility.
        if (!TextUtils.isEmpty(questionContent)) {
            parseQuestionContent(questionContent);
        }
        isCanNotSelect = true;
        // Clears PDF mode, so taps reach the listener again and open the detail page if
        // error-exercise data is set.
        isPdfStatus = false;
        selectListView.setVisibility(GONE);

    }

    /**
     * 设置数据（题干和选项，不可选择）
     * @param answer
     *            选择题选项
     * @param question
     *            题干
     * @param type
     *            题型
     */
    public void setData(String question, String answer, int type) {
        // The type is set before setData(question) so the stem gets the right tag.
        questionType = type;
        setData(question);
        questionSelectContent = answer;
        // rightAnswer and myAnswer are not reset here, so values from an earlier setData are still
        // passed to the adapter.
        isShowRightAnswer = false;
        isCanNotSelect = true;
        isPdfStatus = false;
        // Made visible before parsing; parsing hides it again if the option JSON is empty or
        // yields no options.
        selectListView.setVisibility(VISIBLE);
        parseQuestionSelectContent(questionSelectContent);
    }

    /**
     * 监听选择答案
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only read by the status rule in setData, so it must be set before that call.
     */
    public void setTitleItemStatus(int titleItemStatus) {
        this.mTitleItemStatus = titleItemStatus;
    }

    /**
     * Read by the isCanNotSelect and isShowRightAnswer rules in setData, so it must be set first.
     */
    public void setUserForAnswerQuestion(boolean isUserForAnswerQuestion) {
        this.isUserForAnswerQuestion = isUserForAnswerQuestion;
    }

    public void setPdfStatus(boolean status) {
        isPdfStatus = status;
    }
}
