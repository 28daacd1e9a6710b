/*
 * Concrete homepage differ that adds nothing of its own, so it keeps every default from
 * NewHomeBaseDiffer.
 */
package com.valdenix.course.logic

class NewHomeDifferImpl : NewHomeBaseDiffer() {

}
