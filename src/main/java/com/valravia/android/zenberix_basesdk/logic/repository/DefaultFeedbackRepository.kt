/*
 * Provides feedback data, loading categories from a bundled JSON asset and answering submits by
 * uploading logs and reporting success. The context is held weakly and set through attachContext.
 * fetchFeedback returns without calling back until a live context is attached.
 */
package com.valravia.android.zenberix_basesdk.logic.repository

import android.content.Context
import com.valravia.android.zenberix.common.menu.more.feedback.FeedbackCustomWrapper
import com.valravia.android.zenberix.common.menu.more.feedback.IFirstCategory
import com.valravia.android.zenberix.common.menu.more.feedback.SubmitWrapper
import com.valravia.android.zenberix_basesdk.model.DefaultFeedbackInfo
import com.valravia.android.zenberix_basesdk.util.FileUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenberix.log.ZenbeRixFileLogger
import java.lang.ref.WeakReference

class DefaultFeedbackRepository : IFeedbackRepository {
    /**
     * A weak reference does not keep the context from being garbage collected.
     */
    private var contextRes: WeakReference<Context>? = null

    fun attachContext(context: Context?) {
        this.contextRes = WeakReference(context)
    }

    override fun dispose() {
    }

    override fun getUserPhone(): String = "12200000001"

    override fun submitFeedback(
        submitWrapper: SubmitWrapper,
        customWrapper: FeedbackCustomWrapper,
        success: (() -> Unit)?,
        fail: ((String) -> Unit)?
    ) {
        // success is invoked right after uploadLogs returns. The wrapper contents are not read
        // here.
        ZenbeRixFileLogger.getInstance().uploadLogs(null, null)
        success?.invoke()
    }

    override fun fetchFeedback(onFetch: ((List<IFirstCategory>) -> Unit)?) {
        // If the context is gone, or was never attached, onFetch is not called at all.
        val context = contextRes?.get() ?: return
        val applicationContext = context.applicationContext ?: return
        val data = FileUtil.readAssets(applicationContext, "base_flow_feedback.json")
        // The JSON is parsed as a list of DefaultFeedbackInfo, though it is typed as a list of
        // IFirstCategory.
        val list = Gson().fromJson<List<IFirstCategory>>(
            data,
            object : TypeToken<List<DefaultFeedbackInfo>>() {}.type
        )
        onFetch?.invoke(list)
    }
}
