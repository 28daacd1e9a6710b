@file:JvmName("ILiveActionKt")

package com.ixtavan.syrabex.course.question.interfaces

/**
 * The state values must stay distinct. Every number from 0 to 26 is already used, so a new state
 * needs 27 or more.
 */
const val STATE_IDLE = 0

const val STATE_ROLL_CALL = 1   //点名

const val STATE_LISTEN = 2  //听课

const val STATE_AUDIO_DETECTOR = 3  //音频噪音检测

const val STATE_AUDIO_DETECTOR_SILENT = 4   //音频噪音静默检测

const val STATE_ENCOURAGE = 5   //讲评：鼓励期

const val STATE_GUIDE = 6   //讲评：引导期

const val STATE_FINISH_ENCOURAGE = 7      //讲评 结束自由回答

const val STATE_PROMPT_GPT = 8              // 提示GPT URL 播放 （自由回答模块用）

const val STATE_MAIN_TEACHER = 9                // 主讲老师

const val STATE_PROMPT_FINISH = 10                // 引导提示结束播放  （自由回答模块用）

const val STATE_OFFLINE_AGE_ASK = 18

const val STATE_OFFLINE_AGE_ENCOURAGE = 19

const val STATE_NOT_CLEAR = 20

const val STATE_PROMPT_URL = 25

const val STATE_BIG_PRAISE = 22

const val STATE_SMALL_PRAISE = 23

const val STATE_FINISH_GUIDE = 24

const val STATE_FINISH_ENCOURAGE_FROM_BOARD = 26             // 学生正确答案被点赞

// ai 回调状态
const val USER_ANSWER_RIGHT = 5 // 答案正确

/**
 * Like USER_ANSWER_RIGHT, these AI callback codes 5 to 8 reuse the numbers of STATE_ENCOURAGE
 * through STATE_PROMPT_GPT. Never compare a callback code with a state.
 */
const val USER_ANSWER_INACCURATE = 6 // 答案不准确

const val USER_ANSWER_AGAIN = 7 // 问题不明白，再问一遍

const val USER_ANSWER_REPLY = 8 // 用户在说话

const val STATE_ONCE_MORE = 21

// 状态
const val STATE_OFFLINE_FEEDBACK = 11  // 推题阶段
const val STATE_OFFLINE_ASKMORE = 12   // 推题阶段
const val STATE_FINISH_PRAISE = 14   // 一题结束的夸奖
const val STATE_OFFLINE_FINISH = 13 // 闪屏
const val STATE_OFFLINE_PRAISE = 15
const val STATE_OFFLINE_NAME_ASK = 16

const val STATE_OFFLINE_NAME_ENCOURAGE = 17
