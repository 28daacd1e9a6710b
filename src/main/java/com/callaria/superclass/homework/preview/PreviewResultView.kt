/*
 * A result screen built as a ConstraintLayout: it inflates its layout, then exposes setters that
 * fill in texts, a question-card list and click handlers. Construction runs initView, which binds
 * every child view by id, and all later setters rely on that binding. showDialog shows a
 * coin-reward overlay and starts a five-second timer. hideDialog closes the overlay, either when
 * the timer ends or when the dim backdrop is tapped, and cancels the timer. setRightViewShow
 * switches between two placements of the watch-again button and the answer summary.
 */
package com.callaria.superclass.homework.preview

import android.content.Context
import android.os.CountDownTimer
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.adapter.PreviewQuestionCardAdapter
import com.callaria.superclass.homework.preview.bean.PreviewInfoQuestionCard
import com.callaria.superclass.homework.preview.utils.PreviewGTLog

/**
 * 课前预习结果页控件
 */

class PreviewResultView(context: Context) : ConstraintLayout(context) {
    /**
     * Assigned both here and in init. It is used for inflating the layout and for building the
     * question adapter.
     */
    var mContext: Context = context
    private lateinit var titleText: TextView
    private lateinit var medalNum: TextView
    private lateinit var previewTotalNum: TextView
    private lateinit var addCoinsLayout: LinearLayout
    private lateinit var addCoinsNum: TextView
    private lateinit var watchVideoAgain: TextView
    private lateinit var shareBtn: LinearLayout
    private lateinit var questionRecycler: RecyclerView
    /**
     * These overlay views are nullable, so every use goes through a safe call and is skipped if
     * the id is not found in the inflated layout.
     */
    private var dialogBlackBg: View? = null
    private var dialogBg: ImageView? = null
    private var coinsIcon: ImageView? = null
    private var addCompleteCoins: TextView? = null
    private lateinit var successTips: TextView
    private lateinit var watchVideoAgainLeft: LinearLayout
    private lateinit var rightGroup: Group
    private lateinit var answerResult: TextView
    /**
     * Replaced with a new instance on every startCountDown call, and cancelled only by hideDialog.
     */
    var timer: CountDownTimer? = null
    init {
        mContext = context
        initView()
    }


    private fun initView() {
        // Attaching to this view makes the inflated views its children, so the findViewById calls
        // below search them.
        LayoutInflater.from(mContext).inflate(R.layout.view_preview_result, this, true)
        titleText = findViewById(R.id.tv_page_title)
        medalNum = findViewById(R.id.tv_medal_num_text)
        previewTotalNum = findViewById(R.id.tv_preview_total_num)
        watchVideoAgain = findViewById(R.id.btn_watch_video_again)
        addCoinsLayout = findViewById(R.id.ll_add_coins_layout)
        addCoinsNum = findViewById(R.id.tv_add_coins_num)
        shareBtn = findViewById(R.id.ll_share_btn)
        questionRecycler = findViewById(R.id.homework_card_recycle)
        // Uses the default vertical orientation, so the question cards are laid out as a single
        // column.
        questionRecycler.layoutManager =
            LinearLayoutManager(context)
        dialogBlackBg = findViewById(R.id.dialog_black_bg)
        dialogBg = findViewById(R.id.dialog_bg)
        coinsIcon = findViewById(R.id.iv_icon_coins)
        addCompleteCoins = findViewById(R.id.tv_add_complete_coins)
        successTips = findViewById(R.id.tv_success_tips)

        // Tapping the dim backdrop closes the overlay before the timer runs out.
        dialogBlackBg?.setOnClickListener {
            hideDialog()
        }

        watchVideoAgainLeft = findViewById(R.id.lin_watch_video_again_left)
        rightGroup = findViewById(R.id.preview_result_group)
        answerResult = findViewById(R.id.tv_answer_result_notice)
    }

    private fun startCountDown() {
        // The total is 5000 ms. onTick fires every 1000 ms but does nothing, so only onFinish has
        // an effect.
        timer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                hideDialog()
            }
        }
        timer!!.start()
    }

    fun setTitle(title: String) {
        titleText.text = title
    }

    fun setMedalNum(title: String) {
        medalNum.text = title
    }

    fun setPreviewTotalNum(totalNum: String) {
        // The resource string is a format template, and totalNum fills its placeholder unchanged.
        val tmp = resources.getString(R.string.accumulative_total_num_text)
        val rst = String.format(
            tmp,
            totalNum
        )
        previewTotalNum.text = rst
    }

    fun setAddCoinsNum(count: String) {
        val tmp = resources.getString(R.string.add_coins_num)
        val rst = String.format(
            tmp,
            count
        )
        addCoinsNum.text = rst
    }

    fun hideCoinsLayout() {
        addCoinsLayout.visibility = View.GONE
    }

    /**
     * The count and the accuracy are shown in red. accuracy is inserted as given, so with 3 and
     * "75%" the text reads 答对3道题，答题正确率75%.
     */
    fun setAnswerResult(rightQuestion: Int, accuracy: String) {
        val str =
            "答对<font color=\"#FF382E\">" + rightQuestion + "</font>道题，答题正确率<font color=\"#FF382E\">" + accuracy + "</font>"
        val spanned = Html.fromHtml(str)
        answerResult.text = spanned
    }

    /**
     * Uses the same template as setAddCoinsNum, but writes the result into the overlay's text
     * instead of the inline coin row.
     */
    fun showDialog(previewSuccessCoin: String) {
        addCompleteCoins?.let {
            val tmp = resources.getString(R.string.add_coins_num)
            val rst = String.format(
                tmp,
                previewSuccessCoin
            )
            it.text = rst
        }
        dialogBlackBg?.visibility = View.VISIBLE
        dialogBg?.visibility = View.VISIBLE
        coinsIcon?.visibility = View.VISIBLE
        addCompleteCoins?.visibility = View.VISIBLE
        successTips.visibility = View.VISIBLE

        // The countdown starts only after the overlay is visible, and its onFinish hides the
        // overlay again.
        startCountDown()
    }

    fun hideDialog() {
        dialogBlackBg?.visibility = View.GONE
        dialogBg?.visibility = View.GONE
        coinsIcon?.visibility = View.GONE
        addCompleteCoins?.visibility = View.GONE
        successTips.visibility = View.GONE
        // Cancelling the timer keeps a pending onFinish from running after the overlay has already
        // been closed by a tap.
        timer?.cancel()
    }

    /**
     * The adapter is built only on the first call that gets a non-null list. Later calls reuse
     * that adapter and ignore the new list. If the list is null, the call only logs, and the
     * recycler's adapter is set to null.
     */
    fun initGridView(questionCardInfos: List<PreviewInfoQuestionCard>?) {
        if (questionCardAdapter == null) {
            if (questionCardInfos != null) {
                questionCardAdapter =
                    PreviewQuestionCardAdapter(mContext, questionCardInfos)
            } else {
                PreviewGTLog.log("答题卡数据解析异常")
            }

        }
        questionRecycler.adapter = questionCardAdapter
    }

    private var questionCardAdapter: PreviewQuestionCardAdapter? = null

    fun setOnItemClickListener(
        onItemClickListener: PreviewQuestionCardAdapter.OnItemClickListener
    ) {
        // This does nothing until initGridView has created the adapter, so call that method first.
        questionCardAdapter?.setOnItemClickListener(onItemClickListener)
    }

    fun setShareBtnClick(onClickListener: OnClickListener) {
        shareBtn.setOnClickListener(onClickListener)
    }

    fun setWatchAgainBtnClick(onClickListener: OnClickListener) {
        watchVideoAgain.setOnClickListener(onClickListener)
        // Both watch-again buttons share one listener, and setRightViewShow keeps at most one of
        // them visible.
        watchVideoAgainLeft.setOnClickListener(onClickListener)
    }

    /**
     * When show is true, the right group and the answer text appear, and the top button follows
     * watchAgain. When it is false, they are hidden, and the left button follows watchAgain
     * instead.
     */
    fun setRightViewShow(show: Boolean, watchAgain: Boolean) {
        if (show) {
            rightGroup.visibility = View.VISIBLE
            watchVideoAgainLeft.visibility = View.GONE
            if (watchAgain) watchVideoAgain.visibility = View.VISIBLE else watchVideoAgain.visibility =
                View.GONE
            answerResult.visibility = View.VISIBLE
        } else {
            rightGroup.visibility = View.GONE
            watchVideoAgain.visibility = View.GONE
            if (watchAgain) watchVideoAgainLeft.visibility = View.VISIBLE else watchVideoAgainLeft.visibility =
                View.GONE
            answerResult.visibility = View.GONE
        }
    }
}
