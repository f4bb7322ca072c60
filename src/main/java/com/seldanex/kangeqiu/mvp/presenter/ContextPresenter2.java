/*
 * Holds the Context passed at construction in a presenter that adds no requests or view calls of
 * its own.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;

import com.renleria.base.base.BaseRxPresenter;

public class ContextPresenter2 extends BaseRxPresenter {
    private Context context;

    public ContextPresenter2(Context context){
        this.context = context;
    }
}
