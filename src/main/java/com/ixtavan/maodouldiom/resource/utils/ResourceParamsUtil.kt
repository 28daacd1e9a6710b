/*
 * Declares only an empty companion object, with no state or methods.
 */
package com.ixtavan.maodouldiom.resource.utils

class ResourceParamsUtil {
    companion object

}
