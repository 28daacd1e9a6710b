package com.baijiahulian.live.ui.teamwork.util

/**
 * 页面入口类型枚举
 * 定义应用中不同功能视图的入口类型
 */
enum class EnterViewType(val type: Int) {
    /** 
     * 直播间界面
     */
    LIVE_ROOM_VIEW(1),
    
    TEAMWORK_VIEW(2),
    
    GROUPING_VIEW(3),
    
    TRANSPORT_VIEW(4);

    /**
     * 获取类型值
     * 返回枚举项对应的 Int 值
     * 
     * @return 类型的 Int 值
     */
    fun getValue(): Int = type

    /**
     * fromType maps any unknown value, such as 0 or 5, to LIVE_ROOM_VIEW, so invalid input never
     * throws.
     */
    companion object {
        /**
         * 根据Int值获取对应的枚举类型
         * 将 Int 值映射到对应的枚举项，如果值不匹配则返回默认值 LIVE_ROOM_VIEW
         * 
         * @param type 类型的Int值
         * @return 对应的枚举项
         */
        fun fromType(type: Int): EnterViewType {
            // 根据Int值匹配对应的枚举项
            return when (type) {
                // These literals repeat the constructor values, so a new entry needs a matching
                // branch here.
                1 -> LIVE_ROOM_VIEW
                2 -> TEAMWORK_VIEW
                3 -> GROUPING_VIEW
                4 -> TRANSPORT_VIEW
                else -> LIVE_ROOM_VIEW  // 默认返回直播间界面
            }
        }
    }
}
