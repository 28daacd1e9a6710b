/*
 * Turns a Question's typed entries into the fields of a BaseRegulation subclass, then reads start
 * and end timestamps back out of that object. parse copies the common fields and asks
 * QuestionFactroyJava which regulation class the question's qTypeId maps to. For most classes it
 * sets rTypeId, then hands the object to one private parser. Each parser walks qBody, qExtend and
 * qSelection and matches every entry's typeEnum against TYPE_ENUM names; many turn resource names
 * into local file paths through ResourceManager. getPostTime and getEndTime switch on the rTypeId
 * that parse assigned, so parse must run on a regulation before its times are asked for;
 * getPostTimeByQuestion runs both steps in that order.
 */
package com.ixtavan.syrabex.course.manager

import android.text.TextUtils
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.LrcModel
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.data.TYPE_ENUM
import com.ixtavan.syrabex.course.question.view.mindmap.dto.MindMapChildSelectionDto
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.BaseReadPictureBooksPageDto
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.ReadPictureBooksContentPageDto
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.ReadPictureBooksCoverPageDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseFollowVideoDto
import com.ixtavan.syrabex.course.utils.StrUtil
import com.google.gson.Gson

/**
 * 题库解析管理类
 */
object QRegulationManager {

    const val TAG = "QRegulationManager"

    /**
     * Fills a regulation from the question and returns it. When regulation is null, the factory
     * supplies one by questionId and qTypeId. Common fields are copied first. The branch is then
     * picked by the class the factory maps to qTypeId, not by the object's own class. If the
     * object is not an instance of that class, the branch's is check gives null and only the
     * common fields get filled. A class that matches no branch also keeps only the common fields.
     */
    fun parse(question: Question, regulation:BaseRegulation?):BaseRegulation{

        // A caller-supplied regulation is used as given, and parse mutates it in place.
        // getPostTimeByQuestion relies on this, because it ignores the return value and reads the
        // instance it passed in.
        val baseQuestionRegulation = regulation?:QuestionFactroyJava.getInstance().getBaseQuestionRegulation(question.questionId, question.qTypeId)

        // This must run before the branches below, because the voice branch tests qTypeId (104 and
        // 116) on the regulation, and this call is what copies qTypeId onto it from the question.
        parseCommonRegulation(question, baseQuestionRegulation)

        // The class lookup is keyed on qTypeId alone, so two questions with the same qTypeId
        // always take the same branch here.
        val regulationClass = QuestionFactroyJava.getInstance().getRegulationClass(question.qTypeId)

        if (regulationClass == BaseRegulation.RReadPoem::class.java){
            // A safe-cast pattern: a regulation of any other class becomes null, and the let block
            // below is then skipped, so no field beyond the common ones is written.
            var readPoem = if(baseQuestionRegulation is BaseRegulation.RReadPoem) baseQuestionRegulation else null
            readPoem?.let {
                readPoem.rTypeId = REGULATION_TYPE.READ_POEM
                parseReadPoemRegulation(question,readPoem)
            }
        }else
        if(regulationClass == BaseRegulation.RPictureRead::class.java){
            var pictureRead = if(baseQuestionRegulation is BaseRegulation.RPictureRead) baseQuestionRegulation else null
            pictureRead?.let {
                pictureRead.rTypeId = REGULATION_TYPE.PICTURE_READ
                parsePictureReadRegulation(question,pictureRead)
            }
        }else
        if(regulationClass == BaseRegulation.RVoice::class.java){
            var voice = if(baseQuestionRegulation is BaseRegulation.RVoice) baseQuestionRegulation else null
            voice?.let {
                // qTypeId 104 takes the VOICE_NOBG rTypeId, and any other id in this class takes
                // TYPE_VOICE. getPostTime then reads startTimeStamp for the former, and timeStamp
                // or readyTimeStamp for the latter.
                if (voice.qTypeId == 104) {
                    voice.rTypeId = REGULATION_TYPE.VOICE_NOBG
                }else{
                    voice.rTypeId = REGULATION_TYPE.TYPE_VOICE
                }
                // 题型 116 使用固定的评测参数
                if (voice.qTypeId == 116) {
                    // These fixed values are written before parseVoiceRegulation runs. A qBody
                    // entry of type CAPABILITY_TYPE, EVALUATION_METHOD, KNOWLEDGE_POINT or
                    // EVALUATESTATE would still replace them, because the parser assigns those
                    // fields unconditionally when it meets such an entry.
                    voice.evaluateState = 1
                    voice.capabilityType = ""
                    voice.evaluationMethod = "2"
                    voice.knowledgePoint = ""
                }
                // parseVoiceRegulation also decides hasBoard, modelType, qAnswerText and
                // hasSmallVoice, so those fields are only meaningful after this call.
                parseVoiceRegulation(question,voice) }
        }else
        if(regulationClass == BaseRegulation.RVideoVoice::class.java){
            // This branch sets no rTypeId, so the regulation keeps whatever rTypeId it already
            // had. getPostTime only reads readyTimeStamp here when that value is VIDEO_VOICE_OPEN.
            var videoVoice = if(baseQuestionRegulation is BaseRegulation.RVideoVoice) baseQuestionRegulation else null
            videoVoice?.let {
                parseVideoVoiceRegulation(question,videoVoice)
            }
        }else
        if(regulationClass == BaseRegulation.RChoiceHasBoard::class.java){
            var hasBoardChoice = if(baseQuestionRegulation is BaseRegulation.RChoiceHasBoard) baseQuestionRegulation else null
            hasBoardChoice?.let {
                hasBoardChoice.rTypeId = REGULATION_TYPE.CHOICE_HAS_BOARD
                parseChoiceHasBoardRegulation(question,hasBoardChoice)
            }
        }else
        if(regulationClass == BaseRegulation.RLiveOpenEndedChoice::class.java){
            // No rTypeId is assigned here. getPostTime reaches this class only when the regulation
            // already carries LIVE_OPEN_ENDED_CHOICE.
            var openEndedChoice = if(baseQuestionRegulation is BaseRegulation.RLiveOpenEndedChoice) baseQuestionRegulation else null
            openEndedChoice?.let {
                parseLiveOpenEndedChoiceRegulation(question,openEndedChoice)
            }
        }else
        if(regulationClass == BaseRegulation.RChoiceNoBoard::class.java){
            var noBoardChoice = if(baseQuestionRegulation is BaseRegulation.RChoiceNoBoard) baseQuestionRegulation else null
            noBoardChoice?.let {
                noBoardChoice.rTypeId = REGULATION_TYPE.CHOICE_NO_BOARD
                parseChoiceNoBoardRegulation(question,noBoardChoice)
            }
        }else
        if(regulationClass == BaseRegulation.RDragSelect::class.java){
            var dragSelect = if(baseQuestionRegulation is BaseRegulation.RDragSelect) baseQuestionRegulation else null
            dragSelect?.let {
                dragSelect.rTypeId = REGULATION_TYPE.DRAG_SELECT
                parseDragSelectRegulation(question, dragSelect)
            }
        }else
        if(regulationClass == BaseRegulation.RLanteLorPictureStage::class.java){
            var lanteLorPicture = if(baseQuestionRegulation is BaseRegulation.RLanteLorPictureStage) baseQuestionRegulation else null
            lanteLorPicture?.let {
                lanteLorPicture.rTypeId = REGULATION_TYPE.LANTELOR_PICTURE
                parseLanteLorPictureRegulation(question, lanteLorPicture)
            }
        }else
        if(regulationClass == BaseRegulation.RLanteLorPictureBookReadStage::class.java){
            var lanteLorPictureRead = if(baseQuestionRegulation is BaseRegulation.RLanteLorPictureBookReadStage) baseQuestionRegulation else null
            lanteLorPictureRead?.let {
                lanteLorPictureRead.rTypeId = REGULATION_TYPE.LANTELOR_PICTURE_READ
                parseLanteLorPictureReadRegulation(question, lanteLorPictureRead)
            }
        }else
        if(regulationClass == BaseRegulation.RLine::class.java){
            var line = if(baseQuestionRegulation is BaseRegulation.RLine) baseQuestionRegulation else null
            line?.let {
                line.rTypeId = REGULATION_TYPE.LINE
                parseLineRegulation(question,line)
            }
        }else
        if(regulationClass == BaseRegulation.RLineRead::class.java){
            var lineRead = if(baseQuestionRegulation is BaseRegulation.RLineRead) baseQuestionRegulation else null
            lineRead?.let {
                lineRead.rTypeId = REGULATION_TYPE.LINEREAD
                parseLineReadRegulation(question, lineRead)
            }
        }else
        if(regulationClass == BaseRegulation.RFind::class.java){
            var find = if(baseQuestionRegulation is BaseRegulation.RFind) baseQuestionRegulation else null
            find?.let {
                find.rTypeId = REGULATION_TYPE.FIND
                parseFindRegulation(question, find)
            }
        }else
        if(regulationClass == BaseRegulation.RDragFill::class.java){
            var dragFill = if(baseQuestionRegulation is BaseRegulation.RDragFill) baseQuestionRegulation else null
            dragFill?.let {
                dragFill.rTypeId = REGULATION_TYPE.DRAG_FILL
                parseDragFillRegulation(question, dragFill)
            }
        }else
        if(regulationClass == BaseRegulation.RReadWord::class.java){
            var readWord = if(baseQuestionRegulation is BaseRegulation.RReadWord) baseQuestionRegulation else null
            readWord?.let {
                readWord.rTypeId = REGULATION_TYPE.READ_WORD
                parseReadWordRegulation(question, readWord)
            }
        }else
        if(regulationClass == BaseRegulation.RWebH5GameMain::class.java){
            var h5GameMain = if(baseQuestionRegulation is BaseRegulation.RWebH5GameMain) baseQuestionRegulation else null
            h5GameMain?.let {
                h5GameMain.rTypeId = REGULATION_TYPE.WEBH5GAMEMAIN
                parseH5GameMainRegulation(question, h5GameMain)
            }
        }else
        if(regulationClass == BaseRegulation.RMindMapFind::class.java){
            var mindMapFind = if(baseQuestionRegulation is BaseRegulation.RMindMapFind) baseQuestionRegulation else null
            mindMapFind?.let {
                // parseMindMapRegulation writes MIND_MAP again and also copies questionOrder, so
                // the assignment here and the one inside the parser agree.
                mindMapFind.rTypeId = REGULATION_TYPE.MIND_MAP
                parseMindMapRegulation(question, mindMapFind)
            }
        }else
        if(regulationClass == BaseRegulation.RReadPictureBooks::class.java){
            var readPictureBooks = if(baseQuestionRegulation is BaseRegulation.RReadPictureBooks) baseQuestionRegulation else null
            readPictureBooks?.let {
                readPictureBooks.rTypeId = REGULATION_TYPE.READ_PICTURE_BOOKS
                parseReadPictureBooksRegulation(question, readPictureBooks)
            }
        }else
        if(regulationClass == BaseRegulation.RWordCardsCollect::class.java){
            var wordCardsCollect = if(baseQuestionRegulation is BaseRegulation.RWordCardsCollect) baseQuestionRegulation else null
            wordCardsCollect?.let {
                // parseCollectWordCardsRegulation overwrites this with READ_COLLECT_WORD_CARDS as
                // its first step, and that later value is the one getPostTime matches for
                // word-card collection.
                wordCardsCollect.rTypeId = REGULATION_TYPE.READ_PICTURE_BOOKS
                parseCollectWordCardsRegulation(question,wordCardsCollect)
            }
        }else
        if(regulationClass == BaseRegulation.RSmallGame::class.java){
            var smallGame = if(baseQuestionRegulation is BaseRegulation.RSmallGame) baseQuestionRegulation else null
            smallGame?.let{
                smallGame.rTypeId = REGULATION_TYPE.SMALL_GAME
                parseSmallGameRegulation(question,smallGame)
            }
        }else
        if(regulationClass == BaseRegulation.RFindWord::class.java){
            var findWord = if(baseQuestionRegulation is BaseRegulation.RFindWord) baseQuestionRegulation else null
            findWord?.let{
                findWord.rTypeId = REGULATION_TYPE.FIND_WORD
                parseFindWordRegulation(question,findWord)
            }
        }else
        if(regulationClass == BaseRegulation.RReviewLiveChoice::class.java){
            var reviewLiveChoice = if(baseQuestionRegulation is BaseRegulation.RReviewLiveChoice) baseQuestionRegulation else null
            reviewLiveChoice?.let{
                reviewLiveChoice.rTypeId = REGULATION_TYPE.REVIEW_LIVE_CHOICE
                parseReviewLiveChoiceRegulation(question,reviewLiveChoice)
            }
        }else
        if(regulationClass == BaseRegulation.RReviewLiveVoice::class.java){
            var reviewLiveVoice = if(baseQuestionRegulation is BaseRegulation.RReviewLiveVoice) baseQuestionRegulation else null
            reviewLiveVoice?.let{
                reviewLiveVoice.rTypeId = REGULATION_TYPE.REVIEW_LIVE_VOICE
                parseReviewLiveVoiceRegulation(question,reviewLiveVoice)
            }
        }else
        if(regulationClass == BaseRegulation.RReviewLiveBadge::class.java){
            var reviewLiveBadge = if(baseQuestionRegulation is BaseRegulation.RReviewLiveBadge) baseQuestionRegulation else null
            reviewLiveBadge?.let{
                reviewLiveBadge.rTypeId = REGULATION_TYPE.REVIEW_LIVE_BADGE
                parseReviewLiveBadgeRegulation(question,reviewLiveBadge)
            }
        }else
        if(regulationClass == BaseRegulation.RLiveInteract::class.java){
            var liveInteract = if(baseQuestionRegulation is BaseRegulation.RLiveInteract) baseQuestionRegulation else null
            liveInteract?.let{
                liveInteract.rTypeId = REGULATION_TYPE.LIVE_INTERACT
                parseLiveInteractRegulation(question,liveInteract)
            }
        }else
        if(regulationClass == BaseRegulation.RLiveOfflineInteract::class.java){
            var liveOfflineInteract = if(baseQuestionRegulation is BaseRegulation.RLiveOfflineInteract) baseQuestionRegulation else null
            liveOfflineInteract?.let{
                liveOfflineInteract.rTypeId = REGULATION_TYPE.LIVE_OFFLINE_INTERACT
                parseLiveOfflineInteractRegulation(question,liveOfflineInteract)
            }
        }else
        if(regulationClass == BaseRegulation.RLiveRollCall::class.java){
            var liveRollCall = if(baseQuestionRegulation is BaseRegulation.RLiveRollCall) baseQuestionRegulation else null
            liveRollCall?.let{
                liveRollCall.rTypeId = REGULATION_TYPE.LIVE_ROLL_CALL
                parseLiveRollCallRegulation(question,liveRollCall)
            }
        }else
        if(regulationClass == BaseRegulation.RLiveSelfIntroduction::class.java){
            var liveSelfIntroduction = if(baseQuestionRegulation is BaseRegulation.RLiveSelfIntroduction) baseQuestionRegulation else null
            liveSelfIntroduction?.let{
                liveSelfIntroduction.rTypeId = REGULATION_TYPE.LIVE_SELF_INTRODUCTION
                parseLiveSelfIntroductionRegulation(question,liveSelfIntroduction)
            }
        }else
        if(regulationClass == BaseRegulation.RLiveOfflineSelfIntroduction::class.java){
            var liveOfflineSelfIntroduction = if(baseQuestionRegulation is BaseRegulation.RLiveOfflineSelfIntroduction) baseQuestionRegulation else null
            liveOfflineSelfIntroduction?.let{
                liveOfflineSelfIntroduction.rTypeId = REGULATION_TYPE.LIVE_OFFLINE_SELF_INTRODUCTION
                parseLiveOfflineSelfIntroductionRegulation(question,liveOfflineSelfIntroduction)
            }
        }else
        if(regulationClass == BaseRegulation.RTextChoice::class.java){
            var textChoice = if(baseQuestionRegulation is BaseRegulation.RTextChoice) baseQuestionRegulation else null
            textChoice?.let{
                textChoice.rTypeId = REGULATION_TYPE.TEXT_CHOICE
                parseTextChoiceRegulation(question,textChoice)
            }
        }else
        if(regulationClass == BaseRegulation.RLiveAppear::class.java){
            var liveAppear = if(baseQuestionRegulation is BaseRegulation.RLiveAppear) baseQuestionRegulation else null
            liveAppear?.let{
                liveAppear.rTypeId = REGULATION_TYPE.LIVE_APPEAR
                parseLiveAppearRegulation(question,liveAppear)
            }
        }else
        if(regulationClass == BaseRegulation.RLiveOpenMic::class.java){
            var liveOpenMic = if(baseQuestionRegulation is BaseRegulation.RLiveOpenMic) baseQuestionRegulation else null
            liveOpenMic?.let{
                liveOpenMic.rTypeId = REGULATION_TYPE.OPEN_MIC
                parseLiveOpenMicRegulation(question,liveOpenMic)
            }
        }else
        if(regulationClass == BaseRegulation.RLanteLorHanZiPinYin::class.java){
            var lanteLorHanZiPinYin = if(baseQuestionRegulation is BaseRegulation.RLanteLorHanZiPinYin) baseQuestionRegulation else null
            lanteLorHanZiPinYin?.let{
                // All six LanteLor game classes share rTypeId HanZiPinYin. getPostTime's
                // HanZiPinYin case tests each of these classes, so their timeStamp is still
                // returned. The last TIMESTAMP entry that parses wins; an unparsable one is
                // printed and the earlier value kept.
                lanteLorHanZiPinYin.rTypeId = REGULATION_TYPE.HanZiPinYin
                for (qExtend in question.qExtend) {
                    if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                        try{
                            lanteLorHanZiPinYin.timeStamp = (qExtend.content).toLong()
                        }catch (e:NumberFormatException){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }else
        if(regulationClass == BaseRegulation.RLanteLorJigsaw::class.java){
            // Same handling as the HanZiPinYin branch above: the shared rTypeId, and TIMESTAMP
            // parsed from qExtend with the last parsable entry kept.
            var lanteLorJigsaw = if(baseQuestionRegulation is BaseRegulation.RLanteLorJigsaw) baseQuestionRegulation else null
            lanteLorJigsaw?.let{
                lanteLorJigsaw.rTypeId = REGULATION_TYPE.HanZiPinYin
                for (qExtend in question.qExtend) {
                    if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                        try{
                            lanteLorJigsaw.timeStamp = (qExtend.content).toLong()
                        }catch (e:NumberFormatException){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }else
        if(regulationClass == BaseRegulation.RLanteLorEatFruit::class.java){
            var lanteLorEatFruit = if(baseQuestionRegulation is BaseRegulation.RLanteLorEatFruit) baseQuestionRegulation else null
            lanteLorEatFruit?.let{
                lanteLorEatFruit.rTypeId = REGULATION_TYPE.HanZiPinYin
                for (qExtend in question.qExtend) {
                    if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                        try{
                            lanteLorEatFruit.timeStamp = (qExtend.content).toLong()
                        }catch (e:NumberFormatException){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }else
        if(regulationClass == BaseRegulation.RLanteLorBubbleJab::class.java){
            var lanteLorBubbleJab = if(baseQuestionRegulation is BaseRegulation.RLanteLorBubbleJab) baseQuestionRegulation else null
            lanteLorBubbleJab?.let{
                lanteLorBubbleJab.rTypeId = REGULATION_TYPE.HanZiPinYin
                for (qExtend in question.qExtend) {
                    if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                        try{
                            lanteLorBubbleJab.timeStamp = (qExtend.content).toLong()
                        }catch (e:NumberFormatException){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }else
        if(regulationClass == BaseRegulation.RLanteLorClassify::class.java){
            var lanteLorClassify = if(baseQuestionRegulation is BaseRegulation.RLanteLorClassify) baseQuestionRegulation else null
            lanteLorClassify?.let{
                lanteLorClassify.rTypeId = REGULATION_TYPE.HanZiPinYin
                for (qExtend in question.qExtend) {
                    if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                        try{
                            lanteLorClassify.timeStamp = (qExtend.content).toLong()
                        }catch (e:NumberFormatException){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }else
        if(regulationClass == BaseRegulation.RLanteLorRailRepair::class.java){
            var lanteLorRailRepair = if(baseQuestionRegulation is BaseRegulation.RLanteLorRailRepair) baseQuestionRegulation else null
            lanteLorRailRepair?.let{
                lanteLorRailRepair.rTypeId = REGULATION_TYPE.HanZiPinYin
                for (qExtend in question.qExtend) {
                    if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                        try{
                            lanteLorRailRepair.timeStamp = (qExtend.content).toLong()
                        }catch (e:NumberFormatException){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }else
        if(regulationClass == BaseRegulation.RLiveInteractFollow::class.java){
            // This branch and the four that follow (follow evaluator, playback, video talk,
            // interact V3) set no rTypeId. getPostTime can only return their timestamps when the
            // regulation already carries the matching rTypeId.
            var liveInteractFollow = if(baseQuestionRegulation is BaseRegulation.RLiveInteractFollow) baseQuestionRegulation else null
            liveInteractFollow?.let{
                parseLiveInteractFollowRegulation(question, liveInteractFollow)
            }
        }else
        if(regulationClass == BaseRegulation.RLiveFollowEvaluator::class.java){
            var liveFollowEvaluator = if(baseQuestionRegulation is BaseRegulation.RLiveFollowEvaluator) baseQuestionRegulation else null
            liveFollowEvaluator?.let{
                parseLiveFollowEvaluatorRegulation(question, liveFollowEvaluator)
            }
        }else
        if(regulationClass == BaseRegulation.RLivePlayBack::class.java){
            var livePlayBack = if(baseQuestionRegulation is BaseRegulation.RLivePlayBack) baseQuestionRegulation else null
            livePlayBack?.let{
                parseLivePlaybackRegulation(question, livePlayBack)
            }
        }else
        if(regulationClass == BaseRegulation.RHitHand::class.java){
            var hitHand = if(baseQuestionRegulation is BaseRegulation.RHitHand) baseQuestionRegulation else null
            hitHand?.let{
                hitHand.rTypeId = REGULATION_TYPE.HITHANDS
                parseHitHandsRegulation(question, hitHand)
            }
        }else
        if(regulationClass == BaseRegulation.RVideoTalk::class.java){
            var videoTalk = if(baseQuestionRegulation is BaseRegulation.RVideoTalk) baseQuestionRegulation else null
            videoTalk?.let{
                parseVideoTalkRegulation(question, videoTalk)
            }
        }else
        if(regulationClass == BaseRegulation.RLiveInteractV3::class.java){
            var liveInteractV3 = if(baseQuestionRegulation is BaseRegulation.RLiveInteractV3) baseQuestionRegulation else null
            liveInteractV3?.let{
                parseLiveInteractV3Regulation(question, liveInteractV3)
            }
        }

        // The non-null assertion only throws when baseQuestionRegulation is null. That happens
        // only when no regulation was passed in and the factory also returned none.
        return baseQuestionRegulation!!
    }

    /**
     * Reads the V3 live-interaction settings from qBody and the timestamp from qExtend. The
     * regulation parameter is nullable, so every write goes through ?. and a null argument makes
     * the whole method a no-op. Only the two silent-wait times are guarded against bad numbers.
     */
    private fun parseLiveInteractV3Regulation(question: Question, liveInteractV3: BaseRegulation.RLiveInteractV3?) {
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.INCORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答错了 端侧静默时间
                try {
                    // The value is stored as a Long, while startSilentWaitTime below is parsed as
                    // an Int. A number too large for Int would fail there but not here.
                    liveInteractV3?.inCorrectEndSilentWaitTime = (qBody.content).toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveInteractV3 parse inCorrectEndSilentWaitTime error: ${e.message}")
                }
            } else if(type == TYPE_ENUM.START_SILENT_WAIT_TIME.typeNameStr) {
                // 开始学生静默时间
                try {
                    liveInteractV3?.startSilentWaitTime = qBody.content.toInt()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveInteractV3 parse startSilentWaitTime error: ${e.message}")
                }
            } else if(type == TYPE_ENUM.CAPABILITY_TYPE.typeNameStr) {
                liveInteractV3?.capabilityType = qBody.content
            } else if(type == TYPE_ENUM.EVALUATION_METHOD.typeNameStr) {
                liveInteractV3?.evaluationMethod = qBody.content
            } else if(type == TYPE_ENUM.KNOWLEDGE_POINT.typeNameStr) {
                liveInteractV3?.knowledgePoint = qBody.content
            } else if(type == TYPE_ENUM.LISTENVIDEOURL.typeNameStr ) {
                // The same content string is resolved twice: once to a local file path and once to
                // its origin URL. Both are kept so the video can be played from disk or from its
                // source.
                liveInteractV3?.listenVideoUrl = ResourceManager.getResourceFileAbsolutePath(qBody.content)
                liveInteractV3?.originalListenVideoUrl = ResourceManager.getResourceOriginUrl(qBody.content)
            } else if(type == TYPE_ENUM.AI_DIALOG_PRAISE_VIDEO.typeNameStr) {
                liveInteractV3?.aiDialogPraiseVideo = ResourceManager.getResourceFileAbsolutePath(qBody.content)
                liveInteractV3?.originalAIDialogPraiseVideo = ResourceManager.getResourceOriginUrl(qBody.content)
            } else if(type == TYPE_ENUM.PRAISE_VIDEO_TYPE.typeNameStr) {
                liveInteractV3?.praiseVideoType = qBody.content
            } else if(type == TYPE_ENUM.AI_DIALOG_PROMPT_GROUP.typeNameStr) {
                // No try/catch surrounds this toInt, or the MAX_INTERACTION and QEVALLANG
                // conversions below, so non-numeric content throws NumberFormatException out of
                // parse.
                liveInteractV3?.aiReviewPromptGroup = qBody.content.toInt()
            } else if(type == TYPE_ENUM.AI_DIALOG_PROMPT_CONTENT.typeNameStr) {
                liveInteractV3?.aiDialogPromptContent = qBody.content
            } else if(type == TYPE_ENUM.MAX_INTERACTION.typeNameStr) {
                liveInteractV3?.maxInteraction = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QEVALLANG.typeNameStr) {
                liveInteractV3?.qEvalLang = qBody.content.toInt()
            }
        }

        // Every TIMESTAMP entry is tried in order. A later parsable one overwrites an earlier one,
        // and an unparsable one leaves the previous value in place.
        for (qExtend in question.qExtend) {
            if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try{
                    liveInteractV3?.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Fills the video-talk regulation in three passes: scalar settings from qBody, the timestamp
     * from qExtend, then the trigger-image flag and word-to-image pairs from every selection's
     * body.
     */
    private fun parseVideoTalkRegulation(question: Question, videoTalk: BaseRegulation.RVideoTalk?) {
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.TOTALDURATION.typeNameStr) {
                try {
                    // Only totalDuration is guarded; MAX_INTERACTION, AI_DIALOG_PROMPT_GROUP,
                    // REVIEW_TYPE and AI_REVIEW_PROMPT_GROUP call toInt bare and throw on
                    // non-numeric content.
                    videoTalk?.totalDuration = qBody.content.toInt()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            } else if(type == TYPE_ENUM.REVIEW_AUDIO.typeNameStr) {
                // reviewAudio and qBgImage keep the raw content string; unlike other parsers, this
                // one does not resolve them through ResourceManager.
                videoTalk?.reviewAudio = qBody.content
            } else if(type == TYPE_ENUM.MAX_INTERACTION.typeNameStr) {
                videoTalk?.maxInteraction = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QBGIMAGE.typeNameStr) {
                videoTalk?.qBgImage = qBody.content
            } else if(type == TYPE_ENUM.AI_DIALOG_PROMPT_GROUP.typeNameStr) {
                videoTalk?.AIDialogPromptGroup = qBody.content.toInt()
            } else if(type == TYPE_ENUM.REVIEW_TYPE.typeNameStr) {
                videoTalk?.reviewType = qBody.content.toInt()
            } else if(type == TYPE_ENUM.AI_REVIEW_PROMPT_GROUP.typeNameStr) {
                videoTalk?.AIReviewPromptGroup = qBody.content.toInt()
            }
        }

        for (qExtend in question.qExtend) {
            if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try{
                    videoTalk?.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            }
        }

        // Settings here come from inside qSelection rather than qBody. Several selections can each
        // set isTriggerImage, and the last one seen decides it.
        for (qSelection in question.qSelection) {
            for (qBody in qSelection.body) {
                var type = qBody.typeEnum
                if (type == TYPE_ENUM.IS_TRIGGER_IMAGE.typeNameStr) {
                    // Only the exact value 1 turns the flag on; for example "1" gives true and "2"
                    // gives false. Non-numeric content throws NumberFormatException, because no
                    // try/catch surrounds this call.
                    videoTalk?.isTriggerImage = qBody.content.toInt() == 1
                } else if(type == TYPE_ENUM.TRIGGER_IMAGE_LIST.typeNameStr) {
                    // A TRIGGER_IMAGE_LIST entry nests one level deeper. Each child field holds a
                    // KEY_WORD and a TIP_IMAGE subfield, and the pair is collected from those
                    // subfields.
                    for (field in qBody.body) {
                        // word and image reset for every field, so a pair never borrows a value
                        // left over from the previous field.
                        var word = ""
                        var image = ""
                        for (subField in field.body) {
                            if (subField.typeEnum == TYPE_ENUM.KEY_WORD.typeNameStr) {
                                word = subField.content
                            } else if (subField.typeEnum == TYPE_ENUM.TIP_IMAGE.typeNameStr) {
                                image = subField.content
                            }
                        }
                        // A pair is stored only when both parts are present and not blank. For
                        // example, word "cat" with an empty image is dropped. If triggerImageList
                        // is null, the ?. skips the put silently.
                        if (!word.isNullOrBlank() && !image.isNullOrBlank()) {
                            videoTalk?.triggerImageList?.put(word, image)
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies identity fields from the question onto the regulation. parse calls this before any
     * type-specific parser, so those parsers and getPostTime can rely on qTypeId and questionId
     * being set.
     */
    private fun parseCommonRegulation(question: Question, regulation: BaseRegulation) {
        regulation.qTypeId = question.qTypeId
        regulation.questionId = question.questionId
        regulation.qTypeName = question.qTypeName
        regulation.qName = question.qname
    }


    /**
     * 解析音画
     */
    private fun parseReadPoemRegulation(question: Question, poemRegulation: BaseRegulation.RReadPoem){
        // Each qBody type maps to one field, so a repeated type keeps its last value. Resource
        // names such as qAudio and qImage are stored raw, not resolved to local paths.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.QAUDIO.typeNameStr) {
                poemRegulation.qAudio =qBody.content
            } else if (type == TYPE_ENUM.QTEXT.typeNameStr) {
                poemRegulation.qText = qBody.content
            }  else if (type == TYPE_ENUM.QIMAGE.typeNameStr) {
                poemRegulation.qImage = qBody.content

            } else if (type == TYPE_ENUM.TOTALDURATION.typeNameStr) {
                try{
                    // totalDuration is parsed as a Double here, so fractional values such as
                    // "12.5" are accepted. A bad value is printed and the field keeps its previous
                    // value.
                    poemRegulation.totalDuration = (qBody.content).toDouble()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.QJSON.typeNameStr) {
                poemRegulation.qJson = qBody.content

            }
        }
        // Only timeStamp is read from qExtend; this parser reads no stop timestamp, and getEndTime
        // has no READ_POEM case, so the end time for this type is -1.
        for (qExtend in question.qExtend){
            if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr){
                try{
                    poemRegulation.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            }
        }

    }
    /**
     * 解析画外音
     */
    private fun parsePictureReadRegulation(question: Question, pictureRegulation: BaseRegulation.RPictureRead){
        // Fills the picture-read fields from qBody alone, with no qExtend pass. The PICTURE_READ
        // rTypeId has no case in getPostTime or getEndTime, so both return -1 for this type.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.QHBAUDIO.typeNameStr) {
                pictureRegulation.qHbAudio =qBody.content

            } else if (type == TYPE_ENUM.QHBTEXT.typeNameStr) {
                pictureRegulation.qHbText =qBody.content

            } else if (type == TYPE_ENUM.QHBIMAGE.typeNameStr) {
                pictureRegulation.qHbImage =qBody.content

            } else if (type == TYPE_ENUM.QHBEVALLANG.typeNameStr) {
                // The evaluation language is converted with a bare toInt, so non-numeric content
                // throws out of parse. Only the duration below is guarded.
                pictureRegulation.qEvalLang = qBody.content.toInt()

            } else if (type == TYPE_ENUM.QHBDURATION.typeNameStr) {
                try{
                    pictureRegulation.qHbDuration = qBody.content.toDouble()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.QJSON.typeNameStr) {
                pictureRegulation.qJson = qBody.content
            }
        }
    }
    /**
     * 解析视频播放 + 语音评测
     */
    private fun parseVideoVoiceRegulation(question: Question, videoVoiceRegulation: BaseRegulation.RVideoVoice){
        // Reads duration and video state from qBody, then the ready and start timestamps from
        // qExtend. getPostTime reads readyTimeStamp for this class when its rTypeId is
        // VIDEO_VOICE_OPEN.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.TOTALDURATION.typeNameStr) {
                try {
                    videoVoiceRegulation.totalDuration = qBody.content.toInt()
                }catch (e:NumberFormatException){
                    XLog.d(TAG, "VideoVoiceRegulation, totalDuration is not int")
                }
            } else if (type == TYPE_ENUM.VIDEOSTATE.typeNameStr) {
                // Unlike totalDuration above, videoState has no try/catch, so a non-numeric value
                // throws NumberFormatException out of parse.
                videoVoiceRegulation.videoState = (qBody.content).toInt()
            }
        }
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            // The ready and start timestamps are each guarded separately, so a bad value in one
            // leaves the other unaffected.
            if (type == TYPE_ENUM.READYTIMESTAMP.typeNameStr) {
                try {
                    videoVoiceRegulation.readyTimeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    XLog.d(TAG, "VideoVoiceRegulation, totalDuration is not int")
                }
            } else if (type == TYPE_ENUM.STARTTIMESTAMP.typeNameStr) {
                try {
                    videoVoiceRegulation.startTimeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    XLog.d(TAG, "VideoVoiceRegulation, totalDuration is not int")
                }
            }

        }
    }

    /**
     * 解析直播开放式选择
     */
    private fun parseLiveOpenEndedChoiceRegulation(question: Question, liveOpenEndedChoiceRegulation: BaseRegulation.RLiveOpenEndedChoice){
        // Maps the open-ended choice entries to one field each: three selectable images, the
        // numbered, lettered and correct/wrong feedback videos, and a listen video. Every URL is
        // stored as the raw content string, with no ResourceManager resolution.
        var type:String
        for (qBody in question.qBody) {
            type = qBody.typeEnum
            if (type == TYPE_ENUM.LISTENVIDEOURL.typeNameStr) {
                liveOpenEndedChoiceRegulation.listenVideoUrl = qBody.content
            } else if (type == TYPE_ENUM.TOTALDURATION.typeNameStr) {
                try {
                    liveOpenEndedChoiceRegulation.totalDuration = (qBody.content).toInt()
                }catch (e:NumberFormatException){
                    XLog.d(TAG, "qid: ${question.questionId} totalDuration is not int")
                }
            } else if (type == TYPE_ENUM.SELECT_TYPE.typeNameStr) {
                // selectType is converted with a bare toInt, so non-numeric content throws
                // NumberFormatException. totalDuration above logs the question id and carries on
                // instead.
                liveOpenEndedChoiceRegulation.selectType = (qBody.content).toInt()
            } else if (type == TYPE_ENUM.NO_SELECT_VIDEO.typeNameStr){
                liveOpenEndedChoiceRegulation.noSelectVideo = qBody.content
            } else if (type == TYPE_ENUM.SELECT_IMAGE_ONE.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectImage1 = qBody.content
            } else if (type == TYPE_ENUM.SELECT_IMAGE_TWO.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectImage2 = qBody.content
            } else if (type == TYPE_ENUM.SELECT_IMAGE_THREE.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectImage3 = qBody.content
            } else if (type == TYPE_ENUM.SELECT_VIDEO_ONE.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectVideo1 = qBody.content
            } else if (type == TYPE_ENUM.SELECT_VIDEO_TWO.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectVideo2 = qBody.content
            } else if (type == TYPE_ENUM.SELECT_VIDEO_THREE.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectVideo3 = qBody.content
            } else if (type == TYPE_ENUM.SELECT_VIDEO_A.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectVideoA = qBody.content
            } else if (type == TYPE_ENUM.SELECT_VIDEO_B.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectVideoB = qBody.content
            } else if (type == TYPE_ENUM.SELECT_VIDEO_C.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectVideoC = qBody.content
            } else if (type == TYPE_ENUM.SELECT_VIDEO_CORRECT.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectVideoCorrect = qBody.content
            } else if (type == TYPE_ENUM.SELECT_VIDEO_WRONG.typeNameStr) {
                liveOpenEndedChoiceRegulation.selectVideoWrong = qBody.content
            }
        }
        // The last parsable TIMESTAMP wins. A bad one is logged with the question id and leaves
        // the earlier value in place.
        for (qExtend in question.qExtend) {
            if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    liveOpenEndedChoiceRegulation.timeStamp =
                        qExtend.content.toLong()
                } catch (e: NumberFormatException) {
                    XLog.d(TAG, "qid: ${question.questionId} timeStamp is not long")
                }
            }
        }
    }

    /**
     * 解析话外音
     */
    private fun parseVoiceRegulation(question: Question, voiceRegulation: BaseRegulation.RVoice){
        // Copies the voice settings from qBody and four timestamps from qExtend. It then derives
        // defaults and the layout: qAnswerText falls back to qText, a QIMAGE entry implies a board
        // and background, modelType follows from the two flags, and hasSmallVoice is set when
        // there is neither text nor image.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.CAPABILITY_TYPE.typeNameStr) {
                voiceRegulation.capabilityType = qBody.content

            } else if (type == TYPE_ENUM.EVALUATION_METHOD.typeNameStr) {
                voiceRegulation.evaluationMethod = qBody.content

            } else if (type == TYPE_ENUM.KNOWLEDGE_POINT.typeNameStr) {
                voiceRegulation.knowledgePoint = qBody.content

            } else if (type == TYPE_ENUM.QAUDIO.typeNameStr) {
                voiceRegulation.qAudio = qBody.content

            } else if (type == TYPE_ENUM.QTEXT.typeNameStr) {
                voiceRegulation.qText = qBody.content

            } else if (type == TYPE_ENUM.QANSWERTEXT.typeNameStr) {
                voiceRegulation.qAnswerText = qBody.content

            } else if (type == TYPE_ENUM.EVALUATESTATE.typeNameStr) {
                // evaluateState, qIsAudioPlayAuto and qEvalLang use bare toInt calls, so
                // non-numeric content for any of them throws out of parse. Only totalDuration and
                // videoState are guarded.
                voiceRegulation.evaluateState = qBody.content.toInt()

            } else if (type == TYPE_ENUM.QIMAGE.typeNameStr) {
                voiceRegulation.qImage = qBody.content
                // Seeing a QIMAGE entry is what marks the question as having a board, even when
                // its content is empty. getPostTime uses this flag to choose timeStamp over
                // readyTimeStamp.
                voiceRegulation.hasBoard = true
            } else if (type == TYPE_ENUM.TOTALDURATION.typeNameStr) {
                try {
                    voiceRegulation.totalDuration = (qBody.content).toDouble()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.VIDEOSTATE.typeNameStr) {
                try {
                    voiceRegulation.videoState = (qBody.content).toInt()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.QISAUDIOPLAYAUTO.typeNameStr) {
                voiceRegulation.qIsAudioPlayAuto = (qBody.content).toInt()
            }
            else if (type == TYPE_ENUM.QEVALLANG.typeNameStr) {
                voiceRegulation.qEvalLang = qBody.content.toInt()
            }
        }

        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    voiceRegulation.timeStamp =
                        (qExtend.content).toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    voiceRegulation.stopTimeStamp =
                        (qExtend.content).toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STARTTIMESTAMP.typeNameStr) {
                try {
                    voiceRegulation.startTimeStamp =
                        (qExtend.content).toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.READYTIMESTAMP.typeNameStr) {
                try {
                    voiceRegulation.readyTimeStamp =
                        (qExtend.content).toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                // needToReady is set whenever a READYTIMESTAMP entry exists, including when its
                // content failed to parse and readyTimeStamp kept its old value.
                voiceRegulation.needToReady = true
            }
        }
        // With no QANSWERTEXT entry, the answer text falls back to the question text. For example,
        // qText "apple" with an empty qAnswerText gives qAnswerText "apple".
        if (voiceRegulation.qAnswerText.isEmpty()){
            voiceRegulation.qAnswerText = voiceRegulation.qText
        }
        // A board always forces a background. Without a board, hasBackground keeps whatever value
        // the regulation already had.
        if(voiceRegulation.hasBoard){
            voiceRegulation.hasBackground = true
        }

        // With a board, both flags are true and the first branch gives TYPE_BOARD_BG. Without a
        // board, the result is TYPE_NOBOARD_BG or TYPE_NOBOARD_NOBG, depending on the pre-existing
        // hasBackground value.
        if (voiceRegulation.hasBoard&&voiceRegulation.hasBackground){
            voiceRegulation.modelType = VoiceModelType.TYPE_BOARD_BG
        }else if (voiceRegulation.hasBackground){
            voiceRegulation.modelType = VoiceModelType.TYPE_NOBOARD_BG
        }else if (voiceRegulation.hasBoard){
            voiceRegulation.modelType = VoiceModelType.TYPE_BOARD_NOBG
        }else{
            voiceRegulation.modelType = VoiceModelType.TYPE_NOBOARD_NOBG
        }
        // The small-voice mode is set only when both text and image are null or empty. The flag is
        // never cleared here, so an earlier true value stays.
        if (voiceRegulation.qText.isNullOrEmpty()&&voiceRegulation.qImage.isNullOrEmpty()){
            voiceRegulation.hasSmallVoice = true
        }

    }

    /**
     * 解析云板选择
     */
    private fun parseChoiceHasBoardRegulation(question: Question, choiceRegulation: BaseRegulation.RChoiceHasBoard){
        // Logs the whole question's string form at debug level before parsing.
        XLog.d(TAG,"parseChoiceHasBoardRegulation question:$question")
        // Empty content is skipped for every qBody type, so an empty entry never overwrites an
        // earlier value.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.QAUDIO.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    choiceRegulation.qAudio = qBody.content
                }
            } else if (type == TYPE_ENUM.QTEXT.typeNameStr) {
                // hasSem and qSemIsWord follow the last non-empty QTEXT or QIMAGE in order. For
                // example, text followed by image ends with qSemIsWord false.
                if (!TextUtils.isEmpty(qBody.content)) {
                    choiceRegulation.qText = qBody.content
                    choiceRegulation.hasSem = true
                    choiceRegulation.qSemIsWord = true
                }
            } else if (type == TYPE_ENUM.QIMAGE.typeNameStr) {
                if(!TextUtils.isEmpty(qBody.content)) {
                    choiceRegulation.qImage = qBody.content
                    choiceRegulation.hasSem = true
                    choiceRegulation.qSemIsWord = false
                }
            }
        }
        // Only timeStamp is read here. getEndTime has no CHOICE_HAS_BOARD case, so the end time
        // for this type is -1.
        for (qExtend in question.qExtend) {
            if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    choiceRegulation.timeStamp =
                        (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
        val textList = ArrayList<String>()
        val audioList = ArrayList<String>()
        val imageList = ArrayList<String>()
        // Options are flattened across all selections into three separate lists, in selection
        // order, so a list index does not necessarily match a selection's position.
        for (qSelection in question.qSelection) {
            for (qBody in qSelection.body) {
                val type = qBody.typeEnum
                if (type == TYPE_ENUM.SELECTTEXT.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        textList.add(qBody.content)
                        choiceRegulation.optionIsWord = true
                        // An optionType of 1 marks the answer. If several selections carry it, the
                        // last one visited wins. The answer stores the raw content string.
                        if (qSelection.optionType == 1) {
                            choiceRegulation.answer = qBody.content
                        }
                    }
                } else if (type == TYPE_ENUM.SELECTAUDIO.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        audioList.add(qBody.content)
                    }
                } else if (type == TYPE_ENUM.SELECTIMAGE.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        // optionIsWord reflects whichever of text or image was seen last. For
                        // example, a text option followed by an image option leaves it false.
                        choiceRegulation.optionIsWord = false
                        imageList.add(qBody.content)
                        if (qSelection.optionType == 1) {
                            choiceRegulation.answer = qBody.content
                        }
                    }
                }
            }
        }
        // These assignments replace any earlier lists on the regulation with fresh ones, so
        // calling parse twice does not accumulate options.
        choiceRegulation.selectAudio = audioList
        choiceRegulation.selectImage = imageList
        choiceRegulation.selectText = textList
    }

    /**
     * 解析无板块选择
     */
    private fun parseChoiceNoBoardRegulation(question: Question, choiceRegulation: BaseRegulation.RChoiceNoBoard){
        // Reads the no-board choice from qBody and qExtend, then splits image options into enabled
        // and unselected lists. getPostTime for CHOICE_NO_BOARD returns readyTimeStamp, not the
        // showTimeStamp read here.
        XLog.d(TAG,"parseChoiceNoBoardRegulation question:$question")
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.QAUDIO.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    choiceRegulation.qAudio = qBody.content
                }
            } else if (type == TYPE_ENUM.QTEXT.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    choiceRegulation.qText = qBody.content
                    choiceRegulation.hasSem = true
                    choiceRegulation.qSemIsWord = true
                }
            } else if (type == TYPE_ENUM.QIMAGE.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    // A QIMAGE entry fills boardImage here and does not touch hasSem or
                    // qSemIsWord, so only QTEXT can set those flags in this parser.
                    choiceRegulation.boardImage = qBody.content
                }
            } else if (type == TYPE_ENUM.QIMAGE.typeNameStr) {
                if(!TextUtils.isEmpty(qBody.content)) {
                    choiceRegulation.qImage = qBody.content
                    choiceRegulation.hasSem = true
                    choiceRegulation.qSemIsWord = false
                }
            }else if(type == TYPE_ENUM.QSUBJECT.typeNameStr){
                try {
                    // qSubject is stored as a number, and isGift is true only for 2. For example,
                    // "2" gives qSubject 2 and isGift true, while "abc" is printed and leaves both
                    // unchanged.
                    choiceRegulation.qSubject = qBody.content.toInt()
                    choiceRegulation.isGift = (qBody.content).toInt() == 2
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }  else if (type == TYPE_ENUM.TOTALDURATION.typeNameStr){
                try {
                    // totalDuration is an Int here, unlike the voice parser's Double, so a value
                    // such as "12.5" fails to parse and is only printed.
                    choiceRegulation.totalDuration = qBody.content.toInt()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            // The STARTTIMESTAMP entry fills showTimeStamp in this class. A parse failure keeps
            // the previous value.
            if (type == TYPE_ENUM.STARTTIMESTAMP.typeNameStr) {
                try {
                    choiceRegulation.showTimeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }else if (type == TYPE_ENUM.READYTIMESTAMP.typeNameStr) {
                try {
                    choiceRegulation.readyTimeStamp =
                        (qExtend.content).toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
        val textList = ArrayList<String>()
        val audioList = ArrayList<String>()
        //可选项图片
        val enableImageList = ArrayList<String>()
        //未选中的图片
        val unselectImageList = ArrayList<String>()
        // SELECTIMAGE entries go to enableImageList, and UNSELECTIMAGE entries to
        // unselectImageList. Both lists follow selection order.
        for (qSelection in question.qSelection) {
            for (qBody in qSelection.body) {
                val type = qBody.typeEnum
                if (type == TYPE_ENUM.SELECTTEXT.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        textList.add(qBody.content)
                        choiceRegulation.optionIsWord = true
                        if (qSelection.optionType == 1) {
                            choiceRegulation.answer = qBody.content
                        }
                    }
                } else if (type == TYPE_ENUM.SELECTAUDIO.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        audioList.add(qBody.content)
                    }
                } else if (type == TYPE_ENUM.SELECTIMAGE.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        choiceRegulation.optionIsWord = false
                        enableImageList.add(qBody.content)
                        if (qSelection.optionType == 1) {
                            choiceRegulation.answer = qBody.content
                        }
                    }
                }else if (type == TYPE_ENUM.UNSELECTIMAGE.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        unselectImageList.add(qBody.content)
                    }
                }
            }
        }
        choiceRegulation.selectAudio = audioList
        // selectImage receives the unselected images, not the SELECTIMAGE entries; those go to
        // selectEnableImage. Code that reads selectImage for this class gets the unselected
        // artwork.
        choiceRegulation.selectImage = unselectImageList
        choiceRegulation.selectText = textList
        choiceRegulation.selectEnableImage = enableImageList
    }

    /**
     * 解析连线
     */
    private fun parseLineRegulation(question: Question, lineRegulation: BaseRegulation.RLine){
        // Reads only the start and stop timestamps from qExtend. getPostTime and getEndTime return
        // them under the LINE rTypeId, and either one stays at its prior value if its entry is
        // missing or malformed.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    lineRegulation.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    lineRegulation.stopTimeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析课文连线
     */
    private fun parseLineReadRegulation(question: Question, lineReadRegulation: BaseRegulation.RLineRead){
        // The text-line variant reads the same pair of timestamps, keyed in getPostTime and
        // getEndTime by the LINEREAD rTypeId.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    lineReadRegulation.timeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    lineReadRegulation.stopTimeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析拖拽填空
     */
    private fun parseDragFillRegulation(question: Question, dragFillRegulation: BaseRegulation.RDragFill){
        // Drag-fill needs only its start and stop times here; any layout data is not read by this
        // parser.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    dragFillRegulation.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    dragFillRegulation.stopTimeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析智能朗读
     */
    private fun parseReadWordRegulation(question: Question, readWordRegulation: BaseRegulation.RReadWord){
        // Smart-read keeps the last parsable TIMESTAMP and STOPTIMESTAMP; an unparsable entry is
        // printed and the earlier value stays.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    readWordRegulation.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    readWordRegulation.stopTimeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析H5游戏
     */
    private fun parseH5GameMainRegulation(question: Question, h5GameMainRegulation: BaseRegulation.RWebH5GameMain){
        // For the H5 game, only timing comes from the question; getPostTime and getEndTime read
        // these two values under WEBH5GAMEMAIN.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    h5GameMainRegulation.timeStamp= (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    h5GameMainRegulation.stopTimeStamp= (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析思维导图
     */
    private fun parseMindMapRegulation(question: Question, mindMapRegulation: BaseRegulation.RMindMapFind){
        // Builds a mind map: prompt audio, text and image from qBody, then one child DTO per
        // selection. Audio and image names are resolved to local file paths, while text is kept as
        // given.
        var type:String
        mindMapRegulation.rTypeId = REGULATION_TYPE.MIND_MAP
        // questionOrder is copied along with the content; it is the only parser here that copies
        // the question's order onto the regulation.
        mindMapRegulation.questionOrder = question.questionOrder
        for (qBody in question.qBody) {
            type = qBody.typeEnum
            if (type == TYPE_ENUM.QAUDIO.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    mindMapRegulation.qAudio =
                        ResourceManager.getResourceFileAbsolutePath(
                            qBody.content
                        )
                }
            } else if (type == TYPE_ENUM.QTEXT.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    mindMapRegulation.qText = qBody.content
                }
            } else if (type == TYPE_ENUM.QIMAGE.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    mindMapRegulation.qImage =
                        ResourceManager.getResourceFileAbsolutePath(
                            qBody.content
                        )
                }
            }
        }
        // qExtend is not read, so timeStamp is never filled here. getPostTime for MIND_MAP returns
        // whatever timeStamp the regulation already had.
        val selectionList = ArrayList<MindMapChildSelectionDto>()
        for (qSelection in question.qSelection) {
            // A DTO is created for every selection, even one whose body has no recognised entries,
            // so the list size always equals the number of selections.
            val dto = MindMapChildSelectionDto()
            dto.optionIndex = qSelection.optionIndex
            for (qBody in qSelection.body) {
                type = qBody.typeEnum
                if (type == TYPE_ENUM.SELECT_MAIN_AUDIO.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        dto.selectMainAudio =
                            ResourceManager.getResourceFileAbsolutePath(
                                qBody.content
                            )
                    }
                } else if (type == TYPE_ENUM.SELECT_MAIN_TEXT.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        dto.selectMainText = qBody.content
                    }
                } else if (type == TYPE_ENUM.SELECTIMAGE.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        dto.selectImage =
                            ResourceManager.getResourceFileAbsolutePath(
                                qBody.content
                            )
                    }
                } else if (type == TYPE_ENUM.SELECTTEXT.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        dto.selectText = qBody.content
                    }
                } else if (type == TYPE_ENUM.SELECTAUDIO.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        dto.selectAudio =
                            ResourceManager.getResourceFileAbsolutePath(
                                qBody.content
                            )
                    }
                } else if (type == TYPE_ENUM.SELECT_DURATION.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        // SELECT_DURATION skips empty content, but non-numeric content still
                        // throws NumberFormatException out of parse.
                        dto.selectDuration = qBody.content.toInt()
                    }
                } else if (type == TYPE_ENUM.SELECT_AUDIO_ANALYSIS.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        dto.selectAudioAnalysis =
                            ResourceManager.getResourceFileAbsolutePath(
                                qBody.content
                            )
                    }
                } else if (type == TYPE_ENUM.SELECT_BODY_IMAGE.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        dto.selectBodyImage =
                            ResourceManager.getResourceFileAbsolutePath(
                                qBody.content
                            )
                    }
                }
            }
            // Each DTO keeps its selection's optionIndex, so code that shows the children can
            // reorder them without relying on list position.
            selectionList.add(dto)
        }
        mindMapRegulation.selectionList = selectionList
    }

    /**
     * 解析绘本集卡
     */
    private fun parseCollectWordCardsRegulation(question: Question,collectWordCardsRegulation: BaseRegulation.RWordCardsCollect){
        // This replaces the READ_PICTURE_BOOKS value set in parse, so getPostTime matches this
        // class under READ_COLLECT_WORD_CARDS.
        collectWordCardsRegulation.rTypeId = REGULATION_TYPE.READ_COLLECT_WORD_CARDS
        val cardImageList = ArrayList<String>()
        val cardAudioList = ArrayList<String>()
        // Card images and audio are collected into two independent lists across all selections.
        // They stay aligned by index only when every selection provides both.
        for (qSelection in question.qSelection) {
            for (qBody in qSelection.body) {
                val type = qBody.typeEnum
                 if (type == TYPE_ENUM.WORD_CARD_IMAGE.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        cardImageList.add(ResourceManager.getResourceFileAbsolutePath(qBody.content))
                    }
                } else if (type == TYPE_ENUM.WORD_CARD_AUDIO.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        cardAudioList.add(ResourceManager.getResourceFileAbsolutePath(qBody.content))
                    }
                }
            }
        }
        // Fresh lists replace any previous ones, so repeated parsing does not duplicate cards.
        collectWordCardsRegulation.wordCardList = cardImageList
        collectWordCardsRegulation.wordCardAudioList = cardAudioList
    }

    /**
     * 解析小早看图
     */
    private fun parseLanteLorPictureRegulation(question: Question, pictureStageRegulation: BaseRegulation.RLanteLorPictureStage){
        // imageUrl keeps the last QIMAGE in qBody. Titles and audio come from the selections, and
        // no timestamp is read here.
        for (qBody in question.qBody) {
            if (qBody.typeEnum == TYPE_ENUM.QIMAGE.typeNameStr) {
                pictureStageRegulation.imageUrl = qBody.content
            }
        }
        for (qSelection in question.qSelection) {
            for (qBody in qSelection.body) {
                val type = qBody.typeEnum
                if (type == TYPE_ENUM.QTEXT.typeNameStr) {
                    // title and audioUrl are appended to the regulation's existing lists rather
                    // than replaced, so parsing the same object twice doubles them.
                    pictureStageRegulation.title.add(qBody.content)
                } else if (type == TYPE_ENUM.QAUDIO.typeNameStr) {
                    pictureStageRegulation.audioUrl.add(qBody.content)
                }
            }
        }
    }

    /**
     * 解析小早绘本阅读
     */
    private fun parseLanteLorPictureReadRegulation(question: Question, pictureReadRegulation: BaseRegulation.RLanteLorPictureBookReadStage){
        // Copies image, audio and the Chinese and English texts as raw strings; a repeated type
        // keeps the last value.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.QIMAGE.typeNameStr) {
                pictureReadRegulation.imageUrl = qBody.content
            } else if (type == TYPE_ENUM.QAUDIO.typeNameStr) {
                pictureReadRegulation.audioUrl = qBody.content
            } else if (type == TYPE_ENUM.QUESTION_TEXT_CN.typeNameStr) {
                pictureReadRegulation.textCn = qBody.content
            } else if (type == TYPE_ENUM.QUESTION_TEXT_EN.typeNameStr) {
                pictureReadRegulation.textEn = qBody.content
            }
        }
    }

    /**
     * 解析绘本阅读
     */
    private fun parseReadPictureBooksRegulation(question: Question,readPictureBooksRegulation: BaseRegulation.RReadPictureBooks){
        // Builds the page list for a picture book: a cover page from qBody first, then one content
        // page per selection. The page text is indented, and each page can carry a lyric model
        // read from its JSON resource.
        readPictureBooksRegulation.rTypeId = REGULATION_TYPE.READ_PICTURE_BOOKS
        val pageList = ArrayList<BaseReadPictureBooksPageDto>()
        // The cover page is added even if no cover fields are present, so the list size is the
        // selection count plus one. For example, three selections give four pages.
        val coverPage = ReadPictureBooksCoverPageDto()
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.Q_COVER_AUDIO.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    coverPage.coverAudio =
                        ResourceManager.getResourceFileAbsolutePath(
                            qBody.content
                        )
                }
            } else if (type == TYPE_ENUM.Q_TITLE.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    coverPage.coverTitle = qBody.content
                }
            } else if (type == TYPE_ENUM.Q_COVER_IMAGE.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    coverPage.coverImg =
                        ResourceManager.getResourceFileAbsolutePath(
                            qBody.content
                        )
                }
            } else if (type == TYPE_ENUM.Q_NUMBER_OF_WORDS.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    coverPage.wordsNum = qBody.content
                }
            }
        }
        pageList.add(coverPage)
        for (qSelection in question.qSelection) {
            // A new content page is created for each selection and added even when its body is
            // empty.
            val contentPage = ReadPictureBooksContentPageDto()

            for (qBody in qSelection.body) {
                val type = qBody.typeEnum
                if (type == TYPE_ENUM.PAGE_AUDIO.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        contentPage.pageAudio =
                            ResourceManager.getResourceFileAbsolutePath(
                                qBody.content
                            )
                    }
                } else if (type == TYPE_ENUM.PAGE_IMAGE.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        contentPage.pageImg =
                            ResourceManager.getResourceFileAbsolutePath(
                                qBody.content
                            )
                    }
                } else if (type == TYPE_ENUM.PAGE_TEXT.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        contentPage.pageText = "　　"+qBody.content.replace("\n","\n　　")
                    }
                } else if (type == TYPE_ENUM.PAGE_JSON.typeNameStr){
                    if(!TextUtils.isEmpty(qBody.content)){
                        // parseLrc uses contentPage.pageText as it stands now. If a selection
                        // lists PAGE_JSON before PAGE_TEXT, the lyric items are matched against
                        // the DTO's earlier pageText instead of this page's text.
                        val lrcModel = parseLrc(ResourceManager.getResourceFileAbsolutePath(
                            qBody.content),contentPage.pageText)
                        // A null result, from a missing or unparsable file, leaves the page's
                        // existing lrcModel unchanged.
                        lrcModel?.let {
                            contentPage.lrcModel = lrcModel
                        }
                    }
                }
            }
            pageList.add(contentPage)
        }
        // The page list replaces any earlier one on the regulation.
        readPictureBooksRegulation.pageList = pageList
    }

    /**
     * 解析lrc
     */
    private fun parseLrc(path:String,pageText:String):LrcModel?{
        // Reads the lyric JSON file and tags each item with the position in pageText of the
        // character it matches. Returns null when the resource file cannot be resolved or its
        // content parses to null (for example an empty or unreadable file).
        val file = ResourceManager.getResourceFile(path)
        // The path is resolved again through getResourceFile. A null file, or an empty absolute
        // path, returns null before any read.
        val lrcFilePath = file?.absolutePath
        if(lrcFilePath.isNullOrEmpty()){
            return null
        }
        val localContent = FileUtils.readExternal(lrcFilePath)
        val gson = Gson()
        // Gson returns null for empty input, and this method then returns null instead of a model.
        val lrcModel = gson.fromJson(localContent, LrcModel::class.java) ?: return null
        // workingText is a cursor into pageText that only moves forward, so items are matched to
        // Chinese characters in order, one character per matched item.
        var workingText = 0
        lrcModel.items.forEachIndexed { index, item ->
            if(workingText < pageText.length){
                // 查找本页中的下一个中文
                while(workingText < pageText.length && !StrUtil.isChinese(pageText[workingText])){
                    // Skips every non-Chinese character first, so the indent spaces and
                    // punctuation are passed over before the next comparison.
                    workingText++
                }
                if(workingText < pageText.length && StrUtil.isChinese(item.content[0])){
                    item.index = workingText
                    workingText++
                }
            }

        }
        return lrcModel
    }

    /**
     * 解析找一找
     */
    private fun parseFindRegulation(question: Question, findRegulation: BaseRegulation.RFind){
        // Reads the find question's start and stop times only; they are returned under the FIND
        // rTypeId.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    findRegulation.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    findRegulation.stopTimeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析拖拽选择
     */
    private fun parseDragSelectRegulation(question: Question, dragSelectRegulation: BaseRegulation.RDragSelect){
        // The debug message reuses the has-board choice wording, though this is the drag-select
        // parser.
        XLog.d(TAG,"parseChoiceHasBoardRegulation question:$question")
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.QAUDIO.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    // Unlike the has-board choice parser, the audio and image here are resolved to
                    // local file paths before they are stored.
                    dragSelectRegulation.qAudio = ResourceManager.getResourceFileAbsolutePath(qBody.content)
                }
            } else if (type == TYPE_ENUM.QTEXT.typeNameStr) {
                if (!TextUtils.isEmpty(qBody.content)) {
                    dragSelectRegulation.qText = qBody.content
                    dragSelectRegulation.hasSem = true
                    dragSelectRegulation.qSemIsWord = true
                }
            } else if (type == TYPE_ENUM.QIMAGE.typeNameStr) {
                if(!TextUtils.isEmpty(qBody.content)) {
                    dragSelectRegulation.qImage = ResourceManager.getResourceFileAbsolutePath(qBody.content)
                    dragSelectRegulation.hasSem = true
                    dragSelectRegulation.qSemIsWord = false
                }
            }
        }
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    dragSelectRegulation.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    dragSelectRegulation.stopTimeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
        val textList = ArrayList<String>()
        val audioList = ArrayList<String>()
        val imageList = ArrayList<String>()
        for (qSelection in question.qSelection) {
            for (qBody in qSelection.body) {
                val type = qBody.typeEnum
                if (type == TYPE_ENUM.SELECTTEXT.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        textList.add(qBody.content)
                        dragSelectRegulation.optionIsWord = true
                        if (qSelection.optionType == 1) {
                            dragSelectRegulation.answer = qBody.content
                        }
                    }
                } else if (type == TYPE_ENUM.SELECTAUDIO.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        audioList.add(ResourceManager.getResourceFileAbsolutePath(qBody.content))
                    }
                } else if (type == TYPE_ENUM.SELECTIMAGE.typeNameStr) {
                    if (!TextUtils.isEmpty(qBody.content)) {
                        dragSelectRegulation.optionIsWord = false
                        imageList.add(ResourceManager.getResourceFileAbsolutePath(qBody.content))
                        if (qSelection.optionType == 1) {
                            // answer keeps the raw content string, while imageList holds the
                            // resolved path. Comparing the answer with an entry of selectImage
                            // therefore needs the same resolution applied.
                            dragSelectRegulation.answer = qBody.content
                        }
                    }
                }
            }
        }
        dragSelectRegulation.selectAudio = audioList
        dragSelectRegulation.selectImage = imageList
        dragSelectRegulation.selectText = textList

    }

    /**
     * 解析关卡小游戏
     */
    private fun parseSmallGameRegulation(question: Question, smallGameRegulation: BaseRegulation.RSmallGame){
        // The small game reads only the start and stop times from qExtend, and getPostTime and
        // getEndTime read them under SMALL_GAME.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    smallGameRegulation.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    smallGameRegulation.stopTimeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析我会找词
     */
    private fun parseFindWordRegulation(question: Question, findWordRegulation: BaseRegulation.RFindWord){
        // Word-finding keeps the last parsable start and stop times, and printing the stack trace
        // is the only reaction to a bad value.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    findWordRegulation.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    findWordRegulation.stopTimeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析直播复习语音
     */
    private fun parseReviewLiveVoiceRegulation(question: Question, reviewLiveVoice: BaseRegulation.RReviewLiveVoice){
        // Reads the review voice's text, image and answer from qBody, then three timestamps from
        // qExtend. getPostTime derives its post time from startTimeStamp.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.QTEXT.typeNameStr) {
                // Both the ASCII bar and the full-width bar become line breaks. For example,
                // "a|b丨c" becomes "a\nb\nc".
                reviewLiveVoice.qText = qBody.content.replace("|","\n").replace("丨","\n")

            } else if (type == TYPE_ENUM.QIMAGE.typeNameStr) {
                reviewLiveVoice.qImage = ResourceManager.getResourceFileAbsolutePath(qBody.content)

            }else if (type == TYPE_ENUM.QANSWERTEXT.typeNameStr) {
            reviewLiveVoice.qAnswerText = qBody.content
            }
        }
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.SHOWTIMESTAMP.typeNameStr){
                // None of these toLong calls is guarded, so any malformed timestamp throws
                // NumberFormatException out of parse.
                reviewLiveVoice.showTimeStamp = qExtend.content.toLong()
            }else if (type == TYPE_ENUM.STARTTIMESTAMP.typeNameStr){
                reviewLiveVoice.startTimeStamp = qExtend.content.toLong()
            }else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr){
                reviewLiveVoice.stopTimeStamp = qExtend.content.toLong()
            }

        }
    }

    /**
     * 解析直播复习选择
     */
    private fun parseReviewLiveChoiceRegulation(question: Question, reviewLiveChoiceRegulation: BaseRegulation.RReviewLiveChoice){
        // Reads the review choice's prompt and option type, four timestamps and five per-option
        // lists. No conversion here is guarded, so any non-numeric value throws out of parse.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.QTEXT.typeNameStr) {
             reviewLiveChoiceRegulation.qText = qBody.content
            } else if (type == TYPE_ENUM.QIMAGE.typeNameStr) {
             reviewLiveChoiceRegulation.qImage = ResourceManager.getResourceFileAbsolutePath(qBody.content)
            }else if (type == TYPE_ENUM.QOPTIONTYPE.typeNameStr) {
                reviewLiveChoiceRegulation.qOptionType = qBody.content.toInt()
            }
        }
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.SHOWTIMESTAMP.typeNameStr){
                reviewLiveChoiceRegulation.showTimeStamp = qExtend.content.toLong()
            }else if (type == TYPE_ENUM.STARTTIMESTAMP.typeNameStr){
                reviewLiveChoiceRegulation.startTimeStamp = qExtend.content.toLong()
            }else if (type == TYPE_ENUM.OPENANSWERTIMESTAMP.typeNameStr){
                // openAnswerTimeStamp is the base for this type's post time. getPostTime adds nine
                // seconds to it.
                reviewLiveChoiceRegulation.openAnswerTimeStamp = qExtend.content.toLong()
            }else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr){
                reviewLiveChoiceRegulation.stopTimeStamp = qExtend.content.toLong()
            }
        }
        // Each list gathers one type across all selections in order. Positions line up across the
        // lists only when every selection carries every type.
        val textList = ArrayList<String>()
        val imageList = ArrayList<String>()
        val showTimeStampList = ArrayList<Long>()
        val isCorrectList = ArrayList<Int>()
        val showProportionList = ArrayList<Int>()
        for (qSelection in question.qSelection) {
            for (qBody in qSelection.body) {
                val type = qBody.typeEnum
                if (type == TYPE_ENUM.SELECTTEXT.typeNameStr) {
                    textList.add(qBody.content)
                }else if (type == TYPE_ENUM.SELECTIMAGE.typeNameStr) {
                    imageList.add(ResourceManager.getResourceFileAbsolutePath(qBody.content))
                }else if (type == TYPE_ENUM.SHOWTIMESTAMP.typeNameStr){
                    // This showTimeStamp is per option and comes from the selection body. It is
                    // separate from the question-level showTimeStamp read from qExtend above.
                    showTimeStampList.add(qBody.content.toLong())
                }else if (type == TYPE_ENUM.SELECTISCORRECT.typeNameStr){
                    isCorrectList.add(qBody.content.toInt())
                }else if (type == TYPE_ENUM.SELECTSHOWPROPORTION.typeNameStr){
                    showProportionList.add(qBody.content.toInt())
                }
            }
        }

        reviewLiveChoiceRegulation.selectTextList = textList
        reviewLiveChoiceRegulation.selectImageList = imageList
        reviewLiveChoiceRegulation.selectShowProportionList = showProportionList
        reviewLiveChoiceRegulation.showTimeStampList = showTimeStampList
        reviewLiveChoiceRegulation.selectIsCorrectList = isCorrectList
    }

    /**
     * 解析直播课复习徽章
     */
    private fun parseReviewLiveBadgeRegulation(question: Question, reviewLiveBadgeRegulation: BaseRegulation.RReviewLiveBadge){
        // Only the badge's show time is read, and with no try/catch, so a malformed value throws.
        // getPostTime returns it directly.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.SHOWTIMESTAMP.typeNameStr) {
                reviewLiveBadgeRegulation.showTimeStamp = (qExtend.content).toLong()
            }
        }
    }



    /**
     * 解析文字选择
     */
    private fun parseTextChoiceRegulation(question: Question, textChoiceRegulation: BaseRegulation.RTextChoice){
        // Reads start and stop times, then fills in a default stop time when none was set.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    textChoiceRegulation.timeStamp = qExtend.content.toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    textChoiceRegulation.stopTimeStamp = qExtend.content.toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
        // A stop time of zero means none was parsed, so it defaults to ten seconds after the
        // start. For example, timeStamp 30000 gives stopTimeStamp 40000; with no TIMESTAMP either,
        // it becomes 10000.
        if (textChoiceRegulation.stopTimeStamp == 0L){
            textChoiceRegulation.stopTimeStamp = textChoiceRegulation.timeStamp + 10 * 1000L
        }
    }

    /**
     * 解析直播课出现时间戳
     */
    private fun parseLiveAppearRegulation(question: Question, liveAppearRegulation: BaseRegulation.RLiveAppear){
        // The appear card keeps the last parsable start and stop times, which getPostTime and
        // getEndTime return under LIVE_APPEAR.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    liveAppearRegulation.timeStamp = qExtend.content.toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    liveAppearRegulation.stopTimeStamp = qExtend.content.toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析直播课麦克风时间戳
     */
    private fun parseLiveOpenMicRegulation(question: Question, liveOpenMicRegulation: BaseRegulation.RLiveOpenMic){
        // The open-mic window is read from STARTTIMESTAMP and STOPTIMESTAMP; getPostTime returns
        // startTimeStamp, not timeStamp, for OPEN_MIC.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.STARTTIMESTAMP.typeNameStr) {
                try {
                    liveOpenMicRegulation.startTimeStamp = qExtend.content.toLong()
                }catch (e:NumberFormatException){
                    e.printStackTrace()
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    liveOpenMicRegulation.stopTimeStamp = qExtend.content.toLong()
                }catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 解析 直播课互动题
     */
    private fun parseLiveInteractRegulation(question: Question, interactRegulation: BaseRegulation.RLiveInteract) {
        // Copies the live interaction's prompts, silent-wait times, evaluation settings and listen
        // video from qBody, then the mic-open and card-appear times from qExtend. Only the two
        // silent-wait times are guarded; every other numeric conversion throws on bad content.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.INCORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答错了 端侧静默时间
                try {
                    interactRegulation.inCorrectEndSilentWaitTime = (qBody.content).toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveInteract parse inCorrectEndSilentWaitTime error: ${e.message}")
                }
            } else if(type == TYPE_ENUM.START_SILENT_WAIT_TIME.typeNameStr) {
                // 开始学生静默时间
                try {
                    interactRegulation.startSilentWaitTime = qBody.content.toInt()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveInteract parse startSilentWaitTime error: ${e.message}")
                }
            } else if(type == TYPE_ENUM.PROMPTCALLROLL.typeNameStr) {
                // 点名提示语
                interactRegulation.promptCallRoll.content = qBody.content
            } else if(type == TYPE_ENUM.QEVALLANG.typeNameStr) {
                // 评测语言
                interactRegulation.qEvalLang = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QANSWERWORDNUM.typeNameStr) {
                // 答案内容字数
                interactRegulation.qAnswerWordNum = qBody.content.toInt()
            } else if(type == TYPE_ENUM.PROMPTGUIDE.typeNameStr) {
                // 引导提示文案
                interactRegulation.promptGuide.content = qBody.content
            } else if(type == TYPE_ENUM.PROMPTENCOURAGE.typeNameStr) {
                // 回答完后的激励文案
                interactRegulation.promptEncourage.content = qBody.content
            } else if(type == TYPE_ENUM.PROMPTFINISH.typeNameStr) {
                // 完结语
                interactRegulation.promptFinish.content = qBody.content
            } else if(type == TYPE_ENUM.PROMPTFIRST.typeNameStr) {
                // 第一次提示
                interactRegulation.promptFirst = qBody.content
            } else if(type == TYPE_ENUM.PROMPTSECOND.typeNameStr) {
                // 第二次提示
                interactRegulation.promptSecond = qBody.content
            } else if(type == TYPE_ENUM.LISTENVIDEOURL.typeNameStr ) {
                // 倾听视频
                interactRegulation.listenVideoUrl = ResourceManager.getResourceFileAbsolutePath(qBody.content)
                // The same content is kept twice: as a local file path and as its origin URL.
                interactRegulation.listenVideoOriginalUrl = ResourceManager.getResourceOriginUrl(qBody.content)
            } else if(type == TYPE_ENUM.FEEDBACKPACKAGEID.typeNameStr) {
                // 反馈子集
                interactRegulation.packageId = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QSTANDARDANSWER.typeNameStr) {
                // 指令标准答案
                interactRegulation.qStandardAnswer = qBody.content
            } else if(type == TYPE_ENUM.QHOTWORDS.typeNameStr) {
                // 动态词库
                interactRegulation.qHotWords = qBody.content
            }
        }

        // Both timestamps use unguarded toLong, so a malformed value throws out of parse.
        // getPostTime returns timeStamp for LIVE_INTERACT.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr){
                // 开麦时间戳
                interactRegulation.timeStamp = qExtend.content.toLong()
            } else if (type == TYPE_ENUM.APPEARTIMESTAMP.typeNameStr) {
                // 直播间卡片出现，提示麦克风打开
                interactRegulation.appearTimeStamp = qExtend.content.toLong()
            }
        }
    }

    /**
     * 解析直播线下互动题
     */
    private fun parseLiveOfflineInteractRegulation(question: Question, offlineRegulation: BaseRegulation.RLiveOfflineInteract) {
        // The offline interaction adds a correct-answer silent time, an answer type and a
        // roll-call question id to the online fields. The three wait times are guarded; the Int
        // fields further down are not.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.CORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答对了 端侧静默时间
                try {
                    offlineRegulation.correctEndSilentWaitTime = qBody.content.toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveOfflineInteract parse correctEndSilentWaitTime error: ${e.message}")
                }
            } else if (type == TYPE_ENUM.INCORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答错了 端侧静默时间
                try {
                    offlineRegulation.inCorrectEndSilentWaitTime = qBody.content.toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveOfflineInteract parse inCorrectEndSilentWaitTime error: ${e.message}")
                }
            } else if (type == TYPE_ENUM.START_SILENT_WAIT_TIME.typeNameStr) {
                // 开始学生静默时间
                try {
                    offlineRegulation.startSilentWaitTime = qBody.content.toInt()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveOfflineInteract parse startSilentWaitTime error: ${e.message}")
                }
            } else if (type == TYPE_ENUM.PROMPT.typeNameStr) {
                // 提示文案
                offlineRegulation.promptFirst = (qBody.content)
            } else if (type == TYPE_ENUM.LISTENVIDEOURL.typeNameStr) {
                // 听讲视频
                offlineRegulation.listenVideoUrl = ResourceManager.getResourceFileAbsolutePath(qBody.content)
                // The listen video is stored both as a resolved local path and as its origin URL
                // from the same content string.
                offlineRegulation.listenVideoOriginalUrl = ResourceManager.getResourceOriginUrl(qBody.content)
            } else if(type == TYPE_ENUM.FEEDBACKPACKAGEID.typeNameStr) {
                // 反馈子集
                offlineRegulation.packageId = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QSTANDARDANSWER.typeNameStr) {
                // 指令标准答案
                offlineRegulation.qStandardAnswer = qBody.content
            } else if(type == TYPE_ENUM.QANSWERWORDNUM.typeNameStr) {
                // 答案内容字数
                offlineRegulation.qAnswerWordNum = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QHOTWORDS.typeNameStr) {
                // 动态词库
                offlineRegulation.qHotWords = qBody.content
            } else if(type == TYPE_ENUM.Q_ANSWER_TYPE.typeNameStr) {
                // 答案类型
                offlineRegulation.qAnswerType = qBody.content.toInt()
            } else if(type == TYPE_ENUM.CALLROLLQUESTIONID.typeNameStr) {
                // 点名回复指令 qid
                offlineRegulation.callRollQuestionId = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QEVALLANG.typeNameStr) {
                // 评测语言
                offlineRegulation.qEvalLang = qBody.content.toInt()
            }
        }

        // The mic-open and card-appear times are parsed without a try/catch, so a bad value throws
        // NumberFormatException.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr){
                // 开麦时间戳
                offlineRegulation.timeStamp = qExtend.content.toLong()
            } else if (type == TYPE_ENUM.APPEARTIMESTAMP.typeNameStr) {
                // 直播间卡片出现，提示麦克风打开
                offlineRegulation.appearTimeStamp = qExtend.content.toLong()
            }
        }
    }

    /**
     * 解析直播课点名
     */
    private fun parseLiveRollCallRegulation(question: Question, liveRollCallRegulation: BaseRegulation.RLiveRollCall){
        // Roll call keeps the prompt text and a resolved video path for the question it asks. The
        // roll-call time comes from qExtend below.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.PROMPTCALLROLL.typeNameStr) {
                // 点名提示语
                liveRollCallRegulation.promptCallRoll.content = qBody.content
            } else if (type == TYPE_ENUM.TAKEQUESTION.typeNameStr) {
                // 询问提示语 资源URL
                liveRollCallRegulation.qAskVideoUrl = ResourceManager.getResourceFileAbsolutePath(qBody.content)
            }
        }

        // The last TIMESTAMP entry wins. It is unguarded and becomes the post time for
        // LIVE_ROLL_CALL.
        for (qExtend in question.qExtend) {
            if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr){
                // 弹框点名时间戳
                liveRollCallRegulation.timeStamp = qExtend.content.toLong()
            }
        }
    }

    /**
     * 解析直播课线上互动自我介绍
     */
    private fun parseLiveSelfIntroductionRegulation(question: Question, introductionRegulation: BaseRegulation.RLiveSelfIntroduction){
        // The online self-introduction reads prompts, silent-wait times, evaluation language,
        // answer word count, listen video and standard answer. Only the two wait times survive bad
        // input.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.INCORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答错了 端侧静默时间
                try {
                    introductionRegulation.inCorrectEndSilentWaitTime = (qBody.content).toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveSelfIntroduction parse inCorrectEndSilentWaitTime error: ${e.message}")
                }
            } else if(type == TYPE_ENUM.START_SILENT_WAIT_TIME.typeNameStr) {
                // 开始学生静默时间
                try {
                    introductionRegulation.startSilentWaitTime = qBody.content.toInt()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveSelfIntroduction parse startSilentWaitTime error: ${e.message}")
                }
            } else if(type == TYPE_ENUM.PROMPTCALLROLL.typeNameStr) {
                // 点名提示语
                introductionRegulation.promptCallRoll.content = qBody.content
            } else if(type == TYPE_ENUM.QEVALLANG.typeNameStr) {
                // 评测语言
                introductionRegulation.qEvalLang = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QANSWERWORDNUM.typeNameStr) {
                // 答案内容字数
                introductionRegulation.qAnswerWordNum = qBody.content.toInt()
            } else if(type == TYPE_ENUM.PROMPTENCOURAGE.typeNameStr) {
                // 回答完后的激励文案
                introductionRegulation.promptEncourage.content = qBody.content
            } else if(type == TYPE_ENUM.PROMPTFINISH.typeNameStr) {
                // 完结语
                introductionRegulation.promptFinish.content = qBody.content
            } else if(type == TYPE_ENUM.PROMPTCOMMENT.typeNameStr) {
                // 回答完毕后反馈
                introductionRegulation.promptComment = qBody.content
            } else if(type == TYPE_ENUM.LISTENVIDEOURL.typeNameStr) {
                // 倾听视频
                introductionRegulation.listenVideoUrl = ResourceManager.getResourceFileAbsolutePath(qBody.content)
                introductionRegulation.listenVideoOriginalUrl = ResourceManager.getResourceOriginUrl(qBody.content)
            } else if(type == TYPE_ENUM.QSTANDARDANSWER.typeNameStr) {
                // 指令标准答案
                introductionRegulation.qStandardAnswer = qBody.content
            }
        }

        // timeStamp is the mic-open time returned by getPostTime, and appearTimeStamp is when the
        // card shows. Neither is guarded.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr){
                // 开麦时间戳
                introductionRegulation.timeStamp = qExtend.content.toLong()
            } else if (type == TYPE_ENUM.APPEARTIMESTAMP.typeNameStr) {
                // 直播间卡片出现，提示麦克风打开
                introductionRegulation.appearTimeStamp = qExtend.content.toLong()
            }
        }
    }

    /**
     * 解析直播课线下互动自我介绍
     */
    private fun parseLiveOfflineSelfIntroductionRegulation(question: Question, introductionRegulation: BaseRegulation.RLiveOfflineSelfIntroduction){
        // The offline self-introduction fills four content holders (ask name, praise name, ask
        // age, praise age) plus an overall praise and a comment. These are filled by setting
        // content on existing objects, so those holder objects must already exist on the
        // regulation.
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.CORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答对了 端侧静默时间
                try {
                    introductionRegulation.correctEndSilentWaitTime = qBody.content.toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveOfflineSelfIntroduce parse correctEndSilentWaitTime error: ${e.message}")
                }
            } else if (type == TYPE_ENUM.INCORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答错了 端侧静默时间
                try {
                    introductionRegulation.inCorrectEndSilentWaitTime = qBody.content.toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveOfflineSelfIntroduce parse inCorrectEndSilentWaitTime error: ${e.message}")
                }
            } else if (type == TYPE_ENUM.START_SILENT_WAIT_TIME.typeNameStr) {
                // 开始学生静默时间
                try {
                    introductionRegulation.startSilentWaitTime = qBody.content.toInt()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveOfflineSelfIntroduce parse startSilentWaitTime error: ${e.message}")
                }
            } else if(type == TYPE_ENUM.OFFLINENAMEASK.typeNameStr) {
                // 问名
                introductionRegulation.nameAskInfo.content = qBody.content
            } else if(type == TYPE_ENUM.QEVALLANG.typeNameStr) {
                // 评测语言
                introductionRegulation.qEvalLang = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QANSWERWORDNUM.typeNameStr) {
                // 答案内容字数
                introductionRegulation.qAnswerWordNum = qBody.content.toInt()
            } else if(type == TYPE_ENUM.OFFLINENAMEENCOURAGE.typeNameStr) {
                // 夸名
                introductionRegulation.nameEncourageInfo.content = qBody.content
            } else if(type == TYPE_ENUM.OFFLINEAGEASK.typeNameStr) {
                // 问年纪
                introductionRegulation.ageAskInfo.content = qBody.content
            } else if(type == TYPE_ENUM.OFFLINEAGEENCOURAGE.typeNameStr) {
                // 夸年纪
                introductionRegulation.ageEncourageInfo.content = qBody.content
            } else if(type == TYPE_ENUM.OFFLINEPRAISE.typeNameStr) {
                // 表扬语
                introductionRegulation.praiseInfo.content = qBody.content
            } else if(type == TYPE_ENUM.PROMPTCOMMENT.typeNameStr) {
                // 回答完毕后反馈
                introductionRegulation.promptComment = qBody.content
            } else if(type == TYPE_ENUM.LISTENVIDEOURL.typeNameStr) {
                // 倾听视频
                introductionRegulation.listenVideoUrl = ResourceManager.getResourceFileAbsolutePath(qBody.content)
                introductionRegulation.listenVideoOriginalUrl = ResourceManager.getResourceOriginUrl(qBody.content)
            } else if(type == TYPE_ENUM.QSTANDARDANSWER.typeNameStr) {
                // 指令标准答案
                introductionRegulation.qStandardAnswer = qBody.content
            }
        }

        // As in the online version, both times are parsed without a try/catch.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr){
                // 开麦时间戳
                introductionRegulation.timeStamp = qExtend.content.toLong()
            } else if (type == TYPE_ENUM.APPEARTIMESTAMP.typeNameStr) {
                // 直播间卡片出现，提示麦克风打开
                introductionRegulation.appearTimeStamp = qExtend.content.toLong()
            }
        }
    }

    /**
     * 解析直播互动跟读布置
     */
    private fun parseLiveInteractFollowRegulation(question: Question, regulation: BaseRegulation.RLiveInteractFollow) {
        // TIMESTAMP fills showTimeStamp here, and qExtend is read before qBody; the order does not
        // matter because the two passes write different fields.
        for (qExtend in question.qExtend) {
            if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr){
                // Unguarded: a malformed TIMESTAMP throws NumberFormatException out of parse.
                regulation.showTimeStamp = qExtend.content.toLong()
            }
        }
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.CAPABILITY_TYPE.typeNameStr) {
                // 评测能力类型
                regulation.capabilityType = qBody.content
            } else if (type == TYPE_ENUM.CORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答对了 端侧静默时间
                try {
                    // Both silent-wait times are Long values guarded by try/catch. QANSWERWORDNUM
                    // and QEVALLANG below use bare toInt.
                    regulation.correctEndSilentWaitTime = qBody.content.toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveInteractFollow parse correctEndSilentWaitTime error: ${e.message}")
                }
            } else if (type == TYPE_ENUM.INCORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答错了 端侧静默时间
                try {
                    regulation.inCorrectEndSilentWaitTime = qBody.content.toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveInteractFollow parse inCorrectEndSilentWaitTime error: ${e.message}")
                }
            } else if (type == TYPE_ENUM.EVALUATION_METHOD.typeNameStr) {
                // 评测方式
                regulation.evaluationMethod = qBody.content
            } else if (type == TYPE_ENUM.KNOWLEDGE_POINT.typeNameStr) {
                // 知识点
                regulation.knowledgePoint = qBody.content
            } else if (type == TYPE_ENUM.LISTENVIDEOURL.typeNameStr) {
                // 倾听视频
                regulation.listenVideoUrl = ResourceManager.getResourceFileAbsolutePath(qBody.content)
                regulation.listenVideoOriginalUrl = ResourceManager.getResourceOriginUrl(qBody.content)
            } else if(type == TYPE_ENUM.QSHOWANSWER.typeNameStr) {
                // 答案展示
                regulation.qShowAnswer = qBody.content
            } else if(type == TYPE_ENUM.QSTANDARDANSWER.typeNameStr) {
                // 指令标准答案
                regulation.qStandardAnswer = qBody.content
            } else if(type == TYPE_ENUM.QANSWERWORDNUM.typeNameStr) {
                // 答案内容字数
                regulation.qAnswerWordNum = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QEVALLANG.typeNameStr) {
                // 评测语言
                regulation.qEvalLang = qBody.content.toInt()
            }
        }
    }

    /**
     * 解析直播跟读布置
     */
    private fun parseLiveFollowEvaluatorRegulation(question: Question, regulation: BaseRegulation.RLiveFollowEvaluator) {
        // Reads the follow evaluator's show time, evaluation settings and praise videos, then one
        // listen and guide video DTO per selection, appended to videoList.
        for (qExtend in question.qExtend) {
            if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr){
                regulation.showTimeStamp = qExtend.content.toLong()
            }
        }
        for (qBody in question.qBody) {
            val type = qBody.typeEnum
            if (type == TYPE_ENUM.CORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答对了 端侧静默时间
                try {
                    regulation.correctEndSilentWaitTime = qBody.content.toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveFollowEvaluator parse correctEndSilentWaitTime error: ${e.message}")
                }
            } else if (type == TYPE_ENUM.INCORRECT_END_SILENT_WAIT_TIME.typeNameStr) {
                // 答错了 端侧静默时间
                try {
                    regulation.inCorrectEndSilentWaitTime = qBody.content.toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "RLiveFollowEvaluator parse inCorrectEndSilentWaitTime error: ${e.message}")
                }
            } else if (type == TYPE_ENUM.CAPABILITY_TYPE.typeNameStr) {
                // 评测能力类型
                regulation.capabilityType = qBody.content
            } else if (type == TYPE_ENUM.EVALUATION_METHOD.typeNameStr) {
                // 评测方式
                regulation.evaluationMethod = qBody.content
            } else if (type == TYPE_ENUM.KNOWLEDGE_POINT.typeNameStr) {
                // 知识点
                regulation.knowledgePoint = qBody.content
            } else if(type == TYPE_ENUM.QSTANDARDANSWER.typeNameStr) {
                // 指令标准答案
                regulation.qStandardAnswer = qBody.content
            } else if(type == TYPE_ENUM.QSHOWANSWER.typeNameStr) {
                // 答案展示
                regulation.qShowAnswer = qBody.content
            } else if(type == TYPE_ENUM.QANSWERWORDNUM.typeNameStr) {
                // 答案内容字数
                regulation.qAnswerWordNum = qBody.content.toInt()
            } else if(type == TYPE_ENUM.QEVALLANG.typeNameStr) {
                // 评测语言
                regulation.qEvalLang = qBody.content.toInt()
            } else if(type == TYPE_ENUM.VIDEO_BIG_PRAISE.typeNameStr) {
                // 大表扬
                regulation.videoBigPraise.videoUrl = qBody.content
            } else if(type == TYPE_ENUM.VIDEO_LITTLE_PRAISE.typeNameStr) {
                // 小表扬
                regulation.videoLittlePraise.videoUrl = qBody.content
            } else if(type == TYPE_ENUM.VIDEO_BIG_PRAISE_TYPE.typeNameStr) {
                // 大表扬类型
                regulation.videoBigPraiseType = qBody.content
            } else if(type == TYPE_ENUM.VIDEO_LITTLE_PRAISE_TYPE.typeNameStr) {
                // 小表扬类型
                regulation.videoLittlePraiseType = qBody.content
            } else if(type == TYPE_ENUM.VIDEOBIGPRAISEDURATION.typeNameStr) {
                // 大表扬时长(秒)
                regulation.videoBigPraise.duration = (qBody.content.toDouble()*1000).toLong()
            } else if(type == TYPE_ENUM.VIDEOLITTLEPRAISEDURATION.typeNameStr) {
                // 小表扬时长(秒)
                regulation.videoLittlePraise.duration = (qBody.content.toDouble()*1000).toLong()
            }
        }

        // Each selection becomes one video DTO holding a listen video with its duration and a
        // guide video with its type. URLs are kept raw, not resolved.
        for (qSelection in question.qSelection) {
            val videoDto = LiveCourseFollowVideoDto()
            for (qBody in qSelection.body) {
                val type = qBody.typeEnum
                if (type == TYPE_ENUM.LISTENVIDEOURL.typeNameStr) {
                    // 倾听视频
                    videoDto.listenVideoUrl = qBody.content
                } else if(type == TYPE_ENUM.LISTENVIDEODURATION.typeNameStr) {
                    // 倾听视时长
                    videoDto.listenVideoDuration = (qBody.content.toDouble() * 1000).toLong()
                } else if (type == TYPE_ENUM.GUIDEVIDEOURL.typeNameStr) {
                    // 引导视频
                    videoDto.guideVideoUrl = qBody.content
                } else if (type == TYPE_ENUM.GUIDE_VIDEO_TYPE.typeNameStr) {
                    // 引导视频类型
                    videoDto.guideVideoType = qBody.content
                }
            }
            // DTOs are appended to the regulation's existing videoList, so parsing the same object
            // twice lists each video twice.
            regulation.videoList.add(videoDto)
        }
    }

    /**
     * 解析直播课回放
     */
    private fun parseLivePlaybackRegulation(question: Question, livePlaybackRegulation: BaseRegulation.RLivePlayBack){
        // Playback keeps only a show time from TIMESTAMP, with no try/catch; getPostTime returns
        // it when rTypeId is LIVE_PLAYBACK.
        for (qExtend in question.qExtend) {
            if (qExtend.typeEnum == TYPE_ENUM.TIMESTAMP.typeNameStr){
                livePlaybackRegulation.showTimeStamp = qExtend.content.toLong()
            }
        }
    }

    /**
     * 解析举手
     */
    private fun parseHitHandsRegulation(question: Question, hitHandsRegulation: BaseRegulation.RHitHand){
        // Hand raising keeps its start and stop times. Failures are logged through XLog and leave
        // the earlier values in place.
        for (qExtend in question.qExtend) {
            val type = qExtend.typeEnum
            if (type == TYPE_ENUM.TIMESTAMP.typeNameStr) {
                try {
                    hitHandsRegulation.timeStamp = (qExtend.content).toLong()
                }catch (e:NumberFormatException){
                    XLog.d(TAG, "HitHands timeStamp parse failed: ${e.message}")
                }
            } else if (type == TYPE_ENUM.STOPTIMESTAMP.typeNameStr) {
                try {
                    hitHandsRegulation.stopTimeStamp = (qExtend.content).toLong()
                }catch (e: NumberFormatException) {
                    XLog.d(TAG, "HitHands stopTimeStamp parse failed: ${e.message}")
                }
            }
        }
    }

    /**
     * Returns a two-element array: the post time at index 0 and the end time at index 1. A type
     * that getPostTime or getEndTime does not cover yields -1 in that slot.
     */
    fun getPostTimeByQuestion(question: Question): LongArray {
        // LongArray already starts zeroed, and both slots are overwritten below, so the explicit
        // zeros have no effect on the result.
        val longArray = LongArray(2)
        longArray[0] = 0L
        longArray[1] = 0L
        val baseRegulation = QuestionFactroyJava.getInstance().getBaseQuestionRegulation(question.questionId, question.qTypeId)
        // parse mutates the same instance, and rTypeId is set in it, before the time readers below
        // run on that instance.
        QRegulationManager.parse(question,baseRegulation)
        // Both readers switch on the rTypeId that parse just assigned, so this order is required.
        longArray[0] = getPostTime(baseRegulation)
        longArray[1] = getEndTime(baseRegulation)
        return longArray;
    }

    /**
     * 获取post方式的时间戳
     */
    fun getPostTime(regulation: BaseRegulation?):Long{
        // Returns the time at which the question should be posted, chosen by rTypeId. A null
        // regulation, an unlisted rTypeId, or a class that fails its branch's is check returns -1.
        // Four branches instead cast directly and throw ClassCastException on a mismatch.
        var timeStamp = -1L
        if (regulation == null){
            return -1
        }
        // The rTypeId is matched rather than the class, because one class can carry two rTypeIds
        // (RVoice) and six classes share one (HanZiPinYin).
        when (regulation.rTypeId) {
            REGULATION_TYPE.VOICE_NOBG->{
                if (regulation is BaseRegulation.RVoice){
                    timeStamp = regulation.startTimeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.TYPE_VOICE->{
                if (regulation is BaseRegulation.RVoice){
                    // A voice question with a board posts at timeStamp; one without a board posts
                    // at readyTimeStamp. hasBoard comes from a QIMAGE entry in qBody.
                    timeStamp = if(regulation.hasBoard){
                        regulation.timeStamp
                    }else{
                        regulation.readyTimeStamp
                    }
                }
                return timeStamp
            }
            REGULATION_TYPE.DRAG_SELECT->{
                if (regulation is BaseRegulation.RDragSelect){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.FIND->{
                if (regulation is BaseRegulation.RFind){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LINE->{
                if (regulation is BaseRegulation.RLine){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LINEREAD->{
                if (regulation is BaseRegulation.RLineRead){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.READ_WORD->{
                if (regulation is BaseRegulation.RReadWord){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.WEBH5GAMEMAIN->{
                if (regulation is BaseRegulation.RWebH5GameMain){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.DRAG_FILL->{
                if (regulation is BaseRegulation.RDragFill){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.SMALL_GAME->{
                if (regulation is BaseRegulation.RSmallGame){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.FIND_WORD->{
                if (regulation is BaseRegulation.RFindWord){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LIVE_APPEAR->{
                if (regulation is BaseRegulation.RLiveAppear){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp

            }
            REGULATION_TYPE.OPEN_MIC->{
                if (regulation is BaseRegulation.RLiveOpenMic){
                    // For open mic, startTimeStamp is used, matching the only start field that
                    // parser fills.
                    timeStamp = regulation.startTimeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.TEXT_CHOICE->{
                if (regulation is BaseRegulation.RTextChoice){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.HITHANDS->{
                // Written as an expression, but with the same result as the other branches: the
                // timestamp for a matching class, otherwise -1.
                timeStamp = if (regulation is BaseRegulation.RHitHand){
                    regulation.timeStamp
                }else{
                    -1
                }
                return timeStamp
            }
            REGULATION_TYPE.LIVE_OPEN_ENDED_CHOICE->{
                // This branch and the next three cast directly instead of checking with is. A
                // regulation with this rTypeId but another class throws ClassCastException instead
                // of returning -1.
                return (regulation as BaseRegulation.RLiveOpenEndedChoice).timeStamp // 返回时间戳
            }
            REGULATION_TYPE.LIVE_VIDEO_TALK->{
                return (regulation as BaseRegulation.RVideoTalk).timeStamp  // 返回时间戳
            }
            REGULATION_TYPE.LIVE_INTERACT_V3->{
                return (regulation as BaseRegulation.RLiveInteractV3).timeStamp  // 返回时间戳
            }
            REGULATION_TYPE.VIDEO_VOICE_OPEN->{
                // The video-voice post time is its ready time, not its start time.
                return (regulation as BaseRegulation.RVideoVoice).readyTimeStamp
            }
            REGULATION_TYPE.CHOICE_HAS_BOARD->{
                if (regulation is BaseRegulation.RChoiceHasBoard){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.CHOICE_NO_BOARD->{
                if (regulation is BaseRegulation.RChoiceNoBoard){
                    // For the no-board choice, the post time is the ready time, not the
                    // showTimeStamp that parse filled from STARTTIMESTAMP.
                    timeStamp = regulation.readyTimeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.READ_POEM->{
                if (regulation is BaseRegulation.RReadPoem){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.MIND_MAP->{
                if (regulation is BaseRegulation.RMindMapFind){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.READ_PICTURE_BOOKS->{
                if (regulation is BaseRegulation.RReadPictureBooks){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.READ_COLLECT_WORD_CARDS->{
                if (regulation is BaseRegulation.RWordCardsCollect){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.REVIEW_LIVE_CHOICE->{
                if (regulation is BaseRegulation.RReviewLiveChoice){
                    // The post time is nine seconds after the answer opens. For example,
                    // openAnswerTimeStamp 60000 gives 69000.
                    timeStamp = regulation.openAnswerTimeStamp + 9 * 1000
                }
                return timeStamp
            }
            REGULATION_TYPE.REVIEW_LIVE_VOICE->{
                if (regulation is BaseRegulation.RReviewLiveVoice){
                    // The post time is seven seconds after the recording start. For example,
                    // startTimeStamp 5000 gives 12000.
                    timeStamp = regulation.startTimeStamp + 7 * 1000
                }
                return timeStamp
            }
            REGULATION_TYPE.REVIEW_LIVE_BADGE->{
                if (regulation is BaseRegulation.RReviewLiveBadge){
                    timeStamp = regulation.showTimeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LIVE_INTERACT->{
                if (regulation is BaseRegulation.RLiveInteract){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LIVE_INTERACT_FOLLOW->{
                // For these two follow types and for playback, the post time is showTimeStamp,
                // which their parsers fill from the TIMESTAMP entry.
                if (regulation is BaseRegulation.RLiveInteractFollow){
                    timeStamp = regulation.showTimeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LIVE_FOLLOW_EVALUATOR->{
                if (regulation is BaseRegulation.RLiveFollowEvaluator){
                    timeStamp = regulation.showTimeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LIVE_PLAYBACK->{
                if (regulation is BaseRegulation.RLivePlayBack){
                    timeStamp = regulation.showTimeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LIVE_OFFLINE_INTERACT->{
                if (regulation is BaseRegulation.RLiveOfflineInteract){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LIVE_ROLL_CALL->{
                if (regulation is BaseRegulation.RLiveRollCall){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LIVE_SELF_INTRODUCTION->{
                if (regulation is BaseRegulation.RLiveSelfIntroduction){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            REGULATION_TYPE.LIVE_OFFLINE_SELF_INTRODUCTION->{
                if (regulation is BaseRegulation.RLiveOfflineSelfIntroduction){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            // parse gives all six LanteLor classes this rTypeId, and at most one of the checks
            // below matches a given instance.
            REGULATION_TYPE.HanZiPinYin->{
                if (regulation is BaseRegulation.RLanteLorHanZiPinYin){
                    timeStamp = regulation.timeStamp
                }
                if (regulation is BaseRegulation.RLanteLorRailRepair){
                    timeStamp = regulation.timeStamp
                }
                if (regulation is BaseRegulation.RLanteLorBubbleJab){
                    timeStamp = regulation.timeStamp
                }
                if (regulation is BaseRegulation.RLanteLorEatFruit){
                    timeStamp = regulation.timeStamp
                }
                if (regulation is BaseRegulation.RLanteLorClassify){
                    timeStamp = regulation.timeStamp
                }
                if (regulation is BaseRegulation.RLanteLorJigsaw){
                    timeStamp = regulation.timeStamp
                }
                return timeStamp
            }
            else -> return timeStamp
        }
    }
    /**
     * Returns the stop time for types that have one, and -1 for null or for any rTypeId not
     * listed. It covers fewer types than getPostTime; for example, choice, interaction and review
     * types all return -1 here.
     */
    private fun getEndTime(regulation: BaseRegulation?): Long{
        var stopTimeStamp = -1L
        if (regulation == null){
            return -1
        }
        // Both voice rTypeIds return stopTimeStamp regardless of hasBoard, unlike getPostTime,
        // which picks between two start fields.
        when (regulation.rTypeId) {
            REGULATION_TYPE.VOICE_NOBG->{
                if (regulation is BaseRegulation.RVoice){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.TYPE_VOICE->{
                if (regulation is BaseRegulation.RVoice){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.DRAG_SELECT->{
                if (regulation is BaseRegulation.RDragSelect){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.FIND->{
                if (regulation is BaseRegulation.RFind){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.LINE->{
                if (regulation is BaseRegulation.RLine){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.LINEREAD->{
                if (regulation is BaseRegulation.RLineRead){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.READ_WORD->{
                if (regulation is BaseRegulation.RReadWord){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.WEBH5GAMEMAIN->{
                if (regulation is BaseRegulation.RWebH5GameMain){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.DRAG_FILL->{
                if (regulation is BaseRegulation.RDragFill){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.SMALL_GAME->{
                if (regulation is BaseRegulation.RSmallGame){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.FIND_WORD->{
                if (regulation is BaseRegulation.RFindWord){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.LIVE_APPEAR->{
                if (regulation is BaseRegulation.RLiveAppear){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp

            }
            REGULATION_TYPE.OPEN_MIC->{
                if (regulation is BaseRegulation.RLiveOpenMic){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.TEXT_CHOICE->{
                // When no STOPTIMESTAMP was parsed, this is the ten-second default that
                // parseTextChoiceRegulation filled in.
                if (regulation is BaseRegulation.RTextChoice){
                    stopTimeStamp = regulation.stopTimeStamp
                }
                return stopTimeStamp
            }
            REGULATION_TYPE.HITHANDS->{
                // Mirrors the HITHANDS branch of getPostTime: the stop time for an RHitHand,
                // otherwise -1.
                stopTimeStamp = if (regulation is BaseRegulation.RHitHand){
                    regulation.stopTimeStamp
                }else{
                    -1
                }
                return stopTimeStamp
            }
            else -> return stopTimeStamp
        }
    }
}

/**
 * 题库判题类型
 */
// 勾选题(识图认读)
const val SELECT_TYPE_CHECK = 1

// 选择题(有触发音)
const val SELECT_TYPE_AB = 2

// 选择题(无触发音)
const val SELECT_TYPE_IMAGE = 3

/**
 * 题库评测语言
 */
// 中文
const val EVAL_LANGUAGE_CHINESE = 1

// 英文
const val EVAL_LANGUAGE_ENGLISH = 2

// 是否有触发音
// 有触发音
const val HAS_TRIGGER_IMAGE = 1

// 无触发音
const val NO_TRIGGER_IMAGE = 2

/**
 * 逐题点评
 */
// 音频点评
const val REVIEW_TYPE_AUDIO = 1

// AI点评
const val REVIEW_TYPE_AI = 2

// 不点评
const val REVIEW_TYPE_NONE = 3
