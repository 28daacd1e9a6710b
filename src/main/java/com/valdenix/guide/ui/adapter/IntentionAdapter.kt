/*
 * Lists Subject items as intention rows and lets each row's close button remove its subject, which
 * it reads from the tag that IntentionHolder.bind stores on that button under R.id.adapter_data.
 */
package com.valdenix.guide.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdenix.subject.R
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.databinding.ItemIntentionBinding
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder

/**
 * 你的意向
 */
class IntentionAdapter(val context: Context) :
    BaseRecyclerViewAdapter<Subject>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Subject> {
        val binding = ItemIntentionBinding.inflate(LayoutInflater.from(context),
            parent,
            false)
        // The listener is attached once per created holder, so it reads the row's current subject
        // from the tag at click time; a missing tag does nothing.
        binding.close.setOnClickListener { view ->
            view.getTag(R.id.adapter_data)?.let { tag ->
                // The last remaining intention cannot be removed
                val subject = if (itemCount == 1) {
                    // The toast is shown centred and this branch yields null, so no removal
                    // follows.
                    ToastManager.getInstance().showToast(context, context.getString(R.string.intention_only_one_toast), Gravity.CENTER)
                    null
                } else {
                    tag as Subject
                }
                subject?.let { removeItem(it, -1) }
            }
        }
        return IntentionHolder(binding)
    }
}
