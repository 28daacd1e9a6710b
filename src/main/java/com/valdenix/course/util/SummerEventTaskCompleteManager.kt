/*
 * Shows an energy animation dialog after summer event tasks, through two paths. The post-task path
 * reads a JSON payload stored in preferences under animDialogKey, shows it, and removes the key.
 * The share path posts the completion on background dispatchers and keeps any returned effect in
 * memory. That effect waits until tryShowSummerEventShareTaskCompleteAnim shows it and clears it.
 * State is shared between the coroutine thread and the caller through pendingEffects.
 */
package com.valdenix.course.util

import android.content.Context
import com.valdenix.course.api.NewHomeApi
import com.valdenix.course.ui.dialog.SummerEventEnergyAnimDialogManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.AppPrefHelper
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import jalnolor.model.SpecialEffectsInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 完成暑期活动的某个任务
 * 本能量完成后触发的动画
 */
object SummerEventTaskCompleteManager {
    private val newHomeApi = APIFactory.getMoshiApiService(NewHomeApi::class.java)
    private const val animDialogKey = "showAnimDialog"
    private var shareAnimPending = false
    /**
     * Written from a coroutine thread and read by the caller, so the write must be visible across
     * threads.
     */
    @Volatile
    private var pendingEffects: SpecialEffectsInfo? = null

    fun clearSummerEventPostTaskCompleteData() {
        AppPrefHelper.getInstance(Env.getApplicationContext())
            .removeLocalData(animDialogKey)
    }

    fun tryShowSummerEventPostTaskCompleteAnim(context: Context) {
        // 获取保存的数据
        val prefsData = AppPrefHelper.getInstance(Env.getApplicationContext())
            .getLocalData(animDialogKey)

        // 如果数据存在，解析并显示动画
        if (prefsData.isNotEmpty()) {
            // The finally block removes the key whether parsing or the dialog succeeds or throws,
            // so a stored payload is tried at most once.
            try {

                // 移除转义符，得到有效的 JSON 字符串
                val cleanedData = prefsData
                    .replace("\\/","/")
                    .replace("\\\"", "\"")
                    .replace("\\\\", "\\") // 移除多余的反斜杠


                // 解析数据
                val jsonObject = JSONObject(cleanedData)
                // optString yields an empty string for a missing key, so a payload without
                // imageUrl shows no dialog.
                val imageUrl = jsonObject.optString("imageUrl")
                val text = jsonObject.optString("text")

                // 确保有效的图片 URL 后才显示对话框
                if (imageUrl.isNotEmpty()) {
                    SummerEventEnergyAnimDialogManager.showDialog(
                        context,
                        SpecialEffectsInfo(
                            imageUrl,
                            text
                        )
                    )
                }
            } catch (e: Exception) {
                Tracker.e(e)
            } finally {
                AppPrefHelper.getInstance(Env.getApplicationContext()).removeLocalData(animDialogKey)
            }
        } else {
            // An empty stored value is removed too.
            AppPrefHelper.getInstance(Env.getApplicationContext()).removeLocalData(animDialogKey)
        }
    }

    fun incrementShareCount(context: Context, bizNumber: String,posterUserId : String) {
        // Runs in a fresh CoroutineScope, so the request is not cancelled with any screen.
        CoroutineScope(Dispatchers.Default).launch {
            val postData = mutableMapOf(
                "bizNumber" to bizNumber,
            )
            val result = withContext(Dispatchers.IO) {
                apiCall { newHomeApi.finishShareTask(postData) }
            }

            // Only a result with a non-empty imageUrl replaces pendingEffects. Otherwise any
            // earlier pending effect stays.
            if (result is Success) {
                // 保存特效数据，稍后再显示弹窗
                if(result.data.imageUrl.isNotEmpty()) {
                    val info = SpecialEffectsInfo(
                        result.data.imageUrl,
                        result.data.text
                    )
                    synchronized(this@SummerEventTaskCompleteManager) { pendingEffects = info }
                }
            } else {
                if (result is Failure) {
                    Tracker.e(result.exception)
                }
            }
        }
    }

    fun tryShowSummerEventShareTaskCompleteAnim(context: Context) {
        val effects = pendingEffects
        if (effects != null) {
            SummerEventEnergyAnimDialogManager.showDialog(
                context,
                SpecialEffectsInfo(effects.imageUrl ?: "", effects.text ?: "")
            )
            // Clears only if the field still holds the shown object, so an effect stored by a
            // share that completes during showDialog is kept for the next call.
            synchronized(this) { if (pendingEffects === effects) pendingEffects = null }
        }
    }
}
