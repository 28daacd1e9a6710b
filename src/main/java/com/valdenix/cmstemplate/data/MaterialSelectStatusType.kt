/*
 * Enumerates selection and download states for a material item.
 */
package com.valdenix.cmstemplate.data

enum class MaterialSelectStatusType {
    UNKNOWN,
    UNSELECT,
    SELECT,
    DOWNLOADED,
    DOWNLOADING,
    DISABLE,
    PENDING,
    FAILED,
    PAUSED;
}
