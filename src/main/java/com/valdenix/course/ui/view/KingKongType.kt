/*
 * Declares three constants with no data or behavior attached.
 */
package com.valdenix.course.ui.view

enum class KingKongType {
    Single,
    LimitMaxCOLUMN,
    Average
}
