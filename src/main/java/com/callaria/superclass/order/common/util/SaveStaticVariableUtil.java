/*
 * Holds one mutable string-to-string map shared process-wide through a public static field.
 */
package com.callaria.superclass.order.common.util;

import java.util.HashMap;

public class SaveStaticVariableUtil {
    public static HashMap<String, String> hashMap = new HashMap<>();
}
