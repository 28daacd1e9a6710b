/*
 * Scans recorded signals, each carrying JSON text and an offset timestamp, and counts quizzes
 * separately from other interactive events. It keeps the quiz payloads and records start and end
 * times of microll sessions keyed by microll_id. statisticsInteractiveCount clears every result
 * first, so each call reflects only the list it is given. checkLastLink runs afterwards to close
 * the latest session that never received an end. A signal that fails to parse is skipped on its
 * own.
 */
package com.zenberix.livecore.logic

import com.zenberix.pbvm.utils.LPJsonUtils
import com.zenberix.sae.signal.Signal

class InteractiveStatistics {
    /**
     * An "open" operation with one of these keys counts as a quiz, except for the two card keys,
     * where selType decides.
     */
    private val iframeSignalList = listOf(
            "iframe_operation_survey",
            "iframe_operation_preClassQuiz",
            "iframe_operation_interactiveQuiz",
            "iframe_operation_voiceQuiz",
            "iframe_operation_selectionCard",
            "iframe_operation_cardCollection"
    )
    var statisticsModel = CountStatisticsModel()
    var quizList: MutableList<QuizDataModel> = mutableListOf()
    val linkMap = mutableMapOf<String,LinkDataModel>()

    fun statisticsInteractiveCount(signalList: List<Signal?>?) {
        statisticsModel.quizCount = 0
        statisticsModel.outQuizCount = 0
        quizList.clear()
        linkMap.clear()
        // A null list leaves every count at zero and the collections empty.
        signalList?.forEach {
            // A missing field, a wrong JSON type or a parse error drops only this signal; any
            // count already raised for it stays.
            try {
                val jsonObj = LPJsonUtils.toJsonObject(it?.signalText)
                when(val key = jsonObj.get("key").asString){
                    in iframeSignalList -> {
                        if (jsonObj.get("value").asJsonObject.get("operation").asString == "open"){
                            if (key == "iframe_operation_selectionCard" || key == "iframe_operation_cardCollection"){
                                // selType 1 counts as a quiz and keeps its payload; any other
                                // value, for example 2, raises only outQuizCount.
                                if (jsonObj.get("value").asJsonObject.get("data").asJsonObject.get("selType").asInt == 1){
                                    statisticsModel.quizCount++
                                    quizList.add(QuizDataModel(jsonObj,it?.offsetTimeStamp ?: -1))
                                }else{
                                    statisticsModel.outQuizCount++
                                }
                            }else{
                                statisticsModel.quizCount++
                                quizList.add(QuizDataModel(jsonObj,it?.offsetTimeStamp ?: -1))
                            }
                        }
                    }
                    KEY_CHANT_INVITE,KEY_CHANT_VIDEO_INVITE ->{
                        // Only state 1 counts; any other state is ignored.
                        if (jsonObj.get("value").asJsonObject.get("state").asInt == 1){
                            statisticsModel.outQuizCount++
                        }
                    }
                    KEY_PHOTO_DISPLAY ->{
                        if(jsonObj.get("value").asJsonObject.get("start").asBoolean){
                            statisticsModel.outQuizCount++
                        }
                    }
                    KEY_MICROLL_START ->{
                        statisticsModel.outQuizCount++
                        if(jsonObj.has("microll_id")) {
                            val id = jsonObj.get("microll_id")?.asString
                            linkMap[id ?: ""] = LinkDataModel(it?.offsetTimeStamp ?: -1, -1)
                        }
                    }
                    "iframe_operation_praise" ->{
                        val type = jsonObj.get("value").asJsonObject.get("data").asJsonObject.get("praiseType").asInt
                        // Praise types 1 and 3 count; types such as 2 are ignored.
                        if(type == 1 || type == 3) {
                            statisticsModel.outQuizCount++
                        }
                    }
                    KEY_MICROLL_END ->{
                        if(jsonObj.has("microll_id")) {
                            val id = jsonObj.get("microll_id")
                            // An end whose id has no recorded start is ignored.
                            linkMap[id?.asString ?: ""]?.apply {
                               endSecond  = it?.offsetTimeStamp ?: -1
                            }
                        }
                    }
                }
            }catch (e:Exception){
            }

        }
    }


    /**
     * Sets the end to vodDuration on the session with the latest start, if that session is still
     * open. Only starts above 0 can win, and the first of equal starts is kept. For example, with
     * starts 0 and 120 and the 120 session open, that session ends at vodDuration; when every
     * start is 0, nothing changes.
     */
    fun checkLastLink(vodDuration:Int) {
        if(linkMap.isEmpty()) {
            return
        }
        var maxLink:LinkDataModel? = null
        val set=linkMap.values
        set.forEach {
            if(it.startSecond>(maxLink?.startSecond?:0)) {
                maxLink = it
            }
        }

        maxLink?.let{
           if(it.endSecond<0) {
               it.endSecond = vodDuration
           }
        }
    }
}
