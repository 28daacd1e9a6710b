/*
 * Exposes a singleton function object that builds the view model factory, so it can be passed
 * wherever a factory-producing lambda is expected.
 */
package com.callaria.audioplayer.ui.fragment

import androidx.lifecycle.ViewModelProvider
import com.callaria.audioplayer.repository.EmptyMusicDataRepository
import com.callaria.audioplayer.viewmodel.AudioPlayerViewModelFactory

/**
 * AudioFragment 的 audioViewModel 委托使用的默认 ViewModelProvider.Factory：
 * 空数据仓库、空列表，其余参数取默认值。
 */
internal object AudioPlayerViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    /**
     * Each call creates a new factory and a new repository.
     */
    override fun invoke(): ViewModelProvider.Factory =
        AudioPlayerViewModelFactory(EmptyMusicDataRepository(), emptyList())
}
