package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ph.freelive.R;
import com.renleria.base.BaseCommonDialog;
import com.seldanex.kangeqiu.bean.OfficialNewsBean;

/**
 * An official notice in text: a title over its content, closed by its close button. A tap on the
 * content goes to the click listener, if one is set.
 */
public class NoticeTextDialog extends BaseCommonDialog {
    private OfficialNewsBean news;

    public NoticeTextDialog(Context context) {
        super(context);
    }

    public NoticeTextDialog(Context context, OfficialNewsBean news) {
        super(context);
        this.news = news;
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.layout_notice_text;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mView.findViewById(R.id.iv_notice_text_close).setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        ((TextView) mView.findViewById(R.id.tv_notice_text_title)).setText(title);
    }

    public void setContent(String content) {
        ((TextView) mView.findViewById(R.id.tv_notice_text_content)).setText(content);
    }

    public void setClickListener(View.OnClickListener listener) {
        mView.findViewById(R.id.tv_notice_text_content).setOnClickListener(listener);
    }
}
