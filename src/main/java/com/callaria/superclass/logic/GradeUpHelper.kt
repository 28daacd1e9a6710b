/*
 * Decides once per year, per signed-in user, whether to show the grade-up popup, and shows it.
 * judgeDisplayGradeUpDialog fetches the popup config from the server and keeps it in commonPopup.
 * It then checks a JSON array of per-user, per-year records stored in common prefs under localKey.
 * showDialog reads commonPopup, so it only has real data after judgeDisplayGradeUpDialog has
 * returned true. When the dialog reports back, the callback may post a finish event and always
 * records that year as displayed for the current user.
 */
package com.callaria.superclass.logic

import android.util.Log

import androidx.fragment.app.FragmentManager

import com.callaria.superclass.api.LaunchApiService
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.data.CommonPopupData
import com.callaria.superclass.data.GradeUpLocalData
import com.callaria.superclass.data.PopupData
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.event.GradeDialogFinishEvent
import com.callaria.superclass.ui.dialog.GradeUpDialog
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

class GradeUpHelper {

    private val api by lazy {
        APIFactory.getMoshiApiService(LaunchApiService::class.java)
    }

    private val tag = GradeUpHelper::class.java.simpleName


    /**
     * Holds the last successful server response; until then it is a default-constructed instance,
     * and showDialog would hand that to the dialog as is.
     */
    private var commonPopup: CommonPopupData = CommonPopupData()

    /**
     * 是否展示本年弹窗
     */
    private fun shouldShowDialogForYear(thisYear: Int): Boolean {
        val gradeUpLocalDataList = getLocalDialogRecords()
        // Only the first record matching both the year and the current user decides; with no
        // match, such as a new year or a new user, the dialog is allowed.
        for (gradeUpLocalData in gradeUpLocalDataList) {
            if (thisYear == gradeUpLocalData.currentYear
                && gradeUpLocalData.userId  == SignInUser.getInstance().userId) {
                val allowDisplay = !gradeUpLocalData.alreadyDisplayGradeDialog
                return allowDisplay
            }
        }
        return true
    }

    private fun getLocalDialogRecords(): List<GradeUpLocalData> {
        val gson = Gson()
        // Spaces are stripped before parsing; a blank or unparsable value gives an empty list, so
        // the dialog may be shown again for that year.
        val localJson = Storage.getCommonPrefs().getString(localKey, "").replace(" ", "")
        if (localJson.isNotBlank()) {
            try {
                gson.fromJson(localJson, Array<GradeUpLocalData>::class.java)?.let {
                    return it.toList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return emptyList()
    }

    private fun saveLocalDialogStatus(popupData: PopupData) {
        Log.d(tag, "updateLocalDialogStatus: thisYear = ${popupData.thisYear}")
        val currentData = GradeUpLocalData(
            userId = SignInUser.getInstance().userId,
            currentYear = popupData.thisYear,
            alreadyDisplayGradeDialog = true
        )
        // The new record goes first, and any older record for the same user and year is filtered
        // out, so each user-year pair appears once; records of other users and years are kept.
        val gradeUpLocalData = mutableListOf<GradeUpLocalData>().apply {
            add(currentData)
        }
        gradeUpLocalData.addAll(getLocalDialogRecords().filter {
            !(it.userId == currentData.userId && it.currentYear == currentData.currentYear)
        })
        try {
            val gson = Gson()
            val localJson = gson.toJson(gradeUpLocalData)
            Storage.getCommonPrefs().putString(localKey, localJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否需要展示升级弹窗
     *
     * 总体历程如下
     * 1.接口调用
     * 2.弹窗展示年份校验
     */
    suspend fun judgeDisplayGradeUpDialog(): Boolean {
        Log.d(tag, "judgeDisplayGradeUpDialog")
        if (!SignInUser.getInstance().isSignIn) {
            return false
        }
        // Any result other than Success is treated as a failure and means no dialog.
        val result = apiCall { api.getCommonGradePopup() }
        if (result is Success) {
            // The response is stored even when the popup is then refused, so showDialog always
            // uses the latest fetched data.
            commonPopup = result.data as CommonPopupData
            // Both the server flag and the popup code "gradeUp" are required; any other code is
            // ignored here.
            if (commonPopup.showPopup && commonPopup.popupCode == "gradeUp") {
                Log.d(tag, "api is success ,allow display dialog")
                val thisYear = commonPopup.popupData.thisYear
                if (shouldShowDialogForYear(thisYear)) {
                    Log.d(tag, "display dialog this year = $thisYear")
                    return true
                }else {
                    Log.d(tag, "dialog is already display by local")
                }
            } else {
                Log.d(tag, "api is success ,not allow display dialog")
            }
        } else {
            Log.e(tag, "api is fail ,not allow display dialog")
        }
        return false
    }

    fun showDialog(supportFragmentManager: FragmentManager) {
        GradeUpDialog().apply {
            // The finish event is posted if the user upgrades; if not, it is posted only when the
            // app is not on the K12 home page. In both cases the year is saved as displayed.
            setData(commonPopup.popupData) { popupData, isUpgrade ->
                if (isUpgrade){
                    EventBus.getDefault().post(GradeDialogFinishEvent())
                }else if (!IAppContext.get().isK12HomePage()){
                    EventBus.getDefault().post(GradeDialogFinishEvent())
                }
                saveLocalDialogStatus(popupData)
            }
        }.show(supportFragmentManager)
    }


    companion object {
        /**
         * Prefs key under which the JSON array of GradeUpLocalData records is stored.
         */
        const val localKey = "GradeUp"
    }

}
