/*
 * Invisible pass-through activity that turns a push link into navigation. After the content view's
 * posted callback runs, it parses the link's action query parameter as JSON into an Action. A jump
 * action builds an ARouter route with typed extras and starts it for a result, and when that
 * result returns the activity routes home. Alert and unknown actions, missing data and any thrown
 * exception all send the user home and finish this activity.
 */
package com.ixtavan.syrabex.push

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.XLog
import com.google.gson.Gson

/**
 * alert类型不做处理
 */
class PushLinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Zero transitions here and on every navigation below keep this screen from showing an
        // animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        val data = intent.getStringExtra(EXTRA_URI_STRING) ?: ""
        XLog.d(TAG, "onCreate get data uri: $data")

        // Work runs in a posted callback after onCreate returns; any exception there, such as
        // malformed JSON thrown by Gson, falls back to home.
        findViewById<View>(android.R.id.content).post {
            try {
                processPushUri(data)
            } catch (e: Exception) {
                XLog.w(TAG, e.stackTraceToString())
                goHome()
            }
        }
    }

    /**
     * If any step yields null, such as no action parameter or a JSON literal null, the elvis sends
     * the user home; a call to processAction yields Unit, not null, so goHome does not fire a
     * second time.
     */
    private fun processPushUri(uriString: String) {
        (Uri.parse(uriString)?.let { uri ->
            uri.getQueryParameter(QUERY_PARAM_ACTION)?.let { action ->
                XLog.d(TAG, "data action: $action")
                Gson().fromJson(action, Action::class.java)?.let { action ->
                    processAction(action)
                }
            }
        }) ?: goHome()
    }

    private fun goHome() {
        ARouter.getInstance().build(RouterPath.getHomePath())
            .withTransition(0, 0).navigation()
        finish()
    }

    private fun processAction(action: Action) {
        when (action.actionType) {
            ACTION_TYPE_JUMP -> {
                // A jump without actionName returns through goHome instead of building a route.
                processJump(action.actionName ?: return goHome(), action.params)
            }
            ACTION_TYPE_ALERT -> {
                processAlert()
                goHome()
            }
            else -> goHome()
        }
    }

    private fun processJump(route: String, params: List<Param>?) {
        XLog.d(TAG, "processJump, route: $route, params: $params")
        val router = ARouter.getInstance().build(route)
        params?.forEach {
            buildParam(router, it)
        }
        // Request code 1 links this start to onActivityResult, which then routes home.
        router.withTransition(0, 0).navigation(this, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            goHome()
        }
    }

    private fun buildParam(postCard: Postcard, param: Param) {
        // A non-string value becomes an empty string, numbers fall back to 0 and booleans to
        // false; an unknown type adds no extra.
        when (param.type) {
            TYPE_STRING -> {
                postCard.withString(param.key, param.value as? String ?: "")
            }
            TYPE_INT -> {
                // Gson parses untyped numbers as Double
                postCard.withInt(param.key, (param.value as? Number)?.toInt() ?: 0)
            }
            TYPE_LONG -> {
                // Going through Number, a JSON 3.0 parsed as Double becomes 3L, and fractions are
                // truncated, so 2.9 becomes 2.
                postCard.withLong(param.key, (param.value as? Number)?.toLong() ?: 0L)
            }
            TYPE_FLOAT -> {
                postCard.withFloat(param.key, (param.value as? Number)?.toFloat() ?: 0F)
            }
            TYPE_BOOLEAN -> {
                postCard.withBoolean(param.key, param.value as? Boolean ?: false)
            }
        }
    }

    private fun processAlert() {
    }

    companion object {
        const val TAG = "PushLinkActivity"
        const val EXTRA_URI_STRING = "uriString"
        const val QUERY_PARAM_ACTION = "action"

        const val ACTION_TYPE_JUMP = "jump"
        const val ACTION_TYPE_ALERT = "alert"

        const val TYPE_STRING = "String"
        const val TYPE_INT = "Int"
        const val TYPE_LONG = "Long"
        const val TYPE_FLOAT = "Float"
        const val TYPE_BOOLEAN = "Boolean"
    }
}
