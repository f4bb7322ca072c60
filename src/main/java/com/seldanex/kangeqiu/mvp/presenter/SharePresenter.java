/*
 * Drives a share-activity screen: it fetches share information and exchange items, runs a
 * countdown for the activity's remaining time, and sends the user's share link to WeChat, WeChat
 * Moments, QQ or the clipboard. The constructor registers a WeChat API and a broadcast receiver on
 * the fragment's activity, and destroy unregisters that receiver. loadShare is the single entry
 * point. Channel 0 only refreshes the screen, while a nonzero channel first reloads share
 * information so shareUrl is set, then dispatches to the matching share method. QQ results come
 * back through the IUiListener callbacks, which take no action.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.helper.BitmapHelper;
import com.renleria.base.helper.TimeZoneUtil;
import com.renleria.base.helper.ToastHelper;
import com.renleria.base.helper.UIHelper;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.bean.Share;
import com.seldanex.kangeqiu.bean.ShareActivityBean;
import com.seldanex.kangeqiu.bean.ShareActivityExchangeBean;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.utils.ShareHelper;
import com.ph.freelive.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.view.ShareActivityView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class SharePresenter extends BaseRxPresenter<ShareActivityView> implements IUiListener {
    private ApiService api;
    private Activity activity;
    private IWXAPI wxApi;
    private BroadcastReceiver shareReceiver;
    /**
     * Set from every successful share info response and used by all share and copy methods; null
     * before the first one.
     */
    private String shareUrl;    //用户的分享连接

    public SharePresenter(Fragment fragment, ApiService api) {
        this.activity = fragment.getActivity();
        this.api = api;
        this.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 微信刷新时重新注册应用
        this.shareReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-registers the app each time the WeChat refresh broadcast named in the filter
                // below arrives.
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
            }
        };
        this.activity.registerReceiver(shareReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 分享到QQ操作的回调
     */
    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the receiver registered in the constructor on the same captured activity.
        activity.unregisterReceiver(shareReceiver);
    }

    @Override
    public void attachView(ShareActivityView view) {
        super.attachView(view);
        // Attaching loads share information without sharing, as channel 0.
        loadShare(0);
    }

    /**
     * 加载分享
     * shareChannel  分享渠道   为0时仅加载
     */
    public void loadShare(int shareChannel) {
        // Channel 0 calls showExchangeError before the request and hideExchangeError after a
        // success; on failure it calls hideExchangeLoading instead.
        if (shareChannel == 0) {
            mView.showExchangeError();
        }
        addSubscribe(api.getShareInfo()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<Share>() {
                    @Override
                    public void onNext(Share share) {
                        shareUrl = share.share_url;
                        mView.showActivityShare(share);
                        // 设置兑换列表
                        if (share.activity_share != null) {
                            if (share.activity_share.exchange != null) {
                                mView.showExchangeItems(share.activity_share.exchange);
                            }
                            //剩余时间大于0则开始倒计时
                            if (share.activity_share.lave > 0) {
                                // Reached when lave, the remaining seconds passed to
                                // startCountdown, is above zero; otherwise the countdown is
                                // skipped and showExchangeLoading is called at once.
                                mView.showExchangeShare(share);
                                startCountdown(share.activity_share.lave);
                            } else {
                                mView.showExchangeLoading();
                            }
                        } else {
                            mView.showExchangeLoading();
                        }
                        //如果调用方法的时候有渠道值的话
                        if (shareChannel != 0) {
                            // Sharing runs only after the reload succeeds, so the share targets
                            // use the shareUrl just stored.
                            handleShareChannel(shareChannel); //那么直接进行处理
                        } else {
                            mView.hideExchangeError();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // With a channel, the failure shows the network error text; without one,
                        // it calls hideExchangeLoading.
                        if (shareChannel != 0) {
                            mView.setExchangePoints(R.string.network_error_try_latter);
                        }else{
                            mView.hideExchangeLoading();
                        }
                    }
                }));
    }
    /**
     * 处理共享渠道
     * channel  :
     * 1   // 微信分享
     * 2   // 朋友圈分享
     * 3   // qq分享
     * 5   // 拷贝分享
     */
    private void handleShareChannel(int channel) {
        // Channels 1 and 2 need WeChat and 3 needs QQ, otherwise a not-installed text is shown; 4
        // calls showExchangeEmpty; 5 copies the link and reports success; other values do nothing.
        switch (channel) {
            case 1:
                if (ShareHelper.isWechatInstalled(activity)) {
                    shareToWechatFriend();
                } else {
                    mView.setExchangePoints(R.string.not_install_wechat);
                }
                break;
            case 2:
                if (ShareHelper.isWechatInstalled(activity)) {
                    shareToMoments();
                } else {
                    mView.setExchangePoints(R.string.not_install_wechat);
                }
                break;
            case 3:
                if (ShareHelper.isQqInstalled(activity)) {
                    shareToQq();
                } else {
                    mView.setExchangePoints(R.string.not_install_qq);
                }
                break;
            case 4:
                mView.showExchangeEmpty();
                break;
            case 5:
                copyShareLink();
                mView.setExchangePoints(R.string.copy_success);
                break;

        }
    }

    private void startCountdown(long seconds) {
        mLogger.a("activity.countdown:" + seconds);
        // Emits ticks 0 through seconds minus 1, the first at once and then one per second; for
        // seconds 3 the view shows 3, 2 and 1, then completion calls showExchangeLoading.
        // Registering it with addSubscribe ties it to the same subscriptions as the requests.
        addSubscribe(Flowable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> updateCountdown(seconds, tick))
                .doOnComplete(() -> onCountdownFinished())
                .subscribe());

    }
    private void updateCountdown(long allSecond,Long tick) throws Exception {
        mView.showExchangeMessage(TimeZoneUtil.countdownToTime(allSecond - tick));
    }

    private void onCountdownFinished() throws Exception {
        mView.showExchangeLoading();
    }
    /**
     * 拷贝内容到剪切板
     */
    public void copyShareLink() {
        // An empty or null link shows the network error toast instead of copying.
        if (!TextUtils.isEmpty(shareUrl)) {
            UIHelper.setClipContent(activity, shareUrl);
        } else {
            ToastHelper.showShort(activity, activity.getString(R.string.network_error_try_latter));
        }
    }


    /**
     * 分享到微信朋友圈
     */
    public void shareToMoments() {
        // Sends shareUrl with the title, description and launcher icon bytes to the Moments scene;
        // shareToWechatFriend sends the same to a chat session.
        ShareHelper.shareToWechat(wxApi, SendMessageToWX.Req.WXSceneTimeline, shareUrl, activity.getResources().getString(R.string.share_share_title),
                BitmapHelper.getBytesByBitmap(activity, R.mipmap.ic_launcher), activity.getString(R.string.share_app_description));
    }
    /**
     * 分享qq
     */
    public void shareToQq() {
        // This presenter is passed as the IUiListener that receives the QQ result.
        ShareHelper.shareToQq(activity, shareUrl, activity.getString(R.string.share_share_title), activity.getString(R.string.share_app_description), this);
    }

    /**
     * 分享到微信好友
     */
    public void shareToWechatFriend() {
        ShareHelper.shareToWechat(wxApi, SendMessageToWX.Req.WXSceneSession, shareUrl, activity.getResources().getString(R.string.share_share_title),
                BitmapHelper.getBytesByBitmap(activity, R.mipmap.ic_launcher), activity.getString(R.string.share_app_description));
    }

    /**
     * Copies each exchange item's num in list order, for example items with nums 10 and 20 give
     * [10, 20]; a null exchange list gives null and an empty one an empty array.
     */
    public int[] extractExchangeNums(ShareActivityBean bean) {
        List<ShareActivityExchangeBean> info = bean.exchange;
        if (info == null) {
            return null;
        }
        int[] nums = new int[info.size()];
        for (int i = 0; i < bean.exchange.size(); i++) {
            nums[i] = bean.exchange.get(i).num;
        }
        return nums;
    }


}
