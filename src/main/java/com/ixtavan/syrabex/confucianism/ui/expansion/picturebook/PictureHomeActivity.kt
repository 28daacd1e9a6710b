/*
 * Shows a full-screen picture-book home page. It reads the area, course table and content IDs from
 * the launching intent, builds a PictureHomeLayout as the content view, and hands the area and
 * course-table IDs to a PictureHomeViewModel. When renderView receives data, the layout binds it
 * and opens on the page that matches the content ID; when it receives null, an empty state is
 * shown.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook

import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.mvi.BaseMviActivity
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumResponseDto

/**
 * PackageName : com.ixtavan.syrabex.confucianism.ui.expansion.picturebook
 */
class PictureHomeActivity : BaseMviActivity<ExpansionAlbumResponseDto>() {

    private lateinit var mPictureHomeLayout: PictureHomeLayout

    private var areaId: Int = 0;//区域ID
    private var courseTableId: Int = 0
    private var contentId :Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Each ID defaults to 0 when the intent lacks its extra. The view model gets whatever
        // areaId and courseTableId hold at the moment createViewModel runs.
        areaId = intent.getIntExtra("expansion_jump_area_id", 0)
        courseTableId = intent.getIntExtra("expansion_course_table_id", 0)
        contentId = intent.getIntExtra("expansion_jump_current_picture_book_content_id", 0)

        mPictureHomeLayout = PictureHomeLayout(this)
        setContentView(mPictureHomeLayout, TopType.IMMERSIVE)

        myActionbar?.setBackType(BackType.TYPE_NONE)

    }

    override fun renderView(data: ExpansionAlbumResponseDto?) {

        if (data != null) {
            mPictureHomeLayout.bindData(data,contentId)
        } else {
            showNoData()
        }

    }

    override fun createViewModel(): BaseViewModel<ExpansionAlbumResponseDto>? {
        return ViewModelProvider(this).get(PictureHomeViewModel::class.java).apply {
            this.areaId = this@PictureHomeActivity.areaId
            this.courseTableId = this@PictureHomeActivity.courseTableId
        }
    }

    override fun onViewCreatedLoad(): Boolean {
        return true
    }

}
