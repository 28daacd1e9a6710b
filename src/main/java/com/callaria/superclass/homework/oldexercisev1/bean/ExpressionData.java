/*
 * Supplies forty fixed emoticon strings in two shapes: a static flat array, handed out as a copy,
 * and a per-instance list of ten pages of four, built by the constructor. The pages repeat the
 * flat array in the same order, so flat index i sits on page i / 4 at slot i % 4; for example,
 * index 9 is page 2, slot 1. The two shapes are separate literals, so a change to one is not
 * reflected in the other.
 */
package com.callaria.superclass.homework.oldexercisev1.bean;

import java.util.ArrayList;
import java.util.List;

public class ExpressionData {

    private static final String[] myData = {
            "(~￣△￣)~",
            "(°∀°)ﾉ",
            "(￣3￣)",
            "╮(￣▽￣)╭",
            "( ´_ゝ｀)",
            "(ﾟДﾟ≡ﾟдﾟ)!?",
            "Σ(ﾟдﾟ;)",
            "Σ( ￣□￣||)",
            "ε=ε=(ノ≧∇≦)ノ",
            "(●￣(ｴ)￣●)",
            "(´；ω；`)",
            "(｡･ω･｡)",
            "(￣ε(#￣) Σ",
            "(´･_･`)",
            "（￣へ￣）",
            "ヽ(`Д´)ﾉ",
            "(╯°口°)╯(┴—┴",
            "(๑‾ ∀ ‾๑)",
            "_(:3」∠)_",
            "(*・ω・)✄`ひˊ",
            "٩۹(๑•̀ω•́ ๑)۶",
            "(๑⁼̴̀д⁼̴́๑)",
            "(ಥ_ಥ)",
            "๑乛ｖ乛๑",
            "(*≧▽≦)",
            "(っ˘̩╭╮˘̩)っ",
            "눈_눈",
            "( ´ ▽｀).。ｏ♡",
            "✧*｡٩(ˊᗜˋ*)و✧*",
            "(⁄ ⁄•⁄ω⁄•⁄ ⁄)",
            "(¦4[▓▓]",
            "ԅ(*罒▽罒*ԅ)",
            "(╯'-')`︵┻━┻",
            "ლ(´ڡ`ლ)",
            "( •̀. ̫ •́ )✧",
            "╮(￣⊿￣\")╭",
            "(╯>д<)╯⁽˙³˙⁾",
            "╭( ′• o •′ )╭☞",
            "(๑`ڡ`)╭～ ♡",
            "(*/ω＼*)"
    };

    /**
     * Filled only by setValues from the constructor; each element is a four-entry array.
     */
    private List<String[]> expressionList = new ArrayList();

    public ExpressionData() {
        // Runs during construction, so all ten pages are present when the constructor returns.
        setValues();
    }

    public static String[] getExpressionData() {
        // Shallow copy, so callers may overwrite or reorder slots without changing myData; the
        // strings themselves are immutable.
        return myData.clone();
    }

    /**
     * Appends pages in order; a second call would add a duplicate set of ten, and only the
     * constructor calls it.
     */
    private void setValues() {
        String[] expression1 = {
                "(~￣△￣)~",
                "(°∀°)ﾉ",
                "(￣3￣)",
                "╮(￣▽￣)╭"
        };
        expressionList.add(expression1);

        String[] expression2 = {
                "( ´_ゝ｀)",
                "(ﾟДﾟ≡ﾟдﾟ)!?",
                "Σ(ﾟдﾟ;)",
                "Σ( ￣□￣||)"
        };
        expressionList.add(expression2);

        String[] expression3 = {
                "ε=ε=(ノ≧∇≦)ノ",
                "(●￣(ｴ)￣●)",
                "(´；ω；`)",
                "(｡･ω･｡)"
        };
        expressionList.add(expression3);

        String[] expression4 = {
                "(￣ε(#￣) Σ",
                "(´･_･`)",
                "（￣へ￣）",
                "ヽ(`Д´)ﾉ"
        };
        expressionList.add(expression4);

        String[] expression5 = {
                "(╯°口°)╯(┴—┴",
                "(๑‾ ∀ ‾๑)",
                "_(:3」∠)_",
                "(*・ω・)✄`ひˊ"
        };
        expressionList.add(expression5);

        String[] expression6 = {
                "٩۹(๑•̀ω•́ ๑)۶",
                "(๑⁼̴̀д⁼̴́๑)",
                "(ಥ_ಥ)",
                "๑乛ｖ乛๑"
        };
        expressionList.add(expression6);

        String[] expression7 = {
                "(*≧▽≦)",
                "(っ˘̩╭╮˘̩)っ",
                "눈_눈",
                "( ´ ▽｀).。ｏ♡"
        };
        expressionList.add(expression7);

        String[] expression8 = {
                "✧*｡٩(ˊᗜˋ*)و✧*",
                "(⁄ ⁄•⁄ω⁄•⁄ ⁄)",
                "(¦4[▓▓]",
                "ԅ(*罒▽罒*ԅ)"
        };
        expressionList.add(expression8);

        String[] expression9 = {
                "(╯'-')`︵┻━┻",
                "ლ(´ڡ`ლ)",
                "( •̀. ̫ •́ )✧",
                "╮(￣⊿￣\")╭"
        };
        expressionList.add(expression9);

        String[] expression10 = {
                "(╯>д<)╯⁽˙³˙⁾",
                "╭( ′• o •′ )╭☞",
                "(๑`ڡ`)╭～ ♡",
                "(*/ω＼*)"
        };
        expressionList.add(expression10);
    }

    public List<String[]> getExpressionList() {
        // Returns the live list rather than a copy, so a caller's changes alter this instance's
        // pages, unlike getExpressionData.
        return expressionList;
    }

}
