/*
 * Reports a failure that happened while gathering device info. The original throwable goes to
 * crash reporting unless it is an OutOfMemoryError. A second report then wraps it with a size
 * summary of the info map: one "key=len," entry per key, where len is a List's or Map's element
 * count, a String's length, or 0 otherwise. For example, {"model":"abc","apps":[a,b]} gives
 * "model=3,apps=2," in map order, plus "wifi list = n" when a wifiManager map is present.
 */
package com.valravia.hubble.sdk.mananger;

import com.valravia.hubble.sdk.utils.BuglyUtil;

import java.util.List;
import java.util.Map;

public class DeviceInfoExceptionHandler {

    public static void report(Map<String, Object> deviceInfo, Throwable e) {
        if (!(e instanceof OutOfMemoryError)) {
            BuglyUtil.postExceptionReport(e);
        }
        StringBuilder errorInfo = new StringBuilder();
        int size = 0;
        // Any failure while summarizing, such as a null map or a missing scanResults list, is
        // swallowed so the report still goes out with whatever text was built.
        try {
            if ((size = deviceInfo.size()) > 0) {
                for (Map.Entry<String, Object> entry : deviceInfo.entrySet()) {
                    int len = 0;
                    Object value = entry.getValue();
                    if (value instanceof List) {
                        len = ((List) value).size();
                    } else if (value instanceof Map) {
                        len = ((Map) value).size();
                    } else if (value instanceof String) {
                        len = ((String) value).length();
                    }
                    errorInfo.append(entry.getKey()).append("=").append(String.valueOf(len)).append(",");
                }
                if (deviceInfo.get("wifiManager") instanceof Map) {
                    List wifiList = (List) ((Map) deviceInfo.get("wifiManager")).get("scanResults");
                    errorInfo.append("wifi list = ").append(wifiList.size());
                }
            }
        } catch (Throwable ee) {
            // report with whatever was collected so far
        }
        try {
            DeviceInfoOOMException de = new DeviceInfoOOMException(errorInfo.toString(), e);
            BuglyUtil.postExceptionReport(de);
        } catch (OutOfMemoryError err) {
            DeviceInfoOOMException de = new DeviceInfoOOMException("errorInfo throws OOM size: " + size, e);
            BuglyUtil.postExceptionReport(de);
        }
    }

    static class DeviceInfoOOMException extends RuntimeException {
        DeviceInfoOOMException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
