/*
 * Dialog asking the user to upgrade the app, which can switch from a prompt with cancel and
 * confirm buttons to a download progress view. initView binds the holder, keeps the dialog
 * cancelable by back and by touching outside, and makes cancel dismiss by default. Callers set the
 * text and replace either button's action through the show*Button methods. Once downloading, they
 * call showProgress and then feed setProgress updates.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.base.BaseCommonDialog;
import com.seldanex.kangeqiu.bean.Upgrade;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AppUpgradeDialog extends BaseCommonDialog {

  private Upgrade upgrade;
  private ViewHolder viewHolder;

  public class ViewHolder {

    @BindView(R.id.tv_common_dialog_content)
    TextView content;
    @BindView(R.id.tv_common_dialog_cancel)
    TextView cancel;
    @BindView(R.id.tv_common_dialog_sure)
    TextView sure;
    @BindView(R.id.pb_upgrade_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_upgrade_progress)
    TextView mProgress;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  @SensorsDataInstrumented
  private void onCancelClick(View view) {
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    dismiss();
  }

  public AppUpgradeDialog(Context context, Upgrade upgrade) {
    super(context);
    this.upgrade = upgrade;
  }

  @Override
  protected int getDialogLayoutId() {
    return R.layout.layout_app_upgrade_dialog;
  }

  @Override
  protected void initView(Context context) {
    setDialogWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    super.initView(context);
    viewHolder = new ViewHolder(mView);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    // This is only the default; showCancelButton replaces this listener, so a custom cancel
    // listener has to dismiss the dialog itself if that is wanted.
    viewHolder.cancel.setOnClickListener(v -> onCancelClick(v));
  }

  public void showCancelButton(String text, View.OnClickListener listener) {
    viewHolder.cancel.setText(text);
    viewHolder.cancel.setVisibility(View.VISIBLE);
    viewHolder.cancel.setOnClickListener(listener);
  }

  public void hideCancelButton() {
    viewHolder.cancel.setVisibility(View.GONE);
  }

  public void setContent(String content) {
    viewHolder.content.setText(content);
  }

  public void showSureButton(String text, View.OnClickListener listener) {
    viewHolder.sure.setText(text);
    viewHolder.sure.setVisibility(View.VISIBLE);
    // The listener must be non-null, because the method reference evaluates it here and throws on
    // null; showCancelButton instead passes its listener through as is.
    viewHolder.sure.setOnClickListener(listener::onClick);
  }

  /**
   * One value drives both the bar and the label; the label's string resource gets progress and a
   * literal "%" as its two format arguments.
   */
  public void setProgress(int progress) {
    viewHolder.mProgressBar.setProgress(progress);
    viewHolder.mProgress.setText(getContext().getString(R.string.update_progress, progress, "%"));
  }

  @Override
  public void show() {
    super.show();
  }

  /**
   * With both buttons hidden, the dialog can then be closed only by back or by touching outside,
   * which initView left enabled.
   */
  public void showProgress() {
    viewHolder.sure.setVisibility(View.GONE);
    viewHolder.cancel.setVisibility(View.GONE);
    viewHolder.mProgressBar.setVisibility(View.VISIBLE);
    viewHolder.mProgress.setVisibility(View.VISIBLE);
  }
}
