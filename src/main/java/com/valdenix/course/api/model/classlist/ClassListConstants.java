/*
 * Empty holder class for class-list constants; it declares no members.
 */
package com.valdenix.course.api.model.classlist;

public final class ClassListConstants {
}
