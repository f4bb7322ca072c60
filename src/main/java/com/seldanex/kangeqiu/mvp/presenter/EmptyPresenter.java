/*
 * Presenter with no state or behaviour beyond its base presenter class.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import com.renleria.base.base.BaseRxPresenter;

public class EmptyPresenter extends BaseRxPresenter {
    public EmptyPresenter() {

    }
}
