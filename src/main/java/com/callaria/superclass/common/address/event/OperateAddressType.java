package com.callaria.superclass.common.address.event;

/**
 * What was done to an address in the address list before it was handed back.
 */
public enum OperateAddressType {
    ADD,
    UPDATE,
    DELETE,
    SET_DEFAULT
}
