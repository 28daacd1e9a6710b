/*
 * Holds a 32-entry table of report message names, filled in a static block with each code's
 * decimal string, so code 5 is named "5".
 */
package com.ixtavan.dov.data;

/**
 * native层上报消息码对应的名称，{@link MediaData#report(int, int, int, String)} 以其作为上报键。
 * 各码的名称在本构建中没有来源，因此以消息码本身作为名称。
 */
public class ConstValue {
    /** 可上报的消息码个数 */
    private static final int REPORT_MESSAGE_COUNT = 32;

    public static final String[] report_message = new String[REPORT_MESSAGE_COUNT];

    static {
        for (int i = 0; i < REPORT_MESSAGE_COUNT; i++) {
            report_message[i] = String.valueOf(i);
        }
    }
}
