/*
 * Shows the exam score header: the score, a recommended-difficulty line with its tail coloured, a
 * pass badge, and a link that opens a rule dialog. Each constructor inflates the score layout and
 * wires the rule link to log an analytics event and open the dialog. setData stores the latest
 * data in mData, which the click handler reads for the dialog text, so the link does nothing until
 * setData has received non-null data. The dialog is kept in mLookRuleDialog so that dismissDialog
 * can close it.
 */
package com.callaria.superclass.homework.layerexam.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.layerexam.bean.StratifiedExamResultHeadData
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils

class StratifiedExamResultHeadView : ConstraintLayout {

    /**
     * Holds the last non-null data passed to setData. A null call hides the view but keeps this
     * value.
     */
    private var mData: StratifiedExamResultHeadData? = null

    private var mLookRuleDialog: CommonDialog? = null

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_stratified_exam_result_score_view, this)
        findViewById<AppCompatTextView>(R.id.stratified_result_head_view_tv_look_rule).setOnClickListener {
            HubbleStatisticsUtils.onEvent(context, "5388543171192832")
            showLookRuleDialog()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_stratified_exam_result_score_view, this)
        findViewById<AppCompatTextView>(R.id.stratified_result_head_view_tv_look_rule).setOnClickListener {
            HubbleStatisticsUtils.onEvent(context, "5388543171192832")
            showLookRuleDialog()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr)
    {
        inflate(context, R.layout.view_stratified_exam_result_score_view, this)
        findViewById<AppCompatTextView>(R.id.stratified_result_head_view_tv_look_rule).setOnClickListener {
            HubbleStatisticsUtils.onEvent(context, "5388543171192832")
            showLookRuleDialog()
        }
    }

    /**
     * Builds a new dialog on every click and replaces the stored reference. The dialog has the
     * rule title, the stored tooltip text and a single button whose handler is empty.
     */
    private fun showLookRuleDialog() {
        val headData = mData ?: return
        mLookRuleDialog = DialogUtils.dialogSigleButtonMessage(context,
            resources.getString(R.string.clazz_recommend_rule),
            headData.toolTipText,
            resources.getString(R.string.error_book_pdf_download_guide_know)) {
        }
        // Makes the dialog closable only through its button, not by the back key or by touching
        // outside it.
        mLookRuleDialog?.run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    fun dismissDialog() {
        // Closes the dialog only if it is currently showing, then always clears the reference.
        // When no dialog was ever built, the field simply stays null.
        if (mLookRuleDialog != null && mLookRuleDialog?.isShowing == true) {
            mLookRuleDialog?.dismiss()
        }
        mLookRuleDialog = null
    }

    /**
     * 该数据可更新
     *
     * - 判断更新的数据是否为空
     *     是，隐藏该view，返回
     *     否，显示该view，继续执行
     *
     * - 更新数据
     *     score:评分
     *     recommendDifficulty:评分描述信息，要做样式处理
     *     hasPassExam:是否通过卷面测试。true显示，false隐藏
     *     toolTipText:后续弹窗里展示
     *
     *
     */
    fun setData(data: StratifiedExamResultHeadData?) {
        data ?: run {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        mData = data

        val tvHeadScore =
            findViewById<AppCompatTextView>(R.id.stratified_result_head_view_tv_score)
        tvHeadScore.text = data.score.toString()

        val tvHeadRecommend =
            findViewById<AppCompatTextView>(R.id.stratified_result_head_view_tv_recommend_difficulty)
        val tvHeadRecommendStr = String.format(resources.getString(R.string.stratified_exam_result_recommend_difficulty_desc),
            data.recommendDifficulty)
        // Colours the characters from index 13 to the end of the formatted string. For a
        // 20-character string, that covers indices 13 through 19.
        val ss = SpannableString(tvHeadRecommendStr).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context,
                R.color.color_FFFAB632)),
                13,
                tvHeadRecommendStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvHeadRecommend.text = ss

        val tvHeadPass =
            findViewById<AppCompatTextView>(R.id.stratified_result_head_view_tv_pass)
        tvHeadPass.visibility = if (data.hasPassExam) View.VISIBLE else View.GONE

        // Renders the dash-line view on a software layer, and repeats this each time data is set.
        findViewById<View>(R.id.stratified_result_head_view_dash_line).setLayerType(LAYER_TYPE_SOFTWARE,
            null)
    }
}
