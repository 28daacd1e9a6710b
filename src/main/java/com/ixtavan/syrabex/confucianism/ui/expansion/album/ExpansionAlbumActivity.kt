/*
 * Hosts the album screen. It reads an area id and a course-table id from the launching intent and
 * passes them to a new ExpansionAlbumFragment placed in the frame container. Two shared helpers
 * turn that id pair into layout rules: when either id is nonzero, phones use two columns and show
 * the number of works; when both are zero, they use three columns. Tablets always get three
 * columns. The fragment and its view model call these helpers, so the grid and the item configs
 * agree on the column count.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.album

import android.os.Bundle
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.syrabex.confucianism.R

class ExpansionAlbumActivity : BaseActionBarActivity() {
    private var areaId = 0
    private var courseTableId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation_matching)
        myActionbar?.setBackType(BackType.TYPE_ICON_ARROW)
        // A missing extra defaults to 0, which the helpers and the view model treat as having no
        // area or course table.
        areaId = intent.getIntExtra("expansion_jump_area_id", 0)
        courseTableId = intent.getIntExtra("expansion_course_table_id", 0)
        initView()
    }

    private fun initView() {
        // The ids must be copied onto the fragment before it is attached, because the fragment
        // forwards them to its view model in createViewModel.
        ExpansionAlbumFragment().apply {
            areaId = this@ExpansionAlbumActivity.areaId
            courseTableId = this@ExpansionAlbumActivity.courseTableId
        }.also {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.month_theme_frame, it)
            transaction.commit()
            transaction.show(it)
        }
    }

    companion object {
        /**
         * 列数，列表、矩阵、瀑布流列数定义
         */
        fun getLineSize(areaId: Int, courseTableId: Int): Float {
            // The result is a Float because item configs compare lineSize against 2f and 3f, and
            // the fragment truncates it to an Int span count. For example, a phone with areaId 5
            // and courseTableId 0 gets 2.0f.
            return if(RouterPath.IS_PAD == 1){
                3.0f
            }else{
                if (areaId != 0 || courseTableId != 0) 2.0f else 3.0f
            }
        }

        /**
         * 作品数量(编辑者数量)展示定义
         */
        fun showAlbumNum(areaId: Int, courseTableId: Int): Boolean {
            return areaId !=0 || courseTableId != 0
        }
    }
}
