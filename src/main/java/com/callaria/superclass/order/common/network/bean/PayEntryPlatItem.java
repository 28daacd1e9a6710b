/*
 * One payment platform entry: a numeric id comparable with the PLAT_ID_ constants, plus
 * description and name text.
 */
package com.callaria.superclass.order.common.network.bean;

import java.io.Serializable;

public class PayEntryPlatItem implements Serializable {

    public static final int PLAT_ID_ALI_PAY = 1;
    public static final int PLAT_ID_WX_PAY = 2;
    public static final int PLAT_ID_YE_PAY = 4;

    private static final long serialVersionUID = -2052968585044126831L;
    private int plat_id;
    private String plat_des;
    private String plat_name;

    public int getPlatId() {
        return plat_id;
    }

    /**
     * Returns plat_des, the description text.
     */
    public String getPlayDescription() {
        return plat_des;
    }

    /**
     * Sets only the id and the description. plat_name stays null.
     */
    public PayEntryPlatItem(final int id, final String description) {
        plat_id = id;
        plat_des = description;
    }

    /**
     * Declaring the two-argument constructor removes the implicit default one, so this no-argument
     * constructor is written out.
     */
    public PayEntryPlatItem() {
    }
}
