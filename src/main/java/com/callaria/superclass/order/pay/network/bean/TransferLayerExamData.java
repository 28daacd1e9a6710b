/*
 * Plain holder of four public fields; hasExamChance starts false.
 */
package com.callaria.superclass.order.pay.network.bean;

public class TransferLayerExamData {
    public String clazzNumber;
    public boolean hasExamChance;
    public String examNumber;
    public String clazzSuggestion;
}
