/*
 * Enumerates the regulation types that pick a fixed lesson flow for a concrete question; the enum
 * has only constants, with no fields or behaviour.
 */
package com.ixtavan.syrabex.course.manager

/**
 * 相对固定的具体试题上课流程的regulation类型
 */
enum class REGULATION_TYPE {
    /**
     * Ordinals follow declaration order, so inserting or reordering entries changes the ordinal of
     * every later entry, and renaming one changes what name and valueOf use for it.
     */
    TYPE_VOICE,                             //存在于Q1中
    VOICE_NOBG,                             //存在于BookDR及内部默认
    CHOICE_HAS_BOARD,                       //有板子的选择题
    CHOICE_NO_BOARD,                        //无板子的选择题
    READ_POEM,                              //跟读
    EMPTY,                                  //只有控制，没有模板
    DRAG_SELECT,                            //拖拽按词发音
    LINE,                                   //拖拽连线
    LINEREAD,                               //看图回答
    FIND,                                   //挑战找虫（找词义）
    MIND_MAP,                               //导读
    READ_WORD,                              //认读单词
    DRAG_FILL,                              //拖拽填空
    READ_PICTURE_BOOKS,                     //绘本交互
    READ_COLLECT_WORD_CARDS,                //集词卡
    SMALL_GAME,                             //词汇挑战找顺序，找单词
    FIND_WORD,                              //词汇挑战找顺序，找单词
    REVIEW_LIVE_CHOICE,                     //复习课ABC选择题
    REVIEW_LIVE_VOICE,                      //复习课语音回答题
    REVIEW_LIVE_BADGE,                      //复习课写单词题
    LIVE_INTERACT,                          //直播课堂跟读音频（老）
    LIVE_SELF_INTRODUCTION,                 //直播课堂自我简介
    TEXT_CHOICE,                            //词汇经典课ABC选择题
    LIVE_ROLL_CALL,                         //开麦互动课点名
    LIVE_APPEAR,                            //开麦互动课点名的浮层
    LANTELOR_PICTURE,                        //点读完型填空
    LANTELOR_PICTURE_READ,                   //绘本跟读
    /**
     * HanZiPinYin keeps its mixed-case spelling, which is exactly its name and valueOf string;
     * changing the case would change both.
     */
    HanZiPinYin,                             //汉字拼音
    LIVE_OFFLINE_INTERACT,                   //直播课堂跟读音频(新)
    LIVE_OFFLINE_SELF_INTRODUCTION,         //直播课堂自我简介(新)
    OPEN_MIC,                                //开麦
    WEBH5GAMEMAIN,                           //natureAsc
    PICTURE_READ,                            //撩妹点读
    LIVE_INTERACT_FOLLOW,                   //跟弹型座位席跟读音频(新)
    LIVE_PLAYBACK,                           //直播课堂回看
    LIVE_FOLLOW_EVALUATOR,                           //跟读型视频教室
    VIDEO_VOICE_OPEN,                       //开放型主观题(视频版)
    HITHANDS,
    LIVE_OPEN_ENDED_CHOICE,                 //直播开放型主观题选择题(有板书)
    LIVE_VIDEO_TALK,                        //视频口语课跟读
    /**
     * The last constant has no trailing comma, so a new entry appended after it needs a comma
     * added here first.
     */
    LIVE_INTERACT_V3                        //座位席跟读音频(作业形式)
}
