package com.callaria.shortvideo

import com.callaria.shortvideo.statistic.VideoTracker
import com.callaria.shortvideo.uistate.PagePosition
import com.callaria.shortvideo.uistate.UpdateVideoEvent
import com.callaria.shortvideo.view.ShortVideoRV
import com.callaria.superclass.base.logger.MyLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class PagePositionCollector(
    private val fragment: ShortVideoFragment,
    private val rv: ShortVideoRV
) : FlowCollector<PagePosition> {
    override suspend fun emit(value: PagePosition) {
        onPagePosition(value)
    }

    private suspend fun onPagePosition(position: PagePosition) {
        MyLogger.d("alex", "当前position ${position.position}")

        // Reads the previous page before it is replaced below, and a smaller new position means
        // scrolling back.
        if (fragment._pagePositionStateFlow.value.position > position.position) {
            // 向下滑动 需要向前加载
            fragment.videoViewModel.preloadVideo(position.position, false)
        } else {
            fragment.videoViewModel.preloadVideo(position.position)
        }
        // The new page is stored only after the direction check has read the old one.
        fragment._pagePositionStateFlow.tryEmit(position)
        fragment.updateDetailStateFlow.update { UpdateVideoEvent(position.position) }

        fragment.videoViewModel.onPageVideoShow(position.position)
        rv.layoutManager?.run {
            val cnt = itemCount
            // Fetch more when fewer than four items remain, e.g. 10 items at position 7 gives 3; a
            // single-item list always fetches.
            if (cnt - position.position < 4 || cnt == 1) {
                fragment.videoViewModel.fetchNextMore()
            }

            MyLogger.d("alex", "曝光 滑动 ${position.position}")
            // 列表滚动中进行上报
            if (position.isNormal()) {
                fragment.videoViewModel.getVideoCardAtPosition(position.position)
                    ?.let {
                    VideoTracker.videoShow(
                        it,
                        fragment.momentPageType,
                        fragment.fromRecommend
                    )
                }
            }
        }
    }
}
