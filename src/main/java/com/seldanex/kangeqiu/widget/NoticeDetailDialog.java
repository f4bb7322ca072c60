/*
 * Notice dialog showing a title and body with a close icon and a detail button. initView binds the
 * views and makes the close icon dismiss the dialog. The text and listener setters read
 * viewHolder, so they must run after initView.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.base.BaseCommonDialog;
import com.seldanex.kangeqiu.bean.OfficialNewsBean;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NoticeDetailDialog extends BaseCommonDialog {
    private ViewHolder viewHolder;
    private OfficialNewsBean news;

    public NoticeDetailDialog(Context context) {
        super(context);
    }

    public NoticeDetailDialog(Context context, OfficialNewsBean news) {
        super(context);
        this.news = news;
    }


    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments only. It fills the title text
     * view, while a CharSequence argument would still go to the window title.
     */
    public void setTitle(String title) {
        viewHolder.title.setText(title);
    }

    public void setContent(String content) {
        viewHolder.content.setText(content);
    }


    /**
     * The listener is wrapped so each click is tracked with Sensors Data before it runs. It must
     * be non-null, since the wrapper calls it without a check. Clicking the button does not
     * dismiss the dialog.
     */
    public void setDetailClickListener(View.OnClickListener listener) {
        viewHolder.btnDetail.setOnClickListener(v -> {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    listener.onClick(v);
                }
        );
    }


    /**
     * Gives the detail button and the background the same listener. A later setDetailClickListener
     * call replaces only the button's handler.
     */
    public void setBackgroundClickListener(View.OnClickListener listener) {
        setDetailClickListener(listener);
        viewHolder.mDialogBg.setOnClickListener(v -> {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    listener.onClick(v);
                }
        );
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.layout_notice_detail;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        viewHolder = new ViewHolder(mView);
        viewHolder.close.setOnClickListener(this::onCloseClick);
    }

    public class ViewHolder {
        @BindView(R.id.tv_notice_title)
        TextView title;
        @BindView(R.id.tv_notice_content)
        TextView content;
        @BindView(R.id.iv_notice_close)
        ImageView close;
        @BindView(R.id.btn_notice_detail)
        Button btnDetail;
        @BindView(R.id.notice_bg)
        View mDialogBg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
