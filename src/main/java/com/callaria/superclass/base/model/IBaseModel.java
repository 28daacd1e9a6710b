package com.callaria.superclass.base.model;

/**
 * The model side of the MVP pages (BasePresenter.iBaseModel): each page's model does its own
 * requests, the presenter casts it back to its class.
 */
public interface IBaseModel {
}
