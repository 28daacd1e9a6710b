/*
 * Serializable holder of a single follow flag, which can only be read through isFollow.
 */
package com.zenberix.live_sale.data;

import java.io.Serializable;

public class CareStatus implements Serializable {
    private boolean isFollow;
    public boolean isFollow(){
        return isFollow;
    }
}
