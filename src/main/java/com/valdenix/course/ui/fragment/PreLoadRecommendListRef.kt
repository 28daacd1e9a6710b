/*
 * Binds onPreLoadRecommendList to a receiver as a no-argument callback; invoking it casts the
 * receiver to SubjectFragment, which throws if the receiver is anything else.
 */
package com.valdenix.course.ui.fragment

internal class PreLoadRecommendListRef(receiver: Any) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    SubjectFragment::class.java,
    "onPreLoadRecommendList",
    "onPreLoadRecommendList()V",
    0
), () -> Unit {
    override fun invoke() {
        (this.receiver as SubjectFragment).onPreLoadRecommendList()
    }
}
