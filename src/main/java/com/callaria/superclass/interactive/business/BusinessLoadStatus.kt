/*
 * Page load outcomes, each carrying an integer code from 0 to 2.
 */
package com.callaria.superclass.interactive.business

enum class BusinessLoadStatus(val status: Int) {
    LoadSuccess(0),
    LoadError(1),
    LoadTimeOut(2)
}
