/*
 * Maps book audio items and learning material files onto audio list rows, multiplying their
 * lengths by 1000.
 */
@file:JvmName("StudyPlayUiStateKt")

package com.valdenix.study2.data

import com.valdenix.cmstemplate.api.model.LearnMaterialFile
import com.valdenix.cmstemplate.api.model.MaterialStatusType
import com.valdenix.study2.api.model.BookAudioItemData
import com.valdenix.study2.repository.audio.uniqueId
import com.callaria.superclass.base.utils.DateTimeUtils

import java.util.Date

/**
 * Book items keep the default on-sale flag; timeLength 45 gives duration 45000.
 */
fun BookAudioItemData.toAudioUiState(): StudyAudioListUIState {
    return StudyAudioListUIState(
        id = this.getUniqueId(),
        name = this.materialName,
        duration = this.timeLength * 1000L,
        lastRead = lastRead,
    )
}

/**
 * isSell is true only for ON_SHELF files, yet sellData is built from planPushTime for every file,
 * followed by "更新".
 */
fun LearnMaterialFile.toLearnOffSellAudioUiState(folderNumber: String): StudyAudioListUIState {
    return StudyAudioListUIState(
        id = this.uniqueId(folderNumber),
        name = this.fileName,
        duration = this.mediaTimeLength * 1000L,
        lastRead = lastRead,
        isSell = (this.status == MaterialStatusType.ON_SHELF),
        sellData = DateTimeUtils.formatDate(Date(planPushTime)) + "更新"
    )
}
