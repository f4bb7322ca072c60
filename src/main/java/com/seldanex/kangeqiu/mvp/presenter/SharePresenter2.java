/*
 * Drives a share-activity detail screen: the user's own share data with its exchange items and a
 * countdown in seconds, plus a paged invited list shown through a ShareDetailAdapter. attachView
 * and refresh both load the user's data and the first invited page, while loadNextPage advances
 * page and appends the next one. shareList builds up across pages and is cleared only when a
 * first-page reload succeeds. Each successful data load starts a countdown that ticks once a
 * second on the main thread.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.app.Activity;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.helper.TimeZoneUtil;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.ShareDetailAdapter;
import com.seldanex.kangeqiu.bean.ShareActivityBean;
import com.seldanex.kangeqiu.bean.ShareDetailBean;
import com.seldanex.kangeqiu.bean.ShareInvitedBean;
import com.seldanex.kangeqiu.bean.ShareMyDataBean;
import com.seldanex.kangeqiu.net.ApiService;

import app.view.ShareDetailView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SharePresenter2 extends BaseRxPresenter<ShareDetailView> {
    private Activity activity;
    /**
     * Pages are 1-based. A successful first-page load resets this to 1, and loadNextPage
     * increments it before requesting.
     */
    private int page = 1;
    private ApiService api;
    /**
     * Accumulated invited entries, handed to the adapter after every successful load.
     */
    private List<ShareDetailBean> shareList;
    private ShareDetailAdapter adapter;

    public SharePresenter2(Activity context, ApiService api) {
        this.activity = context;
        this.api = api;
        this.adapter = new ShareDetailAdapter(activity);
        shareList = new LinkedList<>();
    }

    /**
     * model true asks for page 1 and, on success, resets page, clears the list and then appends.
     * model false asks for the current page and appends. On a failed next-page load page is
     * stepped back, so a retry asks for the same page. Example: page 3, loadNextPage asks for 4;
     * if that fails page returns to 3, and the next call asks for 4 again.
     */
    private void loadInvited(boolean model) {
        addSubscribe(api.getInvitedList(model ? 1 : page)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<ShareInvitedBean>() {
                    @Override
                    public void onNext(ShareInvitedBean shareInvitedBean) {
                        if (model) {
                            page = 1;
                            mView.setShareDetailEnabled(true);
                            shareList.clear();
                        } else {
                            mView.setShareDetailChecked(true);
                        }
                        shareList.addAll(shareInvitedBean.list);
                        adapter.setShares(shareList);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (model) {
                            mView.setShareDetailEnabled(false);
                        } else {
                            page--;
                            mView.setShareDetailChecked(false);
                        }
                        mLogger.c(e.getMessage());
                    }
                })
        );
    }

    /**
     * aLong counts up from 0, so the remaining time shown is lave minus the ticks so far. Example:
     * lave 90 shows 90 on the first tick and 1 on the last.
     */
    private void updateCountdown(long lave, Long aLong) throws Exception {
        mView.showShareDetailMessage(TimeZoneUtil.countdownToTime(lave - aLong));
    }

    private void onCountdownFinished() throws Exception {
        mView.showShareDetailEmpty();
    }

    private void loadMyData() {

        addSubscribe(api.getMyShareData().compose(HttpClient.handleResult()).compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(new HttpSubscriber<ShareMyDataBean>() {
                    @Override
                    public void onNext(ShareMyDataBean data) {
                        mLogger.a("shareMyDataBean.activity_share:" + data.activity_share);
                        // Without activity_share no countdown starts and the empty state is shown.
                        if (data.activity_share != null) {
                            mView.showShareExchangeItems(data.activity_share.exchange);
                            mView.showShareMyData(data);
                            startCountdown(data.activity_share.lave);
                        } else {
                            mView.showShareDetailEmpty();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        mView.showShareDetailEmpty();
                    }
                }));
    }

    /**
     * intervalRange emits 0 through lave minus 1, one per second starting at once, then completes,
     * which shows the empty state. A lave of 0 completes with no ticks.
     */
    private void startCountdown(long lave) {
        mLogger.a("activity.countdown:" + lave);
        addSubscribe(Flowable.intervalRange(0L, lave, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(lav -> updateCountdown(lave, lav))
                .doOnComplete(() -> onCountdownFinished())
                .subscribe());
    }

    public void loadNextPage() {
        page++;
        loadInvited(false);
    }

    /**
     * Runs the same two loads as attachView, without setting the adapter again.
     */
    public void refresh() {
        loadMyData();
        loadInvited(true);
    }

    @Override
    public void attachView(ShareDetailView view) {
        super.attachView(view);
        mView.setShareDetailAdapter(adapter);
        loadMyData();
        loadInvited(true);
    }

    /**
     * Returns null when exchange is null, an empty array when the list is empty, and otherwise
     * each item's num in list order; for example, items with nums 5 and 10 give [5, 10].
     */
    public int[] getExchangeNums(ShareActivityBean shareActivityBean) {
        if (shareActivityBean.exchange == null) {
            return null;
        }
        int[] nums = new int[shareActivityBean.exchange.size()];
        for (int i = 0; i < shareActivityBean.exchange.size(); i++) {
            nums[i] = shareActivityBean.exchange.get(i).num;
        }
        return nums;
    }
}
