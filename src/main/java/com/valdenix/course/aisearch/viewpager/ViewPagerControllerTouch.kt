/*
 * Lets a holder hand out its ViewPagerControllerInterface to callers.
 */
package com.valdenix.course.aisearch.viewpager

interface ViewPagerControllerTouch {
    fun touchVPController(): ViewPagerControllerInterface
}
