/*
 * Keeps a process-wide notice summary in a StateFlow the UI can observe, seeded from the value
 * cached in common preferences. fetchData starts three independent coroutines on the process
 * lifecycle scope, one per repository call. Each success merges only its own fields into the
 * current value with update and copy, so the calls can finish in any order without overwriting one
 * another. After every successful merge the whole value is written back to preferences. A failed
 * call changes nothing, so the previous or cached data stays in place.
 */
package com.valdenix.cmstemplate.logic

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.valdenix.cmstemplate.api.model.NoticeUiData
import com.valdenix.cmstemplate.data.NoticeRepository
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.retrofit.kotlin.Success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

object NoticeHolder {

    private const val noticeDataKey = "notice_ui_data";

    private val mutableNoticeData: MutableStateFlow<NoticeUiData> =
        MutableStateFlow(NoticeUiData())

    val noticeData: StateFlow<NoticeUiData> = mutableNoticeData

    /**
     * The repository is created on the first fetch, not when the object is initialised.
     */
    private val noticeRepositoryLazy: Lazy<NoticeRepository> = lazy { NoticeRepository() }

    fun fetchData() {
        refreshCount()
        refreshFitCount()
        refreshArea()
    }

    private fun refreshArea() {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            // Area and fit counts need a signed-in user, while the plain notice count in
            // refreshCount is fetched either way.
            if (!SignInUser.getInstance().isSignIn) {
                return@launch
            }
            val repository = getNoticeRepository()
            val result = repository.fetchArea()
            if (result is Success) {
                mutableNoticeData.update {
                    it.copy(
                        area = when (result.data.examLocal.size) {
                            // For example, no locations give an empty area, one gives its name,
                            // and two or more give the first name followed by 等.
                            0 -> ""
                            1 -> result.data.examLocal[0].name
                            else -> "${result.data.examLocal[0].name}等"
                        },
                    )
                }
                saveNoticeData()
            }
        }
    }

    private fun refreshCount() {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val repository = getNoticeRepository()
            val result = repository.fetchNoticeCount()
            if (result is Success) {
                mutableNoticeData.update {
                    it.copy(
                        count = result.data.infoCount,
                        jobLink = result.data.jobLink,
                        infoLink = result.data.infoLink,
                    )
                }
                saveNoticeData()
            }
        }
    }

    private fun refreshFitCount() {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            if (!SignInUser.getInstance().isSignIn) {
                return@launch
            }
            val repository = getNoticeRepository()
            val result = repository.fetchFitCount()
            if (result is Success) {
                mutableNoticeData.update {
                    it.copy(
                        jobCount = result.data.jobCount,
                        myCount = result.data.infoCount,
                    )
                }
                saveNoticeData()
            }
        }
    }

    /**
     * This runs on first access to the object, so the cached summary is in place before any fetch
     * result arrives; if no model is cached, the default NoticeUiData stays.
     */
    init {
        Storage.commonPrefs.getModel(noticeDataKey, NoticeUiData::class.java)?.run {
            mutableNoticeData.value = this
        }
    }

    private fun getNoticeRepository(): NoticeRepository = noticeRepositoryLazy.value

    private fun saveNoticeData() {
        val value = mutableNoticeData.value
        Storage.commonPrefs.putModel(noticeDataKey, value)
    }

}
