/*
 * Loads match lists from ApiService into a GameListAdapter and drives a GameListView: scrolling,
 * empty and loading states, reminder toggles and row clicks that open players. setTag, setDate,
 * reload, loadMore and refreshLatest each set the query state (date, frame cursor, filters) and
 * then call loadMatches. loadMatches lets only one request run at a time, guarded by loading. A
 * date passed to setDate during a running request is stored and replayed by loadPendingDate when
 * that request ends. After each successful load, matches points at the adapter's display list, and
 * the paging cursors are read from its first and last rows. attachView must run before any load,
 * because every callback uses mView.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renleria.base.base.BaseRxPresenter;
import com.renleria.base.helper.DateHelper;
import com.renleria.base.helper.SPHelper;
import com.renleria.base.helper.UIHelper;
import com.renleria.base.net.ApiException;
import com.renleria.base.net.BaseModel;
import com.renleria.base.net.HttpClient;
import com.renleria.base.net.HttpSubscriber;
import com.seldanex.kangeqiu.adapter.GameListAdapter;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.TagBean;
import com.seldanex.kangeqiu.net.ApiService;
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity;
import com.seldanex.kangeqiu.ui.activity.LoginActivity;
import com.seldanex.kangeqiu.ui.activity.SportShowPlayActivity;
import com.seldanex.kangeqiu.utils.MemberStore;
import com.seldanex.kangeqiu.utils.TagStore;
import com.ph.freelive.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.model.MatchClickEvent;
import app.client.main.event.MatchesLoadedEvent;
import app.client.main.event.TagsLoadedEvent;
import app.view.GameListView;
import app.log.util.DebugLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 赛事列表
 */
public class GameListPresenter extends BaseRxPresenter<GameListView> {

    private Context context;
    private GameListAdapter adapter;
    /**
     * After each successful load this points at adapter.getDisplayMatches(). loadMore reads its
     * last row and refreshLatest its first row to build the next cursor.
     */
    private List<Match> matches;
    private Calendar calendar;
    private final DateFormat dateFormat;
    /**
     * Value sent as the date parameter in yyyy-MM-dd form. The constructor sets it to today,
     * setDate replaces it, and loadMore sets it from the last match's time.
     */
    private String date;
    /**
     * Read only in loadMatches. A value above the keepDay preference (default 14) skips the
     * request and sets the list visible and checked instead.
     */
    private int dayCount = 0;

    /**
     * The query filters tag, type and hot come from setTag: type is the tag's channel, and tagId
     * is 0 for the "all" tag.
     */
    private int tagId;
    private int type;
    private TagBean currentTag;

    private int tabIndex;

    /**
     * True from the moment getSportsMatches is subscribed until its onNext or onError runs.
     */
    private boolean loading;

    /**
     * Set by setDate while a request is running. pendingDateInit keeps that call's refreshList
     * flag so loadPendingDate can replay the load the same way.
     */
    private boolean datePending;
    private boolean pendingDateInit;

    /**
     * Sent as eids, but only when it is non-empty.
     */
    private String eventIds;
    private boolean hot;

    /**
     * Paging cursor sent as frame. It is "0" for tab loads or an empty list; otherwise it is
     * copied from the first or last loaded match.
     */
    private String frame = "0";
    private ApiService apiService;

    /**
     * fragment.getContext() is read here, so the fragment must already be attached. Both click
     * listeners are wired into the adapter before any data arrives.
     */
    public GameListPresenter(Fragment fragment, ApiService apiService) {
        context = fragment.getContext();
        this.apiService = apiService;

        matches = new LinkedList<>();
        adapter = new GameListAdapter(context, matches);
        adapter.setItemClickListener(this::onMatchClick);
        adapter.setAttentionClickListener(this::onRemindClick);

        // calendar is read here and never advanced; locateToday takes the current date each time.
        calendar = Calendar.getInstance();
        Date d = calendar.getTime();
        // This uses the same yyyy-MM-dd pattern that DateHelper is given in loadMore and
        // locateToday, so the date strings compare equal.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        date = dateFormat.format(d);
    }

    @Override
    public void attachView(GameListView mView) {
        super.attachView(mView);
        // Hands the adapter to the view; mView is only usable after super.attachView.
        this.mView.setGameListAdapter(adapter);
    }

    /**
     * 选中日期查看对应赛程
     */
    public void setDate(String date, boolean refreshList) {
        this.date = date;
        // Clearing the display list first removes the old day's rows at once, before the new day's
        // rows arrive.
        adapter.getDisplayMatches().clear();
        adapter.notifyDataSetChanged();
        // During a running request, the loadMatches call below returns early. The queued date is
        // then loaded by loadPendingDate once that request finishes.
        if (loading) {
            datePending = true;
            pendingDateInit = refreshList;
        }
        // With refreshList true, no date parameter is sent and no way parameter either, and on
        // success the list scrolls to a live or upcoming match.
        loadMatches(refreshList, false, true);
    }

    public void loadAds() {

        // Only the first ad in the result is shown. An empty list leaves the view unchanged, and a
        // failed request is only logged.
        addSubscribe(apiService.getAds(7, 0)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(new HttpSubscriber<List<Ad>>() {
                    @Override
                    public void onNext(List<Ad> ads) {
                        if (!ads.isEmpty()) {
                            mView.showGameListAd(ads.get(0));
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {
                        mLogger.error("Fail to get ads: " + apiException.getMessage());
                    }

                }));
    }

    public Match getMatch(int position) {
        return adapter.getMatch(position);
    }

    /**
     * 启动赛事详情
     */
    @SensorsDataInstrumented
    private void onMatchClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        EventBus.getDefault().post(new MatchClickEvent());

        // The row position is read from the view tag, which must hold an Integer.
        Integer pos = (Integer) view.getTag();
        Match match = adapter.getMatch(pos);
        // A non-zero PId opens the show player, unless PDisplay is 0, in which case a not-started
        // message is shown instead. Rows without a PId go to the video player.
        if (match.getPId() != 0) {
            if (match.getPDisplay() == 0) {
                mView.setGameListTitle(context.getString(R.string.show_has_not_started));
                return;
            }
            SportShowPlayActivity.start(context, match.getPId());
            return;
        }
        GameVideoPlayActivity.Launcher.launch(context, match);


    }

    /**
     * 提醒看球
     */
    @SensorsDataInstrumented
    private void onRemindClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int pos = (Integer) view.getTag();
        // A user who is not logged in is sent to login. For a logged-in user, 1 - care flips the
        // reminder: 0 becomes 1 and 1 becomes 0.
        if (MemberStore.INSTANCE.isLoggedIn(context)) {
            Match match = adapter.getMatch(pos);
            int care = match.getCare();
            setRemind(pos, 1 - care, match);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    private void setRemind(final int position, final int act, Match match) {
        // This chain has no handleResult step, so onNext receives the raw BaseModel and checks its
        // code itself. Only code 200 updates the row's care state; any other code shows the server
        // message.
        addSubscribe(apiService.changeCare(match.getMid(), act)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(new HttpSubscriber<BaseModel>() {
                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.code == 200) {
                            adapter.updateCareState(position, act == 1);
                            mView.setGameListTitle(act == 1 ? context.getString(R.string.reminder_success) :
                                    context.getString(R.string.successfully_cancel));
                        } else {
                            mView.setGameListTitle(baseModel.message);
                        }
                    }

                    @Override
                    public void onError(ApiException apiException) {

                    }

                }));
    }

    /**
     * way:1：往下拉刷新，0：正常
     */
    private void loadMatches(boolean init, boolean up, boolean fromTab) {
        // This event is posted on every call while tags are loaded, even when the loading check
        // below then drops the call.
        if (TagStore.getInstance().isLoaded()) {
            EventBus.getDefault().post(new TagsLoadedEvent());
        }
        // Only one request at a time: while one is in flight, further calls are dropped, except a
        // date from setDate, which loads once it ends. loading is cleared in both onNext and onError.
        if (loading) {
            return;
        }
        DebugLog.debug("赛选日期：" + date);

        ArrayMap<String, String> params = new ArrayMap<>();
        // The date is sent only for non-init loads, so init loads let the request go out without
        // one.
        if (!init)
            params.put("date", date);
        params.put("type", String.valueOf(type));
        params.put("tag", String.valueOf(tagId));
        if (!TextUtils.isEmpty(eventIds))
            params.put("eids", this.eventIds);
        params.put("hot", String.valueOf(hot ? 1 : 0));

        // A tab load restarts paging at frame 0, overriding any cursor that loadMore or
        // refreshLatest set.
        if (fromTab) frame = "0";
        params.put("frame", frame);

        // way is 1 for pull-to-refresh and 0 for other loads. The exception is a load that is both
        // init and fromTab (reload, or setDate with true), which sends no way at all.
        if (up)
            params.put("way", String.valueOf(1));
        else if (!init || !fromTab)
            params.put("way", String.valueOf(0));

        // If the adapter is empty or this is a tab load, the adapter is reset with null and the
        // loading view hidden before the request is sent.
        if (adapter.getItemCount() <= 0 || fromTab) {
            adapter.replaceMatches(null);
            mView.hideGameListLoading();
        }


        // The keepDay preference defaults to 14; it is stored as an int and parsed back from its
        // string form.
        String keepDays = SPHelper.getInt(this.context, "keepDay", 14) + "";
        if (dayCount > Integer.parseInt(keepDays)) {
            mView.setGameListVisible(true);
            mView.setGameListChecked(true);
        } else {
            mView.setGameListVisible(false);

            // Set just before subscribing and cleared first thing in both callbacks, so a failed
            // request never leaves further loads blocked.
            loading = true;
            addSubscribe(apiService.getSportsMatches(params)
                    .compose(HttpClient.rxSchedulerHelper())
                    .compose(HttpClient.handleResult())
                    .subscribeWith(new HttpSubscriber<List<Match>>() {
                        @Override
                        public void onNext(List<Match> sports) {
                            loading = false;

                            if (up) {
                                mView.setGameListEnabled(true);

                                // Pull-to-refresh prepends the new rows and then positions the
                                // list at the number of rows added. For example, 10 rows before
                                // and 14 after gives index 4, where the former first row now sits.
                                int count = adapter.getItemCount();
                                adapter.prependMatches(sports);
                                mView.setGameListRange(adapter.getItemCount() - count, 0);
                            } else {
                                mView.setGameListChecked(true);
                                if (fromTab) {
                                    // matches may already be the adapter's display list, so this
                                    // empties the rows that are about to be replaced.
                                    matches.clear();

                                    adapter.replaceMatches(sports);
                                } else {
                                    // A paging load appends, and an empty page sets the list
                                    // visible.
                                    adapter.appendMatches(sports);

                                    if (sports.isEmpty())
                                        mView.setGameListVisible(true);
                                }

                                // The initial scroll target is chosen in three steps. It is the
                                // first in-progress match (status 1); failing that, the first
                                // not-started or preview match (status 11 or 0); failing that, the
                                // last row.
                                if (init) {
                                    DebugLog.debug("InitGame => 查找正在进行的比赛");
                                    int pos = -1;
                                    for (int i = 0; i < adapter.getDisplayMatches().size(); i++) {
                                        Match match = adapter.getMatch(i);
                                        if (match.getStatus() == 1) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                    if (pos == -1) {
                                        DebugLog.debug("InitGame => 没有找到正在进行的比赛，继续查找'没有开始'或者'比赛前瞻'的比赛");
                                        for (int i = 0; i < adapter.getDisplayMatches().size(); i++) {
                                            Match match = adapter.getMatch(i);
                                            if (match.getStatus() == 11 || match.getStatus() == 0) {
                                                pos = i;
                                                break;
                                            }
                                        }
                                    }

                                    if (pos == -1) {
                                        DebugLog.debug("InitGame => 没有找到'没有开始'或者'比赛前瞻'的比赛，定位到列表最后一个比赛");
                                        // With an empty adapter this gives -1, so the pos >= 0
                                        // check skips scrolling.
                                        pos = adapter.getItemCount() - 1;
                                    }

                                    if (pos >= 0) {
                                        DebugLog.debug("InitGame => 定位到比赛：" + adapter.getMatch(pos).getEventName() + ", position=" + pos);
                                        // A target that is past index 1 and not the last row is
                                        // scrolled to one row above, with a 35dp offset, or to two
                                        // rows above when the row above is a title. Example: pos 5
                                        // with a title at 4 scrolls to 3.
                                        if (pos > 1 && pos < adapter.getItemCount() - 1) {
                                            if (!adapter.getMatch(pos - 1).isTitle()) {
                                                mView.setGameListRange(pos - 1, UIHelper.dp2px(context, 35));
                                            } else {
                                                mView.setGameListRange(pos - 2, UIHelper.dp2px(context, 35));
                                            }
                                        } else {
                                            mView.setGameListRange(pos, 0);
                                        }

                                    }
                                }
                            }

                            // Keeps matches on the adapter's current rows so that the next paging
                            // call reads fresh cursors.
                            matches = adapter.getDisplayMatches();
                            if (matches == null || matches.isEmpty()) {
                                mView.showGameListLoading();
                            } else {
                                mView.resetGameList();
                            }
                            EventBus.getDefault().post(new MatchesLoadedEvent());
                            // Replays any date that setDate queued while this request was running.
                            loadPendingDate();
                        }

                        @Override
                        public void onError(ApiException apiException) {
                            loading = false;
                            if (up)
                                mView.setGameListEnabled(false);
                            else
                                mView.setGameListChecked(false);
                            // The empty view is shown only for init or tab loads that left the
                            // adapter empty; a failed paging load keeps the rows already shown.
                            if ((init || fromTab) && adapter.getItemCount() <= 0) {
                                mView.showGameListEmpty();
                            }
                            loadPendingDate();

                        }

                    }));
        }

    }

    /**
     * The flag is cleared before loading, so the replayed load, which is always a tab load, cannot
     * queue itself again.
     */
    private void loadPendingDate() {
        if (!datePending) return;
        datePending = false;
        loadMatches(pendingDateInit, false, true);
    }

    public void loadMore() {
        if (matches != null && !matches.isEmpty()) {
            // The last row supplies both cursors: its match time in seconds, times 1000, becomes
            // the date, and its frame becomes the frame. With no rows, only the frame resets to
            // "0" and the previous date is kept.
            date = DateHelper.dateFormat(matches.get(matches.size() - 1).getMatchTime() * 1000L, "yyyy-MM-dd");
            frame = matches.get(matches.size() - 1).getFrame();

        } else {
            frame = "0";

        }

        loadMatches(false, false, false);
    }

    /**
     * 刷新
     */
    public void refreshLatest() {
        if (matches != null && !matches.isEmpty()) {
            // If row 0 is a title row, the frame comes from row 1, the first real match.
            frame = matches.get(0).isTitle() ? matches.get(1).getFrame() : matches.get(0).getFrame();
        } else {
            frame = "0";
        }
        loadMatches(false, true, false);
    }

    public void reload() {
        // Full tab reload: no date, frame 0, no way parameter, and on success a scroll to a live
        // or upcoming match.
        loadMatches(true, false, true);
    }

    public void setTag(int index, TagBean tagBean) {
        tabIndex = index;

        // A null tag keeps the previous filters but still triggers a load. This load counts as
        // init but not as a tab load, so the frame cursor is kept and way 0 is sent.
        if (tagBean != null) {
            type = tagBean.channel;
            hot = tagBean.isHot;
            tagId = tagBean.isAll ? 0 : tagBean.id;
        }

        currentTag = tagBean;
        loadMatches(true, false, false);
    }

    public void setEventIds(String ei) {
        // The new event ids take effect only on the next load.
        this.eventIds = ei;
    }

    /**
     * 定位到今天正在进行或未开始的比赛
     */
    public void locateToday() {

        // Rows are scanned in order, and the current date is recomputed for each one. The first
        // row dated today with status 1, 11 or 0 is scrolled to, using the title-offset rule for
        // any index above 1. If none matches, the result depends on the final row: when it is
        // dated today the list goes to the end, otherwise reload runs.
        for (int i = 0; i < adapter.getDisplayMatches().size(); i++) {
            Match match = adapter.getMatch(i);
            String curDate = dateFormat.format(new Date());
            String matDate = DateHelper.dateFormat(match.getMatchTime() * 1000L, "yyyy-MM-dd");
            if (curDate.equals(matDate)) {
                if (match.getStatus() == 1 || match.getStatus() == 11 || match.getStatus() == 0) {
                    if (i - 1 > 0) {
                        if (!adapter.getMatch(i - 1).isTitle()) {
                            mView.setGameListRange(i - 1, UIHelper.dp2px(context, 35));
                        } else {
                            mView.setGameListRange(i - 2, UIHelper.dp2px(context, 35));
                        }
                    } else {
                        mView.setGameListRange(i, 0);
                    }

                    return;
                } else {
                    if (i == adapter.getDisplayMatches().size() - 1) {
                        mView.setGameListRange(adapter.getItemCount() - 1, 0);
                    }
                }
            } else {
                if (i == adapter.getDisplayMatches().size() - 1) {
                    reload();
                }
            }
        }
    }
}
