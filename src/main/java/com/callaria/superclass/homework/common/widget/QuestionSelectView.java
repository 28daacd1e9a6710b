/*
 * Shows the options of a choice question and tracks which ones the user picks. Callers set
 * per-question inputs (item status, answering flag, PDF mode, wrong-question data), then call a
 * setData variant. That call derives the lock and answer-shown flags, may preload picks from
 * myAnswer, and parses the JSON options into the adapter. Taps toggle picks under single or
 * multiple rules, sort them, report them to OnSelectListener and redraw. The pick list is shared
 * state: setData seeds it, taps change it, and every parse replays it to the listener and adapter.
 */
package com.callaria.superclass.homework.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.adapter.QuestionExerciseSelectAdapter;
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

public class QuestionSelectView extends LinearLayout {

    /**
     * Types 1 to 3 show the list; 4 or any other value hides it in the setData variants that check
     * the type.
     */
    public static final int QUESTION_TYPE_SINGLE = 1; //单选
    public static final int QUESTION_TYPE_MULTIPLE = 2; //多选
    public static final int QUESTION_TYPE_INDEFINITE = 3; //不定项
    public static final int QUESTION_TYPE_SUBJECT = 4;

    private InScrollListView selectListView;//选项列表
    /**
     * Picks held as one-character option labels such as "A"; replaced by a sorted copy whenever it
     * holds more than one entry.
     */
    private List<String> selectDataList = new ArrayList<>();
    private QuestionExerciseSelectAdapter adapter;
    private int questionType = 0;//0-不是选择题，1-单选 2-多选 3-不定项
    private String rightAnswer;
    private String myAnswer;
    private float questionContentSize;
    private float questionOptionContentSize;
    private String errorExerciseId;
    private List<String> errorExerciseIdList;
    private int subjectId;

    private ArrayList<ExerciseSelectData> questionContentList = new ArrayList<>();
    private OnSelectListener listener;
    private boolean isCanNotSelect; //是否不可选择选项
    /**
     * Passed to the adapter on each parse to switch its items into answer mode.
     */
    private boolean isShowRightAnswer;
    /**
     * Blocks every tap, navigation included; every setData variant resets it to false, so
     * setPdfStatus must be called afterwards.
     */
    private boolean isPdfStatus;
    private String questionSelectContent;
    private boolean isShowOptionBg = true;

    public QuestionSelectView(Context context) {
        super(context);
        initViews(context, null);
    }

    public QuestionSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public QuestionSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The one-argument constructor reads no attributes, leaving both sizes at 0 and the
            // background flag true. Attributes are read before the adapter is built because its
            // constructor takes the option size and background flag.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.QuestionSelectView);
            isShowOptionBg = array.getBoolean(R.styleable.QuestionSelectView_isSelectShowOptionBg, true);
            questionContentSize = array.getDimension(R.styleable.QuestionSelectView_questionSelectContentSize, 15);
            questionOptionContentSize = array.getDimension(R.styleable.QuestionSelectView_questionSelectOptionSize, 15);
            array.recycle();
        }

        LayoutInflater.from(getContext()).inflate(R.layout.view_exercise_qustionselectview, this);
        selectListView = findViewById(R.id.questionview_listview);
        adapter = new QuestionExerciseSelectAdapter(getContext(), questionOptionContentSize, isShowOptionBg);
        selectListView.setAdapter(adapter);

        //选项点击事件
        selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isPdfStatus) {
                    //pdf时，不让干啥，直接返回
                    return;
                }
                // With wrong-question data set, a tap opens the detail screen, but only when the
                // context is an Activity. This runs before the lock check, so locked questions
                // navigate too, and unlocked ones also change the pick.
                if (errorExerciseIdList != null && errorExerciseIdList.size() > 0 && !TextUtils.isEmpty(errorExerciseId)) {
                    if ((getContext() != null)) {
                        if (getContext() instanceof Activity) {
                            ExerciseDetailActivity.start((Activity) getContext(), (ArrayList<String>) errorExerciseIdList, errorExerciseId, subjectId);
                        }
                    }
                }
                if (isCanNotSelect) {
                    //不能直接选择
                    return;
                }
                Object itemAt = parent.getItemAtPosition(position);
                if (adapter != null && itemAt != null) {
                    ExerciseSelectData slectData = (ExerciseSelectData) itemAt;
                    String select = slectData.idx;
                    // A tap on a picked option removes it and records a statistics event. A tap on
                    // a new option adds it, and single choice first clears the rest: picks [A],
                    // tap B gives [B], tap B again gives [].
                    if (selectDataList == null) {
                        selectDataList = new ArrayList<>();
                        selectDataList.add(select);
                    } else {
                        if (selectDataList.size() == 0) {
                            selectDataList.add(select);
                        } else {
                            if (selectDataList.contains(select)) {
                                //有的话就移除
                                selectDataList.remove(select);
                                HubbleStatisticsUtils.onEvent(getContext(), "40766866");
                            } else {
                                if (questionType == QUESTION_TYPE_SINGLE) {
                                    //单选时，直接清除原有的选项
                                    selectDataList.clear();
                                }
                                //没有的话就添加
                                selectDataList.add(select);
                            }
                        }
                    }
                    if (listener != null) {
                        // Sorting happens only when a listener is set and swaps in a new list
                        // object, which the listener receives before the adapter redraws.
                        if (selectDataList.size() > 1) {
                            //按照顺序给出结果lsitener
                            selectDataList = sortList(selectDataList);
                        }
                        listener.onSelectData(selectDataList);
                    }
                    adapter.setSelectDataList(selectDataList);

                }
            }
        });
    }


    /**
     * 解析选择题数据 - 选择后当前状态是否显示正确答案与错误答案
     */
    private void parseQuestionContent(String jsonContent) {
        try {
            // Cleared first so each call replaces the options; non-array JSON throws, is caught
            // and logged, and leaves the list empty with the adapter untouched.
            questionContentList.clear();
            if (!TextUtils.isEmpty(jsonContent)) {
                Log.e("devtag", "replace---->" + jsonContent);
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(jsonContent);
                JsonArray jsonArray = jsonElement.getAsJsonArray();
                for (JsonElement json : jsonArray) {
                    ExerciseSelectData info = gson.fromJson(json, ExerciseSelectData.class);
                    questionContentList.add(info);
                }
                if (questionContentList != null && questionContentList.size() > 0) {
                    selectListView.setVisibility(VISIBLE);
                    adapter.setData(questionContentList, isShowRightAnswer, rightAnswer, myAnswer);
                    // Replays current picks, such as those preloaded from myAnswer, so they appear
                    // selected once the options load.
                    if (selectDataList != null && selectDataList.size() > 0) {
                        if (listener != null) {
                            //按照顺序给出结果lsitener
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
     * Joins the labels, sorts the characters by char code and splits them back: [C, A] gives "CA",
     * then "AC", then [A, C]. Input of fewer than two entries yields an empty list, so callers
     * sort only two or more.
     */
    private List<String> sortList(List<String> list) {
        //按字符顺序排列选项
        List<String> listData = new ArrayList<>();
        StringBuilder sortBeforeSelect = new StringBuilder();
        if (list != null && list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                sortBeforeSelect.append(list.get(i));
            }
        }
        char[] sortAfterChars = sortBeforeSelect.toString().toCharArray();
        // 交换排序，按字符升序
        for (int i = 0; i < sortAfterChars.length; i++) {
            for (int j = i + 1; j < sortAfterChars.length; j++) {
                char current = sortAfterChars[i];
                char next = sortAfterChars[j];
                if (current > next) {
                    sortAfterChars[i] = next;
                    sortAfterChars[j] = current;
                }
            }
        }
        String sortAfterSelect = String.valueOf(sortAfterChars);

        for (int i = 0; i < sortAfterSelect.length(); i++) {
            listData.add(sortAfterSelect.substring(i, i + 1));
        }
        return listData;
    }

    /**
     * 选择题数据赋值
     */
    public void setData(int titleStatus, int questionType, String jsonContent, String rightAnswer, String myAnswer) {
        this.questionType = questionType;
        this.questionSelectContent = jsonContent;
        this.rightAnswer = rightAnswer;
        this.myAnswer = myAnswer;
        // Statuses 10, 20, 35, and 30 with item status 10, preload one pick per character of
        // myAnswer: "BD" gives [B, D]. An empty myAnswer keeps earlier picks. Item status and the
        // answering flag are read here, so set them first.
        if (
                (titleStatus == 10) ||
                        (titleStatus == 30 && mTitleItemStatus == 10) ||
                        (titleStatus == 35) ||
                        (titleStatus == 20)) {
            if (!TextUtils.isEmpty(myAnswer)) {
                //设置选项值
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
        // Taps are allowed only for 10, 35, and 30 while the user is answering.
        if (
                (titleStatus == 10) ||
                        (titleStatus == 30 && isUserForAnswerQuestion) ||
                        (titleStatus == 35)) {
            isCanNotSelect = false;
        } else {
            isCanNotSelect = true;
        }
        // Answers show for 25, 40, 50, 60, 70, and 30 when the user is not answering, and only
        // with a non-empty right answer.
        isShowRightAnswer = ((titleStatus == 25) ||
                (titleStatus == 30 && !isUserForAnswerQuestion) ||
                (titleStatus == 40) ||
                (titleStatus == 60) ||
                (titleStatus == 70) ||
                (titleStatus == 50)) && !TextUtils.isEmpty(rightAnswer);
        isPdfStatus = false;

        parseQuestionContent(questionSelectContent);

        // For non-choice types the options parsed above stay in the adapter but the list is
        // hidden.
        if (questionType == QUESTION_TYPE_SINGLE || questionType == QUESTION_TYPE_MULTIPLE
                || questionType == QUESTION_TYPE_INDEFINITE) {
            // 选择题
            if (!TextUtils.isEmpty(jsonContent)) {
                selectListView.setVisibility(VISIBLE);
                parseQuestionContent(jsonContent);
            } else {
                selectListView.setVisibility(GONE);
            }
        } else {
            selectListView.setVisibility(GONE);
        }
    }

    /**
     * Navigation needs a non-empty list and id; the list is cast to ArrayList when the screen
     * starts, so another List type throws.
     */
    public void setErrorExerciseDatas(List<String> errorExerciseIdList, String errorExerciseId, int subjectId) {
        this.errorExerciseIdList = errorExerciseIdList;
        this.errorExerciseId = errorExerciseId;
        this.subjectId = subjectId;
    }

    /**
     * Always locks taps and shows answers without checking rightAnswer, and unlike setData it
     * loads no picks from myAnswer, so earlier picks stay.
     */
    public void setFinalExamQuestionData(int titleStatus, int questionType, String jsonContent, String rightAnswer, String myAnswer) {
        this.questionType = questionType;
        this.questionSelectContent = jsonContent;
        this.rightAnswer = rightAnswer;
        this.myAnswer = myAnswer;
        this.isCanNotSelect = true;
        this.isShowRightAnswer = true;
        this.isPdfStatus = false;
        parseQuestionContent(this.questionSelectContent);

        if (questionType == QUESTION_TYPE_SINGLE || questionType == QUESTION_TYPE_MULTIPLE
                || questionType == QUESTION_TYPE_INDEFINITE) {
            if (!TextUtils.isEmpty(jsonContent)) {
                selectListView.setVisibility(VISIBLE);
                parseQuestionContent(jsonContent);
            } else {
                selectListView.setVisibility(GONE);
            }
        } else {
            selectListView.setVisibility(GONE);
        }
    }

    /**
     * 题目状态为只可查看，不可选择
     */
    public void setData(String jsonContent, int questionType) {
        // Read-only display: the answer strings from an earlier call stay in their fields, and the
        // type is stored but not used to hide the list.
        this.questionType = questionType;
        this.questionSelectContent = jsonContent;
        this.isShowRightAnswer = false;
        this.isCanNotSelect = true;
        isPdfStatus = false;
        parseQuestionContent(jsonContent);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setPdfStatus(boolean pdfStatus) {
        isPdfStatus = pdfStatus;
    }

    /**
     * Read only by setData for status 30, where 10 enables preloading picks.
     */
    private int mTitleItemStatus;
    /**
     * For status 30, true unlocks taps and hides answers; false locks taps and shows them.
     */
    private boolean isUserForAnswerQuestion;

    public void setTitleItemStatus(int mTitleItemStatus) {
        this.mTitleItemStatus = mTitleItemStatus;
    }

    public void setUserForAnswerQuestion(boolean userForAnswerQuestion) {
        isUserForAnswerQuestion = userForAnswerQuestion;
    }
}
