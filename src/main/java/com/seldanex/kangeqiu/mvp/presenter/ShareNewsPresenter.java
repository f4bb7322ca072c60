/*
 * Shares a news item to WeChat friends, the WeChat timeline or QQ, and checks for an app upgrade,
 * reporting results through an UpgradeView. showShareOptions opens a share dialog whose three
 * buttons all go through checkLoginAndShare; a logged-out user first gets a dialog offering to log
 * in or to share anyway. Sharing fetches the news payload by id, then shareNews checks the URL and
 * whether the target app is installed before handing off to ShareHelper. The WeChat API object is
 * registered in the constructor and again by a broadcast receiver, which is released only in
 * destroy.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.renleria.base.helper.PackageHelper;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.bean.Initialize;
import com.seldanex.kangeqiu.bean.ShareNewsBean;
import com.seldanex.kangeqiu.bean.Upgrade;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.ui.activity.LoginActivity;
import com.seldanex.kangeqiu.utils.MemberStore;
import com.seldanex.kangeqiu.utils.ShareHelper;
import com.seldanex.kangeqiu.widget.GeneralDialog;
import com.seldanex.kangeqiu.widget.HiddenSaveShareDialog;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.b;
import com.tencent.tauth.d_2;

import app.view.UpgradeView;

public class ShareNewsPresenter extends InitializedPresenter<UpgradeView>
        implements b {
    /**
     * Used both to create the WeChat API object and every time the app is registered with it.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Share-type codes passed from the click handlers through checkLoginAndShare to the switch in
     * shareNews; they are separate from the WeChat scene values below.
     */
    private static final int WECHAT_FRIEND = 1001;
    private static final int WECHAT_TIMELINE = 1002;
    private static final int CHAT_QQ = 1003;

    // WeChat share scenes: chat session and moments timeline
    private static final int WXSceneSession = 0;
    private static final int WXSceneTimeline = 1;

    private IWXAPI wxApi;
    private HiddenSaveShareDialog shareDialog;
    private BroadcastReceiver wxReceiver;
    private GeneralDialog loginDialog;

    public ShareNewsPresenter(Activity context, ApiService api) {
        super(context, api);
        // The API object is created against the activity, then registered once at construction.
        wxApi = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID);
        wxApi.registerApp(WECHAT_APP_ID);
        // Re-registers the app id each time a broadcast with the filter's action arrives, for as
        // long as the receiver stays registered.
        wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(WECHAT_APP_ID);
            }
        };

        activity.registerReceiver(wxReceiver, new IntentFilter(
                "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    /**
     * A logged-in user goes straight to the fetch. Otherwise one dialog is created lazily and
     * reused, but its title, content and both buttons are rebound on every call so the buttons
     * carry the current news_id and shareType.
     */
    private void checkLoginAndShare(String news_id, int shareType) {
        if (MemberStore.INSTANCE.isLoggedIn(activity)) {
            loadNewsAndShare(news_id, shareType);
        } else {
            if (loginDialog == null) {
                loginDialog = new GeneralDialog(activity);
            }

            loginDialog.setDialogTitle(activity.getString(R.string.get_rights_tip_title));
            loginDialog.setContent(activity.getString(R.string.get_rights_tip_content));
            loginDialog.setCancelButton(activity.getString(R.string.keep_share), view ->
                    onKeepShareClick(news_id, shareType, view));
            loginDialog.setSureButton(activity.getString(R.string.go_login), this::onGoLoginClick);
            loginDialog.show();
        }
    }

    /**
     * shareDialog stays null until showShareOptions first runs, so both checks are needed.
     */
    private void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * The share dialog is closed whether the fetch succeeds or fails; the login dialog is closed
     * by its own click handlers instead.
     */
    private void loadNewsAndShare(String news_id, int shareType) {
        addSubscribe(apis.getNewsShare(news_id)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<ShareNewsBean>() {
                    @Override
                    public void onNext(ShareNewsBean shareNewsBean) {
                        shareNews(shareNewsBean, shareType);
                        dismissShareDialog();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.showUpgradeMessage(activity.getString(R.string.network_error_try_latter));
                        dismissShareDialog();
                    }
                }));
    }

    /**
     * Shares without logging in, using the news id and type bound when the dialog was last set up.
     */
    @SensorsDataInstrumented
    private void onKeepShareClick(String news_id, int shareType, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        loadNewsAndShare(news_id, shareType);
        loginDialog.dismiss();
    }

    /**
     * Opens the login screen; no share request is made on this path.
     */
    @SensorsDataInstrumented
    private void onGoLoginClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        loginDialog.dismiss();
    }

    /**
     * Each of the three share-button handlers records the click, then routes through the login
     * check with its own type code.
     */
    @SensorsDataInstrumented
    private void onWechatFriendClick(String news_id, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        checkLoginAndShare(news_id, WECHAT_FRIEND);
    }

    @SensorsDataInstrumented
    private void onWechatTimelineClick(String news_id, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        checkLoginAndShare(news_id, WECHAT_TIMELINE);
    }

    @SensorsDataInstrumented
    private void onQqClick(String news_id, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        checkLoginAndShare(news_id, CHAT_QQ);
    }

    /**
     * A null or empty URL stops before any app check. A shareType outside the three codes produces
     * no share and no message.
     */
    private void shareNews(ShareNewsBean news_share, int shareType) {
        if (news_share.getUrl() == null || news_share.getUrl().isEmpty()) {
            mView.showUpgradeMessage(activity.getString(R.string.news_share_not_be_null));
            return;
        }
        switch (shareType) {
            case WECHAT_FRIEND:
                if (ShareHelper.isWechatInstalled(activity)) {
                    shareToWechatFriend(news_share);
                } else {
                    mView.showUpgradeMessage(activity.getString(R.string.not_install_wechat));
                }
                break;
            case WECHAT_TIMELINE:
                if (ShareHelper.isWechatInstalled(activity)) {
                    shareToWechatTimeline(news_share);
                } else {
                    mView.showUpgradeMessage(activity.getString(R.string.not_install_wechat));
                }
                break;
            case CHAT_QQ:
                if (ShareHelper.isQqInstalled(activity)) {
                    shareToQq(news_share);
                } else {
                    mView.showUpgradeMessage(activity.getString(R.string.not_install_qq));
                }
                break;
        }
    }

    /**
     * Passes this presenter, which implements b, as the last argument; its b methods I1, N0 and S
     * have empty bodies.
     */
    private void shareToQq(ShareNewsBean news_share) {
        ShareHelper.shareToQq(activity, news_share.getUrl(), news_share.getTitle(), news_share.getImg(),
                news_share.getContent(), this);
    }

    private void shareToWechatTimeline(ShareNewsBean news_share) {
        wxShare(WXSceneTimeline, news_share);
    }

    private void shareToWechatFriend(ShareNewsBean news_share) {
        wxShare(WXSceneSession, news_share);
    }

    /**
     * scene is WXSceneSession (0) for a friend chat or WXSceneTimeline (1) for the timeline.
     */
    private void wxShare(int scene, ShareNewsBean news_share) {
        ShareHelper.shareToWechat(wxApi, scene, activity, news_share.getUrl(),
                news_share.getTitle(), news_share.getImg(),
                news_share.getContent());
    }

    @Override
    public void I1(Object response) {

    }

    /**
     * The start-up data is asked again when a custom notification arrives; its official notices
     * are then shown. A failed request changes nothing.
     */
    @Override
    protected void onInitialized(Initialize initialize) {
        // The Initialize argument is not read; the only effect is showing the upgrade dialog.
        mView.showUpgradeDialog();
    }

    /**
     * An initialization failure leaves the view unchanged.
     */
    @Override
    protected void onInitFailed() {
    }

    /**
     * Only delegates; attaching starts no request here.
     */
    @Override
    public void attachView(UpgradeView view) {
        super.attachView(view);
    }

    @Override
    public void N0(d_2 error) {

    }

    @Override
    public void S() {

    }

    /**
     * The dialog is created once and reused; its three listeners are replaced on every call so
     * they capture the news_id passed this time.
     */
    public void showShareOptions(String news_id) {
        if (shareDialog == null) {
            shareDialog = new HiddenSaveShareDialog(activity);
        }
        shareDialog.setOnWXFriendClickListener(view -> onWechatFriendClick(news_id, view));
        shareDialog.setOnWXCircleClickListener(view -> onWechatTimelineClick(news_id, view));
        shareDialog.setOnQQShareClickListener(view -> onQqClick(news_id, view));
        shareDialog.show();
    }

    /**
     * Unregisters the receiver the constructor registered. Android throws IllegalArgumentException
     * when a receiver that is no longer registered is unregistered, so this should run once per
     * presenter.
     */
    @Override
    public void destroy() {
        super.destroy();
        activity.unregisterReceiver(wxReceiver);
    }

    /**
     * Compares the installed version code with the server's parsed code. Example: local 12 and
     * server 15 shows the upgrade. Equal or higher local codes show the up-to-date message for a
     * manual check, or the upgrade dialog for an automatic one. A failed request always shows the
     * upgrade dialog, whatever isOnClicked is.
     */
    public void checkUpgrade(boolean isOnClicked) {
        addSubscribe(apis.getUpgrade()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<Upgrade>() {
                    @Override
                    public void onNext(Upgrade upgrade) {
                        int versionCode = PackageHelper.getLocalVersionCode(activity);
                        int serverCode = com.github.calroto.lib.util.VersionCode.parse(upgrade.code);
                        if (versionCode < serverCode) {
                            mView.showUpgrade(upgrade, isOnClicked);
                        } else {
                            if (isOnClicked) {
                                mView.showUpgradeMessage(activity.getString(R.string.version_newest));
                            } else {
                                mView.showUpgradeDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.showUpgradeDialog();
                    }
                }));
    }
}
