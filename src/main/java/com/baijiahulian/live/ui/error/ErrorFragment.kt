/*
 * Builds the error page from the Bundle that newInstance fills, then wires back to the activity
 * and retry to the router listener. The suggestion is read only once, in onCreateView. A listener
 * set after the view exists still handles retry, but it never shows a suggestion.
 */
package com.baijiahulian.live.ui.error

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.databinding.FragmentErrorBinding

/**
 * The room's error page: a title, the error, the room's support suggestion, back (leaves the room) and retry.
 * Retry re-enters the room for handle ways 0 and 1 and does nothing for others, as [TeamErrorLayout] does.
 */
class ErrorFragment : Fragment() {

    companion object {
        const val TAG = "ErrorFragment"

        @JvmStatic
        fun newInstance(title: String?, content: String?, handleWay: Int): ErrorFragment =
            ErrorFragment().apply {
                // These keys must match the ones onCreateView reads. A null title or content is
                // stored as it is and shows as empty text.
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                    putInt("handle_way", handleWay)
                }
            }
    }

    /**
     * This is not kept in the arguments, so a fragment the system recreates has no listener until
     * setRouterListener is called again.
     */
    private var routerListener: LiveRoomRouterListener? = null

    fun setRouterListener(listener: LiveRoomRouterListener?) {
        routerListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentErrorBinding.inflate(inflater, container, false)
        // -1 is used when the arguments or the key are missing. It falls to the else branch, so
        // retry then goes to doHandleErrorNothing.
        val handleWay = arguments?.getInt("handle_way", -1) ?: -1
        binding.fragmentErrorTitle.text = arguments?.getString("title")
        binding.fragmentErrorReason.text = arguments?.getString("content")
        val suggestion = routerListener?.liveRoom?.roomInfoData?.customerSupportDefaultExceptionMessage
        // TextUtils.isEmpty treats null and "" alike, so a missing listener, room, room info or
        // message all hide the suggestion row.
        if (TextUtils.isEmpty(suggestion)) {
            binding.fragmentErrorSuggestion.visibility = View.GONE
        } else {
            binding.fragmentErrorSuggestion.visibility = View.VISIBLE
            binding.fragmentErrorSuggestion.text = suggestion
        }
        binding.fragmentErrorBack.setOnClickListener { activity?.finish() }
        binding.fragmentErrorRetry.setOnClickListener {
            when (handleWay) {
                // handleWay is captured when the view is built. For example, 1 re-enters the room
                // and 2 goes to doHandleErrorNothing. Without a listener, either case does
                // nothing.
                0, 1 -> routerListener?.doReEnterRoom()
                else -> routerListener?.doHandleErrorNothing()
            }
        }
        return binding.root
    }
}
