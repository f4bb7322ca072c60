/*
 * General-purpose dialog with a title, a message and up to two buttons whose text and listeners
 * the caller sets. initView binds the views and wires cancel to dismiss, so the setters, which
 * read viewHolder, must run after it.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.base.BaseCommonDialog;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GeneralDialog extends BaseCommonDialog {
    public GeneralDialog(Context context) {
        super(context);
    }

    private ViewHolder viewHolder;
    public void setContent(String content) {
        viewHolder.content.setText(content);
    }

    /**
     * Setting a listener here replaces the dismiss handler from initView. A caller's cancel
     * listener must therefore dismiss the dialog itself if the dialog should close.
     */
    public void setCancelButton(String btn, View.OnClickListener listener) {
        viewHolder.cancel.setText(btn);
        viewHolder.cancel.setVisibility(View.VISIBLE);
        viewHolder.cancel.setOnClickListener(listener);
    }

    /**
     * The title and sure button are made visible only when their setters run; their starting
     * visibility comes from the layout.
     */
    public void setDialogTitle(String s) {
        viewHolder.title.setText(s);
        viewHolder.title.setVisibility(View.VISIBLE);
    }
    public void setSureButton(String btn, View.OnClickListener listener) {
        viewHolder.sure.setText(btn);
        viewHolder.sure.setVisibility(View.VISIBLE);
        viewHolder.sure.setOnClickListener(listener);
    }
    private int dialogType;
    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.layout_general_dialog;
    }

    @Override
    protected void initView(Context context) {
        setDialogWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.initView(context);
        viewHolder = new ViewHolder(mView);
        // By default the dialog closes on back, on an outside touch, or through the cancel button.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        viewHolder.cancel.setOnClickListener(this::onCancelClick);
    }

    public class ViewHolder {
        @BindView(R.id.tv_general_dialog_title)
        TextView title;
        @BindView(R.id.tv_general_dialog_content)
        TextView content;
        @BindView(R.id.tv_general_dialog_cancel)
        TextView cancel;
        @BindView(R.id.tv_general_dialog_sure)
        TextView sure;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Tracks the click with Sensors Data, then dismisses. It is used only until setCancelButton
     * installs another listener.
     */
    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
