/*
 * Base popup that inflates the subclass layout and installs it as its content, keeping the context
 * and root view for subclasses.
 */
package com.renleria.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;
    protected View mLayout;

    public BasePopupWindow(Context context) {
        super(context);
        initView(context);
    }

    protected abstract @LayoutRes
    int getLayoutId();

    protected void initView(Context context) {
        mContext = context;
        // This runs from the constructor, so getLayoutId must not depend on subclass fields.
        mLayout = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(mLayout);
    }
}
