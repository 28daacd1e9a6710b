/*
 * Holds a URL, a download URL and request headers, empty by default.
 */
package com.callaria.noah.prefetch

data class PrefetchRequest(val url: String, // metaUrl
                           val downloadUrl:String,
                           val heads: Map<String, String> = LinkedHashMap()) {
}
