/*
 * Shows a list of answer choices, given as strings, in a RecyclerView, with every row drawn in the
 * same layout kind chosen by itemType. setData replaces the list and the kind, then rebinds every
 * row. onCreateViewHolder inflates one of four layouts for that kind. onBindViewHolder shows text
 * directly, or first turns the string into a file through ResourceManager for the picture, cartoon
 * and bubble kinds. Each row's click is passed to the listener given to setOnItemClickListener,
 * along with its position and string.
 */
package com.ixtavan.syrabex.course.question.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.question.answerview.AnswerBubbleItemView
import com.ixtavan.commonview.question.answerview.AnswerCartoonsItemView
import com.ixtavan.commonview.question.answerview.AnswerPictureItemView
import com.ixtavan.commonview.question.answerview.AnswerWordItemView
import com.ixtavan.commonview.question.answerview.BaseAnswerItemView
import com.ixtavan.syrabex.course.manager.ResourceManager
import com.ixtavan.syrabex.course.question.interfaces.OnItemClickListener
import com.ixtavan.widget.commonview.R

import java.io.File

class V3SelectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mContext: Context? = null
    private val mQSelectionList: MutableList<String> = mutableListOf<String>()
    // 1 文字，2 图片，3 卡通，其他为气泡
    private var itemType = 0
    /**
     * Zero means no size is passed, so the word view keeps its own default size.
     */
    private var tvSize = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        // The viewType argument is not read; the current itemType alone picks the layout.
        return when(itemType){
            3->{
                val view: View =LayoutInflater.from(parent.context).inflate(R.layout.answer_item_cartoons_layout, parent, false)
                return AnswerCartoonsItemView(view)
            }
            1->{
                val view: View =LayoutInflater.from(parent.context).inflate(R.layout.answer_item_word_layout, parent, false)
                return AnswerWordItemView(view)
            }
            2->{
                val view: View =LayoutInflater.from(parent.context).inflate(R.layout.answer_item_picture_layout, parent, false)
                return AnswerPictureItemView(view)
            }
            else->{
                val view: View =LayoutInflater.from(parent.context).inflate(R.layout.answer_item_bubble_layout, parent, false)
                return AnswerBubbleItemView(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return mQSelectionList.size
    }

    /**
     * Returning itemType for every row keeps recycled holders separated by kind, so a holder built
     * for one kind is not rebound after setData switches to another kind.
     */
    override fun getItemViewType(position: Int): Int {
        return itemType
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show up. For example, setData(["a", "b"], 2) gives two picture rows.
     */
    fun setData(content: List<String>, itemType: Int){
        XLog.d(TAG,"setData:itemType--\u300b$itemType  size:"+content.size)
        mQSelectionList.clear()
        mQSelectionList.addAll(content)
        this.itemType = itemType
        // A full refresh is needed because a change of itemType affects every row, not only the
        // rows whose data changed.
        notifyDataSetChanged()
        XLog.d(TAG,"setData222:itemType--\u300b$itemType  size:"+mQSelectionList.size)
    }

    // 设置字号
    fun setTextSize(tvSize:Int){
        // Only stores the size; no refresh is triggered, so it applies to word rows the next time
        // they are bound.
        this.tvSize = tvSize
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val qSelection = mQSelectionList[position]
        XLog.d(TAG, "onBindViewHolder holder:$holder")
        XLog.d(TAG, "qSelection:$qSelection")
        try {
            when(itemType){
                1->{
                    // A size of zero calls the two-argument refresh, so the view's default text
                    // size is used.
                    if(tvSize!=0) {
                        (holder as AnswerWordItemView).refresh(qSelection, null, tvSize)
                    }else{
                        (holder as AnswerWordItemView).refresh(qSelection, null)
                    }
                }
                2->{
                    // For picture and cartoon rows the string is a resource key. If the lookup
                    // returns null, the holder is left with whatever it showed before.
                    val file = ResourceManager.getResourceFile(qSelection)
                    XLog.d(TAG, "file path :${file?.absolutePath}")
                    if (file != null) {
                        (holder as AnswerPictureItemView).refresh("", file)
                    }
                }
                3->{
                    val file = ResourceManager.getResourceFile(qSelection)
                    XLog.d(TAG, "file path :${file?.absolutePath}")
                    if (file != null) {
                        (holder as AnswerCartoonsItemView).refresh("", file)
                    }
                }
                else->{
                    val resScrPath=ResourceManager.getResourceFile(qSelection)?.absolutePath
                    XLog.d(TAG, "resPath:$resScrPath")
                    // Unlike the picture and cartoon kinds, a bubble row is always refreshed; a
                    // missing or empty path just passes a null file.
                    val file:File?=if(resScrPath.isNullOrEmpty()){ null }else{ File(resScrPath) }
                    (holder as AnswerBubbleItemView).refresh("", file)
                }
            }
        } catch (e: Exception) {
            // Any failure here, including a holder cast that does not match, is printed, and
            // binding goes on to attach the click listener.
            e.printStackTrace()
        }
        // The listener is set again on every bind, and it captures the position and string that
        // were bound at that time.
        holder.itemView.setOnClickListenerWithoutEffect {
            XLog.d(TAG, it.toString())
            val view = holder as BaseAnswerItemView
            XLog.d(TAG, "setOnClickListener holder:$holder  qSelection:$qSelection")
            // If no listener has been registered, the click only produces log output.
            onItemClickListener?.onItemClick(holder.itemView, holder, position, qSelection)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    private var onItemClickListener: OnItemClickListener? = null
    companion object {
        private const val TAG = "V3SelectionAdapter"
    }
}
