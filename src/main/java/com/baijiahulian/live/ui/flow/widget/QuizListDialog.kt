/*
 * Shows a dialog listing each quiz with its answer status, and lets the user reopen a quiz that is
 * not answered yet. onViewCreated sets up the list adapter and starts one status fetch in
 * lifecycleScope, which then fills the adapter or shows the empty label. A click sends the quiz
 * payload through the classroom bridge, reports the supplement and closes the dialog. The binding
 * exists only from getDisplayView until onDestroyView, so every view access is null-safe.
 */
package com.baijiahulian.live.ui.flow.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.baijiahulian.live.ui.databinding.LayoutQuizListBinding
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.logic.model.QuizListItem
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog
import com.zenberix.livecore.models.LPJsonModel
import kotlinx.coroutines.launch

class QuizListDialog : BaseMenuDialog() {
    /**
     * Both view models come from the host activity and share state with the room screen, so the
     * dialog must be shown from a FragmentActivity or the cast fails.
     */
    private val roomViewModel: LiveRoomViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
    }
    private val roomInteractiveViewModel: LiveRoomInteractiveViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(LiveRoomInteractiveViewModel::class.java)
    }

    private var binding: LayoutQuizListBinding? = null

    private var quizListAdapter: QuizListAdapter? = null

    override fun getDisplayView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = LayoutQuizListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the binding gone, a fetch that finishes after the view is destroyed skips its view
        // updates.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.quizRv?.layoutManager = LinearLayoutManager(view.context)
        binding?.quizRv?.addItemDecoration(QuizItemDecoration())
        val quizListAdapter = QuizListAdapter()
        this.quizListAdapter = quizListAdapter
        // Clicks on answered items do nothing and leave the dialog open.
        quizListAdapter.onItemClickListener = { quizListItem: QuizListItem, position, holder ->
            if (!quizListItem.isAnswered()) {
                val quizJson =
                    roomInteractiveViewModel.quizOperation.findQuizJson(quizListItem)
                if (quizJson != null) {
                    // The payload is wrapped as a cached outgoing signal before the bridge
                    // forwards it, and the supplement report is sent only when a payload was
                    // found.
                    LPJsonModel().run {
                        isCache = true
                        data = quizJson
                        outSignal = true
                        roomViewModel.mClassRoomBridge?.iFrameOperation(this)
                    }
                    roomInteractiveViewModel.quizOperation.reportSupplementQuiz(quizListItem)
                }
                // The dialog closes even when no payload was found.
                dismissAllowingStateLoss()
            }
        }
        binding?.quizRv?.adapter = quizListAdapter
        lifecycleScope.launch {
            // When safeCatchAction is off, a fetch exception is not caught here; when it is on,
            // the failure is tracked and handled like an empty result.
            val status = if (!LiveInjectControl.safeCatchAction) {
                roomInteractiveViewModel.quizOperation.fetchAllQuizStatusList()
            } else {
                try {
                    roomInteractiveViewModel.quizOperation.fetchAllQuizStatusList()
                } catch (e: Exception) {
                    trackFlow("fetchAllQuizStatusList exception")
                    null
                }
            }
            val data = status?.questionList
            // A null status, a null list and an empty list all show the empty label.
            if (data.isNullOrEmpty()) {
                binding?.quizListEmptyTv?.visibility = View.VISIBLE
            } else {
                binding?.quizListEmptyTv?.visibility = View.GONE
                quizListAdapter.notifyDataChange(data)
            }
        }
    }

}
