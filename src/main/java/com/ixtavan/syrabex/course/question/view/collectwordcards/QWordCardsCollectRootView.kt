/*
 * Runs a word-card collecting question: the root view inflates a layout with a cards container, a
 * card box and a voice animation view, then links the box and the container to itself. The
 * question data is read from the question regulation into mDataWrapper, which onStudyEnd checks
 * against the collected words. The question starts from onAdd, cloudExitAnimEnd or
 * onActivityResume through startQuestion, which shows the cards and plays the welcome audio after
 * a delay. When that audio ends or fails, the animation stops and the container schedules a
 * reminder. EventBus card-audio events, received between onViewCreated and onActivityDestroy, stop
 * the welcome animation and switch whether the voice view responds to taps.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards

import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.question.view.collectwordcards.box.QWordCardsCollectCardBox
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class QWordCardsCollectRootView:BaseQuestionView,View.OnClickListener {
    /**
     * Not private, so code holding this view can reach mData and mCollectedWord.
     */
    val mDataWrapper = QWordCardsCollectDataWrapper()

    private val mCardsBox:QWordCardsCollectCardBox
    private val mCardsContainer:QWordCardsCollectCardsContainer
    private val mVoiceLottieView:CommonVoiceLottieView

    private var audioPlayed=false

    /**
     * All four constructors repeat the same setup, so a change must be made in each. The inflate
     * call must come first, because the children are only found after the layout is added.
     * bindView runs last, once all three children are assigned.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_question_word_cards_collect_root_view,this)
        clipToPadding=false
        clipChildren=false
        background = drawable(R.drawable.bg_question_word_cards_collect_root_view)
        mCardsContainer = findViewById(R.id.cards_container)
        mCardsBox = findViewById(R.id.card_box)
        mVoiceLottieView = findViewById(R.id.voice_lottie_view)
        mVoiceLottieView.selectStyle(0)
        mVoiceLottieView.setOnClickListener(this)
        mCardsBox.bindView(this)
        mCardsContainer.bindView(this,mCardsBox)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_question_word_cards_collect_root_view,this)
        clipToPadding=false
        clipChildren=false
        background = drawable(R.drawable.bg_question_word_cards_collect_root_view)
        mCardsContainer = findViewById(R.id.cards_container)
        mCardsBox = findViewById(R.id.card_box)
        mVoiceLottieView = findViewById(R.id.voice_lottie_view)
        mVoiceLottieView.selectStyle(0)
        mVoiceLottieView.setOnClickListener(this)
        mCardsBox.bindView(this)
        mCardsContainer.bindView(this,mCardsBox)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_question_word_cards_collect_root_view,this)
        clipToPadding=false
        clipChildren=false
        background = drawable(R.drawable.bg_question_word_cards_collect_root_view)
        mCardsContainer = findViewById(R.id.cards_container)
        mCardsBox = findViewById(R.id.card_box)

        mVoiceLottieView = findViewById(R.id.voice_lottie_view)
        mVoiceLottieView.selectStyle(0)
        mVoiceLottieView.setOnClickListener(this)
        mCardsBox.bindView(this)
        mCardsContainer.bindView(this,mCardsBox)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_question_word_cards_collect_root_view,this)
        clipToPadding=false
        clipChildren=false
        background = drawable(R.drawable.bg_question_word_cards_collect_root_view)
        mCardsContainer = findViewById(R.id.cards_container)
        mCardsBox = findViewById(R.id.card_box)
        mVoiceLottieView = findViewById(R.id.voice_lottie_view)
        mVoiceLottieView.selectStyle(0)
        mVoiceLottieView.setOnClickListener(this)
        mCardsBox.bindView(this)
        mCardsContainer.bindView(this,mCardsBox)
    }


    /**
     * Registers with EventBus here and unregisters only in onActivityDestroy. EventBus rejects a
     * second registration of the same subscriber, so this must not run twice before that. The cast
     * throws if the regulation is null or another type.
     */
    override fun onViewCreated(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onViewCreated(qPosition, sPosition, delayTime)
        mDataWrapper.mData = getQuestionRegulation() as BaseRegulation.RWordCardsCollect
        mCardsContainer.onResume()
        background = drawable(R.drawable.bg_question_word_cards_collect_root_view)

        EventBus.getDefault().register(this)
        isClickable=true
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        //如果是在具体的小节或者题目中，就直接通知开始
        if (qPosition!=0||sPosition!=0){
            startQuestion()
        }
    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        startQuestion()
    }

    /**
     * Reloads the data and runs again on every activity resume, so the welcome audio replays after
     * each resume.
     */
    private fun startQuestion(){
        mDataWrapper.mData = getQuestionRegulation() as BaseRegulation.RWordCardsCollect
        mCardsContainer.visibility=View.VISIBLE
        mCardsBox.onResume()
        // After 500 ms, any playing video is stopped before the welcome audio begins.
        postDelayed({
            videoListener?.stopPlay()
            playAudio()

        },500)
    }

    private fun playAudio(){
        audioPlayed=true
        mVoiceLottieView.playLottieVoice(null)
        MediaUtil.playMp3("voice/question/word_cards_collect/word_cards_collect_welcome.mp3",1)
        // Listeners are attached after playMp3, so they go on the player that call set up.
        // Returning true tells MediaPlayer the error is handled, so completion is not reported as
        // well.
        MediaUtil.mediaPlayer?.setOnErrorListener { mp, what, extra ->
            mVoiceLottieView.canncelAnim()
            mCardsContainer.delayRemind()
            true
        }
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            mVoiceLottieView.canncelAnim()
            mCardsContainer.delayRemind()
        }
    }

    /**
     * Shows the reward only when the collected count equals the card count. Example: 6 cards and 6
     * collected shows it. If mData or wordCardList is null, the left side is null, never equals
     * the size, and nothing is shown.
     */
    fun onStudyEnd(){
        if (mDataWrapper.mData?.wordCardList?.size==mDataWrapper.mCollectedWord.size){
            var imageList=ArrayList<VoiceInfoForReport>()
            qListener?.showMagicStoneLottie(3,"","","",3,0,false,true,imageList)
        }
    }

    override fun getType(): Int {
        return 507
    }

    override fun onActivityResume() {
        super.onActivityResume()
        startQuestion()
    }

    /**
     * Pause is forwarded to both children. The matching resume goes through startQuestion.
     */
    override fun onActivityPause() {
        super.onActivityPause()
        mCardsContainer.onPause()
        mCardsBox.onPause()
    }

    override fun onClick(v: View) {
        if (v==mVoiceLottieView){
            // isClickable is false while a card's audio plays, so taps on the voice view are
            // ignored then.
            if (isClickable){
                playAudio()
            }
        }
    }

    /**
     * Example: isPlay=true stops the welcome animation, schedules the reminder and disables taps.
     * isPlay=false only enables taps again.
     */
    @Subscribe
    fun onCardAudioPlay(event:CardAudioPlayEvent){
        XLog.d(TAG,"onAudioStop")
        if (event.isPlay){
            mVoiceLottieView.canncelAnim()
            mCardsContainer.delayRemind()
        }
        isClickable=!event.isPlay
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        XLog.d(TAG,"onActivityDestroy")
        EventBus.getDefault().unregister(this)
    }

    companion object{
        const val TAG="QCollectWordCards"
    }
}
