package com.baijiahulian.common.network.model;

/**
 * Marks a class the network layer may parse an answer into.
 */
public interface IBaseModel {
}
