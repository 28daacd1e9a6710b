/*
 * Builds the anime variant of the gachapon question. initManager wires a player, a view manager, a
 * content object and a QLiveGachaponManager around the board that getGachaponBoard created. It
 * then stores that manager as the root manager, which the base class drives through start, pause,
 * resume and release. getGachaponBoard must run before initManager, and the regulation must be the
 * anime kind, or initManager throws.
 */
package com.ixtavan.syrabex.course.question.view.capsuletoys.follow

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.capsuletoys.QLiveGachaponManager
import com.ixtavan.syrabex.course.question.view.capsuletoys.anime.QLiveGachaponAnimeRealContent
import com.ixtavan.syrabex.course.question.view.capsuletoys.anime.QLiveGachaponAnimeViewManager
import com.ixtavan.syrabex.course.question.view.capsuletoys.anime.QLiveGachaponQuestionBoardAnimeView
import com.ixtavan.syrabex.course.question.view.capsuletoys.impl.QLiveGachaponPlayer

class QLiveAnimeGachaponQuestionView : QLiveBaseGachaponQuestionView {

    private var questionBoard: QLiveGachaponQuestionBoardAnimeView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initManager(regulation: BaseRegulation.RLiveBaseGachapon) {
        val mBoardAnimeView =
            this.questionBoard ?: throw Exception("questionBoard should not be null")
        val mRegulation =
            regulation as? BaseRegulation.RLiveGachaponAnime
                ?: throw Exception("only RLiveGachaponAnime can be set to QLiveAnimeGachaponQuestionView")
        //注册gachapon
        val player = QLiveGachaponPlayer(this.liveAction!!, questionV3, sessionV3, mRegulation)
        // The player is initialised before the view manager and content are built, and both of
        // them receive it or share its question and session data.
        player.init()


        val mMainViewManager = QLiveGachaponAnimeViewManager(
            this.liveAction!!,
            questionV3,
            sessionV3,
            mBoardAnimeView,
            this
        )
        val gachaponContent = QLiveGachaponAnimeRealContent(
            player,
            mMainViewManager,
            mRegulation,
            qListener?.let { it.getCourseId() } ?: -1,
            liveAction,
            lifecycleScope!!
        )
        val mainManager =
            QLiveGachaponManager(player, gachaponContent, mMainViewManager, mRegulation, this)
        // The view manager and content are built before the main manager exists, so they are
        // handed it here. mRootManager is assigned after this binding, so later base-class
        // lifecycle calls reach a manager that is already bound to both.
        mMainViewManager.setManager(mainManager)
        gachaponContent.bindManager(mainManager)
        mRootManager = mainManager
        //设置规则
        mBoardAnimeView.bindData(
            mRegulation, mMainViewManager,
            if (mRegulation.isStudentStage) {
                // In the student stage the board gets the listener's study nickname. It falls back
                // to "student" when the listener, its live info or the nickname is null. Other
                // stages pass a blank name.
                qListener?.let { it ->
                    it.liveInfoDto?.let { it.studyNickname } ?: "student"
                } ?: "student"
            } else {
                ""
            }
        )
    }

    override fun getType(): Int = 536

    /**
     * Each call creates a new board and replaces questionBoard, so initManager binds whichever
     * board was created last.
     */
    override fun getGachaponBoard(): QLiveGachaponQuestionBoardView  = QLiveGachaponQuestionBoardAnimeView(context).also {
        questionBoard = it
    }

    //互动层级 等等 数据上报 ...
    override fun finalizeStatModel(statModel: QuestionStatModel, userClick: Boolean) {
        //用户点击记 3，否则记 1
        val rightAnswerCnt = if (userClick) 3 else 1
        // finishQuestion shows 3 minus stoneVal stones. A click gives 3 - 3 = 0 and no click gives
        // 3 - 1 = 2.
        statModel.stoneVal = rightAnswerCnt
        statModel.calculateScore = rightAnswerCnt
        //未点击时记一个错误
        statModel.mistakeCount =
            if (userClick) 0 else 1
    }


    override fun getLayoutId(): Int = R.layout.layout_question_anime_gachapon_root_view

}
