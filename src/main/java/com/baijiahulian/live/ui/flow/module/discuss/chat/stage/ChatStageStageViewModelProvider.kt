/*
 * Returns the activity-scoped StageViewModel, shared by all callers in the same activity. The
 * context has to be a FragmentActivity for the cast to succeed.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

internal class ChatStageStageViewModelProvider(private val context: Context) : () -> StageViewModel {
    override fun invoke(): StageViewModel {
        return ViewModelProviders.of(context as FragmentActivity).get(StageViewModel::class.java)
    }

}
