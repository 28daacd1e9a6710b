/*
 * Reports one API event by putting the URL path, status and error text into a small map, writing
 * it to the warning log under the "api" tag, and sending the same map as a performance event.
 */
package com.callaria.superclass.network

import android.net.Uri
import android.text.TextUtils
import com.callaria.gtlog.GTLog
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import java.util.HashMap

/**
 * Network event log
 */
internal class NetworkEventLog {
    companion object {
        fun log(path: String?, status: Int?, message: String?) {
            var request = HashMap<String, String>(4)
            // The path key is left out for a null or empty path; for a full URL only its path part
            // is kept, without the query.
            if (!TextUtils.isEmpty(path)) {
                val uri = Uri.parse(path)
                val uriPath = uri?.path ?: ""
                request["path"] = uriPath
            }
            // A null status is recorded as the text "null", since toString is called on the
            // nullable Int.
            request["status"] = status.toString()
            request["error_info"] = message ?: ""
            GTLog.w("api", request.toString())
            HubbleStatisticsUtils.onEventPerformanceSafe(
                    Env.getApplication(),
                    "4059860793845760",
                    request
            )

        }
    }
}
