/*
 * Keeps the Context passed at construction and adds nothing else to its BaseRxPresenter base.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;

public class ContextPresenter extends BaseRxPresenter {

    private Context context;

    public ContextPresenter(Context context) {
        this.context = context;

    }

}
