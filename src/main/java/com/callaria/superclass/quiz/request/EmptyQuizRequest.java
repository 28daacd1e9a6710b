/*
 * Declares a final type with no members that carries no data.
 */
package com.callaria.superclass.quiz.request;

public final class EmptyQuizRequest {

}
