/*
 * Caches the user phone and fetched categories so that later fetches can skip the network.
 */
package com.valravia.android.zenberix.common.menu.more.feedback

class FeedbackDataHolder(val userPhone: String, val categoryList: List<IFirstCategory>)
