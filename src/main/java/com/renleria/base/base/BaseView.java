package com.renleria.base.base;

/**
 * Marker for the views a BaseRxPresenter is attached to.
 */
public interface BaseView {
}
