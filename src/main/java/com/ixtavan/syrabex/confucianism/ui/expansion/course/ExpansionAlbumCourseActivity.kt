/*
 * Opens the album course screen. It reads the album id, the content type id and the column count
 * from the launching intent and hands them to a new ExpansionAlbumCourseFragment. It then places
 * that fragment in the layout's month_theme_frame. Before that, it sets the status bar text colour
 * with the true flag and gives the action bar an arrow back icon.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.course

import android.os.Bundle
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.syrabex.confucianism.R

class ExpansionAlbumCourseActivity : BaseActionBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarTextColor(window, true)
        setContentView(R.layout.activity_evaluation_matching)
        myActionbar?.setBackType(BackType.TYPE_ICON_ARROW)
        initView();
    }

    private fun initView() {
        // Missing extras fall back to 0 for both ids and to 1 for the span count, so a bare intent
        // still gives a one-column grid.
        val albumId = intent.getIntExtra("expansion_jump_album_id", 0)
        val keyContentId = intent.getIntExtra("expansion_jump_content_type_id", 0)
        val spanCount = intent.getIntExtra("expansion_course_list_span_cnt", 1)
        val fragment = ExpansionAlbumCourseFragment()

        // The fragment later copies these fields into its view model in createViewModel, so they
        // are assigned before the fragment is added.
        fragment.albumId = albumId
        fragment.contentTypeId = keyContentId
        fragment.spanCnt = spanCount

        val transaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already held in month_theme_frame, so only this fragment
        // sits there.
        transaction.replace(R.id.month_theme_frame, fragment)
        transaction.commit()
        transaction.show(fragment)
    }

}
