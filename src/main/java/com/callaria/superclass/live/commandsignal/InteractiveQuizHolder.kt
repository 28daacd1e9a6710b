/*
 * Process-wide singleton that holds a shared, insertion-ordered set of quiz strings.
 */
package com.callaria.superclass.live.commandsignal

object InteractiveQuizHolder {

    val quizRecordSet: MutableSet<String> = LinkedHashSet()

}
