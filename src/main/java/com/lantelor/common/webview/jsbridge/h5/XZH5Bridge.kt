/*
 * Connects an H5 page in a web view to native code. When an instance is built, it registers named
 * handlers that JavaScript can call. Each handler parses the JSON payload, forwards the request to
 * nativeApi, and answers through the callback with a JSON string. Unknown names get a fixed error
 * reply. onMenuItemClick works in the other direction, pushing native events to a JavaScript
 * handler. Subclasses supply the JSON encoding and decoding. The handlers only use it when they
 * run, not during construction. Replies differ by handler: a bare map, null, or an
 * XZH5BridgeReturn envelope whose code is 0 on success, 1 for an unknown method, 2 when no token
 * or result came back, and 3 for an unusable pay payload.
 */
package com.lantelor.common.webview.jsbridge.h5

import com.lantelor.base.log.XZLog
import com.lantelor.common.webview.jsbridge.XZJsBridge
import com.lantelor.common.webview.jsbridge.XZJsBridgeCallback
import com.lantelor.common.webview.jsbridge.XZJsBridgeHandler
import com.lantelor.common.webview.jsbridge.XZJsBridgeWebView
import java.lang.reflect.Type

/**
 * nativeApi carries out what the page asks for. The web view is handed to XZJsBridge, which
 * dispatches handlers by name and calls JavaScript.
 */
abstract class XZH5Bridge constructor(
    webView: XZJsBridgeWebView,
    private val nativeApi: XZH5BridgeNativeApi
) : XZJsBridge(webView), XZH5BridgeJsApi {

    companion object {
        private const val LOG_TAG = "XZH5WebViewBridge"

        /**
         * Sent to the page as {"version": 2} by the getBridgeVersion handler. The page can use it
         * to tell which reply formats this bridge uses.
         */
        const val BRIDGE_VERSION = 2

        // 需要注册的 JS 方法名称

        private const val IS_LOGIN_METHOD = "isLogin"

        private const val LOGIN_METHOD = "login"

        private const val SET_TITLE_METHOD = "setTitle"

        private const val SET_TITLE_BAR_MODE_METHOD = "setTitleBarMode"
        private const val SET_TITLE_BAR_MENU_METHOD = "setTitleBarMenu"

        private const val SHARE_METHOD = "share"

        private const val HANDLE_ERROR_METHOD = "handleError"

        private const val PICK_IMAGE_METHOD = "pickImage"

        private const val PREVIEW_IMAGE_METHOD = "previewImage"

        private const val GET_BRIDGE_VERSION_METHOD = "getBridgeVersion"

        private const val REQUIRE_LOGIN_METHOD = "requireLogin"

        private const val REFRESH_TOKEN_METHOD = "refreshToken"

        private const val SCHEMA_JUMP_METHOD = "schemaJump"

        private const val PAY_METHOD = "pay"

        private const val CLOSE_PAGE_METHOD = "closePage"

        private const val SELECT_ADDRESS_METHOD = "selectAddress"

        private const val ON_MENU_ITEM_CLICK_METHOD = "onMenuItemClick"

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // native ---> js start
    override fun onMenuItemClick(id: Int) {
        // Sends {"id": id} to the page's onMenuItemClick handler. Whatever the page answers is
        // only logged and never acted on.
        callJsHandler(ON_MENU_ITEM_CLICK_METHOD, toJson(hashMapOf<String, Any>().apply {
            put("id", id)
        }), object : XZJsBridgeCallback {
            override fun onCallback(response: String?) {
                XZLog.d(tag = LOG_TAG) {
                    "call JS method: $ON_MENU_ITEM_CLICK_METHOD, response = $response"
                }
            }

        })
    }
    // native ---> js end
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // js ---> native start

    init {
        // Installed before any handler is registered. A call whose name matches no registered
        // handler gets an envelope with code 1, null data and the message "not find method".
        setNotFindNativeApiHandler(object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                callback.onCallback(toJson(XZH5BridgeReturn<String>(1L, null, "not find method")))
            }
        })
        registerNativeApi()
    }

    private fun registerNativeApi() {

        // Replies with a bare {"isLogin": ...} map, not the envelope that buildResult produces.
        registerNativeHandler(IS_LOGIN_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                callback.onCallback(toJson(mapOf("isLogin" to nativeApi.isLogin())))
            }

        })

        registerNativeHandler(LOGIN_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // The reply is held back until nativeApi reports the login outcome, so the page
                // waits for the whole login flow to finish.
                nativeApi.login {
                    callback.onCallback(toJson(mapOf("isLogin" to it)))
                }
            }

        })

        registerNativeHandler(SET_TITLE_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // If data is null or fails to parse, no native call is made. The page still gets a
                // null reply, so its callback always fires. The same pattern is used for the title
                // bar, share, error and preview handlers.
                val setTitle = if (data != null) parseJson(data, XZH5TitleModel::class.java) else null
                if (setTitle != null) {
                    nativeApi.setTitle(setTitle.title)
                }
                callback.onCallback(null)
            }
        })

        registerNativeHandler(SET_TITLE_BAR_MODE_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val seTitleBarMode = if (data != null) parseJson(data, XZH5TitleBarModeModel::class.java) else null
                if (seTitleBarMode != null) {
                    nativeApi.setTitleBarMode(seTitleBarMode.type)
                }
                callback.onCallback(null)
            }
        })

        registerNativeHandler(SET_TITLE_BAR_MENU_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val setTitleBarMenu = if (data != null) parseJson(data, XZH5MenuModel::class.java) else null
                if (setTitleBarMenu != null) {
                    nativeApi.setTitleBarMenu(setTitleBarMenu.menuItemList)
                }
                callback.onCallback(null)
            }
        })

        registerNativeHandler(SHARE_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val share = if (data != null) parseJson(data, XZH5ShareModel::class.java) else null
                if (share != null) {
                    nativeApi.share(
                        title = share.title,
                        info = share.info,
                        imageUrl = share.imageUrl,
                        jumpUrl = share.jumpUrl,
                        shareType = share.shareType,
                        platform = share.platform
                    )
                }

                callback.onCallback(null)
            }
        })

        registerNativeHandler(HANDLE_ERROR_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val handleError = if (data != null) parseJson(data, XZH5ErrorModel::class.java) else null
                if (handleError != null) {
                    nativeApi.handleError(handleError.message, handleError.errorCode)
                }
                callback.onCallback(null)
            }
        })

        // The reply is sent only after the picker returns, as {"urls": ...}. A missing or
        // unparsable payload gets an immediate null reply, so the picker is never opened.
        registerNativeHandler(PICK_IMAGE_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val pickImage = if (data != null) parseJson(data, XZH5PickImageModel::class.java) else null
                if (pickImage != null) {
                    nativeApi.pickImage(
                        count = pickImage.count,
                        maxSize = pickImage.maxSize,
                        compressQuality = pickImage.compressQuality
                    ) {
                        callback.onCallback(toJson(mapOf("urls" to it)))
                    }
                } else {
                    callback.onCallback(null)
                }
            }
        })

        registerNativeHandler(PREVIEW_IMAGE_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val previewImage = if (data != null) parseJson(data, XZH5PreviewImageModel::class.java) else null
                if (previewImage != null) {
                    nativeApi.previewImage(
                        urls = previewImage.urls,
                        current = previewImage.current
                    )
                }
                callback.onCallback(null)
            }
        })

        registerNativeHandler(GET_BRIDGE_VERSION_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                callback.onCallback(toJson(mapOf("version" to BRIDGE_VERSION)))
            }
        })

        registerNativeHandler(REQUIRE_LOGIN_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                nativeApi.requireLogin {
                    // A null, empty or whitespace-only token counts as failure. For example, "  "
                    // gives code 2 with null data, while "abc" gives code 0 with {"token": "abc"}.
                    if (it.isNullOrBlank()) {
                        callback.onCallback(buildResult(null, 2L))
                    } else {
                        callback.onCallback(buildResult(mapOf("token" to it), 0L))
                    }
                }
            }
        })

        registerNativeHandler(REFRESH_TOKEN_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val refreshToken = if (data != null) parseJson(data, XZH5RefreshTokenModel::class.java) else null
                // A refresh is still requested when data is missing or cannot be parsed. In that
                // case nativeApi receives a null invalidToken.
                nativeApi.refreshToken(refreshToken?.invalidToken) {
                    if (it.isNullOrBlank()) {
                        callback.onCallback(buildResult(null, 2L))
                    } else {
                        callback.onCallback(buildResult(mapOf("token" to it), 0L))
                    }
                }
            }
        })

        registerNativeHandler(SCHEMA_JUMP_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val schemaJump = if (data != null) parseJson(data, XZH5JumpModel::class.java) else null
                // A null jump result becomes code 2. Any Boolean result, including false, becomes
                // code 0 with {"isSuccess": result}. So code 0 only means that an answer came
                // back.
                nativeApi.schemaJump(schemaJump?.jumpUrl) { result ->
                    if (result == null) {
                        callback.onCallback(buildResult(null, 2L))
                    } else {
                        callback.onCallback(buildResult(mapOf("isSuccess" to result), 0L))
                    }
                }
            }
        })

        registerNativeHandler(PAY_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                val payModel = if (data != null) parseJson(data, XZH5PayModel::class.java) else null
                val payData = payModel?.data
                // Both the model and its data must be present. Otherwise the page gets code 3 at
                // once and no payment starts.
                if (payModel != null && payData != null) {
                    nativeApi.pay(payModel.type, payData) { code, message ->
                        callback.onCallback(buildResult(mapOf(
                            "code" to code,
                            "message" to message,
                            "type" to payModel.type
                        ), 0L))
                    }
                } else {
                    callback.onCallback(buildResult(null, 3L))
                }
            }

        })

        registerNativeHandler(CLOSE_PAGE_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // The callback is never invoked here, so the page gets no reply to closePage.
                nativeApi.closePage()
            }
        })

        registerNativeHandler(SELECT_ADDRESS_METHOD, object : XZJsBridgeHandler {
            override fun handle(data: String?, callback: XZJsBridgeCallback) {
                // Whatever value selectAddress reports, null included, is wrapped as {"addressId":
                // ...} with code 0.
                nativeApi.selectAddress {
                    callback.onCallback(buildResult(mapOf("addressId" to it), 0L))
                }
            }
        })

    }

    /**
     * Builds the XZH5BridgeReturn envelope from the given data and code. The message and stack
     * message default to empty strings. The envelope is serialised with the subclass's toJson and
     * logged before being returned. The handlers pass codes 0, 2 and 3.
     */
    fun buildResult(data: Any?, code: Long, message: String = "", stackMessage: String = ""): String {
        val result = toJson(XZH5BridgeReturn(code, data, message, stackMessage))
        XZLog.d(tag = LOG_TAG) {
            "buildResult: $result"
        }
        return result
    }

    // js ---> native end
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    abstract fun <T> parseJson(json: String, clazz: Class<T>): T?

    abstract fun <T> parseJson(json: String, type: Type): T?

    abstract fun <T> toJson(value: T): String

    /**
     * Parses a JSON reply from the page into an XZH5BridgeReturn. It does this through the
     * Type-based parseJson overload, so the generic envelope type can be described.
     */
    fun <T> phaseJSResult(result: String): XZH5BridgeReturn<T>? {
        return try {
            // The anonymous subclass of ReturnTypeToken exists so that the envelope's generic type
            // can be read back through genericType.
            val returnType = object : ReturnTypeToken<XZH5BridgeReturn<T>>() {}
            val bridgeReturn: XZH5BridgeReturn<T>? = parseJson(result, returnType.genericType)
            XZLog.d(tag = LOG_TAG) {
                "phaseResult: $bridgeReturn"
            }
            bridgeReturn
        } catch (e: Exception) {
            // Any exception from parsing is logged and swallowed. A null return can therefore mean
            // either a parse failure or that the parser itself returned null.
            XZLog.e(LOG_TAG, e)
            null
        }
    }

}
