/*
 * Base for centered dialogs whose content comes from a subclass layout. Construction inflates that
 * layout, sets it as the content and sizes the window to a fixed width with wrapped height. The
 * width defaults to 320 dp from getWindowWidth unless mDialogWidth is already nonzero when
 * initView runs.
 */
package com.renleria.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import com.renleria.base.helper.UIHelper;

/**
 * Dialog
 */
public abstract class BaseCommonDialog extends Dialog {

    protected View mView;
    protected int mDialogWidth;

    public BaseCommonDialog(Context context) {
        this(context, R.style.commonDialog);
    }

    public BaseCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        // initView runs inside the constructor, before subclass field initializers, so overrides
        // of getDialogLayoutId and getWindowWidth must not read subclass fields.
        initView(context);
    }

    protected abstract @LayoutRes
    int getDialogLayoutId();

    protected int getWindowWidth(Context context) {
        return UIHelper.dp2px(context, 320f);
    }

    protected void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(getDialogLayoutId(), null);
        setContentView(mView);
        if (mDialogWidth == 0) {
            mDialogWidth = getWindowWidth(context) ;
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mDialogWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Calling this after construction only stores the value; the window keeps the width applied in
     * initView.
     */
    protected void setDialogWidth(int width) {
        this.mDialogWidth = width;
    }
}
