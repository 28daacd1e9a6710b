/*
 * Turns classroom and playback UI events into analytics records. Almost every public method calls
 * Tracker.d with a readable label, then continues that chain with the shared parameters from
 * generateFlowCommonParams and its own event fields, and ends with track(...) using one of the
 * KEY_ event ids declared at the top. The object holds no mutable state beyond these constants and
 * one shared date formatter, so the methods can be called in any order. The live pause and resume
 * reports skip that chain and hand a hand-built map straight to the tracker from TrackerManager.
 * The final track method sends a free-form message through trackToBizTable with no event key.
 * Yes/no flags are mostly encoded as 1 and 2, with exceptions noted at their methods.
 */
package com.valravia.android.zenberix.common.support.tracker

import com.valravia.android.zenberix.common.discuss.dot.DotSelectType
import com.valravia.android.zenberix_basesdk.util.TimeStampManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 课程流程相关数据统计
 */
object Tracker4Flow {
    /**
     * tracker TAG 名字，gt
     */
    private const val TAG_NAME_GT = "gt"

    /**
     * 3： 线上环境
     */
    private const val ENV_ONLINE = "3"

    /**
     * 4： Android
     */
    private const val CLIENT_TYPE_ANDROID = "4"

    /**
     * Each KEY_ string from here on is an opaque event id passed as the last argument of
     * track(...), and the trailing notes name the action. Ids are not unique per method:
     * KEY_CLICK_DOT_DELETE_SURE serves both delete-dialog buttons and KEY_COIN_APPEAR serves both
     * coin reports. For those events the attached fields, not the key, tell them apart, so
     * changing a value here renames the event for every method that uses it.
     */
    private const val KEY_SUBMIT_QUESTION_SUCCESS = "8639382940248064"
    private const val KEY_BROWSE_SIGN_IN_SUCCESS = "11928382958168064"        // 签到成功卡片曝光
    private const val KEY_CLICK_SIGN_IN = "11928380508956672"                 // 点击“签到”
    //聊天室
    private const val KEY_SYSTEM_MESSAGE_SEND = "11367771709990912"                 // 系统消息发送
    private const val KEY_CLICK_IMAGE = "11470561189259264"                 // 点击IM区图片
    private const val KEY_RECEIVE_IMAGE = "11470558890321920"               // IM区收到图片
    private const val KEY_IMAGE_SAVE = "11470563841370112"                  // 点击图片预览点击保存
    private const val KEY_SNAPSHOT = "4211171136333824"                     // 截图按钮
    private const val KEY_SPEAKING_DURATION = "13317116581996544"           // 发言时长
    private const val KEY_START_SPEAKING = "13317108510189568"              // 开始发言
    private const val KEY_STOP_SPEAKING = "13317115055335424"               // 结束发言
    private const val KEY_INTERACT_SEND = "11367770269771776"               // 互动消息发送
    private const val KEY_INTERACT_BROWSE = "11367761894139904"             // 互动消息曝光
    private const val KEY_QUICK_REPLY_CLICK = "4280136763795456"            // 快捷回复
    private const val KEY_QUICK_REPLY_SEND_CLICK = "6510640924092416"       // 发送回复
    private const val KEY_BARRAGE_STATUS_CLICK = "8170812130355200"         // 弹幕状态
    private const val KEY_BARRAGE_INPUT_CLICK = "8170814298810368"          // 弹幕输入栏
    private const val KEY_BARRAGE_QUICK_CLICK = "8170813365970944"          // 弹幕快捷回复
    /**
     * These six start-talk keys each belong to one method. The open, close, perform-open and
     * first-volume keys go out with a biz_question_id field, while the part-in and browse keys
     * carry only the shared parameters.
     */
    private const val KEY_START_TALK_OPEN = "5321842680489984"              // 开口说功能开启
    private const val KEY_START_TALK_CLOSE = "5066243778766848"             // 开口说正常结束
    private const val KEY_START_TALK_PERFORM_OPEN = "5066241354065920"      // 收到开始信令
    private const val KEY_START_TALK_PART_IN = "11367760008472576"          // 学员参与开口说
    private const val KEY_START_TALK_BROWSE = "11367757260154880"           // 开口说互动曝光
    private const val KEY_START_TALK_VOLUME = "5321844420470784"            // 开口说第一次说话
    private const val KEY_EMOJI_CLICK = "8170821218560000"                  // 点击表情
    private const val KEY_SEND_EMOJI_CLICK = "4573091120113664"             // 发送表情
    private const val KEY_SEND_CLICK = "4562625221060608"                   // 弹幕发送按钮
    private const val KEY_CHAT_ALL_CLICK = "8170817880942592"               // 全部聊天
    private const val KEY_CHAT_TEACHER_CLICK = "4562627603097600"           // 老师区
    private const val KEY_SEND_CHECK = "8294260685432832"                   // 学员发送的内容
    private const val KEY_CHAT_ICON_STATE = "8656424912971776"              // 讨论区开关
    private const val KEY_SUBMIT_INTERACT_SUCCESS = "8639400565041152"      // 互动卡片提交成功
    private const val KEY_SUBMIT_QUESTION_CARD = "54068715"                 // 提交答题卡
    private const val KEY_COUNT_DOWN_OPEN = "6731178939148288"              // 倒计时出现
    private const val KEY_COUNT_DOWN_CLOSE = "6731182660282368"             // 倒计时关闭
    /**
     * Unlike most keys this one is public, so code outside the object can read it directly, and
     * changing its value affects those readers as well.
     */
    const val KEY_LINK_APPLY = "4959149138405376"                   // 要麦成功
    private const val KEY_LINK_BREAK = "5586572270921728"                   // 连麦断开
    private const val KEY_LINK_MIC_APPEAR = "8639461201897472"              // 连麦曝光
    private const val KEY_SUBMIT_CORRECT_ANSWER = "8639574884902912"        // 答题提交回答正确
    private const val KEY_QUESTION_CARD_SHOW = "5563774960953344"           // 答题卡曝光
    private const val KEY_KNOWLEDGE = "8170841516828672"                    // 知识点
    private const val KEY_KNOWLEDGE_LIST = "7647784989648896"               // 知识点列表点击
    private const val KEY_TOOLBAR_SHOW = "8170839333758976"                 // 工具栏收起/展开
    private const val KEY_SCREEN_LOCK = "8170838608603136"                  // 锁屏
    private const val KEY_BACK = "8170837700470784"                         // 返回
    private const val KEY_REFRESH = "4757078727550976"                      // 点击刷新
    private const val KEY_PERFORM_REFRESH = "6900273381599232"              // 执行刷新
    private const val KEY_MENU_SHARE_CHANNEL = "8170826443679744"           // 分享渠道
    private const val KEY_MENU_SHARE = "6477689007925248"                   // 分享
    private const val KEY_MENU_AIR_PLAY = "6510646407686144"                // 投屏
    /**
     * Public like KEY_LINK_APPLY. The segment-switch report in this object, reportSegmentChange,
     * sends KEY_SEGMENT_CHANGE_FLOW rather than this id.
     */
    const val KEY_SEGMENT_CHANGE = "4596816329533440"               // 课段切换
    /**
     * Two different ids share the same note: this one is sent by reportInteractShow with a
     * show_time field, while KEY_INTERACT_CARD_BROWSE is sent by reportInteractCardBrowse with
     * interactive_card_type.
     */
    private const val KEY_INTERACT_CARD_SHOW = "6102971228186624"              // 互动卡曝光
    private const val KEY_INTERACT_CARD_BROWSE = "14946572292745216"          // 互动卡曝光
    private const val KEY_INTERACT_CARD_SELECT = "14946589673547776"          // 互动卡片选择
    private const val KEY_CLICK_KNOW_OR_NOT = "6102993390168064"              // 没听懂 或者 听懂了
    private const val KEY_CLICK_YES_NO = "6102983767451648"                   // 互动卡点击是/否
    private const val KEY_OPTION_CARD_FLAVOUR_RECEIVE = "12880426610550784"   // 选项卡接收指标

    private const val KEY_VOLUME_ADJUST = "8170822791817216"                // 音量调节
    private const val KEY_DRAG_FAST = "11227673745188864"                   // 操作快进快退10s
    private const val KEY_DRAG_SPEED = "11226348812527616"                  // 拖拽进度条
    private const val KEY_PAUSE = "6477703107209216"                        // 暂停
    private const val KEY_PLAY = "6477704437393408"                         // 播放
    private const val KEY_FAST_FORWARD = "10106085863352320"                // 长按屏幕快进/快退
    private const val KEY_MARK = "4757099447085056"                         // 点击标记
    private const val KEY_MARK_PLAY = "4211181391210496"                    // 播放进度条标记
    private const val KEY_MARK_DELETE = "4211144546674688"                  // 删除进度条标记
    private const val KEY_PLAY_SPEED = "6510660078430208"                   // 点击倍速播放
    private const val KEY_PROGRESS_MARK = "4987813660026880"                // 进度条上标记
    private const val KEY_MENU_MORE = "4535751329343488"                    // 更多
    private const val KEY_MENU_EYE_CARE = "50460574"                        // 眼睛护理
    private const val KEY_MENU_CUSTOMER_NUMBER = "8170827404044288"         // 客服电话
    private const val KEY_MENU_DND = "8170824960010240"                     // 勿扰
    private const val KEY_MENU_DND_OPEN = "6200165749188608"                // 勿扰开启
    private const val KEY_MENU_DND_CLOSE = "6200168678844416"               // 勿扰关闭
    private const val KEY_MENU_FEEDBACK = "4817858090985472"                // 反馈
    private const val KEY_MENU_FEEDBACK_SUBMIT = "4817861294188544"         // 反馈问题提交按钮
    private const val KEY_CANCEL_HAND_WARE = "8639413391812608"             // 取消举手
    private const val KEY_HAND_WARE = "5207444452501504"                    // 举手
    private const val KEY_COIN_APPEAR = "8639536516982784"                  // 获得学币激励曝光
    private const val KEY_PRAISE_BROWSE = "10672456891000832"               // 表扬曝光
    private const val KEY_STAGE_PPT = "14681634808817664"                   // 用户上台ppt
    private const val KEY_DRAW_BOARD = "14681631854716928"                  // 用户获取授权画笔权限
    private const val KEY_RECOMMEND_COURSE_BROWSE = "10197269708892160"     // 推课卡片曝光
    private const val KEY_RECOMMEND_COURSE_CLOSE = "10197274740942848"      // 点击推课卡片关闭
    private const val KEY_RECOMMEND_COURSE_LOOK = "10197272181893120"       // 点击推课卡片立即查看
    private const val KEY_SURVEY_LOAD_STATISTIC = "12302700794177536"       // 随堂测加载统计
    private const val KEY_RED_PACKET_STATISTIC = "12880440814364672"        // 红包指标统计

    private const val KEY_CLASS_BREAK_SELECT = "14206346003638272"          // 点击“跳过休息”
    private const val KEY_CLASS_BREAK_CLOSE = "14391193397454848"           // 点击关闭“跳过休息”

    private const val KEY_EXIT_ROOM_SURE = "14517781155178496"             // 退出房间 点击确认
    private const val KEY_EXIT_ROOM_CANCEL = "14517782824380416"           // 退出房间 点击取消

    private const val KEY_DRAW_BOARD_UTILS_CLICK = "13084441294235648"      // 点击画笔工具
    private const val KEY_DRAW_BOARD_COLOR_SELECT = "13084454530607104"     // 点击画笔颜色板选择颜色
    private const val KEY_DRAW_BOARD_DELETE_DIALOG_CLICK =
        "13084453173946368"

    private const val KEY_AUDIO_VIDEO_GUIDE_DIALOG_SHOW =
        "13084433016776704"      // 进教室开启音视频提醒弹窗曝光
    private const val KEY_AUDIO_VIDEO_GUIDE_DIALOG_CLICK =
        "13084436579575808"    // 进教室开启音视频提醒弹窗关闭

    private const val KEY_CAMERA_WALL_CLICK =
        "14682138877847552"    // 学员点击拍照上墙互动
    private const val KEY_CAMERA_WALL_RECEIVE = "14682137659860992"         // 学员收到拍照上墙互动
    private const val KEY_CAMERA_WALL_SUBMIT = "14682140081809408"          // 学员提交照片
    private const val KEY_CAMERA_WALL_SUBMIT_SUCCESS = "14682141168068608"  // 学员提交照片成功
    private const val KEY_CAMERA_WALL_RE_TAKE = "14682142178043904"         // 拍照上墙-学生点击重拍按钮
    private const val KEY_CHAT_INPUT_CLICK = "6477683098019840"  //学员点击聊天输入框

    private const val KEY_CLICK_RANK_LIST = "12145144659404800"             // 点击排行榜

    private const val KEY_KNOWLEDGE_TOOL = "11227677580814336"              // 知识点工具点击
    /**
     * Three link ids with separate roles: reportLinkApply sends this one, the map overload of
     * reportLinkSuccess sends KEY_LINK_SUCCESS, and the Int? overload sends
     * KEY_LINK_SUCCESS_BUSINESS. Pick the overload by the id the event needs.
     */
    private const val KEY_LINK_REQUEST_APPLY = "5586569835538432"         // 要麦
    private const val KEY_LINK_SUCCESS = "5586570918193152"         // 连麦成功
    private const val KEY_LINK_SUCCESS_BUSINESS = "5225949079300096"        // 连麦成功打点

    /**
     * These two are not passed to track(key). reportLivePause and reportLiveResume put them into
     * the info_type entry of a raw map instead.
     */
    private const val KEY_LIVE_PAUSE = "351"                                // 直播暂停
    private const val KEY_LIVE_RESUME = "352"                               // 直播恢复

    private const val KEY_SIGN_IN_SHOW = "4454206891255808"             // 签到渲染完成

    private const val KEY_PAGE_LOAD_SUCCESS = "13015478424070144"           // 页面加载完成，拉取数据完成
    private const val KEY_SEGMENT_CHANGE_FLOW = "10672466664777728"         // 回放-多课段切换点击
    private const val KEY_SEGMENT_SELECT = "10672469134632960"              // 回放-课段item点击

    private const val KEY_CATALOG_CLICK = "14682215564797952"              // 课程去目录点击次数
    private const val KEY_CATALOG_SELECT = "14682216603478016"              // 目录素材点击次数
    /**
     * The three option-card ids below serve reportOptionsCardToggleVisibility,
     * reportOptionsCardCloseClick and reportOptionsCardLoadDuration, each of which sends a
     * card_type field as the decimal string of its Int argument.
     */
    private const val KEY_TOGGLE_OPTIONS_CARD_VISIBILITY = "8639376096389120"     // 选项卡折叠展开按钮
    private const val KEY_OPTIONS_CARD_CLOSED = "8639378661402624"              // 选项卡关闭
    private const val KEY_OPTIONS_CARD_LOAD_DURATION = "6300090216704000"          // 选项卡加载时长

    private const val KEY_CUSTOM_MARK = "10824235465598976"                  // 点击“标记标签”
    private const val KEY_CUSTOM_MARK_SAVE = "10824237675538432"             // 自定义标签点击“保存”

    private const val KEY_CLICK_DOT_LIST = "10824239208294400"             // 点击“标签列表”
    private const val KEY_CLICK_DOT_PLAY = "10824240423331840"             // 点击标签列表“播放“
    private const val KEY_CLICK_DOT_EDIT = "10824241541441536"             // 点击标签列表“编辑“
    private const val KEY_CLICK_DOT_DELETE = "10824242730067968"             // 点击标签列表“删除“
    private const val KEY_CLICK_DOT_DELETE_SURE = "10824244322658304"          // 点击标签删除二次弹窗“确认按钮”
    // 键盘推麦上台
    private const val KEY_OPEN_MIKE = "11696121813821440"         // 打开麦克风
    /**
     * KEY_OPEN_CAMERA and KEY_OPEN_MIKE are sent both when switching on and when switching off.
     * The turn_type value, 1 or 2, set in reportCameraTool and reportMikeTool, tells which.
     */
    private const val KEY_OPEN_CAMERA = "11696119941523456"         // 打开摄像头
    private const val KEY_CLICK_APPLY_AUDIO = "11696124862818304"         // 解除静音
    private const val KEY_CLICK_KEEP_AUDIO = "11696125714458624"         // 保持静音
    private const val KEY_OPEN_APPLY_VIDEO = "11696122863904768"         // 开启视频
    private const val KEY_OPEN_KEEP_VIDEO = "11696123821582336"         // 保持关闭
    private const val KEY_CLICK_OFF_STAGE_MARK = "11696127870986240"         // 学员点击未上台浮窗
    private const val KEY_CLICK_APPLY_HAND = "11696126827325440"    // 学员点击举手

    /**
     * Shared formatter used only by reportQuestionCardShow. It yields a four-digit year, two-digit
     * month and day with Chinese unit characters, then 24-hour time to the second.
     * SimpleDateFormat uses the device's default time zone.
     */
    private val formatter = SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA)


    /**
     * Source of the shared fields merged into nearly every event. When TrackerManager has no
     * tracker it returns a new empty map, so events still go out with only their own fields.
     * Otherwise it returns the tracker's common-params map, which callers extend with put or
     * putAll before sending.
     */
    private fun generateFlowCommonParams(): HashMap<String, String> {
        if (TrackerManager.getTracker() == null) return hashMapOf()
        return TrackerManager.getTracker().getCommonParams()
    }

    /**
     * 学员点击聊天输入框打点
     */
    fun clickChatInput(isForbidden: Boolean) {
        // is_banned comes from BannedType: BANNED_YES when the input is forbidden, BANNED_NO
        // otherwise.
        Tracker.d("点击讨论区输入框")
            .withInt("is_banned", if (isForbidden) BannedType.BANNED_YES.type else BannedType.BANNED_NO.type)
            .withMap(generateFlowCommonParams())
            .track(KEY_CHAT_INPUT_CLICK)
    }

    /**
     * 点击自定义标签点击“保存”
     */
    fun clickCustomMarkSave(labels : List<String>, text : String) {
        // text_type classifies the saved text. It is 2 when no labels were chosen. When labels
        // exist, it is 1 if the text matches the labels joined by spaces, and 3 if it differs.
        var textType : String
        if (labels.isEmpty()) {
            textType = "2"
        }else {
            // Each label is followed by one space, so the joined string always ends in a space.
            // The trim on the next comparison removes it and any outer whitespace on the text.
            val labelMarkBuilder = StringBuilder()
            for (label in labels) {
                labelMarkBuilder.append(label).append(" ")
            }
            // Example: labels ["a", "b"] build "a b ", which trims to "a b". A text of " a b" also
            // trims to "a b", giving "1"; a text of "a b c" gives "3". The comparison is
            // case-sensitive.
            textType = if (labelMarkBuilder.toString().trim().equals(text.trim())) "1" else "3"
        }
        // label_text always carries the raw, untrimmed text, whichever text_type was chosen.
        Tracker.d("自定义标签点击“保存”").withMap(generateFlowCommonParams()).withString(
            "text_type",
            textType
        ).withString("label_text",text).track(KEY_CUSTOM_MARK_SAVE)
    }

    /**
     * 点击“标记标签”埋点打点
     */
    fun clickCustomMark(type : DotSelectType) {
        // label_type maps DotSelectType to a string: KEYNOTE becomes "1", QUERY becomes "2", and
        // every other value falls to "3". A new enum constant will report as "3" unless a branch
        // is added here.
        var key = "3"
        when(type) {
            DotSelectType.KEYNOTE -> key = "1"
            DotSelectType.QUERY -> key = "2"
            else -> key = "3"
        }
        Tracker.d("点击“标记标签”")
            .withMap(generateFlowCommonParams()).withString(
            "label_type",
                key
            )
            .track(KEY_CUSTOM_MARK)
    }

    /**
     * 点击标签列表“删除”
     */
    fun clickDotDelete() {
        Tracker.d("点击标签列表“删除“")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLICK_DOT_DELETE)
    }

    /**
     * 点击标签删除二次弹窗“确认按钮”
     */
    fun clickDotDeleteSure() {
        // The confirm and cancel buttons of the delete dialog share KEY_CLICK_DOT_DELETE_SURE.
        // Only button_type separates them: "1" here and "2" in clickDotDeleteCancel.
        Tracker.d("点击标签删除二次弹窗按钮")
            .withMap(generateFlowCommonParams())
            .withString("button_type","1")
            .track(KEY_CLICK_DOT_DELETE_SURE)
    }

    /**
     * 点击标签删除二次弹窗“取消按钮”
     */
    fun clickDotDeleteCancel() {
        // Same id and label as the confirm report. button_type "2" marks the cancel press.
        Tracker.d("点击标签删除二次弹窗按钮")
            .withMap(generateFlowCommonParams())
            .withString("button_type","2")
            .track(KEY_CLICK_DOT_DELETE_SURE)
    }

    /**
     * 点击标签列表“编辑”
     */
    fun clickDotEdit() {
        Tracker.d("点击标签列表“编辑“")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLICK_DOT_EDIT)
    }

    /**
     * 点击标签列表“播放”
     */
    fun clickDotPlay() {
        Tracker.d("点击标签列表“播放“")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLICK_DOT_PLAY)
    }


    /**
     * 点击“标签列表”
     */
    fun clickDotList() {
        Tracker.d("点击“标签列表”")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLICK_DOT_LIST)
    }

    /**
     * 选项卡加载完成
     */
    fun reportOptionsCardLoadDuration(cardType: Int, sheetNumber: String) {
        // component_time is the offset TimeStampManager returns for the "select_card_loading_time"
        // name. The load time is only meaningful if a start mark was recorded under that exact
        // name before this call, so the name must match the code that starts the timing.
        val optionCardDuration = TimeStampManager.getInstance()
            .getTimeMillisOffset("select_card_loading_time")
        val params = generateFlowCommonParams().apply {
            put("card_type", cardType.toString())
            // The field name is currentDataId even though the argument is the sheet number, so
            // analytics reading this event look it up under that key.
            put("currentDataId",sheetNumber)
            put("component_time", optionCardDuration.toString())
            // receive_type is always "app" for this report; nothing here varies it.
            put("receive_type", "app")
        }
        Tracker.d("选项卡加载完成")
            .withMap(params)
            .track(KEY_OPTIONS_CARD_LOAD_DURATION)
    }

    /**
     * 点击课程去目录按钮
     */
    fun reportCatalogClick() {
        Tracker.d("学员点击目录")
            .withMap(generateFlowCommonParams())
            .track(KEY_CATALOG_CLICK)
    }

    /**
     * 在目录中点击某个课节
     */
    fun reportCatalogSelect() {
        Tracker.d("学员在目录中点击某个课节")
            .withMap(generateFlowCommonParams())
            .track(KEY_CATALOG_SELECT)
    }

    /**
     * 选项卡关闭
     */
    fun reportOptionsCardCloseClick(cardType: Int) {
        val params = generateFlowCommonParams().apply {
            put("card_type", cardType.toString())
        }
        Tracker.d("关闭选项卡")
            .withMap(params)
            .track(KEY_OPTIONS_CARD_CLOSED)
    }

    /**
     * 选项卡折叠展开按钮收回按钮
     */
    fun reportOptionsCardToggleVisibility(cardType: Int, visible: Boolean) {
        val params = generateFlowCommonParams().apply {
            put("card_type", cardType.toString())
            // card_click encodes the new state inversely to its name order: visible true sends
            // "2", visible false sends "1".
            put("card_click", if (visible) "2" else "1")
        }
        Tracker.d("选项卡点击收起/展开按钮")
            .withMap(params)
            .track(KEY_TOGGLE_OPTIONS_CARD_VISIBILITY)
    }

    /**
     * 多课段切换点击
     */
    fun reportSegmentChange() {
        Tracker.d("回放-多课段切换点击")
            .withMap(generateFlowCommonParams())
            .track(KEY_SEGMENT_CHANGE_FLOW)
    }

    /**
     * 课段item点击
     */
    fun reportSegmentSelect(sessionId: String?) {
        // A null sessionId is sent as an empty string under ilive_section_type, so the field is
        // always present.
        Tracker.d("回放-课段item点击")
            .withMap(generateFlowCommonParams())
            .withString("ilive_section_type", sessionId?:"")
            .track(KEY_SEGMENT_SELECT)
    }

    /**
     * 页面加载完成，拉取数据完成
     */
    fun reportPageLoadCost(startTime: Long, pageName: String) {
        // startTime must be a System.currentTimeMillis() reading taken when loading began.
        // Example: a start taken 1,250 ms earlier gives load_cost_time 1250. A start from another
        // clock, such as elapsed realtime, would give a meaningless or negative cost.
        val costTime = System.currentTimeMillis() - startTime
        // The label wraps the page name in literal braces, for example 页面{home}…, because only
        // $pageName is interpolated. target_name carries the bare name.
        Tracker.d("页面{$pageName}加载耗时上报：")
            .withMap(generateFlowCommonParams())
            .withString("target_name", pageName)
            .withLong("load_cost_time", costTime)
            .withString("type", "native")
            .track(KEY_PAGE_LOAD_SUCCESS)
    }

    /**
     * 签到渲染完成
     */
    fun reportSignInShow() {
        Tracker.d("签到渲染完成")
            .withMap(generateFlowCommonParams())
            .track(KEY_SIGN_IN_SHOW)
    }

    /**
     * 连麦成功打点
     */
    fun reportLinkSuccess(map: Map<String, String>?) {
        // Caller entries are added after the shared fields, so a caller key such as one also
        // present in the common params replaces the shared value. A null map sends only the shared
        // fields.
        val newMap = generateFlowCommonParams()
        map?.let {
            newMap.putAll(it)
        }
        Tracker.d("连麦成功")
            .withMap(newMap)
            .track(KEY_LINK_SUCCESS)
    }


    /**
     * 要麦
     */
    fun reportLinkApply(map: Map<String, String>?) {
        // Same merge as reportLinkSuccess: caller entries take precedence over shared ones with
        // the same key.
        val newMap = generateFlowCommonParams()
        map?.let { newMap.putAll(it) }
        Tracker.d("要麦")
            .withMap(newMap)
            .track(KEY_LINK_REQUEST_APPLY)
    }

    /**
     * 连麦断开
     */
    fun reportLinkBreak(map: Map<String, String>?) {
        // Same merge again, sent under KEY_LINK_BREAK.
        val newMap = generateFlowCommonParams()
        map?.let { newMap.putAll(it) }
        Tracker.d("连麦断开")
            .withMap(newMap)
            .track(KEY_LINK_BREAK)
    }

    /**
     * 直播暂停
     */
    fun reportLivePause() {
        // Builds a raw map with only info_type, client_type and time, with none of the shared
        // params, and passes it to the tracker's track(map) rather than through the Tracker.d
        // chain.
        val map = HashMap<String, String>()
        map["info_type"] = KEY_LIVE_PAUSE
        map["client_type"] = CLIENT_TYPE_ANDROID
        // time is the current epoch time in milliseconds, written as a decimal string.
        map["time"] = Date().time.toString()
        // With no tracker registered the event is dropped silently; nothing is queued or retried.
        if (TrackerManager.getTracker() != null) {
            TrackerManager.getTracker().track(map)
        }
    }

    /**
     * 直播恢复
     */
    fun reportLiveResume() {
        // Mirror of reportLivePause; only info_type differs, KEY_LIVE_RESUME instead of
        // KEY_LIVE_PAUSE.
        val map = HashMap<String, String>()
        map["info_type"] = KEY_LIVE_RESUME
        map["client_type"] = CLIENT_TYPE_ANDROID
        map["time"] = Date().time.toString()
        if (TrackerManager.getTracker() != null) {
            TrackerManager.getTracker().track(map)
        }
    }

    /**
     * Reports sign-in success card exposure: card_exposure_type is 1 when the card was shown
     * successfully and 2 otherwise, and sign_in_time is passed through unchanged.
     */
    fun reportSignInSuccess(browseSuccess: Boolean, signInTime: String) {
        Tracker.d("签到成功卡片曝光")
            .withMap(generateFlowCommonParams())
            .withInt("card_exposure_type", if (browseSuccess) 1 else 2)
            .withString("sign_in_time", signInTime)
            .track(KEY_BROWSE_SIGN_IN_SUCCESS)
    }

    /**
     * Reports a sign-in click: click_result is 1 on success and 2 on failure, and countdown
     * carries the caller's countdown text as given.
     */
    fun reportSignIn(success: Boolean, countDownTime: String) {
        Tracker.d("点击“签到”")
            .withMap(generateFlowCommonParams())
            .withInt("click_result", if (success) 1 else 2)
            .withString("countdown", countDownTime)
            .track(KEY_CLICK_SIGN_IN)
    }

    /**
     * 图片预览点击保存
     */
    fun reportImageSave(saveSuccess: Boolean , failType : SaveImageFailType = SaveImageFailType.NONE) {
        // The chain is kept in a variable so the optional fail_type can be added conditionally
        // before track is called on the same chain.
        val tracker = Tracker.d("图片预览点击保存")
            .withMap(generateFlowCommonParams()).withInt("save_type", if (saveSuccess) 1 else 2)
        // fail_type is attached only when failType is not NONE. With the default NONE, the event
        // carries only save_type.
        if(failType != SaveImageFailType.NONE){
            tracker.withInt("fail_type",failType.type)
        }
        tracker.track(KEY_IMAGE_SAVE)
    }

    /**
     * IM区收到图片
     */
    fun reportReceiveImage(loadSuccess: Boolean) {
        // picture_type is 1 when the received image loaded and 2 when it did not.
        Tracker.d("IM区收到图片")
            .withInt("picture_type",if(loadSuccess) 1 else 2)
            .withMap(generateFlowCommonParams()).track(KEY_RECEIVE_IMAGE)
    }

    /**
     * 点击IM区图片
     */
    fun reportImageClick() {
        Tracker.d("点击IM区图片")
            .withMap(generateFlowCommonParams()).track(KEY_CLICK_IMAGE)
    }

    /**
     * 系统消息发送
     */
    fun reportSystemMessageSend(type: SystemMessageType) {
        // im_message_type is the type code of the given SystemMessageType.
        Tracker.d("系统消息发送")
            .withInt("im_message_type", type.type)
            .withMap(generateFlowCommonParams())
            .track(KEY_SYSTEM_MESSAGE_SEND)
    }

    /**
     * 截图
     */
    fun clickSnapshot(isOpenPermission: Boolean) {
        // Permission state is sent twice: as readable action text (开启 or 未开启) and as
        // is_permission, 1 for granted and 2 for not granted.
        Tracker.d("截图")
            .withActionValue("权限:" + (if (isOpenPermission) "开启" else "未开启"))
            .withInt("is_permission", if (isOpenPermission) 1 else 2)
            .withMap(generateFlowCommonParams())
            .track(KEY_SNAPSHOT)
    }

    /**
     * Sends the duration exactly as passed. This code neither measures it nor checks its unit or
     * sign, so callers must keep one unit across reports.
     */
    fun reportSpeakingDuration(duration: Long) {
        Tracker.d("发言时长")
            .withMap(generateFlowCommonParams())
            .withLong("duration", duration)
            .track(KEY_SPEAKING_DURATION)
    }


    /**
     * Start and stop are separate events with no fields of their own. The spoken time is reported
     * through reportSpeakingDuration instead.
     */
    fun reportStartSpeaking() {
        Tracker.d("开始发言")
            .withMap(generateFlowCommonParams())
            .track(KEY_START_SPEAKING)
    }


    fun reportStopSpeaking() {
        Tracker.d("结束发言")
            .withMap(generateFlowCommonParams())
            .track(KEY_STOP_SPEAKING)
    }

    /**
     * 发言上台
     */
    fun reportStagePPT(){
        Tracker.d("用户上台")
            .withMap(generateFlowCommonParams())
            .track(KEY_STAGE_PPT)
    }


    /**
     * 互动消息发送
     */
    fun reportInteractSend() {
        Tracker.d("互动消息发送")
            .withMap(generateFlowCommonParams())
            .track(KEY_INTERACT_SEND)
    }

    /**
     * 互动消息曝光
     */
    fun reportInteractBrowse() {
        Tracker.d("互动消息曝光")
            .withMap(generateFlowCommonParams())
            .track(KEY_INTERACT_BROWSE)
    }

    /**
     * 快捷回复
     */
    fun clickQuickReply() {
        Tracker.d("点击热词")
            .withMap(generateFlowCommonParams())
            .track(KEY_QUICK_REPLY_CLICK)
    }

    /**
     * 发送回复
     */
    fun quickReplySendSuccess(wordScenes: DiscussType, wordId: String) {
        // wordId fills both word_id and word_hot, so the two fields always hold the same value.
        // word_scenes is the DiscussType code.
        Tracker.d("热词发送成功")
            .withInt("word_scenes", wordScenes.type)
            .withString("word_id", wordId)
            .withString("word_hot", wordId)
            .withMap(generateFlowCommonParams())
            .track(KEY_QUICK_REPLY_SEND_CLICK)
    }

    /**
     * 弹幕状态
     */
    fun clickDanMuKu(status: String) {
        // barrage_status is passed through as a raw string; its allowed values are set by the
        // caller.
        Tracker.d("点击弹幕")
            .withString("barrage_status", status)
            .withMap(generateFlowCommonParams())
            .track(KEY_BARRAGE_STATUS_CLICK)
    }

    /**
     * 弹幕输入栏
     */
    fun clickDanMuKuInput() {
        Tracker.d("点击弹幕输入框")
            .withMap(generateFlowCommonParams())
            .track(KEY_BARRAGE_INPUT_CLICK)

    }

    /**
     * 弹幕快捷回复
     */
    fun clickQuickDanMuKu() {
        Tracker.d("点击快捷弹幕")
            .withMap(generateFlowCommonParams())
            .track(KEY_BARRAGE_QUICK_CLICK)
    }

    /**
     * word_scenes is TYPE_CHAT when mNeedEmoji is true and TYPE_BARRAGE otherwise. send_type is
     * SEND_SYSTEM for system-originated sends and SEND_UI for user taps.
     */
    fun clickDanMuKuSend(fromSystem: Boolean, mNeedEmoji: Boolean) {
        Tracker.d("点击弹幕发送按钮")
            .withInt("word_scenes", if (mNeedEmoji) DiscussType.TYPE_CHAT.type else DiscussType.TYPE_BARRAGE.type)
            .withInt("send_type", if (fromSystem) SendType.SEND_SYSTEM.type else SendType.SEND_UI.type)
            .withMap(generateFlowCommonParams())
            .track(KEY_SEND_CLICK)
    }

    /**
     * 表扬曝光
     */
    fun reportPraiseBrowse() {
        Tracker.d("表扬曝光")
            .withMap(generateFlowCommonParams())
            .track(KEY_PRAISE_BROWSE)
    }

    /**
     * 获得学币激励曝光
     */
    fun reportCoinAppearInLink(coinType: Int, coinNumber: Int) {
        // coin_type and coin_number are passed through as given. reportCoinAppearOptionCard sends
        // the same id with coin_type fixed.
        Tracker.d("获得学币激励曝光")
            .withInt("coin_type", coinType)
            .withInt("coin_number", coinNumber)
            .withMap(generateFlowCommonParams())
            .track(KEY_COIN_APPEAR)
    }

    /**
     * 选项卡获得学币激励曝光
     */
    fun reportCoinAppearOptionCard(coinNumber: Int) {
        // Shares KEY_COIN_APPEAR with reportCoinAppearInLink; only coin_type, fixed to
        // CoinType.OPTION_CARD, marks the option-card source.
        Tracker.d("获得学币激励曝光")
            .withInt("coin_type", CoinType.OPTION_CARD.type)
            .withInt("coin_number", coinNumber)
            .withMap(generateFlowCommonParams())
            .track(KEY_COIN_APPEAR)
    }

    /**
     * 开启摄像头权限弹窗点击“解除静音”
     */
    fun reportApplyAudio() {
        // Each of the four permission-dialog reports below has its own id and no extra fields, so
        // the id alone records which button was pressed.
        Tracker.d("音视授权弹窗点击“解除静音”")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLICK_APPLY_AUDIO)
    }
    /**
     * 开启摄像头权限弹窗点击“保持静音”
     */
    fun reportKeepAudioClose() {
        Tracker.d("音视授权弹窗点击“保持静音”")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLICK_KEEP_AUDIO)
    }

    /**
     * 开启摄像头权限弹窗点击“开启视频”
     */
    fun reportApplyVideo() {
        Tracker.d("视频授权弹窗点击“开启视频”")
            .withMap(generateFlowCommonParams())
            .track(KEY_OPEN_APPLY_VIDEO)
    }
    /**
     * 开启摄像头权限弹窗点击“保持关闭”
     */
    fun reportKeepVideoClose() {
        Tracker.d("视频授权弹窗点击“保持关闭”")
            .withMap(generateFlowCommonParams())
            .track(KEY_OPEN_KEEP_VIDEO)
    }
    /**
     * 学员点击“未上台”
     */
    fun reportOffStageMark() {
        Tracker.d("点击“未上台”解释浮窗")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLICK_OFF_STAGE_MARK)
    }

    /**
     * 学员点击“举手”
     */
    fun reportApplyHand() {
        Tracker.d("点击举手")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLICK_APPLY_HAND)
    }

    /**
     * 学员收到互动卡曝光
     */
    fun reportInteractCardBrowse(type : Int) {
        // interactive_card_type is the raw Int from the caller, sent without mapping.
        Tracker.d("互动卡曝光")
            .withMap(generateFlowCommonParams())
            .withInt("interactive_card_type",type)
            .track(KEY_INTERACT_CARD_BROWSE)
    }

    /**
     * 选择互动卡片
     */
    fun reportInteractCardSelect(type : Int ,position : Int) {
        //上台方式：1-告诉老师，2-连麦，3-模拟上台
        //上面一行的卡片是1，下面一行卡片是3，一行只能显示两张卡片。例如“告诉老师”的卡片，上面获的实际值是（1-1）*2+1=1
        val realType = (type -1)*2+position
        // realType flattens row and column into one number. Example: type 2 and position 1 give
        // (2-1)*2+1 = 3, and type 1 with position 2 gives 2. Nothing checks that position is 1 or
        // 2; type 1 with position 3 would also give 3 and collide with the next row.
        Tracker.d("互动卡选择")
            .withMap(generateFlowCommonParams())
            .withInt("interactive_card_real_answer",realType)
            .track(KEY_INTERACT_CARD_SELECT)
    }

    /**
     * 学员收到互动卡-点击是--提交
     */
    fun reportInteractYesNo() {
        // No field says which of yes or no was chosen; the event only records that the card was
        // answered.
        Tracker.d("互动卡点击是/否")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLICK_YES_NO)
    }

    /**
     * 点击“开口说”学员卡片曝光
     */
    fun reportStartTalkBrowse() {
        Tracker.d("开口说互动曝光")
            .withMap(generateFlowCommonParams())
            .track(KEY_START_TALK_BROWSE)
    }


    /**
     * 学员成功参与“开口说“
     */
    fun reportStartTalkPartIn() {
        Tracker.d("学员参与开口说")
            .withMap(generateFlowCommonParams())
            .track(KEY_START_TALK_PART_IN)
    }

    /**
     * 收到开始信令
     */
    fun reportStartTalkPerformOpen(questionId: String) {
        // questionId is sent as biz_question_id, the same field the other start-talk reports with
        // an id use, so events for one question can be joined.
        Tracker.d("收到开始信令")
            .withMap(generateFlowCommonParams())
            .withString("biz_question_id", questionId)
            .track(KEY_START_TALK_PERFORM_OPEN)
    }

    /**
     * 开口说第一次说话
     */
    fun reportStartTalkVolume(questionId: String) {
        Tracker.d("开口说第一次说话")
            .withMap(generateFlowCommonParams())
            .withString("biz_question_id", questionId)
            .track(KEY_START_TALK_VOLUME)
    }

    /**
     * 收到开始信令并且有麦克风权限
     */
    fun reportStartTalkOpen(questionId: String) {
        Tracker.d("收到开始信令并有麦克风权限")
            .withMap(generateFlowCommonParams())
            .withString("biz_question_id", questionId)
            .track(KEY_START_TALK_OPEN)
    }

    /**
     * 开口说结束
     */
    fun reportStartTalkClose(questionId: String) {
        Tracker.d("开口说正常结束")
            .withMap(generateFlowCommonParams())
            .withString("biz_question_id", questionId)
            .track(KEY_START_TALK_CLOSE)
    }

    /**
     * 点击表情
     */
    fun clickChatEmoji() {
        Tracker.d("点击讨论区表情包按钮")
            .withMap(generateFlowCommonParams())
            .track(KEY_EMOJI_CLICK)
    }

    /**
     * 发送表情
     * @param isAuto 是否系统表情
     */
    fun clickChatEmojiSend(emojiKey: String, isAuto: Boolean) {
        // emoticons_type is EMOTICONS_SYSTEM when isAuto is true and EMOTICONS_SHOP otherwise.
        // emoticons_id carries the emoji key unchanged.
        Tracker.d("点击讨论区表情发送按钮")
            .withString("emoticons_id", emojiKey)
            .withInt("emoticons_type", if (isAuto) EmoticonsType.EMOTICONS_SYSTEM.type else EmoticonsType.EMOTICONS_SHOP.type)
            .withMap(generateFlowCommonParams())
            .track(KEY_SEND_EMOJI_CLICK)
    }

    /**
     * 只看老师按钮状态
     */
    fun clickShowTeacherMessage(isFilter: Boolean) {
        // isFilter picks both the label and the event id: teacher-only sends
        // KEY_CHAT_TEACHER_CLICK and all-chat sends KEY_CHAT_ALL_CLICK, with no distinguishing
        // field.
        Tracker.d(if (isFilter) "只看老师" else "全部聊天" )
            .withMap(generateFlowCommonParams())
            .track(if (isFilter) KEY_CHAT_TEACHER_CLICK else KEY_CHAT_ALL_CLICK)
    }

    /**
     * 讨论区开关
     */
    fun reportChatIconClick(iconOn: Boolean) {
        // control_type is CHAT_ON when the icon is switched on and CHAT_OFF otherwise.
        val params = generateFlowCommonParams()
        Tracker.d("点击“讨论区”开关")
            .withMap(params)
            .withInt("control_type",if(iconOn) ChatIconType.CHAT_ON.type else ChatIconType.CHAT_OFF.type)
            .track(KEY_CHAT_ICON_STATE)
    }

    /**
     * 发送聊天 埋点
     */
    fun reportMessage(word: String, wordType: String, trigger: Boolean, isDelete: Boolean) {
        // Builds the event fields first and merges the shared params last. This is the reverse
        // order of reportLinkSuccess, so here a shared key wins over an event key with the same
        // name.
        val map = HashMap<String, String>()
        // is_compliance inverts trigger: a message that triggered the check reports COMPLIANCE_NO,
        // and an untriggered one reports COMPLIANCE_YES.
        map["is_compliance"] = if(trigger) ComplianceType.COMPLIANCE_NO.type else ComplianceType.COMPLIANCE_YES.type
        map["word_scenes"] = DiscussType.TYPE_CHAT.type.toString()
        map["word_type"] = wordType
        map["word"] = word
        // is_delete is "1" for a deleted message and "2" otherwise. delete_content is added only
        // when deleted and repeats the word.
        map["is_delete"] = if(isDelete) "1" else "2"
        if(isDelete)map["delete_content"] = word

        map.putAll(generateFlowCommonParams())
        Tracker.d("学员发送的内容")
            .withMap(map)
            .track(KEY_SEND_CHECK)
    }

    /**
     * 互动卡片曝光
     */
    fun reportInteractShow(sheetNumber : String,optionData: String) {
        // show_time here is epoch milliseconds as a string, while reportQuestionCardShow sends
        // show_time as formatted date text, so the same field name has two formats.
        val map = generateFlowCommonParams()
        map.put("show_time", System.currentTimeMillis().toString())
        // optionData appears only inside the label text and is not sent as a field.
        // biz_question_id carries the sheet number.
        Tracker.d("选项卡-互动卡曝光，互动卡数据：${optionData}")
            .withMap(map)
            .withString("biz_question_id", sheetNumber)
            .track(KEY_INTERACT_CARD_SHOW)
    }

    /**
     * 互动卡片提交成功
     */
    fun reportInteractSubmitSuccess(sheetNumber: String) {
        // The sheet number appears only in the label; unlike reportQuestionCardSubmitSuccess, no
        // biz_question_id field is attached.
        val map = generateFlowCommonParams()
        Tracker.d("互动卡 $sheetNumber 提交成功")
            .withMap(map)
            .track(KEY_SUBMIT_INTERACT_SUCCESS)
    }


    /**
     * 答题卡曝光
     */
    fun reportQuestionCardShow(bizQuestId: String,optionData: String) {
        val map = generateFlowCommonParams()
        // Formatted through the shared formatter in the device's local time zone, not as epoch
        // milliseconds.
        val dateString = formatter.format(Date())
        map.put("show_time", dateString)
        Tracker.d("选项卡-答题卡曝光，答题卡数据：$optionData")
            .withMap(map)
            .withString("biz_question_id", bizQuestId)
            .track(KEY_QUESTION_CARD_SHOW)
    }

    /**
     * 学员收到答题卡-点击提交--提交
     */
    fun reportQuestionCardSubmit(sheetNumber: String, answers: List<Int>) {
        val map = generateFlowCommonParams()
        // answers is the list's toString form. For example, listOf(1, 3) sends "[1, 3]" and an
        // empty list sends "[]". The sheet number appears only in the label.
        map.put("answers", answers.toString())
        Tracker.d("选项卡-答题卡 $sheetNumber 提交答案：$answers")
            .withMap(map)
            .track(KEY_SUBMIT_QUESTION_CARD)
    }

    /**
     * 互动卡点击知道/不知道
     */
    fun reportInteractKnowNot() {
        // Carries no field telling which of know or not-know was tapped; only the shared params go
        // out.
        val map = generateFlowCommonParams()
        Tracker.d("互动卡点击知道/不知道")
            .withMap(map)
            .track(KEY_CLICK_KNOW_OR_NOT)
    }

    /**
     * 答题卡回答正确
     */
    fun reportQuestionAnswerCorrect(sheetNumber: String) {
        val map = generateFlowCommonParams()
        Tracker.d("选项卡-答题卡回答正确")
            .withMap(map)
            .withString("biz_question_id", sheetNumber)
            .track(KEY_SUBMIT_CORRECT_ANSWER)
    }

    /**
     * 答题卡提交成功
     */
    fun reportQuestionCardSubmitSuccess(sheetNumber: String) {
        // Sends the sheet number both in the label and as biz_question_id, under
        // KEY_SUBMIT_QUESTION_SUCCESS.
        val map = generateFlowCommonParams()
        Tracker.d("选项卡-答题卡 $sheetNumber 提交成功")
            .withMap(map)
            .withString("biz_question_id", sheetNumber)
            .track(KEY_SUBMIT_QUESTION_SUCCESS)
    }

    /**
     * 倒计时-窗口开启时打点
     */
    fun reportCountDownOpen() {
        Tracker.d("倒计时-出现")
            .withMap(generateFlowCommonParams())
            .track(KEY_COUNT_DOWN_OPEN)
    }

    /**
     * 倒计时-窗口关闭时打点
     */
    fun reportCountDownClose() {
        Tracker.d("倒计时-关闭")
            .withMap(generateFlowCommonParams())
            .track(KEY_COUNT_DOWN_CLOSE)
    }

    /**
     * 连线曝光
     */
    fun reportLinkMicAppear(linkState: Int?, microllId: String?) {
        // Nulls are replaced so both fields are always present: a null linkState becomes
        // connect_type 0 and a null microllId becomes an empty interaction_id.
        Tracker.d("连麦曝光")
            .withMap(generateFlowCommonParams())
            .withInt("connect_type", linkState ?: 0)
            .withString("interaction_id", microllId ?: "")
            .track(KEY_LINK_MIC_APPEAR)
    }

    /**
     * 连麦成功
     */
    fun reportLinkSuccess(linkState: Int?) {
        // Overload distinct from the map version: it sends KEY_LINK_SUCCESS_BUSINESS with
        // connect_type, where a null state becomes 0.
        Tracker.d("连麦成功")
            .withInt("connect_type", linkState ?: 0)
            .withMap(generateFlowCommonParams())
            .track(KEY_LINK_SUCCESS_BUSINESS)
    }

    /**
     * 点击举手
     */
    fun reportHandWare(linkState: Int?, microllId: String?) {
        // Same null defaults as reportLinkMicAppear. reportCancelHandWare sends the identical
        // fields under KEY_CANCEL_HAND_WARE.
        Tracker.d("点击举手")
            .withInt("connect_type", linkState ?: 0)
            .withString("interaction_id", microllId ?: "")
            .withMap(generateFlowCommonParams())
            .track(KEY_HAND_WARE)
    }

    /**
     * 点击取消举手
     */
    fun reportCancelHandWare(linkState: Int?, microllId: String?) {
        // Only the id separates cancelling from raising the hand.
        Tracker.d("点击取消举手")
            .withInt("connect_type", linkState ?: 0)
            .withString("interaction_id", microllId ?: "")
            .withMap(generateFlowCommonParams())
            .track(KEY_CANCEL_HAND_WARE)
    }

    /**
     * 长按屏幕快进/快退
     */
    fun reportFastForward(fastForward: Boolean) {
        // press_type is the string "1" for fast-forward and "2" for rewind.
        Tracker.d("长按屏幕快进/快退")
            .withString("press_type", if(fastForward) "1" else "2")
            .withMap(generateFlowCommonParams())
            .track(KEY_FAST_FORWARD)
    }

    /**
     * 知识点打点
     */
    fun clickKnowledge() {
        Tracker.d("点击知识点")
            .withMap(generateFlowCommonParams())
            .track(KEY_KNOWLEDGE)
    }

    /**
     * 点击知识点列表项上报
     */
    fun clickKnowledgeItem(startTime: Int, endTime: Int, pointId: String, pointName: String) {
        // startTime and endTime are sent as Int fields with camelCase names, unlike the snake_case
        // point_id and point_name.
        Tracker.d("点击知识点列表项")
            .withMap(generateFlowCommonParams())
            .withInt("startTime", startTime)
            .withInt("endTime", endTime)
            .withString("point_id", pointId)
            .withString("point_name", pointName)
            .track(KEY_KNOWLEDGE_LIST)
    }


    /**
     * 点击知识点工具列表项上报
     */
    fun clickKnowledgeTool(pointId: String, pointName: String) {
        // Reuses the list-item label but sends KEY_KNOWLEDGE_TOOL and no time range, so only the
        // id separates tool clicks from list clicks.
        Tracker.d("点击知识点列表项")
            .withMap(generateFlowCommonParams())
            .withString("point_id", pointId)
            .withString("point_name", pointName)
            .track(KEY_KNOWLEDGE_TOOL)
    }

    /**
     * 调节音量
     */
    fun clickVolume(volume: Int) {
        // The volume goes out twice: as readable action text and as the Int volume field.
        Tracker.d("音量调节")
            .withActionValue("当前音量:" + volume)
            .withInt("volume", volume)
            .withMap(generateFlowCommonParams())
            .track(KEY_VOLUME_ADJUST)
    }

    /**
     * 操作快进快退10s
     */
    fun dragFast(fastForward: Boolean) {
        // fast_type is 1 for forward and 2 for backward.
        Tracker.d("操作快进快退10s")
            .withInt("fast_type",if (fastForward) 1 else 2)
            .withMap(generateFlowCommonParams())
            .track(KEY_DRAG_FAST)
    }


    /**
     * 拖拽进度条
     */
    fun dragSpeed(time: Int, dragType:ProgressDragType,screenType: ScreenDragType?) {
        // gesture_type is the ScreenDragType code, or -1 when screenType is null. slide_type is
        // always taken from dragType.
        Tracker.d("拖拽进度条")
            .withInt("length_time", time)
            .withInt("slide_type",dragType.type)
            .withInt("gesture_type",screenType?.type?:-1)
            .withMap(generateFlowCommonParams())
            .track(KEY_DRAG_SPEED)
    }

    /**
     * 暂停
     *
     * @param isPlay 是否播放
     * @param  behavior  是否主动
     */
    fun clickPlay(isPlay: Boolean, behavior:String) {
        // isPlay picks the label and the id, KEY_PLAY or KEY_PAUSE, and is also sent as a boolean
        // field. behavior is passed through as given.
        Tracker.d(if (isPlay) "播放" else "暂停")
            .withMap(generateFlowCommonParams())
            .withBoolean("isPlay", isPlay)
            .withString("behavior",behavior)
            .track(if (isPlay) KEY_PLAY else KEY_PAUSE)
    }

    /**
     * 点击标记
     */
    fun clickMark() {
        Tracker.d("点击标记")
            .withMap(generateFlowCommonParams())
            .track(KEY_MARK)
    }

    /**
     * 播放进度条标记
     */
    fun clickMarkPlay(markType: String) {
        // markType reaches only the label text; no mark_type field is sent here or in
        // clickMarkDelete, unlike clickProgressMark.
        Tracker.d("播放进度条标记:$markType")
            .withMap(generateFlowCommonParams())
            .track(KEY_MARK_PLAY)
    }

    /**
     * 删除进度条标记
     */
    fun clickMarkDelete(markType: String) {
        Tracker.d("删除进度条标记:$markType")
            .withMap(generateFlowCommonParams())
            .track(KEY_MARK_DELETE)
    }

    /**
     * 点击倍速播放
     */
    fun clickSpeed(speed: Float) {
        // speed is sent as a Float field and also appears in the label, for example 倍速播放:1.5.
        Tracker.d("倍速播放:$speed")
            .withFloat("speed", speed)
            .withMap(generateFlowCommonParams())
            .track(KEY_PLAY_SPEED)
    }

    /**
     * 进度条上标记
     */
    fun clickProgressMark(markType: String) {
        // Sends markType as the mark_type field as well as in the label.
        Tracker.d("点击进度条标记:$markType")
            .withString("mark_type", markType)
            .withMap(generateFlowCommonParams())
            .track(KEY_PROGRESS_MARK)
    }

    /**
     * 点击更多按钮
     */
    fun clickMore() {
        Tracker.d("点击更多按钮")
            .withMap(generateFlowCommonParams())
            .track(KEY_MENU_MORE)
    }

    /**
     * 点击眼睛护理
     */
    fun clickEyeCare(isOpen: Boolean? = null, ) {
        // With isOpen null, only the shared params are sent. With a value, eye_care_open_status is
        // "on" or "off", protect_eyes_type is 1 or 2, and action text is added.
        Tracker.d("点击护眼模式")
            .withMap(generateFlowCommonParams())
            ?.apply {
                isOpen?.let {
                    // isOpen is used directly rather than the let parameter; the smart cast inside
                    // let makes it a non-null Boolean here.
                    withString("eye_care_open_status", if (isOpen) "on" else "off")
                    withInt("protect_eyes_type",if (isOpen) 1 else 2)
                    withActionValue(if (isOpen) "开启" else "关闭")
                }
            }
            ?.track(KEY_MENU_EYE_CARE)
    }

    /**
     * 客服电话
     */
    fun clickCustomer() {
        Tracker.d("客服电话")
            .withMap(generateFlowCommonParams())
            .track(KEY_MENU_CUSTOMER_NUMBER)
    }

    /**
     * 点击上课勿扰
     */
    fun clickDND(isOpen: Boolean? = null) {
        // isOpen also chooses the id. Fields disturb_type (1 on, 2 off) and action text are added
        // only when isOpen is not null.
        Tracker.d("点击上课勿扰")
            .withMap(generateFlowCommonParams())
            ?.apply {
                isOpen?.let {
                    withActionValue(if (isOpen) "开启" else "关闭")
                    withInt("disturb_type",if (isOpen) 1 else 2)
                }
            }
            ?.track(
                when (isOpen) {
                    // true sends KEY_MENU_DND_OPEN and false sends KEY_MENU_DND_CLOSE. A null
                    // isOpen, the default, sends the plain KEY_MENU_DND.
                    true -> KEY_MENU_DND_OPEN
                    false -> KEY_MENU_DND_CLOSE
                    else -> KEY_MENU_DND
                }
            )
    }

    /**
     * 反馈
     */
    fun clickFeedback() {
        Tracker.d("点击反馈")
            .withMap(generateFlowCommonParams())
            .track(KEY_MENU_FEEDBACK)
    }

    /**
     * 反馈问题提交按钮
     */
    fun clickFeedbackSubmit(phone: String?, content: String?) {
        // Null phone or content is sent as an empty string, so both fields are always present.
        Tracker.d("点击反馈提交按钮")
            .withMap(generateFlowCommonParams())
            .withString("phone", phone ?: "")
            .withString("content", content ?: "")
            .track(KEY_MENU_FEEDBACK_SUBMIT)
    }

    /**
     * 工具栏收起/展开
     */
    fun clickToolbar(isShow: Boolean) {
        // isShow picks the label and is sent as a boolean field. The id is the same for showing
        // and hiding.
        Tracker.d(if (isShow) "工具栏唤起" else "工具栏隐藏")
            .withMap(generateFlowCommonParams())
            .withBoolean("isShow", isShow)
            .track(KEY_TOOLBAR_SHOW)
    }

    /**
     * 锁屏
     */
    fun clickLockScreen(isLock: Boolean) {
        // lock_screen_state is 1 when locking and 2 when unlocking; the label changes with it.
        Tracker.d(if (isLock) "锁屏" else "开屏")
            .withMap(generateFlowCommonParams())
            .withInt("lock_screen_state",if (isLock) 1 else 2)
            .track(KEY_SCREEN_LOCK)
    }

    /**
     * 返回
     */
    fun clickBack() {
        Tracker.d("点击返回按钮")
            .withMap(generateFlowCommonParams())
            .track(KEY_BACK)
    }

    /**
     * 点击刷新
     */
    fun clickRefresh(performRefresh: Boolean) {
        // performRefresh picks both label and id: true means the refresh actually ran, false means
        // only the button was tapped.
        Tracker.d(if (performRefresh) "执行刷新操作" else "点击刷新按钮")
            .withMap(generateFlowCommonParams())
            .track(if (performRefresh) KEY_PERFORM_REFRESH else KEY_REFRESH)
    }

    /**
     * 点击分享
     */
    fun clickShare(msg: String) {
        // msg is passed as the action value and is not a named field.
        Tracker.d("点击分享")
            .withActionValue(msg)
            .withMap(generateFlowCommonParams())
            .track(KEY_MENU_SHARE)
    }

    /**
     * 点击分享渠道
     */
    fun clickShareChannel(channelName: String, channel: Int) {
        // channel goes out as share_channel, while channelName appears only in the label.
        Tracker.d("点击分享:$channelName")
            .withInt("share_channel", channel)
            .withMap(generateFlowCommonParams())
            .track(KEY_MENU_SHARE_CHANNEL)
    }

    /**
     * 点击投屏
     */
    fun clickAirPlay() {
        Tracker.d("点击投屏")
            .withMap(generateFlowCommonParams())
            .track(KEY_MENU_AIR_PLAY)
    }

    /**
     * 连续播放开关状态变化
     */
    fun reportAutoPlayStateChange(source: String, isOpen: Boolean) {
        // The id is written inline rather than as a KEY_ constant. isOpen is encoded as 1 or 0
        // here, not the 1 or 2 used by most other flags in this object.
        Tracker.d("连续播放功: ${if (isOpen) "开启" else "关闭"} 页面来源：$source")
            .withMap(generateFlowCommonParams())
            .withString("source", source)
            .withInt("isOpen", if (isOpen) 1 else 0)
            .track("9524850782267392")
    }

    /**
     * 用户获取授权画笔权限
     */
    fun reportDrawBoard() {
        Tracker.d("用户获取授权画笔权限")
            .withMap(generateFlowCommonParams())
            .track(KEY_DRAW_BOARD)
    }

    /**
     * 推课卡片曝光
     */
    fun reportRecommendCourseBrowse() {
        Tracker.d("推课卡片曝光")
            .withMap(generateFlowCommonParams())
            .track(KEY_RECOMMEND_COURSE_BROWSE)
    }

    /**
     * 点击推课卡片关闭
     */
    fun reportRecommendCourseClose() {
        Tracker.d("点击推课卡片关闭")
            .withMap(generateFlowCommonParams())
            .track(KEY_RECOMMEND_COURSE_CLOSE)
    }

    /**
     * 点击推课卡片立即查看
     */
    fun reportRecommendCourseLook() {
        Tracker.d("点击推课卡片立即查看")
            .withMap(generateFlowCommonParams())
            .track(KEY_RECOMMEND_COURSE_LOOK)
    }

    /**
     * 上报随堂测加载统计事件
     * @param costTimeFromReceiveFlavour 收到口味到加载完成的耗时
     * @param costTimeFromWebViewLoadStart 从 loadUrl 到加载完成的耗时
     * @param reportType 统计类型
     */
    fun reportSurveyLoadStatistic(costTimeFromReceiveFlavour:Long, costTimeFromWebViewLoadStart:Long, reportType: SurveyLoadReportType) {
        // report_type is always sent. The two cost fields are added only for report types other
        // than the two load-start types, so start events carry no durations.
        Tracker.d("随堂测加载统计")
            .withMap(generateFlowCommonParams())
            .also {
                // also hands the chain to the block and returns that same chain, so the withInt
                // after it continues on the chain even though the block's results are ignored.
                if (reportType != SurveyLoadReportType.LOAD_START_FROM_RECEIVE_FLAVOUR &&
                    reportType != SurveyLoadReportType.LOAD_START_FROM_WEBVIEW) {
                    it.withLong("cost_time_from_receive_flavour", costTimeFromReceiveFlavour)
                    it.withLong("cost_time_from_webview_load_start", costTimeFromWebViewLoadStart)
                }
            }.withInt("report_type", reportType.type)
            .track(KEY_SURVEY_LOAD_STATISTIC)
    }

    /**
     * 选项卡指标统计
     * @param reportType 指标类型
     */
    fun reportOptionCardStatistic(reportType:String) {
        // reportType is a raw string passed through unchanged. reportRedPacketStatistic uses the
        // same field name under its own id.
        Tracker.d("选项卡指标统计")
            .withMap(generateFlowCommonParams())
            .withString("report_type",reportType)
            .track(KEY_OPTION_CARD_FLAVOUR_RECEIVE)
    }

    /**
     * Same shape as reportOptionCardStatistic but sent under KEY_RED_PACKET_STATISTIC, so the id
     * separates the two.
     */
    fun reportRedPacketStatistic(reportType:String) {
        Tracker.d("红包指标统计")
            .withMap(generateFlowCommonParams())
            .withString("report_type",reportType)
            .track(KEY_RED_PACKET_STATISTIC)
    }

    /**
     * 点击排行榜
     */
    fun reportClickRankList() {
        Tracker.d("点击排行榜")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLICK_RANK_LIST)
    }

    /**
     * 点击“跳过休息”选项
     */
    fun reportClassBreakSelect() {
        // The skip-break select and close reports carry no fields; only their ids differ. The same
        // holds for the exit-room confirm and cancel pair below.
        Tracker.d("点击“跳过休息”")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLASS_BREAK_SELECT)
    }

    /**
     * 点击关闭“跳过休息”
     */
    fun reportClassBreakClose() {
        Tracker.d("点击关闭“跳过休息”")
            .withMap(generateFlowCommonParams())
            .track(KEY_CLASS_BREAK_CLOSE)
    }

    /**
     * 点击取消退出课程
     */
    fun reportExitRoomCancel() {
        Tracker.d("退出-点击取消")
            .withMap(generateFlowCommonParams())
            .track(KEY_EXIT_ROOM_CANCEL)
    }

    /**
     * 点击确认退出课程
     */
    fun reportExitRoomSure() {
        Tracker.d("退出-点击确认")
            .withMap(generateFlowCommonParams())
            .track(KEY_EXIT_ROOM_SURE)
    }

    /**
     * 进入回放-回放hover控件操作 直播-直播间hover控件操作点击画笔按钮
     */
    fun reportDrawBoardStatistic(type : String) {
        // brush_type is the caller's raw string for which brush tool was clicked.
        Tracker.d("点击画笔工具")
            .withMap(generateFlowCommonParams())
            .withString("brush_type",type)
            .track(KEY_DRAW_BOARD_UTILS_CLICK)
    }

    /**
     * 点击画笔颜色板选择颜色
     * 进入回放-画笔颜色面板选择颜色 直播-画笔颜色面板选择颜色
     */
    fun reportDrawBoardColorClick(color : String) {
        Tracker.d("点击画笔颜色板选择颜色")
            .withMap(generateFlowCommonParams())
            .withString("color_type",color)
            .track(KEY_DRAW_BOARD_COLOR_SELECT)
    }

    /**
     * 点击删除画板弹窗
     * 直接点击删除当前画板或延迟点击删除当前画板
     */
    fun reportDrawBoardDeleteDialogClick(type : String) {
        // window_button records the dialog button chosen, passed as a raw string.
        Tracker.d("点击删除画板弹窗")
            .withMap(generateFlowCommonParams())
            .withString("window_button",type)
            .track(KEY_DRAW_BOARD_DELETE_DIALOG_CLICK)
    }


    /**
     * 进教室开启音视频提醒弹窗曝光
     *
     */
    fun reportStreamGuideDialogShow() {
        Tracker.d("进教室开启音视频提醒弹窗曝光")
            .withMap(generateFlowCommonParams())
            .track(KEY_AUDIO_VIDEO_GUIDE_DIALOG_SHOW)
    }

    /**
     * Reports how the audio-video reminder dialog was closed. turn_type here is a caller-provided
     * string, while reportCameraTool and reportMikeTool send turn_type as an Int.
     */
    fun reportStreamGuideDialogClick(type : String) {
        Tracker.d("进教室开启音视频提醒弹窗关闭")
            .withMap(generateFlowCommonParams())
            .withString("turn_type",type)
            .track(KEY_AUDIO_VIDEO_GUIDE_DIALOG_CLICK)
    }

    /**
     * 学员点击拍照上墙互动
     */
    fun reportCameraWallClick() {
        Tracker.d("学员点击拍照上墙互动")
            .withMap(generateFlowCommonParams())
            .track(KEY_CAMERA_WALL_CLICK)
    }

    /**
     * 学员收到拍照上墙互动
     */
    fun reportCameraWallReceive() {
        Tracker.d("学员收到拍照上墙互动")
            .withMap(generateFlowCommonParams())
            .track(KEY_CAMERA_WALL_RECEIVE)
    }

    /**
     * 学员提交照片
     */
    fun reportCameraWallSubmit() {
        Tracker.d("学员提交照片")
            .withMap(generateFlowCommonParams())
            .track(KEY_CAMERA_WALL_SUBMIT)
    }

    /**
     * 学员提交照片成功
     */
    fun reportCameraWallSubmitSuccess() {
        Tracker.d("学员提交照片成功")
            .withMap(generateFlowCommonParams())
            .track(KEY_CAMERA_WALL_SUBMIT_SUCCESS)
    }

    /**
     * 拍照上墙-学生点击重拍按钮
     */
    fun reportCameraWallReTake() {
        Tracker.d("拍照上墙-学生点击重拍按钮")
            .withMap(generateFlowCommonParams())
            .track(KEY_CAMERA_WALL_RE_TAKE)
    }

    /**
     * 直播-直播间hover控件操作-点击摄像头图标
     * 摄像头开关，1代表打开，2代表关闭
     */
    fun reportCameraTool(open : Boolean) {
        // turn_type is 1 for switching the camera on and 2 for off; the shared params are added
        // after it.
        Tracker.d("开关视频")
            .withInt("turn_type",if(open) 1 else 2)
            .withMap(generateFlowCommonParams())
            .track(KEY_OPEN_CAMERA)
    }

    /**
     * 直播-直播间hover控件操作-点击麦克风图标
     * 麦克风开关，1代表打开，2代表关闭
     */
    fun reportMikeTool(open : Boolean) {
        Tracker.d("开关音频")
            .withInt("turn_type",if(open) 1 else 2)
            .withMap(generateFlowCommonParams())
            .track(KEY_OPEN_MIKE)
    }

    /**
     * Free-form reporting path. It uses no KEY_ id and adds no shared params, and sends through
     * trackToBizTable instead of track(key).
     */
    fun track(tag: String? = "", message: String? = "") {
        // A null, empty or whitespace-only message is dropped before anything is built.
        if (message.isNullOrBlank()) return
        // Only an explicit null tag becomes "default_tag". The default argument is an empty
        // string, so a call without a tag passes "" through.
        Tracker.d(tag ?: "default_tag", message)
            .trackToBizTable()
    }
}
