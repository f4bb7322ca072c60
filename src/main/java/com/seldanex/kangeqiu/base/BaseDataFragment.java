/*
 * Presenter fragment base that adds an abstract public initData hook.
 */
package com.seldanex.kangeqiu.base;

import com.renleria.base.base.BaseRxPresenter;

public abstract class BaseDataFragment<T extends BaseRxPresenter> extends BasePresenterFragment<T> {

    public abstract void initData();
}
