/*
 * An event that can carry the entity number of a material; the presenter posts it using the
 * no-argument constructor.
 */
package com.callaria.superclass.live.material;

import com.callaria.superclass.base.BaseEvent;

public class UpdatePlayMaterialEvent extends BaseEvent {
    public String mMaterialEntityNumber;

    public void setMaterialNumber(String entityNumber) {
        this.mMaterialEntityNumber = entityNumber;
    }

    public UpdatePlayMaterialEvent(String entityNumber) {
        this.mMaterialEntityNumber = entityNumber;
    }

    public UpdatePlayMaterialEvent() {
    }
}
