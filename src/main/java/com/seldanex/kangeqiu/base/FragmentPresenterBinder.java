/*
 * Sets a fragment's protected presenter field from outside the class, for code in another package.
 */
package com.seldanex.kangeqiu.base;

import com.renleria.base.base.BaseRxPresenter;

public final class FragmentPresenterBinder<T extends BaseRxPresenter> {

    public static <T extends BaseRxPresenter> void bindPresenter(BasePresenterFragment<T> fragment, T presenter) {
        fragment.presenter = presenter;
    }
}
