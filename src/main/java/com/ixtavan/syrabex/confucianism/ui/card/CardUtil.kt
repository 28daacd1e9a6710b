/*
 * Builds the lookup tables that two registries start from. CardManager gets a map from integer
 * codes to Card subclasses. ServiceManager gets a map from string names to implementation classes,
 * plus a set that names some of those keys. Each table is a fresh HashMap or HashSet, filled in
 * place with also and handed over whole in a single call. Classes are registered by Class
 * reference, so nothing is constructed here.
 */
package com.ixtavan.syrabex.confucianism.ui.card

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardManager
import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.impl.VolumeChangeManager
import com.ixtavan.syrabex.confucianism.app.QuestionConfig
import com.ixtavan.syrabex.confucianism.impl.lastcourse.LastCourseRecordManager
import com.ixtavan.syrabex.confucianism.impl.timer.TimerCheckAndSyncManager
import com.ixtavan.syrabex.confucianism.ui.card.item.answer.evaluation.multi.EvaluationMultiCard
import com.ixtavan.syrabex.confucianism.ui.card.item.answer.evaluation.single.EvaluationSingleCard
import com.ixtavan.syrabex.confucianism.ui.card.item.answer.header.EvaluationMatchingHeaderCard
import com.ixtavan.syrabex.confucianism.ui.card.item.answer.header.EvaluationQuestionHeaderCard
import com.ixtavan.syrabex.confucianism.ui.card.item.answer.matching.EvaluationMatchingCard
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.second.coursetable.CatalogueSecondCourseTableCard
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.second.title.CatalogueSecondTitleCard
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.CatalogueThirdWeekCard
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.ai.CatalogueAICourseCard
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.live.english.CatalogueLiveCourseEnglishCard
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.live.read.CatalogueLiveCourseReadCard
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.parent.CatalogueParentsCourseCard
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.review.CatalogueReviewCourseCard
import com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.weekreport.CatalogueWeekReportCard
import com.ixtavan.syrabex.confucianism.ui.card.item.closingreport.ClosingReportCard
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.LiveCourseCard
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.english.LiveCourseEnglishCard
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload.LiveResourcePreloadManager
import com.ixtavan.syrabex.confucianism.ui.card.item.course.parents.ParentsCourseCard
import com.ixtavan.syrabex.confucianism.ui.card.item.course.parents.ParentsPrepareCard
import com.ixtavan.syrabex.confucianism.ui.card.item.course.pinyin.PinyinCard
import com.ixtavan.syrabex.confucianism.ui.card.item.course.prepare.CoursePrepareCard
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseCard
import com.ixtavan.syrabex.confucianism.ui.card.item.course.review.CourseReviewCard
import com.ixtavan.syrabex.confucianism.ui.card.item.course.weekreport.WeekReportCard
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.ExpansionBannerCard
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.hot.ExpansionHotCard
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.radio.ExpansionRadioCard
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.recently.ExpansionRecentlyCard
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.idiomgame.ExpansionIdiomGameCard
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.picturebook.ExpansionPictureBookCard
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.pinyin.ExpansionPinyinCard
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.video.ExpansionVideoCard
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.title.ExpansionTitleCard
import com.ixtavan.syrabex.confucianism.ui.card.item.idiomgame.IdiomGameCourseCard
import com.ixtavan.syrabex.confucianism.ui.card.item.monthteme.MonthThemeCard
import com.ixtavan.syrabex.confucianism.ui.card.item.nextmonththeme.NextMonthThemeCard
import com.ixtavan.syrabex.confucianism.ui.card.item.picturebook.PictureBookCard
import com.ixtavan.syrabex.confucianism.ui.card.item.receivecourse.ReceiveCourseImgCard
import com.ixtavan.syrabex.confucianism.ui.card.item.study.daytitle.DayTitleCard
import com.ixtavan.syrabex.confucianism.ui.card.item.study.loadmore.StudyLoadMoreCard
import com.ixtavan.syrabex.confucianism.ui.card.item.study.studyend.StudyEndCard
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationTaskManager
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseFollowRecognizeActionEvaluatorTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionDetectorOnceRightTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionDetectorTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionEvaluatorMultOnceRightTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionEvaluatorMultiAnswerTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionEvaluatorTask
import com.ixtavan.syrabex.course.ui.living.manager.recognize.LiveCourseRecognizeActionTimeOverTask

/**
 * This holds two setup functions and no state, and each call builds new collections.
 */
object CardUtil {

    /**
     * Hands CardManager 41 entries, with codes from 10001 to 10044 and 10022, 10023 and 10042
     * unused. The entries are not in numeric order, which is harmless because HashMap keys have no
     * order. Each code must appear only once, since a repeated key silently replaces the class
     * stored earlier.
     */
    fun initCardManager() {
        // Values are typed Class<out Card>, so the compiler rejects any class that is not a Card
        // subclass. The map is the only argument passed.
        CardManager.getInstance().initCardRecordMap(HashMap<Int, Class<out Card>>().also { map ->
            map[10001] = CourseCard::class.java
            map[10002] = CoursePrepareCard::class.java
            map[10003] = NextMonthThemeCard::class.java
            map[10004] = DayTitleCard::class.java
            map[10005] = MonthThemeCard::class.java
            map[10006] = EvaluationMatchingCard::class.java
            // The evaluation cards take 10006 to 10010: matching and its header, single choice,
            // multi choice and a question header.
            map[10009] =
                EvaluationMatchingHeaderCard::class.java
            map[10007] = EvaluationSingleCard::class.java
            map[10008] = EvaluationMultiCard::class.java
            map[10010] =
                EvaluationQuestionHeaderCard::class.java
            map[10011] =
                ReceiveCourseImgCard::class.java
            map[10012] =
                CourseReviewCard::class.java
            map[10013] =
                ClosingReportCard::class.java
            map[10014] = LiveCourseCard::class.java
            // The expansion cards use 10015 to 10021, with 10021 for the title card, plus 10040
            // and 10041 further down. The block is grouped by card, not by code.
            map[10021] = ExpansionTitleCard::class.java
            map[10016] = ExpansionPictureBookCard::class.java
            map[10017] = ExpansionPinyinCard::class.java
            map[10015] = ExpansionVideoCard::class.java
            map[10020] = ExpansionHotCard::class.java
            map[10019] = ExpansionRecentlyCard::class.java

            map[10018] = ExpansionBannerCard::class.java
            map[10024] = PictureBookCard::class.java
            map[10039] = IdiomGameCourseCard::class.java
            map[10025] = PinyinCard::class.java
            map[10026] = ParentsPrepareCard::class.java
            map[10027] = StudyLoadMoreCard::class.java
            map[10028] = LiveCourseEnglishCard::class.java
            map[10040] = ExpansionIdiomGameCard::class.java
            map[10041] = ExpansionRadioCard::class.java
            // The catalogue cards use 10029 to 10035, 10037 and 10044. 10036, which sits between
            // them, belongs to ParentsCourseCard and not to a catalogue card.
            map[10030] = CatalogueSecondTitleCard::class.java
            map[10029] = CatalogueSecondCourseTableCard::class.java
            map[10031] = CatalogueThirdWeekCard::class.java
            map[10032] = CatalogueAICourseCard::class.java
            map[10033] = CatalogueReviewCourseCard::class.java
            map[10034] = CatalogueLiveCourseEnglishCard::class.java
            map[10035] = CatalogueLiveCourseReadCard::class.java
            map[10036] = ParentsCourseCard::class.java
            map[10037] = CatalogueParentsCourseCard::class.java
            map[10038] = StudyEndCard::class.java
            // The week report pair holds the two highest codes: 10043 for the course card and
            // 10044 for its catalogue entry. Any new card needs a code not already in this map.
            map[10043] = WeekReportCard::class.java
            map[10044] = CatalogueWeekReportCard::class.java
        })
    }

    /**
     * Registers thirteen named classes with ServiceManager in one call. The first argument is the
     * name-to-class map, and the second is a set of names.
     */
    fun initServiceManager() {
        // Unlike the card map, the values here are typed Class<*>, so the compiler accepts any
        // class. Nothing in this file checks that a registered class fits what the lookup side
        // expects.
        ServiceManager.getInstance()
            .initServiceMap(HashMap<String, Class<*>>().also { map ->
                map["service_evaluation_task_manager"] = EvaluationTaskManager::class.java
                // Keys are plain string literals with no shared constants here, so a misspelt key
                // becomes a separate entry instead of a compile error.
                map["service_timer_check_and_sync_manager"] =
                    TimerCheckAndSyncManager::class.java
                map["service_last_course_record_manager"] =
                    LastCourseRecordManager::class.java
                map["service_live_resource_preload_manager"] =
                    LiveResourcePreloadManager::class.java
                map["service_volume_change_manager"] =
                    VolumeChangeManager::class.java
                map["service_live_question_config_manager"] =
                    QuestionConfig::class.java
                // The seven recognize-task entries use keys without the service_ prefix, and none
                // of them is in the set passed below.
                map["live_course_recognize_action_detector_task"] =
                    LiveCourseRecognizeActionDetectorTask::class.java
                map["live_course_recognize_action_detector_once_right_task"] =
                    LiveCourseRecognizeActionDetectorOnceRightTask::class.java
                map["live_course_recognize_action_evaluator_task"] =
                    LiveCourseRecognizeActionEvaluatorTask::class.java
                map["live_course_recognize_action_evaluator_follow_task"] =
                    LiveCourseFollowRecognizeActionEvaluatorTask::class.java
                map["live_course_recognize_action_evaluator_multi_once_right_task"] =
                    LiveCourseRecognizeActionEvaluatorMultOnceRightTask::class.java
                map["live_course_recognize_action_evaluator_multi_answer_task"] =
                    LiveCourseRecognizeActionEvaluatorMultiAnswerTask::class.java
                map["live_course_recognize_action_timeover_task"] =
                    LiveCourseRecognizeActionTimeOverTask::class.java
            }, HashSet<String>().also { set ->
                set.add("service_evaluation_task_manager")
                // The set holds exactly the six service_ names from the map above, each spelled
                // the same as its key. Renaming a key means editing both places, because a
                // mismatch between them is not caught here.
                set.add("service_timer_check_and_sync_manager")
                set.add("service_last_course_record_manager")
                set.add("service_live_resource_preload_manager")
                set.add("service_volume_change_manager")
                set.add("service_live_question_config_manager")
            })
    }

}
