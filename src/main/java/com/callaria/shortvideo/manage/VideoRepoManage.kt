/*
 * Keeps one ShortVideoRepo per source string, created on first request and reused after that, and
 * drops them all when a SignOutEvent arrives through EventBus.
 */
package com.callaria.shortvideo.manage

import com.callaria.shortvideo.repo.ShortVideoRepo
import com.callaria.superclass.router.event.SignOutEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object VideoRepoManage {
    private val repoMap = mutableMapOf<String, ShortVideoRepo>()

    init {
        // Registration runs on first access of this object, so sign-outs posted before then never
        // clear anything.
        EventBus.getDefault().register(this)
    }

    fun getVideoRepo(source: String): ShortVideoRepo {
        return repoMap.getOrPut(source) {
            ShortVideoRepo()
        }
    }

    fun clearRepo() {
        repoMap.clear()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent) {
        // POSTING runs this on the poster's thread, while the map itself is unsynchronized.
        clearRepo()
    }
}
