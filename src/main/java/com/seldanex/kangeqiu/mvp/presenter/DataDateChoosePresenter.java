/*
 * Lets the user pick a season from a popup and broadcasts the choice over EventBus. showWindow
 * fills the popup from SeasonCache for the current sportType and eventId, and dataSeasonChange
 * refreshes the popup and the title when a list presenter posts a SeasonList for the same event.
 * Confirming posts a CountTriple of season id, category and eventId, so every list presenter of
 * that event takes the season.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import android.content.Context;
import android.view.View;

import com.renleria.base.base.BaseRxPresenter;
import com.seldanex.kangeqiu.bean.DataSeasonBean;
import com.seldanex.kangeqiu.utils.SeasonCache;
import com.seldanex.kangeqiu.widget.DataDateChooseWindow;
import com.ph.freelive.R;

import app.model.CountTriple;
import app.model.SeasonList;
import app.view.TitleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataDateChoosePresenter extends BaseRxPresenter<TitleView> implements View.OnClickListener {

    /**
     * category is sent as the second value of the confirmed CountTriple; listeners compare it with
     * their own constant (1 player list, 2 team list, 0 points rank) to decide whether to reload.
     */
    private int category;
    private int sportType;
    private int eventId;

    private List<DataSeasonBean> seasons;
    private Context                context;
    private DataDateChooseWindow   chooseWindow;

    public DataDateChoosePresenter(Context context) {
        this.context = context;
        chooseWindow = new DataDateChooseWindow(context);
        chooseWindow.setOnConfirmClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSeasonChange(SeasonList seasonList) {
        if (seasonList.count == eventId) {
            seasons = seasonList.seasons;
            // setSeasons returns the chosen position; a negative value leaves the title unchanged.
            int chosenPosition = chooseWindow.setSeasons(seasons);
            if (chosenPosition >= 0&& seasonList.count == eventId)
                mView.showTitle(seasons.get(chosenPosition).year);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void attachView(TitleView view) {
        super.attachView(view);
        // Registering only after the view is attached keeps dataSeasonChange from reaching a null
        // mView; destroy unregisters again.
        EventBus.getDefault().register(this);
    }

    public void dismissWindow() {
        if (chooseWindow != null)
            chooseWindow.dismiss();
    }

    public boolean isWindowShowing() {
        return chooseWindow != null && chooseWindow.isShowing();
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_data_date_chose_confirm) {
            chooseWindow.dismiss();
            // seasons stays null until showWindow or a matching SeasonList has filled it, so
            // confirming earlier only closes the window.
            if (seasons == null) return;
            int chosenIndex = chooseWindow.getChosenPosition();
            mLogger.debug("chosenPosition:" + chosenIndex);
            // With three seasons, a chosen index of 3 or more returns here without changing the
            // title or posting a selection.
            if (chosenIndex >= seasons.size()) return;
            mView.showTitle(seasons.get(chosenIndex).year);
            CountTriple bean = new CountTriple();
            bean.first = seasons.get(chosenIndex).id;
            bean.second = category;
            bean.third = eventId;
            EventBus.getDefault().post(bean);
        }
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void showWindow(View view) {
        // 填入数据，无论窗口是否在显示。
        seasons = SeasonCache.getInstance().getSeasons(sportType, eventId);
        chooseWindow.setSeasons(seasons);
        chooseWindow.showBelow(view);
    }

}
