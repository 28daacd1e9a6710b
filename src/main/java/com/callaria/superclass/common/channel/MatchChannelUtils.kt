/*
 * Keeps channel attribution in the common prefs. On first open, the build channel becomes the
 * match source channel and is copied into each business channel key. updateSourceChannels later
 * sends that channel to getChannelMark and rewrites the business keys from the reply, mapping each
 * returned biz code to its key. storeBindingGuideUrl makes the same request to save a
 * binding-guide image URL. For the book channel, it falls back to a fixed URL when no data
 * arrives. Both requests stop being sent once the match source channel is blank.
 */
package com.callaria.superclass.common.channel

import android.text.TextUtils
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.common.api.CommonApiService
import com.callaria.superclass.common.channel.model.SourceChannelsData
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import io.reactivex.schedulers.Schedulers

object MatchChannelUtils {
    const val KEY_AD_CHANNEL = "adChannel"
    const val KEY_STUDY_PLANNER_CHANNEL = "studyPlannerChannel"
    /**
     * These are the business channel keys, which are written and cleared together.
     */
    private val keys = listOf(KEY_STUDY_PLANNER_CHANNEL, KEY_AD_CHANNEL)
    private const val PRE_BIZ_CODE_XX_GHS = "xxghs"
    private const val PRE_BIZ_CODE_TAO_JIN = "taojin"
    /**
     * Biz codes from the server that are not in this map are ignored.
     */
    private val preBizCodeKeyMap = mapOf(
        PRE_BIZ_CODE_XX_GHS to KEY_STUDY_PLANNER_CHANNEL,
        PRE_BIZ_CODE_TAO_JIN to KEY_AD_CHANNEL
    )
    const val KEY_MATCH_SOURCE_CHANNEL = "matchSourceChannel"
    const val KEY_BINDING_GUIDE_URL = "bookBindingGuideUrl" // 绑定引导图片地址
    const val KEY_LOGIN_SOURCE_CHANNEL = "loginSourceChannel"//登录来源渠道
    const val BOOK_CHANNEL = "tushu_online_service" // 教材渠道号
    const val LOCAL_BINDING_GUIDE_URL = "https://images.example/binding_guide.png" //绑定引导兜底图片
    const val BINDING_GUIDE_SHOWN = "bindingGuideShown" // 绑定弹窗一次的标记

    fun clearLoginChannel(){
        // The login channel is cleared by storing an empty string rather than by removing the key.
        Storage.getCommonPrefs().putString(KEY_LOGIN_SOURCE_CHANNEL,"")
    }

    fun updateLoginChannel(loginChannel:String?){
        // A null login channel is stored as an empty string.
        Storage.getCommonPrefs().putString(KEY_LOGIN_SOURCE_CHANNEL,loginChannel?:"")
    }

    fun matchSourceChannelsOnFirstOpen() {
        val channel = Env.getChannel()
        val editor = Storage.getCommonPrefs().getEditor()
        // This write goes straight through the prefs helper, while the business keys below go
        // through the editor and only land when apply runs.
        Storage.getCommonPrefs().putString(KEY_MATCH_SOURCE_CHANNEL, channel)
        keys.forEach { editor.putString(it, channel) }
        editor.apply()
    }
    
    fun updateSourceChannels(pageSource: Int) {
        val sourceChannel = Storage.getCommonPrefs().getString(KEY_MATCH_SOURCE_CHANNEL, "")
        if (sourceChannel.isBlank()) return
        val params = mapOf(
            "sourceChannel" to sourceChannel,
            "isFirstInstall" to Env.getIsFirstOpen(),
            "pageSource" to pageSource
        )
        val observable = APIFactory.getApiService(CommonApiService::class.java).getChannelMark(params)
        observable.subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<SourceChannelsData>() {
                override fun onSuccess(data: SourceChannelsData?) {
                    // A null reply leaves every key unchanged.
                    if (data != null) {
                        val editor = Storage.getCommonPrefs().getEditor()
                        // Every business key is emptied first, so a key only gets a value again if
                        // its biz code comes back. For example, a reply with bizCodeList
                        // ["taojin"] gives adChannel = sourceChannel and studyPlannerChannel = "".
                        keys.forEach { editor.putString(it, "") }
                        editor.apply()
                        // An empty server channel clears the source channel, and the business keys
                        // stay empty.
                        if (TextUtils.isEmpty(data.sourceChannel)) {
                            Storage.getCommonPrefs().putString(KEY_MATCH_SOURCE_CHANNEL, "")
                        } else {
                            Storage.getCommonPrefs().putString(KEY_MATCH_SOURCE_CHANNEL, data.sourceChannel)
                            // A null or empty bizCodeList leaves all business keys empty.
                            data.bizCodeList?.let { bizCodeList ->
                                if (bizCodeList.isNotEmpty()) {
                                    bizCodeList.forEach { preBizCode ->
                                        val key = preBizCodeKeyMap[preBizCode]
                                        if (key != null) {
                                            editor.putString(key, data.sourceChannel)
                                        }
                                    }
                                    editor.apply()
                                }
                            }
                        }
                    }
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    return super.onFailure(e, msg, code)
                }
            })
    }

    fun storeBindingGuideUrl() {
        val sourceChannel = Storage.getCommonPrefs().getString(KEY_MATCH_SOURCE_CHANNEL, "")
        if (sourceChannel.isBlank()) return
        // This is the same request as updateSourceChannels, but with pageSource fixed at 0.
        val params = mapOf(
            "sourceChannel" to sourceChannel,
            "isFirstInstall" to Env.getIsFirstOpen(),
            "pageSource" to 0
        )
        val observable = APIFactory.getApiService(CommonApiService::class.java).getChannelMark(params)
        observable.subscribeOn(Schedulers.io())
            .subscribe(object : BaseObserver<SourceChannelsData>() {
                override fun onSuccess(data: SourceChannelsData?) {
                    data?.let {
                        // Any non-null reply overwrites the stored URL and stores an empty string
                        // when the reply has no image URL. In that case the fixed fallback below
                        // is not used.
                        Storage.getCommonPrefs().putString(KEY_BINDING_GUIDE_URL, it.bindRemindImgUrl ?: "")
                    }
                    // This runs only when the reply is null.
                    data ?: run {
                        if (sourceChannel == BOOK_CHANNEL) {
                            // The fallback is written only while BINDING_GUIDE_SHOWN is false, and
                            // an absent flag counts as false.
                            if (!Storage.getCommonPrefs().getBoolean(BINDING_GUIDE_SHOWN, false)) {
                                Storage.getCommonPrefs().putString(KEY_BINDING_GUIDE_URL, LOCAL_BINDING_GUIDE_URL)
                            }
                        }
                    }
                }

                override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                    // The failure path applies the same book-channel fallback before handing off
                    // to the base observer, whose return value is passed back unchanged.
                    if (sourceChannel == BOOK_CHANNEL) {
                        if (!Storage.getCommonPrefs().getBoolean(BINDING_GUIDE_SHOWN, false)) {
                            Storage.getCommonPrefs().putString(KEY_BINDING_GUIDE_URL, LOCAL_BINDING_GUIDE_URL)
                        }
                    }
                    return super.onFailure(e, msg, code)
                }
            })
    }
}
