/*
 * Flag holder whose flag starts false and has no setter here.
 */
package com.callaria.superclass.bean;

public class ExerciseEverdayAddCoin {
    private boolean isAddCoin = false;

    public boolean isAddCoin() {
        return this.isAddCoin;
    }
}
