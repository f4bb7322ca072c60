/*
 * Shows an official notice as a picture in a dialog whose layout comes from getDialogLayoutId.
 * initView wires the close icon to dismiss, so closing needs no caller code. The caller sets the
 * picture with setImage and the tap action with setClickListener; both look the picture up by the
 * same id.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ph.freelive.R;
import com.renleria.base.BaseCommonDialog;
import com.seldanex.kangeqiu.bean.OfficialNewsBean;
import com.seldanex.kangeqiu.utils.ImageLoader2;

/**
 * An official notice as a picture, closed by its close button; a tap on the picture goes to the
 * click listener.
 */
public class NoticeImageDialog extends BaseCommonDialog {
    private OfficialNewsBean news;

    public NoticeImageDialog(Context context) {
        super(context);
    }

    public NoticeImageDialog(Context context, OfficialNewsBean news) {
        super(context);
        this.news = news;
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.layout_notice_image;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mView.findViewById(R.id.iv_notice_image_close).setOnClickListener(v -> dismiss());
    }

    public void setImage(String url) {
        ImageLoader2.loadImage(getContext(), (ImageView) mView.findViewById(R.id.iv_notice_image), url);
    }

    /**
     * Replaces any listener set earlier, since a view holds only one click listener.
     */
    public void setClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.iv_notice_image).setOnClickListener(listener);
    }
}
