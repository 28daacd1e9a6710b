package com.callaria.superclass.gtui.widget.tabs

enum class GTUITabsAlignment {
    /**
     * Stick all TABs to the left
     */
    LEFT,

    /**
     * Evenly distribute TAB to fill the entire width of GTUITabs
     */
    AVERAGE;

    companion object {

        /**
         *Match alignment type with ordinal
         */
        fun getEnumFromOrdinal(enumOrdinal: Int): GTUITabsAlignment {
            // An unknown ordinal falls back to LEFT. For example, 1 gives AVERAGE and 5 gives
            // LEFT.
            var tabsAlignment = LEFT
            values().forEach {
                if (it.ordinal == enumOrdinal) {
                    tabsAlignment = it
                }
            }
            return tabsAlignment
        }
    }
}
