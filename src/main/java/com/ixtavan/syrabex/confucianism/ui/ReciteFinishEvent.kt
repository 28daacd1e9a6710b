/*
 * Holds a mutable, nullable picture book id and a non-null integer score.
 */
package com.ixtavan.syrabex.confucianism.ui

class ReciteFinishEvent(var picBookId: Int?, var score: Int)
