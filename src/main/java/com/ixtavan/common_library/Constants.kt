/*
 * Holds the shared codes in the companion object of Constants: Int session-type codes, String
 * course-type codes, Int question-type ids, file suffixes and paths, and a few flags. Other code
 * compares incoming type values against these fields. It also uses the two lazy restart sets and
 * the Cocos name map for lookups by question id. Many fields are @JvmField vals, so Java callers
 * read them as plain static fields of Constants. The Html_ paths and isFirstLogin are vars that
 * any caller can reassign. The only function is isVideoSession, which classifies a session code.
 */
package com.ixtavan.common_library

/**
 * The class itself holds no state, so callers reach every member through the companion, such as
 * Constants.SESSION_TYPE_VIDEO, with no instance needed.
 */
class Constants {

    companion object {
        /**
         * Session types are Int compile-time constants, and they are not declared in numeric
         * order: SESSION_TYPE_MIND (35) sits after SESSION_TYPE_SURPRISE (41). Check the existing
         * values before adding a new code so that it is not a duplicate.
         */
        const val SESSION_TYPE_VIDEO = 1
        const val SESSION_TYPE_LITERACY = 2
        const val SESSION_TYPE_PASS_THROUGH = 3
        const val SESSION_TYPE_FOLLOW_READ = 4
        const val SESSION_TYPE_RECORD = 5
        const val SESSION_TYPE_PICTURE_BOOK = 6
        const val SESSION_TYPE_STUDYREPORT = 7
        const val SESSION_TYPE_PIC_RECITE = 8
        const val SESSION_TYPE_RECITE = 9
        const val SESSION_TYPE_PIC_LISTENER = 10
        const val SESSION_TYPE_PIC_FOLLOW = 11
        const val SESSION_TYPE_INTERACTIVE = 12
        const val SESSION_TYPE_VIDEO_READ_POEM = 13
        const val SESSION_TYPE_PLAY_ONE_PLAY = 14
        const val SESSION_TYPE_EARS = 15
        const val SESSION_TYPE_REVIEW = 16

        const val SESSION_TYPE_READ_ON_SMALL_STAGE = 18
        const val SESSION_INTERESTING_LISTEN = 19
        const val SESSION_FOLLOW_EXERCISE = 20
        const val SESSION_RECITE_CHALLENGE = 21
        const val SESSION_POEM_EXPLAIN = 22
        const val SESSION_TYPE_STATIC_PICBOOK = 23
        const val SESSION_TYPE_PICTURE_BOOK_READ = 24
        const val SESSION_TYPE_READ = 26
        const val SESSION_TYPE_READ_PICTURE_BOOKS = 31
        const val SESSION_TYPE_READ_PASS = 32
        const val SESSION_TYPE_READ_WORKS_SECTION = 40
        const val SESSION_TYPE_SURPRISE = 41
        const val SESSION_TYPE_MIND = 35
        const val SESSION_TYPE_PICTURE_FOLLOW = 37// 绘本精跟
        const val SESSION_TYPE_PICTURE_PRELEARN = 38// 绘本解词
        /**
         * Course types are Strings, unlike the Int session and question codes, so a match needs
         * string equality. Comparing an Int course id to "89" is always false.
         */
        const val COURSE_TYPE_ENGLISH_PRELEARN = "89"
        const val COURSE_TYPE_ENGLISH_REVIEW = "90"
        const val COURSE_TYPE_IDIOM_GAME = "92"
        const val COURSE_TYPE_HANZI_CHALLENGE = "93"
        const val COURSE_TYPE_FUNNY_PICBOOK = "94"
        const val COURSE_TYPE_CLASS_RECAP = "95"
        const val COURSE_TYPE_PICBOOK_FOLLOW = "96"
        const val COURSE_TYPE_ACTIVITY_BOOKS = "97"//主题阅读 book_classify=8

        const val COURSE_TYPE_HB_READING = "87" //荷包阅读
        const val COURSE_TYPE_GUWEN_READING = "88" //漫画古文阅读
        const val COURSE_TYPE_STRENGTHEN_UNDERSTANDING = "63" //理解强化
        const val COURSE_TYPE_KNOWLEDGE_EXPANSION = "62" //知识拓展
        const val COURSE_TYPE_EXPRESSION = "67"
        const val COURSE_TYPE_ANCIENT_POETRY_ACCURATE_EXPLANATION = "68"  //精讲古诗
        const val COURSE_TYPE_RECITATION_CHALLENGE = "69"
        const val COURSE_TYPE_READING = "64"
        const val COURSE_TYPE_LEARN_THE_LETTERS = "32" //识字
        const val COURSE_TYPE_WORD_ACCUMULATE = "72"
        const val COURSE_TYPE_BOOK_READING = "35"//绘本阅读
        const val COURSE_TYPE_PICTURE_BOOK_INTENSIVE_READING = "79"//绘本精读
        const val COURSE_TYPE_STORY_GUIDE = "81"//故事导读
        const val COURSE_TYPE_FUNNY_DELIVER = "83"//妙语解妙诗
        const val COURSE_TYPE_CHARACTER_CHALLENGE = "82"//汉字闯关
        const val COURSE_TYPE_IM_DETECTIVE = "80"//I M 小侦探

        const val COURSE_TYPE_REVIEW_LIVE = "84"//直播回放
        const val COURSE_TYPE_LIVE = "85"//实时直播
        const val COURSE_TYPE_MIND_MAP = "86"//脑图

        /**
         * These deprecated codes still compile and keep their values, but each Kotlin use site
         * gets a deprecation warning. Readers of old course data can therefore still match them.
         */
        @Deprecated("")
        const val COURSE_TYPE_XIAOGUWEN = "77"// 小古文
        @Deprecated("")
        const val COURSE_TYPE_THREE_COUNTRY = "75"//三国演义
        @Deprecated("")
        const val COURSE_TYPE_MIND_MAP_OLD = "74"//脑图
        @Deprecated("")
        const val COURSE_TYPE_WRITE = "73"//写字

        @Deprecated("")
        const val COURSE_TYPE_REVIEW = "76"//复习课（数学）

        @Deprecated("")
        const val COURSE_TYPE_KONWLEDGE_TALISMAN = "78"//知识符
        const val COURSE_TYPE_COURSE_HIGHLIGHTS = "33"//课程精选
        @Deprecated("")
        const val COURSE_TYPE_FUNNY_STORY = "65"//妙语故事
        @Deprecated("")
        const val COURSE_TYPE_CHINESE_ROOM = "71"//汉字工坊
        @Deprecated("")
        const val COURSE_TYPE_CLASS_STORY = "70"
        @Deprecated("")
        const val COURSE_TYPE_HISTROY_ROOM = "61"//历史通关
        @Deprecated("")
        const val COURSE_TYPE_COURSE_ROOM = "66"//课堂精华
        const val COURSE_TYPE_STUDYREPORT = "8"

        const val COURSE_TYPE_PINYIN_ADVENTURE = "51"//拼音之旅
        const val COURSE_TYPE_PINYIN_MOUTHPIECE = "52"//拼音妙口
        const val COURSE_TYPE_PINYIN_SONG = "53"//拼音儿歌
        const val COURSE_TYPE_PINYIN_PASS = "54"  //拼音闯关

        /**
         * The Html_ paths are plain vars, not const, so any caller can reassign them at runtime,
         * and every later read sees the new value.
         */
        var Html_study_report = "studyreport"

        var Html_pay = "pay/productDetails"

        var Html_parent = "parents"

        var Html_works = "works" // 作品列表

        @JvmField
        val QUESTION_RECORD = 100

        @JvmField
        val QUESTION_CHOICE_HAS_BAN_V3 = 101

        @JvmField
        val QUESTION_CHOICE_NO_BAN_V3 = 102

        @JvmField
        val QUESTION_VOICE_HAS_BAN_V3 = 103

        @JvmField
        val QUESTION_VOICE_NO_BAN_V3 = 104

        @JvmField
        val QUESTION_LEARN_CHARACTER_V3 = 105

        @JvmField
        val QUESTION_READ_CHARACTER_V3 = 106

        @JvmField
        val QUESTION_HIT_BUBBLE_V3 = 107

        @JvmField
        val QUESTION_WRITER_V3 = 108

        @JvmField
        val QUESTION_READ_POEM_V3 = 109

        @JvmField
        val QUESTION_HIT_HANDS_V3 = 111

        @JvmField
        val QUESTION_LIGHT_INTERACTION = 112

        @JvmField
        val QUESTION_DOUBLE_VOICE_HAS_ANSWER = 10

        @JvmField
        val QUESTION_VIDEO_READ_POEM = 114

        @JvmField
        val QUESTION_VOICE_OPEN_SPEAK = 115

        @JvmField
        val QUESTION_VOICE_COCOS = 116

        @JvmField
        val QUESTION_READ_ON_SMALL_STAGE = 117

        @JvmField
        val QUESTION_POETRY_AND_PAINT_MAP = 118

        @JvmField
        val QUESTION_READ_POEM_RECITE = 125

        @JvmField
        val QUESTION_TEXT_CHOICE = 126



        /**
         * The local ids are negative so they never collide with the positive ids. For example,
         * -525 is the negation of QUESTION_PICTURE_FOLLOW's 525.
         */
        @JvmField
        val QUESTION_PICTURE_READ_LOCAL = -526

        @JvmField
        val QUESTION_PICTURE_FOLLOW_LOCAL = -525

        @JvmField
        val QUESTION_PICTURE_FOLLOW = 525

        @JvmField
        val QUESTION_LIVE_PLAYBACK_LOCAL = -500




        @JvmField
        val QUESTION_STATIC_PICBOOK = 201

        @JvmField
        val QUESTION_PICTURE_BOOK_READ = 304

        @JvmField
        val QUESTION_READ_PICTURE_BOOKS = 506

        @JvmField
        val QUESTION_WORD_CARDS_COLLECT = 507

        @JvmField
        val QUESTION_READ_WORD = 509

        @JvmField
        val QUESTION_SMALL_GAME = 510

        @JvmField
        val QUESTION_FIND_WORD = 511


        @JvmField
        val QUESTION_REVIEW_LIVE_BADGE = 513 //直播中，老师奖励小勋章
        /**
         * The annotation still applies to the val after the blank line, so
         * QUESTION_REVIEW_LIVE_CHOICE is a JVM field like its neighbours.
         */
        @JvmField

        val QUESTION_REVIEW_LIVE_CHOICE = 512 //直播中，老师单选题

        @JvmField
        val QUESTION_REVIEW_VOICE = 523

        @JvmField
        val QUESTION_MIND_MAP = 504 // 滑动思维导图

        @JvmField
        val QUESTION_GET_LINE = 502

        @JvmField
        val QUESTION_LINE_READ = 505

        @JvmField
        val  QUESTION_DRAG_FILL = 508 // 拖拽填空



        @JvmField
        val  QUESTION_FIND_THINGS = 503 // 找东西


        @JvmField
        val   QUESTION_DRAG_SELECT = 501 // 拖拽选择


        /**
         * Both H5 ids are negative, -30000 and -10000, far below the local ids -5, -6 and -500 to
         * -526.
         */
        @JvmField
        val   QUESTION_H5_INTERACT_GAME_MAIN = -30000 // h5答题


        @JvmField
        val   QUESTION_WEB_H5GAME_MAIN = -10000 // h5答题结束回到主赛道



        @JvmField
        val   SESSION_TYPE_SMALL_LIVE = 34


        @JvmField
        val   QUESTION_LANTELOR_COCOS_Parkour_Learn = 205 // 炫酷酷跑 音视频



        @JvmField
        val   QUESTION_LANTELOR_COCOS_Bubble_Jab = 209 // 拼音对对碰



        @JvmField
        val   QUESTION_LANTELOR_COCOS_classify = 204 // 小灶游戏分类  音视频



        @JvmField
        val   QUESTION_VIDEO_VOICE_OPEN = 528 // 视频背诵 音视频



        @JvmField
        val   QUESTION_LANTELOR_COCOS_EAT_FRUIT = 206 //小灶游戏 吃水果 音视频



        @JvmField
        val   QUESTION_LANTELOR_COCOS_jigsaw = 208 //小灶游戏 拼图拼语  音视频



        @JvmField
        val   QUESTION_LANTELOR_COCOS_archery = 207 //小灶游戏 弓箭射击 音视频

        /**
         * The map is built when the companion initialises, and properties initialise in the order
         * they are written. The rail_repair and hanzi_writer_pinyin keys are declared further
         * down, but they are const vals inlined at compile time, so the map gets 211 and 213. If
         * they were plain vals, the map would get 0 for both. A get for an id that is not a key,
         * such as 207, returns null. The map is mutable, so any caller can change its entries.
         */
        val   QUESTION_LANTELOR_COCOS_ZIP_Map = mutableMapOf( // 禁止篡改
            QUESTION_LANTELOR_COCOS_classify to "LanteLorClassify",
            QUESTION_LANTELOR_COCOS_EAT_FRUIT to "LanteLorEatFruit",
            QUESTION_LANTELOR_COCOS_Bubble_Jab to "LanteLorBubbleJab",
            Constants.QUESTION_LANTELOR_COCOS_rail_repair to "LanteLorRailRepair",
            Constants.QUESTION_LANTELOR_COCOS_hanzi_writer_pinyin to "LanteLorHanZiPinYin",
            QUESTION_LANTELOR_COCOS_jigsaw to "LanteLorJigsaw"
        )



        @JvmField
        val  QUESTION_OPEN_ENDED_CHOICE = 529// 开放式选择题



       @JvmField
       val  QUESTION_VIDEO_TALK = 530

        @JvmField
        val  QUESTION_LIVE_ROLL_CALL = 516//实时直播 举手 连麦

        @JvmField
        val  QUESTION_LIVE_SELF_INTRODUCTION = 515

        @JvmField
        val  QUESTION_LIVE_VOICE = 517

        @JvmField
        val  QUESTION_LIVE_OPEN_VOICE = 518

        @JvmField
        val  QUESTION_LIVE_APPEAR = 519// 实时直播 视频出现

        @JvmField
        val  QUESTION_LIVE_OFFLINE_INTERACT = 520


        @JvmField
        val  QUESTION_LIVE_OFFLINE_SELF_INTRODUCTION = 521


        @JvmField
        val  QUESTION_LIVE_INTERACT = 514
        @JvmField
        val  QUESTION_LIVE_INTERACT_FOLLOW = 526//实时直播  跟课数据
        @JvmField
        val  QUESTION_LIVE_FOLLOW_EVALUATOR = 527//实时直播 实时直播跟读评测

        @JvmField
        val  QUESTION_LIVE_OPEN_MIC = 524//实时直播 音频连麦

        @JvmField
        val  QUESTION_LIVE_INTERACT_V3 = 531//直播互动
        @JvmField
        val  QUESTION_VIDEO_READ_POEM_LOCAL = -5 //本地视频read video_read_poem,重启需求

        @JvmField
        val  QUESTION_LANTELOR_PICTURE_ONLY_LOCAL = -6 //本地图片read，play_first_test，重启需求

        /**
         * LazyThreadSafetyMode.NONE builds the set on first read with no locking. It holds two
         * ids, so contains(530) is true and contains(529) is false.
         */
        val  LIVE_RESTART_QUESTION_SET: Set<Int> by lazy(LazyThreadSafetyMode.NONE) {
            hashSetOf(
                QUESTION_H5_INTERACT_GAME_MAIN,
                QUESTION_VIDEO_TALK
            )
        }

        /**
         * This set adds QUESTION_OPEN_ENDED_CHOICE to the two ids of LIVE_RESTART_QUESTION_SET,
         * giving three members, so contains(529) is true here. setOf returns a read-only view.
         */
        val  LIVE_PLAYBACK_RESTART_SET: Set<Int> by lazy(LazyThreadSafetyMode.NONE) {
            setOf(
                QUESTION_H5_INTERACT_GAME_MAIN,
                QUESTION_VIDEO_TALK,
                QUESTION_OPEN_ENDED_CHOICE

            )
        }

        /**
         * This must stay const: the map above reads it before this line runs, and only a
         * compile-time constant is already set at that point.
         */
        const val  QUESTION_LANTELOR_COCOS_rail_repair = 211 //修建铁路 音视频


        const val  QUESTION_LANTELOR_COCOS_hanzi_writer_pinyin = 213 // 汉字拼音


        @JvmField
        val  QUESTION_LANTELOR_COCOS_find_chinese_characters = 212 //找拼音汉字

        @JvmField
        val  QUESTION_LANTELOR_COCOS_fight_monsters = 214 //打怪兽


        @JvmField
        val  QUESTION_LANTELOR_COCOS_find_difference = 215 //找不同


        /**recordVideo对应的文件夹*/
        @JvmField
        val RECORD_VIDEO_CACHE_PATH = "/recordVideo"
        /**视频后缀名*/
        @JvmField
        val VIDEO_SUFFIX: String = ".mp4"

        /**音频后缀名*/
        @JvmField
        val AUDIO_SUFFIX: String = ".wav"

        /**
         * The String constants from here on are exact keys and path parts, so a change to a value
         * must be matched wherever the same literal is read.
         */
        @JvmField
        val CLIP_PATH: String = "clip"

        @JvmField
        val INTENT_JUMP_MODEL: String = "jumpmodel"
        @JvmField
        val INTENT_POP_MODEL: String = "popmodel"
        @JvmField
        val INTENT_NEED_BACK_BTN: String = "needBackBtn"
        @JvmField
        val INTENT_URL: String = "url"
        @JvmField
        val PICTURE_MODEL: String = "pictureModel"

        /**本地web打开的内部可以通过该host去加载static目录下面的资源，配合lanPrefix*/
        @JvmField
        val LOCAL_WEB_HOST: String = "/mqimengweb/"

        /**空题卡view*/
        @JvmField
        val QUESTION_EMPTY_VIEW: Int = -1

        /**
         * This is a shared mutable flag, false at startup. Any code can set it, and there is no
         * synchronization around it.
         */
        var isFirstLogin: Boolean = false

        // app名字
        const val APP_NAME: String = "毛豆爱学"

        /**
         * 5 * 1000 is folded at compile time to 5000.
         */
        const val DEFAULT_TIME = 5 * 1000
        /**
         * This is a val fixed at true, so it cannot be switched off at runtime.
         */
        @JvmField
        val NEED_SHOW_POP_DIALOG = true

        // 话术看板内需要用到的距离等级
        @JvmField
        val DISTANCE_ONE = 1
        /**
         * The distance levels rise by one from 1 to 4, so comparing two levels numerically follows
         * their order.
         */
        @JvmField
        val DISTANCE_TWO = 2

        @JvmField
        val DISTANCE_THREE = 3

        @JvmField
        val DISTANCE_FOUR = 4

        @JvmField
        val AUDIO_PCM_SUFFIX = ".pcm"

        @JvmField
        val AUDIO_VOICE_NUM = -17.0
        @JvmField
        val COURSE_TYPE_REVISION = "37"//一起温故

        @JvmField
        val LOTTIE_TRANSITON_IMAGES = "/images"

        /**
         * These two course values are Ints, unlike the other course types. 23 equals
         * SESSION_TYPE_STATIC_PICBOOK and 6 equals SESSION_TYPE_PICTURE_BOOK, so the field
         * compared against decides their meaning.
         */
        @JvmField
        val COURSE_INFO_PICTURE_STATIC = 23

        @JvmField
        val COURSE_TYPE_PICTURE_DUNAMIC = 6

        /**
         * 12, 13 and 14 equal SESSION_TYPE_INTERACTIVE, SESSION_TYPE_VIDEO_READ_POEM and
         * SESSION_TYPE_PLAY_ONE_PLAY, so compare them only with question-type values.
         */
        @JvmField
        val QUESTION_CUSTOM_4 = 12 // 视频点读类

        @JvmField
        val QUESTION_CUSTOM_5 = 13 //视频自由说话
        @JvmField
        val  QUESTION_CUSTOM_6 = 14 // 绘本课


        /**
         * The card states run from 0 to 4, and 0 is the default when there is no card.
         */
        const val STATE_DEFAULT = 0
        const val STATE_WEEK_CARD = 1
        const val STATE_LIFE_CARD = 2
        const val STATE_YEAR_CARD = 3
        const val STATE_RENEW_CARD = 4

        // 打点工厂需要用的默认常量
        @JvmField
        val QUESTION_ERROR_EMPTY = 99999
        // app首页
        @JvmField
        val LAN_HOME_PATH = "ipad-pages/index.html#/home"
        // 思维首页
        @JvmField
        val LAN_THINK_HOME_PATH = "ipad-pages/index.html#/mathHome"
        /**
         * This is a key string, compared by exact text.
         */
        @JvmField
        val LEVEL_HAS_TABLE = "level_has_table"


        fun isVideoSession(sessionType: Int): Boolean {
            return sessionType == Constants.SESSION_TYPE_VIDEO || sessionType == Constants.SESSION_TYPE_READ_PASS || sessionType == Constants.SESSION_TYPE_MIND
        }
    }
}
