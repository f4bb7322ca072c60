/*
 * Keeps the Context given to its constructor and adds no behavior to the base presenter.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;

public class ContextPresenter3 extends BaseRxPresenter {
    private Context context;

    public ContextPresenter3(Context context) {
        this.context = context;
    }
}
