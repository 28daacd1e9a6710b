package com.ixtavan.common_library.base.viewmodel

/**
 * viewModel：封装一些基础操作
 */
interface IViewModel<T> {

    /**
     * 加载数据
     */
    fun loadData()

    /**
     * 加载更多
     */
    fun loadMore()

    /**
     * 不显示loading加载数据
     */
    fun loadDataWithoutLoading() {
    }

    /**
     * 刷新
     */
    fun refresh()

    /**
     * 加载数据
     */
    suspend fun onLoadData(): T

    /**
     * 刷新数据
     */
    suspend fun onRefresh(): T

    /**
     * 加载更多
     */
    suspend fun onLoadMore(): T

    /**
     * 初始化方法，实现了完全懒加载功能
     * 包括对Fragment的ViewPager2的支持
     */
    fun onFirstResume() {}

    /**
     * 注册当前生命周期 onStart
     */
    fun onStart() {}

    /**
     * 注册当前生命周期 onResume
     */
    fun onResume() {}

    /**
     * 注册当前生命周期 onPause
     */
    fun onPause() {}

    /**
     * 注册当前生命周期 onStop
     */
    fun onStop() {}

    /**
     * 注册当前生命周期 onDestroy
     */
    fun onDestroy() {}

    /**
     * 出现错误
     */
    fun onError() {}
}
