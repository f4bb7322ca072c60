/*
 * Base fragment that inflates and binds its layout in onCreateView, then runs the subclass init
 * hook once the host activity is created. Immersion bar styling is off by default. Visibility and
 * resume events are forwarded to SensorsDataAutoTrackHelper, and toasts go through the host
 * activity.
 */
package com.renleria.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renleria.base.helper.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import e.e.a.d_2;
import e.e.a.e_2;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    protected View mLayout;
    protected d_2 mLogger;
    protected Unbinder unbinder;

    protected abstract @LayoutRes
    int getLayout();

    protected abstract void init();

    /**
     * This is off by default, unlike BaseActivity; subclasses that enable it must also override
     * the empty initImmersionBar.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void initImmersionBar() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLogger = e_2.k(this.getClass().getSimpleName()).t();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mLayout = inflater.inflate(getLayout(), container, false);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) getActivity();
        unbinder = ButterKnife.bind(this, mLayout);
        return mLayout;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs after onCreateView, so mLayout, mActivity and the bound views are ready.
        init();
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Both toast overloads use mActivity, which is set only in onCreateView.
     */
    protected void toast(String text) {
        ToastHelper.showShort(mActivity, text);
    }

    protected void toast(@StringRes int text) {
        ToastHelper.showShort(mActivity, getString(text));
    }
}
