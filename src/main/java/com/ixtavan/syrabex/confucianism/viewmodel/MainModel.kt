package com.ixtavan.syrabex.confucianism.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixtavan.syrabex.confucianism.bean.DialogInfoResponse
import com.ixtavan.syrabex.confucianism.repo.AuditRepo
import com.ixtavan.syrabex.confucianism.repo.AuthBean
import com.ixtavan.syrabex.confucianism.repo.VodRepo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MainModel : ViewModel() {

    /**
     * This is the job for all coroutines started by this ViewModel.
     *
     * Cancelling this job will cancel all coroutines started by this ViewModel.
     */
    private val viewModelJob = SupervisorJob()

    /**
     * This is the main scope for all coroutines launched by MainModel.
     *
     * Since we pass viewModelJob, you can cancel all coroutines launched by uiScope by calling
     * viewModelJob.cancel()
     */
    val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    /**
     * Shares viewModelJob with uiScope, so onCleared cancels both. SupervisorJob keeps one failing
     * child from cancelling its siblings.
     */
    val ioScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    /**
     * Created on first access and starting false.
     */
    val redeemSuccess by lazy { MutableLiveData(false) }
    val paySuccess by lazy { MutableLiveData(false) }

    suspend fun getVodAuth(aliVideoId: String): AuthBean? {
        return VodRepo.instance.getVodAuth(aliVideoId)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels everything launched from uiScope and ioScope. Later launches in them do not run.
        viewModelJob.cancel()
    }

    suspend fun getPop(uid: String): DialogInfoResponse {
        // The second argument is always 0 here.
        return AuditRepo.getInstance().getPopTransfer(uid, 0)
    }
}
