/*
 * Holds the app's shared codes and keys as members of one companion object, so callers read them
 * as Constants.NAME without creating an instance. It covers web route paths, course type codes
 * (mostly Strings), question type codes (Ints, with negative values for locally defined ones),
 * session type codes (Ints), file suffixes, membership levels and intent extra keys. These code
 * groups are separate namespaces that reuse some of the same numbers, so a value only means
 * something alongside the field it is compared with. Most members are compile-time constants.
 * isFirstLogin, the Html_* paths and the game-package map are mutable and shared by the whole
 * process. Two members compute results: isVideoSession checks a session type against three codes,
 * and LIVE_PLAYBACK_RESTART_SET is a set built on first use.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import kotlin.LazyThreadSafetyMode

/**
 * 常量
 */
class Constants {
    /**
     * Every const val here is inlined at its use sites when they are compiled, so changing a value
     * takes effect only in code that is recompiled against it.
     */
    companion object {

        /**
         * Both home paths load the same index.html and differ only in the route after '#'. They
         * have no leading slash, so they are relative to whatever base they are joined to.
         */
        const val LAN_HOME_PATH = "ipad-pages/index.html#/home"
        const val LAN_THINK_HOME_PATH = "ipad-pages/index.html#/mathHome"
        /**
         * This value starts and ends with a slash. Joining it to a segment that also has a slash
         * at the join yields a double slash.
         */
        const val LOCAL_WEB_HOST = "/mqimengweb/"

        /** lottie动画转场配置 对应assets下的文件夹名称 */
        const val LOTTIE_TRANSITON_IMAGES = "/images"

        //课程类型
        const val COURSE_INFO_PICTURE_STATIC = 23               //静态资源绘本
        /**
         * This value and the one above it are Int, while the course types below are String.
         * Comparing an Int with a String course type is never equal unless one side is converted
         * first.
         */
        const val COURSE_TYPE_PICTURE_DUNAMIC = 6               //核心课
        /**
         * String codes compare by exact text. For example, "62" matches only "62", not "062" or
         * the Int 62.
         */
        const val COURSE_TYPE_KNOWLEDGE_EXPANSION = "62"        //求经拓知
        const val COURSE_TYPE_STRENGTHEN_UNDERSTANDING = "63"   //固本强基
        const val COURSE_TYPE_EXPRESSION = "67"                 //表达识辨
        const val COURSE_TYPE_HANZI_CHALLENGE = "93"            //汉字挑战
        const val COURSE_TYPE_IDIOM_GAME = "92"                 //成语接龙
        const val COURSE_TYPE_PICTURE_BOOK_INTENSIVE_READING = "79" //绘本精读
        const val COURSE_TYPE_STORY_GUIDE = "81"                //成语故事


        const val COURSE_TYPE_FUNNY_PICBOOK = "94"              //好玩绘本
        const val COURSE_TYPE_FUNNY_DELIVER = "83"              //妙手偶得
        const val COURSE_TYPE_IM_DETECTIVE = "80"               //小小检查员
        const val COURSE_TYPE_HB_READING = "87"                 //好本领

        /**
         * Two course types are both labelled as live replays: "95" here and "33" further down. A
         * check meant to catch every replay course has to test both.
         */
        const val COURSE_TYPE_CLASS_RECAP = "95"                //课堂回顾-直播回放


        @Deprecated("")
        const val COURSE_TYPE_CLASS_STORY = "70"                //知识故事会
        const val COURSE_TYPE_READING = "64"                    //崇文阅读
        const val COURSE_TYPE_RECITATION_CHALLENGE = "69"           //蒙童诵诗 诗词挑战课
        const val COURSE_TYPE_GUWEN_READING = "88"              //古文诗韵
        const val COURSE_TYPE_COURSE_HIGHLIGHTS = "33"          //课程精华-直播回放

        const val COURSE_TYPE_PICBOOK_FOLLOW = "96"             //绘本随跟读
        const val COURSE_TYPE_CHARACTER_CHALLENGE = "82"        //识字本领
        /**
         * "84" is labelled the same as the deprecated COURSE_TYPE_REVIEW ("76") below. Code that
         * still receives the old code needs to handle both.
         */
        const val COURSE_TYPE_REVIEW_LIVE = "84"                //复习课-直播回放
        const val COURSE_TYPE_LIVE = "85"                       //直播课-直播回放
        /**
         * The current mind-map course type is "86". The deprecated COURSE_TYPE_MIND_MAP_OLD uses
         * "74".
         */
        const val COURSE_TYPE_MIND_MAP = "86"                   //思维导图
        const val COURSE_TYPE_ENGLISH_PRELEARN = "89"           //英语预复习
        const val COURSE_TYPE_ENGLISH_REVIEW = "90"             //英语复习
        const val COURSE_TYPE_ACTIVITY_BOOKS = "97"             //活动手书课
        const val COURSE_TYPE_BOOK_READING = "35"               //绘本知识课
        /**
         * This course type is the String "8". It is unrelated to SESSION_TYPE_STUDYREPORT (Int 7),
         * which lives in the session-type group.
         */
        const val COURSE_TYPE_STUDYREPORT = "8"                 //学习报告

        const val COURSE_TYPE_REVISION = "37"                   //复习预习课



        const val COURSE_TYPE_PINYIN_ADVENTURE = "51"           //拼音闯关
        const val COURSE_TYPE_PINYIN_MOUTHPIECE = "52"          //会说话的拼音表
        const val COURSE_TYPE_PINYIN_PASS = "54"                //拼音穿越课
        const val COURSE_TYPE_PINYIN_SONG = "53"                //拼音童谣



        const val COURSE_TYPE_LEARN_THE_LETTERS = "32"          //拼音学习

        /**
         * This is a key string, not a course code, even though it sits among the course types.
         */
        const val LEVEL_HAS_TABLE = "level_has_table"





        @Deprecated("")
        const val COURSE_TYPE_XIAOGUWEN = "77"                  //小古文游戏

        //课堂故事
        @Deprecated("")
        const val COURSE_TYPE_CHINESE_ROOM = "71"

        @Deprecated("")
        /** 课堂互动*/
        const val COURSE_TYPE_COURSE_ROOM = "66"

        @Deprecated("")
        /**课堂以读促写 */
        const val COURSE_TYPE_WRITE = "73"

        /**熟词巩固 */
        const val COURSE_TYPE_WORD_ACCUMULATE = "72"

        @Deprecated("")
        /**思维导图（旧） */
        const val COURSE_TYPE_MIND_MAP_OLD = "74"

        @Deprecated("")
        /** 三国游戏（知识卡） */
        const val COURSE_TYPE_THREE_COUNTRY = "75"
                //历史奇妙屋-三国故事
        @Deprecated("")
        const val COURSE_TYPE_HISTROY_ROOM = "61"

        @Deprecated("")
        /**复习课-直播回放 */
        const val COURSE_TYPE_REVIEW = "76"

        /**
         * "104" is a String course type. The Int QUESTION_VOICE_NO_BAN_V3 is also 104, but it
         * belongs to the question group, so the two must not be compared with each other.
         */
        const val COURSE_TYPE_GROUP_LIVE = "104"       // 小班直播课

        @Deprecated("")
        /**语文故事屋 知识卡 */
        const val COURSE_TYPE_KONWLEDGE_TALISMAN = "78"

        @Deprecated("")
        /** 有趣故事屋*/
        const val COURSE_TYPE_FUNNY_STORY = "65"

        /** 诗词精讲*/
        const val COURSE_TYPE_ANCIENT_POETRY_ACCURATE_EXPLANATION = "68"

        /**
         * DEFAULT_TIME is a plain Int with no unit attached here. Callers decide how it is read.
         */
        const val DEFAULT_TIME = 5000

        /**
         * 小枣游戏题型与资源包名称的对应关系
         */
        val QUESTION_LANTELOR_COCOS_ZIP_Map = mutableMapOf(
            204 to "LanteLorClassify",
            206 to "LanteLorEatFruit",

            209 to "LanteLorBubbleJab",
            211 to "LanteLorRailRepair",
            213 to "LanteLorHanZiPinYin",
            208 to "LanteLorJigsaw",
        )

        /**
         * Only 204, 206, 208, 209, 211 and 213 have an entry in QUESTION_LANTELOR_COCOS_ZIP_Map.
         * Looking up 205, 207, 212, 214 or 215 there returns null. The map is mutable, so entries
         * can also be added or replaced at runtime.
         */
        const val QUESTION_LANTELOR_COCOS_EAT_FRUIT = 206            //小枣游戏 - 吃火龙果
        /**
         * These keys match the Int keys of QUESTION_LANTELOR_COCOS_ZIP_Map. A package name is
         * found by passing one of these constants to the map's get.
         */
        const val QUESTION_LANTELOR_COCOS_Bubble_Jab = 209           //小枣游戏 - 吹泡泡
        const val QUESTION_LANTELOR_COCOS_classify = 204             //小枣游戏 - 万物归类
        /**
         * There is no package-name entry for 205, so the game type alone does not yield a package
         * for it.
         */
        const val QUESTION_LANTELOR_COCOS_Parkour_Learn = 205        //小枣游戏 - 跑酷学文册卡

        const val QUESTION_LANTELOR_COCOS_jigsaw = 208               //小枣游戏 - 拼拼乐
        const val QUESTION_LANTELOR_COCOS_archery = 207              //小枣游戏 - 神箭手
        const val QUESTION_LANTELOR_COCOS_rail_repair = 211          //小枣游戏 - 轨道修复
        const val QUESTION_LANTELOR_COCOS_find_chinese_characters = 212 //小枣游戏 - 寻找汉字
        const val QUESTION_LANTELOR_COCOS_hanzi_writer_pinyin = 213  //小枣游戏 - 汉字拼音
        const val QUESTION_LANTELOR_COCOS_find_difference = 215 //小枣游戏 - 找不同
        const val QUESTION_LANTELOR_COCOS_fight_monsters = 214 //小枣游戏 - 打怪兽
        /**本地测试使用*/
        const val QUESTION_LANTELOR_PICTURE_ONLY_LOCAL = -6        //小枣游戏仅图片资源
        const val QUESTION_WEB_H5GAME_MAIN = -10000 //h5登录入口
        /**
         * -30000 is one of the members of LIVE_PLAYBACK_RESTART_SET at the end of this object.
         */
        const val QUESTION_H5_INTERACT_GAME_MAIN = -30000 //h5互动题登录入口

        const val QUESTION_TEXT_CHOICE = 126                    //文字选择
        const val QUESTION_RECORD = 100                         //录音题
        const val QUESTION_CHOICE_HAS_BAN_V3 = 101              //有证书3.0选择
        const val QUESTION_CHOICE_NO_BAN_V3 = 102               //无证书3.0选择
        const val QUESTION_VOICE_HAS_BAN_V3 = 103               //有证书3.0语音
        const val QUESTION_VOICE_NO_BAN_V3 = 104                //无证书3.0语音
        const val QUESTION_LEARN_CHARACTER_V3 = 105             //学习生字3.0
        const val QUESTION_READ_CHARACTER_V3 = 106              //听字跟读3.0
        const val QUESTION_HIT_BUBBLE_V3 = 107                  //语音打泡3.0
        const val QUESTION_WRITER_V3 = 108                      //描字3.0
        const val QUESTION_READ_POEM_V3 = 109                   //诗歌 意境化3.0
        const val QUESTION_LIGHT_INTERACTION = 112              //轻量级互动类题型
        const val QUESTION_READ_ON_SMALL_STAGE = 117            //英文小剧场题型
        const val QUESTION_READ_POEM_RECITE = 125               //诗歌诵读题型

        /**视频跟读 本地*/
        const val QUESTION_VIDEO_READ_POEM_LOCAL = -5

        const val QUESTION_VIDEO_READ_POEM = 114                //视频跟读题型
        const val QUESTION_POETRY_AND_PAINT_MAP = 118           //唐诗配画课型
        const val QUESTION_CAPSULE_TOYS_FOLLOW = 535            //扭蛋-跟读
        const val QUESTION_CAPSULE_TOYS_ANIME = 536             //扭蛋-动画

        const val QUESTION_WORD_CARDS_COLLECT = 507 //单词卡牌

        const val QUESTION_PICTURE_BOOK_READ = 304 //绘本阅读类

        const val QUESTION_LIVE_INTERACT_V3 = 531
        const val QUESTION_VIDEO_TALK = 530 //视频对话
        const val QUESTION_OPEN_ENDED_CHOICE = 529
        const val QUESTION_VIDEO_VOICE_OPEN = 528
        const val QUESTION_LIVE_FOLLOW_EVALUATOR = 527                 //视频配音评测
        const val QUESTION_PICTURE_FOLLOW = 525                         //绘本跟读

        /**
         * 10 is also used by SESSION_TYPE_PIC_LISTENER, and 12–14 below by other session types.
         * These are different code groups, so the same numbers do not conflict.
         */
        const val QUESTION_DOUBLE_VOICE_HAS_ANSWER = 10

        /**绘本跟读 本地*/
        const val QUESTION_PICTURE_FOLLOW_LOCAL = -525

        /**绘本阅读 本地*/
        const val QUESTION_PICTURE_READ_LOCAL = -526
        /**思维导图*/
        const val QUESTION_MIND_MAP = 504

        /**连线*/
        const val QUESTION_GET_LINE = 502
        /**找东西*/
        const val QUESTION_FIND_THINGS = 503
        /**连线朗读*/
        const val QUESTION_LINE_READ = 505
        /**
         * The 50x–51x question codes are not declared in numeric order, so the next value to use
         * cannot be read off the neighbouring lines.
         */
        const val QUESTION_READ_WORD = 509// 朗读生字

        /**看绘本选句子*/
        const val QUESTION_READ_PICTURE_BOOKS = 506

        /**图文对应*/
        const val QUESTION_FIND_WORD = 511

        /**听音选字*/
        const val QUESTION_REVIEW_LIVE_CHOICE = 512
        /**直播回看点击看图*/
        const val QUESTION_REVIEW_LIVE_BADGE = 513
        /**比一比拖动*/
        const val QUESTION_DRAG_FILL = 508
        /**比一比拖动*/
        const val QUESTION_DRAG_SELECT = 501

        /**静态资源绘本 打点类型*/
        const val QUESTION_STATIC_PICBOOK = 201
        /**直播拓展*/
        const val QUESTION_LIVE_INTERACT = 514
        /**直播签到*/
        const val QUESTION_LIVE_SELF_INTRODUCTION = 515
        /**直播点名*/
        const val QUESTION_LIVE_ROLL_CALL = 516

        /**新直播语音跟读*/
        const val QUESTION_LIVE_VOICE = 517

        /**直播打开语音*/
        const val QUESTION_LIVE_OPEN_VOICE = 518

        /**飞入ui*/
        const val QUESTION_LIVE_APPEAR = 519

        /**离线课互动题*/
        const val QUESTION_LIVE_OFFLINE_INTERACT = 520
        /**离线课签到*/
        const val QUESTION_LIVE_OFFLINE_SELF_INTRODUCTION = 521

        /**直播跟读类*/
        const val QUESTION_LIVE_INTERACT_FOLLOW = 526

        /**直播打开麦克风*/
        const val QUESTION_LIVE_OPEN_MIC = 524

        /**复习课跟读*/
        const val QUESTION_REVIEW_VOICE = 523

        /**新直播课程小游戏贴图*/
        const val QUESTION_SMALL_GAME = 510

        /**AI对话*/
        const val QUESTION_AI_TALK = 537

        /**
         * -1 marks an empty view. The positive 99999 below is a separate error-empty code, and the
         * two are checked independently.
         */
        const val QUESTION_EMPTY_VIEW = -1
        const val QUESTION_ERROR_EMPTY = 99999
        /**直播回放*/
        const val QUESTION_LIVE_PLAYBACK_LOCAL = -500
        /**
         * 116 and 115 sit between the V3 codes (101–112) and 117–126 but form their own pair.
         */
        const val QUESTION_VOICE_COCOS = 116                    //转写
        const val QUESTION_VOICE_OPEN_SPEAK = 115               //語音輔導轉寫(跟读类)

        /**
         * The courseware question codes are 532, 533, 534, 538 and 539. The codes in between
         * belong to other groups: 535 and 536 are capsule toys, and 537 is AI talk. Of the
         * courseware codes, only 532 is in LIVE_PLAYBACK_RESTART_SET.
         */
        const val QUESTION_LIVE_COURSEWARE_SELECT_VIDEO = 532   //课件类题型 选择视频
        const val QUESTION_LIVE_COURSEWARE_SELECT_LOTTIE = 533  //课件类题型 选择画布动效（lottie）
        const val QUESTION_LIVE_COURSEWARE_SELECT_WIPE = 534    //课件类题型 选择画布擦除
        const val QUESTION_LIVE_COURSEWARE_MULTI_CLICK = 539    //课件类题型 多选
        const val QUESTION_LIVE_COURSEWARE_INTERACT_BEHAVIOR = 538//课件类题型 [互动行为] (用户不可见)

        /**直播 - 课堂点击 */
        const val QUESTION_CUSTOM_4 = 12
        /**
         * The doc comment above applies only to QUESTION_CUSTOM_4. Codes 13 and 14 carry no label.
         */
        const val QUESTION_CUSTOM_5 = 13
        const val QUESTION_CUSTOM_6 = 14
        /**
         * 111 falls inside the V3 range (101–109, 112) but is named without the V3 group's
         * pattern.
         */
        const val QUESTION_HIT_HANDS_V3 = 111



        /**
         * PICTURE_MODEL is a key string, not a session code, even though it sits next to the
         * session types.
         */
        const val PICTURE_MODEL = "pictureModel"
        /**
         * Every SESSION_* value from here down to SESSION_TYPE_PICTURE_PRELEARN is distinct, so a
         * when over them has no duplicate branch. isVideoSession returns true for 1, 32 and 35
         * only. For example, 12 (SESSION_TYPE_INTERACTIVE) and 13 return false.
         */
        const val SESSION_TYPE_VIDEO = 1                        //视频
        const val SESSION_TYPE_FOLLOW_READ = 4                  //绘本跟读
        const val SESSION_TYPE_PASS_THROUGH = 3                 //拼音穿越课
        const val SESSION_TYPE_LITERACY = 2                     //识字课
        const val SESSION_TYPE_PICTURE_BOOK = 6                 //绘本
        const val SESSION_TYPE_STUDYREPORT = 7                  //课后小测
        const val SESSION_TYPE_RECITE = 9                       //古诗跟读
        const val SESSION_TYPE_PIC_FOLLOW = 11
        const val SESSION_TYPE_PIC_LISTENER = 10

        const val SESSION_TYPE_VIDEO_READ_POEM = 13             //视频跟读
        const val SESSION_TYPE_INTERACTIVE = 12                 //视频跟课
        const val SESSION_TYPE_PIC_RECITE = 8
        const val SESSION_TYPE_PICTURE_BOOK_READ = 24           //绘本阅读
        const val SESSION_TYPE_READ_ON_SMALL_STAGE = 18         //小剧场
        const val SESSION_TYPE_READ = 26                        //阅读
        /**
         * 32 is one of the three session types that isVideoSession counts as video.
         */
        const val SESSION_TYPE_READ_PASS = 32                   //阅读穿越
        const val SESSION_TYPE_READ_PICTURE_BOOKS = 31          //阅读绘本

        /**
         * 35 is the third session type that isVideoSession counts as video. 34, next to it, is
         * not.
         */
        const val SESSION_TYPE_MIND = 35                        //思维导图
        const val SESSION_TYPE_SMALL_LIVE = 34                  //小班课
        const val SESSION_TYPE_GROUP_LIVE = 42                  //直播课
        const val SESSION_TYPE_READ_WORKS_SECTION = 40          //好诗读读课
        const val SESSION_TYPE_SURPRISE = 41                    //惊喜版本
        const val SESSION_TYPE_RECORD = 5                       //录音


        const val SESSION_TYPE_EARS = 15
        const val SESSION_TYPE_REVIEW = 16                      //复习课
        const val SESSION_TYPE_PICTURE_FOLLOW = 37              //绘本随跟读
        const val SESSION_TYPE_PLAY_ONE_PLAY = 14               //玩一玩
        /**
         * From here on, several session constants drop the TYPE_ infix, so a search for
         * SESSION_TYPE_ alone misses them.
         */
        const val SESSION_INTERESTING_LISTEN = 19               //有趣听听

        const val SESSION_FOLLOW_EXERCISE = 20                  //随课练习


        const val SESSION_RECITE_CHALLENGE = 21                 //诗词挑战课
        const val SESSION_TYPE_STATIC_PICBOOK = 23              //静态绘本课
        const val SESSION_POEM_EXPLAIN = 22                     //诗词精讲
        const val SESSION_TYPE_PICTURE_PRELEARN = 38            //绘本预复习课


        /**文件后缀*/
        const val VIDEO_SUFFIX = ".mp4"
        /**
         * The suffixes include the leading dot, so they are appended directly to a base name. For
         * example, CLIP_PATH + VIDEO_SUFFIX gives "clip.mp4".
         */
        const val AUDIO_SUFFIX = ".wav"
        const val AUDIO_PCM_SUFFIX = ".pcm"
        const val AUDIO_VOICE_NUM = -17.0
        const val CLIP_PATH = "clip"

        /**等级*/
        const val STATE_DEFAULT = 0                                   //体验用户
        /**
         * Levels run from 0 (STATE_DEFAULT, the trial user) to 4. Their numeric order does not
         * follow card length: year card is 3, while life card is 2.
         */
        const val STATE_WEEK_CARD = 1                                 //週卡
        const val STATE_LIFE_CARD = 2                                 //终身卡
        const val STATE_YEAR_CARD = 3                                 //年卡
        const val STATE_RENEW_CARD = 4                                //续费用户

        /**距离*/
        const val DISTANCE_ONE = 1                                    //距离一次
        /**
         * DISTANCE_* values equal the count they name, from 1 to 4.
         */
        const val DISTANCE_TWO = 2                                    //距离两次
        const val DISTANCE_THREE = 3                                  //距离三次
        const val DISTANCE_FOUR = 4                                   //距离四次

        /**APP名称*/
        const val APP_NAME = "毛豆爱学"


        /**录音视频 保存路径*/
        const val RECORD_VIDEO_CACHE_PATH = "/recordVideo"

        /**
         * Speech-evaluation language is 1 for Chinese and 2 for English. Any other value is not
         * declared here.
         */
        const val EVAL_LANGUAGE_CHINESE = 1                     //语音语言--中文
        const val EVAL_LANGUAGE_ENGLISH = 2                     //语音语言--英文


        /**
         * These are intent extra keys, so sender and receiver must use the same constant for the
         * value to be found.
         */
        const val INTENT_NEED_BACK_BTN = "needBackBtn"
        /**
         * This is a compile-time true, so every condition that tests it always takes the true
         * branch.
         */
        const val NEED_SHOW_POP_DIALOG = true
        const val INTENT_URL = "url"
        const val INTENT_POP_MODEL = "popmodel"
        const val INTENT_JUMP_MODEL = "jumpmodel"


        /**
         * isFirstLogin is a process-wide var that starts as false on each process start. This
         * object does not save it anywhere.
         */
        var isFirstLogin = false

        /**
         * The Html_* paths are vars, so any caller can reassign them for the whole process. They
         * have no leading slash and are relative to whatever base they are joined with.
         */
        var Html_study_report: String = "studyreport"           //课程报告
        var Html_pay: String = "pay/productDetails"             //商品详情
        var Html_parent: String = "parents"                     //家长
        var Html_works: String = "works"                        //作品

        /**
         * session type属于以下范围时为视频类课程
         */
        fun isVideoSession(sessionType: Int) =
            sessionType == SESSION_TYPE_VIDEO ||
                    sessionType == SESSION_TYPE_READ_PASS ||        //阅读穿越
                    sessionType == SESSION_TYPE_MIND               //思维导图课

        /**直播回放，直接开始的类型 -30000,530,529,532,537*/
        val LIVE_PLAYBACK_RESTART_SET by lazy(LazyThreadSafetyMode.NONE) {
            // With LazyThreadSafetyMode.NONE, the initializer runs on the first read and the set
            // is reused after that; no lock is taken. Membership is checked by value. For example,
            // 530 is contained, while 531 (QUESTION_LIVE_INTERACT_V3) is not.
            setOf(QUESTION_H5_INTERACT_GAME_MAIN, QUESTION_VIDEO_TALK, QUESTION_OPEN_ENDED_CHOICE, QUESTION_LIVE_COURSEWARE_SELECT_VIDEO,QUESTION_AI_TALK)
        }
    }
}
