/*
 * Fragment base that attaches an injected presenter to itself and builds a fragment component on
 * demand. onCreateView lets the parent build the view, runs initView, and then attaches the
 * presenter. The presenter is destroyed in onDestroy, not onDestroyView, so when the view is
 * recreated the same presenter is attached again.
 */
package com.seldanex.kangeqiu.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.di.FragmentComponent;
import app.di.FragmentComponentImpl;

import com.renleria.base.base.BaseFragment;
import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.base.BaseView;
import com.renleria.base.dagger.module.FragmentModule;

public abstract class BasePresenterFragment<T extends BaseRxPresenter> extends BaseFragment implements BaseView {

    protected T presenter;

    private FragmentComponent fragmentComponent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView runs before the presenter is attached, so it must not rely on the presenter's
        // view being set.
        initView();
        if (presenter != null) {
            presenter.attachView(this);
        }
        return view;
    }

    protected abstract void initView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * The component of this fragment, built on first use.
     */
    public FragmentComponent getFragmentComponent() {
        // Built once on first call and reused; it needs the App component, so App.onCreate must
        // have run first.
        if (fragmentComponent == null) {
            fragmentComponent = createFragmentComponent();
        }
        return fragmentComponent;
    }

    public FragmentComponent createFragmentComponent() {
        return FragmentComponentImpl.builder()
                .setAppComponent(App.getInstance().getAppComponent())
                .setFragmentModule(new FragmentModule(this))
                .build();
    }
}
