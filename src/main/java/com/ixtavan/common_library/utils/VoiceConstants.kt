/*
 * Holds the relative paths of the app's audio clips and a few integer codes, all as compile-time
 * constants in a companion object, so callers read them as VoiceConstants.NAME without an
 * instance. Every path except CAMERA_OPERATION_START is built by string templates from the VOICE
 * and VOICE_SESSION segments, so the clip tree is rooted at voice/. Course-type intro and outro
 * clips sit under voice/session/start/ and voice/session/end/. Three functions return index-keyed
 * maps of praise clips for one, two and three stars.
 */
package com.ixtavan.common_library.utils

class VoiceConstants {
    companion object {

        /**
         * Each segment ends in a slash, so joining segments with no separator gives nested
         * folders, e.g. VOICE + VOICE_SESSION + START is voice/session/start/.
         */
        const val VOICE = "voice/"
        const val VOICE_SESSION = "session/"
        const val START = "start/"
        const val END = "end/"

        /**
         * These are private yet usable in the public constants below, because a const val template
         * made only of other consts is folded at compile time. Each course-type clip is this
         * prefix plus a file name, e.g. COURSE_TYPE_START_CLASS_RECAP_MP3 becomes
         * voice/session/start/CLASS_RECAP.mp3.
         */
        private const val COURSE_TYPE_START_PATH = "${VOICE}${VOICE_SESSION}${START}"
        private const val COURSE_TYPE_END_PATH = "${VOICE}${VOICE_SESSION}${END}"

        /**
         * Three distinct plain ints, 0, 1 and 2, that name where an mp3 is loaded from; only the
         * values are defined here.
         */
        const val MP3_FILE_FROM_ZIP = 0x0
        const val MP3_FILE_FROM_ASSERT = 0x1
        const val MP3_FILE_FROM_NET = 0x2

        /**
         * Short feedback clips sit directly under voice/ or in subfolders such as voice/live/ and
         * voice/live/videotalk/, with file names exactly as stored.
         */
        const val SELECT_RIGHT = "${VOICE}zheng_que.mp3"
        const val SELECT_ERROR = "${VOICE}cuo_wu.mp3"
        const val TONE_CLICK_RIGHT_CHARACTER = "${VOICE}tone_click_right_character.mp3"
        const val TONE_READ_FOLLOW_ME = "${VOICE}Y12.mp3"
        const val LIVE_COIN_ONE = "${VOICE}live/coin_jump_one.mp3"
        const val LIVE_COIN_TWO = "${VOICE}live/coin_jump_two.mp3"
        const val LIVE_COIN_THREE = "${VOICE}live/coin_jump_three.mp3"
        const val LIVE_VIDEO_TALK_MAX_INTERACTION = "${VOICE}live/videotalk/maxinteraction.mp3"
        const val LIVE_VIDEO_TALK_ENTER_REVIEW = "${VOICE}live/videotalk/enterreview.mp3"
        const val LIVE_VIDEO_TALK_NOT_RESPOND = "${VOICE}live/videotalk/notrespond.mp3"
        const val LIVE_EVALUATE_CORRECT = "${VOICE}live/correct.mp3"
        const val LIVE_ACTIVE = "${VOICE}live/active.mp3"
        const val LIVE_FEEDBACK = "${VOICE}live/feedback.mp3"
        /**
         * Intro clips, one per course type, all in the start folder. File names do not always
         * match the constant name, e.g. COURSE_TYPE_START_GUWENJINGJIANG_MP3 points to
         * GU_WEN_JINGJIANG.mp3. LEARN_THE_LETTERS, COURSE_HIGHLIGHTS, BOOK_READING and REVISION
         * have no end counterpart below.
         */
        const val COURSE_TYPE_START_STRENGTHEN_UNDERSTANDING_MP3 = "${COURSE_TYPE_START_PATH}STRENGTHEN_UNDERSTANDING.mp3" //巩固理解
        const val COURSE_TYPE_START_RECITATION_CHALLENGE_MP3 = "${COURSE_TYPE_START_PATH}RECITATION_CHALLENGE.mp3" // 背诵挑战
        const val COURSE_TYPE_START_WORD_ACCUMULATE_MP3 = "${COURSE_TYPE_START_PATH}WORD_ACCUMULATE.mp3" // 词句积累
        const val COURSE_TYPE_START_ANCIENT_POETRY_ACCURATE_EXPLANATION_MP3 = "${COURSE_TYPE_START_PATH}ANCIENT_POETRY_ACCURATE_EXPLANATION.mp3" // 古诗精准讲解
        const val COURSE_TYPE_START_CLASS_RECAP_MP3 = "${COURSE_TYPE_START_PATH}CLASS_RECAP.mp3" // 课堂回顾
        const val COURSE_TYPE_START_KNOWLEDGE_EXPANSION_MP3 = "${COURSE_TYPE_START_PATH}KNOWLEDGE_EXPANSION.mp3" // 知识拓展
        const val COURSE_TYPE_START_MIND_MAP_MP3 = "${COURSE_TYPE_START_PATH}MIND_MAP.mp3" // 知识导图
        const val COURSE_TYPE_START_IDIOM_GAME_MP3 = "${COURSE_TYPE_START_PATH}IDIOM_GAME.mp3" // 成语接龙
        const val COURSE_TYPE_START_PICTURE_BOOK_INTENSIVE_READING_MP3 = "${COURSE_TYPE_START_PATH}PICTURE_BOOK_INTENSIVE_READING.mp3" // 绘本精读
        const val COURSE_TYPE_START_LEARN_THE_LETTERS_MP3 = "${COURSE_TYPE_START_PATH}LEARN_THE_LETTERS.mp3" // 探索新知
        /**
         * Resolves to KEQIANYUXI_ENGLISH.mp3, a file name with an _ENGLISH suffix that the
         * constant name lacks.
         */
        const val COURSE_TYPE_START_KEQIANYUXI_MP3 = "${COURSE_TYPE_START_PATH}KEQIANYUXI_ENGLISH.mp3" // 课前预习
        const val COURSE_TYPE_START_GONGGULIANXI_MP3 = "${COURSE_TYPE_START_PATH}GONGGULIANXI_ENGLISH.mp3" //巩固练习
        const val COURSE_TYPE_START_COURSE_HIGHLIGHTS_MP3 = "${COURSE_TYPE_START_PATH}COURSE_HIGHLIGHTS.mp3" //演用精华
        const val COURSE_TYPE_START_STORY_GUIDE_MP3 = "${COURSE_TYPE_START_PATH}STORY_GUIDE.mp3" // 故事导读
        const val COURSE_TYPE_START_PINYIN_PASS_MP3 = "${COURSE_TYPE_START_PATH}PINYIN_PASS.mp3" // 取经拼音
        const val COURSE_TYPE_START_PINYIN_ADVENTURE_MP3 = "${COURSE_TYPE_START_PATH}PINYIN_ADVENTURE.mp3" // 拼音闯关
        const val COURSE_TYPE_START_PINYIN_SONG_MP3 = "${COURSE_TYPE_START_PATH}PINYIN_SONG.mp3" // 拼音儿歌
        const val COURSE_TYPE_START_PINYIN_MOUTHPIECE_MP3 = "${COURSE_TYPE_START_PATH}PINYIN_MOUTHPIECE.mp3" // 拼音口琴
        const val COURSE_TYPE_START_HANZI_CHALLENGE_MP3 = "${COURSE_TYPE_START_PATH}HANZI_CHALLENGE.mp3" // 汉字闯关
        const val COURSE_TYPE_START_GUWENJINGJIANG_MP3 = "${COURSE_TYPE_START_PATH}GU_WEN_JINGJIANG.mp3" // 古文精讲
        const val COURSE_TYPE_START_HUIBENJINGJIANG_MP3 = "${COURSE_TYPE_START_PATH}HUIBENJINGJIANG.mp3" // 绘本故事精讲
        const val COURSE_TYPE_START_PICBOOK_FOLLOW_MP3 = "${COURSE_TYPE_START_PATH}PICBOOKFOLLOW.mp3" // 绘本齐读
        const val COURSE_TYPE_START_FUNNY_PICBOOK_MP3 = "${COURSE_TYPE_START_PATH}FUNNYPICBOOK.mp3" // 趣味拓展活动
        const val COURSE_TYPE_START_EXPRESSION_MP3 = "${COURSE_TYPE_START_PATH}EXPRESSION.mp3" // 少儿英语识词课
        const val COURSE_TYPE_START_BOOK_READING_MP3 = "${COURSE_TYPE_START_PATH}BOOK_READING.mp3" // book reading
        const val COURSE_TYPE_START_REVISION_MP3 = "${COURSE_TYPE_START_PATH}REVISION.mp3"

        /**
         * Outro clips mirror most of the start set under voice/session/end/; DEFAULT exists only
         * on the end side.
         */
        const val COURSE_TYPE_END_DEFAULT_MP3 = "${COURSE_TYPE_END_PATH}DEFAULT.mp3"
        const val COURSE_TYPE_END_STRENGTHEN_UNDERSTANDING_MP3 = "${COURSE_TYPE_END_PATH}STRENGTHEN_UNDERSTANDING.mp3" //巩固理解
        const val COURSE_TYPE_END_RECITATION_CHALLENGE_MP3 = "${COURSE_TYPE_END_PATH}RECITATION_CHALLENGE.mp3" // 背诵挑战
        const val COURSE_TYPE_END_WORD_ACCUMULATE_MP3 = "${COURSE_TYPE_END_PATH}WORD_ACCUMULATE.mp3" // 词句积累
        const val COURSE_TYPE_END_ANCIENT_POETRY_ACCURATE_EXPLANATION_MP3 = "${COURSE_TYPE_END_PATH}ANCIENT_POETRY_ACCURATE_EXPLANATION.mp3" // 古诗精准讲解
        const val COURSE_TYPE_END_CLASS_RECAP_MP3 = "${COURSE_TYPE_END_PATH}CLASS_RECAP.mp3" // 课堂回顾
        const val COURSE_TYPE_END_KNOWLEDGE_EXPANSION_MP3 = "${COURSE_TYPE_END_PATH}KNOWLEDGE_EXPANSION.mp3" // 知识拓展
        const val COURSE_TYPE_END_MIND_MAP_MP3 = "${COURSE_TYPE_END_PATH}MIND_MAP.mp3" // 知识导图
        const val COURSE_TYPE_END_IDIOM_GAME_MP3 = "${COURSE_TYPE_END_PATH}IDIOM_GAME.mp3" // 成语接龙
        const val COURSE_TYPE_END_PICTURE_BOOK_INTENSIVE_READING_MP3 = "${COURSE_TYPE_END_PATH}PICTURE_BOOK_INTENSIVE_READING.mp3" // 绘本精读
        /**
         * Although named KEQIANLIANXI, this resolves to voice/session/end/KEQIANYUXI_ENGLISH.mp3,
         * the same file name that COURSE_TYPE_START_KEQIANYUXI_MP3 uses in the start folder.
         */
        const val COURSE_TYPE_END_KEQIANLIANXI_MP3 = "${COURSE_TYPE_END_PATH}KEQIANYUXI_ENGLISH.mp3" // 课前预习
        const val COURSE_TYPE_END_GONGGULIANXI_MP3 = "${COURSE_TYPE_END_PATH}GONGGULIANXI_ENGLISH.mp3" //巩固练习
        const val COURSE_TYPE_END_STORY_GUIDE_MP3 = "${COURSE_TYPE_END_PATH}STORY_GUIDE.mp3" // 故事导读
        const val COURSE_TYPE_END_PINYIN_PASS_MP3 = "${COURSE_TYPE_END_PATH}PINYIN_PASS.mp3" // 取经拼音
        const val COURSE_TYPE_END_PINYIN_ADVENTURE_MP3 = "${COURSE_TYPE_END_PATH}PINYIN_ADVENTURE.mp3" // 拼音闯关
        const val COURSE_TYPE_END_PINYIN_SONG_MP3 = "${COURSE_TYPE_END_PATH}PINYIN_SONG.mp3" // 拼音儿歌
        const val COURSE_TYPE_END_PINYIN_MOUTHPIECE_MP3 = "${COURSE_TYPE_END_PATH}PINYIN_MOUTHPIECE.mp3" // 拼音口琴
        const val COURSE_TYPE_END_HANZI_CHALLENGE_MP3 = "${COURSE_TYPE_END_PATH}HANZI_CHALLENGE.mp3" // 汉字闯关
        /**
         * This file name and the next one carry an _END suffix, so they differ from their start
         * counterparts by more than the folder.
         */
        const val COURSE_TYPE_END_GUWENJINGJIANG_MP3 = "${COURSE_TYPE_END_PATH}GU_WEN_JINGJIANG_END.mp3" // 古文精讲
        const val COURSE_TYPE_END_HUIBENJINGJIANG_MP3 = "${COURSE_TYPE_END_PATH}HUIBENJINGJIANG_END.mp3" // 绘本故事精讲
        const val COURSE_TYPE_END_PICBOOK_FOLLOW_MP3 = "${COURSE_TYPE_END_PATH}PICBOOKFOLLOW.mp3" // 绘本齐读
        const val COURSE_TYPE_END_FUNNY_PICBOOK_MP3 = "${COURSE_TYPE_END_PATH}FUNNYPICBOOK.mp3" // 趣味绘本
        const val COURSE_TYPE_END_EXPRESSION_MP3 = "${COURSE_TYPE_END_PATH}EXPRESSION.mp3" // 少儿英语识词课

        /**
         * These clips live directly in voice/session/ or its surprise/ subfolder, outside start/
         * and end/. COURSE_TYPE_RECITATION_MP3 sits straight under voice/.
         */
        const val COURSE_TYPE_SURPRISE_GIFT_BOX_OPEN_MP3 = "${VOICE}${VOICE_SESSION}surprise/surprise_gift_box_open.mp3" // 神秘礼物打开
        const val COURSE_TYPE_SURPRISE_GIFT_BOX_SHOW_MP3 = "${VOICE}${VOICE_SESSION}surprise/surprise_gift_box_show.mp3" // 神秘礼物展开

        const val COURSE_TYPE_QUWEIBIAODAKE_MP3 = "${VOICE}${VOICE_SESSION}quweibiaodake.mp3" // 趣味表达课
        const val COURSE_TYPE_YUEDUTISHENG_MP3 = "${VOICE}${VOICE_SESSION}yuedutisheng.mp3" // 阅读提升
        const val COURSE_TYPE_WOSHIXIAOZHENTAN_MP3 = "${VOICE}${VOICE_SESSION}woshixiaozhentan.mp3" // 我是小侦探
        const val COURSE_TYPE_HANZIDACHUANGGUAN_MP3 = "${VOICE}${VOICE_SESSION}hanzidachuangguan.mp3" // 汉字大闯关
        const val COURSE_TYPE_RECITATION_MP3 = "${VOICE}COURSE_TYPE_RECITATION.mp3"

        const val ZAI_DU_YI_BIAN = "${VOICE}zai_du_yi_bian.mp3" // 再读一遍
        const val DONG_SHOU_XUAN_YI_XUAN = "${VOICE}dong_shou_xuan_yi_xuan_ba.mp3" // 动手选一选吧
        /**
         * This is the only path here without the VOICE prefix, so it resolves to camera_start.mp3
         * with no folder.
         */
        const val CAMERA_OPERATION_START = "camera_start.mp3"
        const val RIGHT_ONCE = "${VOICE}review_live_active/right_once.mp3" // 只答对一次
        const val RIGHT_2_3_4 = "${VOICE}review_live_active/right_2_3_4.mp3" // 答对2-4轮
        const val RIGHT_5 = "${VOICE}review_live_active/right_5.mp3" // 答对5轮
        /**
         * Each star level has its own subfolder and a file name that repeats it, e.g.
         * voice/pic_read/two_star/pic_read_two_star.mp3.
         */
        const val PIC_READ_ONE_STAR = "${VOICE}pic_read/one_star/pic_read_one_star.mp3"
        const val PIC_READ_TWO_STAR = "${VOICE}pic_read/two_star/pic_read_two_star.mp3"
        const val PIC_READ_THREE_STAR = "${VOICE}pic_read/three_star/pic_read_three_star.mp3"
        const val PICTURE_DRAW_FINISH = "${VOICE}picture_draw_finish.mp3"
        const val SESSION_END = "${VOICE}session_end.mp3" //课程结束

        /**
         * These are functions rather than vals, so each call builds a new read-only map. Keys run
         * from 0 with no gaps, so an index in 0 until size picks a clip and any other key returns
         * null from get. ONE_STAR_MAP has 2 entries, TWO_START_MAP 3 and THREE_START_MAP 5; for
         * example, THREE_START_MAP()[2] is voice/three_star/taibangla.mp3.
         */
        fun ONE_STAR_MAP() = mapOf(
                0 to "${VOICE}one_star/ji_xu_nu_li_o.mp3",
                1 to "${VOICE}one_star/yao_jia_you_lou.mp3"
        )

        fun TWO_START_MAP() = mapOf(
                0 to "${VOICE}two_star/bang_bang_da.mp3",
                1 to "${VOICE}two_star/bu_cuo_gei_ni_dian_zan.mp3",
                2 to "${VOICE}two_star/zhen_li_hai.mp3"
        )

        fun THREE_START_MAP() = mapOf(
                0 to "${VOICE}three_star/ao_wu_bang.mp3",
                1 to "${VOICE}three_star/wo_wo_wu_di_la.mp3",
                2 to "${VOICE}three_star/taibangla.mp3",
                3 to "${VOICE}three_star/tai_li_hai_la.mp3",
                4 to "${VOICE}three_star/tai_wan_mei_la.mp3"
        )
    }


}
