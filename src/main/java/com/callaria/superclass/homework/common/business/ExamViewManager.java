/*
 * Builds the detail views for one exam question and adds them to a LinearLayout supplied by the
 * caller. addStemViews is the entry point. It stores the question, exam status, exercise type and
 * listeners in fields, adds one child view for each stem entry through addItemViews, and then
 * appends one answer area. addItemViews reads those fields, so addStemViews must set them before
 * any stem is drawn. Each new call overwrites the fields for the same instance.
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
import com.callaria.superclass.homework.bean.QuestionAnswer;
import com.callaria.superclass.homework.bean.QuestionItem;
import com.callaria.superclass.homework.bean.QuestionOption;
import com.callaria.superclass.homework.bean.QuestionStem;
import com.callaria.superclass.homework.bean.SubmitItem;
import com.callaria.superclass.homework.bean.Video;
import com.callaria.superclass.homework.bean.exam.ExamQuestion;
import com.callaria.superclass.homework.common.listener.LookBigpicListener;
import com.callaria.superclass.homework.common.listener.OnSelectListener;
import com.callaria.superclass.homework.common.utils.TkUtil;
import com.callaria.superclass.homework.common.widget.QuestionSelectView;
import com.callaria.superclass.homework.common.widget.QuestionView;
import com.callaria.superclass.ui.utils.ImageRender;

import java.util.List;

/**
 * <p>题目详情解析 通用
 */

public final class ExamViewManager {

  /**
   * The question being drawn. Case 5 of addItemViews and the answer area both read it, so it must
   * not be null once addStemViews has started.
   */
  private ExamQuestion mDetailsBean;
  /**
   * Exam status passed unchanged to QuestionView and QuestionSelectView, which decide from it how
   * the answer area looks.
   */
  private int mExamStatus;
  /**
   * Exercise type used only to decide whether the learner's submitted answer is hidden.
   */
  private int mExerciseType;
  /**
   * Optional listener. It may be null and is notified after the full-size image opens.
   */
  private LookBigpicListener mLookBigpicListener;
  /**
   * Listener forwarded to each QuestionView and QuestionSelectView that this class creates.
   */
  private OnSelectListener mOnSelectListener;

  /**
   * 题直接所加各item 的view.
   */
  private void addItemViews(Context context, int type, String text, String url, String speedUrl,
                            final int length, final Video videoBean, LinearLayout container) {
    // Stem type picks the layout: 1 gives an image, 3, 7 and 8 give plain text, 4 gives a video
    // cover, and 5 gives a QuestionView. Any other type adds nothing to the container.
    switch (type) {
      case 1:
        View ret = View.inflate(context, R.layout.item_question_image, null);
        ImageView imgQuestion = ret.findViewById(R.id.iv_question_image);
        RelativeLayout rlImage = ret.findViewById(R.id.rl_question_image);
        ImageView imgDel = ret.findViewById(R.id.iv_question_imagedel);
        ImageView ivLookbigpic = ret.findViewById(R.id.iv_lookbigpic);
        // The url is "" when the stem has no image, because addStemViews substitutes it before the
        // call.
        ImageRender.getInstance().setImage(imgQuestion, url, 0);
        rlImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Opens the full-size browser first and then notifies the optional listener, so a null
            // listener still lets the image open.
            ImageBrowseActivity.navigatoToFullImageActivity(context, url);
            if (mLookBigpicListener != null) {
              mLookBigpicListener.clickLookBigpic();
            }
          }
        });
        container.addView(ret);
        break;
      case 3:
      case 7:
      case 8:
        View retT = View.inflate(context, R.layout.item_question_text, null);
        TextView textTv = retT.findViewById(R.id.tv_question_text);
        ImageView textDelTV = retT.findViewById(R.id.iv_question_textdel);
        textTv.setText(text);
        container.addView(retT);
        break;
      case 4:
        View retV = View.inflate(context, R.layout.item_question_video, null);
        ImageView ivVideo = retV.findViewById(R.id.iv_question_video);
        ImageView ivPlayVideo = retV.findViewById(R.id.iv_play_video);
        // Falls back to "" so a stem without a Video still inflates and shows an empty cover.
        ImageRender.getInstance().setImage(ivVideo, null == videoBean ? "" : videoBean.getCoverUrl(), 0);
        ivPlayVideo.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Playback is requested only when a Video exists, but the analytics event below is
            // sent on every tap.
            if (videoBean != null) {
              new LiveParamsManager(context).requestVideoPlay(videoBean.getVideoPlayDto());
            }
            HubbleStatisticsUtils.onEvent(context, "35664156");
          }
        });
        container.addView(retV);
        break;
      case 5:
        View retTJ = View.inflate(context, R.layout.item_question_tkjson, null);
        QuestionView qView = retTJ.findViewById(R.id.question_view);
        List<QuestionAnswer> mQuestionAnsweList = null;
        String submitvalue = null;
        String answervalue = null;
        // Reads the shared question field, which is why addStemViews assigns mDetailsBean before
        // it loops over the stems.
        mQuestionAnsweList = mDetailsBean.getAnswerList();
        List<QuestionItem> submitItemList = null;
        submitItemList = mDetailsBean.getItemList();
        // Later matches overwrite earlier ones. With answers of types [5 "a", 5 "b"], answervalue
        // ends as "b". Here the type-5 text is used raw, whereas the answer area parses it with
        // TkUtil.parseJson.
        for (int k = 0; k < (null == mQuestionAnsweList ? 0 : mQuestionAnsweList.size()); k++) {
          if (5 == mQuestionAnsweList.get(k).getType()) {
            answervalue = mQuestionAnsweList.get(k).getText();
          }
        }
        for (int m = 0; m < (null == submitItemList ? 0 : submitItemList.size()); m++) {
          List<SubmitItem> submitChildlist = null;
          submitChildlist = submitItemList.get(m).getSubmitItemList();
          // The break leaves only the inner loop. Each item contributes its first type-6 child,
          // and the last item that has one decides submitvalue.
          for (int x = 0; x < (null == submitChildlist ? 0 : submitChildlist.size()); x++) {
            if (6 == submitChildlist.get(x).getType()) {
              submitvalue = submitChildlist.get(x).getText();
              break;
            }
          }
        }
        qView.setOnSelectListener(mOnSelectListener);
        // The stem text is passed as the question content, and no option text is passed here.
        qView.setData(mExamStatus, mDetailsBean.getExamQuestionType(), text, null, answervalue, submitvalue);
        container.addView(retTJ);
        break;
      default:
        break;
    }
  }

  /**
   * Appends every stem view and then exactly one answer area to the container. The mExerciseType
   * parameter shadows the field of the same name and is copied into it.
   */
  public void addStemViews(Context context, int mExerciseType, int examStatus, ExamQuestion examQuestion,
                           LinearLayout container, OnSelectListener listener,
                           LookBigpicListener lookBigpicListener) {
    this.mExerciseType = mExerciseType;
    this.mExamStatus = examStatus;
    this.mDetailsBean = examQuestion;
    this.mOnSelectListener = listener;
    this.mLookBigpicListener = lookBigpicListener;
    // A null stem list counts as zero stems, so only the answer area is added.
    for (int i = 0; i < (mDetailsBean.getStemList() == null ? 0 : mDetailsBean.getStemList()
        .size()); i++) {
      QuestionStem item = mDetailsBean.getStemList().get(i);
      // Null image or audio becomes "" (or a length of 0), so addItemViews never has to check for
      // a null media object.
      addItemViews(context, item.getType(), item.getText(),
          null == item.getImage() ? "" : item.getImage().getUrl(),
          null == item.getAudio() ? "" : item.getAudio().getUrl(), null == item.getAudio() ? 0
              : item.getAudio().getLength(), item.getVideo(), container);
    }

    List<QuestionAnswer> mQuestionAnsweList = null;
    List<QuestionItem> submitItemList = null;
    List<QuestionOption> mOptionQuestionBean = null;

    String submitvalue = null;
    String answervalue = null;
    String option = null;
    mQuestionAnsweList = mDetailsBean.getAnswerList();
    submitItemList = mDetailsBean.getItemList();
    // Only the first option is used. Its text feeds both answer widgets, and its type chooses
    // between them.
    mOptionQuestionBean = mDetailsBean.getmQuestionOptionList();
    if (null != mOptionQuestionBean && mOptionQuestionBean.size() > 0) {
      option = mOptionQuestionBean.get(0).getText();
    }

    // Type 5 is parsed with TkUtil.parseJson, while types 6 and 3 keep their raw text. The last
    // matching entry wins: with [5 "x", 3 "y"] the result is "y".
    for (int k = 0; k < (null == mQuestionAnsweList ? 0 : mQuestionAnsweList.size()); k++) {
      if (5 == mQuestionAnsweList.get(k).getType()) {
        answervalue = TkUtil.parseJson(mQuestionAnsweList.get(k).getText());
      } else if (6 == mQuestionAnsweList.get(k).getType()
          || 3 == mQuestionAnsweList.get(k).getType()) {
        answervalue = mQuestionAnsweList.get(k).getText();
      }
    }

    // Same rule as the stem case. Each item gives its first type-6 child, and the last such item
    // sets submitvalue.
    for (int m = 0; m < (null == submitItemList ? 0 : submitItemList.size()); m++) {
      List<SubmitItem> submitChildlist = null;
      submitChildlist = submitItemList.get(m).getSubmitItemList();
      for (int x = 0; x < (null == submitChildlist ? 0 : submitChildlist.size()); x++) {
        if (6 == submitChildlist.get(x).getType()) {
          submitvalue = submitChildlist.get(x).getText();
          break;
        }
      }
    }

    // A first option of type 7 uses QuestionSelectView. Every other case, including an empty
    // option list, uses QuestionView with empty content text.
    if (null != mOptionQuestionBean && mOptionQuestionBean.size() > 0
        && 7 == mOptionQuestionBean.get(0).getType()) {
      View retV = View.inflate(context, R.layout.item_question_errorbook_option, null);
      QuestionSelectView questionSelectView = retV.findViewById(R.id.question_select_view);
      questionSelectView.setOnSelectListener(mOnSelectListener);
      String submitAnswer = submitvalue;

      // For error-book and extend exercises the submitted answer is withheld, so the widget
      // receives null.
      if (ExerciseType.isErrorBookOrExtendExercise(this.mExerciseType)) {
        submitAnswer = null;
      }

      questionSelectView.setData(mExamStatus, mDetailsBean.getExamQuestionType(), option,
          answervalue, submitAnswer);
      container.addView(retV);
    } else {
      View retT = View.inflate(context, R.layout.item_question_tkjson, null);
      QuestionView qView = retT.findViewById(R.id.question_view);
      qView.setOnSelectListener(mOnSelectListener);
      String submitAnswer = submitvalue;

      if (ExerciseType.isErrorBookOrExtendExercise(this.mExerciseType)) {
        submitAnswer = null;
      }

      // The content text is "" and the option text goes into the separate option slot, which is
      // the reverse of the stem case 5 call.
      qView.setData(mExamStatus, mDetailsBean.getExamQuestionType(), "", option,
          answervalue, submitAnswer);
      container.addView(retT);
    }
  }
}
