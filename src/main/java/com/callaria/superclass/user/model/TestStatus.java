/*
 * Test states, where QuestionInfo.getType treats Init apart from Submit and Finished.
 */
package com.callaria.superclass.user.model;

public enum TestStatus {

    Init,
    Submit,
    Finished
}
