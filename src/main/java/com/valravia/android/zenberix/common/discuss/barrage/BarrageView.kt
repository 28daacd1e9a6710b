/*
 * Shows chat and interaction messages as right-to-left scrolling danmaku over other content, on
 * top of the DanmakuView engine. The init block configures the shared DanmakuContext and prepares
 * the engine with an empty parser, and drawing starts once the engine reports it is prepared.
 * initLPParam or initPBParam then registers view-model callbacks that feed addBarrage. addBarrage
 * filters by hide flag, foreground state, mode and sender, then builds the text or loads an image,
 * and addBarrageAfter styles the item and hands it to addDanmaku. Lifecycle callbacks clear items
 * on pause, resume drawing on resume, and unsubscribe and release on destroy.
 */
package com.valravia.android.zenberix.common.discuss.barrage

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders

import com.ixtavan.libdanmaku.custom.model.CustomStufferModel
import com.ixtavan.libdanmaku.custom.simple.SimpleCacheStufferProxy
import com.ixtavan.libdanmaku.custom.simple.SimpleDanmakuCallback
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.listener.IDispenseHelper
import com.valravia.android.zenberix.common.discuss.logic.GTTextStuffer
import com.valravia.android.zenberix.common.discuss.utils.ImageHelper
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel

import java.util.HashMap

import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

class BarrageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DanmakuView(context, attrs, defStyleAttr),
    LifecycleObserver {

    companion object {
        // 弹幕行数
        const val BARRAGE_MAX_LINE = 3

        // 弹幕字体大小 dp
        const val BARRAGE_TEXT_SIZE = 18f

        // 弹幕字体到屏幕的缝隙
        const val BARRAGE_PADDING = 10

        // 弹幕字体缩放系数
        const val BARRAGE_SCALE_TEXT_SIZE = 1f

        // 弹幕基准的移动速度
        const val BARRAGE_FACTOR_SPEED_BASIC = 1.5f
        const val BARRAGE_SINGLE_FACTOR = 0.7f
    }

    // viewmodel 实例
    private var mBarrageViewModel: IBarrageViewModel? = null

    // dispense helper
    private var mDispenseHelper: IDispenseHelper? = null

    //弹幕配置
    private val mBarrageContext = DanmakuContext.create()

    // 数据解析器
    private val mParser: BaseDanmakuParser = createParser();

    //当前用户标识，缓存下来
    private var mCurrentNumber = ""

    /**
     * When true, addBarrage drops every incoming message at its first check; items already on
     * screen keep scrolling.
     */
    private var hideBarrage: Boolean = false
    // 是否是在前台
    private var isAppForeground: Boolean = true
    
    // 速度因子
    private  var mSpeedFactor = BARRAGE_FACTOR_SPEED_BASIC
    
    // 弹幕的状态
    private var mBarrageStatusName = ""
    
    // UIViewModel
    private val baseUIViewModel by lazy {
        // Needs the view's context to be a FragmentActivity, because the cast fails otherwise; it
        // is first resolved inside addBarrageAfter when a non-teacher message arrives.
        ViewModelProviders.of(context as FragmentActivity)[BaseUIViewModel::class.java]
    }

    // 样式处理
    private var textStuffer: GTTextStuffer? = null


    init{
        context.obtainStyledAttributes(attrs, R.styleable.BarrageView).recycle()

        // Key 1, the scroll type per the inline comment, is limited to BARRAGE_MAX_LINE (3) rows.
        val maxLinesPair =
            HashMap<Int, Int>().also { it[1] = BARRAGE_MAX_LINE } //BaseDanmaku.TYPE_SCROLL 滚动
        // Overlap prevention is switched on for type keys 1 and 5 only.
        val overlappingEnablePair =
            HashMap<Int, Boolean>().also { it[1] = true; it[5] = true }

        // Frame interval in milliseconds taken from the display refresh rate: 60 Hz gives 1000/60
        // = 16.67, truncated to 16; 120 Hz gives 8. Other contexts keep the library default.
        if (context is FragmentActivity){
            //用手机刷新率设置绘制帧率
            mBarrageContext.setFrameUpdateRate((1000/context.windowManager.defaultDisplay.refreshRate).toInt())
        }
        mBarrageContext.cachingPolicy.apply { this.mCacheDrawEnabled=true;this.mAllowDelayInCacheModel=true }
        //文字渲染
        textStuffer = GTTextStuffer().also { it.attachContext(this.context) }
        // All configuration has to be done before prepare further down, which receives this same
        // context.
        mBarrageContext
            //设置描边样式
            .setDanmakuStyle(2,3f)
            .setDuplicateMergingEnabled(false)
            //设置滚动速度系数
            .setScrollSpeedFactor(mSpeedFactor)
            .setScaleTextSize(BARRAGE_SCALE_TEXT_SIZE)
            .setCacheStuffer(textStuffer,SimpleCacheStufferProxy()) //设置弹幕样式渲染
            .setMaximumLines(maxLinesPair)
            .preventOverlapping(overlappingEnablePair)
            .setDanmakuMargin(0)
        //设置弹幕回调监听
        setCallback(object : SimpleDanmakuCallback() {
            override fun prepared() {
                // Drawing starts only after the engine reports it is prepared; until then
                // checkBarrageStatus only logs.
                this@BarrageView.start()
            }
        })
        // The parser returns an empty Danmakus, so nothing is preloaded and every item arrives
        // through addDanmaku.
        prepare(mParser, mBarrageContext)
        //开启缓存，提升性能
        enableDanmakuDrawingCache(true)
    }

    /**
     * 直播初始化，订阅消息和互动消息
     */
    fun initLPParam(barrageViewModel: IBarrageViewModel?, iDispenseHelper: IDispenseHelper) {
        this.mBarrageViewModel = barrageViewModel
        this.mDispenseHelper = iDispenseHelper

        //订阅消息
        mBarrageViewModel?.setOnReceiveMessage {_message ->
            addBarrage(_message)
        }
        // Only live mode subscribes to interaction messages; playback registers the regular
        // callback alone.
        mBarrageViewModel?.setOnReceiveInteractMessage { _message ->
            addBarrage(_message)
        }
    }

    //回放初始化
    fun initPBParam(barrageViewModel: IBarrageViewModel?, iDispenseHelper: IDispenseHelper) {
        this.mBarrageViewModel = barrageViewModel
        this.mDispenseHelper = iDispenseHelper
        //订阅回放消息
        mBarrageViewModel?.setOnReceiveMessage {_message ->
            addBarrage(_message)
        }
    }

    /**
     * 收到消息后加入弹幕
     */
    private fun addBarrage(model: Any?) {

        //弹幕被隐藏
        if (hideBarrage) {
            return
        }

        //只有在前台才显示
        if (model == null || !isAppForeground) {
            // Messages arriving while in the background are dropped, not queued for later.
            return
        }

        //如果弹幕模式为关
        if (TextUtils.equals(mBarrageStatusName, "CLOSE_BARRAGE")) {
            return
        }

        //过滤不需要的消息
        if(mDispenseHelper?.isSupportBarrage(model) == false) return

        //启动弹幕开关
        checkBarrageStatus()

        // With no dispense helper the sender counts as neither teacher nor assistant.
        val isTeacher = mDispenseHelper?.isTeacherOrAssistant(model) ?: false

        //备份一下当前用户id
        if (TextUtils.isEmpty(mCurrentNumber)) {
            // The user number is cached once it is non-empty; an empty value is fetched again on
            // the next message.
            mCurrentNumber = mBarrageViewModel?.currentUserNumber ?: ""
        }
        val isMine: Boolean = TextUtils.equals(mCurrentNumber, mDispenseHelper?.getChatNumber(model))
        //只显示自己和老师的弹幕
        if (!isTeacher && !isMine && TextUtils.equals(mBarrageStatusName,
                "TEACHER_BARRAGE")) {
            // In TEACHER_BARRAGE mode only teacher, assistant and own messages pass; any mode
            // other than this and CLOSE_BARRAGE shows everything.
            return
        }

        //创建滚动弹幕
        val danmaku = mBarrageContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL)?:return

        // With no dispense helper nothing is added, and a model that is neither text nor emoji is
        // dropped.
        mDispenseHelper?.apply {
            if (this.isText(model)) {
                // Tag 262 records whether the item is an image barrage: false here, true in the
                // emoji branch.
                danmaku.setTag(
                    262,
                    false
                )
                //discuss相关
                val discussText = filterContext(model, isTeacher)
                // Text carries the teacher name prefix and is cut to 50 characters by
                // filterContext.
                danmaku.text = discussText
                addBarrageAfter(model, danmaku)
            } else if (this.isEmoji(model)) {
                // A null URL drops the message without adding anything.
                val url = this.getDataUrl(model)
                url?.let {
                    danmaku.setTag(
                        262,
                        true
                    )
                    //互动图片相关
                    ImageHelper.getBitmapFromUrl(this@BarrageView.context, it) { _bitmap ->
                        textStuffer?.interactCardBitmap = _bitmap
                        // 图片弹幕不显示文字
                        danmaku.text = ""
                        // Runs inside the image callback, so the item's time is taken when the
                        // bitmap arrives. The stuffer holds a single bitmap field, so each load
                        // replaces the previous one.
                        addBarrageAfter(model, danmaku)
                    }
                }
            }
        }
    }

    /**
     * 加入到现有的弹幕序列
     */
    private fun addBarrageAfter(model: Any?, barrage: BaseDanmaku) {

        if (model == null) {
            return
        }

        //判断是否属于自己
        val isMine: Boolean = TextUtils.equals(mCurrentNumber, mDispenseHelper?.getChatNumber(model))
        // Computed separately from addBarrage's values because this also runs from the image
        // callback.
        val isTeacherOrAssist = mDispenseHelper?.isTeacherOrAssistant(model)==true

        //设置弹幕的优先级，自己和老师最高,在弹幕太多的情况，优先显示，
        barrage.priority = if (isMine || isTeacherOrAssist) {
            // Own and teacher or assistant items get priority 1 and others 0, so these are
            // favoured when too many items compete for space.
            1
        } else {
            0
        }

        //不使用LIVE模式
        barrage.isLive = false
        //设置弹幕出现时间
        barrage.time = getCurrentTime()
        //设置弹幕的文字大小
        barrage.textSize = BARRAGE_TEXT_SIZE.getDp()

        val textColor = if (isTeacherOrAssist) {
                // Teacher and assistant items skip both tag 257 and the skin bubble.
                ContextCompat.getColor(getContext(), R.color.flow_ff5200)
        } else {
            //学生和自己的色值区别，便于区分
            barrage.setTag(
                257,
                createCustomStufferModel(mDispenseHelper?.isStudent(model) == true,
                    isMine)
            )

            val bubbleId = mDispenseHelper?.getBubbleId(model)
            // A null skin falls through to the default white colours below.
            val bubbleItem = baseUIViewModel.touchSkin(bubbleId)

            /*有皮肤时设置气泡样式，没有皮肤则使用默认色值*/
           bubbleItem?.let {
               if (!it.bubblePng.isNullOrBlank()){
                   barrage.text = "${barrage.text}  "
               }
               it.defaultBgColor =
                   ContextCompat.getColor(getContext(),R.color.flow_white_50)
               it.danmakuMarginVertical = 5f.getDp()
               // Tag 261 passes the skin item, with its default background and vertical margin, on
               // to rendering.
               barrage.setTag(261,bubbleItem)
               if (isMine) {
                   //自己的弹幕色值区别
                   barrage.setTag(263, true)
                   // Alpha is derived from the numeric bubble id. Id "3" gives 255-3-10 = 242 for
                   // own items and 252 for others, and a non-numeric id counts as 0, giving 245 or
                   // 255. Alpha stays within 0..255 only for ids up to 245 (own) or 255 (others).
                   Color.argb(
                       255 - (bubbleId?.toIntOrNull()?:0) - 10,
                       255,
                       255,
                       255)
               } else {
                   barrage.setTag(263, false)
                   Color.argb(255 - (bubbleId?.toIntOrNull()?:0), 255, 255, 255)
               }
            }
                ?: if (isMine){
                    // Without a skin, own items use flow_white_80 and all others use white.
                    ContextCompat.getColor(getContext(), R.color.flow_white_80)
                } else {
                    ContextCompat.getColor(getContext(), R.color.white)}
        }
        //设置字体色值
        barrage.textColor = textColor

        //设置字体描边颜色
        barrage.textShadowColor = ContextCompat.getColor(getContext(), R.color.flow_636363)
        barrage.padding = BARRAGE_PADDING.getDp()
        //添加到弹幕代理
        addDanmaku(barrage)
    }

    /**
     * 弹幕已准备好但处于暂停时恢复绘制，未准备好则记录日志
     */
    private fun checkBarrageStatus() {
        //如果暂停则开启
        if(isPrepared){
            // Resumes only when the engine is both prepared and paused.
            if (isPaused){
                //继续绘制(移动弹幕)
                resume()
            }
        } else {
            LiveLog.record("DanmakuView","barrage not prepare")
        }
    }

    /**
     * Builds the display text for a text message. For a teacher named X, "hi" becomes "X老师：hi"; a
     * name already ending in 老师 only gets "：" appended. An empty name adds no prefix, and a null
     * model gives "".
     */
    private fun filterContext(model: Any?, isTeacher: Boolean): String {
        var content = ""
        if (model != null) {
            content = mDispenseHelper?.getContent(model)?:""
            if (isTeacher) {
                val name = mDispenseHelper?.getChatName(model)?:""
                var nameString = ""
                if (!TextUtils.isEmpty(name)) {
                    nameString = if (name.endsWith("老师")) {
                        name + "："
                    } else {
                        name + "老师："
                    }
                }
                content = nameString + content
            }
            // The limit applies after the name prefix, so the prefix counts toward it: a
            // 60-character result becomes its first 50 characters plus "...", 53 in total.
            if (content.length > 50) {
                content = content.subSequence(0, 50).toString() + "..."
            }
        }
        return content
    }

    /**
     * Only an own student message gets the translucent background with a 5dp margin; every model
     * gets the 6f grey stroke.
     */
    private fun createCustomStufferModel(isStudent: Boolean, isMyself: Boolean): CustomStufferModel {
        val model = CustomStufferModel()
        val bgColor = ContextCompat.getColor(getContext(), R.color.flow_4f000000)
        if (isStudent && isMyself) {
            val bgStyle = CustomStufferModel.BgStyle()
            bgStyle.setBgColor(bgColor)
                .setMarginVertical(5f.getDp())
            model.setBgStyle(bgStyle)
        }
        val strokeStyle = CustomStufferModel.StrokeStyle()
        strokeStyle.setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_FF555555))
        strokeStyle.setStrokeWidth(6f)
        model.setStrokeStyle(strokeStyle)
        return model
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Returning false means this view never takes a touch, so touches go on to the views
        // behind it.
        return false
    }


    ////------------------ 生命周期 ---------------/////

    @OnLifecycleEvent(value =Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        isAppForeground = false
        if (isPrepared) {
            // Items on screen are cleared only once the engine is prepared; together with the
            // foreground flag, nothing new shows until resume.
            removeAllDanmakus(true)
        }
    }

    @OnLifecycleEvent(value =Lifecycle.Event.ON_RESUME)
    fun onResume() {
        isAppForeground = true
        // Restarts drawing paused earlier.
        if (isPrepared && isPaused) {
            resume()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Unsubscribing first stops callbacks from reaching addBarrage before the engine is
        // released.
        mBarrageViewModel?.unSubscribe()
        release()
    }

    /**
     * 设置弹幕表现模式
     */
    fun setBarrageStatusName(barrageStatusName: String) {
        // Recognised values are "CLOSE_BARRAGE", which drops all items, and "TEACHER_BARRAGE",
        // which keeps own and teacher items; anything else shows all.
        mBarrageStatusName = barrageStatusName
    }

    /**
     * 开关，控制是否接收消息
     */
    fun setHideBarrage(hide: Boolean) {
        hideBarrage = hide
    }

    fun setScrollSpeedFactor(speed: Float) {
        // The factor is the inverse of speed relative to 1.5: speed 1 gives 1.5, 2 gives 0.75, 0.5
        // gives 3.0, and 0 gives Infinity.
        mSpeedFactor = 1.5f / speed
        mBarrageContext.setScrollSpeedFactor(mSpeedFactor)
    }

    private fun createParser(): BaseDanmakuParser {
        return object : BaseDanmakuParser() {
            override fun parse(): IDanmakus {
                return Danmakus()
            }
        }
    }
}
