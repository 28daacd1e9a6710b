/*
 * Holds one mutable, nullable picture book id and has no behavior.
 */
package com.ixtavan.syrabex.confucianism.ui

class ReadFinishEvent(var picBookId: Int?)
