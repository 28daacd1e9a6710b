/*
 * Shows the third catalogue level for one course table. The activity reads the course-table card
 * from its intent and passes the card's table id to the view model. It uses the card's display
 * name as the screen title. When the view model delivers a group result, the activity hands it and
 * the card to the group layout, which builds the tabs.
 */
package com.ixtavan.syrabex.confucianism.ui.catalogue.third

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.ixtavan.common_library.base.view.TopType
import com.ixtavan.common_library.base.viewmodel.BaseViewModel
import com.ixtavan.common_library.mvi.BaseMviActivity
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondCourseTableCardDto
import com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto.CatalogueThirdGroupDto

/**
 * 目录 第三级页面
 */
class CatalogueThirdActivity : BaseMviActivity<CatalogueThirdGroupDto>() {
    private lateinit var mViewModel: CatalogueThirdViewModel

    private lateinit var mCatalogueSecondCourseTableCardDto: CatalogueSecondCourseTableCardDto

    private lateinit var mGroupLayout: CatalogueThirdGroupLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read this before super.onCreate, because createViewModel reads this field and would
        // throw on an uninitialised lateinit if it ran first.
        mCatalogueSecondCourseTableCardDto =
            intent.getSerializableExtra(
                "catalogue_second_course_table_dto"
            ) as CatalogueSecondCourseTableCardDto

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catalogue_third, TopType.BELOW_ACTION_BAR)
        mGroupLayout = findViewById(R.id.group_layout)
        title = mCatalogueSecondCourseTableCardDto.cTableShowName
        // This depends on createViewModel having already assigned mViewModel.
        mViewModel.loadData()
    }

    override fun renderView(data: CatalogueThirdGroupDto?) {
        // A null result, such as a failed load, leaves the current tabs unchanged.
        if (data == null) {
            return
        }
        mGroupLayout.bindData(data, mCatalogueSecondCourseTableCardDto)
    }

    override fun createViewModel(): BaseViewModel<CatalogueThirdGroupDto> {
        val viewModel = ViewModelProvider(this)[CatalogueThirdViewModel::class.java]
        // The table id must be set before loadData, because the view model reads it when it builds
        // its request.
        viewModel.cTableId = mCatalogueSecondCourseTableCardDto.cTableId
        mViewModel = viewModel
        return mViewModel
    }
}
