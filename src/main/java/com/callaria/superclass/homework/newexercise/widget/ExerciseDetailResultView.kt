/*
 * Shows a result card for a set of exercise questions: a grid of question cards plus a look text,
 * both reporting clicks to one LookDetailListener. The look text calls lookDetail(true, 0), and a
 * grid item calls lookDetail(false, position) through the adapter's onItemClick callback.
 * setOnListener may be called before or after setData, but clicks made while no listener is set
 * are dropped by the safe calls.
 */
package com.callaria.superclass.homework.newexercise.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.bean.HomeworkQuestion
import com.callaria.superclass.homework.common.listener.LookDetailListener
import com.callaria.superclass.homework.common.widget.NestedGridView
import com.callaria.superclass.homework.newexercise.adapter.GvExerciseCardAdapter

class ExerciseDetailResultView : ConstraintLayout, GvExerciseCardAdapter.Listener {

    /**
     * Created on the first non-null setData and reused by later calls, so the grid keeps one
     * adapter instance.
     */
    private var mExerciseCardAdapter: GvExerciseCardAdapter? = null
    private var mListener : LookDetailListener? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    init {
        View.inflate(context, R.layout.view_exercise_detail_result, this)
        findViewById<AppCompatTextView>(R.id.exercise_detail_result_tv_look).setOnClickListener {
            mListener?.lookDetail(true, 0)
        }
    }

    override fun onItemClick(position: Int, adapter: GvExerciseCardAdapter) {
        mListener?.lookDetail(false, position)
    }


    /**
     * A null list leaves the text and grid untouched. A non-null one sets the look text, attaches
     * the adapter to the grid and passes the list to addData.
     */
    fun setData(list: List<HomeworkQuestion>?) {
        list?.let {
            findViewById<AppCompatTextView>(R.id.exercise_detail_result_tv_look).setText(R.string.look_parsing)
            if (mExerciseCardAdapter == null) {
                mExerciseCardAdapter = GvExerciseCardAdapter(false)
                mExerciseCardAdapter?.setListener(this)
            }
            findViewById<NestedGridView>(R.id.exercise_detail_result_gv_detail_result).adapter = mExerciseCardAdapter
            mExerciseCardAdapter?.addData(list)
        }
    }

    fun setOnListener(listener : LookDetailListener){
        mListener = listener
    }
}
