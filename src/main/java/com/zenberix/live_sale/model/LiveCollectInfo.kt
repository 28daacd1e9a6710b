/*
 * A record read from JSON with five string fields. Each field is nullable and defaults to empty,
 * so readers must handle both null and empty values.
 */
package com.zenberix.live_sale.model

import com.google.gson.annotations.SerializedName

data class LiveCollectInfo(@SerializedName("liveCollectId") var liveCollectId: String? = "",
                           @SerializedName("liveCollectName") var liveCollectName: String? = "",
                           @SerializedName("liveCollectIcon") var liveCollectIcon: String? = "",
                           @SerializedName("officialAccountId") var officialAccountId: String? = "",
                           @SerializedName("officialAccountUrl") var officialAccountUrl: String? = ""
)
