/*
 * An empty final class with no members, holding no state or behaviour.
 */
package com.callaria.superclass.quiz;

public final class QuizPlaceholder {
}
