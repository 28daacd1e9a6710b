/*
 * Callbacks a flavour uses to reach the host live screen, plus the tag keys that name each
 * flavour. A flavour receives an implementation through BaseLiveFlavour's constructor, which
 * LiveFlavourManagerV2 fills from its builder. The flavour calls it to show dialogs, read playback
 * state, fetch the base iframe URL, and report praise, red envelope and teamwork results. Default
 * methods let an implementation skip teamwork tracking and context access.
 */
package com.callaria.superclass.live.iframe;

import android.content.Context;
import android.graphics.Bitmap;

import com.baijiahulian.live.ui.teamwork.notification.model.AnswerResultModel;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.praise.request.SavePraiseRequestHolder;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Most keys share the iframe_operation_ prefix, but KEY_RANKINGS, KEY_SIGN_IN and KEY_PK do not,
 * and KEY_PK_QUIZ_ANSWER_PRAISE starts with local_. KEY_PK_OPEN_BOX holds the same string as
 * KEY_PK_TREASURE_BOX, so the two cannot be told apart as tags.
 */
public interface ILiveFlavourProxy {
    //问卷
    String KEY_SURVEY = "iframe_operation_survey";
    //红包
    String KEY_RED_PACKET = "iframe_operation_redEnvelope";
    String KEY_RED_PACKET_BEST = "iframe_operation_redEnvelopeBest";
    //红包雨、抢红包
    String KEY_RED_ENVELOPE_RAIN = "iframe_operation_red_envelope_rain";
    String KEY_RED_ENVELOPE_FAST = "iframe_operation_red_envelope_fast";

    //排行榜、截图
    String KEY_RANKINGS = "rank";
    String KEY_SCREENSHOT = "iframe_operation_screenshot";
    //提醒
    String KEY_REMIND = "iframe_operation_remind";

    //互动题
    String KEY_INTERACTIVE_QUIZ = "iframe_operation_interactiveQuiz";
    //签到
    String KEY_SIGN_IN = "checkIn";
    //小组PK
    String KEY_GROUP_PK_CEREMONY = "iframe_operation_appgroup";

    //预习测
    String KEY_PRE_CLASS_QUIZ = "iframe_operation_preClassQuiz";
    //挑战盲盒
    String KEY_PK_TREASURE_BOX = "iframe_operation_treasureBox";
    //语音题
    String KEY_VOICE_QUIZ = "iframe_operation_voiceQuiz";
    //选卡
    String KEY_SELECTION_CARD = "iframe_operation_selectionCard";
    //PK结果
    String KEY_PK_RESULT = "iframe_operation_battle";
    //PK回顾
    String KEY_PK_REVIEW = "iframe_operation_syncPKResult";
    //PK答题结果
    String KEY_PK_RESULT_QUIZ_ANSWER = "iframe_operation_pkResult";
    //挑战盲盒开箱
    String KEY_PK_OPEN_BOX = "iframe_operation_treasureBox";
    //PK
    String KEY_PK = "live_pk";
    //卡片收集
    String KEY_CARD_COLLECTION = "iframe_operation_cardCollection";
    //课程推荐
    String KEY_RECOMMEND_COURSE = "iframe_operation_recommendCourse";
    //PK题答题点赞
    String KEY_PK_QUIZ_ANSWER_PRAISE = "local_iframe_operation_answer_praise";
    //点赞手势
    String KEY_PK_THUMB = "iframe_operation_thumb";
    //点赞
    String KEY_PRAISE = "iframe_operation_praise";

    //精彩
    String KEY_HIGHLIGHT = "iframe_operation_highlight";

    //点赞的回调
    void setPraiseMessage(String content);

    //获取信号时间的回调
    long getInteractiveStartTime();

    //信号回调后，修改交互按钮的状态
    void setInteractiveAnswerState(boolean answerSuccess);

    //获取交互完成的状态
    boolean getIsFinishedInteractive();

    void showSpecialNodePraiseView();

    /**
     * RankingsFlavour passes this to LiveIframeUrlHelper.reSetIframeUrl to rewrite the holder's
     * URL before it opens its dialog.
     */
    String getBaseIframeUrl();

    void notifyLiveHintMsg(String msg);

    void notifyOpenedRedEnvelope(String redEnvelopeId);

    void changeExtension(String iframeId, String url, int direction);

    void notifyReport(String url);

    void notifyTeamWorkAnswerResults(long communicationId, Object object, boolean correct, int starCount, String title, String content, List<String> characterName, boolean hasCorrect);

    void showCocosDialogFragment(BaseDialogFragment dialogFragment, String tag);

    void showLiveControlView(boolean visible);

    void showQuizPkResultPraise(LiveFlavourHolder holder);

    /**
     * RankingsFlavour calls this with the holder key as the tag.
     */
    void showLiveDialogFragment(BaseDialogFragment dialogFragment, String tag);

    /**
     * Lets a flavour tell a playback session from a live one.
     */
    boolean isPlayback();

    boolean isShowingLiveDialogFragment(BaseDialogFragment dialogFragment);

    /**
     * Lets one flavour look up another by its tag key.
     */
    BaseLiveFlavour getLiveFlavour(String tag);

    /**
     * The default is a no-op, so only hosts that override it receive these results.
     */
    default void notifyTeamWorkAnswerResultsOptimize(AnswerResultModel model, Object roomDaoHolderInfoDO,
                boolean isTeamwork, int identityType, String upsNum, String studentName, List<String> studentUpsList, boolean pendant) {
    }

    /**
     * Pairs with the setter below: without overrides the flag is never stored and always reads
     * false.
     */
    default boolean isTeamworkInteractiveFinished(){
        return false;
    }

    default void setTeamworkInteractiveFinished(boolean teamworkInteractiveFinished){

    }

    /**
     * Returns null unless overridden, so callers must check before using the context.
     */
    @Nullable
    default Context touchContext(){
        return null;
    }

    void savePraiseScreenShot(Bitmap screenBitmap, SavePraiseRequestHolder params);
}
