/*
 * Full-screen popup showing an ad image with a close icon and an action button. initView binds the
 * view holder, sizes the window to its parent with a translucent background, and wires the close
 * icon and a default save action. Builder collects an image URL, button text and listener, then
 * build() loads the image with Glide and applies the text and listener. With no listener, the
 * button saves the displayed image to storage and shows a toast with the result. The view holder
 * is created only in initView, and every setter and build() dereference it.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.base.BasePopupWindow;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.ToastHelper;
import com.bumptech.glide.Glide;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdPopupWindow extends BasePopupWindow {

  private ViewHolder viewHolder;

  public class ViewHolder {

    @BindView(R.id.iv_close_ad_popup)
    ImageView close;
    @BindView(R.id.iv_bg_ad_popup)
    ImageView background;
    @BindView(R.id.btn_ad_popup_save)
    Button save;

    public ViewHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }

  @SensorsDataInstrumented
  private void onCloseClick(View view) {
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    dismiss();
  }

  /**
   * A non-null listener replaces the default save entirely; the analytics call runs first on both
   * paths.
   */
  @SensorsDataInstrumented
  private void onSaveClick(OnClickListener listener, View view) {
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    if (listener != null) {
      listener.onClick(view);
    } else {
      if (viewHolder.background == null) {
        return;
      }
      // The drawing cache has to be enabled and built before getDrawingCache returns the rendered
      // image; createBitmap then copies it into a bitmap of its own.
      viewHolder.background.setDrawingCacheEnabled(true);
      viewHolder.background.buildDrawingCache();
      Bitmap bitmap = Bitmap.createBitmap(viewHolder.background.getDrawingCache());
      if (bitmap != null) {
        // The name carries only the day in yyyyMMdd form, so every save on the same day uses the
        // same file name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String fileName = "ad_" + df.format(new Date(System.currentTimeMillis())) + ".jpg";
        boolean ret = DeviceHelper.savePicToSDcard(mContext, bitmap, fileName);
        ToastHelper.showShort(mContext, mContext.getString(ret ? R.string.save_success : R.string.save_failed));
      }
    }
  }

  public AdPopupWindow(Context context) {
    super(context);
  }

  /**
   * Replaces whatever click listener the button had; passing null restores the default save
   * action.
   */
  public void setSaveListener(OnClickListener listener) {
    viewHolder.save.setOnClickListener(v -> onSaveClick(listener, v));
  }

  public void setSaveText(String text) {
    viewHolder.save.setText(text);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_ad_popup_window;
  }

  @Override
  protected void initView(Context context) {
    super.initView(context);
    viewHolder = new ViewHolder(mLayout);
    setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent)));
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setOutsideTouchable(true);
    // Installs the default save action, so the button works even when no Builder listener is
    // given.
    setSaveListener(null);
    viewHolder.close.setOnClickListener(v -> onCloseClick(v));
  }

  public void showCenter(View view) {
    this.showAtLocation(view, Gravity.CENTER, 0, 0);
  }

  public static class Builder {
    private Context context;
    private OnClickListener listener = null;
    private String saveText;
    private String imageUrl;

    public Builder(Context context) {
      this.context = context;
    }

    /**
     * The Builder setters may be called in any order, because build() applies them all at once;
     * Glide fills the background view asynchronously after build() returns.
     */
    public AdPopupWindow build() {
      AdPopupWindow popupWindow = new AdPopupWindow(context);
      Glide.with(context).load(imageUrl).into(popupWindow.viewHolder.background);
      popupWindow.setSaveText(saveText);
      // Overrides the null listener set in initView, so a Builder listener takes over the button.
      popupWindow.setSaveListener(listener);
      return popupWindow;
    }

    public Builder setListener(OnClickListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder setSaveText(String saveText) {
      this.saveText = saveText;
      return this;
    }

    public Builder setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }
  }
}
