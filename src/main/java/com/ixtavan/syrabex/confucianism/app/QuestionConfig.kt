/*
 * Fills a shared question-type registry with one of several alternative tables, and keeps a few
 * course records in a key-value store. Each table method calls clearAll() on the
 * QuestionFactroyJava singleton and then registers numeric type ids. Each id is paired with a view
 * class and usually a regulation class. Which view a later lookup of an id yields therefore
 * depends on which table methods ran and in what order. The same id often maps to different views
 * in different tables while its regulation class stays the same. initSessionType passes a separate
 * list of ids to SessionFactory without clearing it first, and the remaining methods read and
 * write course records through MMKVManager.getCourseMMKV() under private key constants.
 */
package com.ixtavan.syrabex.confucianism.app

import com.google.gson.Gson
import com.ixtavan.common_library.mmkv.MMKVManager

import com.ixtavan.common_library.service.iservice.IQuestionConfig
import com.ixtavan.syrabex.course.manager.BaseRegulation.*
import com.ixtavan.syrabex.course.manager.EmptyRegulation
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.manager.SessionFactory
import com.ixtavan.syrabex.course.question.view.EmptyQuestionView
import com.ixtavan.syrabex.course.question.view.ErrorEmptyQuestionView
import com.ixtavan.syrabex.course.question.view.QAIHitHandView
import com.ixtavan.syrabex.course.question.view.QChoiceHasBoardView
import com.ixtavan.syrabex.course.question.view.QFindWordQuestionView
import com.ixtavan.syrabex.course.question.view.QReadPoemQuestionView
import com.ixtavan.syrabex.course.question.view.QSmallGameQuestionView
import com.ixtavan.syrabex.course.question.view.QVideoVoiceView
import com.ixtavan.syrabex.course.question.view.QVoiceSpeakView
import com.ixtavan.syrabex.course.question.view.QVoiceView
import com.ixtavan.syrabex.course.question.view.QWebDragFillQuestionView
import com.ixtavan.syrabex.course.question.view.QWebDragQuestionView
import com.ixtavan.syrabex.course.question.view.QWebFindQuestionView
import com.ixtavan.syrabex.course.question.view.QWebH5GameMainQuestionView
import com.ixtavan.syrabex.course.question.view.QWebLineQuestionView
import com.ixtavan.syrabex.course.question.view.QWebLineReadQuestionView
import com.ixtavan.syrabex.course.question.view.QWebReadWordQuestionView
import com.ixtavan.syrabex.course.question.view.QWebTextChoiceQuestionView
import com.ixtavan.syrabex.course.question.view.QLanteLorPictureBookReadView
import com.ixtavan.syrabex.course.question.view.QLantelorPictureView
import com.ixtavan.syrabex.course.question.view.callroll.QLiveRollCallQuestionView
import com.ixtavan.syrabex.course.question.view.callroll.QLiveRollcallPlaybackQuestionView
import com.ixtavan.syrabex.course.question.view.cocos.QCocosBubbleJabQuestionView
import com.ixtavan.syrabex.course.question.view.cocos.QCocosClassifyQuestionView
import com.ixtavan.syrabex.course.question.view.cocos.QCocosEatFruitQuestionView
import com.ixtavan.syrabex.course.question.view.cocos.QCocosHanZiPinYinQuestionView
import com.ixtavan.syrabex.course.question.view.cocos.QCocosJigsawQuestionView
import com.ixtavan.syrabex.course.question.view.cocos.QCocosRailRepairQuestionView
import com.ixtavan.syrabex.course.question.view.collectwordcards.QWordCardsCollectRootView
import com.ixtavan.syrabex.course.question.view.interact_v3.QLiveInteractQuestionViewV3
import com.ixtavan.syrabex.course.question.view.live.badge.QReviewLiveBadgeQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveAppearQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveFindWordQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveFollowEvaluateQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveH5InteractGameMainQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveHitHandView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveInteractFollowQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveInteractQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveOfflineInteractQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveOfflineSelfIntroductionQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveOpenEndedChoiceQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveOpenMicQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveSelfIntroductionQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveSmallGameQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveVoiceQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveVoiceSpeakQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveWebDragFillQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveWebDragQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveWebFindQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveWebH5GameMainQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveWebLineQuestionView
import com.ixtavan.syrabex.course.question.view.livecourse.QLiveWebTextChoiceQuestionView
import com.ixtavan.syrabex.course.question.view.mindmap.QMindMapQuestionRootView
import com.ixtavan.syrabex.course.question.view.picture.QLocalPictureFollowQuestionView
import com.ixtavan.syrabex.course.question.view.picture.QLocalPictureReadQuestionView
import com.ixtavan.syrabex.course.question.view.playback.QPlayBackQuestionView
import com.ixtavan.syrabex.course.question.view.playback.QPlaybackH5InteractQuestionView
import com.ixtavan.syrabex.course.question.view.playback.QPlaybackOpenEndedChoiceQuestionView
import com.ixtavan.syrabex.course.question.view.playback.QPlaybackVideoTalkView
import com.ixtavan.syrabex.course.question.view.readpicturebooks.QReadPictureBooksRootView
import com.ixtavan.syrabex.course.question.view.reviewlive.QReviewLiveChoiceQuestionView
import com.ixtavan.syrabex.course.question.view.reviewlive.voice.QReviewLiveVoiceQuestionView
import com.ixtavan.syrabex.course.question.view.videotalk.QVideoTalkQuestionRootView

/**
 * Holds no fields of its own. All state lives in the QuestionFactroyJava and SessionFactory
 * singletons and in the store returned by MMKVManager.getCourseMMKV(), and each call looks these
 * up again.
 */
class QuestionConfig: IQuestionConfig {
    /**
     * Builds the table with the widest mix of non-live views: 34 ids, none repeated. Many of its
     * ids, such as 528, 101, 109, 505, 525, -6, -525 and -526, are registered by no other method
     * in this class.
     */
    override fun initQuestionConfigV3() {
        // Must stay ahead of the register calls; placed later, it would act on entries this method
        // had just added rather than only on those left by an earlier table.
        QuestionFactroyJava.getInstance().clearAll()
        // Each entry passes Java Class objects obtained through ::class.java, pairing the id with
        // a view class and a regulation class.
        QuestionFactroyJava.getInstance().register(528, QVideoVoiceView::class.java, RVideoVoice::class.java)
        QuestionFactroyJava.getInstance().register(101, QChoiceHasBoardView::class.java, RChoiceHasBoard::class.java)
        // 115, 104 and 116 all take RVoice. 104 and 116 also share QVoiceView, so those two ids
        // get an identical pair, while 115 differs only in its view.
        QuestionFactroyJava.getInstance().register(115, QVoiceSpeakView::class.java, RVoice::class.java)
        QuestionFactroyJava.getInstance().register(104, QVoiceView::class.java, RVoice::class.java)
        QuestionFactroyJava.getInstance().register(116, QVoiceView::class.java, RVoice::class.java)
        QuestionFactroyJava.getInstance().register(109, QReadPoemQuestionView::class.java, RReadPoem::class.java)
        // Of this 501 to 511 block, 501, 502, 503, 508, 510 and 511 reappear in the live tables
        // with QLive views but the very same regulation classes.
        QuestionFactroyJava.getInstance().register(501, QWebDragQuestionView::class.java, RDragSelect::class.java)
        QuestionFactroyJava.getInstance().register(502, QWebLineQuestionView::class.java, RLine::class.java)
        QuestionFactroyJava.getInstance().register(505, QWebLineReadQuestionView::class.java, RLineRead::class.java)
        QuestionFactroyJava.getInstance().register(503, QWebFindQuestionView::class.java, RFind::class.java)
        QuestionFactroyJava.getInstance().register(504, QMindMapQuestionRootView::class.java, RMindMapFind::class.java)
        QuestionFactroyJava.getInstance().register(506, QReadPictureBooksRootView::class.java, RReadPictureBooks::class.java)
        QuestionFactroyJava.getInstance().register(507, QWordCardsCollectRootView::class.java, RWordCardsCollect::class.java)
        QuestionFactroyJava.getInstance().register(508, QWebDragFillQuestionView::class.java, RDragFill::class.java)
        QuestionFactroyJava.getInstance().register(509, QWebReadWordQuestionView::class.java, RReadWord::class.java)
        QuestionFactroyJava.getInstance().register(510, QSmallGameQuestionView::class.java, RSmallGame::class.java)
        QuestionFactroyJava.getInstance().register(511, QFindWordQuestionView::class.java, RFindWord::class.java)
        // 126 keeps RTextChoice in every table that registers it; outside this table its view is
        // QLiveWebTextChoiceQuestionView instead.
        QuestionFactroyJava.getInstance().register(126, QWebTextChoiceQuestionView::class.java, RTextChoice::class.java)
        // 201 and the Cocos ids 204 to 213 each carry their own RLanteLor regulation class. The
        // Cocos views are registered only in this table.
        QuestionFactroyJava.getInstance().register(201, QLantelorPictureView::class.java, RLanteLorPictureStage::class.java)
        // -6 repeats 201's view and regulation pair exactly, so both ids lead to the same two
        // classes.
        QuestionFactroyJava.getInstance().register(-6, QLantelorPictureView::class.java, RLanteLorPictureStage::class.java)
        QuestionFactroyJava.getInstance().register(204, QCocosClassifyQuestionView::class.java, RLanteLorClassify::class.java)
        QuestionFactroyJava.getInstance().register(206, QCocosEatFruitQuestionView::class.java, RLanteLorEatFruit::class.java)
        QuestionFactroyJava.getInstance().register(209, QCocosBubbleJabQuestionView::class.java, RLanteLorBubbleJab::class.java)
        QuestionFactroyJava.getInstance().register(211, QCocosRailRepairQuestionView::class.java, RLanteLorRailRepair::class.java)
        QuestionFactroyJava.getInstance().register(213, QCocosHanZiPinYinQuestionView::class.java, RLanteLorHanZiPinYin::class.java)
        QuestionFactroyJava.getInstance().register(208, QCocosJigsawQuestionView::class.java, RLanteLorJigsaw::class.java)
        // 111 keeps RHitHand wherever it appears. Only here is it paired with QAIHitHandView; the
        // live, playback and V4 tables use QLiveHitHandView.
        QuestionFactroyJava.getInstance().register(111, QAIHitHandView::class.java, RHitHand::class.java)
        // -10000 keeps RWebH5GameMain across tables. This is the only table that pairs it with
        // QWebH5GameMainQuestionView; the others use QLiveWebH5GameMainQuestionView.
        QuestionFactroyJava.getInstance().register(-10000, QWebH5GameMainQuestionView::class.java, RWebH5GameMain::class.java)
        // -526 and -525 pass EmptyRegulation explicitly, unlike -1 and 99999 below, which use the
        // register overload that takes no regulation class.
        QuestionFactroyJava.getInstance().register(-526, QLocalPictureReadQuestionView::class.java,EmptyRegulation::class.java)
        QuestionFactroyJava.getInstance().register(-525, QLocalPictureFollowQuestionView::class.java,EmptyRegulation::class.java)
        // 304 has this same pair in initLiveCourseV3Question, and it is the only id those two
        // tables share.
        QuestionFactroyJava.getInstance().register(304, QLanteLorPictureBookReadView::class.java, RLanteLorPictureBookReadStage::class.java)
        // Here EmptyQuestionView is paired with a real regulation, RPictureRead, whereas -1 gets
        // the same view with no regulation class at all.
        QuestionFactroyJava.getInstance().register(525, EmptyQuestionView::class.java, RPictureRead::class.java)
        // -1 and 99999 are registered with these same two views in five of the six tables, always
        // through the overload without a regulation class.
        QuestionFactroyJava.getInstance().register(-1, EmptyQuestionView::class.java)
        QuestionFactroyJava.getInstance().register(99999, ErrorEmptyQuestionView::class.java)
    }

    /**
     * Builds the live-course table: 23 ids with no repeats. Unlike the playback and V4 tables, it
     * has no entry for 529, 530, 531 or -30000.
     */
    override fun initLiveCourseQuestion() {
        QuestionFactroyJava.getInstance().clearAll()
        // 520 and 521 register identical pairs in the live, playback, V4 and V3 live tables.
        QuestionFactroyJava.getInstance().register(520, QLiveOfflineInteractQuestionView::class.java, RLiveOfflineInteract::class.java)
        QuestionFactroyJava.getInstance().register(521, QLiveOfflineSelfIntroductionQuestionView::class.java, RLiveOfflineSelfIntroduction::class.java)
        QuestionFactroyJava.getInstance().register(514, QLiveInteractQuestionView::class.java, RLiveInteract::class.java)
        QuestionFactroyJava.getInstance().register(516, QLiveRollCallQuestionView::class.java, RLiveRollCall::class.java)
        QuestionFactroyJava.getInstance().register(515, QLiveSelfIntroductionQuestionView::class.java, RLiveSelfIntroduction::class.java)
        QuestionFactroyJava.getInstance().register(519, QLiveAppearQuestionView::class.java, RLiveAppear::class.java)
        // Here 510 uses QLiveSmallGameQuestionView, where initQuestionConfigV3 uses
        // QSmallGameQuestionView; both keep RSmallGame.
        QuestionFactroyJava.getInstance().register(510, QLiveSmallGameQuestionView::class.java, RSmallGame::class.java)
        QuestionFactroyJava.getInstance().register(508, QLiveWebDragFillQuestionView::class.java, RDragFill::class.java)
        QuestionFactroyJava.getInstance().register(501, QLiveWebDragQuestionView::class.java, RDragSelect::class.java)
        QuestionFactroyJava.getInstance().register(502, QLiveWebLineQuestionView::class.java, RLine::class.java)
        QuestionFactroyJava.getInstance().register(503, QLiveWebFindQuestionView::class.java, RFind::class.java)
        QuestionFactroyJava.getInstance().register(511, QLiveFindWordQuestionView::class.java, RFindWord::class.java)
        // 518 and 517 both take RVoice and differ only in view, just as 115 and 104 do in
        // initQuestionConfigV3.
        QuestionFactroyJava.getInstance().register(518, QLiveVoiceSpeakQuestionView::class.java, RVoice::class.java)
        QuestionFactroyJava.getInstance().register(111, QLiveHitHandView::class.java, RHitHand::class.java)
        QuestionFactroyJava.getInstance().register(517, QLiveVoiceQuestionView::class.java, RVoice::class.java)
        QuestionFactroyJava.getInstance().register(524, QLiveOpenMicQuestionView::class.java, RLiveOpenMic::class.java)
        QuestionFactroyJava.getInstance().register(-10000, QLiveWebH5GameMainQuestionView::class.java, RWebH5GameMain::class.java)
        // -500 gets QPlayBackQuestionView with RLivePlayBack in the live, playback and V4 tables
        // alike.
        QuestionFactroyJava.getInstance().register(-500, QPlayBackQuestionView::class.java, RLivePlayBack::class.java)
        QuestionFactroyJava.getInstance().register(-1, EmptyQuestionView::class.java)
        QuestionFactroyJava.getInstance().register(99999, ErrorEmptyQuestionView::class.java)
        // 526 and 527 keep these same pairs in the live, playback, V4 and V3 live tables.
        QuestionFactroyJava.getInstance().register(526, QLiveInteractFollowQuestionView ::class.java, RLiveInteractFollow::class.java)
        QuestionFactroyJava.getInstance().register(527, QLiveFollowEvaluateQuestionView ::class.java, RLiveFollowEvaluator::class.java)
        QuestionFactroyJava.getInstance().register(126, QLiveWebTextChoiceQuestionView ::class.java, RTextChoice::class.java)
    }

    /**
     * Builds the playback table: the live table's 23 ids plus 529, 530, 531 and -30000, making 27.
     * Its id set equals the V4 table's. The two differ only in the views for 529, 530, -30000 and
     * 516, which here are playback variants with the same regulation classes.
     */
    override fun initLiveCoursePlaybackQuestion() {
        QuestionFactroyJava.getInstance().clearAll()
        QuestionFactroyJava.getInstance().register(529, QPlaybackOpenEndedChoiceQuestionView::class.java, RLiveOpenEndedChoice::class.java)
        QuestionFactroyJava.getInstance().register(530, QPlaybackVideoTalkView::class.java, RVideoTalk::class.java)

        // -30000 is a separate id from -10000, though both use RWebH5GameMain. This table and V4
        // register both ids, each with a different view.
        QuestionFactroyJava.getInstance().register(-30000, QPlaybackH5InteractQuestionView::class.java, RWebH5GameMain::class.java)
        QuestionFactroyJava.getInstance().register(520, QLiveOfflineInteractQuestionView::class.java, RLiveOfflineInteract::class.java)
        QuestionFactroyJava.getInstance().register(521, QLiveOfflineSelfIntroductionQuestionView::class.java, RLiveOfflineSelfIntroduction::class.java)
        QuestionFactroyJava.getInstance().register(514, QLiveInteractQuestionView::class.java, RLiveInteract::class.java)
        // This is the only table where 516 uses QLiveRollcallPlaybackQuestionView; the other
        // tables pair the same RLiveRollCall with QLiveRollCallQuestionView.
        QuestionFactroyJava.getInstance().register(516, QLiveRollcallPlaybackQuestionView::class.java, RLiveRollCall::class.java)
        QuestionFactroyJava.getInstance().register(515, QLiveSelfIntroductionQuestionView::class.java, RLiveSelfIntroduction::class.java)
        QuestionFactroyJava.getInstance().register(519, QLiveAppearQuestionView::class.java, RLiveAppear::class.java)
        QuestionFactroyJava.getInstance().register(510, QLiveSmallGameQuestionView::class.java, RSmallGame::class.java)
        QuestionFactroyJava.getInstance().register(508, QLiveWebDragFillQuestionView::class.java, RDragFill::class.java)
        QuestionFactroyJava.getInstance().register(501, QLiveWebDragQuestionView::class.java, RDragSelect::class.java)
        QuestionFactroyJava.getInstance().register(502, QLiveWebLineQuestionView::class.java, RLine::class.java)
        QuestionFactroyJava.getInstance().register(503, QLiveWebFindQuestionView::class.java, RFind::class.java)
        QuestionFactroyJava.getInstance().register(511, QLiveFindWordQuestionView::class.java, RFindWord::class.java)
        QuestionFactroyJava.getInstance().register(518, QLiveVoiceSpeakQuestionView::class.java, RVoice::class.java)
        QuestionFactroyJava.getInstance().register(517, QLiveVoiceQuestionView::class.java, RVoice::class.java)
        QuestionFactroyJava.getInstance().register(524, QLiveOpenMicQuestionView::class.java, RLiveOpenMic::class.java)
        QuestionFactroyJava.getInstance().register(-10000, QLiveWebH5GameMainQuestionView::class.java, RWebH5GameMain::class.java)
        QuestionFactroyJava.getInstance().register(-500, QPlayBackQuestionView::class.java, RLivePlayBack::class.java)
        QuestionFactroyJava.getInstance().register(-1, EmptyQuestionView::class.java)
        QuestionFactroyJava.getInstance().register(99999, ErrorEmptyQuestionView::class.java)
        QuestionFactroyJava.getInstance().register(526, QLiveInteractFollowQuestionView ::class.java, RLiveInteractFollow::class.java)
        QuestionFactroyJava.getInstance().register(527, QLiveFollowEvaluateQuestionView ::class.java, RLiveFollowEvaluator::class.java)
        // 531 is registered by the playback, V4 and V3 live tables but not by
        // initLiveCourseQuestion.
        QuestionFactroyJava.getInstance().register(531, QLiveInteractQuestionViewV3::class.java, RLiveInteractV3::class.java)
        QuestionFactroyJava.getInstance().register(126, QLiveWebTextChoiceQuestionView ::class.java, RTextChoice::class.java)
        QuestionFactroyJava.getInstance().register(111, QLiveHitHandView::class.java, RHitHand::class.java)
    }

    /**
     * Builds the smallest table: three review ids, each with its own view and RReviewLive
     * regulation, plus the -1 and 99999 views. None of 512, 523 or 513 is registered by any other
     * method here.
     */
    override fun initReviewLiveQuestion() {
        QuestionFactroyJava.getInstance().clearAll()
        QuestionFactroyJava.getInstance().register(512, QReviewLiveChoiceQuestionView::class.java, RReviewLiveChoice::class.java)
        QuestionFactroyJava.getInstance().register(523, QReviewLiveVoiceQuestionView::class.java, RReviewLiveVoice::class.java)
        QuestionFactroyJava.getInstance().register(513, QReviewLiveBadgeQuestionView::class.java, RReviewLiveBadge::class.java)
        QuestionFactroyJava.getInstance().register(-1, EmptyQuestionView::class.java)
        QuestionFactroyJava.getInstance().register(99999, ErrorEmptyQuestionView::class.java)
    }

    /**
     * Builds the V4 table, whose 27 ids equal the playback table's. Switching between the two
     * methods swaps only the views for 529, 530, -30000 and 516, while every regulation class
     * stays the same.
     */
    override fun initLiveCourseV4Question() {
        QuestionFactroyJava.getInstance().clearAll()
        // 530 pairs QVideoTalkQuestionRootView with RVideoTalk, the same pair
        // initLiveCourseV3Question uses.
        QuestionFactroyJava.getInstance().register(530, QVideoTalkQuestionRootView::class.java, RVideoTalk::class.java)
        QuestionFactroyJava.getInstance().register(-30000, QLiveH5InteractGameMainQuestionView::class.java, RWebH5GameMain::class.java)
        QuestionFactroyJava.getInstance().register(529, QLiveOpenEndedChoiceQuestionView :: class.java, RLiveOpenEndedChoice ::class.java)
        QuestionFactroyJava.getInstance().register(520, QLiveOfflineInteractQuestionView::class.java, RLiveOfflineInteract::class.java)
        QuestionFactroyJava.getInstance().register(521, QLiveOfflineSelfIntroductionQuestionView::class.java, RLiveOfflineSelfIntroduction::class.java)
        QuestionFactroyJava.getInstance().register(514, QLiveInteractQuestionView::class.java, RLiveInteract::class.java)
        QuestionFactroyJava.getInstance().register(516, QLiveRollCallQuestionView::class.java, RLiveRollCall::class.java)
        QuestionFactroyJava.getInstance().register(515, QLiveSelfIntroductionQuestionView::class.java, RLiveSelfIntroduction::class.java)
        QuestionFactroyJava.getInstance().register(519, QLiveAppearQuestionView::class.java, RLiveAppear::class.java)
        QuestionFactroyJava.getInstance().register(510, QLiveSmallGameQuestionView::class.java, RSmallGame::class.java)
        QuestionFactroyJava.getInstance().register(508, QLiveWebDragFillQuestionView::class.java, RDragFill::class.java)
        QuestionFactroyJava.getInstance().register(501, QLiveWebDragQuestionView::class.java, RDragSelect::class.java)
        QuestionFactroyJava.getInstance().register(502, QLiveWebLineQuestionView::class.java, RLine::class.java)
        QuestionFactroyJava.getInstance().register(503, QLiveWebFindQuestionView::class.java, RFind::class.java)
        QuestionFactroyJava.getInstance().register(511, QLiveFindWordQuestionView::class.java, RFindWord::class.java)
        QuestionFactroyJava.getInstance().register(518, QLiveVoiceSpeakQuestionView::class.java, RVoice::class.java)
        QuestionFactroyJava.getInstance().register(111, QLiveHitHandView::class.java, RHitHand::class.java)
        QuestionFactroyJava.getInstance().register(517, QLiveVoiceQuestionView::class.java, RVoice::class.java)
        QuestionFactroyJava.getInstance().register(524, QLiveOpenMicQuestionView::class.java, RLiveOpenMic::class.java)
        QuestionFactroyJava.getInstance().register(-10000, QLiveWebH5GameMainQuestionView::class.java, RWebH5GameMain::class.java)
        QuestionFactroyJava.getInstance().register(-500, QPlayBackQuestionView::class.java, RLivePlayBack::class.java)
        QuestionFactroyJava.getInstance().register(-1, EmptyQuestionView::class.java)
        QuestionFactroyJava.getInstance().register(99999, ErrorEmptyQuestionView::class.java)
        QuestionFactroyJava.getInstance().register(526, QLiveInteractFollowQuestionView ::class.java, RLiveInteractFollow::class.java)
        QuestionFactroyJava.getInstance().register(527, QLiveFollowEvaluateQuestionView ::class.java, RLiveFollowEvaluator::class.java)
        QuestionFactroyJava.getInstance().register(531, QLiveInteractQuestionViewV3::class.java, RLiveInteractV3::class.java)
        QuestionFactroyJava.getInstance().register(126, QLiveWebTextChoiceQuestionView ::class.java, RTextChoice::class.java)
    }

    /**
     * Every id here except 304 also appears in initLiveCourseV4Question with the same view and
     * regulation. 304 reuses the QLanteLorPictureBookReadView and RLanteLorPictureBookReadStage pair
     * from initQuestionConfigV3.
     */
    override fun initLiveCourseV3Question() {
        // Clears the shared factory like the other tables do; this one then registers 13 ids.
        QuestionFactroyJava.getInstance().clearAll()
        QuestionFactroyJava.getInstance().register(516, QLiveRollCallQuestionView ::class.java, RLiveRollCall::class.java)
        QuestionFactroyJava.getInstance().register(531,QLiveInteractQuestionViewV3::class.java, RLiveInteractV3::class.java)
        QuestionFactroyJava.getInstance().register(530,QVideoTalkQuestionRootView::class.java, RVideoTalk::class.java)
        QuestionFactroyJava.getInstance().register(520, QLiveOfflineInteractQuestionView ::class.java, RLiveOfflineInteract::class.java)
        QuestionFactroyJava.getInstance().register(521, QLiveOfflineSelfIntroductionQuestionView ::class.java, RLiveOfflineSelfIntroduction::class.java)
        QuestionFactroyJava.getInstance().register(514, QLiveInteractQuestionView::class.java, RLiveInteract::class.java)
        QuestionFactroyJava.getInstance().register(524, QLiveOpenMicQuestionView ::class.java, RLiveOpenMic::class.java)
        QuestionFactroyJava.getInstance().register(529,QLiveOpenEndedChoiceQuestionView::class.java, RLiveOpenEndedChoice::class.java)
        QuestionFactroyJava.getInstance().register(526,QLiveInteractFollowQuestionView::class.java, RLiveInteractFollow::class.java)
        QuestionFactroyJava.getInstance().register(527,QLiveFollowEvaluateQuestionView::class.java, RLiveFollowEvaluator::class.java)
        QuestionFactroyJava.getInstance().register(515, QLiveSelfIntroductionQuestionView ::class.java, RLiveSelfIntroduction::class.java)
        // -30000 uses the same live H5 interact view as the V4 table, not the playback variant.
        QuestionFactroyJava.getInstance().register(-30000,QLiveH5InteractGameMainQuestionView::class.java, RWebH5GameMain::class.java)
        QuestionFactroyJava.getInstance().register(304,QLanteLorPictureBookReadView::class.java, RLanteLorPictureBookReadStage::class.java)
    }

    /**
     * Registers 15 session type ids on SessionFactory.instance in the order shown, with no id
     * repeated. Unlike the question tables, nothing clears the session factory first, so what a
     * repeated call does is up to regiestSessionType.
     */
    override fun initSessionType() {
        SessionFactory.instance.regiestSessionType(1)
        SessionFactory.instance.regiestSessionType(3)
        SessionFactory.instance.regiestSessionType(4)
        SessionFactory.instance.regiestSessionType(7)
        SessionFactory.instance.regiestSessionType(31)
        SessionFactory.instance.regiestSessionType(32)
        SessionFactory.instance.regiestSessionType(35)
        SessionFactory.instance.regiestSessionType(34)
        SessionFactory.instance.regiestSessionType(37)
        SessionFactory.instance.regiestSessionType(38)
        SessionFactory.instance.regiestSessionType(23)
        SessionFactory.instance.regiestSessionType(6)
        SessionFactory.instance.regiestSessionType(41)
        SessionFactory.instance.regiestSessionType(40)
        SessionFactory.instance.regiestSessionType(24)
    }

    // The course screen's record of the courses whose session types it receives (SessionEvent.SESSION_TYPE),
    // kept in the course store so that a course is set up only the first time.
    override fun getStartedRecordCourseName(): Set<String> =
        MMKVManager.getCourseMMKV().decodeStringSet(RECORD_COURSE_NAMES, emptySet()) ?: emptySet()

    /**
     * Writes true under RECORD_INIT. Nothing in this class writes false, so once set, the flag
     * reads true through getInitTrue until the store is changed elsewhere.
     */
    override fun setInitTrue() {
        MMKVManager.getCourseMMKV().encode(RECORD_INIT, true)
    }

    /**
     * Returns false when the key has never been written, because of the default argument.
     */
    override fun getInitTrue(): Boolean = MMKVManager.getCourseMMKV().decodeBool(RECORD_INIT, false)

    /**
     * Records the course in two places: its name is added to the started-name set, and a
     * comma-joined record is written under RECORD_CLASS, with the set written first.
     */
    override fun setClassId(bookId: Int, courseName: String, courseId: Int) {
        // Reads the current set through getStartedRecordCourseName, which yields an empty set when
        // nothing is stored. Set plus element returns a new set, so a name already present leaves
        // the set unchanged. For example, with {"A"} stored and courseName "B", the set written
        // back is {"A","B"}.
        MMKVManager.getCourseMMKV().encode(RECORD_COURSE_NAMES, getStartedRecordCourseName() + courseName)
        // The field order differs from the parameter order. For example, setClassId(12, "Intro",
        // 7) stores "12,7,Intro", so splitting on commas yields bookId, courseId, then the name.
        // Each call overwrites the previous record.
        MMKVManager.getCourseMMKV().encode(RECORD_CLASS, "$bookId,$courseId,$courseName")
    }

    /**
     * Keeps only the most recent triple, since each call overwrites the value under
     * RECORD_CHECK_QUESTION.
     */
    override fun setCheckQuestionType(questionContent: String, question: String, answerContent: String) {
        // Serialises the three strings as a JSON array in questionContent, question, answerContent
        // order. For example, ("q1", "Pick one", "B") becomes ["q1","Pick one","B"]. Gson escapes
        // quotes inside the strings, so a reader has to parse the array as JSON rather than split
        // it on commas.
        MMKVManager.getCourseMMKV().encode(RECORD_CHECK_QUESTION, Gson().toJson(listOf(questionContent, question, answerContent)))
    }

    /**
     * Store keys used by every getter and setter above. Changing one of these values leaves any
     * data saved under the old string unread, because each method encodes and decodes by these
     * exact keys.
     */
    private companion object {
        const val RECORD_COURSE_NAMES = "record_started_course_names"
        const val RECORD_INIT = "record_init"
        const val RECORD_CLASS = "record_class_id"
        const val RECORD_CHECK_QUESTION = "record_check_question_type"
    }
}
