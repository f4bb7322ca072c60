/*
 * Pages through official notices into a list adapter and opens the matching dialog when a notice
 * is tapped. Attaching the view sets the adapter and loads page 1. loadNextPage and refresh move
 * pageNo and reuse loadNews, whose isRefresh flag decides whether the shared newsList is cleared
 * before appending. Every load, success or failure, ends with the view's showAdapterEmpty call.
 * Notices that link somewhere open the video player when they carry a mid, and otherwise a web
 * view on their url.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.app.Activity;
import android.view.View;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.OfficialNewsAdapter;
import com.seldanex.kangeqiu.bean.OfficialNewsBean;
import com.seldanex.kangeqiu.bean.OfficialNewsData;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.widget.NoticeDetailDialog;
import com.seldanex.kangeqiu.widget.NoticeImageDialog;
import com.seldanex.kangeqiu.widget.NoticeTextDialog;

import app.view.AdapterView2;

import java.util.LinkedList;
import java.util.List;

/**
 * 官方公告的presenter
 */
public class OfficialNewsPresenter extends BaseRxPresenter<AdapterView2> {
    private OfficialNewsAdapter adapter;
    private ApiService api;
    private Activity activity;
    /**
     * Accumulates every loaded page in order; showNotice indexes into it with the position it is
     * given.
     */
    private List<OfficialNewsBean> newsList;
    /**
     * Page last requested; starts at 1.
     */
    private int pageNo = 1;

    public OfficialNewsPresenter(Activity activity, ApiService api) {
        this.activity = activity;
        this.api = api;
        this.adapter = new OfficialNewsAdapter(activity);
        this.newsList = new LinkedList<>();
    }

    /**
     * 点击图片类型的官方公告；
     */
    private void onImageNoticeClick(OfficialNewsBean bean, View view) {
        // A nonzero mid wins over url: the video activity opens even if a url is also set.
        if (bean.mid != 0) {
            GameVideoPlayActivity.Launcher.launch(activity, bean.mid);
        } else {
            DeviceHelper.startToWebView(activity, bean.url);
        }
    }
    /**
     * 点击详细类型的官方公告；
     */
    private void onDetailNoticeClick(OfficialNewsBean bean, View view) {
        if (bean.mid != 0) {
            GameVideoPlayActivity.Launcher.launch(activity, bean.mid);
        } else {
            DeviceHelper.startToWebView(activity, bean.url);
        }
    }

    /**
     * 获取官方公告
     */
    private void loadNews(boolean isRefresh) {
        addSubscribe(api.getOfficialNotices(pageNo)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<OfficialNewsData>() {
                    @Override
                    public void onNext(OfficialNewsData bean) {
                        // A refresh clears the list only once its response arrives, so a failed
                        // refresh keeps the old notices on screen.
                        if (isRefresh) {
                            newsList.clear();
                        }
                        newsList.addAll(bean.list);
                        adapter.setNews(newsList);
                        mView.showAdapterEmpty();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mLogger.m(e.getMessage());
                        // A failed next page undoes its increment: at page 3, loadNextPage asks
                        // for 4 and fails, and pageNo returns to 3 so the next call retries page
                        // 4.
                        if (!isRefresh) {
                            pageNo -= 1;
                        }
                        mView.showAdapterEmpty();
                    }
                }));
    }

    @Override
    public void attachView(AdapterView2 view) {
        super.attachView(view);
        mView.setListAdapter(adapter);
        loadNews(true);
    }

    public void showNotice(int position) {
        // Positions at or past the list's end are ignored.
        if (newsList == null || newsList.size() <= position) {
            return;
        }
        OfficialNewsBean bean = newsList.get(position);
        if (bean.type == 2) {       // 图片公告
            NoticeImageDialog dialog = new NoticeImageDialog(activity);
            dialog.setImage(bean.img);
            dialog.setClickListener(view -> onImageNoticeClick(bean, view));
            dialog.show();
        } else if (bean.mid == 0 && (bean.url == null || bean.url.length() <= 0)) { // 纯文本公告
            // Reached for non-image notices with no mid and a null or empty url; any notice with a
            // mid or a url gets the detail dialog and a background click handler.
            NoticeTextDialog dialog = new NoticeTextDialog(activity);
            dialog.setTitle(bean.title);
            dialog.setContent(bean.content);
            dialog.show();
        } else {
            NoticeDetailDialog dialog = new NoticeDetailDialog(activity);
            dialog.setContent(bean.content);
            dialog.setTitle(bean.title);
            dialog.setBackgroundClickListener(view -> onDetailNoticeClick(bean, view));
            dialog.show();
        }
    }

    public void loadNextPage() {
        pageNo += 1;
        loadNews(false);
    }

    public void refresh() {
        pageNo = 1;
        loadNews(true);
    }
}
