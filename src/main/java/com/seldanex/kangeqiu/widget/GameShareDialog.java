/*
 * Bottom sheet dialog that offers share targets and a screencast section, with the sharing actions
 * and device search supplied by the caller. initView wraps the inflated layout in a ViewHolder,
 * sizes the window, and wires the cancel and screencast-guide clicks. Every public setter and show
 * method reads viewHolder, so all of them must run after initView. Callers attach listeners for
 * the share icons, retry and the device list. They then move the screencast section between states
 * with showScreenInfo and the showSearching, showSearchFailed, showDeviceList,
 * showDeviceListWithRetry and showConnectingDevice methods, each of which only toggles the
 * visibility and text of the shared views.
 */
package com.seldanex.kangeqiu.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renleria.base.BaseCommonDialog;
import com.renleria.base.helper.SPHelper;
import com.seldanex.kangeqiu.bean.AppH5Url;
import com.seldanex.kangeqiu.bean.CastScreen;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.ui.activity.WebViewActivity;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GameShareDialog extends BaseCommonDialog {
    /**
     * Null until initView runs. It is protected so subclasses can reach the bound views.
     */
    protected ViewHolder viewHolder;
    private Match match;

    /**
     * Each share target has an icon and a text label, and both get the same listener, so tapping
     * either one fires it. The three setters below follow the same pattern.
     */
    public void setOnQQShareClickListener(View.OnClickListener listener) {
        viewHolder.ivShareQQ.setOnClickListener(listener);
        viewHolder.tvShareQQ.setOnClickListener(listener);
    }

    public void setOnSaveClickListener(View.OnClickListener listener) {
        viewHolder.ivShareSave.setOnClickListener(listener);
        viewHolder.tvShareSave.setOnClickListener(listener);
    }

    public void setOnWXCircleClickListener(View.OnClickListener listener) {
        viewHolder.ivShareWXCircle.setOnClickListener(listener);
        viewHolder.tvShareWXCircle.setOnClickListener(listener);
    }

    public void setOnWXFriendClickListener(View.OnClickListener listener) {
        viewHolder.ivShareWXFriend.setOnClickListener(listener);
        viewHolder.tvShareWXFriend.setOnClickListener(listener);
    }


    /**
     * Only the button carries the retry listener. showSearchFailed makes it visible, and
     * showSearching and showDeviceListWithRetry hide it.
     */
    public void setOnRetryClickListener(View.OnClickListener listener) {
        viewHolder.btnRetry.setOnClickListener(listener);
    }

    public GameShareDialog(Context context, Match match) {
        super(context);
        this.match = match;
    }

    @Override
    protected int getDialogLayoutId() {
        return R.layout.dialog_game_share;
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        viewHolder = new ViewHolder(mView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        // Without a window the method returns here, which also skips the cancel and
        // screencast-guide listeners wired at the end.
        if (dialogWindow == null) {
            return;
        }
        // Full width, content height and bottom gravity make the dialog sit along the bottom edge
        // of the screen like a sheet.
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(attributes);

        // Cancel dismisses the dialog. The description text opens the screencast guide page, but
        // only while showScreenInfo leaves it enabled, since a disabled view performs no click.
        viewHolder.cancel.setOnClickListener(this::onCancelClick);
        viewHolder.tvScreenDesc.setOnClickListener(this::onScreenClick);
    }

    /**
     * Holds the views found by GameShareDialog$ViewHolder_ViewBinding. The fields are
     * package-private so that class can assign them.
     */
    public class ViewHolder {
        @BindView(R.id.cl_screen_info)
        ConstraintLayout clScreenInfo;
        @BindView(R.id.iv_avatar)
        AvatarView ivAvatar;
        @BindView(R.id.tv_screen_date)
        TextView tvScreenDate;
        @BindView(R.id.tv_screen_expired)
        TextView tvScreenExpired;
        @BindView(R.id.tv_screen_desc)
        TextView tvScreenDesc;
        @BindView(R.id.tv_share_title)
        TextView tvShareTitle;
        @BindView(R.id.cl_screen_device)
        ConstraintLayout clScreenDevice;
        @BindView(R.id.lv_screen)
        ListView list;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.btn_retry)
        Button btnRetry;
        @BindView(R.id.cl_share)
        ConstraintLayout clShare;

        @BindView(R.id.iv_share_wx_friend)
        ImageView ivShareWXFriend;
        @BindView(R.id.iv_share_wx_circle)
        ImageView ivShareWXCircle;
        @BindView(R.id.iv_share_qq)
        ImageView ivShareQQ;
        @BindView(R.id.iv_share_save)
        ImageView ivShareSave;
        @BindView(R.id.tv_share_wx_friend)
        TextView tvShareWXFriend;
        @BindView(R.id.tv_share_wx_circle)
        TextView tvShareWXCircle;
        @BindView(R.id.tv_share_qq)
        TextView tvShareQQ;
        @BindView(R.id.tv_share_save)
        TextView tvShareSave;
        @BindView(R.id.tv_share_cancel)
        TextView cancel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Records the click with the Sensors Data tracker before dismissing.
     */
    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        dismiss();
    }

    @SensorsDataInstrumented
    private void onScreenClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // Reads the object stored under the key appH5 through SPHelper, casts it to AppH5Url, and
        // opens its screencast URL in WebViewActivity.
        AppH5Url appH5Url = (AppH5Url) SPHelper.getObject(getContext(),"appH5");
        WebViewActivity.start(getContext(),appH5Url.getScreenH5Url());
    }

    /**
     * Fills the screencast header from a CastScreen: it uses the stored avatar URL, with
     * ic_default_avatar for both fallback arguments, and formats the free_screencast string with
     * the expiry date. The device section is shown first and hidden again when the screencast has
     * run out.
     */
    public void showScreenInfo(CastScreen screen) {
        viewHolder.clScreenDevice.setVisibility(View.VISIBLE);
        viewHolder.clScreenInfo.setVisibility(View.VISIBLE);

        String avatar = SPHelper.getString(getContext(), "avatar");
        viewHolder.ivAvatar.setAvatarUrl(avatar, R.mipmap.ic_default_avatar, R.mipmap.ic_default_avatar);
        viewHolder.tvScreenDate.setText(getContext().getString(R.string.free_screencast, screen.getScreen_expired_date()));

        // A positive screen_expired keeps screencasting on offer: the expired note is hidden, the
        // guide text is enabled and colored, and the share section gives way to the device
        // section. Zero or a negative value, for example 0, takes the else branch, which hides the
        // device section, shows the expired note and disables the guide text.
        if (screen.getScreen_expired() > 0) {
            viewHolder.tvScreenExpired.setVisibility(View.GONE);

            SpannableString spannableString = new SpannableString(getContext().getString(R.string.screencast_raiders));
            // Characters 4 up to 10 get the color_009AFF color, so the screencast_raiders string
            // must be at least 10 characters long or setSpan throws IndexOutOfBoundsException.
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_009AFF)), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvScreenDesc.setText(spannableString);
            viewHolder.tvScreenDesc.setEnabled(true);

            viewHolder.tvShareTitle.setText(getContext().getString(R.string.choose_screencast_device));
            viewHolder.clShare.setVisibility(View.GONE);
            viewHolder.clScreenDevice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.clScreenDevice.setVisibility(View.GONE);
            viewHolder.tvScreenExpired.setVisibility(View.VISIBLE);
            viewHolder.tvScreenDesc.setEnabled(false);
        }
    }

    /**
     * The caller supplies the device-list adapter here and the row click handling in the next
     * method.
     */
    public void setAdapter(BaseAdapter adapter) {
        viewHolder.list.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        viewHolder.list.setOnItemClickListener(listener);
    }

    /**
     * Does nothing while the dialog is not showing. Unlike showDeviceListWithRetry, it leaves the
     * retry button as it was.
     */
    public void showDeviceList() {
        if (isShowing()) {
            viewHolder.clScreenDevice.setVisibility(View.VISIBLE);
            viewHolder.list.setVisibility(View.VISIBLE);
            viewHolder.tvInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Only changes the message text and hides retry. Whether tvInfo and the list are visible stays
     * as the previous state left it.
     */
    public void showSearching() {
        viewHolder.clScreenDevice.setVisibility(View.VISIBLE);
        viewHolder.tvInfo.setText(getContext().getString(R.string.searching_device));
        viewHolder.btnRetry.setVisibility(View.GONE);
    }

    /**
     * Replaces the list with the failure message and shows retry, whose listener comes from
     * setOnRetryClickListener.
     */
    public void showSearchFailed() {
        viewHolder.clScreenDevice.setVisibility(View.VISIBLE);
        viewHolder.list.setVisibility(View.GONE);
        viewHolder.tvInfo.setText(getContext().getString(R.string.search_nearby_device_failed));
        viewHolder.tvInfo.setVisibility(View.VISIBLE);
        viewHolder.btnRetry.setVisibility(View.VISIBLE);
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its layout space while the
     * connect_device message, formatted with deviceName, is shown.
     */
    public void showConnectingDevice(String deviceName) {

        viewHolder.clScreenDevice.setVisibility(View.VISIBLE);
        viewHolder.list.setVisibility(View.INVISIBLE);
        viewHolder.tvInfo.setVisibility(View.VISIBLE);
        viewHolder.tvInfo.setText(getContext().getString(R.string.connect_device, deviceName));
    }

    /**
     * Shows the list and hides both the message and the retry button, so it also clears the failed
     * state left by showSearchFailed.
     */
    public void showDeviceListWithRetry() {
        viewHolder.clScreenDevice.setVisibility(View.VISIBLE);
        viewHolder.list.setVisibility(View.VISIBLE);
        viewHolder.tvInfo.setVisibility(View.GONE);
        viewHolder.btnRetry.setVisibility(View.GONE);
    }

    /**
     * 类型为 11 时保存按钮不可见但保留占位，否则隐藏
     *
     * @param mediaAsset 类型
     */
    public void setShareButtonsVisible(int mediaAsset) {
        // Neither branch makes the save icon or label visible. The value 11 differs only in
        // keeping their layout slot.
        if (mediaAsset == 11) {
            viewHolder.ivShareSave.setVisibility(View.INVISIBLE);
            viewHolder.tvShareSave.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivShareSave.setVisibility(View.GONE);
            viewHolder.tvShareSave.setVisibility(View.GONE);
        }
    }
}
