/*
 * Shows a full-screen dialog with a three-column grid of app ads, a one-tap download button and a
 * close button. Every ad starts selected. Tapping a cell toggles that ad in selectedAds and on its
 * selector view, and the adapter redraws the selector from the same set. Creating the views tracks
 * an "exposure" event per ad. The download button tracks a "click" per selected ad, asks for
 * confirmation when NetworkUtil.isWifi is false, then starts the downloads, reports
 * onClickDownloads and dismisses. Every dismiss, from the close button, after a download or from
 * outside, reports onDialogClosed.
 */
package com.adsdk.xad.ad.recommend;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.xad.R;
import com.adsdk.xad.util.ImageLoader2;
import com.adsdk.xad.util.NetworkUtil;
import com.adsdk.xad.download.DownloadManager;
import com.adsdk.xad.model.AdInfo;
import com.adsdk.xad.model.DownloadInfo;
import com.adsdk.xad.report.EventTracker;

import java.util.HashSet;
import java.util.List;

class RecommendDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * The dialog keeps the caller's list object rather than a copy, and the adapter uses the same
     * object.
     */
    private List<AdInfo> adList;
    /**
     * 表示哪些是选中状态的
     */
    private HashSet<AdInfo> selectedAds;
    private ImageView closeButton;
    private Button downloadButton;
    private AdAdapter adapter;
    /**
     * 后台配置的广告位id
     */
    private final String posId;
    /**
     * May be null; each callback checks before calling it.
     */
    private DialogListener listener;

    /**
     * Every ad starts selected, so pressing download without touching the grid downloads all of
     * them. If adList is null, selectedAds stays null.
     */
    RecommendDialog(Context context, List<AdInfo> adList, String posId) {
        super(context);
        this.adList = adList;
        this.posId = posId;
        if (this.adList != null) {
            selectedAds = new HashSet<>();
            selectedAds.addAll(this.adList);
        }
    }

    private void initViews() {
        GridView gridView = findViewById(R.id.xad_recommend_grid_view);
        if (adList != null && adList.size() > 0) {
            //创建适配器
            adapter = new AdAdapter(getContext(), this.adList);
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
            // Fixed at three columns; the six ads that AppRecommendAd allows at most fill two
            // rows.
            gridView.setNumColumns(3);
        } else {
            gridView.setVisibility(View.GONE);
        }

        closeButton = findViewById(R.id.xad_recommend_close);
        closeButton.setOnClickListener(this);
        downloadButton = findViewById(R.id.xad_recommend_one_tap_download);
        downloadButton.setOnClickListener(this);

        // 发送展示的ping
        for (AdInfo adInfo : adList) {
            // One exposure per ad in the list, whether selected or not. This runs from onCreate,
            // which Dialog calls when the dialog is first shown.
            EventTracker.getInstance().track(getContext(), adInfo, posId, "exposure");
        }
    }

    private void onDownloadClicked() {
        // 发送点击ping
        for (AdInfo adInfo : selectedAds) {
            // Tracked before the network check, so a user who then cancels the Wi-Fi prompt still
            // produces click events.
            EventTracker.getInstance().track(getContext(), adInfo, posId, "click");
        }

        // Off Wi-Fi, downloads wait for the positive button. The negative button closes only the
        // prompt, and the recommend dialog stays open.
        if (!NetworkUtil.isWifi(getContext())) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.xad_hint)
                    .setMessage(R.string.xad_hint_not_wifi_download)
                    .setNegativeButton(R.string.xad_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.xad_continue_download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadSelected();
                        }
                    })
                    .create().show();
        } else {
            downloadSelected();
        }
    }

    private void downloadSelected() {
        // Iterates the live selection. An empty set starts no downloads but still notifies the
        // listener and dismisses.
        for (AdInfo adInfo : selectedAds) {
            DownloadManager.getInstance().download(getContext(), adInfo);
        }

        if (listener != null) {
            listener.onClickDownloads();
        }

        // dismiss also fires onDialogClosed, so a download ends with onClickDownloads and then
        // onDialogClosed, in that order.
        dismiss();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The listener runs after the window is removed, on every call to dismiss, including the
        // one at the end of downloadSelected.
        super.dismiss();
        if (listener != null) {
            listener.onDialogClosed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xad_recommend_close) {
            dismiss();
        } else if (v.getId() == R.id.xad_recommend_one_tap_download) {
            onDownloadClicked();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getContext(), R.layout.xad_layout_recommend_dialog, null);
        view.setFocusable(false);
        setContentView(view);
        // Together with setCancelable(false), neither the back key nor a touch outside closes the
        // dialog, so closing always goes through dismiss and its callback.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // 窗口居中铺满，背景透明
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window fills the screen with a transparent background, so the inflated layout
            // alone decides what panel is visible.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取adInfo
        AdInfo adInfo = adapter.getItem(position);
        // getItem returns null only when the adapter has no list.
        if (adInfo == null) {
            return;
        }

        // 更改选择状态
        ViewHolder holder = (ViewHolder) view.getTag();
        // Rows built by AdAdapter always carry a ViewHolder tag; this guard covers any view
        // without one.
        if (holder == null) {
            return;
        }

        // 根据当前的选择状态，切换到下一个状态
        boolean selected = selectedAds.contains(adInfo);
        ImageView selector = holder.selector;
        // The set and the selector view are changed together so they agree, and getView restores
        // the selector from the set when a row is recycled.
        if (selected) { // 设置为不选择
            selector.setSelected(false);
            selectedAds.remove(adInfo);
        } else {
            selector.setSelected(true);
            selectedAds.add(adInfo);
        }
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;
        ImageView selector;
    }

    /**
     * Reads the enclosing dialog's selectedAds to draw each row's selection state.
     */
    private class AdAdapter extends BaseAdapter {
        private Context context;
        /**
         * 广告列表
         */
        private List<AdInfo> ads;

        AdAdapter(Context context, List<AdInfo> ads) {
            this.context = context;
            this.ads = ads;
        }

        @Override
        public int getCount() {
            return ads == null ? 0 : ads.size();
        }

        @Override
        public AdInfo getItem(int position) {
            return ads == null ? null : ads.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when the grid has none to recycle; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (rowView == null) {
                rowView = LayoutInflater.from(context).inflate(R.layout.xad_layout_recommend_dialog_item, null);
                holder = new ViewHolder();
                holder.icon = rowView.findViewById(R.id.xad_recommend_item_icon);
                holder.title = rowView.findViewById(R.id.xad_recommend_item_title);
                holder.selector = rowView.findViewById(R.id.xad_recommend_item_selector);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            AdInfo adInfo = ads.get(position);
            DownloadInfo downloadInfo = adInfo.getDownloadInfo();
            // A row whose ad has no DownloadInfo is returned unchanged, so a recycled row keeps
            // its old content; AppRecommendAd filters such ads out before building the dialog.
            if (downloadInfo != null) {
                ImageLoader2.loadImage(context, downloadInfo.getIconUrl(), holder.icon);
                holder.title.setText(downloadInfo.getAppName());
                holder.selector.setSelected(selectedAds.contains(adInfo));
            }

            return rowView;
        }
    }

    /**
     * Implemented by AppRecommendAd, which forwards both events to its own listener.
     */
    interface DialogListener {
        /**
         * 点击下载
         */
        void onClickDownloads();

        /**
         * dialog关闭后回调
         */
        void onDialogClosed();
    }
}
