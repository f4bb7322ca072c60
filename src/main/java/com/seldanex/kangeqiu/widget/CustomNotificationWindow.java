/*
 * Shows a full-width popup at the top of an anchor's window, holding a message and the current
 * time, and dismisses it three seconds after the latest show call. When the bound pair has a
 * second value, the message gets a trailing link. The link parses that value as JSON and, given a
 * positive mid, opens the video play screen. bindNotification relies on the holder that initView
 * creates.
 */
package com.seldanex.kangeqiu.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.base.BasePopupWindow;
import com.seldanex.kangeqiu.bean.CustomNotificationBean;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.google.gson.Gson;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model.NamePair;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomNotificationWindow extends BasePopupWindow {
    private ViewHolder holder;
    private NamePair notification;
    private Handler handler;
    /**
     * One shared span for the link; it reads notification at click time, so it acts on the most
     * recently bound pair.
     */
    private ClickableSpan linkSpan = new ClickableSpan() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View widget) {
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            CustomNotificationBean b = new Gson().fromJson(notification.second, CustomNotificationBean.class);
            // A null parse result or a non-positive mid leaves the click with no effect.
            if (b != null && b.mid > 0) {
                GameVideoPlayActivity.Launcher.launch(mContext, b.mid);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the link colour and does not call the base method, so the text is drawn
            // without the default underline.
            ds.setColor(mContext.getResources().getColor(R.color.colorTextBlue));
        }
    };

    public CustomNotificationWindow(Context context) {
        super(context);
        mContext = context;
        // Handles the delayed message from show, dismissing only while the hosting activity is
        // neither destroyed nor finishing; mContext is cast to Activity here.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Activity activity = (Activity) mContext;
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                if (CustomNotificationWindow.this != null) {
                    CustomNotificationWindow.this.dismiss();
                }
            }
        };
    }

    public void bindNotification(NamePair pair) {
        notification = pair;
        CharSequence text = notification.first;
        if (notification.second != null) {
            // The span covers the last four characters, which is the link text after the added
            // space.
            String s = notification.first + " 观看直播";
            SpannableString spnString = new SpannableString(s);
            spnString.setSpan(linkSpan, s.length() - 4, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = spnString;
            // Without LinkMovementMethod the span would not receive clicks.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        }
        holder.content.setText(text);
        // The time shown is the local time at binding, to the minute.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.time.setText(simpleDateformat.format(Calendar.getInstance().getTime()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_notification;
    }

    public void show(View anchorView) {
        showAtLocation(anchorView, Gravity.TOP, 0, 0);
        // Each call replaces any pending dismissal with one 3000 ms later.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        holder = new ViewHolder(mLayout);
        // Removes the popup's background drawable.
        setBackgroundDrawable(null);
        // -1 is MATCH_PARENT, so the popup spans the full width.
        setWidth(-1);
        holder.close.setOnClickListener(view -> onCloseClick(view));
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        dismiss();
    }

    public class ViewHolder {
        @BindView(R.id.iv_notification_close)
        ImageView close;
        @BindView(R.id.tv_notification_content)
        TextView content;
        @BindView(R.id.tv_notification_time)
        TextView time;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
