/*
 * Keeps a persisted list of recently signed-in accounts for account switching, stored as one JSON
 * string under a shared-preferences key. addAccount reads and parses that list and builds an entry
 * for the signed-in profile. It drops entries with the same phone number, then replaces or
 * prepends by userId and marks only the new entry as current. Finally it sorts, trims and writes
 * the list back. A parse failure falls back to an empty list, so a corrupt stored value is
 * overwritten on the next save.
 */
package com.callaria.superclass.account.logic

import android.util.Log
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.account.UserProfile

object AddAccountManager {

    const val SWITCH_ACCOUNT_LIST_KEY = "sp_switch_account_list"

    /**
     * Gson reads and writes the fields under the annotated names; after addAccount runs, at most
     * one entry has isCurrentAccount set.
     */
    data class AccountItem(
        @SerializedName("sid")
        val sid: String,
        @SerializedName("userId")
        val userId: String,
        @SerializedName("userName")
        val userName: String,
        @SerializedName("phoneNumber")
        val phoneNumber: String,
        @SerializedName("userIconUrl")
        val userIconUrl: String,
        @SerializedName("isCurrentAccount")
        val isCurrentAccount: Boolean,
        @SerializedName("timestamp")
        val timestamp: Long, // 用于排序，最近的账号在前
    )

    /**
     * 添加账号到账号切换列表
     * 逻辑：
     * 1. 如果账号已存在（通过userId识别），则更新该账号的信息
     * 2. 如果账号不存在，则添加到列表头部（最近的账号在前）
     * 3. 最大保留5个账号
     * 
     * @param userInfo 登录成功后的用户信息
     */
    fun addAccount(userInfo: UserProfile) {
        // 1. 获取现有账号列表
        val existingListJson = Storage.getCommonPrefs().getBaseObject(SWITCH_ACCOUNT_LIST_KEY)?.toString()
        val gson = Gson()
        /**
         * A stored empty array skips Gson and starts from a new mutable list.
         */
        val existingList: MutableList<AccountItem> = if (!existingListJson.isNullOrEmpty() && existingListJson != "[]") {
            try {
                val type = object : TypeToken<List<AccountItem>>() {}.type
                gson.fromJson<List<AccountItem>>(existingListJson, type)?.toMutableList() ?: mutableListOf()
            } catch (e: Exception) {
                Log.e("AddAccountManager", "Parse existing list error: ${e.message}")
                mutableListOf()
            }
        } else {
            mutableListOf()
        }

        // 2. 创建新账号项
        val newAccount = AccountItem(
            sid = userInfo.session_id ?: "",
            userId = userInfo.user_id ?: "",
            userName = userInfo.name?.ifBlank { "示例用户" } ?: "示例用户",
            phoneNumber = userInfo.mobile ?: "",
            userIconUrl = userInfo.user_icon?.url ?: "",
            isCurrentAccount = true, // 新添加的账号总是当前账号
            timestamp = System.currentTimeMillis(),
        )

        Tracker.d("AddAccountManager", "newAccount: userId=${newAccount.userId}, timestamp=${newAccount.timestamp}")

        // 3. 如果是相同手机号，则直接删除
        if (newAccount.phoneNumber.isNotEmpty()) {
            // This runs before the userId lookup, so an entry with the same phone and userId is
            // removed here and the new one is prepended rather than replaced in place; an empty
            // phone removes nothing.
            existingList.removeAll { it.phoneNumber == newAccount.phoneNumber }
        }

        // 3. 检查账号是否已存在（通过userId识别）
        val existingIndex = existingList.indexOfFirst { it.userId == newAccount.userId }

        if (existingIndex != -1) {
            // 4. 账号已存在，更新该账号的信息
            existingList[existingIndex] = newAccount
        } else {
            // 5. 账号不存在，添加到列表头部（最近的账号在前）
            existingList.add(0, newAccount)
        }

        // 6. 清除其他账号的当前标识，只保留新添加的账号为当前账号
        existingList.forEachIndexed { index, account ->
            if (index != existingList.indexOfFirst { it.userId == newAccount.userId }) {
                existingList[index] = account.copy(isCurrentAccount = false)
            }
        }

        // 7. 当前账号优先，其余按时间戳排序，确保最近的账号在前
        existingList.sortWith(
            compareByDescending<AccountItem> { it.isCurrentAccount }
                .thenByDescending { it.timestamp },
        )

        // 8. 限制最大保留5个账号
        if (existingList.size > 5) {
            // One entry is removed per call: the last after sorting, which is the oldest
            // non-current entry.
            existingList.removeAt(existingList.size - 1) // 移除最旧的账号
        }

        // 9. 保存更新后的列表到 SP
        val updatedListJson = gson.toJson(existingList)
        Storage.getCommonPrefs().putBaseObject(SWITCH_ACCOUNT_LIST_KEY, updatedListJson)
    }
}
