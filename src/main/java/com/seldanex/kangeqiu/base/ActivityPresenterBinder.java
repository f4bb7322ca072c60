/*
 * Sets an activity's protected presenter field from outside the class, for code in another
 * package.
 */
package com.seldanex.kangeqiu.base;

import com.renleria.base.base.BaseRxPresenter;

public final class ActivityPresenterBinder<T extends BaseRxPresenter> {

    public static <T extends BaseRxPresenter> void bindPresenter(BaseMVPActivity<T> activity, T presenter) {
        activity.presenter = presenter;
    }
}
