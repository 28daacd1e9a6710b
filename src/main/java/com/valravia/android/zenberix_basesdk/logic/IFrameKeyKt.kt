/*
 * Shared string keys that identify iframe interaction messages, such as sign-in, rankings, PK,
 * cards, red packets, quizzes, surveys, course recommendations, praise and group PK.
 */
@file:JvmName("IFrameKeyKt")

package com.valravia.android.zenberix_basesdk.logic

//签到
const val KEY_SIGN_IN = "checkIn"
const val KEY_RANKINGS = "rank"
const val KEY_PK = "live_pk"
const val KEY_PK_TREASURE_BOX = "iframe_operation_treasureBox"
/**
 * This holds the same value as KEY_PK_TREASURE_BOX, so both keys match the same message.
 */
const val KEY_PK_OPEN_BOX = "iframe_operation_treasureBox"
const val KEY_PK_RESULT = "iframe_operation_battle"
const val KEY_PK_REVIEW = "iframe_operation_syncPKResult"
const val KEY_PK_RESULT_QUIZ_ANSWER = "iframe_operation_pkResult"
/**
 * Unlike its neighbours, this key carries a local_ prefix.
 */
const val KEY_PK_QUIZ_ANSWER_PRAISE = "local_iframe_operation_answer_praise"

const val KEY_CARD_COLLECTION = "iframe_operation_cardCollection"
const val KEY_SELECTION_CARD = "iframe_operation_selectionCard"

//课间红包消息,包括各种类型
const val KEY_RED_PACKET = "iframe_operation_redEnvelope"
//课间最佳红包
const val KEY_RED_PACKET_BEST = "iframe_operation_redEnvelopeBest"

//互动问答
const val KEY_INTERACTIVE_QUIZ = "iframe_operation_interactiveQuiz"

const val KEY_PRE_CLASS_QUIZ = "iframe_operation_preClassQuiz" //预习测验
const val KEY_VOICE_QUIZ = "iframe_operation_voiceQuiz" //语音测验
const val KEY_SURVEY = "iframe_operation_survey" //问卷
const val KEY_RECOMMEND_COURSE = "iframe_operation_recommendCourse" //推荐课程

const val KEY_PRAISE = "iframe_operation_praise" //点赞

// 组队
const val KEY_GROUP_PK_CEREMONY = "iframe_operation_appgroup"
