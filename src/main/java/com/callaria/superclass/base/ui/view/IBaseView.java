package com.callaria.superclass.base.ui.view;

/**
 * The view side of the MVP pages (BasePresenter.reference): each page's view interface extends it
 * with its callbacks, the presenter casts the view back to it.
 */
public interface IBaseView {
}
