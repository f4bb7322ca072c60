/*
 * Hosts the app's five main tabs in one fragment container and moves between them. Tab changes
 * come from the bottom bar, launch extras, new intents and EventBus events, and these paths end in
 * selectNavigationTab or showFragment, or both. Jump targets such as tag index and level are
 * stored in the NewsInstance singleton before the fragment switch is committed. The presenter
 * drives upgrade checks, whose dialog can download an APK, and official notices, shown as stacked
 * dialogs whose clicks are routed by handleNewsArrival. isHomeTabSelected is kept in step by the
 * navigation handlers and decides whether Back returns to home or leads to exiting.
 */
package com.seldanex.kangeqiu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.renleria.base.BaseCommonDialog;
import com.renleria.base.constant.ApkDirectoryHelper;
import com.renleria.base.helper.DeviceHelper;
import com.renleria.base.helper.RxPermissions;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.helper.ToastHelper;
import com.renleria.base.helper.UIHelper;
import com.seldanex.kangeqiu.base.BaseMVPActivity;
import com.seldanex.kangeqiu.bean.OfficialNewsBean;
import com.seldanex.kangeqiu.bean.TagBean;
import com.seldanex.kangeqiu.bean.Upgrade;
import com.seldanex.kangeqiu.mvp.presenter.ShareNewsPresenter;
import com.seldanex.kangeqiu.ui.fragment.GameDataFragment;
import com.seldanex.kangeqiu.ui.fragment.HomeFragment;
import com.seldanex.kangeqiu.ui.fragment.MineFragment;
import com.seldanex.kangeqiu.ui.fragment.ShareFragment;
import com.seldanex.kangeqiu.ui.fragment.news.NewsFragment;
import com.seldanex.kangeqiu.utils.DisposableManager;
import com.seldanex.kangeqiu.utils.NewsInstance;
import com.seldanex.kangeqiu.utils.TagStore;
import com.seldanex.kangeqiu.widget.AppUpgradeDialog;
import com.seldanex.kangeqiu.widget.NoticeDetailDialog;
import com.seldanex.kangeqiu.widget.NoticeImageDialog;
import com.seldanex.kangeqiu.widget.NoticeTextDialog;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.module.common.event.CustomNotificationEvent;
import app.model.FlagHolder;
import app.model.IndexHolder;
import app.module.common.event.NetworkConnectedEvent;
import app.model.NoNetworkEvent;
import app.model.PositionHolder;
import app.model.PositionLabel;
import app.model.PositionText;
import app.view.UpgradeView;
import app.log.util.DebugLog;

import io.reactivex.Observable;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UpgradeView so the presenter can show upgrade and notice dialogs, and IUiListener for
 * Tencent share results, which only toast and log.
 */
public class MainActivity extends BaseMVPActivity<ShareNewsPresenter> implements UpgradeView, IUiListener {
    @BindView(R.id.bnv_main)
    BottomNavigationView mNavigationView;

    /**
     * All five are created once in initView and reused, so showFragment reattaches the same
     * instances rather than building new ones.
     */
    private HomeFragment homeFragment;
    private NewsFragment newsFragment;
    private GameDataFragment gameDataFragment;
    private ShareFragment shareFragment;
    private MineFragment mineFragment;

    /**
     * Starts true because initView shows home first; onBackPressed uses it to choose between
     * returning to home and the double-press exit.
     */
    private boolean isHomeTabSelected = true;

    @Override
    protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // Copies the saved mobile-network playback preference into the player's static flag,
        // defaulting to allowed when it was never stored.
        BaseIjkVideoView.sPlayOnMobileNetwork = SPHelper.getBoolean(mActivity, "mobileNetPlay", true);
        presenter.checkUpgrade(false);

        // With isJump set to 1, position 0 opens the tag whose id is in the data extra, 1 the
        // share tab and 3 the news tab; any other position leaves home showing. This relies on
        // homeFragment already being created in initView.
        if (getIntent().getIntExtra("isJump", 0) == 1) {
            int position = getIntent().getIntExtra("position", 0);
            switch (position) {
                case 0:
                    openTagPage(getIntent().getStringExtra("data"));
                    homeFragment.refreshCurrentTab();
                    break;
                case 1:
                    //share
                    selectNavigationTab(1);
                    showFragment(1);
                    break;
                case 3:
                    //news
                    selectNavigationTab(3);
                    showFragment(3);
                    break;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.color_009AFF)
                .init();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        homeFragment = HomeFragment.newInstance(0);
        newsFragment = new NewsFragment();
        gameDataFragment = GameDataFragment.newInstance();
        shareFragment = ShareFragment.newInstance();
        mineFragment = new MineFragment();
        //去除底部导航栏图标着色
        mNavigationView.setItemIconTintList(null);
        //设置Fragment的跳转事件
        mNavigationView.setSelectedItemId(R.id.navigation_main_home);
        // The listeners are attached after the initial setSelectedItemId, so that call does not
        // run handleNavigationItemSelected; home is added directly by the transaction below
        // instead.
        mNavigationView.setOnNavigationItemSelectedListener(item -> handleNavigationItemSelected(item));
        mNavigationView.setOnNavigationItemReselectedListener(item -> handleNavigationItemReselected(item));
        //初始化页面
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first fragment is added; later switches in showFragment replace it in the same
        // container.
        fragmentTransaction.add(R.id.fl_container_main, homeFragment, "TAG_MAIN_HOME");
        fragmentTransaction.commit();
    }

    @SensorsDataInstrumented
    private boolean handleNavigationItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(this,item);
        boolean selectResult = true;
        boolean darkFont = false;
        int bgColor = R.color.color_009AFF;
        switch (item.getItemId()) {
            case R.id.navigation_main_home:
                showFragment(0);
                isHomeTabSelected = true;
                break;
            case R.id.navigation_main_share:
                showFragment(1);
                darkFont = true;
                bgColor = R.color.white;
                isHomeTabSelected = false;
                break;
            case R.id.navigation_main_mine:
                showFragment(2);
                isHomeTabSelected = false;
                break;
            case R.id.navigation_main_news:
                showFragment(3);
                isHomeTabSelected = false;
                break;
            case R.id.navigation_main_data:
                showFragment(4);
                isHomeTabSelected = false;
                break;
            default:
                isHomeTabSelected = true;
                selectResult = false;
                break;
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(darkFont)
                .statusBarColor(bgColor)
                .init();
        return selectResult;
    }

    /**
     * Re-tapping a tab posts PositionHolder(9) for subscribers and repaints the status bar. Home
     * has no break, so it falls into default, which marks home as selected; an unknown id only
     * runs the default branch.
     */
    private void handleNavigationItemReselected(MenuItem item) {
        boolean darkFont = false;
        int bgColor = R.color.color_009AFF;
        switch (item.getItemId()) {
            case R.id.navigation_main_home:
                EventBus.getDefault().post(new PositionHolder(9));
            default:
                isHomeTabSelected = true;
                break;
            case R.id.navigation_main_share:
                EventBus.getDefault().post(new PositionHolder(9));
                darkFont = true;
                bgColor = R.color.white;
                isHomeTabSelected = false;
                break;
            case R.id.navigation_main_mine:
            case R.id.navigation_main_news:
            case R.id.navigation_main_data:
                EventBus.getDefault().post(new PositionHolder(9));
                isHomeTabSelected = false;
                break;
        }
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(darkFont)
                .statusBarColor(bgColor)
                .init();
    }

    /**
     * Maps tab index 0 to 4 (home, share, mine, news, data) to its menu id; other values do
     * nothing. Since initView attached the listeners, choosing a different item here also runs
     * handleNavigationItemSelected, which shows its fragment and sets the status bar.
     */
    public void selectNavigationTab(int item) {
        switch (item) {
            default:
                break;
            case 0:
                mNavigationView.setSelectedItemId(R.id.navigation_main_home);
                break;
            case 1:
                mNavigationView.setSelectedItemId(R.id.navigation_main_share);
                break;
            case 2:
                mNavigationView.setSelectedItemId(R.id.navigation_main_mine);
                break;
            case 3:
                mNavigationView.setSelectedItemId(R.id.navigation_main_news);
                break;
            case 4:
                mNavigationView.setSelectedItemId(R.id.navigation_main_data);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing chose extra gives 0, so the activity falls back to home.
        int intExtra = intent.getIntExtra("chose", 0);
        showFragment(intExtra);
        selectNavigationTab(intExtra);
    }

    /**
     * Uses the same index order as selectNavigationTab. replace leaves only the chosen fragment in
     * the container; an out-of-range index commits an empty transaction and nothing changes.
     */
    private void showFragment(int item) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (item) {
            case 0:
                transaction.replace(R.id.fl_container_main, homeFragment, "TAG_MAIN_HOME");
                break;
            case 1:
                transaction.replace(R.id.fl_container_main, shareFragment, "TAG_MAIN_SHARE");
                break;
            case 2:
                transaction.replace(R.id.fl_container_main, mineFragment, "TAG_MAIN_MINE");
                break;
            case 3:
                transaction.replace(R.id.fl_container_main, newsFragment, "TAG_MAIN_NEWS");
                break;
            case 4:
                transaction.replace(R.id.fl_container_main, gameDataFragment, "TAG_MAIN_DATA");
                break;
            default:
                break;
        }
        transaction.commit();
    }

    @Override
    public void showUpgrade(final Upgrade upgrade, final boolean silent) {
        final AppUpgradeDialog upgradeDialog = new AppUpgradeDialog(mActivity, upgrade);
        upgradeDialog.setTitle(upgrade.title);
        upgradeDialog.setContent(upgrade.description);
        upgradeDialog.showCancelButton(mActivity.getString(com.renleria.base.R.string.latter),
                v -> onUpgradeLaterClick(upgradeDialog, silent, v));
        upgradeDialog.showSureButton(mActivity.getString(R.string.upgrade_now),
                v -> onUpgradeNowClick(upgradeDialog, upgrade, v));
        // A force value of "1" blocks dismissal by back or outside touch and removes the cancel
        // button, leaving only the upgrade button.
        if (upgrade.force.equals("1")) {
            //强制升级
            upgradeDialog.setCanceledOnTouchOutside(false);
            upgradeDialog.setCancelable(false);
            upgradeDialog.hideCancelButton();
        }
        upgradeDialog.show();
    }

    @SensorsDataInstrumented
    private void onUpgradeNowClick(AppUpgradeDialog upgradeDialog, Upgrade upgrade, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Waits 100 ms, asks for external storage read and write permission through RxPermissions,
        // then switches to the main thread before touching the dialog. The subscription is
        // registered with the presenter through addSubscribe.
        presenter.addSubscribe(Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(new RxPermissions(mActivity).ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                        .READ_EXTERNAL_STORAGE))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    upgradeDialog.showProgress();
                    // Saves upgrade.url as app_release.apk in the APK directory; the callbacks
                    // below update the dialog as the download runs.
                    new com.king.app.updater.AppUpdater.Builder()
                            .setUrl(upgrade.url)
                            .setPath(ApkDirectoryHelper.getApkDirectory(getBaseContext()))
                            .setFilename("app_release.apk")
                            .build(mActivity)
                            .setUpdateCallback(new com.king.app.updater.callback.AppUpdateCallback() {
                                @Override
                                public void onStart(String url) {
                                    // Once the download starts the dialog can no longer be
                                    // cancelled, even for an upgrade that is not forced.
                                    upgradeDialog.setCancelable(false);
                                    upgradeDialog.setCanceledOnTouchOutside(false);
                                }

                                @Override
                                public void onProgress(long progress, long total, boolean isChange) {
                                    // Example: 512 of 2048 bytes gives a rate of 0.25, which
                                    // rounds to 25 percent.
                                    float rate = progress * 1.0f / total;
                                    int percent = Math.round(rate * 100);
                                    upgradeDialog.setProgress(percent);
                                }

                                @Override
                                public void onFinish(File target) {
                                    upgradeDialog.dismiss();
                                }

                                @Override
                                public void onError(Exception e) {
                                    super.onError(e);
                                    upgradeDialog.dismiss();
                                    // The exception message is appended straight after the failure
                                    // text.
                                    ToastHelper.showShort(mActivity,
                                            getString(R.string.download_failed) + e.getMessage());
                                }
                            })
                            .start();
                }));
    }

    @Override
    public void showUpgradeMessage(String message) {
        toast(message);
    }

    /**
     * 检查app升级
     *
     * @param event {@link FlagHolder}携带了检查升级的参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppUpgrade(FlagHolder event) {
        // Passes event.enabled as the checkUpgrade argument, whereas the startup check in initData
        // passes false.
        presenter.checkUpgrade(event.enabled);
    }

    @Override
    public void onBackPressed() {
        // When another tab is showing, the data fragment gets the first chance at Back whichever
        // tab that is; if it handles Back, its pages are refreshed and no tab switch happens.
        if (!isHomeTabSelected) {//展示的不是首页的话,回到首页
            //首先判断是否在游戏数据的若干页面中
            if (gameDataFragment.handleBackPressed()) {
                gameDataFragment.refreshPages();
                return;
            }
            // Otherwise home is shown and setSelectedItemId brings the bottom bar in line with it.
            showFragment(0);
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.color_009AFF)
                    .init();
            mNavigationView.setSelectedItemId(R.id.navigation_main_home);
            isHomeTabSelected = true;
        } else {//就在首页
            // On home the activity exits only when UIHelper.isDoubleClick returns true; otherwise
            // the toast asks for another press.
            if (!UIHelper.isDoubleClick()) {
                toast("再点一次退出应用");
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 新闻定制功能的点击事件
     *
     * @param event {@link PositionLabel}携带了需要跳转到的各个位置数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickNewsCustomizeFeatureEvent(PositionLabel event) {
        // Position 1 opens the tag page for the label; 2 and 3 switch to the data tab with that
        // label's tag selected, and 3 also flags the jump as coming from customize; 6 opens news.
        // Other positions are ignored.
        String label = event.label;
        switch (event.position) {
            default:
                break;
            case 1:
                //打开标签界面,搜索标签
                openTagPage(label);
                break;
            case 2:
                // The NewsInstance values are set before showFragment(4) commits the switch.
                selectNavigationTab(4);
                selectTagById(label);
                showFragment(4);
                break;
            case 3:
                selectNavigationTab(4);
                selectTagById(label);
                NewsInstance.getInstance().setJumpFromCustomize(true);
                showFragment(4);
                break;
            case 6:
                openNewsPage();
                break;
        }
    }

    /**
     * 通过这个点击事件，能够打开一个tag的页面
     *
     * @param label 标签的id值
     */
    private void openTagPage(String label) {
        // Searches the three tag levels in order, so a match at a deeper level overrides a
        // shallower one, and within a level the last match wins. Example: a label matching
        // first-level index 2 and third-level index 5 ends as index 5, level 2. A label that
        // matches nothing leaves index 0, level 0.
        selectNavigationTab(0);
        List<TagBean> firstLevel = TagStore.getInstance().getFirstLevelTags();
        List<TagBean> secondLevel = TagStore.getInstance().getSecondLevelTags();
        List<TagBean> thirdLevel = TagStore.getInstance().getThirdLevelTags();
        int tagIndex = 0;
        for (int i = 0; i < firstLevel.size(); i++) {
            if (label.equals(String.valueOf(firstLevel.get(i).id))) {
                tagIndex = i;
            }
        }
        int tagLevel = 0;
        for (int i = 0; i < secondLevel.size(); i++) {
            if (label.equals(String.valueOf(secondLevel.get(i).id))) {
                tagLevel = 1;
                tagIndex = i;
            }
        }
        for (int i = 0; i < thirdLevel.size(); i++) {
            if (label.equals(String.valueOf(thirdLevel.get(i).id))) {
                tagIndex = i;
                tagLevel = 2;
            }
        }
        NewsInstance.getInstance().setTagIndex(tagIndex);
        NewsInstance.getInstance().setTagLevel(tagLevel);
        showFragment(0);
    }

    /**
     * 打开新闻界面
     */
    private void openNewsPage() {
        // Switches to the news tab, then has newsFragment select its current tab;
        // handleNewsArrival case 5 stores the tag id in NewsInstance before calling this.
        selectNavigationTab(3);
        showFragment(3);
        if (newsFragment != null) {
            newsFragment.selectCurrentTab();
        }
    }

    /**
     * 回到首页，然后直接跳到指定的标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void toLottery(IndexHolder event) {
        // Sticky, so an IndexHolder posted before this subscriber registered is still delivered.
        // Only index 10 acts here, opening home at tag index 2 with all tabs shown; onJumpPage
        // also receives every IndexHolder.
        if (event.index == 10) {
            selectNavigationTab(0);
            NewsInstance.getInstance().setTagIndex(2);
            showFragment(0);
            homeFragment.showAllTab();
        }
    }

    /**
     * 展示官方通知的dialog
     */
    @Override
    public void showUpgradeDialog() {
        // Shows the official notices held in NewsInstance, one dialog per item and all opened at
        // once; a null list shows nothing. Type 1 becomes a detail dialog when it has a non-empty
        // url or a nonzero mid, otherwise a text dialog; type 2 becomes an image dialog; other
        // types are skipped.
        List<OfficialNewsBean> messageList = NewsInstance.getInstance().getOfficialNews();
        if (messageList != null) {
            // Every dialog created is recorded here, and the click handlers share this list. A
            // click on any notice therefore dismisses all notices still showing, including ones
            // added later in the loop.
            List<BaseCommonDialog> containDialogs = new LinkedList<>();
            for (OfficialNewsBean news : messageList) {
                final OfficialNewsBean finalNews = news;
                switch (news.type) {
                    default:
                        break;
                    case 1:
                        // Because && binds tighter than ||, a nonzero mid on its own is enough to
                        // pick the detail dialog.
                        if (news.url != null && news.url.length() > 0 || news.mid != 0) {
                            NoticeDetailDialog noticeDetailDialog = new NoticeDetailDialog(mActivity, news);
                            containDialogs.add(noticeDetailDialog);
                            noticeDetailDialog.setContent(news.content);
                            noticeDetailDialog.setTitle(news.title);
                            noticeDetailDialog.setBackgroundClickListener(v -> onDetailNoticeClick(containDialogs, finalNews, v));
                            noticeDetailDialog.show();
                        } else {
                            NoticeTextDialog noticeTextDialog = new NoticeTextDialog(mActivity, news);
                            containDialogs.add(noticeTextDialog);
                            noticeTextDialog.setTitle(news.title);
                            noticeTextDialog.setContent(news.content);
                            // arrival_type 0 falls to the default branch of handleNewsArrival, so
                            // such text notices get no click handler.
                            if (news.arrival_type != 0) {
                                noticeTextDialog.setClickListener(v -> onTextNoticeClick(containDialogs, finalNews, v));
                            }
                            noticeTextDialog.show();
                        }
                        break;
                    case 2:
                        NoticeImageDialog imageDialog = new NoticeImageDialog(mActivity, news);
                        containDialogs.add(imageDialog);
                        imageDialog.setImage(news.img);
                        imageDialog.setClickListener(v -> onImageNoticeClick(containDialogs, finalNews, v));
                        imageDialog.show();
                        break;
                }
            }
        }
    }

    @SensorsDataInstrumented
    private void onImageNoticeClick(List<BaseCommonDialog> containDialogs, OfficialNewsBean news, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (BaseCommonDialog dialog : containDialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        handleNewsArrival(news);
    }

    @SensorsDataInstrumented
    private void onDetailNoticeClick(List<BaseCommonDialog> containDialogs, OfficialNewsBean news, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (BaseCommonDialog dialog : containDialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        handleNewsArrival(news);
    }

    @SensorsDataInstrumented
    private void onTextNoticeClick(List<BaseCommonDialog> containDialogs, OfficialNewsBean news, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (BaseCommonDialog dialog : containDialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        handleNewsArrival(news);
    }

    @SensorsDataInstrumented
    private void onUpgradeLaterClick(AppUpgradeDialog upgradeDialog, boolean silent, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        upgradeDialog.dismiss();
        if (silent) {
            return;
        }
        showUpgradeDialog();
    }

    /**
     * Routes by arrival_type: 1 opens a web page, 3 a match by numeric id, 4 a tag page, 5 the
     * news tab filtered by tag id, 6 a news detail screen and 7 the share tab. Any other value
     * does nothing.
     */
    private void handleNewsArrival(OfficialNewsBean news) {
        switch (news.arrival_type) {
            default:
                break;
            case 1:
                //打开网页
                if (news.target == 0) {
                    WebViewActivity.start(mActivity, news.url);
                } else {
                    DeviceHelper.startToWebView(mActivity, news.url);
                }
                break;
            case 3:
                //比赛id
                GameVideoPlayActivity.Launcher.launch(mActivity, Integer.parseInt(news.arrival_value));
                break;
            case 4:
                //标签id
                openTagPage(news.arrival_value);
                homeFragment.refreshCurrentTab();
                break;
            case 5:
                //资讯界面
                NewsInstance.getInstance().setNewsTagId(news.arrival_value);
                openNewsPage();
                break;
            case 6:
                //资讯id
                Intent intent = new Intent(MainActivity.this, NewsDetailActivity.class);
                intent.putExtra("id", news.arrival_value);
                startActivity(intent);
                break;
            case 7:
                //分享界面
                selectNavigationTab(1);
                showFragment(1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpPage(IndexHolder indexHolder) {
        // Index 0 returns to home with all tabs shown and 7 opens share. Other indexes, including
        // the 10 handled by toLottery, do nothing here.
        if (indexHolder.index == 0) {
            selectNavigationTab(0);
            showFragment(0);
            homeFragment.showAllTab();
        } else if (indexHolder.index == 7) {
            selectNavigationTab(1);
            showFragment(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsShare(PositionText positionText) {
        // Only position 4 counts as a share request; its text is passed to the presenter's share
        // options.
        if (positionText.position == 4) {
            presenter.showShareOptions(positionText.text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomNotification(CustomNotificationEvent customNotificationEvent) {
        // Any custom notification reloads the splash data through the presenter.
        refreshCurrentData();
    }

    private void refreshCurrentData() {
        presenter.loadSplashData();
    }

    /**
     * Searches the data tags first and sets level 3 on a match; only when none match does it
     * search the sub tags, setting level 4. In both lists the last match wins. With no match the
     * stored index is -1 and the data tag level keeps its earlier value. Example: a label found
     * only at sub-tag index 2 gives level 4, index 2.
     */
    private void selectTagById(String label) {
        List<TagBean> firstLevel = TagStore.getInstance().getDataTags();
        int index = 0;
        int selectedIndex = -1;
        for (int i = 0; i < firstLevel.size(); i++) {
            if (label.equals(String.valueOf(firstLevel.get(i).id))) {
                NewsInstance.getInstance().setDataTagLevel(3);
                selectedIndex = i;
            }
        }
        if (selectedIndex == -1) {
            List<TagBean> secondLevel = TagStore.getInstance().getDataSubTags();
            for (; index < secondLevel.size(); index++) {
                if (label.equals(String.valueOf(secondLevel.get(index).id))) {
                    NewsInstance.getInstance().setDataTagLevel(4);
                    selectedIndex = index;
                }
            }
        }
        NewsInstance.getInstance().setTagIndex(selectedIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkError(NoNetworkEvent networkErrorEvent) {
        // The update is skipped if homeFragment has not been created yet.
        if (homeFragment != null) {
            homeFragment.setNetworkTipsVisible(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnected(NetworkConnectedEvent networkConnectedEvent) {
        if (homeFragment != null) {
            homeFragment.setNetworkTipsVisible(false);
        }
    }

    /**
     * These Tencent share callbacks only toast and log; none of them changes state.
     */
    @Override
    public void onComplete(Object o) {
        toast("onComplete");
        DebugLog.log("share.onComplete");
    }

    @Override
    public void onError(UiError uiError) {
        toast("onError");
        DebugLog.log("share.onError:" + uiError.b);
    }

    @Override
    public void onCancel() {
        toast("onCancel");
        DebugLog.log("share.onCancel");
    }

    @Override
    protected void onDestroy() {
        // Clears the shared disposables before super.onDestroy, but only when getInstance returns
        // a manager.
        if (DisposableManager.Companion.getInstance() != null) {
            DisposableManager.Companion.getInstance().clear();
        }
        super.onDestroy();
    }
}
