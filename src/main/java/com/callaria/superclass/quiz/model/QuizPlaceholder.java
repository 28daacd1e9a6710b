/*
 * Declares an empty final class with no members of its own, which cannot be extended.
 */
package com.callaria.superclass.quiz.model;

public final class QuizPlaceholder {
}
