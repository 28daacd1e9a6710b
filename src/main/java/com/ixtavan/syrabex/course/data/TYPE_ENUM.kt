/*
 * Maps each constant to the exact string key held in typeNameStr, since the constant name alone
 * does not keep the key's case and sometimes not its wording. No two constants here share a key,
 * so a whole-string match on typeNameStr picks at most one constant.
 */
package com.ixtavan.syrabex.course.data

//作答交互
enum class TYPE_ENUM(val typeNameStr: String) {
    //生字音频
    QVOCAL("qVocal"),
    //生字口型
    QVIDEOURL("qVideoUrl"),
    //生字mv
    QMVURL("qMvUrl"),
    /**
     * Keys in this q group restore the camel case lost in the constant name, e.g. QPOSITIONW
     * becomes qPositionW, so lowercasing the name does not rebuild the key.
     */
    QPOEMCONTENT("qPoemContent"),
    QPOSITIONX("qPositionX"),
    QPOSITIONY("qPositionY"),
    QPOSITIONW("qPositionW"),
    QPOSITIONH("qPositionH"),
    QLOTTIEREADY("qLottieReady"),
    QLOTTIELOOP("qLottieLoop"),
    QLOTTIEFINISH("qLottieFinish"),
    QVOICE("qVoice"),
    QWRONGANSWER("qWrongAnswer"),
    /**
     * These timestamp keys have no q prefix and capitalize Stamp, e.g. SUBTITLEREADYTIMESTAMP is
     * subtitleReadyTimeStamp.
     */
    SKIPTIMESTAMP("skipTimeStamp"),
    SUBTITLEREADYTIMESTAMP("subtitleReadyTimeStamp"),
    SUBTITLESTARTTIMESTAMP("subtitleStartTimeStamp"),
    //看图说话的毛豆表情包和重播信息
    PRODUCTTIMESTAMP("productTimeStamp"),

    QMASK("qMask"),
    QNAME("qName"),
    //时间戳
    TIMESTAMP("timeStamp"),
    //毛豆出现的时间戳
    APPEARTIMESTAMP("appearTimeStamp"),
    //毛豆退出的时间戳
    STOPTIMESTAMP("stopTimeStamp"),
    READYTIMESTAMP("readyTimeStamp"),
    STARTTIMESTAMP("startTimeStamp"),
    SHOWTIMESTAMP("showTimeStamp"),
    OPENANSWERTIMESTAMP("openAnswerTimeStamp"),


    VIDEOSTATE("videoState"),

    /**
     * "skip" is also the start of "skipTimeStamp", so keys must be compared whole; a prefix test
     * would match both.
     */
    SKIP("skip"),
    QSUBJECT("qSubject"),
    TOTALDURATION("totalDuration"),
    //音频链接
    QAUDIO("qAudio"),
    //json 动画
    QJSON("qJson"),
    //文本内容
    QTEXT("qText"),
    //英文文本
    QANSWERTEXT("qAnswerText"),
    //评测信息
    EVALUATESTATE("evaluateState"),
    //互动图片
    QIMAGE("qImage"),
    //互动类型
    QOPTIONTYPE("qOptionType"),
    //选项音频URL
    SELECTAUDIO("selectAudio"),
    //选项文本
    SELECTTEXT("selectText"),
    //互动选项（点亮/开启）图片
    SELECTIMAGE("selectImage"),

    //未选中图片
    UNSELECTIMAGE("unSelectImage"),

    //自定义URL
    QRESOURCE("qResource"),
    QBGIMAGE("qBgImage"),

    //选项点亮/开启的反馈图片
    SELECTIMAGEFEEDBACK("selectImageFeedback"),
    SELECTAUDIOFEEDBACK("selectAudioFeedback"),
    //音频是否自动播放
    QISAUDIOPLAYAUTO("qIsAudioPlayAuto"),


    //守护星球扩展字段，传递信息不显示
    SELECT_MAIN_AUDIO("selectMainAudio"),  //主体音频文件
    SELECT_MAIN_TEXT("selectMainText"),    //主体文字中文
    SELECT_DURATION("selectDuration"),     //音频时长，单位毫秒
    SELECT_AUDIO_ANALYSIS("selectAudioAnalysis"), //音频析原文
    SELECT_BODY_IMAGE("selectBodyImage"),   //主体背景图片，如果主体图片与正文图片一致，可不填
    SELECTISCORRECT("selectIsCorrect"),   //选项是否是正确项，后端使用
    SELECTSHOWPROPORTION("selectShowProportion"), //选项显示比列，0-10


    //新课绘本朗读弹题
    QUESTION_TEXT_EN("qTextEn"),
    /**
     * Underscored constant names here still map to camelCase keys, e.g. Q_NUMBER_OF_WORDS is
     * qNumberOfWords and QUESTION_TEXT_CN is qTextCn.
     */
    QUESTION_TEXT_CN("qTextCn"),
    IS_SHOW_QUESTION("isShowQuestion"),
    Q_COVER_IMAGE("qCoverImage"),
    Q_COVER_AUDIO("qCoverAudio"),
    Q_TITLE("qTitle"),
    Q_NUMBER_OF_WORDS("qNumberOfWords"),
    PAGE_IMAGE("pageImage"),
    PAGE_AUDIO("pageAudio"),
    PAGE_TEXT("pageText"),
    PAGE_JSON("pageJson"),
    /**
     * The key says characterCard, not word card, so a search of the key strings for the constant's
     * wording finds nothing.
     */
    WORD_CARD_IMAGE("characterCardImage"),
    WORD_CARD_AUDIO("characterCardAudio"),

    PROMPTCALLROLL("promptCallRoll"),
    //互动问答 渐进式回答【弹窗】的提问弹窗视频链接和语音链接
    TAKEQUESTION("qAskVideoUrl"),
    /**
     * This key repeats the upper-case constant name instead of using camel case, so a
     * case-sensitive match needs exactly NEXTINTRACTQUESTIONID.
     */
    NEXTINTRACTQUESTIONID("NEXTINTRACTQUESTIONID"),
    //毛豆让小朋友跟读一遍引导视频
    PROMPTENCOURAGE("promptEncourage"),
    //文字带读视频/视频对话引导
    PROMPTGUIDE("promptGuide"),
    PROMPTFINISH("promptFinish"),
    /**
     * "prompt" is a prefix of every other prompt key, such as promptFirst and promptComment, which
     * again calls for whole-string comparison.
     */
    PROMPT("prompt"),
    PROMPTFIRST("promptFirst"),
    PROMPTSECOND("promptSecond"),
    PROMPTCOMMENT("promptComment"),


    //课程弹题演示视频
    LISTENVIDEOURL("listenVideoUrl"),

    //课程弹题演示视频时长
    LISTENVIDEODURATION("listenVideoDuration"),

    //课程弹题引导视频
    GUIDEVIDEOURL("guideVideoUrl"),

    //引导视频类型（互动问答视频对话/视频对话重复收集/非流利回答视频/绘本音频弹题）
    GUIDE_VIDEO_TYPE("guideVideoType"),

    //课程弹题引导视频时长
    GUIDEVIDEODURATION("guideVideoDuration"),


    //发表创作模块展现方式， 0:链接H5，1:import模块包
    FEEDBACKPACKAGEID("feedbackPackageId"),


    //情景对话拓展字段
    OFFLINEFINISHPAIRSE("offlinefinishpairse"),
    /**
     * The offline keys are entirely lower case, e.g. OFFLINEGUIDE is offlineguide, unlike the
     * camelCase keys elsewhere.
     */
    OFFLINEENCOURAGE("offlineencourage"),
    OFFLINEGUIDE("offlineguide"),
    //记忆轮前或结束语
    OFFLINEFINISH("offlinefinish"),
    //流利低分问小朋友姓名（流利度回答不满意、无回答）
    OFFLINENAMEASK("offlinenameask"),
    //收集姓名成功时的鼓励语+开启后续提问的引导语
    OFFLINENAMEENCOURAGE("offlinenameencourage"),
    //流利高分问小朋友年龄（流利度回答满意）
    OFFLINEAGEASK("offlineageask"),

    //高分家长非流利回答重复收集年龄动画词
    OFFLINEAGEENCOURAGE("offlineageencourage"),

    //通关时的表扬语
    OFFLINEPRAISE("offlinepraise"),


    //跟读句子中的关键词
    QSTANDARDANSWER("qStandardAnswer"),
    //回答后显示的句子
    QSHOWANSWER("qShowAnswer"),

    //回答关键词个数
    QANSWERWORDNUM("qAnswerWordNum"),



    //跟读关键词音频
    QHOTWORDS("qHotWords"),

    CALLROLLQUESTIONID("callRollQuestionId"),
    QHBIMAGE( "qHbImage"),
    QHBAUDIO("qHbAudio"),
    QHBTEXT( "qHbText"),
    //多久出现提示/期望回答时长（单位秒）
    QHBDURATION("qHbDuration"),
    /**
     * qHbEvalLang and the next entry's qEvalLang are separate keys that differ only by the Hb
     * infix.
     */
    QHBEVALLANG("qHbEvalLang"),
    //跟读题（唱前-跟读/唱后----鼓掌-跟读）-----点读-跟读类型（中文/英文/中英）
    QEVALLANG("qEvalLang"),

    //大表扬视频
    VIDEO_BIG_PRAISE("videoBigPraise"),
    //全体小朋友回答后的视频状态，0或者不传-表扬 1-鼓励
    VIDEO_BIG_PRAISE_TYPE("bigPraiseVideoType"),
    //小表扬视频链接
    VIDEO_LITTLE_PRAISE("videoLittlePraise"),
//小表扬视频状态，0-鼓励 1-表扬
    VIDEO_LITTLE_PRAISE_TYPE("littlePraiseVideoType"),
    //小表扬视频时长
    VIDEOLITTLEPRAISEDURATION("videoLittlePraiseDuration"),
    //大表扬视频时长
    VIDEOBIGPRAISEDURATION("videoBigPraiseDuration"),
    Q_ANSWER_TYPE("qAnswerType"), //完全作答/单选作答/多选作答
    SELECT_TYPE("selectType"), //赛车枪、赛车枪新增选项类型(0-语音相同、1-图像相同、2-语音不同、3-图像不同)
    NO_SELECT_VIDEO("noSelectVideo"), //无任何答案时的视频，赛枪一次答错文字兼容
    SELECT_VIDEO_ONE("selectVideo1"), //赛车枪、赛车枪(二次答错视频)
    SELECT_VIDEO_TWO("selectVideo2"), //赛枪3类型动画,第一次接话未全对视频
    SELECT_VIDEO_THREE("selectVideo3"), //赛枪3类型动画,第二次答错全错视频
    SELECT_IMAGE_ONE("selectImage1"), //文字兼容首次答错文字，第一列
    SELECT_IMAGE_TWO("selectImage2"), //文字兼容首次答错文字，第二列
    SELECT_IMAGE_THREE("selectImage3"), //文字兼容首次答错文字，第三列
    SELECT_VIDEO_CORRECT("selectVideoCorrect"), //接话全对视频
    SELECT_VIDEO_WRONG("selectVideoWrong"), //第一次接话未全对视频
    SELECT_VIDEO_A("selectVideoA"), //第一次接话未全对A句库视频
    SELECT_VIDEO_B("selectVideoB"), //第一次接话未全对B句库视频
    SELECT_VIDEO_C("selectVideoC"), //第一次接话未全对C句库视频
    /**
     * This key, along with AIReviewPromptGroup, AIDialogPraiseVideo and AIDialogPromptContent,
     * starts with a capital letter, unlike every other key apart from NEXTINTRACTQUESTIONID.
     */
    AI_DIALOG_PROMPT_GROUP("AIDialogPromptGroup"), //AI对话组件交互提示语组
    REVIEW_TYPE("reviewType"), //复盘类型
    AI_REVIEW_PROMPT_GROUP("AIReviewPromptGroup"), //AI对话组件复盘提示语
    IS_TRIGGER_IMAGE("isTriggerImage"), //是否触发图片
    TRIGGER_IMAGE_LIST("triggerImageList"), //触发图片列表
    /**
     * The key is keyword in lower case, not keyWord as the constant name suggests.
     */
    KEY_WORD("keyword"), //关键词
    TIP_IMAGE("tipImage"), //轮次内触发的图片
    REVIEW_AUDIO("reviewAudio"), //轮次内对应的音频
    MAX_INTERACTION("maxInteraction"), //轮次内最大允许的互动次数
    AI_DIALOG_PRAISE_VIDEO("AIDialogPraiseVideo"), //毛豆表扬视频地址
    AI_DIALOG_PROMPT_CONTENT("AIDialogPromptContent"), //对话提示语 拼写文本
    PRAISE_VIDEO_TYPE("praiseVideoType"),//表扬视频类型(0-无视频、1-通用表扬、2-高级表扬、3-激励)
    CAPABILITY_TYPE("capabilityType"),//点读与发音难度能力类型 控制词缀及难度提示语
    EVALUATION_METHOD("evaluationMethod"),//评估方式 控制词缀
    KNOWLEDGE_POINT("knowledgePoint"),//知识点 控制词缀
    /**
     * The key capitalizes the C in inCorrect, so a key spelled incorrectEndSilentWaitTime would
     * not match.
     */
    INCORRECT_END_SILENT_WAIT_TIME("inCorrectEndSilentWaitTime"), // 回答错误的结束文本后的静默等待时间
    CORRECT_END_SILENT_WAIT_TIME("correctEndSilentWaitTime"), // 回答正确的结束静默文本后的静默等待时间
    START_SILENT_WAIT_TIME("startSilentWaitTime"), // 开始静默的等待时间，单位s

}
