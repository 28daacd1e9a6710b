/*
 * Declares an empty object for this package, with no members.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards

object QWordCardsCollectConstants {
}
