package com.zenberix.live_sale.like.animation

/**
 * Like resources are looked up by asset file name, so each name must match a file under assets.
 */
interface IAnimationLayout {
    /**
     * 添加一个点赞，随机选择点赞图标
     */
    fun addFavor()

    /**
     * 添加点赞的动画资源
     * @param resName assets 中的动画文件名
     */
    fun addLikeImage(resName: String)

    /**
     * 添加点赞的动画资源列表
     * @param resNames assets 中的动画文件名列表
     */
    fun addLikeImages(vararg resNames: String)

    /**
     * 添加点赞的动画资源列表
     * @param resNames assets 中的动画文件名列表
     */
    fun addLikeImages(resNames: List<String>)
}
