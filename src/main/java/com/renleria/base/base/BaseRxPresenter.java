package com.renleria.base.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import e.e.a.d_2;
import e.e.a.e_2;

public abstract class BaseRxPresenter<V> {

    protected V mView;
    protected d_2 mLogger;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseRxPresenter() {
        mLogger = e_2.k(this.getClass().getSimpleName()).t();
    }

    public V getView() {
        return mView;
    }

    public void attachView(V view) {
        mView = view;
    }

    /**
     * Everything registered through addSubscribe is disposed here, and mView is dropped, so a
     * callback that was not registered must check mView itself.
     */
    public void destroy() {
        mCompositeDisposable.clear();
        mView = null;
    }

    public void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
