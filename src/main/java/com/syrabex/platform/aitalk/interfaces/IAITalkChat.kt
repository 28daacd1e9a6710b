/*
 * Chat display contract for user text, virtual-person text and images, plus gender, avatar and an
 * image-tap listener. Text calls default isEnd to true, while image calls must pass it.
 */
package com.syrabex.platform.aitalk.interfaces

interface IAITalkChat {

    /**
     * 添加用户消息
     */
    fun addUserMessage(message: String, isEnd: Boolean = true)

    /**
     * 接收数虚拟人返回
     */
    fun addVirtualManMessage(message: String, isEnd: Boolean = true)

    /**
     * 接收虚拟人的图片
     */
    fun addVirtualManImg(imgUrl: String, isEnd: Boolean)

    /**
     * 设置性别
     */
    fun setGender(gender: Int?, npcAvatar: String)

    /**
     * 点击图片
     */
    fun setOnImageClickListener(listener: (view: String) -> Unit)

}
