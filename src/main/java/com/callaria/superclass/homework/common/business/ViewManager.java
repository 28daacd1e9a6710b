/*
 * Builds the views for one homework question inside a caller-supplied LinearLayout. addStemViews
 * copies the question, status codes and listeners into fields, adds one view per stem entry
 * through addItemViews, and then adds a single answer widget. That widget is a QuestionSelectView
 * when the first option has type 7 and a QuestionView otherwise. Both kinds receive the option
 * JSON, the expected answer and the user's earlier submission, all taken from the question bean.
 * setTitleItemStatus and setUsedAnswer only store flags, so they must be called before
 * addStemViews for the widget to receive them.
 */
package com.callaria.superclass.homework.common.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.homework.ExerciseType;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.HomeworkQuestion;
import com.callaria.superclass.homework.bean.QuestionAnswer;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.QuestionOption;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.Video;
import com.callaria.superclass.homework.common.listener.LookBigpicListener;
import com.callaria.superclass.homework.common.listener.OnSelectListener;
import com.callaria.superclass.homework.common.utils.TkUtil;
import com.callaria.superclass.homework.common.widget.QuestionSelectView;
import com.callaria.superclass.homework.common.widget.QuestionView;
import com.callaria.superclass.ui.utils.ImageRender;

import java.util.List;

/**
 * 题干、答案和作答处添加内容和视图的工具类,方便统一调用
 */
public class ViewManager {

    /**
     * addStemViews copies in the type codes and the question bean; addItemViews reads them, so it
     * only works after that copy.
     */
    private int mExerciseType;
    private int mTitleItemStatus;
    private int mHomeworkStatus;
    private HomeworkQuestion mDetailsBean;
    private OnSelectListener mOnSelectListener;
    private LookBigpicListener mLookBigpicListener;
    /**
     * Stays false unless setUsedAnswer runs before addStemViews, and the answer widget receives it
     * at build time.
     */
    private boolean isUsedAnswer = false;//是否是解析界面

    public ViewManager() {


    }


    /**
     * 添加题干内容
     *
     * @param context
     * @param exerciseType
     * @param homeworkStatus
     * @param questionsBean
     * @param stemContent     题干
     * @param onSelectListener
     */
    public void addStemViews(Context context, int exerciseType, int homeworkStatus, HomeworkQuestion questionsBean, LinearLayout stemContent, OnSelectListener onSelectListener, LookBigpicListener lookBigpicListener) {
        // Fields are set first because addItemViews (case 5) and the answer widget below read the
        // bean, the status and the listeners from them.
        mExerciseType = exerciseType;
        mHomeworkStatus = homeworkStatus;
        mDetailsBean = questionsBean;
        mOnSelectListener = onSelectListener;
        mLookBigpicListener = lookBigpicListener;
        // A null stem list counts as empty. A missing image or audio becomes an empty URL and an
        // audio length of 0, while the video object is passed as is and checked for null later.
        for (int i = 0; i < (mDetailsBean.getStemList() == null ? 0 : mDetailsBean.getStemList().size()); i++) {
            QuestionStem questionStem = mDetailsBean.getStemList().get(i);
            addItemViews(context, questionStem.getType(), questionStem.getText(), questionStem.getImage() == null ? "" : questionStem.getImage().getUrl(), questionStem.getAudio() == null ? "" : questionStem.getAudio().getUrl(), questionStem.getAudio() == null ? 0 : questionStem.getAudio().getLength(), questionStem.getVideo(), stemContent);
        }
        List<QuestionAnswer> answerList = mDetailsBean.getAnswerList();
        List<QuestionItem> itemList = mDetailsBean.getItemList();
        List<QuestionOption> questionOptionList = mDetailsBean.getmQuestionOptionList();

        // Only the first option's text is used as the option JSON; with a null or empty option
        // list it stays null.
        String json = null;
        if (questionOptionList != null && questionOptionList.size() > 0) {
            json = questionOptionList.get(0).getText();
        }

        String answer = null;
        // There is no break, so when several answers match, the last one with type 5, 6 or 3 wins.
        // Type 5 text goes through TkUtil.parseJson, while types 6 and 3 are used raw; for
        // example, answers typed [3, 5] give the parsed text of the second.
        for (int i = 0; i < (answerList == null ? 0 : answerList.size()); i++) {
            if (5 == answerList.get(i).getType()) {
                answer = TkUtil.parseJson(answerList.get(i).getText());
            } else if (6 == answerList.get(i).getType()) {
                answer = answerList.get(i).getText();
            } else if (3 == answerList.get(i).getType()) {
                answer = answerList.get(i).getText();
            }
        }
        String submitItem = null;
        // The break leaves only the inner loop. Within one item the first type-6 submission is
        // taken, but a later item that also has one overwrites it, so the last such item decides.
        for (int i = 0; i < (itemList == null ? 0 : itemList.size()); i++) {
            List<SubmitItem> submitItemList = itemList.get(i).getSubmitItemList();
            for (int j = 0; j < (submitItemList == null ? 0 : submitItemList.size()); j++) {
                if (6 == submitItemList.get(j).getType()) {
                    submitItem = submitItemList.get(j).getText();
                    break;
                }
            }
        }

        /*选择题的排版处理*/
        if (questionOptionList != null && questionOptionList.size() > 0 && 7 == questionOptionList.get(0).getType()) {
            View view = View.inflate(context, R.layout.item_question_errorbook_option, null);
            QuestionSelectView qsv = view.findViewById(R.id.question_select_view);
            qsv.setOnSelectListener(mOnSelectListener);
            // For error-book or extend exercises the earlier submission is dropped, so the widget
            // receives null instead of a prior answer.
            if (ExerciseType.isErrorBookOrExtendExercise(mExerciseType)) {
                submitItem = null;
            }
            qsv.setUserForAnswerQuestion(isUsedAnswer);
            qsv.setTitleItemStatus(mTitleItemStatus);
            qsv.setData(mHomeworkStatus, mDetailsBean.getHomeworkQuestionType(), json, answer, submitItem);
            stemContent.addView(view);
        } else {
            View view = View.inflate(context, R.layout.item_question_tkjson, null);
            QuestionView qv = view.findViewById(R.id.question_view);
            qv.setOnSelectListener(mOnSelectListener);
            if (ExerciseType.isErrorBookOrExtendExercise(mExerciseType)) {
                submitItem = null;
            }
            qv.setUserForAnswerQuestion(isUsedAnswer);
            qv.setTitleItemStatus(mTitleItemStatus);
            // QuestionView takes a text argument before the JSON; an empty string is passed here,
            // while the case-5 stem view passes the stem text and a null JSON.
            qv.setData(mHomeworkStatus, mDetailsBean.getHomeworkQuestionType(), "", json, answer, submitItem);
            stemContent.addView(view);
        }


    }




    /**
     * Adds one view for a stem entry by type code: 3, 7 and 8 show text, 1 an image, 4 a video
     * cover with a play button, and 5 a QuestionView; any other code adds nothing.
     */
    private void addItemViews(Context context, int type, String text, String image, String audio, int length, Video video, LinearLayout stemContent) {
        switch (type) {
            case 3:
            case 7:
            case 8:// 文字题干

                View view1 = View.inflate(context, R.layout.item_question_text, null);
                TextView tvQuestionText = view1.findViewById(R.id.tv_question_text);
                ImageView ivQuestionTextdel = view1.findViewById(R.id.iv_question_textdel);
                tvQuestionText.setText(text);
                stemContent.addView(view1);
                break;
            case 1:// 题干图片
                View view = View.inflate(context, R.layout.item_question_image, null);
                ImageView ivQuestionImage = view.findViewById(R.id.iv_question_image);
                RelativeLayout rlQuestionImage = view.findViewById(R.id.rl_question_image);
                ImageView ivQuestionImagedel = view.findViewById(R.id.iv_question_imagedel);
                ImageView ivLookbigpic = view.findViewById(R.id.iv_lookbigpic);
                ImageRender.getInstance().setImage(ivQuestionImage, image, 0);
                // The image URL may be empty when the stem had no image. A tap on the surrounding
                // RelativeLayout opens that same URL full screen, then notifies the big-picture
                // listener if one was given.
                rlQuestionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageBrowseActivity.navigatoToFullImageActivity(context, image);
                        if (mLookBigpicListener != null) {
                            mLookBigpicListener.clickLookBigpic();
                        }
                    }
                });
                stemContent.addView(view);
                break;
            case 4:// 视频
                View video_item = View.inflate(context, R.layout.item_question_video, null);
                ImageView iv_question_video = video_item.findViewById(R.id.iv_question_video);
                ImageView iv_play_video = video_item.findViewById(R.id.iv_play_video);

                // A null video yields an empty cover URL; the click handler checks for null again.
                ImageRender.getInstance().setImage(iv_question_video, video == null ? "" : video.getCoverUrl(), 0);

                iv_play_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (video != null) {
                            // Playback is requested with this video's play data only when a video
                            // exists, while the statistics event below is logged on every tap.
                            new LiveParamsManager(context).requestVideoPlay(video.getVideoPlayDto());


                        }
                        HubbleStatisticsUtils.onEvent(context,"35664156");

                    }
                });

                stemContent.addView(video_item);
                break;
            case 5:// 题库json
                View view6 = View.inflate(context, R.layout.item_question_tkjson, null);
                QuestionView question_view = view6.findViewById(R.id.question_view);
                // Repeats the lookups of addStemViews, but keeps the last type-5 answer as raw
                // text without TkUtil.parseJson. The submission is picked the same way as there,
                // and the stem text itself is passed as the question content.
                List<QuestionAnswer> answerListT = mDetailsBean.getAnswerList();
                List<QuestionItem> itemListT = mDetailsBean.getItemList();
                String answerT = null;
                for (int i = 0; i < (answerListT == null ? 0 : answerListT.size()); i++) {
                    if (5 == answerListT.get(i).getType()) {
                        answerT = answerListT.get(i).getText();
                    }
                }
                String submitItemT = null;
                for (int i = 0; i < (itemListT == null ? 0 : itemListT.size()); i++) {
                    List<SubmitItem> submitItemListT = itemListT.get(i).getSubmitItemList();
                    for (int j = 0; j < (submitItemListT == null ? 0 : submitItemListT.size()); j++) {
                        if (6 == submitItemListT.get(j).getType()) {
                            submitItemT = submitItemListT.get(j).getText();
                            break;
                        }
                    }
                }
                question_view.setOnSelectListener(mOnSelectListener);
                question_view.setData(mHomeworkStatus, mDetailsBean.getHomeworkQuestionType(), text, null, answerT, submitItemT);
                stemContent.addView(view6);
                break;
            default:
                break;
        }
    }

    /**
     * 设置答案的状态
     *
     * @param titleItemStatus
     */
    public void setTitleItemStatus(int titleItemStatus) {
        // Only stored, and read when addStemViews builds the answer widget, so views already added
        // are not affected.
        mTitleItemStatus = titleItemStatus;
    }

    /**
     * Same ordering rule as setTitleItemStatus: it must be called before addStemViews.
     */
    public void setUsedAnswer(boolean isUsedAnswer) {
        this.isUsedAnswer = isUsedAnswer;
    }

}
