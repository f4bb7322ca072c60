package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ph.freelive.R;
import com.renleria.base.BaseCommonDialog;

/**
 * Asks whether to allow drawing over other apps (for the floating player): a title, an
 * explanation and two buttons whose texts and actions the caller sets.
 */
public class OverlayPermissionDialog extends BaseCommonDialog {

    public OverlayPermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_overlay_permission;
    }

    public void setTitleText(String title) {
        ((TextView) mView.findViewById(R.id.tv_overlay_title)).setText(title);
    }

    public void setContentText(String content) {
        ((TextView) mView.findViewById(R.id.tv_overlay_content)).setText(content);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        TextView button = mView.findViewById(R.id.tv_overlay_negative);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        TextView button = mView.findViewById(R.id.tv_overlay_positive);
        button.setText(text);
        button.setOnClickListener(listener);
    }
}
