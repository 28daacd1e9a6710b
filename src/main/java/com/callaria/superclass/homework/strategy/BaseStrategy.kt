/*
 * Declares the contract for building a Fragment from one data item and optional parameters.
 */
package com.callaria.superclass.homework.strategy

import androidx.fragment.app.Fragment
import java.util.HashMap

abstract class BaseStrategy<T> {
    abstract fun generateInstance(data: T, params: HashMap<String, Any>?): Fragment
}
