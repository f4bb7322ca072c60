/*
 * Shows a small top-right dialog with up to three 3-column grids of signals, one grid per entry in
 * sources, marking the current signal and reporting a different pick to a listener. Callers set
 * signal, sources, listener and height through the setters before showing it. onCreateDialog
 * builds the window from height and inflates the layout, and onActivityCreated then fills the
 * grids from that layout. Tapping an item calls onSignalSelected only when its name differs from
 * the current signal's name, and the dialog is dismissed either way.
 */
package com.seldanex.kangeqiu.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldanex.kangeqiu.bean.LiveSourceBean;
import com.seldanex.kangeqiu.bean.SignalBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ph.freelive.R;

import java.util.List;

public class SwitchSignalDialog extends DialogFragment {
    /**
     * The current signal, compared by name both to highlight an item and to skip reporting a
     * re-selection; it is read without a null check, so it must be set before items render or are
     * tapped.
     */
    private SignalBean signal;
    private SignalListener listener;
    private List<LiveSourceBean> sources;
    private Activity activity;
    private View dialogView;

    /**
     * Window height in pixels for lp.height; it is read only in onCreateDialog, so setting it
     * after the dialog is built has no effect.
     */
    private int height;

    public void setSignal(SignalBean signal) {
        this.signal = signal;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public SwitchSignalDialog() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // dialogView is inflated in onCreateDialog, which runs before this callback.
        RecyclerView cnSignalRv = dialogView.findViewById(R.id.cn_signal_list);
        cnSignalRv.setLayoutManager(new GridLayoutManager(activity, 3));
        SignalAdapter cnSignalAdapter = new SignalAdapter(activity);
        cnSignalRv.setAdapter(cnSignalAdapter);
        // Entry 0 of sources feeds the first grid; a null or empty list leaves that grid without
        // items, and unlike the other two grids nothing is hidden for it.
        if (sources != null && sources.size() > 0) {
            cnSignalAdapter.setList(sources.get(0).list);
        }
        cnSignalAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                SignalBean s = (SignalBean) cnSignalAdapter.getItem(position);
                // A matching name means the current signal was tapped again, so the listener is
                // skipped but the dialog still closes; listener must be non-null whenever a
                // different item is tapped.
                if (!TextUtils.equals(s.name, signal.name)) {
                    listener.onSignalSelected(s);
                }
                dismissAllowingStateLoss();
            }
        });

        RecyclerView enSignalRv = dialogView.findViewById(R.id.en_signal_list);
        enSignalRv.setLayoutManager(new GridLayoutManager(activity, 3));
        SignalAdapter enSignalAdapter = new SignalAdapter(activity);
        enSignalRv.setAdapter(enSignalAdapter);
        // For example, with two sources the first two grids fill, the third stays empty and
        // v_line2 is hidden; with one source, v_line1 is hidden as well.
        if (sources != null && sources.size() > 1) {
            enSignalAdapter.setList(sources.get(1).list);
        } else {
            dialogView.findViewById(R.id.v_line1).setVisibility(View.GONE);
        }
        enSignalAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                SignalBean s = (SignalBean) enSignalAdapter.getItem(position);
                if (!TextUtils.equals(s.name, signal.name)) {
                    listener.onSignalSelected(s);
                }
                dismissAllowingStateLoss();
            }
        });

        RecyclerView otherSignalRv = dialogView.findViewById(R.id.other_signal_list);
        otherSignalRv.setLayoutManager(new GridLayoutManager(activity, 3));
        SignalAdapter otherSignalAdapter = new SignalAdapter(activity);
        otherSignalRv.setAdapter(otherSignalAdapter);
        if (sources != null && sources.size() > 2) {
            otherSignalAdapter.setList(sources.get(2).list);
        } else {
            dialogView.findViewById(R.id.v_line2).setVisibility(View.GONE);
        }
        otherSignalAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                SignalBean s = (SignalBean) otherSignalAdapter.getItem(position);
                if (!TextUtils.equals(s.name, signal.name)) {
                    listener.onSignalSelected(s);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        Dialog dialog = new Dialog(activity);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.fragment_switch_signal, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width wraps the grids, height comes from setHeight, and the window is pinned to the
        // top-right corner with no dimming behind it.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = height;
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        lp.dimAmount = 0;

        window.setAttributes(lp);
        // A transparent window background means only the layout's own drawing shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        return dialog;
    }

    public void setSources(List<LiveSourceBean> sources) {
        this.sources = sources;
    }

    public void setListener(SignalListener listener) {
        this.listener = listener;
    }

    public interface SignalListener {
        void onSignalSelected(SignalBean signal);
    }

    /**
     * An inner, non-static class, so convert can read the dialog's current signal to decide which
     * item to highlight.
     */
    class SignalAdapter extends BaseQuickAdapter<SignalBean, BaseViewHolder> {

        private Context context;

        SignalAdapter(Context context) {
            super(R.layout.item_signal);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, SignalBean item) {
            TextView tvSignalNum = helper.getView(R.id.signal_name);
            tvSignalNum.setText(item.name);
            // 0 is kept for unselected items, and setBackgroundResource(0) removes any background,
            // which matters when a recycled view last showed the selected shape.
            int bacRes = 0;
            if (TextUtils.equals(item.name, signal.name)) {
                tvSignalNum.setTextColor(ContextCompat.getColor(context, R.color.color_108EE9));
                bacRes = R.drawable.shape_signal_selected;
            } else {
                tvSignalNum.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            }
            tvSignalNum.setBackgroundResource(bacRes);
        }
    }
}
