/*
 * Adds a single url string to what ContractBase holds.
 */
package com.callaria.superclass.homework.oldexercisev1.bean;

import com.callaria.superclass.network.model.ContractBase;

public class UploadAvatarResult extends ContractBase {

    public String url;

}
