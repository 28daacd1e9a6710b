/*
 * Lists PoemScore texts in one of two modes chosen by setData. In reading mode the re-record
 * button is hidden and lines that end in Chinese punctuation are indented. In review mode the
 * button is shown and taps are reported by position. A second setData orders the scores by a
 * question list keyed on questionId. notifyItemState highlights the line being read by sending
 * Boolean payloads, and the payload bind turns these into bold, scaled-up text or back to normal
 * without a full rebind.
 */
package com.ixtavan.syrabex.course.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.ext.setOnClickListenerWithEffect
import com.ixtavan.common_library.utils.AnimUtil
import com.ixtavan.common_library.widget.FontTextView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.PoemScore
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.utils.StrUtil

class PoetryAdapter : RecyclerView.Adapter<PoetryAdapter.MyViewHolder>() {

    /**
     * Finds the three row views once per holder, so every later bind reuses them.
     */
    class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var poetryTv: FontTextView = v.findViewById(R.id.poetryTv)
        var poetryRoot: ConstraintLayout = v.findViewById(R.id.poetryRoot)
        var recordAgainTv: FontTextView = v.findViewById(R.id.recordAgainTv)
    }

    private val mPoetryList = arrayListOf<PoemScore>()
    private var mOnRecordClickListener: OnRecordClickListener? = null
    /**
     * Field default is false, but the first setData defaults it to true.
     */
    private var isReadPoemRecite: Boolean = false
    private var isOpenTogether: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_poetry, parent, false))
    }

    override fun getItemCount(): Int {
        return mPoetryList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val text = mPoetryList[position].poemText
        if (isReadPoemRecite) {
            holder.recordAgainTv.visibility = View.GONE
            // This branch builds a new string with two leading spaces and leaves poemText itself
            // untouched. For an empty text, poetryTv is not assigned, so a recycled row keeps
            // whatever it showed before.
            if (isOpenTogether) {
                text.toString().let {
                    if (it.isNotEmpty()) {
                        val isFirst = StrUtil.isChinesePunctuation(it[0])
                        val isLast = StrUtil.isChinesePunctuation(it[it.length - 1])
                        // Example: text whose first character is not punctuation and whose last is
                        // "，" is shown with a two-space indent; text starting with punctuation is
                        // shown as is.
                        if (!isFirst && isLast) {//就最后一个是标点符号，其他都不是
                            holder.poetryTv.text = "  $it"
                        } else {
                            holder.poetryTv.text = it
                        }
                    }

                }
            } else {
                text.toString().let {
                    if (it.isNotEmpty()) {
                        val isFirst = StrUtil.isChinesePunctuation(it[0])
                        val isLast = StrUtil.isChinesePunctuation(it[it.length - 1])
                        if (!isFirst && isLast) {//就最后一个是标点符号，其他都不是
                            // Unlike the branch above, this inserts the indent into the stored
                            // poemText in place, so the PoemScore held in mPoetryList is changed.
                            text.insert(0, "  ")
                        }
                    }
                }
                holder.poetryTv.text = text
            }

        } else {
            holder.poetryTv.text = text
            holder.recordAgainTv.visibility = View.VISIBLE
            holder.recordAgainTv.setOnClickListenerWithEffect {
                // Reports the bound position, not a question id, despite the listener parameter
                // name.
                mOnRecordClickListener?.onClick(position)
            }
        }

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Only the first payload is read. true (sent by changeItemState(true)) bolds the text
            // and scales it from 1 to 1.2; false restores normal weight and scales it from 1.2
            // back to 1.
            if (payloads.size > 0 && payloads[0] as Boolean) {
                holder.poetryTv.setTypeface(null, Typeface.BOLD)
                AnimUtil.scaleView(holder.poetryTv, 1f, 1.2f)
            } else {
                holder.poetryTv.setTypeface(null, Typeface.NORMAL)
                AnimUtil.scaleView(holder.poetryTv, 1.2f, 1f)
            }
        }
    }

    /**
     * Replaces the whole list and both display modes, then refreshes every row.
     */
    fun setData(
        data: MutableList<PoemScore>,
        isReadPoemRecite: Boolean = true,
        isOpenTogether: Boolean = false
    ) {
        this.isReadPoemRecite = isReadPoemRecite
        this.isOpenTogether = isOpenTogether
        this.mPoetryList.let {
            it.clear()
            it.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * When sizes match, the scores are ordered by questionList. For example, questions [3,5] with
     * map {5:a,3:b} give [b,a]. If any questionId is missing from the map, the built list is
     * dropped, and the map values are used in insertion order, so {5:a,7:b} gives [a,b]. The
     * return then leaves setData at once. When sizes differ, only the first questionList.size map
     * values are kept, in insertion order. The mode flags are not changed here.
     */
    fun setData(
        list: LinkedHashMap<Int, PoemScore>,
        questionList: List<Question>
    ) {

        mPoetryList.clear()
        if (questionList.size == list.size) {
            questionList.forEach {
                list[it.questionId]?.let { score ->
                    mPoetryList.add(score)
                } ?: kotlin.run {
                    mPoetryList.clear()
                    list.entries.forEach { entry ->
                        mPoetryList.add(entry.value)
                    }
                    return
                }
            }
        } else {
            list.entries.forEachIndexed { index, mutableEntry ->
                if (index < questionList.size) {
                    mPoetryList.add(mutableEntry.value)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * -1 means no row is highlighted.
     */
    private var lastPlayItemPos: Int = -1

    /**
     * Order matters: the old row gets false before the index moves. For example, moving from 2 to
     * 4 sends notifyItemChanged(2,false) and then notifyItemChanged(4,true).
     */
    fun notifyItemState(position: Int) {
        changeItemState(false)
        lastPlayItemPos = position
        changeItemState(true)
    }

    private fun changeItemState(isReading: Boolean) {
        val poetryItemCount = mPoetryList.size
        // Skips -1 and any index at or past the current list size, so after the list shrinks a
        // stale index sends nothing.
        if (!(lastPlayItemPos < 0 || lastPlayItemPos >= poetryItemCount)) {
            notifyItemChanged(lastPlayItemPos, isReading)
        }
    }

    interface OnRecordClickListener {
        fun onClick(questionNum: Int)
    }


    fun setOnRecordClickListener(listener: OnRecordClickListener) {
        this.mOnRecordClickListener = listener
    }

}
