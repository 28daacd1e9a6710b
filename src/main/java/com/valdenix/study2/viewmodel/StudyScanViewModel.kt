/*
 * Keeps the list of scanned photos and the remaining count of writing corrections, and exposes
 * each one as a read-only StateFlow. addPhoto, deletePhoto and clearPhoto change the photo list
 * and store it in SavedStateHandle, so the list comes back after process recreation. The request
 * parameters are read from the saved state, with defaults when a key is missing.
 * fetchWritingCorrectionRemainingTimes changes the count only when the response is a Success.
 */
package com.valdenix.study2.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdenix.study2.api.Study2Api
import com.valdenix.study2.api.model.CorrectionTimesData
import com.valdenix.study2.data.PhotoCorrectUIState
import com.valdenix.study2.data.WritingCorrectionRemainingTimesUiState
import com.callaria.superclass.base.utils.FileUtil
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StudyScanViewModel(private val stateHandle: SavedStateHandle) : ViewModel() {
    // Key under which the current photo list is kept in the saved state.
    private val photoKey = "StudyScanViewModel.photoKey"

    /**
     * Starts from the list in saved state, so a restored screen shows the photos it had before.
     */
    private val photoStateFlow = MutableStateFlow<List<PhotoCorrectUIState>>(
        stateHandle.get<List<PhotoCorrectUIState>>(photoKey) ?: emptyList()
    )
    val photoCorrectState: StateFlow<List<PhotoCorrectUIState>> = photoStateFlow.asStateFlow()

    /**
     * The count stays -1 until a fetch succeeds.
     */
    private val remainingTimesStateFlow =
        MutableStateFlow(WritingCorrectionRemainingTimesUiState(-1))
    val writingCorrectionRemainingTimesState: StateFlow<WritingCorrectionRemainingTimesUiState> =
        remainingTimesStateFlow.asStateFlow()

    private val equityNumber: String

        get() = stateHandle.get("equityNumber") ?: ""
    /**
     * Read from saved state on each access; it is 9 when the key is absent.
     */
    private val maxCount: Int
        get() = stateHandle.get("maxCount") ?: 9
    private val qrcodeId: String
        get() = stateHandle.get("qrcodeId") ?: ""

    fun addPhoto(path: String) {
        // Every existing entry is rewritten with the new total. With two photos already listed,
        // count is 3, both old entries get allCount 3, and the new entry is built with 3.
        photoStateFlow.update { cur ->
            val count = cur.size + 1
            cur.map { it.copy(allCount = count, maxCount = maxCount) }
                .plus(PhotoCorrectUIState(path, count, maxCount))
        }
        // Runs after update, so the saved copy matches the flow's new value.
        stateHandle[photoKey] = photoStateFlow.value
    }

    fun clearPhoto(clearFile: Boolean = true) {
        photoStateFlow.update {
            if (clearFile) {
                it.forEach { deletePhoto ->
                    deletePhotoFile(deletePhoto)
                }
            }
            emptyList()
        }
        // With the key removed, a restore starts from an empty list.
        stateHandle.remove<List<PhotoCorrectUIState>>(photoKey)
    }

    private fun deletePhotoFile(deletePhoto: PhotoCorrectUIState) {
        FileUtil.deleteFile(deletePhoto.path)
    }

    fun deletePhoto(deleteOne: PhotoCorrectUIState) {
        photoStateFlow.update {
            val count = it.size - 1
            deletePhotoFile(deleteOne)
            // Entries are matched by path, so every entry with that path is dropped. count is the
            // old size minus one.
            photoStateFlow.value.filter { deleteOne.path != it.path }.map { it.copy(allCount = count) }
        }
        stateHandle[photoKey] = photoStateFlow.value
    }

    fun fetchWritingCorrectionRemainingTimes() {
        viewModelScope.launch {
            val response =
                apiCall<CorrectionTimesData>(false) {
                    Study2Api.correctService
                        .getCorrectionTimes(
                            qrcodeId,
                            equityNumber,
                        )
                }
            // A Failure leaves the current count unchanged.
            if (response is Success) {
                remainingTimesStateFlow.update {
                    it.copy(
                        writingCorrectionRemainingTimes = response.data.remainTimes,
                    )
                }
            } else if (response is Failure) {
            }
        }
    }
}
