/*
 * Per-item first-screen result; state is the reported flag, and None reports true.
 */
package com.callaria.superclass.ui.expose

enum class FirstExposeEnum(val state: Boolean) {
    None(true),
    FirstExpose(true),
    NotFirstExpose(false);
}
