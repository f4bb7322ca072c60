/*
 * Popup hint that offers switching the live stream to another signal. setSignal stores the signal
 * and, once initView has built the view, writes the change_to text followed by the signal name. A
 * tap on that text hands the stored signal to the registered SignalListener.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.base.BasePopupWindow;
import com.seldanex.kangeqiu.bean.SignalBean;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HintChangeLiveSourceWindow extends BasePopupWindow {
    private ViewHolder viewHolder;
    private Context context;
    private SignalBean signal;
    HintChangeLiveSourceWindow(Context context) {
      super(context);
        this.context = context;
    }

    /**
     * When called before initView, the signal is only stored and the text stays as the layout set
     * it. Callers must call it again after the view exists for the name to appear.
     */
    void setSignal(SignalBean signal) {
        this.signal = signal;
        if (viewHolder != null) {
            // 更新视图
            String s = context.getString(R.string.change_to) + signal.name;
            SpannableString string = new SpannableString(s);
            // Everything from index 4 to the end is colored colorTextBlue; for a 12-character
            // string that is characters 4 to 11. The text must be at least 4 characters long.
            string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextBlue)), 4,
                    string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.mTvCheckout.setText(string);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.window_hint_change_live_source;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);

        viewHolder = new ViewHolder(mLayout);
        viewHolder.mTvCheckout.setOnClickListener(this::onCheckoutClick);

    }

    public class ViewHolder {
        @BindView(R.id.tv_window_hint_change)
        TextView mTvCheckout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @SensorsDataInstrumented
    private void onCheckoutClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // With no listener, the click is only tracked. The signal passed is the last one given to
        // setSignal, or null if none was.
        if (listener != null) {
            listener.onSignalSelected(signal);
        }
    }

    private SignalListener listener;
    void setListener(SignalListener listener) {
        this.listener = listener;
    }

    public interface SignalListener {
        void onSignalSelected(SignalBean signal);

    }
}
